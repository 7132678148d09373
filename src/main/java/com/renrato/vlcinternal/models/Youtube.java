package com.renrato.vlcinternal.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Youtube implements Serializable {

    private String title;
    private ArrayList<Channels> channel;
    private String player;
    private String user_agent;

    public String getTitle() {
        return title;
    }

    public ArrayList<Channels> getChannel() {
        return channel;
    }

    public String getPlayer() {
        return player;
    }

    public String getUser_agent() {
        return user_agent;
    }
}
