/*
 * Plays one URL at a time on a given surface. Each Start releases any earlier player, creates a
 * new one and begins playback as soon as asynchronous preparation finishes.
 */
package com.fenlato.manger;

import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class Player {
    private IjkMediaPlayer mMediaPlayer;

    public void Start(String url, SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setDataSource(url);
        mMediaPlayer.setDisplay(holder);
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.start();
            }
        });
        // Returns at once; the listener set above starts playback once the player is ready.
        mMediaPlayer.prepareAsync();
    }
}
