package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.my.Withdrawals;
import com.fenlatro.app.pojo.RechargeWay;
import com.fenlatro.app.pojo.TransferFeeBean;
import com.fenlatro.app.pojo.TransferUserBean;
import com.fenlatro.app.pojo.WalletHistory;
import com.fenlatro.app.pojo.WalletInfo;
import com.fenlatro.app.pojo.WithdrawalsInfo;

import g.a.l_2;

import java.util.List;
import java.util.Map;

/**
 * Implemented by ApiFacade, which forwards each call unchanged to WalletApiImpl.
 */
public interface WalletService {

    l_2<Result> cancelWithdrawal(String withdrawal_no);

    l_2<Result> submitTransfer(TransferFeeBean.TransferInfo transferInfo);


    l_2<Result<WalletInfo>> getWalletInfo();

    l_2<Result> applyWithdrawal(WithdrawalsInfo.Info info);

    l_2<Result<TransferFeeBean>> getTransferFee();

    /**
     * pages is the only int parameter; ApiFacade passes its REFRESH_PAGE_INDEX argument here.
     */
    l_2<Result<WithdrawalsInfo.Record>> getWithdrawalRecord(int pages, String all, String status);

    l_2<Result<WithdrawalsInfo>> getWithdrawalInfo(String area);

    /**
     * The raw Map is passed through as given; its keys are not checked on this side.
     */
    l_2<Result<WalletHistory>> getWalletHistory(Map params);

    l_2<Result<WalletHistory>> getWalletLog(Map params);

    l_2<Result<List<Withdrawals.WithdrawalItem>>> getWithdrawalList(String userId);

    l_2<Result<TransferFeeBean.TransferRecord>> getTransferRecord(String params);

    l_2<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String params);

    l_2<Result<TransferUserBean>> getTransferUser(String userInfo);

}
