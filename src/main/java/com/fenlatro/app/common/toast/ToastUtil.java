/*
 * Shows short toasts with the context stored by init, which ShopApplication calls with the
 * Application at start.
 */
package com.fenlatro.app.common.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
