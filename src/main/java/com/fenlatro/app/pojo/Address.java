/*
 * Holds one delivery address as the server sends it. The four region levels are City objects, each
 * carrying its code and name, and the remaining fields are plain strings plus an int is_default
 * flag.
 */
package com.fenlatro.app.pojo;

import com.fenlatro.app.mall.db.City;

/**
 * A delivery address: name and mobile of the contact, detail the street address.
 */
public class Address {

    public String id;
    /**
     * Regions run from widest (province) to narrowest (town); each City's getId is its code and
     * getName its display name.
     */
    public City province;
    public City city;
    public City county;
    public City town;
    public String detail;
    public String name;
    public String mobile;
    public String zipcode;
    public int is_default;

    public String getId() {
        return id;
    }

    public City getProvince() {
        return province;
    }

    public City getCity() {
        return city;
    }

    public City getCounty() {
        return county;
    }

    public City getTown() {
        return town;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getZipcode() {
        return zipcode;
    }

    public int getIs_default() {
        return is_default;
    }
}
