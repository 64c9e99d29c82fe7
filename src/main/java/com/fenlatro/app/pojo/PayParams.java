package com.fenlatro.app.pojo;

/**
 * A pay number issued by the server; status 1 once paid.
 */
public class PayParams {

    public String pay_no;
    public double amount;
    public String way;
    public int status;
}
