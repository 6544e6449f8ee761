/*
 * Keeps the signed-in user for the whole process. One shared instance holds a UserBean in memory
 * and mirrors it as JSON under key "User" in the private "User" preferences file. init reads that
 * copy back, saveUser writes both copies, and clearUser empties both. The id and token getters
 * prefer the answer-role fields over the plain ones, and the login checks read the same bean.
 * UserInfo, the share fields and the serial number live only in memory.
 */
package com.example.tellwin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.mine.bean.UserBean;
import com.example.tellwin.mine.bean.UserInfo;
import com.google.gson.Gson;

public class AppHelper {

    private static AppHelper sInstance;
    private UserBean userBean;
    private UserInfo userInfo;

    private String shareType;//分享类型
    private String shareId;//分享ID

    private int serialNumber = 0;

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each creating one.
     */
    public static AppHelper getInstance() {
        if (sInstance == null) {
            synchronized (AppHelper.class) {
                if (sInstance == null) {
                    sInstance = new AppHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Call this before getUser or the login checks, or they cannot see a stored user. A missing or
     * empty string leaves userBean null, so the app starts logged out.
     */
    public void init(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        String userData = sharedPreferences.getString("User", "");
        if (TextUtils.isEmpty(userData)) {
            userBean = null;
        } else {
            Gson gson = new Gson();
            userBean = gson.fromJson(userData, UserBean.class);
        }
        LogUtils.d(userBean);
    }

    /**
     * commit blocks until the preferences are written, so a later init reads this user.
     */
    public void saveUser(UserBean userBean, Context context) {
        this.userBean = userBean;
        SharedPreferences sharedPreferences = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        editor.putString("User", gson.toJson(userBean));
        editor.commit();
    }

    public String getShareType() {
        return shareType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void clearUser(Context context) {
        userBean = null;

        SharedPreferences sharedPreferences = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear drops every key in the "User" file, not only "User". userInfo and the share fields
        // keep their values.
        editor.clear();
        editor.commit();
    }


    public UserBean getUser() {
        return userBean;
    }

    /**
     * For example, answerUserId "a1" with userId "u1" gives "a1". An empty answerUserId gives
     * "u1", and no loaded user gives "" rather than null.
     */
    public String getUserId() {
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getAnswerUserId())) {
                return userBean.getAnswerUserId();

            }
            return userBean.getUserId();
        }
        return "";
    }

    public String getToken() {
        LogUtils.e(userBean);
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getAnswerToken())) {
                return userBean.getAnswerToken();

            }
            return userBean.getToken();
        }
        return "";
    }

    /**
     * A non-empty token of either kind counts as logged in; the ids are not checked.
     */
    public boolean isLogin() {
        if (userBean == null) {
            return false;
        } else if (!TextUtils.isEmpty(userBean.getToken())) {
            return true;
        } else if (!TextUtils.isEmpty(userBean.getAnswerToken())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both the answer id and the answer token must be non-empty; either one alone gives false.
     */
    public boolean isAnswer() {
        if (userBean == null) {
            return false;
        } else if (!TextUtils.isEmpty(userBean.getAnswerUserId()) &&
                !TextUtils.isEmpty(userBean.getAnswerToken())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null, not "", when logged out or before setUserInfo has been called.
     */
    public String getOpenId() {
        if (isLogin() && userInfo != null) {
            return userInfo.getOpenId();
        }

        return null;
    }

}
