/*
 * Hosts the three-tab main screen, whose middle tab is the question tab for a normal user and the
 * answer tab for an answerer, chosen from MainApplication.Identity when the views are built. Tab
 * taps, activity results and EventBus events all reach the fragment at index 1, which is looked up
 * through the tab menu and type-checked before each call. A share id and type saved in AppHelper
 * are consumed on create, on a new intent and on a ShareIntentEvent: the matching detail screen
 * opens and both values are cleared. A Handler message schedules the answerer's list refresh, and
 * onDestroy removes it and unregisters from EventBus.
 */
package com.example.tellwin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.common.Common;
import com.example.tellwin.event.AnswerQuestionListEvent;
import com.example.tellwin.event.ShareIntentEvent;
import com.example.tellwin.home.StudentHomeFragment;
import com.example.tellwin.home.TeacherHomeFragment;
import com.example.tellwin.home.act.ActDetailActivity;
import com.example.tellwin.home.act.QuestionDetailActivity;
import com.example.tellwin.mine.MineFragment;
import com.example.tellwin.permission.FloatWindowManager;
import com.example.tellwin.question.QuestionFragment;
import com.example.tellwin.utils.CommonUtils;
import com.example.tellwin.utils.ImageUtils;
import com.example.tellwin.utils.LogUtil;
import com.example.tellwin.utils.StatusBarUtil;
import com.example.tellwin.view.FragmentTabMenuView;
import com.example.tellwin.view.OnTabMenuClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends CpBaseActivty implements OnTabMenuClickListener {
    private final String TAG = "MainActivity";
    @BindView(R.id.tabmenu)
    FragmentTabMenuView tabMenu;

    /**
     * Message code for the timed refresh of the answer list; the handler ignores every other code.
     */
    private final int HANDLER_TEACHER_DATA_TIMED_REFRESH = 0x1001;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread. On the refresh code it refreshes tab 1 only if that tab holds a
     * TeacherHomeFragment, so for a normal user, whose tab 1 is the question tab, the message does
     * nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_TEACHER_DATA_TIMED_REFRESH) {
                Fragment fragment = tabMenu.getFragment(1);
                if (fragment != null && fragment instanceof TeacherHomeFragment) {
                    ((TeacherHomeFragment) fragment).refresh();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Needed for both @Subscribe methods below and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // initViews runs first so the tabs exist before the listener is attached and before any
        // result or event looks up fragment 1.
        initViews();
        initEvents();
        initDatas();

        // PowerManager.isIgnoringBatteryOptimizations exists only from API 23, so this guard
        // matches the @RequiresApi on the method.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            isIgnoringBatteryOptimizations();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the stored share values so a link opened while this activity already exists
        // still opens its detail screen.
        shareIntent();
    }

    @Override
    protected void initViews() {

        LogUtil.e(TAG, MainApplication.Identity);

        // Any identity other than "normal" gets the answerer's tabs. The order must stay home,
        // middle, mine, because indexes 1 and 2 are used by onTabMenuClick, the handler and
        // onActivityResult.
        if (MainApplication.Identity.equals("normal")) {

            tabMenu.addMenu(getResources().getString(R.string.home), R.mipmap.icon_product_inactive,
                    R.mipmap.icon_product_active, StudentHomeFragment.class);
            tabMenu.addMenu(getResources().getString(R.string.ask_question), R.mipmap.icon_social_inactive,
                    R.mipmap.icon_question_active, QuestionFragment.class);
            tabMenu.addMenu(getResources().getString(R.string.mine), R.mipmap.icon_mine_inactive,
                    R.mipmap.icon_mine_active, MineFragment.class);
        } else {

            tabMenu.addMenu(getResources().getString(R.string.home), R.mipmap.icon_product_inactive,
                    R.mipmap.icon_product_active, StudentHomeFragment.class);
            tabMenu.addMenu(getResources().getString(R.string.answer_), R.mipmap.icon_social_inactive,
                    R.mipmap.icon_question_active, TeacherHomeFragment.class);
            tabMenu.addMenu(getResources().getString(R.string.mine), R.mipmap.icon_mine_inactive,
                    R.mipmap.icon_mine_active, MineFragment.class);
        }

        // Shows the home tab at index 0 at start.
        tabMenu.refreshMenuViewAt(getSupportFragmentManager(), 0);
    }

    @Override
    protected void initEvents() {
        tabMenu.setOnTabMenuClickListener(this);
        CommonUtils.requestPermissions(this);
    }

    @Override
    protected void initDatas() {
        // The service is started here and stopped in onDestroy, unless a MainActivity started in
        // this one's place (identity switch) keeps it running.
        CallService.start(this);
        // Handles a share that SplashActivity stored from the launch link before this activity
        // existed.
        shareIntent();
        FloatWindowManager.getInstance().checkedFloatPermission(this);
    }

    private void shareIntent() {
        // Type "1" opens an activity detail with the id as "activity_id", and type "2" opens a
        // question detail with the id as "question"; any other value opens nothing.
        String shareType = AppHelper.getInstance().getShareType();
        String shareId = AppHelper.getInstance().getShareId();
        LogUtil.d(shareType);
        LogUtil.d(shareId);
        if ("1".equals(shareType)) {
            Intent intent = new Intent(this, ActDetailActivity.class);
            intent.putExtra("activity_id", shareId);
            startActivity(intent);
        } else if ("2".equals(shareType)) {
            Intent intent = new Intent(this, QuestionDetailActivity.class);
            intent.putExtra("question", shareId);
            startActivity(intent);
        }

        // Both values are cleared on every call, whether or not a screen opened, so a later call
        // from onNewIntent or a ShareIntentEvent does not open the same screen twice.
        AppHelper.getInstance().setShareType("");
        AppHelper.getInstance().setShareId("");
    }

    @Override
    public void onTabMenuClick(View view, int lastCkeckedNum, int currCheckedNum) {
        // Tabs 0 and 1 use a non-translucent status bar and tab 2 a translucent one. Tab 1 also
        // lets a normal user's question tab check its order and, for an answerer, refreshes the
        // answer list at once.
        switch (currCheckedNum) {

            case 0:
                StatusBarUtil.setTranslucentStatus(this, false);
                break;
            case 1:
                StatusBarUtil.setTranslucentStatus(this, false);
                checkOrder(currCheckedNum);
                if (MainApplication.Identity.equals("answer")) {
                    Fragment fragment = tabMenu.getFragment(currCheckedNum);
                    if (fragment != null && fragment instanceof TeacherHomeFragment) {
                        ((TeacherHomeFragment) fragment).refresh();
                    }
                }
                break;
            case 2:
                StatusBarUtil.setTranslucentStatus(this, true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(requestCode + "-" + resultCode);

        // Overlay permission results, cancelled or failed results, and any result while tab 1 is not
        // the question tab (an answerer's tab 1 is the answer tab) never reach the question tab.
        if (resultCode != RESULT_OK || requestCode == REQUEST_OVERLAY || !(tabMenu.getFragment(1) instanceof QuestionFragment)) {
            return;
        }
        // Codes 10001 and 10002 are expected only from the question tab.
        QuestionFragment fragment = (QuestionFragment) tabMenu.getFragment(1);
        switch (requestCode) {
            case Common.TakePhotoRequestCode:
                // onPhotoResult takes no argument, so the intent's data is not read for a camera
                // result.
                fragment.onPhotoResult();
                break;
            case Common.PhotoAlbumRequestCode:
                // An album result without data is dropped; otherwise the returned Uri is turned
                // into a file path before it is added.
                if (data == null) {
                    return;
                }
                fragment.addPhotoPath(ImageUtils.uriToRealPath(this, data.getData()));
                break;
        }
    }

    @Subscribe
    public void onEvent(ShareIntentEvent event) {
        shareIntent();
    }

    /**
     * 定时刷新答题列表
     */
    @Subscribe
    public void onEvent(AnswerQuestionListEvent event) {
        // Refresh now replaces any pending refresh; refresh data replaces it with one after 2
        // minutes (2 * 60 * 1000 = 120000 ms), so one timer runs; anything else cancels the timer.
        if (event.isRefreshNow()) {
            mHandler.removeMessages(HANDLER_TEACHER_DATA_TIMED_REFRESH);
            mHandler.sendEmptyMessage(HANDLER_TEACHER_DATA_TIMED_REFRESH);
        } else if (event.isRefreshData()) {
            mHandler.removeMessages(HANDLER_TEACHER_DATA_TIMED_REFRESH);
            mHandler.sendEmptyMessageDelayed(HANDLER_TEACHER_DATA_TIMED_REFRESH, 2 * 60 * 1000);
        } else {
            mHandler.removeMessages(HANDLER_TEACHER_DATA_TIMED_REFRESH);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the message stops a queued refresh from touching the tab menu after the
        // activity is gone.
        mHandler.removeMessages(HANDLER_TEACHER_DATA_TIMED_REFRESH);
        EventBus.getDefault().unregister(this);
        if (!(MainApplication.getCurActivity() instanceof MainActivity)) {
            CallService.stop(this);
        }
    }

    /**
     * 检查应用是否已加入电池优化白名单
     */
    @SuppressLint("BatteryLife")
    @RequiresApi(api = android.os.Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations(){
        // Returns false when the PowerManager service is unavailable, as well as when the package
        // is not exempt.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        if (powerManager != null){
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * Set in onResume and cleared in onPause, so other code can tell whether this screen is in
     * front.
     */
    public static boolean isForeground = false;
    /**
     * Public action name for a received-message broadcast, with its title, message and extras
     * keys.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Request code of the overlay permission screen; onActivityResult returns early for it.
     */
    private static final int REQUEST_OVERLAY = 0x1002;

    /**
     * 普通用户在提问页时，让提问页检查订单
     */
    private void checkOrder(int currCheckedNum)
    {
        Fragment fragment = tabMenu.getFragment(currCheckedNum);
        if (MainApplication.Identity.equals("normal"))
        {
            if (fragment != null)
            {
                if (fragment instanceof QuestionFragment)
                {
                    ((QuestionFragment)fragment).checkOrder();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // Re-runs the order check on every resume, not only on tab taps, for whichever tab is
        // shown; checkOrder does nothing unless that tab is a normal user's question tab.
        checkOrder(tabMenu.getNowCheckedNum());
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    //物理返回键事件，太快两次按下退出系统
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press goes through keyBackExit, which acts only on back; the method does not
        // call super and returns false for all keys.
        MainApplication.keyBackExit(this, keyCode, false);
        return false;
    }
}
