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
 * Implemented by OrderServiceProxy, which forwards every call unchanged to OrderApiImpl. Parameter
 * names here differ from the callers' names; only position matters.
 */
public interface OrderService {

    Observable<Result> applyReject(OrderRejectInfo params);

    Observable<Result> cancelOrder(String order_no);

    Observable<Result> addEvaluation(Evaluation params);

    /**
     * The first slot receives what OrderApi passes as type.
     */
    Observable<Result<Order>> queryOrder(String order_no, String type, String status);

    Observable<Result> applyRefund(String value1, String value2, String value3);

    Observable<Result> deleteOrder(String params);

    /**
     * Reached from OrderApi.queryExtra.
     */
    Observable<Result<Object>> queryDetail(String params, String type);

    Observable<Result> updateOrderStatus(String order_no, String status);

    Observable<Result> reEvaluate(ReEvaluationData data);

    Observable<Result> remindSeller(String type);

    Observable<Result> searchOrders(Map params);

    Observable<Result> getOrderStatus(String orderId);

    Observable<Result<Order.OrderDetail>> getOrderDetail(String order_no, String status);

    Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons();

    Observable<Result<LogisticsBean>> getLogistics(String mall_id);

    Observable<Result> confirmOrder(String order_id);

}
