package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.pojo.Evaluation;
import com.fenlatro.app.pojo.LogisticsBean;
import com.fenlatro.app.pojo.Order;
import com.fenlatro.app.pojo.OrderRejectInfo;
import com.fenlatro.app.pojo.ReEvaluationData;

import g.a.l_2;

import java.util.List;
import java.util.Map;

/**
 * Implemented by OrderServiceProxy, which forwards every call unchanged to OrderApiImpl. Parameter
 * names here differ from the callers' names; only position matters.
 */
public interface OrderService {

    l_2<Result> applyReject(OrderRejectInfo params);

    l_2<Result> cancelOrder(String order_no);

    l_2<Result> addEvaluation(Evaluation params);

    /**
     * The first slot receives what OrderApi passes as type.
     */
    l_2<Result<Order>> queryOrder(String order_no, String type, String status);

    l_2<Result> applyRefund(String value1, String value2, String value3);

    l_2<Result> deleteOrder(String params);

    /**
     * Reached from OrderApi.queryExtra.
     */
    l_2<Result<Object>> queryDetail(String params, String type);

    l_2<Result> updateOrderStatus(String order_no, String status);

    l_2<Result> reEvaluate(ReEvaluationData data);

    l_2<Result> remindSeller(String type);

    l_2<Result> searchOrders(Map params);

    l_2<Result> getOrderStatus(String orderId);

    l_2<Result<Order.OrderDetail>> getOrderDetail(String order_no, String status);

    l_2<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons();

    l_2<Result<LogisticsBean>> getLogistics(String mall_id);

    l_2<Result> confirmOrder(String order_id);

}
