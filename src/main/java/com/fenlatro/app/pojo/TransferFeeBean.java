/*
 * Groups transfer data types: the fee rate, a transfer request given by username and amount, and a
 * page of records with from, to, amount and fee.
 */
package com.fenlatro.app.pojo;

import java.util.List;

public class TransferFeeBean {

    public double fee_rate;

    public static class TransferInfo {
        public String username;
        public String amount;
    }

    public static class TransferRecord {
        public List<Item> list;
    }

    public static class Item {
        public String from;
        public String to;
        public double amount;
        public double fee;
    }
}
