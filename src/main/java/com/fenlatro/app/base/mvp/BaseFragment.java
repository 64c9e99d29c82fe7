/*
 * Base of the screens that ContentActivity hosts. It keeps the attached activity and runs the
 * initViews and initEvents hooks once the view exists. It opens other screens by starting a new
 * ContentActivity with a fragment class name, and shows messages as toasts.
 */
package com.fenlatro.app.base.mvp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.fenlatro.app.base.activity.ContentActivity;
import com.fenlatro.app.common.toast.ToastUtil;

/**
 * A screen shown by ContentActivity. initViews and initEvents run once the view exists.
 */
public abstract class BaseFragment<P> extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes attachment to an Activity; mActivity is null before onAttach.
        mActivity = (Activity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initEvents();
    }

    public void initViews() {
    }

    public void initEvents() {
    }

    public Activity getHoldingActivity() {
        return mActivity;
    }

    /**
     * Opens the named fragment in a new ContentActivity.
     */
    public static Intent getEmptyIntent(Context context, String fragmentName) {
        // The name must be a Fragment class name that Fragment.instantiate can load;
        // ContentActivity reads it from the FRAGMENT extra.
        return new Intent(context, ContentActivity.class).putExtra(ContentActivity.FRAGMENT, fragmentName);
    }

    public void targetFragment(String fragmentName) {
        startActivity(getEmptyIntent(mActivity, fragmentName));
    }

    public void targetFragment4P(String fragmentName, Parcelable param) {
        // ContentActivity copies PARAM into the new fragment's arguments under the same key.
        startActivity(getEmptyIntent(mActivity, fragmentName).putExtra(ContentActivity.PARAM, param));
    }

    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }

    public void showMsg(int res) {
        ToastUtil.show(getString(res));
    }

    public void showResult(String result) {
        ToastUtil.show(result);
    }

    /**
     * Finishes the whole hosting activity, not just this fragment.
     */
    public void onBackPressed() {
        mActivity.finish();
    }

    /**
     * The whole view of a screen that shows only its title.
     */
    protected View titleView(String title) {
        TextView view = new TextView(mActivity);
        view.setText(title);
        // The text size of 18 is in sp, while the padding of 48 is in pixels, as the TextView
        // setters take them.
        view.setTextSize(18);
        view.setPadding(48, 48, 48, 48);
        return view;
    }
}
