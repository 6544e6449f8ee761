/*
 * A process-wide singleton that joins a classroom across three SDKs: an IM group whose id is
 * classId as a string, a TRTC room with the same number, and one whiteboard controller. Calls must
 * go in this order: init, then login (which stores the user id and sig later used to enter the
 * room), then create or join, then quit or destroy. joinClassroom records the class id, and
 * quitClassroom later reads it. Results come back through TICCallback with a module name that
 * tells which SDK failed. Join, quit and sig-expiry events go to listener lists.
 */
package com.example.tellwin.tic;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 互动课堂：一个课堂 = IM 群组（群号为 classId）+ TRTC 房间（房间号为 classId）+ 白板。
 * 错误码沿用 IM：创建时 10021 群号已被他人占用、10025 已被自己创建；加入时 10015 课堂不存在。
 */
public class TICManager {
    /**
     * These names are passed to TICCallback.onError so callers can tell IM error codes from TRTC
     * ones.
     */
    public static final String MODULE_IMSDK = "IMSDK";
    public static final String MODULE_TRTC = "TRTC";

    /**
     * login, join, quit and destroy pass null to onSuccess, while createClassroom passes the
     * Integer classId; callers here use the raw type.
     */
    public interface TICCallback<T> {
        void onSuccess(T data);

        void onError(String module, int errCode, String errMsg);
    }

    /**
     * login raises onTICUserSigExpired when IM reports code 70001.
     */
    public interface TICIMStatusListener {
        void onTICForceOffline();

        void onTICUserSigExpired();
    }

    /**
     * joinClassroom and quitClassroom raise member join and quit with a one-element list holding
     * the local user id.
     */
    public interface TICEventListener {
        void onTICUserVideoAvailable(String userId, boolean available);

        void onTICUserSubStreamAvailable(String userId, boolean available);

        void onTICUserAudioAvailable(String userId, boolean available);

        void onTICMemberJoin(List<String> userList);

        void onTICMemberQuit(List<String> userList);

        void onTICVideoDisconnect(int errCode, String errMsg);

        void onTICClassroomDestroy();

        void onTICSendOfflineRecordInfo(int code, String msg);
    }

    /**
     * getInstance creates this lazily while holding the class lock.
     */
    private static TICManager sInstance;

    /**
     * The lists are copy-on-write, so a listener can add or remove itself inside a callback
     * without breaking the loop that is running.
     */
    private final List<TICIMStatusListener> mStatusListeners = new CopyOnWriteArrayList<>();
    private final List<TICEventListener> mEventListeners = new CopyOnWriteArrayList<>();
    private int mSdkAppId;
    /**
     * mUserId and mUserSig are set only after IM login succeeds and are passed to TRTCParams in
     * joinClassroom, so joining before login passes nulls.
     */
    private String mUserId;
    private String mUserSig;
    /**
     * Group id of the current classroom: set when the group join succeeds and reset to 0 by
     * quitClassroom.
     */
    private int mClassId;
    private TRTCCloud mTrtcCloud;
    private TEduBoardController mBoard;
    /**
     * The board callback added by the last join, kept so the next join can remove it first and the
     * shared controller holds at most one of these.
     */
    private TEduBoardController.TEduBoardCallback mBoardCallback;

    public static synchronized TICManager getInstance() {
        if (sInstance == null) {
            sInstance = new TICManager();
        }
        return sInstance;
    }

    /**
     * Must run before every other call, since the other methods dereference mTrtcCloud and mBoard.
     * It starts IM with no config or listener, takes the shared TRTC instance and builds the board
     * on the application context. Calling init again replaces mBoard.
     */
    public void init(Context context, int appId) {
        mSdkAppId = appId;
        V2TIMManager.getInstance().initSDK(context, appId, null, null);
        mTrtcCloud = TRTCCloud.sharedInstance(context);
        mBoard = new TEduBoardController(context.getApplicationContext());
    }

