package com.fenlatro.app.pojo;

import java.util.List;

/**
 * Balance changes, newest last: type is recharge, withdrawal, transfer_in, transfer_out or pay.
 */
public class WalletHistory {

    public List<Item> list;

    public static class Item {
        public String type;
        public double amount;
        public double balance;
    }
}
