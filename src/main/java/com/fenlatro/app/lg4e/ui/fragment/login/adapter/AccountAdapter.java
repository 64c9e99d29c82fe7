/*
 * Feeds a list widget from the account list it is given, one row per account labelled with
 * loginUser. The list is held by reference, so changes made to it elsewhere appear once the
 * adapter is refreshed. Each row's button calls the presenter's loginWithAccount, which hands the
 * account back to the view.
 */
package com.fenlatro.app.lg4e.ui.fragment.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlatro.app.lg4e.entity.Account;
import com.fenlatro.app.lg4e.ui.fragment.login.ILoginPresenter;
import com.jiaoxuanshopnew.app.R;

import java.util.List;

/**
 * The saved accounts of the name drop-down. Each row's sign-in button signs in with that account.
 */
public class AccountAdapter extends BaseAdapter {

    private final List<Account> accounts;
    private final Context context;
    private final ILoginPresenter presenter;

    public AccountAdapter(List<Account> accounts, Context context, ILoginPresenter presenter) {
        this.accounts = accounts;
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given. Its click listener is set again on every call, so a
        // reused row signs in with the account it shows now, not the one it first showed.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_account, parent, false);
        Account account = accounts.get(position);
        ((TextView) view.findViewById(R.id.item_account_name)).setText(account.loginUser);
        view.findViewById(R.id.item_account_login).setOnClickListener(v -> presenter.loginWithAccount(account));
        return view;
    }
}
