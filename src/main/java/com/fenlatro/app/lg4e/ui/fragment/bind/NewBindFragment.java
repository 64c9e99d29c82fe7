package com.fenlatro.app.lg4e.ui.fragment.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlatro.app.base.activity.ContentActivity;
import com.fenlatro.app.base.mvp.BaseFragment;
import com.jiaoxuanshopnew.app.R;

/**
 * Binds a QQ or WeChat identity (the Bundle argument: type, openid, nickname) to an account.
 */
public class NewBindFragment extends BaseFragment<Object> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle identity = getArguments().getParcelable(ContentActivity.PARAM);
        return titleView(getString(R.string.bind_title, identity.getString("nickname")));
    }
}
