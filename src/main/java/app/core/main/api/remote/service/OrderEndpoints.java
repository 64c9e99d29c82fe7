/*
 * Retrofit declarations of order calls. Each posts its string map as a JSON body to a path under
 * api/order and returns a cold Observable of the server's Result, which is sent only once
 * subscribed. The declared Result type tells Gson how to parse data. Methods declared with a raw
 * Result leave data typed as Object, so Gson fills it with its generic maps, lists, strings or
 * doubles.
 */
package app.core.main.api.remote.service;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.pojo.LogisticsBean;
import com.fenlatro.app.pojo.Order;
import com.fenlatro.app.pojo.OrderRejectInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Order calls of the signed-in user.
 */
public interface OrderEndpoints {

    /**
     * Gson parses data here as one Order object, so the server's data must be a JSON object rather
     * than an array.
     */
    @POST("api/order/list")
    Observable<Result<Order>> queryOrder(@Body Map<String, String> map);

    @POST("api/order/search")
    Observable<Result> searchOrders(@Body Map<String, String> map);

    @POST("api/order/detail")
    Observable<Result<Order.OrderDetail>> getOrderDetail(@Body Map<String, String> map);

    @POST("api/order/extra")
    Observable<Result<Object>> queryDetail(@Body Map<String, String> map);

    @POST("api/order/status")
    Observable<Result> getOrderStatus(@Body Map<String, String> map);

    @POST("api/order/logistics")
    Observable<Result<LogisticsBean>> getLogistics(@Body Map<String, String> map);

    @POST("api/order/cancel")
    Observable<Result> cancelOrder(@Body Map<String, String> map);

    @POST("api/order/delete")
    Observable<Result> deleteOrder(@Body Map<String, String> map);

    @POST("api/order/confirm")
    Observable<Result> confirmOrder(@Body Map<String, String> map);

    /**
     * updateOrderStatus posts to api/order/pay, and its raw Result gives no typed data.
     */
    @POST("api/order/pay")
    Observable<Result> updateOrderStatus(@Body Map<String, String> map);

    @POST("api/order/remind")
    Observable<Result> remindSeller(@Body Map<String, String> map);

    @POST("api/order/refund")
    Observable<Result> applyRefund(@Body Map<String, String> map);

    @POST("api/order/reject_reasons")
    Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons(@Body Map<String, String> map);

    @POST("api/order/reject")
    Observable<Result> applyReject(@Body Map<String, String> map);

    @POST("api/order/evaluate")
    Observable<Result> addEvaluation(@Body Map<String, String> map);

    @POST("api/order/re_evaluate")
    Observable<Result> reEvaluate(@Body Map<String, String> map);
}
