/*
 * Drives the sign-in screen. Each entry point builds a form map with fields and hands the server
 * call to signIn or send. The call helper runs each request on the io scheduler and delivers its
 * result on the main thread, where the code branches on the answer and calls back into ILoginView.
 * All subscriptions, including the constructor's LoginEvent bus listener, live in one
 * CompositeDisposable that unsubscribe disposes. The accounts list belongs to the caller and is
 * refilled in place by loadAccounts.
 */
package com.fenlatro.app.lg4e.ui.fragment.login;

import android.os.Bundle;

import com.fenlatro.app.AppEventBus;
import com.fenlatro.app.base.model.http.bean.Result;
import com.fenlatro.app.event.model.LoginEvent;
import com.fenlatro.app.im.model.db.dao.AccountDao;
import com.fenlatro.app.lg4e.entity.Account;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jiaoxuanshopnew.app.R;

import app.api.AccountApiImpl;
import app.core.main.NetworkManager;
import app.core.main.api.remote.service.AccountEndpoints;
import app.core.main.base.model.repository.BaseRepository;
import app.core.main.data.local.db.DatabaseManager;
import app.core.main.util.crypto.CryptoUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Signs in through the server and stores the account with AccountApiImpl.saveAccount. The sign-in
 * answer's status: 1 signed in, 3 signed in with a weak password, 2 codes needed, 4 a QQ or
 * WeChat identity bound to no account; any other status carries the message to show.
 */
public class LoginPresenter implements ILoginPresenter {

    private final ILoginView view;
    /**
     * The caller's list, refilled in place rather than replaced, so anyone holding the same
     * reference sees the new rows once refreshAccountList fires.
     */
    private final ArrayList<Account> accounts;
    /**
     * Holds every request and the bus subscription. After unsubscribe disposes it, anything added
     * later is disposed at once, so a disposed presenter can't send further requests.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * One Retrofit service proxy per presenter, created from the shared NetworkManager's Retrofit
     * instance.
     */
    private final AccountEndpoints service = NetworkManager.getInstance().getRetrofit().create(AccountEndpoints.class);

    public LoginPresenter(ILoginView view, ArrayList<Account> accounts) {
        this.view = view;
        this.accounts = accounts;
        // Hands this presenter to the view before any request can be made.
        view.setPresenter(this);
        // Every LoginEvent posted on the bus reaches view.succeed until unsubscribe runs.
        subscriptions.add(AppEventBus.getInstance().toObservable(LoginEvent.class).subscribe(view::succeed));
    }

    @Override
    public void loadAccounts() {
        // Clearing and refilling keeps the same list instance. Rows come sorted by createTime
        // descending, then by id descending, so the newest account is first.
        accounts.clear();
        accounts.addAll(DatabaseManager.getInstance().getAccountDao().queryBuilder()
                .orderDesc(AccountDao.Properties.CreateTime, AccountDao.Properties.Id).list());
        view.refreshAccountList();
    }

    @Override
    public void login(String loginName, String password, String smsCode, String picCode, String googleCode) {
        // Only the copy sent to the server is encoded with CryptoUtil. signIn gets the raw
        // password so a status 2 answer can pass it on to the check dialog.
        signIn(service.login(fields(new String[]{"username", "password", "verify_sms", "verify_pic", "verify_google"},
                new String[]{loginName, CryptoUtil.encode(password), smsCode, picCode, googleCode})), loginName, password);
    }

    @Override
    public void loginWithVerify(String loginName, String password, String smsCode, String picCode, String googleCode) {
        // Sends the same request as login; the codes collected in the check dialog just fill the
        // verify_ fields.
        login(loginName, password, smsCode, picCode, googleCode);
    }

    @Override
    public void loginByToken(Account account) {
        // The password is null here, so a status 2 answer opens the check dialog without one.
        signIn(service.loginByToken(fields(new String[]{"username", "access_token"},
                new String[]{account.loginUser, account.accessToken})), account.loginUser, null);
    }

    @Override
    public void loginWithAccount(Account account) {
        // Sends no request itself; the view decides how to sign in with the chosen account.
        view.loginWithAccount(account);
    }

