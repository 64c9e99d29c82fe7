/*
 * Plain data holder: an amount and a list of way names.
 */
package com.fenlatro.app.pojo;

import java.util.List;

public class OrderPayRule {

    public double amount;
    public List<String> ways;
}
