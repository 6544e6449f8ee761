// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): keeps alias and stopped state in process;
// setAliasAndTags answers 0 (set) or 6003 (invalid alias) on the main thread. No push arrives here.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debugMode;
    private static boolean inited;
    private static boolean stopped;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        inited = true;
        log("init");
    }

    public static void stopPush(Context context) {
        stopped = true;
        log("stopPush");
    }

    public static void resumePush(Context context) {
        stopped = false;
        log("resumePush");
    }

    public static boolean isPushStopped(Context context) {
        return !inited || stopped;
    }

    /**
     * Unlike the SDK, no result reaches a JPushMessageReceiver here. An invalid alias is silently
     * dropped.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        if (valid(alias)) {
            JPushInterface.alias = alias;
        }
        log("setAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        log("deleteAlias " + sequence);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        // null leaves the alias as it is; tags are not kept
        boolean ok = alias == null || valid(alias);
        if (ok && alias != null) {
            JPushInterface.alias = alias;
        }
        log("setAliasAndTags " + alias + " " + tags);
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(ok ? 0 : 6003, alias, tags));
    }

    public static String getAlias() {
        return alias;
    }

    // letters, digits, _ and at most 40 characters
    private static boolean valid(String alias) {
        return alias != null && alias.matches("\\w{0,40}");
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
