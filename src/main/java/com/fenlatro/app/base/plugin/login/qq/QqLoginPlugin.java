package com.fenlatro.app.base.plugin.login.qq;

import android.app.Fragment;
import android.content.Intent;

import com.fenlatro.app.base.oauth.qq.QqLogin;

import qqstub.QqSdk;

/**
 * Installs QQ sign-in: QqLogin reaches the QQ SDK through it.
 */
public class QqLoginPlugin {

    public QqLoginPlugin() {
        QqLogin.setPlugin(this);
    }

    public void login(Fragment fragment, int requestCode) {
        QqSdk.login(fragment, requestCode);
    }

    /**
     * The signed-in identity (JSON) that QQ's answer carries, or null for a cancel.
     */
    public String getIdentity(Intent data) {
        return data == null ? null : data.getStringExtra(QqSdk.EXTRA_IDENTITY);
    }
}
