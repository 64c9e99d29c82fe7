/*
 * Debug screen built in code: an edit box filled with the current API address and a save button
 * that stores the trimmed text and closes the screen.
 */
package com.fenlatro.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenlatro.app.util.AppSettings;
import com.fenlatro.app.util.LanguageUtil;
import com.jiaoxuanshopnew.app.R;

/**
 * Debug screen: sets the address of the server the app talks to.
 */
public class ApiSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is applied before super.onCreate so that the save label resolves in it.
        LanguageUtil.apply(this);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText url = new EditText(this);
        url.setText(AppSettings.getApiUrl());
        Button save = new Button(this);
        save.setText(R.string.save);
        save.setOnClickListener(v -> {
            // Existing clients pick this up on each call, but only its scheme, host and port.
            AppSettings.setApiUrl(url.getText().toString().trim());
            finish();
        });
        root.addView(url);
        root.addView(save);
        setContentView(root);
    }
}
