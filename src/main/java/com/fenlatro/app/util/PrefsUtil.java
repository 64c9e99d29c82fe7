/*
 * Gives every caller the same private app_prefs SharedPreferences file, or an editor on it;
 * callers must apply or commit that editor themselves.
 */
package com.fenlatro.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return get(context).edit();
    }
}
