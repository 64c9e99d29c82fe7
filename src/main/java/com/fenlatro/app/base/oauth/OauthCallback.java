package com.fenlatro.app.base.oauth;

import org.json.JSONObject;

/**
 * The answer of a QQ or WeChat sign-in.
 */
public interface OauthCallback {

    void onCancel();

    void onError(String reason);

    void onComplete(JSONObject jsonObject);
}
