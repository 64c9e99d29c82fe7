/*
 * Order calls go through a Retrofit OrderEndpoints proxy built from the inherited retrofit client.
 * Each method turns its input into a Request in one of three ways: requestFromObject for a bean,
 * requestFromMap for a caller's map, or requestFromFields for parallel key and value arrays. It
 * then passes Request.map to the matching endpoint and returns that Observable without
 * subscribing, so nothing is sent until the caller subscribes.
 */
package app.api;

import com.fenlatro.app.base.model.http.bean.Request;
import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.pojo.Evaluation;
import com.fenlatro.app.pojo.LogisticsBean;
import com.fenlatro.app.pojo.Order;
import com.fenlatro.app.pojo.OrderRejectInfo;
import com.fenlatro.app.pojo.ReEvaluationData;

import app.api.client.OrderService;
import app.core.main.api.remote.service.OrderEndpoints;
import app.core.main.base.model.repository.BaseRepository;
import app.core.main.util.crypto.CryptoUtil;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class OrderApiImpl extends BaseRepository implements OrderService {

    /**
     * Created once per instance and shared by every method below.
     */
    public OrderEndpoints orderService =
            retrofit.create(OrderEndpoints.class);


    @Override
    public Observable<Result> applyReject(OrderRejectInfo req) {
        // The whole OrderRejectInfo bean becomes the parameter map, so its fields decide which
        // keys are sent.
        Request request = requestFromObject(req);
        return orderService.applyReject(request.map);
    }

    @Override
    public Observable<Result> cancelOrder(String order_no) {
        Request request = requestFromFields(new String[]{"order_no"}, new String[]{order_no});
        return orderService.cancelOrder(request.map);
    }

    @Override
    public Observable<Result> addEvaluation(Evaluation req) {
        // The Evaluation bean is converted the same way, its fields becoming the request keys.
        Request request = requestFromObject(req);
        return orderService.addEvaluation(request.map);
    }

    @Override
    public Observable<Result<Order>> queryOrder(String page, String orderStatus, String active) {
        // All three arguments are sent as the strings given, under keys that match the parameter
        // names.
        Request request = requestFromFields(new String[]{"page", "orderStatus", "active"}, new String[]{page, orderStatus, active});
        return orderService.queryOrder(request.map);
    }

    @Override
    public Observable<Result> applyRefund(String pid, String num, String ext_id) {
        Request request = requestFromFields(new String[]{"pid", "num", "ext_id"}, new String[]{pid, num, ext_id});
        return orderService.applyRefund(request.map);
    }

    @Override
    public Observable<Result> deleteOrder(String order_no) {
        Request request = requestFromFields(new String[]{"order_no"}, new String[]{order_no});
        return orderService.deleteOrder(request.map);
    }

    @Override
    public Observable<Result<Object>> queryDetail(String order_id, String address_id) {
        Request request = requestFromFields(new String[]{"order_id", "address_id"}, new String[]{order_id, address_id});
        return orderService.queryDetail(request.map);
    }

    @Override
    public Observable<Result> updateOrderStatus(String id, String pay_pwd) {
        // The payment password is encoded with CryptoUtil.encode first, and only the encoded value
        // enters the request.
        String spay_pwd = CryptoUtil.encode(pay_pwd);
        Request request = requestFromFields(new String[]{"id", "pay_pwd"}, new String[]{id, spay_pwd});
        return orderService.updateOrderStatus(request.map);
    }

    @Override
    public Observable<Result> reEvaluate(ReEvaluationData req) {
        // Like applyReject, the ReEvaluationData bean's fields become the request keys.
        Request request = requestFromObject(req);
        return orderService.reEvaluate(request.map);
    }

    @Override
    public Observable<Result> remindSeller(String order_id) {
        // The order_id argument is sent under the key id, not order_id.
        Request request = requestFromFields(new String[]{"id"}, new String[]{order_id});
        return orderService.remindSeller(request.map);
    }

    @Override
    public Observable<Result> searchOrders(Map map) {
        // The caller's map is the parameter source, so its keys reach the endpoint as they are.
        Request request = requestFromMap(map);
        return orderService.searchOrders(request.map);
    }

    @Override
    public Observable<Result> getOrderStatus(String id) {
        Request request = requestFromFields(new String[]{"id"}, new String[]{id});
        return orderService.getOrderStatus(request.map);
    }

    @Override
    public Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String supply) {
        Request request = requestFromFields(new String[]{"id", "supply"}, new String[]{id, supply});
        return orderService.getOrderDetail(request.map);
    }

    @Override
    public Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons() {
        // Null arrays are passed because this endpoint needs no parameters of its own.
        Request request = requestFromFields(null, null);
        return orderService.getRejectReasons(request.map);
    }

    @Override
    public Observable<Result<LogisticsBean>> getLogistics(String id) {
        Request request = requestFromFields(new String[]{"id"}, new String[]{id});
        return orderService.getLogistics(request.map);
    }

    @Override
    public Observable<Result> confirmOrder(String id) {
        Request request = requestFromFields(new String[]{"id"}, new String[]{id});
        return orderService.confirmOrder(request.map);
    }
}
