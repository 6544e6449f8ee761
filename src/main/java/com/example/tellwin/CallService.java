/*
 * Runs as a foreground service that keeps the user's real-time channels open. An OkHttp WebSocket
 * passes its text frames to the main thread, where they are parsed into HomeNumberBean and posted
 * on EventBus. Tencent IM is logged in first, and only its success logs in TRTCCalling and
 * TICManager with the same user id. TRTCCalling callbacks and IM peer messages become CallEvent
 * objects on EventBus. The one exception is an incoming invite for the "normal" identity, which
 * opens AnswerActivity directly. onCreate reads AppHelper's user, so a user must be loaded before
 * start is called.
 */
package com.example.tellwin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.common.Common;
import com.example.tellwin.event.CallEvent;
import com.example.tellwin.event.IMEventBean;
import com.example.tellwin.event.WebSocketEvent;
import com.example.tellwin.home.bean.HomeNumberBean;
import com.example.tellwin.model.TRTCCalling;
import com.example.tellwin.model.TRTCCallingDelegate;
import com.example.tellwin.model.impl.TRTCCallingImpl;
import com.example.tellwin.question.act.AnswerActivity;
import com.example.tellwin.test.GenerateTestUserSig;
import com.example.tellwin.tic.TICManager;
import com.example.tellwin.utils.ServiceUtils;
import com.example.tellwin.utils.ToastUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CallService extends Service {
    private static final int NOTIFICATION_ID = 1001;
    //腾讯云 SDKAppID
    private static final int SDK_APP_ID = 0;
    /**
     * The live connection. initWebSocket replaces it, and onEvent and onDestroy set it to null.
     * reconnect compares against it, so only the current socket can trigger a new one.
     */
    WebSocket webSocket;
    private TRTCCalling mTRTCCalling;
    protected TICManager mTicManager;

    /**
     * The service is built on the main thread, so this handler runs on the main looper. OkHttp's
     * listener thread hands text frames here, and reconnect's delayed task also runs here.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 10001 is the what set in the text onMessage; other messages are ignored. Every text
            // frame is treated as HomeNumberBean JSON.
            if (msg.what == 10001) {
                String text = (String) msg.obj;
                Gson gson = new Gson();
                HomeNumberBean numberBean = gson.fromJson(text, HomeNumberBean.class);
                EventBus.getDefault().post(numberBean);
            }
        }
    };

    /**
     * Turns TRTCCalling callbacks into CallEvent objects tagged with a Common type and posts them
     * on EventBus. onGroupCallInviteeListUpdate, onCallEnd, onUserAudioAvailable and
     * onUserVoiceVolume only log.
     */
    private TRTCCallingDelegate trtcCallingDelegate = new TRTCCallingDelegate() {
        @Override
        public void onError(int errCode, String errMsg) {
            LogUtils.e(errCode + "-" + errMsg);
            // Any calling error is shown to the user as the other side hanging up, and an
            // AnswerActivity in front is closed.
            ToastUtil.show(CallService.this, "对方已挂断！");
            if (MainApplication.getCurActivity() instanceof AnswerActivity) {
                MainApplication.getCurActivity().finish();
            }
        }

        //收到邀请
        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
            LogUtils.d("onInvited，角色：" + MainApplication.Identity);
            // The "normal" identity gets the call screen started from here. FLAG_ACTIVITY_NEW_TASK
            // is needed because a Service has no task of its own. If AnswerActivity is already in
            // front, only a toast appears, so the open screen is not replaced. Other identities
            // get an onInvited CallEvent carrying callType instead.
            if (MainApplication.Identity.equals("normal")) {
                if (MainApplication.getCurActivity() instanceof AnswerActivity) {
                    ToastUtil.show(CallService.this, "有新的来电!");
                } else {
                    Intent intent = new Intent(CallService.this, AnswerActivity.class);
                    intent.putExtra("type", Common.CALL_REMINDER);
                    intent.putExtra("userId", sponsor);
                    intent.putExtra("Call_Type", callType);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            } else {
                CallEvent callEvent = new CallEvent();
                callEvent.type = Common.onInvited;
                callEvent.callType = callType;
                EventBus.getDefault().post(callEvent);
            }
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            LogUtils.d("onGroupCallInviteeListUpdate");
        }

        //有用户加入
        @Override
        public void onUserEnter(String userId) {
            LogUtils.d("onUserEnter");
            LogUtils.e(userId);
            // Subscribers get only the type; the joining user's id is logged but not passed on.
            CallEvent callEvent = new CallEvent();
            callEvent.type = Common.UserEnter;
            EventBus.getDefault().post(callEvent);
        }

        @Override
        public void onUserLeave(String userId) {
            LogUtils.d("onUserLeave");
            CallEvent callEvent = new CallEvent();
            callEvent.type = Common.UserLeave;
            EventBus.getDefault().post(callEvent);
        }

        @Override
        public void onReject(String userId) {
            LogUtils.d("onReject");
            CallEvent callEvent = new CallEvent();
            callEvent.type = Common.onReject;
            EventBus.getDefault().post(callEvent);
        }

        @Override
        public void onNoResp(String userId) {
            LogUtils.d("onNoResp");
            CallEvent callEvent = new CallEvent();
            callEvent.type = Common.onNoResp;
            EventBus.getDefault().post(callEvent);
        }

        @Override
        public void onLineBusy(String userId) {
            LogUtils.d("onLineBusy");
            // A busy line shows a toast here and also posts the event.
            ToastUtil.show(CallService.this, "对方处于通话中，稍后再拨打");
            CallEvent callEvent = new CallEvent();
            callEvent.type = Common.onLineBusy;
            EventBus.getDefault().post(callEvent);
        }

        @Override
        public void onCallingCancel() {
            LogUtils.d("onCallingCancel");
            CallEvent callEvent = new CallEvent();
            callEvent.type = Common.onCallingCancel;
            EventBus.getDefault().post(callEvent);
        }

        @Override
        public void onCallingTimeout() {
            LogUtils.d("onCallingTimeout");
            CallEvent callEvent = new CallEvent();
            callEvent.type = Common.onCallingTimeout;
            EventBus.getDefault().post(callEvent);
        }

        @Override
        public void onCallEnd() {
            LogUtils.d("onCallEnd");
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            LogUtils.d("onUserVideoAvailable");
            LogUtils.e(userId);
            // Besides onInvited, this is the only callback whose event carries data: the user id
            // and the video flag.
            CallEvent callEvent = new CallEvent();
            callEvent.type = Common.onUserVideoAvailable;
            callEvent.isVideoAvailable = isVideoAvailable;
            callEvent.userId = userId;
            EventBus.getDefault().post(callEvent);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            LogUtils.d("onUserAudioAvailable");
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            LogUtils.d("onUserVoiceVolume");
        }
    };

    /**
     * Returns early when ServiceUtils reports the service running. From Android O on,
     * startForegroundService is used, and the service must then call startForeground promptly;
     * onCreate does that first.
     */
    public static void start(Context context) {
        if (ServiceUtils.isServiceRunning(CallService.class)) {
            return;
        }
        Intent starter = new Intent(context, CallService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(starter);
        } else {
            context.startService(starter);
        }
    }

    /**
     * stopService leads to onDestroy, which logs out of the SDKs and closes the socket.
     */
    public static void stop(Context context) {
        Intent stopIntent = new Intent(context, CallService.class);
        context.stopService(stopIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onEvent receive WebSocketEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // This runs before any network or SDK setup, so the startForegroundService deadline is
        // met.
        startForeground(NOTIFICATION_ID, createForegroundNotification());
        initWebSocket();

        // Only the app's main process initialises the IM SDK; the login below is outside this
        // check.
        if (SessionWrapper.isMainProcess(this)) {
            V2TIMSDKConfig v2TIMSDKConfig = new V2TIMSDKConfig();
            v2TIMSDKConfig.setLogLevel(3);
            V2TIMSDKListener sdkListener = new V2TIMSDKListener() {

                @Override
                public void onConnecting() {

                }

                @Override
                public void onConnectSuccess() {

                }

                @Override
                public void onConnectFailed(int code, String error) {

                }
            };
            V2TIMManager.getInstance().initSDK(this, SDK_APP_ID, v2TIMSDKConfig, sdkListener);
        }


        String userId = AppHelper.getInstance().getUser().getUserId();
        // Each SDK login generates its own signature from the same user id.
        String userSig = GenerateTestUserSig.genTestUserSig(userId);
        Log.d("Login", "login: " + userId);
        // TRTC and TIC logins are chained to IM success, so neither starts when IM login fails.
        // That failure is only logged and shown as a toast.
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("IM登录成功");
                initTxy();
                initTic();
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("IM登录失败：" + code + "-" + desc);
                ToastUtil.show(CallService.this, "IM登录失败：" + code + "-" + desc);
            }
        });
        // The message listener is added right away rather than after login; onDestroy removes it.
        V2TIMManager.getInstance().addSimpleMsgListener(v2TIMSimpleMsgListener);
    }

    /**
     * Builds a new client and socket and overwrites webSocket. Callers either closed the old
     * socket first (onEvent) or call this only after the current one closed or failed (reconnect).
     */
    private void initWebSocket() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(5, TimeUnit.SECONDS);//设置连接超时时间
        OkHttpClient okHttpClient = builder.build();

        // The token is read from AppHelper on each call, so a socket rebuilt after onEvent uses
        // the current one. The logged line leaves out the query string.
        String url = TwjfApi.serviceUrl + "heaven-api/api/myWS?token=" + AppHelper.getInstance().getToken();
        LogUtils.d(TwjfApi.serviceUrl + "heaven-api/api/myWS");
        Request request = new Request.Builder()
                .url(url)
                .build();
        webSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                LogUtils.d("onOpen");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                LogUtils.d("Socket消息 onMessage:" + text);
                // Listener callbacks arrive on OkHttp's thread; this moves the frame to uiHandler
                // under what 10001.
                Message msg = new Message();
                msg.what = 10001;
                msg.obj = text;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                // Binary frames are only logged.
                LogUtils.d("Socket消息 onMessage");

            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                LogUtils.d("Socket消息 onClosing");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                LogUtils.d("Socket消息 onClosed");
                // Both onClosed and onFailure schedule a reconnect for the socket that ended.
                reconnect(webSocket);

            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                LogUtils.d("Socket消息 onFailure");
                LogUtils.e(t);
                LogUtils.e(response);
                reconnect(webSocket);
            }
        });
    }

    // A socket that closes or fails while it is still the service's own connects again after 5 s.
    private void reconnect(WebSocket closed) {
        uiHandler.postDelayed(() -> {
            // After onEvent, webSocket already holds the new socket; after onDestroy it is null.
            // Either way a delayed task for the old socket fails this test and opens nothing. A
            // socket that dropped by itself is still webSocket, so it gets replaced.
            if (closed == webSocket) {
                initWebSocket();
            }
        }, 5000);
    }

    private void initTxy() {
        // The delegate added here is removed in onDestroy. onDestroy checks mTRTCCalling for null
        // because it is set only after IM login succeeds.
        mTRTCCalling = TRTCCallingImpl.sharedInstance(this);
        mTRTCCalling.addDelegate(trtcCallingDelegate);
        String userId = AppHelper.getInstance().getUser().getUserId();
        String userSig = GenerateTestUserSig.genTestUserSig(userId);
        mTRTCCalling.login(SDK_APP_ID, userId, userSig, new TRTCCalling.ActionCallBack() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.e("腾讯云登录失败：" + code + "-" + msg);
                ToastUtil.show(CallService.this, "腾讯云登录失败：" + code + "-" + msg);
            }

            @Override
            public void onSuccess() {
                LogUtils.e("腾讯云登录成功");
            }
        });
    }


    private void initTic() {
        // TICManager comes from MainApplication, and its login result is only logged.
        mTicManager = MainApplication.getTICManager();
        String userId = AppHelper.getInstance().getUser().getUserId();
        String userSign = GenerateTestUserSig.genTestUserSig(userId);
        mTicManager.login(userId, userSign, new TICManager.TICCallback<Object>() {

            @Override
            public void onSuccess(Object o) {
                LogUtils.e("Tic登录成功");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.e(":登录失败, err:" + errCode + "  msg: " + errMsg);
            }
        });
    }

    /**
     * Builds the notification that startForeground requires. From Android O on it must belong to a
     * channel, which is created here at minimum importance with no sound or vibration.
     */
    private Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String NOTIFICATION_CHANNEL_ID = "tell_win_id_01";
        String CHANNEL_NAME = "TRTC Foreground Service Notification";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription("Channel description");
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder.setDefaults(8);
        builder.setVibrate(new long[]{0});
        builder.setSound(null);
        builder.setSmallIcon(R.mipmap.app_icon);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("");
        builder.setContentIntent(getMainPendingIntent());
        builder.setWhen(System.currentTimeMillis());
        return builder.build();
    }

    /**
     * Tapping the notification opens SplashActivity the way a launcher tap would. When the app's
     * task already exists, it is brought forward instead.
     */
    private PendingIntent getMainPendingIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(getPackageName(), SplashActivity.class.getName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Both callbacks parse the payload as IMEventBean JSON and repost type, classId and orderId as
     * a CallEvent. Any exception is caught and printed, so a malformed message is dropped.
     */
    private V2TIMSimpleMsgListener v2TIMSimpleMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            LogUtils.e("接收IM：" + msgID + "-" + text);
            try {
                Gson gson = new Gson();
                IMEventBean eventBean = gson.fromJson(text, IMEventBean.class);
                CallEvent callEvent = new CallEvent();
                callEvent.type = eventBean.type;
                callEvent.classId = eventBean.classId;
                callEvent.orderId = eventBean.orderId;
                EventBus.getDefault().post(callEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //接收自定义消息
        @Override
        public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
            try {
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                String text = new String(customData);
                LogUtils.e(text);
                Gson gson = new Gson();
                IMEventBean eventBean = gson.fromJson(text, IMEventBean.class);
                // Custom messages with type 0 are dropped; text messages are posted whatever their
                // type.
                if (eventBean.type == 0) {
                    return;
                }
                CallEvent callEvent = new CallEvent();
                callEvent.type = eventBean.type;
                callEvent.classId = eventBean.classId;
                callEvent.orderId = eventBean.orderId;
                EventBus.getDefault().post(callEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Subscribe
    public void onEvent(WebSocketEvent event) {
        // Any WebSocketEvent closes the current socket and opens one with AppHelper's current
        // token. Setting the field to null makes the old socket's reconnect a no-op.
        if (webSocket != null) {
            webSocket.close(1002, "切换身份");
            webSocket = null;
        }
        initWebSocket();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound; binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // Teardown undoes onCreate: the TRTC delegate and login, then the IM listener, login and
        // SDK, then the socket, then EventBus.
        super.onDestroy();
        LogUtils.e("销毁数据~~~~~~~~~~~~~~~~~~~");
        if (mTRTCCalling != null) {
            mTRTCCalling.removeDelegate(trtcCallingDelegate);
            mTRTCCalling.logout(null);
        }
        V2TIMManager.getInstance().removeSimpleMsgListener(v2TIMSimpleMsgListener);
        V2TIMManager.getInstance().logout(null);
        V2TIMManager.getInstance().unInitSDK();
        if (webSocket != null) {
            webSocket.close(1001, "关闭连接");
            webSocket = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
