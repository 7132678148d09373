/*
 * Holds the integer codes of the aspect-ratio modes that IjkVideoView cycles through and maps each
 * code to a display label. The Context parameter is never read, and any code outside 0 to 5 yields
 * an empty string.
 */
package com.fenlato.manger;

import android.content.Context;

public class MeasureHelper {
    /**
     * IjkVideoView stores these codes in its array and compares against them, so they must stay
     * distinct.
     */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    public static String getAspectRatioText(Context context, int aspectRatio) {
        switch (aspectRatio) {
            case AR_ASPECT_FIT_PARENT:
                return "Aspect / Fit parent";
            case AR_ASPECT_FILL_PARENT:
                return "Aspect / Fill parent";
            case AR_ASPECT_WRAP_CONTENT:
                return "Aspect / Wrap content";
            case AR_MATCH_PARENT:
                return "Free / Fill parent";
            case AR_16_9_FIT_PARENT:
                return "16:9 / Fit parent";
            case AR_4_3_FIT_PARENT:
                return "4:3 / Fit parent";
            default:
                return "";
        }
    }
}
