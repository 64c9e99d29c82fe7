package com.fenlatro.app.mall.db;

/**
 * A region at any level (province 1 to town 4); id is its code.
 */
public class City {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
