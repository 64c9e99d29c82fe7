package com.fenlatro.app.pojo;

import java.util.List;

public class WithdrawalsInfo {

    public double balance;
    public double fee_rate;

    /**
     * A withdrawal to apply for; method is the id of a withdrawal method.
     */
    public static class Info {
        public String wallet_type;
        public String amount;
        public String method;
    }

    public static class Record {
        public List<Item> list;
    }

    /**
     * status: 0 pending, 2 cancelled.
     */
    public static class Item {
        public String id;
        public double amount;
        public double fee;
        public int status;
    }
}
