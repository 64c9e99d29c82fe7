/*
 * Declares the order operations, each returning an Observable of Result, some with a typed
 * payload. OrderApi calls these through the proxy and hands the Observables to its request method.
 */
package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.pojo.Evaluation;
import com.fenlatro.app.pojo.LogisticsBean;
import com.fenlatro.app.pojo.Order;
import com.fenlatro.app.pojo.OrderRejectInfo;
import com.fenlatro.app.pojo.ReEvaluationData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Implemented by OrderServiceProxy, which forwards every call unchanged to OrderApiImpl.
 */
public interface OrderService {

    Observable<Result> applyReject(OrderRejectInfo params);

    Observable<Result> cancelOrder(String order_no);

    Observable<Result> addEvaluation(Evaluation params);

    /**
     * Paging and filter values are strings; no conversion happens in the proxy or in OrderApi.
     */
    Observable<Result<Order>> queryOrder(String page, String orderStatus, String active);

    Observable<Result> applyRefund(String pid, String num, String ext_id);

    Observable<Result> deleteOrder(String order_no);

    /**
     * Reached from OrderApi.queryExtra rather than through a method of the same name.
     */
    Observable<Result<Object>> queryDetail(String order_id, String address_id);

    Observable<Result> updateOrderStatus(String id, String pay_pwd);

    Observable<Result> reEvaluate(ReEvaluationData data);

    Observable<Result> remindSeller(String order_id);

    /**
     * Takes a raw Map whose keys are defined by the implementation, not by this interface.
     */
    Observable<Result> searchOrders(Map params);

    Observable<Result> getOrderStatus(String id);

    /**
     * Returns the typed OrderDetail payload, unlike getOrderStatus, whose Result is untyped.
     */
    Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String supply);

    Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons();

    Observable<Result<LogisticsBean>> getLogistics(String id);

    Observable<Result> confirmOrder(String id);

}
