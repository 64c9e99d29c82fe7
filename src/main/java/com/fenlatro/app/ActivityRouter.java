/*
 * Builds an intent for MainActivity from any context; callers start it.
 */
package com.fenlatro.app;

import android.content.Context;
import android.content.Intent;

public class ActivityRouter {

    public static Intent getMainActivityIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }
}
