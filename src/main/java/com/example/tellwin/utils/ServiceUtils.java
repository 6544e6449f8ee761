/*
 * Tells whether a service of the given class is running by listing
 * ActivityManager.getRunningServices and comparing class names. On newer Android versions the list
 * holds only the caller's own services.
 */
package com.example.tellwin.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.example.tellwin.MainApplication;

public class ServiceUtils {

    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) MainApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
