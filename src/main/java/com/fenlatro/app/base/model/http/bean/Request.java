package com.fenlatro.app.base.model.http.bean;

import com.fenlatro.app.lg4e.entity.Account;

import app.core.main.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of one call. A new request already holds the common fields: the signed-in account's
 * token, when there is one.
 */
public class Request {

    public Map<String, String> map = new HashMap<>();

    public Request() {
        Account account = NetworkManager.getInstance().getAccount();
        if (account != null && account.accessToken != null) {
            map.put("token", account.accessToken);
        }
    }
}
