/*
 * String constants shared by player selection: the preference key for the stored default, and
 * player titles that must match the PlayerSelectData titles for playVideo's switch to launch
 * anything.
 */
package com.renrato.vlcinternal.utils;

public class Const {
    public static final String DEFAULT_PLAYER="DefaultPlayer";
    public static final String VLC="VLC Player";
    public static final String IJK="IJK Player";
    public static final String OXY="OxyCast";
    public static final String XMTV="XMTV";
    public static final String MX="MX Player";
    public static final int GRIDVIEW=1,LISTVIEW=2;

}
