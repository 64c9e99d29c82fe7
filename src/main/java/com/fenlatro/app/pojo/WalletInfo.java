/*
 * Plain data holder with only a balance, as a double.
 */
package com.fenlatro.app.pojo;

public class WalletInfo {

    public double balance;
}
