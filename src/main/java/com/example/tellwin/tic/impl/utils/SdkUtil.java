/*
 * Wraps the IM SDK's SessionWrapper main-process check for callers in the app.
 */
package com.example.tellwin.tic.impl.utils;

import android.content.Context;

import com.tencent.imsdk.session.SessionWrapper;

public class SdkUtil {
    /**
     * 是否运行在应用的主进程
     */
    public static boolean isMainProcess(Context context) {
        return SessionWrapper.isMainProcess(context);
    }
}
