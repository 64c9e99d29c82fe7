/*
 * Retrofit declarations of recharge, payment, user and region calls. Each posts its string map as
 * a JSON body and returns a cold Observable of the server's Result, which is sent only once
 * subscribed. getRechargePayParams and getPayParams share the PayParams data type but post to
 * different paths.
 */
package app.core.main.api.remote.service;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.im.pojo.UserInfo;
import com.fenlatro.app.mall.db.City;
import com.fenlatro.app.pojo.OrderPayRule;
import com.fenlatro.app.pojo.PayParams;
import com.fenlatro.app.pojo.RechargeWay;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Recharge, order payment, user and region calls.
 */
public interface PaymentEndpoints {

    @POST("api/recharge/rules")
    Observable<Result<RechargeWay.RecharRule>> getRechargeRules(@Body Map<String, String> map);

    @POST("api/recharge/pay")
    Observable<Result<PayParams>> getRechargePayParams(@Body Map<String, String> map);

    @POST("api/pay/status")
    Observable<Result> getPayStatus(@Body Map<String, String> map);

    @POST("api/pay/config")
    Observable<Result<Object>> getPayConfig(@Body Map<String, String> map);

    @POST("api/pay/rule")
    Observable<Result<OrderPayRule>> getOrderPayRule(@Body Map<String, String> map);

    @POST("api/pay/params")
    Observable<Result<PayParams>> getPayParams(@Body Map<String, String> map);

    /**
     * Same path and types as UserInfoEndpoints.getUserInfo, so both declarations make the same
     * request for the same map.
     */
    @POST("api/user/info")
    Observable<Result<UserInfo>> getUserInfo(@Body Map<String, String> map);

    @POST("api/region/cities")
    Observable<Result<List<City>>> getCities(@Body Map<String, String> map);
}
