/*
 * Contract for payment calls: recharge rules and parameters, region lookup, pay configuration and
 * status, order pay rules, user info and pay parameters, each returning an Observable of a server
 * Result.
 */
package app.api;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.im.pojo.UserInfo;
import com.fenlatro.app.mall.db.City;
import com.fenlatro.app.pojo.OrderPayRule;
import com.fenlatro.app.pojo.PayParams;
import com.fenlatro.app.pojo.RechargeWay;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PaymentApi {
    Observable<Result<RechargeWay.RecharRule>> getRechargeRules();

    /**
     * 地址选择
     */
    Observable<Result<List<City>>> getCities(String code, String level);

    /**
     * 充值支付参数
     */
    Observable<Result<PayParams>> getRechargePayParams(RechargeWay req);

    /**
     * 支付配置
     */
    Observable<Result<Object>> getPayConfig();

    /**
     * 查询支付状态
     */
    Observable<Result> getPayStatus(String pay_no);


    /**
     * Takes tname and ids as plain strings; ids arrives as one string rather than a list.
     */
    Observable<Result<OrderPayRule>> getOrderPayRule(String tname, String ids);

    /**
     * 用户信息
     */
    Observable<Result<UserInfo>> getUserInfo(String tname, String username);

    /**
     * 支付参数
     */
    Observable<Result<PayParams>> getPayParams(Map map);

}
