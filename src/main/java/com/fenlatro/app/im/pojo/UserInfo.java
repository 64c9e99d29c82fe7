/*
 * Plain data holder for one user's uid, username, nickname and avatar.
 */
package com.fenlatro.app.im.pojo;

public class UserInfo {

    public String uid;
    public String username;
    public String nickname;
    public String avatar;
}
