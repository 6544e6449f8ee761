// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMManager) and its cloud, in process: messages to others are
// kept in keptMessages, deliverFromNetwork plays the other phone, groups live in groups; callbacks go to the main thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One shared instance holds the login user, listeners, kept messages and groups. Results are
 * posted to the main looper, so callbacks come after the call returns. Unlike the SDK, nothing
 * goes over a network: checkSig checks login here, and a message reaches listeners only when its
 * receiver is the user logged in here.
 */
public class V2TIMManager {
    public static final String GROUP_TYPE_PUBLIC = "Public";
    // The secret key the console holds for the app (the same placeholder the app signs with).
    private static final String CONSOLE_SECRET_KEY = "YOUR_SECRET_KEY";

    private static final V2TIMManager instance = new V2TIMManager();

    public static class Group {
        public final String owner;
        public final Set<String> members = new HashSet<>();

        public Group(String owner) {
            this.owner = owner;
            members.add(owner);
        }
    }

    /**
     * Messages not delivered here: to other users, or sent while their receiver was not logged in here.
     */
    public final List<V2TIMMessage> keptMessages = new CopyOnWriteArrayList<>();
    public final Map<String, Group> groups = new ConcurrentHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private boolean inited;
    private int sdkAppID;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return instance;
    }

    /**
     * Context and config are ignored, and connection success is reported with no network at all,
     * unlike the SDK, which connects to the service.
     */
    public void initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        inited = true;
        this.sdkAppID = sdkAppID;
        if (listener != null) {
            mainHandler.post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
    }

    public void unInitSDK() {
        inited = false;
        loginUser = null;
        msgListeners.clear();
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = inited ? checkSig(userID, userSig) : 6013;
        if (code == 0) {
            loginUser = userID;
        }
        answer(callback, code, code == 6013 ? "sdk not init" : code == 70001 ? "userSig expired" : "userSig invalid");
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        answer(callback, 0, null);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.remove(listener);
    }

    public void sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        send(new V2TIMMessage(loginUser, userID, text, null), callback);
    }

    public void sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        send(new V2TIMMessage(loginUser, userID, null, customData), callback);
    }

    /**
     * Test entry: a message another user sends, text or customData; receiver null means the user logged in here.
     */
    public void deliverFromNetwork(String sender, String receiver, String text, byte[] customData) {
        route(new V2TIMMessage(sender, receiver == null ? loginUser : receiver, text, customData));
    }

    /**
     * groupType and groupName are ignored; a group here keeps only its owner and members.
     */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        Group group = groups.get(groupID);
        int code = 0;
        if (loginUser == null) {
            code = 6014;
        } else if (group != null) {
            // 10025: the id is taken by this user, 10021: by somebody else
            code = loginUser.equals(group.owner) ? 10025 : 10021;
        } else {
            groups.put(groupID, new Group(loginUser));
        }
        int c = code;
        mainHandler.post(() -> {
            if (c == 0) {
                callback.onSuccess(groupID);
            } else {
                callback.onError(c, c == 6014 ? "not logged in" : "group id used: " + groupID);
            }
        });
    }

    /**
     * The user joins at once and the message is ignored, whereas the service may hold a join
     * request for approval.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        Group group = groups.get(groupID);
        if (loginUser != null && group != null) {
            group.members.add(loginUser);
        }
        answer(callback, loginUser == null ? 6014 : group == null ? 10015 : 0, "group not found: " + groupID);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        Group group = groups.get(groupID);
        int code = loginUser == null ? 6014 : group == null ? 10015 : group.members.remove(loginUser) ? 0 : 10007;
        answer(callback, code, "cannot quit group " + groupID);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        Group group = groups.get(groupID);
        int code = loginUser == null ? 6014 : group == null ? 10015 : !loginUser.equals(group.owner) ? 10007 : 0;
        if (code == 0) {
            groups.remove(groupID);
        }
        answer(callback, code, "cannot dismiss group " + groupID);
    }

    private void send(V2TIMMessage msg, V2TIMValueCallback<V2TIMMessage> callback) {
        int code = loginUser == null ? 6014 : msg.getUserID() == null || msg.getUserID().isEmpty() ? 6017 : 0;
        if (code == 0) {
            route(msg);
        }
        if (callback != null) {
            mainHandler.post(() -> {
                if (code == 0) {
                    callback.onSuccess(msg);
                } else {
                    callback.onError(code, code == 6014 ? "not logged in" : "invalid receiver");
                }
            });
        }
    }

    private void route(V2TIMMessage msg) {
        if (loginUser == null || !loginUser.equals(msg.getUserID())) {
            keptMessages.add(msg);
            return;
        }
        mainHandler.post(() -> {
            V2TIMUserInfo sender = new V2TIMUserInfo(msg.getSender());
            for (V2TIMSimpleMsgListener l : msgListeners) {
                if (msg.getText() != null) {
                    l.onRecvC2CTextMessage(msg.getMsgID(), sender, msg.getText());
                } else {
                    l.onRecvC2CCustomMessage(msg.getMsgID(), sender, msg.getCustomData());
                }
            }
        });
    }

    private void answer(V2TIMCallback callback, int code, String desc) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, desc);
            }
        });
    }

    /**
     * The sig is Base64 of "time:expire:hmac", hmac being HMAC-SHA256 (Base64) of the user id, app id, time and
     * expire under the app's secret key. 0 when it is good, 70001 when it expired, 70003 when it is wrong.
     */
    private int checkSig(String userID, String userSig) {
        try {
            // A UserSig from the service's own generator is compressed JSON, not this layout, so
            // it is rejected here with 70003.
            String[] parts = new String(Base64.decode(userSig, Base64.NO_WRAP), StandardCharsets.UTF_8).split(":");
            if (parts.length != 3) {
                return 70003;
            }
            long time = Long.parseLong(parts[0]);
            long expire = Long.parseLong(parts[1]);
            String plain = "identifier:" + userID + "\nsdkappid:" + sdkAppID + "\ntime:" + time + "\nexpire:" + expire + "\n";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(CONSOLE_SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String hmac = Base64.encodeToString(mac.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            if (!hmac.equals(parts[2])) {
                return 70003;
            }
            return System.currentTimeMillis() / 1000 > time + expire ? 70001 : 0;
        } catch (Exception e) {
            return 70003;
        }
    }
}
