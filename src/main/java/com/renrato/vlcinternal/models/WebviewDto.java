/*
 * Serializable pair of title and url read through getters; the class itself offers no way to set
 * them.
 */
package com.renrato.vlcinternal.models;

import java.io.Serializable;

public class WebviewDto implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
