/*
 * Implements one-to-one calls as a four-state machine, IDLE, CALLING, INVITED and TALKING, held in
 * one app-wide instance. Local actions (call, accept, reject, hangup) and peer signals arriving
 * through mMsgListener both move the state, send the matching signal and notify every delegate,
 * while mTimeout ends a call left unanswered on either side. The caller enters the media room as
 * soon as it calls and the callee only on accept, and end leaves the room and clears the peer once
 * the call is over. login must come first, because room entry uses the app id, user id and
 * signature it stores.
 */
package com.example.tellwin.model.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.tellwin.model.TRTCCalling;
import com.example.tellwin.model.TRTCCallingDelegate;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一对一通话。信令是 IM 自定义消息 {"action":..., "callType":..., "roomId":...}，action 为
 * invite / accept / reject / cancel / hangup / busy；不带 type 字段（CallService 把自定义消息读成 IMEventBean，type 为 0 的跳过）。
 * 主叫呼叫时进入 TRTC 房间 roomId，被叫接听后进入同一房间。邀请 TIME_OUT_MS 内无应答：主叫 onNoResp，被叫 onCallingTimeout。
 */
public class TRTCCallingImpl implements TRTCCalling {
    /**
     * 30 * 1000 ms = 30 seconds, counted from the invite on each side.
     */
    public static final int TIME_OUT_MS = 30 * 1000;
    /**
     * Only one call at a time: IDLE takes a new call or invite, CALLING waits for an answer,
     * INVITED waits for the local user, TALKING is connected.
     */
    private static final int IDLE = 0;
    private static final int CALLING = 1;
    private static final int INVITED = 2;
    private static final int TALKING = 3;

    private static TRTCCallingImpl sInstance;

    /**
     * Bound to the main looper, so mTimeout runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a delegate may add or remove delegates from inside a callback without
     * breaking the dispatch loops.
     */
    private final List<TRTCCallingDelegate> mDelegates = new CopyOnWriteArrayList<>();
    private final Gson mGson = new Gson();
    private final Random mRandom = new Random();
    private final TRTCCloud mTRTCCloud;
    private int mSdkAppId;
    private String mUserId;
    private String mUserSig;
    private int mState = IDLE;
    /**
     * The other party of the current call; null while IDLE, which makes every peer check in
     * onSignal fail.
     */
    private String mPeer;
    private int mCallType;
    /**
     * Chosen by the caller and learned by the callee from the invite, so both sides enter the same
     * room.
     */
    private int mRoomId;

    /**
     * 信令内容
     */
    static class Signal {
        /**
         * The field names are the JSON keys that Gson reads and writes.
         */
        String action;
        int callType;
        int roomId;

        Signal(String action, int callType, int roomId) {
            this.action = action;
            this.callType = callType;
            this.roomId = roomId;
        }
    }

    /**
     * Synchronized so that two first calls cannot create two instances; the application context
     * keeps the singleton from holding on to an activity.
     */
    public static synchronized TRTCCalling sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCallingImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    private TRTCCallingImpl(Context context) {
        mTRTCCloud = TRTCCloud.sharedInstance(context);
    }

    /**
     * Shared by both sides: posted by call and by an incoming invite, and removed by accept, by an
     * accept signal and by end.
     */
    private final Runnable mTimeout = () -> {
        // Read before end, which sets mPeer to null.
        String peer = mPeer;
        if (mState == CALLING) {
            // The caller withdraws the invite, so the callee side ends with onCallingCancel, and
            // then reports no answer.
            send(peer, "cancel");
            end();
            for (TRTCCallingDelegate d : mDelegates) {
                d.onNoResp(peer);
            }
        } else if (mState == INVITED) {
            // The callee ends without sending anything; the caller runs its own timeout.
            end();
            for (TRTCCallingDelegate d : mDelegates) {
                d.onCallingTimeout();
            }
        }
    };

