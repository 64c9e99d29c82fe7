package com.fenlatro.app.base.oauth.qq;

import android.app.Fragment;
import android.content.Intent;

import com.fenlatro.app.base.oauth.OauthCallback;
import com.fenlatro.app.base.plugin.login.qq.QqLoginPlugin;

import org.json.JSONObject;

/**
 * One QQ sign-in from a fragment. QQ answers through the fragment's onActivityResult, which hands
 * the data to handleResult; only the first answer after login counts.
 */
public class QqLogin {

    public static final int REQUEST_CODE = 11101;

    private static QqLoginPlugin plugin;

    private final Fragment fragment;
    private OauthCallback callback;

    private QqLogin(Fragment fragment) {
        this.fragment = fragment;
    }

    public static void setPlugin(QqLoginPlugin qqLoginPlugin) {
        plugin = qqLoginPlugin;
    }

    /**
     * Null when no QQ plugin is installed.
     */
    public static QqLogin create(Fragment fragment) {
        return plugin == null ? null : new QqLogin(fragment);
    }

    public void login(OauthCallback callback) {
        this.callback = callback;
        plugin.login(fragment, REQUEST_CODE);
    }

    public void handleResult(Intent data) {
        OauthCallback answer = callback;
        callback = null;
        if (answer == null) {
            return;
        }
        String identity = plugin.getIdentity(data);
        if (identity == null) {
            answer.onCancel();
            return;
        }
        try {
            answer.onComplete(new JSONObject(identity));
        } catch (Exception e) {
            answer.onError(e.getMessage());
        }
    }
}
