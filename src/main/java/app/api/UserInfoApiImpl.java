/*
 * Fetches user info through a Retrofit UserInfoEndpoints proxy built from the inherited client,
 * returning the endpoint's Observable unchanged.
 */
package app.api;

import com.fenlatro.app.base.model.http.bean.Request;
import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.im.pojo.UserInfo;

import app.api.client.UserInfoService;
import app.core.main.api.remote.service.UserInfoEndpoints;
import app.core.main.base.model.repository.BaseRepository;
import app.core.main.data.local.db.DatabaseManager;

import io.reactivex.Observable;

public class UserInfoApiImpl extends BaseRepository implements UserInfoService {
    public UserInfoEndpoints userInfoService =
            retrofit.create(UserInfoEndpoints.class);

    /**
     * Asks the DatabaseManager singleton for the AccountDao at construction, as
     * AccountDaoInitializer does.
     */
    public UserInfoApiImpl() {
        DatabaseManager.getInstance().getAccountDao();
    }


    @Override
    public Observable<Result<UserInfo>> getUserInfo(String tname, String username) {
        // Wraps username in a one-key request; the call runs only when the returned Observable is
        // subscribed.
        Request request = requestFromFields(new String[]{"username"}, new String[]{username});
        return userInfoService.getUserInfo(request.map);
    }
}
