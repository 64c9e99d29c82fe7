/*
 * Checks PaymentApiImpl against ShopServer with alice signed in and a starting balance of 500:
 * recharge limits and crediting, order payment from the balance, and the city lookup.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import com.fenlatro.app.mall.db.City;
import com.fenlatro.app.pojo.PayParams;
import com.fenlatro.app.pojo.RechargeWay;

import app.api.client.ApiFacade;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class PaymentApiTest extends ServerTest {

    private PaymentApi api;

    @Before
    public void signInAlice() {
        signIn("alice", "1001", "token-alice");
        api = new PaymentApiImpl();
    }

    @Test
    public void recharge() {
        assertEquals(5000.0, call(api.getRechargeRules()).getData().max, 0);
        RechargeWay way = new RechargeWay();
        way.amount = "5";
        way.way = "alipay";
        // 5 is outside the recharge range. 20 is accepted, reports status 1.0 and lifts 500 to
        // 520.
        assertEquals("充值金额超出范围", call(api.getRechargePayParams(way)).getMsg());
        way.amount = "20";
        PayParams pay = call(api.getRechargePayParams(way)).getData();
        assertEquals(1.0, ((Map) call(api.getPayStatus(pay.pay_no)).getData()).get("status"));
        assertEquals(520.0, call(ApiFacade.getInstance().getWalletInfo()).getData().balance, 0);
    }

    @Test
    public void orderPayment() {
        assertEquals(List.of("balance", "alipay", "wechat"), ((Map) call(api.getPayConfig()).getData()).get("ways"));
        assertEquals(144.5, call(api.getOrderPayRule("order", "1,2")).getData().amount, 0);
        // Paying orders 1 and 2 together from the balance costs 144.5, leaving 355.5. A pay rule
        // for order 1 alone gives status 0.
        PayParams pay = call(api.getPayParams(Map.of("ids", "1,2", "way", "balance"))).getData();
        assertEquals(144.5, pay.amount, 0);
        assertEquals(355.5, call(ApiFacade.getInstance().getWalletInfo()).getData().balance, 0);
        assertEquals(0, call(api.getOrderPayRule("order", "1")).status);
    }

    @Test
    public void citiesByCodeAndLevel() {
        // Code 440000 with level "2" returns two cities, in the order the server lists them.
        List<City> cities = call(api.getCities("440000", "2")).getData();
        assertEquals(2, cities.size());
        assertEquals("广州市", cities.get(0).getName());
        assertEquals("440300", cities.get(1).getId());
    }
}
