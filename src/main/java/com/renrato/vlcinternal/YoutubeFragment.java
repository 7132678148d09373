/*
 * Reuses GridFragment's arguments and list but switches to single-column tube mode and replaces
 * play(). The entry's URL field is used as a video id, and no user agent or chooser is involved.
 */
package com.renrato.vlcinternal;

import android.content.Intent;
import android.net.Uri;

import com.renrato.vlcinternal.models.Channels;

import java.util.ArrayList;

/**
 * The channel list in YouTube mode: each entry's url is a video id, and a tap opens the video.
 */
public class YoutubeFragment extends GridFragment {

    public static YoutubeFragment newInstance(ArrayList<Channels> channels, int i, String player, String userAgent) {
        YoutubeFragment fragment = new YoutubeFragment();
        // Builds the bundle through GridFragment.newInstance so both classes share argument keys;
        // the null Own would be dropped there anyway.
        fragment.setArguments(GridFragment.newInstance(channels, i, player, userAgent, null).getArguments());
        return fragment;
    }

    @Override
    protected boolean isTubeMode() {
        return true;
    }

    @Override
    protected void play(Channels channel) {
        // The id is appended unencoded as the watch page's v parameter, and ACTION_VIEW lets the
        // system choose an app or browser to open it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + channel.getUrl())));
    }
}
