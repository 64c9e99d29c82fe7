/*
 * Builds its layout in code: a vertical LinearLayout holding a title TextView above a WebView. The
 * WebView loads the agreement path of the configured API base URL with the intent's type as the
 * query value.
 */
package com.fenlatro.app.my.agreement;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatro.app.util.AppSettings;
import com.fenlatro.app.util.LanguageUtil;

/**
 * Shows the server's agreement page of the intent's type ("private" or "register") under its title.
 */
public class AgreementWeb extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved language is applied before super.onCreate and before any view exists, so the
        // activity's resources already use the picked locale.
        LanguageUtil.apply(this);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        WebView web = new WebView(this);
        // The type extra is appended as given; a missing extra makes the query read type=null.
        web.loadUrl(AppSettings.getApiUrl() + "api/agreement?type=" + getIntent().getStringExtra("type"));
        root.addView(title);
        root.addView(web);
        setContentView(root);
    }
}
