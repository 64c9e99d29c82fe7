package com.fenlatro.app.pojo;

/**
 * An after-sale return of a received order, with the id of one of the reject reasons.
 */
public class OrderRejectInfo {

    public String id;
    public String reason;
    public String content;

    public static class RejectReason {
        public String id;
        public String name;
    }
}
