/*
 * Wraps a ProgressDialog with a fixed message. Show and dismiss both check isShowing first, so
 * repeated calls are harmless.
 */
package com.fenlatro.app.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    private final ProgressDialog dialog;

    public LoadingDialog(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // The back key can't close it; only dismissDialog does.
        dialog.setCancelable(false);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
