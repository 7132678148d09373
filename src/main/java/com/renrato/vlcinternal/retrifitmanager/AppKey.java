/*
 * Holds one app key string, set once in the constructor and exposed by no getter.
 */
package com.renrato.vlcinternal.retrifitmanager;

public class AppKey {

    private String app_key;

    public AppKey(String app_key) {
        this.app_key = app_key;
    }
}
