/*
 * Sets up process-wide state: on create it builds the Dagger component, loads AppHelper, derives
 * Identity from it, starts the TIC manager only in the main process, and configures logging and
 * JPush. Static fields expose the context, screen width, file directories and a stack of
 * activities. Callers add to and remove from that stack; getCurActivity reads its top and
 * keyBackExit finishes it from the top down. Most static values are filled in onCreate and stay
 * unset until it runs.
 */
package com.example.tellwin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.apkfuns.log2file.LogFileEngineFactory;
import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.base.BaseApiModule;
import com.example.tellwin.base.BaseAppComponent;
import com.example.tellwin.base.BaseAppModule;
import com.example.tellwin.base.DaggerBaseAppComponent;
import com.example.tellwin.tic.TICManager;
import com.example.tellwin.tic.impl.utils.SdkUtil;
import com.example.tellwin.utils.ToastUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.List;
import java.util.Stack;

public class MainApplication extends Application {

    // TIC SDK AppID
    private static final int TIC_SDK_APP_ID = 0;

    private static TICManager mTIC;
    private static MainApplication mainApplication;
    private static Context context;

    public static TICManager getTICManager(){
        return mTIC;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        context = getApplicationContext();
        MultiDex.install(this);

        // Pixel width read once at start-up.
        sScreenWidth = getResources().getDisplayMetrics().widthPixels;

        initCompoent(context);

        // AppHelper must be initialised before Identity is derived from it on the next line.
        AppHelper.getInstance().init(this);

        // MainActivity builds its middle tab from this value.
        Identity = AppHelper.getInstance().isAnswer() ? "answer" : "normal";

        // Other processes of the app skip this setup, so getTICManager returns null there.
        if (SdkUtil.isMainProcess(this)) {
            mTIC = TICManager.getInstance();
            mTIC.init(this, TIC_SDK_APP_ID);
        }

        LogUtils.getLogConfig()
                .configAllowLog(true)
                            //是否输出日志
                .configShowBorders(false)
                            //是否使用边框
                .configLevel(1);
                            //输出水平

        LogUtils.getLog2FileConfig()
                .configLog2FileEnable(true)
                            //是否输出到文件
                .configLog2FilePath("/sdcard/"+getResources().getString(R.string.app_name)+"/logs/")
                            //日志文件地址
                .configLog2FileNameFormat("%d{yyyyMMdd}.txt")
                            //日志名称
                .configLog2FileLevel(1)
                .configLogFileEngine(new LogFileEngineFactory(this));

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // Both paths end with a slash, so a file name can be appended directly. They stay null
        // until onCreate runs.
        voiceFilePath = "/sdcard/"+getResources().getString(R.string.app_name)+"/voice/";
        compressedFilePath = "/sdcard/"+getResources().getString(R.string.app_name)+"/compressedImg/";
    }

    /**
     * 求两数的最大公约数
     */
    public static int gcd(int w, int h) {
        // Counts down from the smaller value until one divides both; gcd(1920, 1080) starts at
        // 1080 and stops at 120. Both inputs must be positive, and the cost grows with the smaller
        // one.
        int i;
        if (w < h)
            i = w;
        else
            i = h;
        while (w % i != 0 || h % i != 0) {
            i--;
        }
        return i;
    }

    public static float sScreenWidth;

    public static MainApplication getInstance()
    {
        return mainApplication;
    }

    public static Context getContext()
    {
        return context;
    }

    private static final String DEFAULT_TAG = MainApplication.class.getSimpleName();
    public static String Identity = "normal";

    /**
     * Used as an ordered list whose last element is the current activity.
     */
    private static Stack<Activity> activityList = new Stack<>();

    public static void addActivity(Activity activity)
    {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity)
    {
        activityList.remove(activity);
    }

    public static Activity getCurActivity()
    {
        // Returns null when no activity is registered.
        if(activityList.size()==0){
            return null;
        }
        return activityList.get(activityList.size()-1);
    }

    /**
     * Returns the live stack itself, so changes made by the caller affect it.
     */
    public static List<Activity> getActivityList(){
        return activityList;
    }

    private static BaseAppComponent appComponent;

    private static String voiceFilePath = null;

    private static String compressedFilePath = null;

    public static BaseAppComponent getAppComponent() { return  appComponent; }

    private static void initCompoent(Context context)
    {
        appComponent = DaggerBaseAppComponent.builder()
                    .baseApiModule(new BaseApiModule())
                    .baseAppModule(new BaseAppModule(context))
                        .build();
    }

    public static void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not. Default true
                .methodCount(2)         // (Optional) How many method line to show. Default 2
                .tag(DEFAULT_TAG)   // (Optional) Global tag for every log. Default PRETTY_LOGGER
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    public static String getVoiceFilePath() {
        return voiceFilePath;
    }

    public static String getCompressedFilePath() {
        return compressedFilePath;
    }

    /**
     * Time of the last lone back press. It starts at 0, so the first press always shows the toast.
     */
    private static long lastPressBackKeyTime = 0L;
    //物理返回键事件，太快两次按下退出系统
    public static void keyBackExit(Context context, int keyCode, boolean withAnimation) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // A second press within 1200 ms finishes every registered activity, top first. Presses
            // at t and t+800 ms exit; presses at t and t+1500 ms only show the toast again and
            // restart the window.
            if (System.currentTimeMillis() - lastPressBackKeyTime < 1200)
            {
                List<Activity> activityList = MainApplication.getActivityList();

                int i = activityList.size();
                for (int j = i - 1; j >= 0; j--) {
                    Activity activity = activityList.get(j);
                    activity.finish();
                    // overridePendingTransition(0, 0) removes the closing animation when
                    // withAnimation is false.
                    if (!withAnimation){
                        activity.overridePendingTransition(0,0);
                    }
                }
            } else {
                ToastUtil.show(context,R.string.toast_exit_message);
                lastPressBackKeyTime = System.currentTimeMillis();
            }
        }

    }

    private final String TAG = "MainApplication";

    private static final int MSG_SET_ALIAS = 1001;

    public static int getMsgSetAlias() {
        return MSG_SET_ALIAS;
    }
}
