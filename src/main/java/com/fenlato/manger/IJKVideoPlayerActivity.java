/*
 * Plays a stream whose URL arrives as the "cat" intent extra, in a full-screen IjkVideoView with
 * on-screen volume, brightness and aspect-ratio controls tied to the media controller. onCreate
 * sets up the window and native libraries, then loadPlayer reads the extra and
 * startPlayerFromOwnServer builds the UI, strips a prefix from the URL, adds a User-agent header
 * and starts playback. A playback error opens a dialog whose Retry runs loadPlayer again. onStop
 * tears playback down unless background play is on, and onRestart rebuilds it. A separate path
 * hands a URL to an external player app, and the SurfaceHolder and IMediaPlayer callbacks mostly
 * just log.
 */
package com.fenlato.manger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netfifa2018soni.R;
import com.videolan.vlc.util.QueryConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The interface callbacks below run only for a player that registers this activity as its
 * listener; the IjkVideoView path installs its own anonymous error and info listeners instead.
 */
public class IJKVideoPlayerActivity extends Activity implements SurfaceHolder.Callback,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener {
    ProgressDialog progressDialog;
    /**
     * Created with the activity on the main thread; it posts the delayed runnable from the info
     * listener, and both back handlers cancel that runnable through it.
     */
    Handler handler = new Handler();
    ActionBar actionBar;
    AlertDialog alertDialog;
    //---------------
    // FFmpegPlayer
    //---------------
    private Player ffmpegPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Filled by onVideoSizeChanged and read by onPrepared; sizeKnown stays false until a size with
     * both sides non-zero arrives.
     */
    int videoWidth;
    int videoHeight;
    boolean sizeKnown = false;
    /**
     * Set in onBackPressed and read in onStop, so leaving by back releases playback even when
     * background play is enabled.
     */
    private boolean mBackPressed;
    private IjkVideoView videoView;
    /**
     * The free package is tried first and is also the one offered in the store dialog; the pro
     * package is only a fallback.
     */
    private String pknamefree = "com.mxtech.videoplayer.ad";
    private String pknamepro = "com.mxtech.videoplayer.pro";
    /**
     * Turned true by the first info event, so later info events post nothing.
     */
    private boolean isAdLoaded = false;
    private ImageView buttonScale;
    private LinearLayout layoutBright;
    private LinearLayout layoutVolume;
    private SeekBar seekbarBright;
    private SeekBar seekbarVolume;
    private TextView mToastTextView;
    private ImageView imageClose;
    private AndroidMediaController mMediaController;
    /**
     * Holds the last posted runnable so onBackClick and onBackPressed can remove it before the
     * activity finishes.
     */
    private Runnable runnable;

    protected void onStart() {
        super.onStart();
    }

    /**
     * Back after onStop, which released playback: it starts again from the same extra.
     */
    protected void onRestart() {
        super.onRestart();
        // A null view means the UI was never built because the extra was missing. With background
        // play on, onStop kept playback alive, so there is nothing to rebuild.
        if (videoView != null && !videoView.isBackgroundPlayEnabled()) {
            loadPlayer();
        }
    }

