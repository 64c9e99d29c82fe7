/*
 * Exercises OrderApi's callback style against the ShopServer order data with alice signed in. Each
 * call passes a callback that stores its Result in results, and last() reads the newest one, while
 * list(status) collects page 1 of orders with one status. Both rely on the trampoline schedulers
 * from ServerTest, which make callbacks run before the call returns. Tests read order states by
 * the status code under which an order then shows up.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.pojo.Evaluation;
import com.fenlatro.app.pojo.Order;
import com.fenlatro.app.pojo.OrderRejectInfo;
import com.fenlatro.app.pojo.ReEvaluationData;

import app.api.client.OrderApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class OrderApiTest extends ServerTest {

    /**
     * Grows by one per callback; last() throws if the call under test never called back.
     */
    private final List<Result> results = new ArrayList<>();
    private OrderApi api;

    @Before
    public void signInAlice() {
        signIn("alice", "1001", "token-alice");
        api = OrderApi.getInstance();
    }

    private Result last() {
        return results.get(results.size() - 1);
    }

    private List<Order.OrderDetail> list(String status) {
        List<Order.OrderDetail> orders = new ArrayList<>();
        // An empty status lists every order; orders is filled only because the callback has
        // already run when queryOrder returns.
        api.queryOrder("1", status, "", result -> orders.addAll(result.getData().list));
        return orders;
    }

    @Test
    public void listSearchAndDetails() {
        assertEquals(2, list("0").size());
        assertEquals(5, list("").size());
        api.searchOrders(Map.of("keyword", "耳机"), results::add);
        assertEquals(1, ((List) ((Map) last().getData()).get("list")).size());
        api.getOrderDetail("3", "", result -> results.add(result));
        assertEquals("SO10003", ((Order.OrderDetail) last().getData()).order_no);
        api.queryExtra("3", null, results::add);
        assertTrue(((Map) last().getData()).containsKey("order"));
        api.getOrderStatus("3", results::add);
        // Raw map data holds the number as a Double, hence 2.0.
        assertEquals(2.0, ((Map) last().getData()).get("status"));
        api.getLogistics("3", result -> results.add(result));
        assertEquals("SF1234567890", ((com.fenlatro.app.pojo.LogisticsBean) last().getData()).number);
        api.getLogistics("1", result -> results.add(result));
        // Order 1 has no logistics, which is reported as status 0.
        assertEquals(0, last().status);
    }

    @Test
    public void cancelDeletePayConfirmRemind() {
        api.cancelOrder("SO10001", results::add);
        // A cancelled order is listed under status 4. Cancelling it again fails, and delete then
        // removes it from that list.
        assertEquals("SO10001", list("4").get(0).order_no);
        api.cancelOrder("SO10001", results::add);
        assertEquals(0, last().status);
        api.deleteOrder("SO10001", results::add);
        assertTrue(list("4").isEmpty());

        // The server checks the pay password: the wrong one returns its message, and the right one
        // pays order 2 and moves it to status 1.
        api.updateOrderStatus("2", "000000", results::add);
        assertEquals("支付密码错误", last().getMsg());
        api.updateOrderStatus("2", "135790", results::add);
        assertTrue(last().isSuccess());
        assertEquals(2, list("1").size());

        api.confirmOrder("3", results::add);
        assertEquals(2, list("3").size());
        api.remindSeller("5", results::add);
        assertTrue(last().isSuccess());
        // Reminding works for order 5 but not for order 4.
        api.remindSeller("4", results::add);
        assertEquals(0, last().status);
    }

    @Test
    public void afterSale() {
        api.applyRefund("5", "不想要了", "1", results::add);
        assertEquals("SO10005", list("5").get(0).order_no);
        List<OrderRejectInfo.RejectReason> reasons = new ArrayList<>();
        api.getRejectReasons(result -> reasons.addAll(result.getData()));
        OrderRejectInfo info = new OrderRejectInfo();
        info.id = "4";
        // The reject reason is sent by id, taken from the second reason the server lists.
        info.reason = reasons.get(1).id;
        api.applyReject(info, results::add);
        assertTrue(last().isSuccess());
        assertEquals("SO10004", list("6").get(0).order_no);
    }

    @Test
    public void evaluateThenReEvaluate() {
        ReEvaluationData again = new ReEvaluationData();
        again.order_id = "4";
        again.content = "用了一周，依然好用";
        api.reEvaluate(again, results::add);
        // Re-evaluating before any evaluation exists fails, as does a second addEvaluation.
        assertEquals(0, last().status);
        Evaluation evaluation = new Evaluation();
        evaluation.order_id = "4";
        evaluation.star = 4;
        evaluation.content = "好";
        api.addEvaluation(evaluation, results::add);
        assertTrue(last().isSuccess());
        api.addEvaluation(evaluation, results::add);
        assertEquals(0, last().status);
        again.star = 5;
        api.reEvaluate(again, results::add);
        assertTrue(last().isSuccess());
        // The stored evaluation joins the new star and content with a colon.
        assertEquals("5:用了一周，依然好用", list("3").get(0).evaluation);
    }
}
