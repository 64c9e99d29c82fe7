package com.fenlatro.app.util;

import android.content.Context;

import com.jiaoxuanshopnew.app.R;

/**
 * The app's settings: stored in preferences, with their defaults in the app's resources.
 */
public class AppSettings {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static String getApiUrl() {
        return PrefsUtil.get(context).getString("apiUrl", context.getString(R.string.api_url));
    }

    public static void setApiUrl(String url) {
        PrefsUtil.getEditor(context).putString("apiUrl", url).apply();
    }
}
