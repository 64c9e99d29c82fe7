/*
 * Repository for account and address calls. Each public call packs its arguments into a Request
 * and hands Request.map to a Retrofit AccountEndpoints proxy, returning that Observable unchanged
 * or with a side effect attached. Password change and profile update add a doOnNext hook. On
 * success, that hook edits the in-memory account from NetworkManager and passes it to saveAccount,
 * which persists it through the greenDAO AccountDao on an IO thread. Only one row is meant to
 * carry Current 1: saveAccount clears the flag on every current row before marking the saved
 * account, and clearCurrentAccount clears it along with the stored access token.
 */
package app.api;

import android.text.TextUtils;

import com.fenlatro.app.base.model.http.bean.Request;
import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.im.model.db.dao.AccountDao;
import com.fenlatro.app.lg4e.entity.Account;
import com.fenlatro.app.pojo.Address;
import com.fenlatro.app.pojo.Guid;

import app.core.main.NetworkManager;
import app.core.main.SessionManager;
import app.api.client.AddressService;
import app.core.main.api.remote.service.AccountEndpoints;
import app.core.main.base.model.repository.BaseRepository;
import app.core.main.data.local.db.DatabaseManager;
import app.core.main.util.LogUtil;
import app.core.main.util.crypto.CryptoUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class AccountApiImpl extends BaseRepository implements AddressService {

    /**
     * Built once per instance from the retrofit client inherited from BaseRepository; every remote
     * call in this class goes through it.
     */
    public AccountEndpoints accountService =
            retrofit.create(AccountEndpoints.class);

    /**
     * Taken from the DatabaseManager singleton when the instance is built; saveAccount queries and
     * writes through it.
     */
    public AccountDao accountDao = DatabaseManager.getInstance().getAccountDao();

    @Override
    public Observable<Result> addAddress(Address req) {
        // The key and value arrays are parallel, so an added key needs its value at the same
        // position. Each region (province, city, county, town) gives its name and its id as the
        // code, so all four must be non-null or the call throws NullPointerException before any
        // request is made. is_default is sent as its String.valueOf text.
        Request request = requestFromFields(
                new String[]{"province", "city", "county", "town", "province_code", "city_code",
                        "county_code", "town_code", "address", "contact", "tel", "zipcode", "is_default"},
                new String[]{req.getProvince().getName(), req.getCity().getName(), req.getCounty().getName(), req.getTown().getName(),
                        req.getProvince().getId(), req.getCity().getId(), req.getCounty().getId(), req.getTown().getId(), req.getDetail(), req.getName(), req.getMobile(),
                        req.getZipcode(), String.valueOf(req.getIs_default())});
        return accountService.addAddress(request.map);
    }

    @Override
    public Observable<Result> updateAddress(Address req) {
        // Same key layout as addAddress with the address id in front; the four region objects must
        // be non-null here too.
        Request request = requestFromFields(new String[]{"id", "province", "city", "county", "town", "province_code", "city_code",
                        "county_code", "town_code", "address", "contact", "tel", "zipcode", "is_default"},
                new String[]{req.getId(), req.getProvince().getName(), req.getCity().getName(), req.getCounty().getName(), req.getTown().getName(),
                        req.getProvince().getId(), req.getCity().getId(), req.getCounty().getId(), req.getTown().getId(), req.getDetail(), req.getName(), req.getMobile(),
                        req.getZipcode(), String.valueOf(req.getIs_default())});
        return accountService.updateAddress(request.map);
    }

    @Override
    public Observable<Result> deleteAddress(String id) {
        Request request = requestFromFields(new String[]{"id"}, new String[]{id});
        return accountService.deleteAddress(request.map);
    }

    @Override
    public Observable<Result<Guid>> getGuid2(String oldPwd, String newPwd, String rePwd, String type, String verify_sms) {
        // All three passwords go through CryptoUtil.encode before they enter the request, so the
        // map carries only the encoded forms.
        String soldPwd = CryptoUtil.encode(oldPwd);
        String snewPwd = CryptoUtil.encode(newPwd);
        String srePwd = CryptoUtil.encode(rePwd);
        Request request = requestFromFields(new String[]{"oldPwd", "newPwd", "rePwd", "type", "verify_sms"}, new String[]{soldPwd, snewPwd, srePwd, type, verify_sms});
        // doOnNext runs for each result as it is delivered, on whatever thread delivers it, before
        // downstream subscribers see it.
        return accountService.changePassword(request.map)
                .doOnNext(guidResult -> {
                    if (guidResult != null && guidResult.isSuccess()) {
                        // Only a successful result with a non-empty guid replaces the access
                        // token; a failure or an empty guid leaves the account as it was, and with
                        // no account in memory nothing is saved.
                        if (guidResult.getData() != null &&
                                !TextUtils.isEmpty(guidResult.getData().getGuid())) {
                            Account account = NetworkManager.getInstance().getAccount();
                            if (account != null) {
                                account.setAccessToken(guidResult.getData().getGuid());
                                // saveAccount returns at once and writes later on an IO thread,
                                // and it writes only if the account passes isAccountComplete.
                                saveAccount(account);
                            }
                        }
                    }
                });
    }

    @Override
    public Observable<Result> setDefaultAddress(String id) {
        Request request = requestFromFields(new String[]{"id"}, new String[]{id});
        return accountService.setDefaultAddress(request.map);
    }

    @Override
    public Observable<Result> bindAccount(Account account) {
        // Sends all thirteen profile fields, empty ones included, with keys and values in matching
        // order.
        Request request = requestFromFields(new String[]{"avatar", "nickname", "sex", "birthday", "province", "city", "county", "town",
                        "province_code", "city_code", "county_code", "town_code", "address"},
                new String[]{account.getIco(), account.getNickName(), account.getGender(),
                        account.getBirthday(), account.getProvince(), account.getCity(),
                        account.getCounty(), account.getTown(), account.getProvince_code(),
                        account.getCity_code(), account.getCounty_code(), account.getTown_code(),
                        account.getAddress()});
        return accountService.updateProfile(request.map).doOnNext(bindResult -> {
            if (bindResult != null && bindResult.isSuccess()) {
                // On success with non-null data, only avatar, nickname, gender and birthday are
                // copied onto the in-memory account, and each only when non-empty; the region and
                // address fields sent to the server are not copied locally.
                if (bindResult.getData() != null) {
                    Account currentAccount = NetworkManager.getInstance().getAccount();
                    if (currentAccount != null) {
                        if (!TextUtils.isEmpty(account.getIco())) {
                            currentAccount.setIco(account.getIco());
                        }
                        if (!TextUtils.isEmpty(account.getNickName())) {
                            currentAccount.setNickName(account.getNickName());
                        }
                        if (!TextUtils.isEmpty(account.getGender())) {
                            currentAccount.setGender(account.getGender());
                        }
                        if (!TextUtils.isEmpty(account.getBirthday())) {
                            currentAccount.setBirthday(account.getBirthday());
                        }
                        saveAccount(currentAccount);
                    }
                }
            }
        });
    }

    @Override
    public Observable<Result> clearAccount() {
        // Nothing runs until subscription, and then the local logout happens on the subscribing
        // thread. One Result is emitted, followed by onComplete: status 1 when clearCurrentAccount
        // and SessionManager.onLogout both return, and 0 if either throws, because the exception
        // is turned into status 0 rather than passed on as onError.
        return Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> emitter) throws Exception {
                Result result = new Result();
                try {
                    clearCurrentAccount();
                    SessionManager.getInstance().onLogout();
                    result.setStatus(1);
                } catch (Exception e) {
                    result.setStatus(0);
                }
                emitter.onNext(result);
                // 说明操作结束
                emitter.onComplete();
            }
        });

    }

    /**
     * Runs synchronously on the caller's thread and fetches its own AccountDao from
     * DatabaseManager rather than using the field.
     */
    public final void clearCurrentAccount() {
        // 清空之前的数据
        AccountDao accountDao = DatabaseManager.getInstance().getAccountDao();
        QueryBuilder<Account> accountQueryBuilder = accountDao.queryBuilder();
        accountQueryBuilder.where(AccountDao.Properties.Current.eq("1"));
        // forCurrentThread returns a query instance tied to the calling thread, which is the
        // thread that runs list here.
        List<Account> currentAccounts = accountQueryBuilder.build().forCurrentThread().list();
        if (null != currentAccounts && currentAccounts.size() > 0) {
            // 取消之前的登录状态
            for (int i = 0; i < currentAccounts.size(); i++) {
                // Every row marked current is demoted and has its access token blanked, then all
                // of them are written in one updateInTx; with no current rows the database is not
                // touched.
                currentAccounts.get(i).setCurrent(0);
                // 清空上次登录的access_token
                currentAccounts.get(i).setAccessToken("");
            }
            // 更新到数据库
            accountDao.updateInTx(currentAccounts);
        }
        // 清空内存数据
        NetworkManager.getInstance().resetAccount();
    }

    /**
     * Null is ignored. The work is subscribed on Schedulers.io(), so the row and the in-memory
     * account may not be set yet when this returns.
     */
    public final void saveAccount(final Account account) {
        // A null account is dropped without scheduling any work.
        if (account == null) {
            return;
        }
        // Wrapping the account in fromArray and subscribing on Schedulers.io() moves every query
        // and write below off the calling thread.
        Observable.fromArray(account)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Account>() {
                    @Override
                    public void accept(Account account) throws Exception {
                        // 查询现有的用户列表
                        QueryBuilder<Account> accountQueryBuilder = accountDao.queryBuilder();
                        // A row matches when either innerAccount or account equals the incoming
                        // value, so one row matched by each field gives two matches. This list is
                        // read before any row is changed.
                        accountQueryBuilder.whereOr(
                                AccountDao.Properties.InnerAccount.eq(account.getInnerAccount()),
                                AccountDao.Properties.Account.eq(account.getAccount())
                        );
                        final List<Account> accounts = accountQueryBuilder.build().forCurrentThread().list();

                        // 查询一下有无登陆账户
                        QueryBuilder<Account> currents = accountDao.queryBuilder();
                        currents.where(AccountDao.Properties.Current.eq("1"));
                        List<Account> currentAccounts = currents.build().forCurrentThread().list();

                        // The current flag is cleared on every row before the completeness check,
                        // so even an incomplete account that is not saved leaves no row marked
                        // current.
                        if (null != currentAccounts && currentAccounts.size() > 0) {
                            // 取消之前的登录状态
                            for (int i = 0; i < currentAccounts.size(); i++) {
                                currentAccounts.get(i).setCurrent(0);
                            }
                            // 更新到数据库
                            accountDao.updateInTx(currentAccounts);
                        }

                        // 设置一次登陆时间
                        account.setCreateTime(System.currentTimeMillis() / 1000);

                        // 账户信息不完整则不保存
                        if (!isAccountComplete(account)) {
                            // The createTime set just above is in seconds (12345678 ms becomes
                            // 12345), so the createTime check passes and only a null token, inner
                            // account, account or nickname can stop the save here.
                            return;
                        }
                        // 是当前的登录用户
                        account.setCurrent(1);
                        // The in-memory account is set before the database write, so readers of
                        // NetworkManager see it even if the insert or update below fails.
                        NetworkManager.getInstance().setAccount(account);
                        LogUtil.log("log", "save Account=" + account.toString());

                        // 当前数据库中没有数据
                        if (accounts == null || accounts.size() == 0) {
                            // No matching row, so the account is inserted as a new record.
                            LogUtil.log("log", "insert account");
                            //如果没有数据，就插入一条新的数据
                            accountDao.insert(account);
                        } else {
                            LogUtil.log("log", "update account");
                            // 数据库有数据则更新
                            if (accounts.size() == 1) {
                                // 沿用已有记录的 id
                                account.setId(accounts.get(0).getId());
                                // One match: the incoming object takes the existing row's id, so
                                // update overwrites that row instead of adding another.
                                accountDao.update(account);
                            } else {
                                // 删除后重新插入
                                accountDao.deleteInTx(accounts);
                                // Several matches, for example one row found by innerAccount and
                                // another by account: all are deleted in one transaction and a
                                // single new row is inserted, leaving one record for this user.
                                accountDao.insert(account);
                            }
                        }
                    }
                });
    }

    /**
     * Only null checks are made, so an empty string passes; an access token blanked by
     * clearCurrentAccount still counts as present.
     */
    public final boolean isAccountComplete(Account account) {
        if (account == null) {
            return false;
        }
        if (account.getAccessToken() == null) {
            return false;
        }
        if (account.getInnerAccount() == null) {
            return false;
        }
        if (account.getAccount() == null) {
            return false;
        }
        if (account.getNickName() == null) {
            return false;
        }
        if (account.getCreateTime() == null) {
            return false;
        }
        return true;
    }

    @Override
    public Observable<Result<List<Address>>> getAddressList() {
        // Null key and value arrays are passed because the address list call takes no parameters
        // of its own.
        Request request = requestFromFields(null, null);
        return accountService.getAddressList(request.map);
    }
}
