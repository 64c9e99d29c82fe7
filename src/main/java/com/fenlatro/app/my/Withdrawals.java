package com.fenlatro.app.my;

public class Withdrawals {

    /**
     * A withdrawal method, such as a bank card.
     */
    public static class WithdrawalItem {
        public String id;
        public String name;
    }
}
