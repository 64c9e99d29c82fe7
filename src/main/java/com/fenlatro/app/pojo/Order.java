package com.fenlatro.app.pojo;

import java.util.List;

/**
 * A page of orders.
 */
public class Order {

    public List<OrderDetail> list;

    /**
     * status: 0 unpaid, 1 paid, 2 shipped, 3 received, 4 cancelled, 5 refunding, 6 return applied.
     */
    public static class OrderDetail {
        public String id;
        public String order_no;
        public String title;
        public double amount;
        public int status;
        public String evaluation;
    }
}