    @SuppressLint({"ShowToast", "NewApi"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, which only happens later in intUI,
        // so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The native libraries must be loaded before the video view creates an IjkMediaPlayer in
        // loadPlayer.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        loadPlayer();

    }

    private void loadPlayer() {
        // The extra carries the stream URL itself. When it is absent no layout is inflated and
        // nothing plays.
        String category = getIntent().getStringExtra("cat");
        if (category != null) {
            startPlayerFromOwnServer(category);
        }

    }

    private void intUI() {
        // Runs on every loadPlayer, so a Retry re-inflates the layout and replaces every view
        // reference and the controller.
        setContentView(R.layout.video_player);
        videoView = findViewById(R.id.video_view);
        buttonScale = findViewById(R.id.buttonScale);
        layoutBright = findViewById(R.id.layoutBright);
        layoutVolume = findViewById(R.id.layoutVolume);
        mToastTextView = findViewById(R.id.mToastTextView);
        seekbarBright = findViewById(R.id.seekbarBright);
        seekbarVolume = findViewById(R.id.seekbarVolume);
        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar range matches the music stream's index range. For example, a stream maximum of
        // 15 gives a 0..15 bar whose progress is used directly as the volume index.
        seekbarVolume.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekbarVolume.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekbarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 changes the volume without showing the system volume UI.
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        buttonScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleAspectRatio advances the view to its next mode and returns it; the label
                // for that mode is shown briefly through the controller.
                int aspectRatio = videoView.toggleAspectRatio();
                String aspectRatioText = MeasureHelper.getAspectRatioText(IJKVideoPlayerActivity.this, aspectRatio);
                mToastTextView.setText(aspectRatioText);
                mMediaController.showOnce(mToastTextView);
            }
        });
        // 255 matches the 0..255 range of the system brightness setting, so progress maps one to
        // one.
        seekbarBright.setMax(255);
        float curBrightnessValue = 0;
        try {
            // If the setting does not exist the value stays 0 and the bar starts at zero.
            curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        int screen_brightness = (int) curBrightnessValue;
        seekbarBright.setProgress(screen_brightness);
        seekbarBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes the device-wide brightness setting, so the change remains after this
                // activity closes.
                android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The controller must exist before the listeners below and the scale button's click
        // handler use it.
        mMediaController = new AndroidMediaController(this);
        videoView.setMediaController(mMediaController);
        mMediaController.setOnShownListener(new AndroidMediaController.OnShownListener() {
            @Override
            public void onShown() {
                // The brightness panel is hidden in both states, so only the volume bar and scale
                // button follow the controller's visibility.
                layoutBright.setVisibility(View.GONE);
                layoutVolume.setVisibility(View.VISIBLE);
                buttonScale.setVisibility(View.VISIBLE);
            }
        });
        mMediaController.setOnHiddenListener(new AndroidMediaController.OnHiddenListener() {
            @Override
            public void onHidden() {
                layoutBright.setVisibility(View.GONE);
                layoutVolume.setVisibility(View.GONE);
                buttonScale.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds an explicit view intent for each of the two external player packages. It launches the
     * first one that is installed, or offers the store page for the free package.
     */
    private void startMx(String url) {

        Intent urlIntentfree = new Intent(Intent.ACTION_VIEW);
        urlIntentfree.setComponent(new ComponentName(pknamefree,
                "com.mxtech.videoplayer.ad.ActivityScreen"));
        urlIntentfree.setData(Uri.parse(url));
        urlIntentfree.putExtra("decode_mode", (byte) 2);
        urlIntentfree.putExtra("title", getString(R.string.app_name));

        Intent urlIntentpro = new Intent(Intent.ACTION_VIEW);
        urlIntentfree.putExtra("secure_uri", true);
        urlIntentpro.setComponent(new ComponentName(pknamepro,
                "com.mxtech.videoplayer.ActivityScreen"));
        urlIntentpro.setData(Uri.parse(url));
        urlIntentfree.putExtra("decode_mode", (byte) 2);
        urlIntentfree.putExtra("title", getString(R.string.app_name));
        urlIntentpro.putExtra("secure_uri", true);


        if (isPackageExisted(pknamefree)) {
            startActivity(urlIntentfree);
        } else if (isPackageExisted(pknamepro)) {
            startActivity(urlIntentpro);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You Must Install MX player to view this Channel install it now");
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // A market: URI opens the store listing for the given package id.
                            intent.setData(Uri.parse("market://details?id=" + pknamefree));
                            startActivity(intent);
                        }
                    });

            builder.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Scans every installed application for an exact package-name match and returns false when
     * none matches. Flag 0 requests no extra metadata.
     */
    public boolean isPackageExisted(String targetPackage) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    //===================
    //
    //Self Made Server
    //
    //===================
    private void startPlayerFromOwnServer(final String category) {
        intUI();
        String url = category;
        if (url.startsWith("rtmp://$OPT:rtmp-raw=")) {
            url = url.substring("rtmp://$OPT:rtmp-raw=".length());
        }
        videoView.setMediaController(mMediaController);

        Map<String, String> headers = new HashMap<>();
        // The User-agent value from QueryConstants is sent as a request header with the stream
        // request.
        headers.put("User-agent", QueryConstants.userAgent);
        videoView.setVideoURI(Uri.parse(url), headers);
        videoView.requestFocus();
        videoView.start();
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            public boolean onError(IMediaPlayer mp, int what,
                                   int extra) {
                AlertDialog.Builder builder = new AlertDialog.Builder(IJKVideoPlayerActivity.this);
                // The dialog cannot be cancelled, so the user must choose. Retry re-reads the
                // extra and rebuilds the whole UI, while Exit finishes the activity.
                builder.setCancelable(false);
                builder.setMessage("Seems link is offline now.You can exit or retry.")
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                loadPlayer();
                            }
                        }).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                // Returning false reports the error as unhandled to the view.
                return false;
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, final int what, int extra) {
                // Only the first info event does anything. The flag is set at once, and the posted
                // runnable, due 3000 ms later, is kept in the field so the back handlers can
                // cancel it if it is still pending.
                if (!isAdLoaded) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            isAdLoaded = true;
                        }
                    };
                    // run the runnable
                    if (runnable != null) {
                        handler.postDelayed(runnable, 3000);
                    }
                    isAdLoaded = true;
                }
                return false;
            }
        });
    }

    /**
     * Removes any pending runnable first so it cannot run after the activity has finished.
     */
    public void onBackClick(View v) {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        finish();
    }

    // Implement SurfaceHolder.Callback
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Reads the same "cat" extra as loadPlayer and passes it, with the surfaceHolder field, to
        // ffmpegPlayer.
        String category = getIntent().getExtras().getString("cat");
        ffmpegPlayer.Start(category, surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("sam:", "onBufferingUpdate");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("sam:", "onBufferingUpdate");
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // A zero width or height is ignored, so sizeKnown becomes true only for a real frame size.
        if (width == 0 || height == 0) {
            return;
        }
        sizeKnown = true;
        videoWidth = width;
        videoHeight = height;
        Log.e("sam:", "onBufferingUpdate");
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.e("sam:", "onBufferingUpdate");
        if (sizeKnown) {
            // Fixes the surface buffer to the known video size before playback starts; otherwise
            // the surface keeps its default size.
            surfaceHolder.setFixedSize(videoWidth, videoHeight);
        }
        mp.start();

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.e("sam:", "onBufferingUpdate");
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer arg0, int percent) {
        Log.e("sam:", "onBufferingUpdate");
    }

    public void onBackPressed() {
        // Because the flag is set first, the branch at the next check always runs and playback is
        // released whatever the background setting. onStop then sees the flag too.
        mBackPressed = true;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // Without a view there is no playback to release, so only the default back behaviour runs.
        if (videoView == null) {
            super.onBackPressed();
            return;
        }
        if (mBackPressed || !videoView.isBackgroundPlayEnabled()) {
            videoView.stopPlayback();
            videoView.release(true);
            videoView.stopBackgroundPlay();
        }
        super.onBackPressed();

    }

    protected void onStop() {
        super.onStop();

        if (videoView != null) {

            // Leaving without a back press keeps playback only when background play is enabled.
            // Otherwise it stops, the player is released, and onRestart rebuilds it from the
            // extra.
            if (mBackPressed || !videoView.isBackgroundPlayEnabled()) {

                videoView.stopPlayback();
                videoView.release(true);
                videoView.stopBackgroundPlay();

            }
        }
    }
}
