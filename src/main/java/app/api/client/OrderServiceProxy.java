package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.pojo.Evaluation;
import com.fenlatro.app.pojo.LogisticsBean;
import com.fenlatro.app.pojo.Order;
import com.fenlatro.app.pojo.OrderRejectInfo;
import com.fenlatro.app.pojo.ReEvaluationData;

import app.api.ApiServiceBinder;
import app.api.OrderApiImpl;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 订单信息操作服务代理类
 *
 */
public class OrderServiceProxy implements OrderService {

    /**
     * The constructor sets this to OrderApiImpl, and every method calls it without a null check.
     */
    public OrderService impl = null;

    public static volatile OrderServiceProxy instance;

    /**
     * The ApiServiceBinder is dropped at once, so only its constructor's effects count. It runs
     * after impl is built, and ApiFacade's constructor creates one too.
     */
    public OrderServiceProxy() {
        impl = new OrderApiImpl();
        new ApiServiceBinder();
    }

    /**
     * This locks on OrderApi.class, the same monitor OrderApi.getInstance holds while its
     * constructor calls here. Java monitors are reentrant, so that nested entry does not block.
     */
    public static OrderServiceProxy getInstance() {
        if (instance == null) {
            synchronized (OrderApi.class) {
                if (instance == null) {
                    instance = new OrderServiceProxy();
                }
            }
        }
        return instance;
    }

    public Observable<Result> addEvaluation(Evaluation evaluation) {
        return impl.addEvaluation(evaluation);
    }

    public Observable<Result> applyRefund(String orderId, String refundContent, String refundType) {
        return impl.applyRefund(orderId, refundContent, refundType);
    }

    public Observable<Result> confirmOrder(String orderId) {
        return impl.confirmOrder(orderId);
    }

    /**
     * OrderApi passes an order id into this slot.
     */
    public Observable<Result<LogisticsBean>> getLogistics(String mallId) {
        return impl.getLogistics(mallId);
    }

    public Observable<Result<Order.OrderDetail>> getOrderDetail(String type, String id) {
        return impl.getOrderDetail(type, id);
    }

    public Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons() {
        return impl.getRejectReasons();
    }

    public Observable<Result<Order>> queryOrder(String type, String orderNo, String status) {
        return impl.queryOrder(type, orderNo, status);
    }

    public Observable<Result> deleteOrder(String orderId) {
        return impl.deleteOrder(orderId);
    }

    public Observable<Result<Object>> queryDetail(String type, String orderId) {
        return impl.queryDetail(type, orderId);
    }

    public Observable<Result> updateOrderStatus(String orderId, String status) {
        return impl.updateOrderStatus(orderId, status);
    }

    public Observable<Result> cancelOrder(String orderId) {
        return impl.cancelOrder(orderId);
    }

    public Observable<Result> getOrderStatus(String order_id) {
        return impl.getOrderStatus(order_id);
    }

    public Observable<Result> applyReject(OrderRejectInfo params) {
        return impl.applyReject(params);
    }

    public Observable<Result> remindSeller(String mallId) {
        return impl.remindSeller(mallId);
    }

    public Observable<Result> reEvaluate(ReEvaluationData data) {
        return impl.reEvaluate(data);
    }

    public Observable<Result> searchOrders(Map params) {
        return impl.searchOrders(params);
    }

}
