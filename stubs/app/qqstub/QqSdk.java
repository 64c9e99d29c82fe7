package qqstub;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the QQ sign-in SDK (not the real one). A sign-in is answered, on the main thread,
 * through the fragment's onActivityResult as QQ's answer arrives: with the identity that the run
 * put in identity (JSON with openid, access_token and nickname), else with a cancel.
 */
public class QqSdk {

    public static final String EXTRA_IDENTITY = "identity";

    public static String identity;

    public static void login(Fragment fragment, int requestCode) {
        Intent data = identity == null ? null : new Intent().putExtra(EXTRA_IDENTITY, identity);
        int result = identity == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, result, data));
    }
}
