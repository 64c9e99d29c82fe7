package com.fenlatro.app.lg4e.ui.fragment.login;

import com.fenlatro.app.util.LanguageUtil;

/**
 * Reloads the sign-in screen in the language just picked.
 */
public class LoginLanguageCallback implements LanguageUtil.Callback {

    private final LoginFragment fragment;

    public LoginLanguageCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLanguageChanged(String language) {
        fragment.getHoldingActivity().recreate();
    }
}
