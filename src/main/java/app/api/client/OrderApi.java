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

/**
 * Entry point for order calls. Each method gets its request from the shared proxy and hands it,
 * with the caller's consumer, to BaseApi.request.
 */
public class OrderApi extends BaseApi {

    public static volatile OrderApi instance;
    /**
     * 代理类
     */
    public OrderServiceProxy service;

    /**
     * Network setup runs before the proxy is fetched. The first fetch builds OrderApiImpl, so this
     * constructor fixes that order.
     */
    public OrderApi() {
        NetworkManager.getInstance().init();
        service = OrderServiceProxy.getInstance();
    }

    /**
     * The outer check skips locking once the instance is set. The inner check stops two threads
     * that both saw null from each running the constructor and its network setup.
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

    public void addEvaluation(Evaluation evaluation, Consumer<Result> consumer) {
        request(service.addEvaluation(evaluation), consumer);
    }

    public void applyRefund(String orderId, String refundContent, String refundType, Consumer<Result> consumer) {
        request(service.applyRefund(orderId, refundContent, refundType), consumer);
    }

    public void confirmOrder(String orderId, Consumer<Result> consumer) {
        request(service.confirmOrder(orderId), consumer);
    }

    public void getLogistics(String orderId, Consumer<Result<LogisticsBean>> consumer) {
        request(service.getLogistics(orderId), consumer);
    }

    public void getOrderDetail(String type, String id, Consumer<Result<Order.OrderDetail>> consumer) {
        request(service.getOrderDetail(type, id), consumer);
    }

    public void getRejectReasons(Consumer<Result<List<OrderRejectInfo.RejectReason>>> consumer) {
        request(service.getRejectReasons(), consumer);
    }

    /**
     * Arguments pass by position. The proxy and the interface name these slots differently, so
     * keep the order when editing.
     */
    public void queryOrder(String type, String orderNo, String storeId, Consumer<Result<Order>> consumer) {
        request(service.queryOrder(type, orderNo, storeId), consumer);
    }

    public void deleteOrder(String orderId, Consumer<Result> consumer) {
        request(service.deleteOrder(orderId), consumer);
    }

    public void updateOrderStatus(String type, String userId, Consumer<Result> consumer) {
        request(service.updateOrderStatus(type, userId), consumer);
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

    public void remindSeller(String mall_id, Consumer<Result> consumer) {
        request(service.remindSeller(mall_id), consumer);
    }

    public void reEvaluate(ReEvaluationData info, Consumer<Result> consumer) {
        request(service.reEvaluate(info), consumer);
    }

    public void searchOrders(Map params, Consumer<Result> consumer) {
        request(service.searchOrders(params), consumer);
    }

    /**
     * This goes to queryDetail; no service method is named queryExtra.
     */
    public void queryExtra(String type, String orderId, Consumer<Result<Object>> consumer) {
        request(service.queryDetail(type, orderId), consumer);
    }

}
