/*
 * Extends the platform MediaController so that each show and hide also calls an optional listener.
 * It adds showOnce, which makes a given view visible next to the controls and hides that view
 * again three seconds later. One Runnable is shared by all showOnce calls, so only the latest view
 * is tracked.
 */
package com.fenlato.manger;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

public class AndroidMediaController extends MediaController {
    private OnShownListener mOnShownListener;
    private OnHiddenListener mOnHiddenListener;
    private View mOnceView;
    private final Runnable mHideOnceView = new Runnable() {
        @Override
        public void run() {
            // Hides whichever view the most recent showOnce stored.
            mOnceView.setVisibility(View.GONE);
        }
    };

    public AndroidMediaController(Context context) {
        super(context);
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (mOnShownListener != null) {
            mOnShownListener.onShown();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (mOnHiddenListener != null) {
            mOnHiddenListener.onHidden();
        }
    }

    public void showOnce(View view) {
        // Cancels the hide still pending on the previous view, so the shared Runnable runs once,
        // on the new view, three seconds after this call.
        if (mOnceView != null) {
            mOnceView.removeCallbacks(mHideOnceView);
        }
        mOnceView = view;
        view.setVisibility(View.VISIBLE);
        // The no-argument show() goes through the overridden show(int), so the shown listener
        // fires here too.
        show();
        view.postDelayed(mHideOnceView, 3000);
    }

    public void setOnShownListener(OnShownListener listener) {
        mOnShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        mOnHiddenListener = listener;
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
