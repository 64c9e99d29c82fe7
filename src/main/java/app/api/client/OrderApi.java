/*
 * A callback-style client for order operations. Each method obtains an Observable from the shared
 * OrderServiceProxy and passes it with the caller's Consumer to the inherited request method.
 * Construction first initialises the NetworkManager singleton and only then fetches the proxy, and
 * the client itself is a lazily created singleton. OrderApi.getInstance and
 * OrderServiceProxy.getInstance synchronize on the same lock object.
 */
package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.pojo.Evaluation;
import com.fenlatro.app.pojo.LogisticsBean;
import com.fenlatro.app.pojo.Order;
import com.fenlatro.app.pojo.OrderRejectInfo;
import com.fenlatro.app.pojo.ReEvaluationData;

import app.core.main.NetworkManager;
import app.api.client.net.base.BaseApi;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class OrderApi extends BaseApi {

    public static volatile OrderApi instance;
    /**
     * 代理类
     */
    public OrderServiceProxy service;

    /**
     * The network layer is initialised before the proxy is obtained, so anything the proxy's
     * construction needs from NetworkManager is already set up.
     */
    public OrderApi() {
        NetworkManager.getInstance().init();
        service = OrderServiceProxy.getInstance();
    }

    /**
     * Double-checked locking on OrderApi.class. The constructor runs inside this lock and calls
     * OrderServiceProxy.getInstance, which takes the same monitor. Java monitors are reentrant, so
     * that nested acquisition by the same thread does not block.
     */
    public static OrderApi getInstance() {
        if (instance == null) {
            synchronized (OrderApi.class) {
                if (instance == null) {
                    instance = new OrderApi();
                }
            }
        }
        return instance;
    }

    /**
     * Every method follows this shape: the service call only builds the Observable, and request
     * decides how it is subscribed and how the result reaches the consumer.
     */
    public void addEvaluation(Evaluation evaluation, Consumer<Result> consumer) {
        request(service.addEvaluation(evaluation), consumer);
    }

    public void applyRefund(String pid, String num, String ext_id, Consumer<Result> consumer) {
        request(service.applyRefund(pid, num, ext_id), consumer);
    }

    public void confirmOrder(String orderId, Consumer<Result> consumer) {
        request(service.confirmOrder(orderId), consumer);
    }

    public void getLogistics(String orderId, Consumer<Result<LogisticsBean>> consumer) {
        request(service.getLogistics(orderId), consumer);
    }

    public void getOrderDetail(String id, String supply, Consumer<Result<Order.OrderDetail>> consumer) {
        request(service.getOrderDetail(id, supply), consumer);
    }

    public void getRejectReasons(Consumer<Result<List<OrderRejectInfo.RejectReason>>> consumer) {
        request(service.getRejectReasons(), consumer);
    }

    public void queryOrder(String page, String orderStatus, String active, Consumer<Result<Order>> consumer) {
        request(service.queryOrder(page, orderStatus, active), consumer);
    }

    public void deleteOrder(String order_no, Consumer<Result> consumer) {
        request(service.deleteOrder(order_no), consumer);
    }

    public void updateOrderStatus(String id, String pay_pwd, Consumer<Result> consumer) {
        request(service.updateOrderStatus(id, pay_pwd), consumer);
    }

    public void cancelOrder(String orderId, Consumer<Result> consumer) {
        request(service.cancelOrder(orderId), consumer);
    }

    public void getOrderStatus(String orderId, Consumer<Result> consumer) {
        request(service.getOrderStatus(orderId), consumer);
    }

    public void applyReject(OrderRejectInfo info, Consumer<Result> consumer) {
        request(service.applyReject(info), consumer);
    }

    public void remindSeller(String order_id, Consumer<Result> consumer) {
        request(service.remindSeller(order_id), consumer);
    }

    public void reEvaluate(ReEvaluationData info, Consumer<Result> consumer) {
        request(service.reEvaluate(info), consumer);
    }

    /**
     * The raw Map goes through the proxy to OrderApiImpl unchanged.
     */
    public void searchOrders(Map params, Consumer<Result> consumer) {
        request(service.searchOrders(params), consumer);
    }

    /**
     * The public name differs from the service method: queryExtra calls queryDetail. Its result
     * type is an untyped Object payload.
     */
    public void queryExtra(String order_id, String address_id, Consumer<Result<Object>> consumer) {
        request(service.queryDetail(order_id, address_id), consumer);
    }

}
