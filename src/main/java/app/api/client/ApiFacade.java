/*
 * A single entry point for the user-info, address and wallet calls. It implements all three
 * service interfaces and forwards each call unchanged to the delegate held for that interface. The
 * delegates are created once, in the constructor, and the shared instance is built lazily by
 * getInstance. Callers get the delegate's Observable back directly; this class adds no threading,
 * caching or error handling of its own.
 */
package app.api.client;

import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.im.pojo.UserInfo;
import com.fenlatro.app.lg4e.entity.Account;
import com.fenlatro.app.my.Withdrawals;
import com.fenlatro.app.pojo.Address;
import com.fenlatro.app.pojo.Guid;
import com.fenlatro.app.pojo.RechargeWay;
import com.fenlatro.app.pojo.TransferFeeBean;
import com.fenlatro.app.pojo.TransferUserBean;
import com.fenlatro.app.pojo.WalletHistory;
import com.fenlatro.app.pojo.WalletInfo;
import com.fenlatro.app.pojo.WithdrawalsInfo;

import app.api.AccountApiImpl;
import app.api.AccountDaoInitializer;
import app.api.ApiServiceBinder;
import app.api.ServiceWarmup;
import app.api.UserInfoApiImpl;
import app.api.WalletApiImpl;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 账号相关接口外观
 *
 */
public class ApiFacade implements
        UserInfoService,
        AddressService,
        WalletService {

    /**
     * Volatile so that a thread reading a non-null value outside the lock in getInstance also sees
     * the fully constructed facade.
     */
    public static volatile ApiFacade instance;

    /**
     * The three delegates are public and mutable. Replacing one, for example assigning another
     * WalletService to walletService, redirects every matching facade call to it. Setting one to
     * null makes those calls throw NullPointerException.
     */
    public UserInfoService userInfoService = null;
    public AddressService addressService = null;
    public WalletService walletService = null;

    /**
     * The three helper objects are created and not stored, so any effect they have comes from
     * their constructors. They run interleaved with the delegate assignments in the order shown,
     * and reordering these lines changes what exists when each helper is built.
     */
    public ApiFacade() {
        new AccountDaoInitializer();
        userInfoService = new UserInfoApiImpl();
        addressService = new AccountApiImpl();
        new ApiServiceBinder();
        walletService = new WalletApiImpl();
        new ServiceWarmup();
    }

    /**
     * Uses double-checked locking: the unsynchronized first check avoids taking the lock once the
     * instance exists. The second check inside the lock stops two threads that both saw null from
     * each constructing a facade.
     */
    public static ApiFacade getInstance() {
        if (instance == null) {
            // 针对多线程并发访问,加锁
            synchronized (ApiFacadeLock.class) {
                if (instance == null) {
                    instance = new ApiFacade();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<Result> cancelWithdrawal(String withdrawal_no) {
        return walletService.cancelWithdrawal(withdrawal_no);
    }

    @Override
    public Observable<Result> submitTransfer(TransferFeeBean.TransferInfo params) {
        return walletService.submitTransfer(params);
    }

    @Override
    public Observable<Result> addAddress(Address address) {
        return addressService.addAddress(address);
    }

    @Override
    public Observable<Result<WalletInfo>> getWalletInfo() {
        return walletService.getWalletInfo();
    }

    @Override
    public Observable<Result> updateAddress(Address address) {
        return addressService.updateAddress(address);
    }

    @Override
    public Observable<Result> applyWithdrawal(WithdrawalsInfo.Info info) {
        return walletService.applyWithdrawal(info);
    }

    @Override
    public Observable<Result> deleteAddress(String address_id) {
        return addressService.deleteAddress(address_id);
    }

    @Override
    public Observable<Result<TransferFeeBean>> getTransferFee() {
        return walletService.getTransferFee();
    }

    @Override
    public Observable<Result<WithdrawalsInfo.Record>> getWithdrawalRecord(int status, String wallet_type, String page) {
        return walletService.getWithdrawalRecord(status, wallet_type, page);

    }

    @Override
    public Observable<Result<WithdrawalsInfo>> getWithdrawalInfo(String wallet_type) {
        return walletService.getWithdrawalInfo(wallet_type);
    }

    @Override
    public Observable<Result<Guid>> getGuid2(String oldPwd, String newPwd, String rePwd, String type, String verify_sms) {
        return addressService.getGuid2(oldPwd, newPwd, rePwd, type, verify_sms);
    }

    @Override
    public Observable<Result> setDefaultAddress(String address_id) {
        return addressService.setDefaultAddress(address_id);
    }

    /**
     * Both wallet history calls take a raw Map that is handed on untouched. Its keys and values
     * are whatever the delegate expects.
     */
    @Override
    public Observable<Result<WalletHistory>> getWalletHistory(Map params) {
        return walletService.getWalletHistory(params);
    }

    @Override
    public Observable<Result<WalletHistory>> getWalletLog(Map params) {
        return walletService.getWalletLog(params);
    }

    /**
     * The only call routed to userInfoService; every other method goes to the address or wallet
     * delegate.
     */
    @Override
    public Observable<Result<UserInfo>> getUserInfo(String tname, String username) {
        return userInfoService.getUserInfo(tname, username);
    }

    @Override
    public Observable<Result<List<Address>>> getAddressList() {
        return addressService.getAddressList();
    }

    /**
     * Account binding and clearing are routed to the address delegate, matching where
     * AddressService declares them.
     */
    @Override
    public Observable<Result> bindAccount(Account account) {
        return addressService.bindAccount(account);
    }

    @Override
    public Observable<Result> clearAccount() {
        return addressService.clearAccount();
    }

    @Override
    public Observable<Result<List<Withdrawals.WithdrawalItem>>> getWithdrawalList(String type) {
        return walletService.getWithdrawalList(type);
    }

    @Override
    public Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecord(String page) {
        return walletService.getTransferRecord(page);
    }

    @Override
    public Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String page) {
        return walletService.getRechargeHistory(page);
    }

    @Override
    public Observable<Result<TransferUserBean>> getTransferUser(String username) {
        return walletService.getTransferUser(username);
    }

}
