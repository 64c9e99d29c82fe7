/*
 * Wallet calls cover withdrawal, transfer, recharge history and balance queries. Each method
 * builds a Request from parallel key and value arrays, from a bean, or from a caller's map. It
 * hands Request.map to a Retrofit WalletEndpoints proxy from the inherited retrofit client and
 * returns that Observable as it is. Nothing is cached or changed here.
 */
package app.api;

import com.fenlatro.app.base.model.http.bean.Request;
import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.my.Withdrawals;
import com.fenlatro.app.pojo.RechargeWay;
import com.fenlatro.app.pojo.TransferFeeBean;
import com.fenlatro.app.pojo.TransferUserBean;
import com.fenlatro.app.pojo.WalletHistory;
import com.fenlatro.app.pojo.WalletInfo;
import com.fenlatro.app.pojo.WithdrawalsInfo;

import app.api.client.WalletService;
import app.core.main.api.remote.service.WalletEndpoints;
import app.core.main.base.model.repository.BaseRepository;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WalletApiImpl extends BaseRepository implements WalletService {

    /**
     * Created once per instance from the inherited retrofit client and shared by every method.
     */
    public WalletEndpoints walletService =
            retrofit.create(WalletEndpoints.class);


    @Override
    public Observable<Result> cancelWithdrawal(String id) {
        Request request = requestFromFields(new String[]{"id"}, new String[]{id});
        return walletService.cancelWithdrawal(request.map);
    }

    @Override
    public Observable<Result> submitTransfer(TransferFeeBean.TransferInfo info) {
        // The TransferInfo bean's fields become the request keys, so the transfer sent is whatever
        // that bean holds.
        Request request = requestFromObject(info);
        return walletService.submitTransfer(request.map);
    }

    @Override
    public Observable<Result<WalletInfo>> getWalletInfo() {
        // No parameters of its own, so null arrays are passed.
        Request request = requestFromFields(null, null);
        return walletService.getWalletInfo(request.map);
    }

    @Override
    public Observable<Result> applyWithdrawal(WithdrawalsInfo.Info info) {
        // The withdrawal Info bean is turned into the parameter map the same way as in
        // submitTransfer.
        Request request = requestFromObject(info);
        return walletService.applyWithdrawal(request.map);
    }

    @Override
    public Observable<Result<TransferFeeBean>> getTransferFee() {
        Request request = requestFromFields(null, null);
        return walletService.getTransferFee(request.map);
    }

    @Override
    public Observable<Result<WithdrawalsInfo.Record>> getWithdrawalRecord(int status, String wallet_type, String page) {
        // status is the only int parameter and becomes text by concatenation, so 2 becomes "2";
        // wallet_type and page are sent as given.
        Request request = requestFromFields(new String[]{"status", "wallet_type", "page"}, new String[]{status+"", wallet_type, page});
        return walletService.getWithdrawalRecord(request.map);
    }

    @Override
    public Observable<Result<WithdrawalsInfo>> getWithdrawalInfo(String wallet_type) {
        Request request = requestFromFields(new String[]{"wallet_type"}, new String[]{wallet_type});
        return walletService.getWithdrawalInfo(request.map);
    }

    @Override
    public Observable<Result<WalletHistory>> getWalletHistory(Map map) {
        // The caller's map supplies the parameters; getWalletLog below builds its request the same
        // way but calls a different endpoint.
        Request request = requestFromMap(map);
        return walletService.getWalletHistory(request.map);
    }

    @Override
    public Observable<Result<WalletHistory>> getWalletLog(Map map) {
        Request request = requestFromMap(map);
        return walletService.getWalletLog(request.map);
    }

    @Override
    public Observable<Result<List<Withdrawals.WithdrawalItem>>> getWithdrawalList(String type) {
        // type is the only key sent.
        Request request = requestFromFields(new String[]{"type"}, new String[]{type});
        return walletService.getWithdrawalList(request.map);
    }

    @Override
    public Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecord(String page) {
        // Paged lists here take page as a string and send it unchanged.
        Request request = requestFromFields(new String[]{"page"}, new String[]{page});
        return walletService.getTransferRecord(request.map);
    }

    @Override
    public Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String page) {
        Request request = requestFromFields(new String[]{"page"}, new String[]{page});
        return walletService.getRechargeHistory(request.map);
    }

    @Override
    public Observable<Result<TransferUserBean>> getTransferUser(String username) {
        Request request = requestFromFields(new String[]{"username"}, new String[]{username});
        return walletService.getTransferUser(request.map);
    }
}
