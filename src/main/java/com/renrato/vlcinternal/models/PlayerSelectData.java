/*
 * Holds one selectable player entry: a title plus either a checked flag or an int image, depending
 * on which constructor is used.
 */
package com.renrato.vlcinternal.models;

public class PlayerSelectData {

    public String title;
    public boolean isChecked;

    public int image;

    public PlayerSelectData(String title, boolean isChecked) {
        this.title = title;
        this.isChecked = isChecked;
    }

    public PlayerSelectData(String title, int image) {
        this.title = title;
        this.image = image;
    }
}
