package com.fenlatro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenlatro.app.lg4e.ui.fragment.login.LoginFragment;
import com.fenlatro.app.util.LanguageUtil;
import com.jiaoxuanshopnew.app.R;

import app.core.main.NetworkManager;

/**
 * The main screen, and the app's launcher: started from the launcher with nobody signed in, it
 * opens the sign-in screen instead.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LanguageUtil.apply(this);
        super.onCreate(savedInstanceState);
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && NetworkManager.getInstance().getAccount() == null) {
            startActivity(LoginFragment.getIntent(this));
            finish();
            return;
        }
        TextView text = new TextView(this);
        text.setText(R.string.main_signed_in);
        setContentView(text);
    }
}
