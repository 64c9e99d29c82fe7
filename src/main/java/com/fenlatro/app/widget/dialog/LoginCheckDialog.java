/*
 * Wraps a Dialog built from the dialog_login_check layout, with the title and phone text filled in
 * at construction. The owner shows or hides the SMS, picture and Google rows and their warnings,
 * sets the Google field's title, hint and input type, and reads the trimmed codes back after
 * onConfirm. All four buttons report to the one listener set through setOnBtnClickListener.
 */
package com.fenlatro.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jiaoxuanshopnew.app.R;

/**
 * Asks for the codes a sign-in needs: SMS, picture and Google. Each row can be hidden, and the
 * buttons go to the OnBtnClickListener.
 */
public class LoginCheckDialog {

    public interface OnBtnClickListener {
        void onCancel();

        void onConfirm();

        void onSendSmsCode();

        void onRefreshPicCode();
    }

    private final Dialog dialog;
    private final View view;
    private OnBtnClickListener listener;

    public LoginCheckDialog(Context context, String title, String phone, String verifyUrl) {
        // Inflated with no parent, because Dialog.setContentView attaches it afterwards.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_login_check, null);
        ((TextView) view.findViewById(R.id.check_title)).setText(title);
        ((TextView) view.findViewById(R.id.check_phone)).setText(phone);
        // The listener field is read at click time, so setOnBtnClickListener must be called before
        // any button is pressed, or the click throws NullPointerException.
        view.findViewById(R.id.check_cancel).setOnClickListener(v -> listener.onCancel());
        view.findViewById(R.id.check_confirm).setOnClickListener(v -> listener.onConfirm());
        view.findViewById(R.id.check_send_sms).setOnClickListener(v -> listener.onSendSmsCode());
        view.findViewById(R.id.check_refresh_pic).setOnClickListener(v -> listener.onRefreshPicCode());
        dialog = new Dialog(context);
        dialog.setContentView(view);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    private void show(int id, boolean shown) {
        // GONE rather than INVISIBLE, so hidden rows take up no space in the dialog.
        view.findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private String text(int id) {
        // Leading and trailing spaces are trimmed; an untouched field gives an empty string.
        return ((EditText) view.findViewById(id)).getText().toString().trim();
    }

    public void hideSmsCode() {
        show(R.id.check_sms_row, false);
    }

    public void setPhoneMissing(boolean missing) {
        // While missing is true the warning shows and the send-SMS button is disabled; passing
        // false hides the warning and enables the button again.
        show(R.id.check_phone_missing, missing);
        view.findViewById(R.id.check_send_sms).setEnabled(!missing);
    }

    public void hidePicCode() {
        show(R.id.check_pic_row, false);
    }

    public void setPicCodeMissing(boolean missing) {
        show(R.id.check_pic_missing, missing);
    }

    public void showGoogleCode() {
        show(R.id.check_google_row, true);
    }

    public void hideGoogleCode() {
        show(R.id.check_google_row, false);
    }

    public void setGoogleCodeTitle(String title) {
        ((TextView) view.findViewById(R.id.check_google_title)).setText(title);
    }

    public void setGoogleCodeHint(String hint) {
        ((EditText) view.findViewById(R.id.check_google_code)).setHint(hint);
    }

    /**
     * type is an android.text.InputType value, e.g. a numeric type for a digits-only code.
     */
    public void setGoogleCodeInputType(int type) {
        ((EditText) view.findViewById(R.id.check_google_code)).setInputType(type);
    }

    public String getSmsCode() {
        return text(R.id.check_sms_code);
    }

    public String getPicCode() {
        return text(R.id.check_pic_code);
    }

    public String getGoogleCode() {
        return text(R.id.check_google_code);
    }
}
