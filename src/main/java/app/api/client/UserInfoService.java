/*
 * Declares one user-info lookup by two strings, returning an Observable of Result.
 */
package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.im.pojo.UserInfo;

import io.reactivex.Observable;

public interface UserInfoService {

    Observable<Result<UserInfo>> getUserInfo(String tname, String username);

}
