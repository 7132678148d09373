// Stand-in for the ijkplayer library's IjkMediaPlayer (a native video renderer, not available
// here). It loads no native code and decodes and draws nothing. prepareAsync checks, off the main
// thread, that the source answers: an http/https address is requested with the given headers
// (status below 400 and a first byte read), any other Uri is opened through the ContentResolver
// (or as a file when there is no Context) and a first byte read. Then, on the main thread, it
// reports onPrepared followed by the info event MEDIA_INFO_VIDEO_RENDERING_START, or
// onError(MEDIA_ERROR_UNKNOWN, 0) when the source does not answer. start/pause/stop/reset/release
// only change its state.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A field mState moves between idle, preparing, prepared, started and end, and every control call
 * only changes it. A check result reaches the listeners only if the player is still preparing when
 * the result is posted, so a stop, reset or release made before then drops it. The info event is
 * skipped when the onPrepared listener released the player, because release also clears every
 * listener.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_END = 4;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mState = STATE_IDLE;
    private Context mContext;
    private Uri mUri;
    private Map<String, String> mHeaders;
    private OnPreparedListener mOnPreparedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    /**
     * The library's version loads its native libraries once per process through the given loader.
     * This one does nothing and ignores the argument.
     */
    public static void loadLibrariesOnce(Object loader) {
    }

    public static void native_profileBegin(String libName) {
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        mContext = context;
        mUri = uri;
        mHeaders = headers;
    }

    public void setDataSource(String path) {
        setDataSource(null, Uri.parse(path), null);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // Nothing is drawn, so the surface is not kept.
    }

    @Override
    public void prepareAsync() {
        mState = STATE_PREPARING;
        final Context context = mContext;
        final Uri uri = mUri;
        final Map<String, String> headers = mHeaders;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean answered = sourceAnswers(context, uri, headers);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mState != STATE_PREPARING) {
                            return;
                        }
                        if (!answered) {
                            mState = STATE_IDLE;
                            if (mOnErrorListener != null) {
                                mOnErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                            }
                            return;
                        }
                        mState = STATE_PREPARED;
                        if (mOnPreparedListener != null) {
                            mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                        }
                        if (mState != STATE_END && mOnInfoListener != null) {
                            mOnInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean sourceAnswers(Context context, Uri uri, Map<String, String> headers) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                connection.connect();
                if (connection.getResponseCode() >= 400) {
                    return false;
                }
                in = connection.getInputStream();
            } else if (context != null && scheme != null) {
                in = context.getContentResolver().openInputStream(uri);
            } else {
                in = new FileInputStream(uri.getPath());
            }
            return in != null && in.read() != -1;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void start() {
        if (mState == STATE_PREPARED) {
            mState = STATE_STARTED;
        }
    }

    @Override
    public void pause() {
        if (mState == STATE_STARTED) {
            mState = STATE_PREPARED;
        }
    }

    @Override
    public void stop() {
        if (mState != STATE_END) {
            mState = STATE_IDLE;
        }
    }

    @Override
    public void release() {
        mState = STATE_END;
        mOnPreparedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    @Override
    public void reset() {
        if (mState != STATE_END) {
            mState = STATE_IDLE;
        }
        mContext = null;
        mUri = null;
        mHeaders = null;
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // No frames are decoded, so no video size is ever reported.
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
