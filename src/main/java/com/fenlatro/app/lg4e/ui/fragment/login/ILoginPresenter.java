/*
 * Operations the sign-in screen asks of its presenter: sign-in by password, token, QQ or WeChat;
 * requests for SMS and picture codes; and teardown.
 */
package com.fenlatro.app.lg4e.ui.fragment.login;

import com.fenlatro.app.lg4e.entity.Account;

import org.json.JSONObject;

public interface ILoginPresenter {

    /**
     * Fills the shared list with the saved accounts, newest first.
     */
    void loadAccounts();

    void login(String loginName, String password, String smsCode, String picCode, String googleCode);

    void loginWithVerify(String loginName, String password, String smsCode, String picCode, String googleCode);

    void loginByToken(Account account);

    void loginWithAccount(Account account);

    void loginByQq(JSONObject jsonObject);

    void loginByWx(String code);

    void sendSmsCode(String phoneNumber);

    void refreshPicCode(String verifyUrl);

    /**
     * Disposes every pending request and the event-bus subscription; call it when the screen goes
     * away.
     */
    void unsubscribe();
}
