package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.im.pojo.UserInfo;

import g.a.l_2;

/**
 * Implemented by ApiFacade, which forwards to UserInfoApiImpl.
 */
public interface UserInfoService {

    l_2<Result<UserInfo>> getUserInfo(String userId, String type);

}
