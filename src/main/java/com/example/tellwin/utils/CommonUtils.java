/*
 * Permission and string helpers. requestPermissions checks the camera, audio and two storage
 * permissions and asks only for those not yet granted, and getStr turns null into an empty string.
 */
package com.example.tellwin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    // camera and album photos, voice recording, files under /sdcard
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True when all are granted; otherwise asks for the missing ones and returns false.
     */
    public static boolean requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // This returns false at once, and the user's answer arrives later in the activity's
        // onRequestPermissionsResult with request code 0x1003. Callers must check again there
        // rather than trust this return value.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0x1003);
        return false;
    }

    public static String getStr(String str) {
        return str == null ? "" : str;
    }
}
