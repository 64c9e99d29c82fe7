package com.fenlatro.app.base.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.fenlatro.app.util.LanguageUtil;

/**
 * Shows the fragment named in its intent; the intent's PARAM goes to the fragment's arguments.
 */
public class ContentActivity extends Activity {

    public static final String FRAGMENT = "fragment";
    public static final String PARAM = "param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LanguageUtil.apply(this);
        super.onCreate(savedInstanceState);
        // After a recreate the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putParcelable(PARAM, getIntent().getParcelableExtra(PARAM));
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT), args);
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
