/*
 * Sets up the app at start. The order matters, since NetworkManager.init reads the API address
 * from AppSettings and the current account through DatabaseManager.
 */
package com.fenlatro.app;

import android.app.Application;

import com.fenlatro.app.common.toast.ToastUtil;
import com.fenlatro.app.util.AppSettings;

import app.core.main.NetworkManager;
import app.core.main.data.local.db.DatabaseManager;

public class ShopApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.init(this);
        ToastUtil.init(this);
        DatabaseManager.init(this);
        NetworkManager.getInstance().init();
    }
}
