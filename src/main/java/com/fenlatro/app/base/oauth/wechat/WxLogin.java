package com.fenlatro.app.base.oauth.wechat;

import com.fenlatro.app.base.oauth.OauthCallback;

import org.json.JSONObject;

import java.util.Collections;

import wxstub.WxSdk;

/**
 * WeChat sign-in: WeChat answers onResp with an auth code, which goes to the callback as {"code"}.
 */
public class WxLogin {

    private static final WxLogin instance = new WxLogin();

    private OauthCallback callback;

    public static WxLogin getInstance() {
        return instance;
    }

    public void login(OauthCallback callback) {
        this.callback = callback;
        WxSdk.sendAuth(this::onResp);
    }

    /**
     * A null code is a cancel.
     */
    public void onResp(String code) {
        OauthCallback answer = callback;
        callback = null;
        if (answer == null) {
            return;
        }
        if (code == null) {
            answer.onCancel();
        } else {
            answer.onComplete(new JSONObject(Collections.singletonMap("code", code)));
        }
    }
}
