/*
 * Static helpers only, behind a private constructor: debug-level logging under a fixed or
 * caller-given tag, and placing a TextView's four compound drawables.
 */
package util;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

/**
 * Debug logging, and the compound drawables of a text field.
 */
public final class LogUtil {
    private static final String TAG = "Watermark";

    private LogUtil() {
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text null, which Log.d accepts, whereas a
        // null message would be rejected.
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Same as the one-argument log, but the caller chooses the tag.
     */
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Puts the drawables around the field's text (start and end in the layout direction), each at its own size.
     */
    public static void setDrawables(TextView textView, Drawable top, Drawable bottom, Drawable start, Drawable end,
                                    int backgroundColorRes) {
        // The relative variant places start and end by layout direction, so they swap sides in
        // right-to-left layouts; the arguments go in the order start, top, end, bottom.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }
}
