/*
 * A singleton that forwards each OrderService call to an OrderApiImpl created in its constructor,
 * returning that implementation's Observable unchanged. OrderApi is its caller. Its getInstance
 * uses the same OrderApi.class lock as OrderApi.getInstance, so creating either singleton is
 * serialized with the other.
 */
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
     * Public and reassignable. Every forwarding method reads it on each call, so replacing it
     * redirects all later order calls.
     */
    public OrderService impl = null;

    public static volatile OrderServiceProxy instance;

    /**
     * The implementation is created before an ApiServiceBinder is constructed. The binder is not
     * stored, so any effect it has comes from its constructor.
     */
    public OrderServiceProxy() {
        impl = new OrderApiImpl();
        new ApiServiceBinder();
    }

    /**
     * Double-checked locking on OrderApi.class rather than this class. When reached from
     * OrderApi's constructor, the calling thread already holds that monitor and re-enters it.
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

    public Observable<Result> applyRefund(String pid, String num, String ext_id) {
        return impl.applyRefund(pid, num, ext_id);
    }

    public Observable<Result> confirmOrder(String id) {
        return impl.confirmOrder(id);
    }

    public Observable<Result<LogisticsBean>> getLogistics(String id) {
        return impl.getLogistics(id);
    }

    public Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String supply) {
        return impl.getOrderDetail(id, supply);
    }

    public Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons() {
        return impl.getRejectReasons();
    }

    public Observable<Result<Order>> queryOrder(String page, String orderStatus, String active) {
        return impl.queryOrder(page, orderStatus, active);
    }

    public Observable<Result> deleteOrder(String order_no) {
        return impl.deleteOrder(order_no);
    }

    /**
     * The same forwarding as the rest. OrderApi exposes this call as queryExtra.
     */
    public Observable<Result<Object>> queryDetail(String order_id, String address_id) {
        return impl.queryDetail(order_id, address_id);
    }

    public Observable<Result> updateOrderStatus(String id, String pay_pwd) {
        return impl.updateOrderStatus(id, pay_pwd);
    }

    public Observable<Result> cancelOrder(String orderId) {
        return impl.cancelOrder(orderId);
    }

    public Observable<Result> getOrderStatus(String id) {
        return impl.getOrderStatus(id);
    }

    public Observable<Result> applyReject(OrderRejectInfo params) {
        return impl.applyReject(params);
    }

    public Observable<Result> remindSeller(String order_id) {
        return impl.remindSeller(order_id);
    }

    public Observable<Result> reEvaluate(ReEvaluationData data) {
        return impl.reEvaluate(data);
    }

    public Observable<Result> searchOrders(Map params) {
        return impl.searchOrders(params);
    }

}