    @Override
    public void loginByQq(JSONObject jsonObject) {
        // optString gives an empty string for a missing key, so absent QQ fields are sent empty
        // rather than failing. There is no loginName or password to pass on.
        signIn(service.loginByQq(fields(new String[]{"openid", "access_token", "nickname"},
                new String[]{jsonObject.optString("openid"), jsonObject.optString("access_token"),
                        jsonObject.optString("nickname")})), null, null);
    }

    @Override
    public void loginByWx(String code) {
        signIn(service.loginByWx(fields(new String[]{"code"}, new String[]{code})), null, null);
    }

    @Override
    public void sendSmsCode(String phoneNumber) {
        send(service.sendSmsCode(fields(new String[]{"phone"}, new String[]{phoneNumber})), R.string.sms_code_sent);
    }

    @Override
    public void refreshPicCode(String verifyUrl) {
        send(service.refreshPicCode(verifyUrl), R.string.pic_code_refreshed);
    }

    @Override
    public void unsubscribe() {
        subscriptions.dispose();
    }

    /**
     * Keys and values pair up by index, e.g. keys {"code"} and values {code} give one form field
     * named code.
     */
    private static Map<String, String> fields(String[] keys, String[] values) {
        return BaseRepository.requestFromFields(keys, values).map;
    }

    /**
     * On any error both loading calls run, because a sign-in shows the blocking dialog, a code
     * request shows the inline loader, and this path can't tell which one is up.
     */
    private <T> void call(Observable<Result<T>> call, Consumer<Result<T>> onResult) {
        subscriptions.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, throwable -> {
                    view.dismissLoading();
                    view.hindeLoading();
                    view.showToastRes(R.string.network_error);
                }));
    }

    /**
     * Shows the inline loader; on an answer it hides the loader and toasts either the given
     * success resource or the server's message.
     */
    private void send(Observable<Result<Object>> request, int sentMessage) {
        view.showLoading();
        call(request, result -> {
            view.hindeLoading();
            if (result.isSuccess()) {
                view.showToastRes(sentMessage);
            } else {
                view.showToast(result.getMsg());
            }
        });
    }

    private void signIn(Observable<Result<JsonObject>> request, String loginName, String password) {
        // The blocking dialog goes up before the request is subscribed.
        view.showLoadingDialog();
        call(request, result -> {
            JsonObject data = result.getData();
            switch (result.status) {
                case 1:
                case 3:
                    // Status 1 and 3 both parse data into an Account by field name and save it
                    // before the view is told, so saveAccount has run by the time onLoginSuccess
                    // or onWeakPassword is called.
                    new AccountApiImpl().saveAccount(new Gson().fromJson(data, Account.class));
                    if (result.status == 3) {
                        view.onWeakPassword();
                    } else {
                        view.onLoginSuccess();
                    }
                    break;
                case 2:
                    // The loading dialog is dismissed before the check dialog opens. The need_
                    // flags are read with getAsBoolean, so they must be present and non-null;
                    // verify_url, phone and area_code may be missing and arrive as null.
                    view.dismissLoading();
                    view.showLoginCheckDialog(loginName, password, data.get("need_google").getAsBoolean(),
                            data.get("need_sms").getAsBoolean(), data.get("need_pic").getAsBoolean(),
                            text(data, "verify_url"), text(data, "phone"), text(data, "area_code"));
                    break;
                case 4:
                    // Every field of data is copied as a string into the Bundle given to
                    // showBindFragment, e.g. openid and nickname. getAsString needs each value to
                    // be a JSON primitive.
                    Bundle identity = new Bundle();
                    for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                        identity.putString(entry.getKey(), entry.getValue().getAsString());
                    }
                    view.showBindFragment(identity);
                    break;
                default:
                    // Any other status, e.g. 0, only toasts the server's message.
                    view.showToast(result.getMsg());
            }
        });
    }

    /**
     * Returns null when the key is absent or JSON null, e.g. {"phone":null} gives null; otherwise
     * returns the value as a string.
     */
    private static String text(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : null;
    }
}
