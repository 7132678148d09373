/*
 * Feeds Playlist.parse an M3U text with a byte-order mark, blank lines, a comment, padded text, an
 * #EXTINF line without a title and a URL without any #EXTINF, and checks the entries it yields.
 */
package com.renrato.vlcinternal.xtremeparser.playlist;

import org.junit.Test;

import java.io.StringReader;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PlaylistTest {

    @Test
    public void parsesEntriesWithAndWithoutInfo() throws Exception {
        List<PlaylistEntry> entries = Playlist.parse(new StringReader("\uFEFF#EXTM3U\n\n"
                + "#EXTINF:-1 tvg-id=\"a.b\" group-title=\"News, World\",  News One \n"
                + " http://a/1.ts \n# comment\n"
                + "#EXTINF:-1 tvg-logo=\"x\"\nhttp://a/2.ts\n"
                + "http://a/3.ts\n")).getPlaylistEntries();
        // Blank lines and comment lines make no entries; each URL line makes one.
        assertEquals(3, entries.size());
        assertEquals("http://a/1.ts", entries.get(0).getUrl());
        assertEquals("a.b", entries.get(0).get("tvg-id"));
        // A comma inside a quoted attribute stays part of its value and does not end the
        // attributes.
        assertEquals("News, World", entries.get(0).get("group-title"));
        // The title after the attributes is trimmed: "  News One " becomes "News One".
        assertEquals("News One", entries.get(0).get("playlist_metadata"));
        assertEquals("x", entries.get(1).get("tvg-logo"));
        // An #EXTINF line with no title part leaves playlist_metadata unset.
        assertNull(entries.get(1).get("playlist_metadata"));
        assertEquals("http://a/3.ts", entries.get(2).getUrl());
        // A URL that has no #EXTINF line gets no attributes.
        assertNull(entries.get(2).get("tvg-logo"));
    }
}
