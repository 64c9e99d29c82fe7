/*
 * Registration screen whose whole view is what the base fragment's titleView builds from the
 * register string.
 */
package com.fenlatro.app.lg4e.ui.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlatro.app.base.mvp.BaseFragment;
import com.jiaoxuanshopnew.app.R;

public class RegisterFragment extends BaseFragment<Object> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return titleView(getString(R.string.register));
    }
}
