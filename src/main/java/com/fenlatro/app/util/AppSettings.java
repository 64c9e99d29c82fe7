/*
 * Reads and writes app settings in the app_prefs preferences through PrefsUtil. When a key is
 * unset, each getter falls back to a resource default. The settings are the API base URL, the
 * sign-in options JSON and the debug-button flag.
 */
package com.fenlatro.app.util;

import android.content.Context;

import com.jiaoxuanshopnew.app.R;

/**
 * The app's settings: stored in preferences, with their defaults in the app's resources.
 */
public class AppSettings {

    private static Context context;

    /**
     * Must run before any other method, since they all read or write preferences through this
     * context and would fail on null.
     */
    public static void init(Context appContext) {
        context = appContext;
    }

    public static String getApiUrl() {
        return PrefsUtil.get(context).getString("apiUrl", context.getString(R.string.api_url));
    }

    public static void setApiUrl(String url) {
        // apply writes to disk in the background, and reads made afterwards in this process
        // already see the new value.
        PrefsUtil.getEditor(context).putString("apiUrl", url).apply();
    }

    /**
     * The sign-in options as JSON (XsyConfigBean).
     */
    public static String getXsyConfig() {
        return PrefsUtil.get(context).getString("xsyConfig", context.getString(R.string.xsy_config));
    }

    public static boolean isDebugButtonShown() {
        return PrefsUtil.get(context).getBoolean("debugButton", context.getResources().getBoolean(R.bool.debug_button_shown));
    }

    public static void setDebugButtonShown(boolean shown) {
        PrefsUtil.getEditor(context).putBoolean("debugButton", shown).apply();
    }
}