    /**
     * Credentials are stored only on success, so a failed login leaves the previous user in place.
     */
    public void login(String userId, String userSig, TICCallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                mUserId = userId;
                mUserSig = userSig;
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                // 70001: userSig 过期
                if (code == 70001) {
                    // Status listeners hear of the expired sig before the caller's callback gets
                    // the same error.
                    for (TICIMStatusListener l : mStatusListeners) {
                        l.onTICUserSigExpired();
                    }
                }
                callback.onError(MODULE_IMSDK, code, desc);
            }
        });
    }

    public void addIMStatusListener(TICIMStatusListener listener) {
        mStatusListeners.add(listener);
    }

    public void removeIMStatusListener(TICIMStatusListener listener) {
        mStatusListeners.remove(listener);
    }

    public void addEventListener(TICEventListener listener) {
        mEventListeners.add(listener);
    }

    public void removeEventListener(TICEventListener listener) {
        mEventListeners.remove(listener);
    }

    /**
     * scene: 课堂场景，这里只有一种
     */
    public void createClassroom(int classId, int scene, TICCallback callback) {
        // Creates a public IM group that uses classId as both its id and its name. The scene
        // argument is not read, and success reports classId rather than the returned groupId.
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_PUBLIC, String.valueOf(classId), String.valueOf(classId),
                new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String groupId) {
                        callback.onSuccess(classId);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(MODULE_IMSDK, code, desc);
                    }
                });
    }

    /**
     * 加入群组，进入 TRTC 房间，再按 option 初始化白板（完成时白板回调 onTEBInit）
     */
    public void joinClassroom(TICClassroomOption option, TICCallback callback) {
        // The whole setup is chained inside the IM success callback, so TRTC and the board start
        // only after the group join succeeds. The join message is empty.
        V2TIMManager.getInstance().joinGroup(String.valueOf(option.classId), "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                mClassId = option.classId;
                // Join listeners fire once the group is joined, before the TRTC room is entered,
                // so they can hear of a join whose room entry later fails.
                for (TICEventListener l : mEventListeners) {
                    l.onTICMemberJoin(Collections.singletonList(mUserId));
                }
                // This replaces any earlier TRTC listener. The caller's callback is answered here
                // only: a negative result is passed on as a TRTC error code, and zero or more
                // counts as success. Board init is not waited for.
                mTrtcCloud.setListener(new TRTCCloudListener() {
                    @Override
                    public void onEnterRoom(long result) {
                        if (result < 0) {
                            callback.onError(MODULE_TRTC, (int) result, "进入课堂房间失败");
                        } else {
                            callback.onSuccess(null);
                        }
                    }
                });
                // Enters the room with the sdk app id from init, the credentials from login, and
                // classId as the room number.
                mTrtcCloud.enterRoom(new TRTCCloudDef.TRTCParams(mSdkAppId, mUserId, mUserSig, option.classId));
                // Removes the previous join's board callback so repeated joins don't stack
                // callbacks on the same controller.
                if (mBoardCallback != null) {
                    mBoard.removeCallback(mBoardCallback);
                }
                mBoardCallback = option.boardCallback;
                mBoard.addCallback(option.boardCallback);
                // A null boardInitPara falls back to default init parameters.
                mBoard.init(option.classId, option.boardInitPara != null ? option.boardInitPara : new TEduBoardController.TEduBoardInitParam());
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE_IMSDK, code, desc);
            }
        });
    }

    /**
     * 退出当前课堂：退出房间，clearBoard 时清空白板，退出群组
     */
    public void quitClassroom(boolean clearBoard, TICCallback callback) {
        // The room is left and the board is optionally reset before the group quit is attempted,
        // so a failed quitGroup still leaves TRTC exited.
        mTrtcCloud.exitRoom();
        if (clearBoard) {
            mBoard.reset();
        }
        // The id is copied and the field cleared at once, so a second quit before this one
        // finishes would quit group "0".
        int classId = mClassId;
        mClassId = 0;
        V2TIMManager.getInstance().quitGroup(String.valueOf(classId), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Quit listeners fire only when the IM quit succeeds.
                for (TICEventListener l : mEventListeners) {
                    l.onTICMemberQuit(Collections.singletonList(mUserId));
                }
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE_IMSDK, code, desc);
            }
        });
    }

    /**
     * 解散课堂（只有创建者可以）；callback 可为 null
     */
    public void destroyClassroom(int classId, TICCallback callback) {
        // Dismisses only the IM group with the given id; the TRTC room, the board and mClassId are
        // left as they are.
        V2TIMManager.getInstance().dismissGroup(String.valueOf(classId), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE_IMSDK, code, desc);
                }
            }
        });
    }

    /**
     * Both getters return the instances built by init, and null before init.
     */
    public TEduBoardController getBoardController() {
        return mBoard;
    }

    public TRTCCloud getTRTCClound() {
        return mTrtcCloud;
    }
}
