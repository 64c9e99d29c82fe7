/*
 * Plain data holder for a user's uid, username and nickname.
 */
package com.fenlatro.app.pojo;

public class TransferUserBean {

    public String uid;
    public String username;
    public String nickname;
}
