/*
 * Serializable, read-only channel entry with a name, an image link and a URL; GridFragment puts
 * lists of these into a Bundle, which needs Serializable.
 */
package com.renrato.vlcinternal.models;

import java.io.Serializable;

public class Channels implements Serializable {

    private String name;
    private String image_link;
    private String url;

    public String getName() {
        return name;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getUrl() {
        return url;
    }
}
