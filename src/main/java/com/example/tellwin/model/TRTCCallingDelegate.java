/*
 * Listener for call events: an invitation, the peer entering or leaving, each way an unanswered
 * call ends, and per-user media availability. Several delegates can be registered at once.
 */
package com.example.tellwin.model;

import java.util.List;
import java.util.Map;

/**
 * 通话事件，回调在主线程
 */
public interface TRTCCallingDelegate {
    /**
     * Reports a failure code and message, such as a failed room entry or a failed invite.
     */
    void onError(int errCode, String errMsg);

    /**
     * 收到邀请
     */
    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    void onGroupCallInviteeListUpdate(List<String> userIdList);

    /**
     * 对方进入通话
     */
    void onUserEnter(String userId);

    /**
     * 对方挂断离开
     */
    void onUserLeave(String userId);

    /**
     * 被叫拒绝
     */
    void onReject(String userId);

    /**
     * 被叫超时未应答（主叫侧）
     */
    void onNoResp(String userId);

    /**
     * 被叫忙线
     */
    void onLineBusy(String userId);

    /**
     * 主叫取消了邀请（被叫侧）
     */
    void onCallingCancel();

    /**
     * 邀请超时未接听（被叫侧）
     */
    void onCallingTimeout();

    /**
     * 接通后的通话结束
     */
    void onCallEnd();

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    void onUserAudioAvailable(String userId, boolean isVideoAvailable);

    void onUserVoiceVolume(Map<String, Integer> volumeMap);
}
