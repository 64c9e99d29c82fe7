/*
 * Makes an activity's status bar translucent and reads the bar's height from the platform's
 * dimension resource.
 */
package com.fenlatro.app.base.statusbar;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which gives a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
