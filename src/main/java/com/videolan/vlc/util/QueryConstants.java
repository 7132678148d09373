/*
 * Static and shared by the whole process; PlayerTest sets it before each test and resets it
 * afterwards.
 */
package com.videolan.vlc.util;

public class QueryConstants {
    /**
     * User-Agent sent to the stream; the tab that plays a stream sets it from its entry.
     */
    public static String userAgent = "";
}
