package com.fenlatro.app.pojo;

/**
 * Which sign-in options the screen offers; 1 shows an option.
 */
public class XsyConfigBean {

    public int app_login_qq;
    public int app_login_wx;
    public int phone_number;

    public int getApp_login_qq() {
        return app_login_qq;
    }

    public int getApp_login_wx() {
        return app_login_wx;
    }

    public int getPhone_number() {
        return phone_number;
    }
}