    private final V2TIMSimpleMsgListener mMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
            Signal signal;
            try {
                // Custom data that is not valid JSON for Signal is dropped here, and JSON without
                // an action is dropped below.
                signal = mGson.fromJson(new String(customData, StandardCharsets.UTF_8), Signal.class);
            } catch (RuntimeException e) {
                return;
            }
            if (signal != null && signal.action != null) {
                onSignal(sender.getUserID(), signal);
            }
        }
    };

    private final TRTCCloudListener mTRTCListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            // A negative result means the room could not be entered.
            if (result < 0) {
                // Only CALLING and TALKING ever enter a room. hangup sends cancel or hangup to the
                // peer and leaves the room before the delegates see the error.
                if (mState == CALLING || mState == TALKING) {
                    hangup();
                }
                for (TRTCCallingDelegate d : mDelegates) {
                    d.onError((int) result, "进入通话房间失败");
                }
            } else if (mState == TALKING) {
                // 被叫进房时主叫已在房间里
                userEnter(mPeer);
            }
        }
    };

    @Override
    public void addDelegate(TRTCCallingDelegate delegate) {
        mDelegates.add(delegate);
    }

    @Override
    public void removeDelegate(TRTCCallingDelegate delegate) {
        mDelegates.remove(delegate);
    }

    @Override
    public void login(int sdkAppId, String userId, String userSig, ActionCallBack callback) {
        // Stored for enterRoom, which builds the room parameters from them.
        mSdkAppId = sdkAppId;
        mUserId = userId;
        mUserSig = userSig;
        // Removing the listener first keeps repeated logins from registering it twice.
        V2TIMManager.getInstance().removeSimpleMsgListener(mMsgListener);
        V2TIMManager.getInstance().addSimpleMsgListener(mMsgListener);
        V2TIMManager.getInstance().login(userId, userSig, toIM(callback));
    }

    @Override
    public void logout(ActionCallBack callback) {
        // Ends any current call first, so the peer still gets its cancel, reject or hangup signal
        // before IM logs out.
        hangup();
        mUserId = null;
        V2TIMManager.getInstance().removeSimpleMsgListener(mMsgListener);
        V2TIMManager.getInstance().logout(toIM(callback));
    }

    @Override
    public void call(String userId, int type) {
        // A call made while another is in progress is ignored, and no delegate is told.
        if (mState != IDLE) {
            return;
        }
        mState = CALLING;
        mPeer = userId;
        mCallType = type;
        // nextInt(Integer.MAX_VALUE - 1) gives 0 to 2147483645, so the room id runs from 1 to
        // 2147483646 and is never 0.
        mRoomId = 1 + mRandom.nextInt(Integer.MAX_VALUE - 1);
        // The caller waits in the room, so it is already there when the callee enters after
        // accepting.
        enterRoom();
        // signal reads mCallType and mRoomId, so both must be set above first.
        V2TIMManager.getInstance().sendC2CCustomMessage(signal("invite"), userId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
            }

            @Override
            public void onError(int code, String desc) {
                // Acts only if this same call is still pending, because the callback may arrive
                // after the call ended or a new one began.
                if (mState == CALLING && userId.equals(mPeer)) {
                    end();
                    for (TRTCCallingDelegate d : mDelegates) {
                        d.onError(code, desc);
                    }
                }
            }
        });
        // If no accept, reject or busy arrives in time, mTimeout cancels the invite and reports
        // onNoResp.
        mHandler.postDelayed(mTimeout, TIME_OUT_MS);
    }

    @Override
    public void accept() {
        // Applies only to a pending invite; in any other state accept does nothing.
        if (mState != INVITED) {
            return;
        }
        mHandler.removeCallbacks(mTimeout);
        // TALKING is set before enterRoom so that a successful onEnterRoom reports the caller as
        // entered.
        mState = TALKING;
        enterRoom();
        // On this signal the caller moves to TALKING.
        send(mPeer, "accept");
    }

    @Override
    public void reject() {
        if (mState != INVITED) {
            return;
        }
        // Sent before end, which clears mPeer.
        send(mPeer, "reject");
        end();
    }

    @Override
    public void hangup() {
        // Each state undoes what it set up: CALLING withdraws the invite, INVITED rejects it and
        // TALKING tells the peer. IDLE does nothing.
        if (mState == CALLING) {
            send(mPeer, "cancel");
            end();
        } else if (mState == INVITED) {
            // Rejecting an invite fires no delegate event on this side.
            reject();
        } else if (mState == TALKING) {
            send(mPeer, "hangup");
            end();
            for (TRTCCallingDelegate d : mDelegates) {
                // Only a connected call reports onCallEnd locally; cancelling an unanswered call
                // does not.
                d.onCallEnd();
            }
        }
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView txCloudVideoView) {
        mTRTCCloud.startRemoteView(userId, txCloudVideoView);
    }

    @Override
    public void stopRemoteView(String userId) {
        mTRTCCloud.stopRemoteView(userId);
    }

    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView txCloudVideoView) {
        mTRTCCloud.startLocalPreview(isFrontCamera, txCloudVideoView);
    }

    @Override
    public void setMicMute(boolean isMute) {
        mTRTCCloud.muteLocalAudio(isMute);
    }

    @Override
    public void setHandsFree(boolean isHandsFree) {
        // 0: 扬声器, 1: 听筒
        mTRTCCloud.setAudioRoute(isHandsFree ? 0 : 1);
    }

    private void onSignal(String from, Signal signal) {
        // False while IDLE, because mPeer is null then.
        boolean fromPeer = from.equals(mPeer);
        switch (signal.action) {
            case "invite":
                // An invite that arrives during a call is answered busy and otherwise ignored. The
                // reply carries this side's own callType and roomId, which the receiver does not
                // read.
                if (mState != IDLE) {
                    send(from, "busy");
                    return;
                }
                mState = INVITED;
                mPeer = from;
                mCallType = signal.callType;
                mRoomId = signal.roomId;
                // The callee's own timeout; accept, reject and end all remove it.
                mHandler.postDelayed(mTimeout, TIME_OUT_MS);
                for (TRTCCallingDelegate d : mDelegates) {
                    // The invitee list holds only this user, and the call is never reported as
                    // coming from a group.
                    d.onInvited(from, Collections.singletonList(mUserId), false, signal.callType);
                }
                break;
            case "accept":
                // In each case below, a signal from anyone but the current peer, or one arriving
                // in the wrong state, is ignored.
                if (mState == CALLING && fromPeer) {
                    mHandler.removeCallbacks(mTimeout);
                    mState = TALKING;
                    // The caller is already in the room, so the callee counts as entered as soon
                    // as it accepts.
                    userEnter(from);
                }
                break;
            case "reject":
            case "busy":
                if (mState == CALLING && fromPeer) {
                    // end leaves the room the caller entered before any delegate is told.
                    end();
                    for (TRTCCallingDelegate d : mDelegates) {
                        if ("busy".equals(signal.action)) {
                            d.onLineBusy(from);
                        } else {
                            d.onReject(from);
                        }
                    }
                }
                break;
            case "cancel":
                if (mState == INVITED && fromPeer) {
                    // The callee has not entered a room yet, so end only resets the state.
                    end();
                    for (TRTCCallingDelegate d : mDelegates) {
                        d.onCallingCancel();
                    }
                }
                break;
            case "hangup":
                if (mState == TALKING && fromPeer) {
                    end();
                    for (TRTCCallingDelegate d : mDelegates) {
                        // Each delegate gets onUserLeave and then onCallEnd.
                        d.onUserLeave(from);
                        d.onCallEnd();
                    }
                }
                break;
        }
    }

    /**
     * 对方已在房间：视频通话里双方都开了摄像头
     */
    private void userEnter(String userId) {
        // Reported from signaling rather than room events: audio always counts as available, and
        // video only for a video call.
        for (TRTCCallingDelegate d : mDelegates) {
            d.onUserEnter(userId);
            d.onUserAudioAvailable(userId, true);
            if (mCallType == TYPE_VIDEO_CALL) {
                d.onUserVideoAvailable(userId, true);
            }
        }
    }

    private void enterRoom() {
        // The listener is set on every entry so that this instance receives onEnterRoom from the
        // shared TRTCCloud.
        mTRTCCloud.setListener(mTRTCListener);
        mTRTCCloud.enterRoom(new TRTCCloudDef.TRTCParams(mSdkAppId, mUserId, mUserSig, mRoomId));
        // Local audio starts with every room entry; the camera only starts through openCamera.
        mTRTCCloud.startLocalAudio();
    }

    /**
     * 回到空闲；在房间里的先退房
     */
    private void end() {
        // Stops a pending timeout so it cannot end a later call.
        mHandler.removeCallbacks(mTimeout);
        // INVITED never entered a room, so it has no room to exit.
        if (mState == CALLING || mState == TALKING) {
            mTRTCCloud.exitRoom();
        }
        mState = IDLE;
        mPeer = null;
    }

    private byte[] signal(String action) {
        // Every signal carries the current call type and room id, whatever its action.
        return mGson.toJson(new Signal(action, mCallType, mRoomId)).getBytes(StandardCharsets.UTF_8);
    }

    private void send(String userId, String action) {
        // No callback is given, so a failed send goes unreported.
        V2TIMManager.getInstance().sendC2CCustomMessage(signal(action), userId, null);
    }

    /**
     * Adapts an optional callback; a null one is simply skipped.
     */
    private static V2TIMCallback toIM(ActionCallBack callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        };
    }
}
