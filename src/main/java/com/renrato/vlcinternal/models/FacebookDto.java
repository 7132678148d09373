/*
 * Serializable. status and data have no setters, so only tag can change after an instance is
 * built, which lets each item be labelled without touching the fields that decide how it is shown.
 */
package com.renrato.vlcinternal.models;

import java.io.Serializable;

/**
 * A drawer sticky item from the settings: shown when status is true; data is its text, page or
 * address. The tag is set by HomeScreen, not read from the server.
 */
public class FacebookDto implements Serializable {

    private boolean status;
    private String data;
    private String tag;

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
