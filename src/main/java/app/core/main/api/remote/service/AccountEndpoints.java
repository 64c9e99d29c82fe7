/*
 * Retrofit declarations of sign-in calls and of the signed-in user's address, password and profile
 * calls. Each annotated method posts its string map as a Gson-encoded JSON body to a path relative
 * to the Retrofit base URL. It returns a cold Observable of the server's Result, and nothing is
 * sent until something subscribes to it, as BaseApi.request does. NetworkManager's interceptor
 * rewrites each URL, so the scheme, host and port come from AppSettings at send time.
 */
package app.core.main.api.remote.service;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.pojo.Address;
import com.fenlatro.app.pojo.Guid;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Sign-in calls, and the address book, password and profile calls of the signed-in user.
 */
public interface AccountEndpoints {

    @POST("api/address/add")
    Observable<Result> addAddress(@Body Map<String, String> map);

    @POST("api/address/update")
    Observable<Result> updateAddress(@Body Map<String, String> map);

    @POST("api/address/delete")
    Observable<Result> deleteAddress(@Body Map<String, String> map);

    @POST("api/address/default")
    Observable<Result> setDefaultAddress(@Body Map<String, String> map);

    @POST("api/address/list")
    Observable<Result<List<Address>>> getAddressList(@Body Map<String, String> map);

    @POST("api/user/password")
    Observable<Result<Guid>> changePassword(@Body Map<String, String> map);

    @POST("api/user/profile")
    Observable<Result> updateProfile(@Body Map<String, String> map);

    /**
     * The four sign-in calls return data as a raw Gson JsonObject, so callers read its fields by
     * name.
     */
    @POST("api/login")
    Observable<Result<JsonObject>> login(@Body Map<String, String> map);

    @POST("api/login/token")
    Observable<Result<JsonObject>> loginByToken(@Body Map<String, String> map);

    @POST("api/login/qq")
    Observable<Result<JsonObject>> loginByQq(@Body Map<String, String> map);

    @POST("api/login/wx")
    Observable<Result<JsonObject>> loginByWx(@Body Map<String, String> map);

    @POST("api/sms/send")
    Observable<Result<Object>> sendSmsCode(@Body Map<String, String> map);

    /**
     * The verify URL of a sign-in that needs a picture code; each call issues a new code.
     */
    @GET
    Observable<Result<Object>> refreshPicCode(@Url String verifyUrl);
}
