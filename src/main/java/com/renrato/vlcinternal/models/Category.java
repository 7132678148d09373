/*
 * Serializable holder of four lists of sections, one per kind, with getters only. No constructor
 * or setter assigns the lists, so each stays null unless it is set by reflection.
 */
package com.renrato.vlcinternal.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {

    private ArrayList<WebviewDto> webview;
    private ArrayList<Own> own;
    private ArrayList<Extreme> extreme;
    private ArrayList<Youtube> youtube;

    public ArrayList<WebviewDto> getWebview() {
        return webview;
    }

    public ArrayList<Own> getOwn() {
        return own;
    }

    public ArrayList<Extreme> getExtreme() {
        return extreme;
    }

    public ArrayList<Youtube> getYoutube() {
        return youtube;
    }
}
