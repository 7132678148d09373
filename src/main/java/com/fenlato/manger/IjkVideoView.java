/*
 * Puts a SurfaceView inside a FrameLayout and drives one IjkMediaPlayer on it for live streams.
 * setVideoURI drops any earlier player, wires the callbacks and prepares asynchronously. start()
 * may come before preparation ends, because mTargetPlaying records the request and onPrepared acts
 * on it then. The surface callback and setVideoURI each attach the display, so it does not matter
 * which happens first. Aspect modes cycle through ASPECT_RATIOS and take effect by resizing the
 * centred SurfaceView's layout params.
 */
package com.fenlato.manger;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {
    /**
     * The order of this array is the order toggleAspectRatio cycles in; index 0, fit parent, is
     * the starting mode because mAspectRatioIndex starts at 0.
     */
    private static final int[] ASPECT_RATIOS = {
            MeasureHelper.AR_ASPECT_FIT_PARENT,
            MeasureHelper.AR_ASPECT_FILL_PARENT,
            MeasureHelper.AR_ASPECT_WRAP_CONTENT,
            MeasureHelper.AR_MATCH_PARENT,
            MeasureHelper.AR_16_9_FIT_PARENT,
            MeasureHelper.AR_4_3_FIT_PARENT};

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private IMediaPlayer mMediaPlayer;
    /**
     * True only from onPrepared until an error or release; it guards every call that needs a
     * prepared player.
     */
    private boolean mPrepared;
    /**
     * Records whether playback was asked for. release(false) keeps it, so a request made earlier
     * carries over to the next stream.
     */
    private boolean mTargetPlaying;
    /**
     * Last size reported by the player, 0 until the first report; until then the fit, fill and
     * wrap modes leave the surface at match parent.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mAspectRatioIndex;
    private AndroidMediaController mMediaController;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    // Streams are played as live: no duration, position or seeking.
    private final MediaController.MediaPlayerControl mPlayerControl = new MediaController.MediaPlayerControl() {
        @Override
        public void start() {
            IjkVideoView.this.start();
        }

        @Override
        public void pause() {
            // Only a prepared player is paused, but the flag is always cleared, so a pause sent
            // before preparation also stops onPrepared from starting playback.
            if (mPrepared) {
                mMediaPlayer.pause();
            }
            mTargetPlaying = false;
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public int getCurrentPosition() {
            return 0;
        }

        @Override
        public void seekTo(int pos) {
        }

        @Override
        public boolean isPlaying() {
            // mPrepared is checked first, so no call reaches a released player, which is null by
            // then.
            return mPrepared && mMediaPlayer.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return 0;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return false;
        }

        @Override
        public boolean canSeekForward() {
            return false;
        }

        @Override
        public int getAudioSessionId() {
            return 0;
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Keeps the holder for a later setVideoURI, and attaches it at once if a player
                // already exists.
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches the player from the destroyed surface; the next surfaceCreated attaches
                // it again.
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        // The surface starts out filling the frame; applyAspectRatio later replaces these params.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        // Passes false, so a start() asked for on the earlier stream also plays this one once it
        // is prepared.
        release(false);
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mPrepared = true;
                // Starts only if start() was called while preparing; calls to start() after this
                // point go straight to the player.
                if (mTargetPlaying) {
                    mp.start();
                }
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                mVideoWidth = width;
                mVideoHeight = height;
                // Each new size reapplies the current mode; for example, 1280x720 under fit parent
                // gives a ratio of 1.78.
                applyAspectRatio();
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // After an error both flags are clear, and start() alone only records the request:
                // no new onPrepared comes until setVideoURI is called again.
                mPrepared = false;
                mTargetPlaying = false;
                // Counts as handled only when an outer listener exists and returns true.
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
            }
        });
        mMediaPlayer.setDataSource(getContext(), uri, headers);
        // The surface is attached only if it already exists; otherwise surfaceCreated attaches it.
        if (mSurfaceHolder != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        }
        // Returns at once; readiness arrives through the onPrepared callback set above.
        mMediaPlayer.prepareAsync();
    }

    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
        }
        mTargetPlaying = true;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setMediaController(AndroidMediaController controller) {
        mMediaController = controller;
        // The controller drives mPlayerControl rather than this view, so its buttons follow the
        // live-stream rules above.
        controller.setMediaPlayer(mPlayerControl);
        controller.setAnchorView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any touch-down shows the controls. Returning true claims the whole gesture, so its later
        // events also come here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mMediaController != null) {
            mMediaController.show();
        }
        return true;
    }

    public int toggleAspectRatio() {
        // Wraps around: from index 5 the next index is 0, fit parent. The returned code can be
        // turned into a label by MeasureHelper.getAspectRatioText.
        mAspectRatioIndex = (mAspectRatioIndex + 1) % ASPECT_RATIOS.length;
        applyAspectRatio();
        return ASPECT_RATIOS[mAspectRatioIndex];
    }

    private void applyAspectRatio() {
        int aspectRatio = ASPECT_RATIOS[mAspectRatioIndex];
        int width = LayoutParams.MATCH_PARENT;
        int height = LayoutParams.MATCH_PARENT;
        float ratio = 0;
        // The fixed ratios ignore the video's size.
        if (aspectRatio == MeasureHelper.AR_16_9_FIT_PARENT) {
            ratio = 16f / 9f;
        } else if (aspectRatio == MeasureHelper.AR_4_3_FIT_PARENT) {
            ratio = 4f / 3f;
        } else if (mVideoWidth > 0 && mVideoHeight > 0) {
            if (aspectRatio == MeasureHelper.AR_ASPECT_WRAP_CONTENT) {
                // Wrap content uses the video's own pixel size, with no scaling.
                width = mVideoWidth;
                height = mVideoHeight;
            } else if (aspectRatio != MeasureHelper.AR_MATCH_PARENT) {
                // Match parent leaves ratio at 0, so the surface stretches to the frame whatever
                // the video's shape.
                ratio = (float) mVideoWidth / mVideoHeight;
            }
        }
        // Applies a ratio only after this view has a size; before layout both sides are 0 and the
        // surface stays match parent.
        if (ratio > 0 && getWidth() > 0 && getHeight() > 0) {
            boolean fill = aspectRatio == MeasureHelper.AR_ASPECT_FILL_PARENT;
            boolean wider = (float) getWidth() / getHeight() > ratio;
            // Example: in a 1920x1080 frame (1.78) with 4:3 (1.33), wider is true. Fit gives
            // 1440x1080. Fill gives 1920x1440, taller than the frame, centred and cut off top and
            // bottom.
            if (wider == fill) {
                width = getWidth();
                height = (int) (getWidth() / ratio);
            } else {
                width = (int) (getHeight() * ratio);
                height = getHeight();
            }
        }
        mSurfaceView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    /**
     * Clears both flags, so after this start() only records a request until a new setVideoURI.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
            mTargetPlaying = false;
        }
    }

    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            // clearTargetState decides whether a pending request to play survives the release.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
        }
        if (clearTargetState) {
            mTargetPlaying = false;
        }
    }

    public void stopBackgroundPlay() {
        // Background play is never enabled, so there is nothing to stop.
    }
}
