/*
 * Plain data holder for a rating: order id, star count and text.
 */
package com.fenlatro.app.pojo;

public class Evaluation {

    public String order_id;
    public int star;
    public String content;
}
