/*
 * Declares the wallet operations as Observables of Result. ApiFacade implements it and forwards
 * each call unchanged to a WalletApiImpl instance. Paging arguments are strings and history
 * filters are raw Maps, passed through as given.
 */
package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.my.Withdrawals;
import com.fenlatro.app.pojo.RechargeWay;
import com.fenlatro.app.pojo.TransferFeeBean;
import com.fenlatro.app.pojo.TransferUserBean;
import com.fenlatro.app.pojo.WalletHistory;
import com.fenlatro.app.pojo.WalletInfo;
import com.fenlatro.app.pojo.WithdrawalsInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface WalletService {

    Observable<Result> cancelWithdrawal(String withdrawal_no);

    Observable<Result> submitTransfer(TransferFeeBean.TransferInfo transferInfo);


    Observable<Result<WalletInfo>> getWalletInfo();

    Observable<Result> applyWithdrawal(WithdrawalsInfo.Info info);

    Observable<Result<TransferFeeBean>> getTransferFee();

    /**
     * The status is an int while the wallet type and page are strings. Callers must pass them in
     * this order, because ApiFacade forwards them positionally.
     */
    Observable<Result<WithdrawalsInfo.Record>> getWithdrawalRecord(int status, String wallet_type, String page);

    Observable<Result<WithdrawalsInfo>> getWithdrawalInfo(String wallet_type);

    /**
     * The history and log calls share a parameter shape and a WalletHistory payload but remain
     * separate calls for the implementation to handle.
     */
    Observable<Result<WalletHistory>> getWalletHistory(Map params);

    Observable<Result<WalletHistory>> getWalletLog(Map params);

    Observable<Result<List<Withdrawals.WithdrawalItem>>> getWithdrawalList(String type);

    Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecord(String page);

    Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String page);

    /**
     * Looks up a transfer recipient by username, returning a TransferUserBean payload.
     */
    Observable<Result<TransferUserBean>> getTransferUser(String username);

}
