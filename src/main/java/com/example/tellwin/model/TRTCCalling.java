/*
 * Contract for one-to-one audio or video calls. login connects to IM, then call, accept, reject
 * and hangup move a call between caller and callee, and the remaining methods control local and
 * remote media. Outcomes arrive through delegates added with addDelegate, not through return
 * values.
 */
package com.example.tellwin.model;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 一对一音视频通话：信令走 IM 自定义消息，媒体走 TRTC 房间
 */
public interface TRTCCalling {
    /**
     * Values accepted as the call type and passed on to delegates as callType.
     */
    int TYPE_AUDIO_CALL = 1;
    int TYPE_VIDEO_CALL = 2;

    interface ActionCallBack {
        void onError(int code, String msg);

        void onSuccess();
    }

    void addDelegate(TRTCCallingDelegate delegate);

    void removeDelegate(TRTCCallingDelegate delegate);

    void login(int sdkAppId, String userId, String userSig, ActionCallBack callback);

    void logout(ActionCallBack callback);

    /**
     * 呼叫 userId，type 为 TYPE_AUDIO_CALL 或 TYPE_VIDEO_CALL
     */
    void call(String userId, int type);

    void accept();

    void reject();

    /**
     * 主叫未接通时取消，被叫未接听时拒绝，通话中挂断
     */
    void hangup();

    void startRemoteView(String userId, TXCloudVideoView txCloudVideoView);

    void stopRemoteView(String userId);

    void openCamera(boolean isFrontCamera, TXCloudVideoView txCloudVideoView);

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);
}
