package com.example.tellwin.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * on: translucent status bar, the layout runs under it (it pads itself, e.g. StatusBarHeightView);
     * off: the plain status bar above the layout.
     */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (on) {
            // The flag stays on this activity's window until it is cleared, so each activity sets
            // it for itself.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
