/*
 * Passes WeChat OAuth results to the login fragment. On completion it shows the loading dialog and
 * sends the authorization code to the presenter's loginByWx. An error shows its reason, and a
 * cancel does nothing.
 */
package com.fenlatro.app.lg4e.ui.fragment.login;

import android.text.TextUtils;

import com.fenlatro.app.base.oauth.OauthCallback;

import org.json.JSONObject;

/**
 * Takes WeChat's answer to the sign-in screen's presenter.
 */
public class WxLoginCallback implements OauthCallback {

    private final LoginFragment fragment;

    public WxLoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String reason) {
        // A null or empty reason shows nothing.
        if (!TextUtils.isEmpty(reason)) {
            fragment.showResult(reason);
        }
    }

    @Override
    public void onComplete(JSONObject jsonObject) {
        fragment.showLoadingDialog();
        fragment.presenter.loginByWx(jsonObject.optString("code"));
    }
}
