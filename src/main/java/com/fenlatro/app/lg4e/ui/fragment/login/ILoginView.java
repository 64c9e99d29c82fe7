package com.fenlatro.app.lg4e.ui.fragment.login;

import android.os.Parcelable;

import com.fenlatro.app.lg4e.entity.Account;

public interface ILoginView {

    void setPresenter(ILoginPresenter presenter);

    void setTitle(String title);

    void showLoading();

    void hindeLoading();

    void showLoadingDialog();

    void dismissLoading();

    void showToast(String toast);

    void showToastRes(int res);

    /**
     * Gets every LoginEvent posted on AppEventBus.
     */
    void succeed(Object obj);

    /**
     * The presenter's account list changed.
     */
    void refreshAccountList();

    void loginWithAccount(Account account);

    void showLoginCheckDialog(String loginName, String password, boolean isNeedGoogleCode, boolean isNeedCode,
                              boolean isNeedPicCode, String verifyUrl, String phoneNumber, String smsAreaCode);

    void onLoginSuccess();

    void onWeakPassword();

    /**
     * A QQ or WeChat identity that no account is bound to.
     */
    void showBindFragment(Parcelable obj);
}
