/*
 * Plain data holder: company, number and a list of trace strings.
 */
package com.fenlatro.app.pojo;

import java.util.List;

public class LogisticsBean {

    public String company;
    public String number;
    public List<String> traces;
}
