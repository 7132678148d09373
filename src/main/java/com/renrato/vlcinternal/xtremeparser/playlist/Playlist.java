/*
 * Builds an in-memory list of entries from M3U text in one forward pass. parse reads lines, hands
 * each #EXTINF line's text to parseInfo, and pairs the resulting map with the next address line to
 * make a PlaylistEntry. The only state carried between lines is that pending map. Entries keep
 * file order, and getPlaylistEntries returns the live list that add appends to.
 */
package com.renrato.vlcinternal.xtremeparser.playlist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Playlist {

    private static final String EXTINF = "#EXTINF:";
    /**
     * Captures key="value" pairs: keys of letters, digits, underscore or hyphen, and values up to
     * the next double quote. Unquoted values and the bare duration are not matched.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    private final List<PlaylistEntry> playlistEntries = new ArrayList<>();

    public List<PlaylistEntry> getPlaylistEntries() {
        return playlistEntries;
    }

    public void add(PlaylistEntry entry) {
        playlistEntries.add(entry);
    }

    /**
     * Reads an M3U playlist: each address line becomes an entry carrying the values of the
     * #EXTINF line before it, if any. Other # lines and blank lines are skipped.
     */
    public static Playlist parse(Reader reader) throws IOException {
        Playlist playlist = new Playlist();
        BufferedReader in = new BufferedReader(reader);
        Map<String, String> info = null;
        String line;
        while ((line = in.readLine()) != null) {
            // Removes a byte-order mark wherever it appears on the line and then trims, so a BOM
            // on the first line does not hide the #EXTINF prefix.
            line = line.replace("\uFEFF", "").trim();
            if (line.startsWith(EXTINF)) {
                info = parseInfo(line.substring(EXTINF.length()));
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                // Each address without a preceding #EXTINF gets its own empty map, so get returns
                // null for every key and no map is shared between entries.
                playlist.add(new PlaylistEntry(info != null ? info : new HashMap<String, String>(), line));
                // Clearing the pending map makes one #EXTINF apply only to the next address; if
                // two #EXTINF lines come in a row, only the second counts.
                info = null;
            }
        }
        return playlist;
    }

    private static Map<String, String> parseInfo(String info) {
        int comma = -1;
        boolean quoted = false;
        // Finds the first comma outside double quotes, and the loop stops once one is found. For
        // -1 tvg-name="A, B" group-title="News",Channel 1 the comma inside "A, B" is skipped and
        // the one before Channel 1 is chosen.
        for (int i = 0; i < info.length() && comma == -1; i++) {
            char c = info.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                comma = i;
            }
        }
        Map<String, String> values = new HashMap<>();
        // Attributes are read only from the text before that comma, so the title never yields
        // attributes. With no comma, or with an unclosed quote, the whole string is scanned. A
        // repeated key keeps its last value.
        Matcher matcher = ATTRIBUTE.matcher(comma == -1 ? info : info.substring(0, comma));
        while (matcher.find()) {
            values.put(matcher.group(1), matcher.group(2));
        }
        if (comma != -1) {
            // The title is put in last, so it overwrites any attribute literally named
            // playlist_metadata; in the example above it holds "Channel 1".
            values.put("playlist_metadata", info.substring(comma + 1).trim());
        }
        return values;
    }
}
