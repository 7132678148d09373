/*
 * Full-screen activity that plays the URI from its launching Intent in the platform VideoView. It
 * sends the shared QueryConstants.userAgent as the User-Agent header. The static start() builds
 * that Intent, and any playback error shows a toast and closes the activity.
 */
package com.libv.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.videolan.vlc.util.QueryConstants;

import java.util.HashMap;
import java.util.Map;

public class VLCVideoPlayerActivity extends Activity {

    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, VLCVideoPlayerActivity.class);
        intent.setData(uri);
        // A context that is not an activity has no task to join, so NEW_TASK is needed to launch
        // from one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        VideoView videoView = new VideoView(this);
        setContentView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VLCVideoPlayerActivity.this, "Unable to play this stream", Toast.LENGTH_LONG).show();
                finish();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        Map<String, String> headers = new HashMap<>();
        // The static is read here, at creation, so callers must set QueryConstants.userAgent
        // before launching; GridFragment.play does this.
        headers.put("User-Agent", QueryConstants.userAgent);
        videoView.setVideoURI(getIntent().getData(), headers);
        videoView.requestFocus();
        // Called before preparation ends; VideoView keeps the request and starts playing once it
        // is prepared.
        videoView.start();
    }
}
