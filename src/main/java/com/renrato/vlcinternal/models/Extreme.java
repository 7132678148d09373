/*
 * Serializable, read-only section record: a title, a player, a user agent and the URL that
 * XtremeFragment downloads. No field has a setter.
 */
package com.renrato.vlcinternal.models;

import java.io.Serializable;

public class Extreme implements Serializable {

    private String title;
    private String player;
    private String user_agent;
    /**
     * Address of the entry's M3U playlist.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPlayer() {
        return player;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public String getUrl() {
        return url;
    }
}
