/*
 * Implements PaymentApi by building a Request for each call and handing its map to a Retrofit
 * PaymentEndpoints proxy from the inherited retrofit client. The returned Observables are the
 * endpoint's own, so no call is sent before subscription and no result is altered here.
 */
package app.api;

import com.fenlatro.app.base.model.http.bean.Request;
import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.im.pojo.UserInfo;
import com.fenlatro.app.mall.db.City;
import com.fenlatro.app.pojo.OrderPayRule;
import com.fenlatro.app.pojo.PayParams;
import com.fenlatro.app.pojo.RechargeWay;

import app.core.main.api.remote.service.PaymentEndpoints;
import app.core.main.base.model.repository.BaseRepository;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class PaymentApiImpl extends BaseRepository implements PaymentApi {
    /**
     * One proxy per instance, created during field initialisation.
     */
    public PaymentEndpoints paymentService =
            retrofit.create(PaymentEndpoints.class);


    @Override
    public Observable<Result<RechargeWay.RecharRule>> getRechargeRules() {
        // The caller supplies nothing; the key type is always sent with the fixed value app.
        Request request = requestFromFields(new String[]{"type"}, new String[]{"app"});
        return paymentService.getRechargeRules(request.map);
    }

    @Override
    public Observable<Result<List<City>>> getCities(String code, String level) {
        // code and level are passed as given, with no checking here.
        Request request = requestFromFields(new String[]{"code", "level"}, new String[]{code, level});
        return paymentService.getCities(request.map);
    }

    @Override
    public Observable<Result<PayParams>> getRechargePayParams(RechargeWay req) {
        // The RechargeWay bean's fields become the request keys.
        Request request = requestFromObject(req);
        return paymentService.getRechargePayParams(request.map);
    }

    @Override
    public Observable<Result<Object>> getPayConfig() {
        // No parameters of its own, so null arrays are passed.
        Request request = requestFromFields(null, null);
        return paymentService.getPayConfig(request.map);
    }

    @Override
    public Observable<Result> getPayStatus(String pay_no) {
        Request request = requestFromFields(new String[]{"pay_no"}, new String[]{pay_no});
        return paymentService.getPayStatus(request.map);
    }

    @Override
    public Observable<Result<OrderPayRule>> getOrderPayRule(String tname, String ids) {
        Request request = requestFromFields(new String[]{"tname", "ids"}, new String[]{tname, ids});
        return paymentService.getOrderPayRule(request.map);
    }

    @Override
    public Observable<Result<UserInfo>> getUserInfo(String tname, String username) {
        Request request = requestFromFields(new String[]{"username"}, new String[]{username});
        return paymentService.getUserInfo(request.map);
    }

    @Override
    public Observable<Result<PayParams>> getPayParams(Map map) {
        // The caller's map supplies the parameters directly.
        Request request = requestFromMap(map);
        return paymentService.getPayParams(request.map);
    }
}
