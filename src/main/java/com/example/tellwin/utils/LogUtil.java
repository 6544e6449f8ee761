package com.example.tellwin.utils;

import android.util.Log;

/**
 * Short log calls over android.util.Log; a null message is logged as "null".
 */
public class LogUtil {
    /**
     * The one-argument calls log under this tag. The two-argument e uses the caller's tag.
     */
    private static final String TAG = "TellWin";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
