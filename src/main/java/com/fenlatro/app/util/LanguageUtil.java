/*
 * Stores the language picked in a two-item dialog under the language preference. It applies that
 * language by setting the locale on a context's resource configuration, then notifies the
 * callback.
 */
package com.fenlatro.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.jiaoxuanshopnew.app.R;

import java.util.Locale;

/**
 * The app's language: the one picked in the language dialog, else the device's. Each screen
 * applies it before it builds its views.
 */
public class LanguageUtil {

    public interface Callback {
        void onLanguageChanged(String language);
    }

    /**
     * Indexed by the dialog's item position, so the order must match the labels in
     * showLanguageDialog: item 0 stores zh, item 1 stores en.
     */
    private static final String[] LANGUAGES = {"zh", "en"};

    public static void showLanguageDialog(Activity activity, Callback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.change_lang)
                .setItems(new String[]{"简体中文", "English"}, (dialog, which) -> {
                    // commit returns only after the write completes, so the choice is stored
                    // before apply reads it and before the callback, e.g. an activity recreate,
                    // runs.
                    PrefsUtil.getEditor(activity).putString("language", LANGUAGES[which]).commit();
                    apply(activity);
                    callback.onLanguageChanged(LANGUAGES[which]);
                })
                .show();
    }

    public static void apply(Context context) {
        // With no saved choice the configuration is left untouched and the device language stays.
        String language = PrefsUtil.get(context).getString("language", null);
        if (language != null) {
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(new Locale(language));
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
