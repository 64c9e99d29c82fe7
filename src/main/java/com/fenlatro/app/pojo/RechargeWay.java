package com.fenlatro.app.pojo;

import java.util.List;

/**
 * A recharge to pay: its amount and the pay way.
 */
public class RechargeWay {

    public String amount;
    public String way;

    public static class RecharRule {
        public double min;
        public double max;
        public List<String> ways;
    }

    public static class RechargeHistory {
        public List<PayParams> list;
    }
}
