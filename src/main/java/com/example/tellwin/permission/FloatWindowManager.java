package com.example.tellwin.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Overlay ("draw over other apps") permission, which incoming calls need to show over other apps.
 */
public class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * When the permission is missing, opens its settings page; the answer comes back to the
     * activity with request code 0x1002.
     */
    public void checkedFloatPermission(Activity activity) {
        // Below API 23 nothing happens; the permission is granted at install there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            // 0x1002 is 4098; the activity should check canDrawOverlays again in onActivityResult.
            activity.startActivityForResult(intent, 0x1002);
        }
    }
}
