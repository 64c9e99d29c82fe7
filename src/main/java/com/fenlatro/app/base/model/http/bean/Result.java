package com.fenlatro.app.base.model.http.bean;

/**
 * The server's answer to every call: status 1 is success, anything else carries a message.
 */
public class Result<T> {

    public int status;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return status == 1;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
