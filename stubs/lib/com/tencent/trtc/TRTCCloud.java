// Stand-in for the Tencent TRTC SDK (com.tencent.trtc.TRTCCloud): media device side of a call, without media.
// Keeps room, microphone, camera and audio route; answers onEnterRoom on the main thread.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private int roomId;
    private boolean localAudio;
    private boolean audioMuted;
    // 0: speaker, 1: earpiece
    private int audioRoute;
    private TXCloudVideoView localView;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params) {
        TRTCCloudListener l = listener;
        long start = SystemClock.elapsedRealtime();
        boolean ok = params.roomId > 0 && params.userId != null && !params.userId.isEmpty();
        if (ok) {
            roomId = params.roomId;
        }
        if (l != null) {
            // -3316: bad room parameters
            mainHandler.post(() -> l.onEnterRoom(ok ? Math.max(1, SystemClock.elapsedRealtime() - start) : -3316));
        }
    }

    public void exitRoom() {
        roomId = 0;
        localAudio = false;
        localView = null;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    /**
     * frontCamera is ignored and no camera opens here, unlike the SDK, which starts capture and
     * renders the preview into view.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        localView = view;
    }

    /**
     * Nothing is drawn here, unlike the SDK, which shows the remote user's video in view.
     */
    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    /**
     * 0 when not in a room.
     */
    public int getRoomId() {
        return roomId;
    }

    /**
     * True while the microphone captures and is not muted.
     */
    public boolean isLocalAudioOn() {
        return localAudio && !audioMuted;
    }

    public int getAudioRoute() {
        return audioRoute;
    }

    /**
     * The view the camera preview goes to, null when the camera is off.
     */
    public TXCloudVideoView getLocalView() {
        return localView;
    }
}
