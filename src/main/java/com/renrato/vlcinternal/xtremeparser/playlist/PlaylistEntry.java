/*
 * Pairs a stream address with its info map. The map passed in is kept as given, not copied, and
 * get looks keys up in it, which gives null for absent keys in the HashMaps that Playlist
 * supplies.
 */
package com.renrato.vlcinternal.xtremeparser.playlist;

import java.util.Map;

/**
 * One playlist item: its stream address and the #EXTINF values (attributes under their own keys,
 * the title under "playlist_metadata").
 */
public class PlaylistEntry {

    private final Map<String, String> values;
    private final String url;

    public PlaylistEntry(Map<String, String> values, String url) {
        this.values = values;
        this.url = url;
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUrl() {
        return url;
    }
}
