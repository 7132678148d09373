/*
 * Process-wide singleton that the launcher fills with settings and category and that later screens
 * read back. getInstance creates the one instance lazily under the class lock. The getters and
 * setters themselves are not synchronized, and they accept null.
 */
package com.renrato.vlcinternal.models;

import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;

import java.util.ArrayList;

/**
 * Holds what the launcher loaded (settings, category) and the playlists loaded so far, for the
 * life of the process.
 */
public class SessionManager {

    private static SessionManager instance;
    private SettingsDto settingsDto;
    private Category category;
    /**
     * Created empty along with the manager and returned as the live list, so callers add playlists
     * to it directly.
     */
    private ArrayList<Playlist> playlistArrayList = new ArrayList<>();

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public SettingsDto getSettingsDto() {
        return settingsDto;
    }

    public void setSettingsDto(SettingsDto settingsDto) {
        this.settingsDto = settingsDto;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public ArrayList<Playlist> getPlaylistArrayList() {
        return playlistArrayList;
    }
}
