/*
 * Retrofit declarations of wallet, withdrawal, transfer and recharge-history calls. Each posts its
 * string map as a Gson-encoded JSON body to its path and returns a cold Observable of the server's
 * Result, which is sent only once subscribed. The type inside Result tells Gson how to parse data,
 * and methods with a raw Result leave it as Object.
 */
package app.core.main.api.remote.service;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.my.Withdrawals;
import com.fenlatro.app.pojo.RechargeWay;
import com.fenlatro.app.pojo.TransferFeeBean;
import com.fenlatro.app.pojo.TransferUserBean;
import com.fenlatro.app.pojo.WalletHistory;
import com.fenlatro.app.pojo.WalletInfo;
import com.fenlatro.app.pojo.WithdrawalsInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Wallet, withdrawal, transfer and recharge record calls of the signed-in user.
 */
public interface WalletEndpoints {

    @POST("api/wallet/info")
    Observable<Result<WalletInfo>> getWalletInfo(@Body Map<String, String> map);

    /**
     * getWalletHistory and getWalletLog parse the same WalletHistory type from two paths, so a
     * change to that type affects both.
     */
    @POST("api/wallet/history")
    Observable<Result<WalletHistory>> getWalletHistory(@Body Map<String, String> map);

    @POST("api/wallet/log")
    Observable<Result<WalletHistory>> getWalletLog(@Body Map<String, String> map);

    @POST("api/withdrawal/info")
    Observable<Result<WithdrawalsInfo>> getWithdrawalInfo(@Body Map<String, String> map);

    @POST("api/withdrawal/apply")
    Observable<Result> applyWithdrawal(@Body Map<String, String> map);

    /**
     * The record calls parse data into nested types of their bean classes, such as
     * WithdrawalsInfo.Record, one object per response.
     */
    @POST("api/withdrawal/record")
    Observable<Result<WithdrawalsInfo.Record>> getWithdrawalRecord(@Body Map<String, String> map);

    @POST("api/withdrawal/cancel")
    Observable<Result> cancelWithdrawal(@Body Map<String, String> map);

    /**
     * The withdrawal methods are expected as a JSON array of WithdrawalItem.
     */
    @POST("api/withdrawal/methods")
    Observable<Result<List<Withdrawals.WithdrawalItem>>> getWithdrawalList(@Body Map<String, String> map);

    @POST("api/transfer/fee")
    Observable<Result<TransferFeeBean>> getTransferFee(@Body Map<String, String> map);

    @POST("api/transfer/user")
    Observable<Result<TransferUserBean>> getTransferUser(@Body Map<String, String> map);

    @POST("api/transfer/submit")
    Observable<Result> submitTransfer(@Body Map<String, String> map);

    @POST("api/transfer/record")
    Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecord(@Body Map<String, String> map);

    @POST("api/recharge/history")
    Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(@Body Map<String, String> map);
}
