/*
 * Retrofit declaration of one call that posts its string map as a JSON body and parses data as
 * UserInfo.
 */
package app.core.main.api.remote.service;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.im.pojo.UserInfo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Looks up a user by name.
 */
public interface UserInfoEndpoints {

    @POST("api/user/info")
    Observable<Result<UserInfo>> getUserInfo(@Body Map<String, String> map);
}
