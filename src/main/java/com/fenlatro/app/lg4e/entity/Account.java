/*
 * Plain data holder whose public fields Gson fills by name from the server's sign-in answer.
 * LoginPresenter parses that answer straight into this class before saving it as an account row.
 * Every field is public. Some fields have only a getter and some have neither a getter nor a
 * setter, so those are set by parsing or by direct field access.
 */
package com.fenlatro.app.lg4e.entity;

/**
 * A signed-in account, one row of the account table (AccountDao). The server's sign-in answer
 * carries the same field names. loginUser is the name typed at sign-in, account the server's
 * account name and innerAccount its user id; current is 1 for the account signed in now.
 */
public class Account {

    /**
     * Row key; when two saved accounts share a createTime, loadAccounts lists the one with the
     * higher id first.
     */
    public Long id;
    public String loginUser;
    /**
     * Sent together with loginUser by loginByToken, which signs in again without a password.
     */
    public String accessToken;
    public String innerAccount;
    public String account;
    public String nickName;
    public String ico;
    public String gender;
    public String birthday;
    public String province;
    public String city;
    public String county;
    public String town;
    public String province_code;
    public String city_code;
    public String county_code;
    public String town_code;
    public String address;
    /**
     * Main sort key of the saved account list, newest first. It is a boxed Long, so it stays null
     * when the parsed answer has no such field.
     */
    public Long createTime;
    /**
     * A primitive int, so it is 0 until set; an account freshly parsed from a sign-in answer is
     * therefore not marked current.
     */
    public int current;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getInnerAccount() {
        return innerAccount;
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getTown() {
        return town;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCounty_code() {
        return county_code;
    }

    public String getTown_code() {
        return town_code;
    }

    public String getAddress() {
        return address;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
