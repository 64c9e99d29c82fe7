/*
 * Wraps a single guid string as received, with a getter.
 */
package com.fenlatro.app.pojo;

public class Guid {

    public String guid;

    public String getGuid() {
        return guid;
    }
}
