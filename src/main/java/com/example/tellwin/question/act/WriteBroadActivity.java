/*
 * Runs a one-to-one answering session on a shared whiteboard with live audio, for an order passed
 * in through the Intent. onCreate reads the order extras, starts a one-second counter on a
 * background HandlerThread, starts the microphone through TRTC and joins the TIC classroom; the
 * board view is only attached once MyBoardCallback.onTEBInit fires. Toolbar clicks drive the board
 * and audio, and each one ends by syncing the toggle icons. The session ends in one of two ways:
 * commit reports the rounded-up minutes through the presenter, then messages the peer. Otherwise a
 * CallEvent from the peer arrives; either path leaves the classroom and closes, and onDestroy
 * reports the minutes itself unless manualEnd was set first.
 */
package com.example.tellwin.question.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.common.Common;
import com.example.tellwin.event.CallEvent;
import com.example.tellwin.event.IMEventBean;
import com.example.tellwin.event.OrderDetailEvent;
import com.example.tellwin.event.OrderListEvent;
import com.example.tellwin.mine.act.OrderDetailActivity;
import com.example.tellwin.mine.bean.OrderDetailBean;
import com.example.tellwin.question.contract.WriteBroadContract;
import com.example.tellwin.question.presenter.WriteBroadPresenter;
import com.example.tellwin.tic.TICClassroomOption;
import com.example.tellwin.tic.TICManager;
import com.example.tellwin.utils.ImageUtils;
import com.example.tellwin.utils.ToastUtil;
import com.example.tellwin.view.ConfirmDialog2;
import com.example.tellwin.view.ListPopuwindow;
import com.example.tellwin.view.SeekBarPopuwindow;
import com.example.tellwin.view.TakePhotoDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the MVP view for WriteBroadPresenter and listens to TICManager for IM status and
 * classroom events. It also registers on the default EventBus for CallEvent between onCreate and
 * onDestroy.
 */
public class WriteBroadActivity extends CpBaseActivty implements TICManager.TICIMStatusListener, TICManager.TICEventListener, WriteBroadContract.View {

    private String TAG = "WriteBroadActivity";
    @BindView(R.id.broad_fl)
    FrameLayout broadFl;
    @BindView(R.id.broad_back_iv)
    ImageView backIv;
    @BindView(R.id.commit_btn)
    TextView commitBtn;
    @BindView(R.id.paint_color_iv)
    ImageView paintColorIv;
    @BindView(R.id.paint_width_iv)
    ImageView paintWidthIv;
    @BindView(R.id.previous_page_iv)
    ImageView previousPageIv;
    @BindView(R.id.next_page_iv)
    ImageView nextPageIv;
    @BindView(R.id.add_broad_iv)
    ImageView addBroadIv;
    @BindView(R.id.reset_iv)
    ImageView resetIv;
    @BindView(R.id.select_tool_iv)
    ImageView selectToolIv;
    @BindView(R.id.graffiti_iv)
    ImageView graffitiIv;
    @BindView(R.id.loudspeaker_iv)
    ImageView loudspeakerIv;
    @BindView(R.id.microphone_iv)
    ImageView microphoneIv;
    @BindView(R.id.back_color_iv)
    ImageView backColorIv;
    @BindView(R.id.text_color_iv)
    ImageView textColorIv;
    @BindView(R.id.text_style_iv)
    ImageView textStyleIv;
    @BindView(R.id.text_size_iv)
    ImageView textSizeIv;
    @BindView(R.id.back_photo_iv)
    ImageView backPhotoIv;

    /**
     * Holds 100 only until onCreate, which overwrites it with the "ClassId" extra, or 0 when that
     * extra is absent.
     */
    int classId = 100;


    /**
     * Filled by the Dagger inject call in initViews, so no code path may use it before initViews
     * has run.
     */
    @Inject
    WriteBroadPresenter mPresenter;

    /**
     * Taken from the shared TICManager in initViews; every toolbar action and the onTEBInit layout
     * code act on this controller.
     */
    TEduBoardController mBoard;
    protected TICManager mTicManager;
    TRTCCloud mTrtcCloud;
    /**
     * Replaced by a fresh instance on each joinClass call, and handed to the classroom option as
     * the board callback.
     */
    private MyBoardCallback mBoardCallback;
    /**
     * Starts true and is flipped by the loudspeaker button; showToggles mirrors it onto
     * loudspeakerIv.
     */
    private boolean mEnableAudioRouteSpeaker = true;
    /**
     * Set true only in initTrtc when a TRTCCloud exists. The microphone button flips it together
     * with starting or stopping local audio.
     */
    private boolean isOpenAudio;
    /*选择图片*/
    private TakePhotoDialog takePhotoDialog;
    /*做题时间计时相关变量*/
    private HandlerThread mTimeHandlerThread;
    private Handler mTimeHandler;
    private Runnable mTimeRunnable;
    /**
     * Written on the timer thread and read on the main thread at commit and onDestroy, which is
     * why it is volatile.
     */
    private volatile int mTimeCount;//做题计时

    /**
     * Order id from the "order_id" extra. It is sent in the presenter report and the
     * end-of-session message, and passed to OrderDetailActivity.
     */
    String orderId;
    /**
     * Peer user id from the "userId" extra, used as the receiver of the C2C end message.
     */
    private String userId;
    private OrderDetailBean orderDetailBean;

    /**
     * Pairs each label with the int passed to setToolType. Entries are not in value order (4 comes
     * before 3), so a popup position is not the tool value. check() marks the row by the board's
     * current value.
     */
    final ToolType[] mToolMap = new ToolType[]{
            new ToolType("鼠标", 0),
            new ToolType("铅笔", 1),
            new ToolType("橡皮", 2),
            new ToolType("直线", 4),
            new ToolType("激光教鞭", 3),
            new ToolType("空心椭圆", 5),
            new ToolType("空心矩形", 6),
            new ToolType("实心椭圆", 7),
            new ToolType("实心矩形", 8),
            new ToolType("点选", 9),
            new ToolType("框选", 10),
            new ToolType("文本", 11),
            new ToolType("手势缩放", 12),
            new ToolType("空心正方形", 13),
            new ToolType("实心正方形", 14),
            new ToolType("空心正圆形", 15),
            new ToolType("实心正圆形", 16),
            new ToolType("自定义图形", 17)
    };

    /**
     * Each type is an ARGB int; clicks wrap it in TEduBoardColor for background, brush or text
     * colour, e.g. orange is 0xFFFFA500.
     */
    final ToolType[] ColorMap = new ToolType[]{
            new ToolType("白", Color.WHITE),
            new ToolType("红", Color.RED),
            new ToolType("橙", 0xFFFFA500),
            new ToolType("黄", Color.YELLOW),
            new ToolType("绿", Color.GREEN),
            new ToolType("青", Color.CYAN),
            new ToolType("蓝", Color.BLUE),
            new ToolType("紫", 0xFF800080),
    };

    /**
     * Values 0 to 3 are passed unchanged to setTextStyle.
     */
    final ToolType[] TextStyle = new ToolType[]{
            new ToolType("常规", 0),
            new ToolType("粗体", 1),
            new ToolType("斜体", 2),
            new ToolType("粗斜体", 3),
    };
    /**
     * Seeded with the current board id in onTEBInit, then replaced by a copy of the full board
     * list whenever a board is added.
     */
    List<String> broadNames=new ArrayList<>();
    /**
     * Only filled for the "answer" identity, from the order's file list; onTEBInit uses the first
     * entry as the board background.
     */
    List<String> photoPath=new ArrayList<>();

    // Message 1001 re-joins the classroom
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1001) {
                joinClass();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_broad);
        ButterKnife.bind(this);
        // Registered before joining the classroom, so a CallEvent can already be delivered while
        // the join is in progress; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        orderId=getIntent().getStringExtra("order_id");
        classId = getIntent().getIntExtra("ClassId",0);
        userId = getIntent().getStringExtra("userId");
        // Read as a Serializable extra and may be null; the loop below checks that, and also
        // checks for a null file list.
        orderDetailBean= (OrderDetailBean) getIntent().getSerializableExtra("order");

        if (MainApplication.Identity.equals("answer")){
            if (orderDetailBean!=null&&orderDetailBean.getOrderFileList()!=null){
                for (int i = 0; i < orderDetailBean.getOrderFileList().size(); i++) {
                    OrderDetailBean.OrderFileBean orderFileBean = orderDetailBean.getOrderFileList().get(i);
                    // Only files whose type string is "1" are collected; getFileType() must not be
                    // null here or equals throws.
                    if (orderFileBean.getFileType().equals("1")){
                        String url = orderFileBean.getFileUrl();
                        photoPath.add(url);
                    }
                }
            }
        }

        LogUtils.e(classId);
        // A dedicated looper thread runs the one-second ticks so the counter does not post onto
        // the UI thread; onDestroy quits it.
        mTimeHandlerThread = new HandlerThread("time-count-thread_1");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());

        // Order matters: initViews injects the presenter and fetches mTicManager, which initTrtc,
        // joinClass and initEvents all dereference. showTimeCount needs mTimeHandler from the
        // lines above.
        initViews();
        showTimeCount();
        initTrtc();
        joinClass();
        initEvents();
        initDatas();
    }

    /**
     * Guarded by mTimeRunnable so a second call does not reset the count or chain a second tick;
     * stopTimeCount clears the field, which allows a restart.
     */
    private void showTimeCount() {
        if (mTimeRunnable != null) {
            return;
        }
        mTimeCount = 0;
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each tick adds one and reposts itself on mTimeHandler, so the count is
                    // roughly elapsed seconds since showTimeCount. removeCallbacks in
                    // stopTimeCount breaks the chain.
                    mTimeCount++;
                    //              启动
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
//        启动
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    @Override
    protected void initViews() {
        // Builds the component from the application component and injects fields here; attachView
        // then lets the presenter call answerSuccess on this screen.
        DaggerRxComponent.builder().baseAppComponent(MainApplication.getAppComponent()).build().inject(this);
        mPresenter.attachView(this);
        mTicManager = MainApplication.getTICManager();
        mTicManager.addIMStatusListener(this);
        mBoard = mTicManager.getBoardController();
    }

    private void initTrtc() {
        // When TICManager has no TRTCCloud, audio is never started and isOpenAudio stays false.
        // The loudspeaker and microphone buttons still call mTrtcCloud.
        mTrtcCloud = mTicManager.getTRTCClound();
        if (mTrtcCloud != null) {
            isOpenAudio=true;
            mTrtcCloud.startLocalAudio();
        }
    }

    /**
     * Builds board init parameters, a red brush with smoothing level 0, and joins classroom
     * classId. On failure it shows a toast and finishes; onDestroy then reports the elapsed
     * minutes, because manualEnd is still false.
     */
    private void joinClass() {
        mBoardCallback = new MyBoardCallback();

        TEduBoardController.TEduBoardInitParam param = new TEduBoardController.TEduBoardInitParam();
        param.brushColor = new TEduBoardController.TEduBoardColor(255, 0, 0, 255);
        param.smoothLevel = 0;

        TICClassroomOption classroomOption = new TICClassroomOption();
        classroomOption.classId = classId;
        classroomOption.boardCallback = mBoardCallback;
        classroomOption.boardInitPara = param;

        mTicManager.joinClassroom(classroomOption, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                LogUtils.d("进入课堂成功:" + classId+"=========="+userId);
            }

            @Override
            public void onError(String module, int errId, String errMsg) {
                // Error id 10015 gets its own toast and log text; every other error shares a
                // generic message.
                if (errId == 10015) {
                    LogUtils.e("课堂不存在:" + classId + " err:" + errId + " msg:" + errMsg);
                    ToastUtil.show(WriteBroadActivity.this, "课堂不存在，请重新解答！");
                } else {
                    ToastUtil.show(WriteBroadActivity.this, "进入课堂失败，请重新解答！");
                    LogUtils.e("进入课堂失败:" + classId + " err:" + errId + " msg:" + errMsg);
                }
                finish();
            }
        });
    }



    @Override
    protected void initEvents() {
        // Paired with removeEventListener in onDestroy so TICManager stops calling a destroyed
        // screen.
        mTicManager.addEventListener(this);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * None of the TIC IM status and classroom event callbacks from here to onTICMemberQuit take
     * any action.
     */
    @Override
    public void onTICUserSigExpired() {

    }


    @Override
    public void onTICUserSubStreamAvailable(String userId, boolean available) {

    }

    @Override
    public void onTICUserAudioAvailable(String userId, boolean available) {

    }

    @Override
    public void onTICUserVideoAvailable(String userId, boolean available) {

    }

    @Override
    public void onTICForceOffline() {

    }

    @Override
    public void onTICSendOfflineRecordInfo(int code, String msg) {

    }

    @Override
    public void onTICVideoDisconnect(int errCode, String errMsg) {

    }

    @Override
    public void onTICClassroomDestroy() {

    }

    @Override
    public void onTICMemberJoin(List<String> userList) {

    }

    @Override
    public void onTICMemberQuit(List<String> userList) {

    }

    /**
     * Handles every toolbar button through one switch and then always calls showToggles. That way
     * the selected state of the drawing, speaker and microphone icons follows the flags after any
     * click.
     */
    @OnClick({R.id.add_broad_iv, R.id.back_color_iv, R.id.graffiti_iv, R.id.loudspeaker_iv, R.id.microphone_iv,
            R.id.next_page_iv, R.id.paint_color_iv,R.id.paint_width_iv, R.id.previous_page_iv,R.id.reset_iv,
            R.id.select_tool_iv,R.id.text_color_iv,R.id.text_size_iv, R.id.text_style_iv,R.id.commit_btn,
            R.id.broad_back_iv,R.id.clear_graffiti_iv,R.id.back_photo_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_broad_iv:
                // Adding a board fires onTEBAddBoard, which refreshes broadNames from the
                // controller.
                mBoard.addBoard(null);
                break;
            case R.id.back_color_iv:
                // The popup returns the chosen position and ToolType; only type.type is used,
                // converted to a board colour.
                new ListPopuwindow(this, ColorMap, (pos, type) -> {
                    TEduBoardController.TEduBoardColor color = new TEduBoardController.TEduBoardColor(type.type);
                    mBoard.setBackgroundColor(color);
                }).show(backColorIv);
                break;
            case R.id.clear_graffiti_iv:
                mBoard.clear(true);
                break;
            case R.id.graffiti_iv:
                // Reads the board's current state instead of keeping a local flag, so the toggle
                // stays right even if drawing was changed elsewhere.
                boolean enable = mBoard.isDrawEnable();
                mBoard.setDrawEnable(!enable);
                ToastUtil.show(this,!enable?"打开涂鸦":"关闭涂鸦");
                break;
            case R.id.loudspeaker_iv:
                // The flag flips before the route is set, so the toast and showToggles show the
                // new state.
                mEnableAudioRouteSpeaker = (!mEnableAudioRouteSpeaker);
                // 0: speaker, 1: earpiece
                mTrtcCloud.setAudioRoute(mEnableAudioRouteSpeaker? 0 : 1);
                ToastUtil.show(this,mEnableAudioRouteSpeaker?"打开扬声器":"关闭扬声器");
                break;
            case R.id.microphone_iv:
                // Flips the flag and starts or stops local capture in the same branch, keeping
                // isOpenAudio equal to whether audio was last started.
                if (isOpenAudio) {
                    isOpenAudio=!isOpenAudio;
                    mTrtcCloud.stopLocalAudio();
                    ToastUtil.show(this,"关闭麦克风");
                } else {
                    isOpenAudio=!isOpenAudio;
                    mTrtcCloud.startLocalAudio();
                    ToastUtil.show(this,"打开麦克风");
                }
                break;
            case R.id.next_page_iv:
                mBoard.nextBoard();
                break;
            case R.id.paint_color_iv:
                new ListPopuwindow(this, ColorMap, (pos, type) -> {
                    TEduBoardController.TEduBoardColor color = new TEduBoardController.TEduBoardColor(type.type);
                    mBoard.setBrushColor(color);
                }).show(paintColorIv);
                break;
            case R.id.paint_width_iv:
                // Slider range runs up to 120 and starts at the board's current brush thickness;
                // each change is applied live.
                new SeekBarPopuwindow(this, 120, mBoard.getBrushThin(),(size)->{
                    mBoard.setBrushThin(size);
                }).show(paintWidthIv);
                break;
            case R.id.previous_page_iv:
                mBoard.prevBoard();
                break;
            case R.id.reset_iv:
                mBoard.reset();
                break;
            case R.id.select_tool_iv:
                // check() preselects the row whose value equals the current tool type before the
                // list is shown.
                new ListPopuwindow(this, mToolMap, (pos, type) ->
                        mBoard.setToolType(type.type)
                ).check(mBoard.getToolType()).show(selectToolIv);
                break;
            case R.id.text_color_iv:
                new ListPopuwindow(this, ColorMap, (pos, type) -> {
                    TEduBoardController.TEduBoardColor color = new TEduBoardController.TEduBoardColor(type.type);
                    mBoard.setTextColor(color);
                }).show(textColorIv);
                break;
            case R.id.text_size_iv:
                // Text size slider runs up to 500 and always opens at 100, not at the board's
                // current text size.
                new SeekBarPopuwindow(this, 500, 100,(size)->{
                    mBoard.setTextSize(size);
                }).show(textSizeIv);
                break;
            case R.id.text_style_iv:
                new ListPopuwindow(this, TextStyle, (pos, type) ->{
                    mBoard.setTextStyle(type.type);
                }).show(textStyleIv);
                break;
            case R.id.back_photo_iv:
                // Created once and kept, because onActivityResult reads getTakePhotoPath() from
                // this same instance after the camera returns.
                if (takePhotoDialog == null) {
                    takePhotoDialog = new TakePhotoDialog(this);
                }
                takePhotoDialog.show();
                break;
            case R.id.broad_back_iv:
                mBoard.undo();
                break;
            case R.id.commit_btn:
                // The "normal" identity must confirm in a dialog before reporting; any other
                // identity reports immediately on click.
                if (MainApplication.Identity.equals("normal")){
                    new ConfirmDialog2(this, getString(R.string.confirm), getString(R.string.whether_your_problem_has_been_resolved), getString(R.string.no), getString(R.string.yes), () -> {
                        // Rounds seconds up to whole minutes with a floor of one: 45 s gives 1,
                        // 120 s gives 2 (remainder 0), and 125 s gives 2 + 1 = 3.
                        int minTime = 0;
                        if (mTimeCount <= 60) {
                            minTime = 1;
                        } else {
                            int yuTime = mTimeCount % 60;
                            minTime = mTimeCount / 60;
                            minTime = yuTime == 0 ? minTime : minTime + 1;
                        }
                        // Set before the report so that onDestroy, reached later through finish,
                        // does not send a second report.
                        manualEnd = true;
                        mPresenter.answerSuccess(orderId, "", "" + minTime);
                    }).show();
                }else {
                    int minTime = 0;
                    manualEnd = true;
                    if (mTimeCount <= 60) {
                        minTime = 1;
                    } else {
                        int yuTime = mTimeCount % 60;
                        minTime = mTimeCount / 60;
                        minTime = yuTime == 0 ? minTime : minTime + 1;
                    }
                    mPresenter.answerSuccess(orderId, "", "" + minTime);
                }
                break;
        }
        // Runs after every branch, including ones that do not touch a toggle, so the icons are
        // resynced on any click.
        showToggles();
    }

    /** Shows each toggle on (selected) or off: drawing, loudspeaker, microphone. */
    private void showToggles() {
        graffitiIv.setSelected(mBoard.isDrawEnable());
        loudspeakerIv.setSelected(mEnableAudioRouteSpeaker);
        microphoneIv.setSelected(isOpenAudio);
    }

    @Override
    public void answerSuccess() {
        // Contract callback reached after the presenter's report. It packs the end event type,
        // order id and class id into the bean that is serialised below.
        IMEventBean eventBean = new IMEventBean();
        eventBean.type = Common.Answer_Success_Event;
        eventBean.orderId=orderId;
        eventBean.classId=classId;
        // Tells the other user the session is over with a JSON text message of type 1003. The
        // classroom is left after the send, and a failed send is shown before leaving it.
        V2TIMManager.getInstance().sendC2CTextMessage(new Gson().toJson(eventBean), userId, callback);
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        // Receiving side of the type 1003 message sent by answerSuccess. It takes the same quit
        // path as a successful send. The other side already reported the session, so onDestroy
        // must not report it again.
        if (event.type == Common.Answer_Success_Event) {
            manualEnd = true;
            // Leaves the classroom through the same steps as the send callback below; see that
            // callback for what success and failure each do.
            mTicManager.quitClassroom(true, new TICManager.TICCallback() {
                @Override
                public void onSuccess(Object data) {
                    mTicManager.destroyClassroom(classId, null);
                    EventBus.getDefault().post(new OrderDetailEvent());
                    EventBus.getDefault().post(new OrderListEvent());
                    if (MainApplication.Identity.equals("normal")) {
                        Intent intent = new Intent(WriteBroadActivity.this, OrderDetailActivity.class);
                        intent.putExtra("order", orderId);
                        startActivity(intent);
                    }
                    finish();
                }

                @Override
                public void onError(String module, int errId, String errMsg) {
                    mTicManager.destroyClassroom(classId, null);
                    finish();
                    EventBus.getDefault().post(new OrderDetailEvent());
                    EventBus.getDefault().post(new OrderListEvent());
                }
            });
        }
    }

    /**
     * Send result for the end-of-session message. Both outcomes end up quitting the classroom,
     * because onError delegates to onSuccess.
     */
    V2TIMValueCallback<V2TIMMessage> callback = new V2TIMValueCallback<V2TIMMessage>() {
        @Override
        public void onSuccess(V2TIMMessage v2TIMMessage) {
            // On quit success it destroys the classroom and posts OrderDetailEvent and
            // OrderListEvent so order screens refresh. A "normal" user is then taken to
            // OrderDetailActivity with the order id under "order" before this screen finishes.
            mTicManager.quitClassroom(true, new TICManager.TICCallback() {
                @Override
                public void onSuccess(Object data) {
                    mTicManager.destroyClassroom(classId, null);
                    EventBus.getDefault().post(new OrderDetailEvent());
                    EventBus.getDefault().post(new OrderListEvent());
                    if (MainApplication.Identity.equals("normal")) {
                        Intent intent = new Intent(WriteBroadActivity.this, OrderDetailActivity.class);
                        intent.putExtra("order", orderId);
                        startActivity(intent);
                    }
                    finish();
                }

                @Override
                public void onError(String module, int errId, String errMsg) {
                    // A failed quit still destroys the classroom, closes the screen and posts the
                    // refresh events, but opens no detail screen.
                    mTicManager.destroyClassroom(classId, null);
                    finish();
                    EventBus.getDefault().post(new OrderDetailEvent());
                    EventBus.getDefault().post(new OrderListEvent());
                }
            });

        }

        @Override
        public void onError(int code, String desc) {
            // The session is already reported, so the screen still leaves the classroom and closes.
            ToastUtil.show(WriteBroadActivity.this, "结束消息发送失败:" + code + "-" + desc);
            onSuccess(null);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and never reaches the superclass, so the screen closes only through
        // commit, the peer's end event or an error path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return early, leaving the current background unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Camera result: the photo is read from the path the dialog chose, since this branch
            // ignores the returned Intent.
            case Common.TakePhotoRequestCode:
                if (takePhotoDialog != null) {
                    String photoPath = takePhotoDialog.getTakePhotoPath();
                    if (!TextUtils.isEmpty(photoPath)) {
                        // An empty path is skipped so the background is only replaced with a real
                        // file.
                        mBoard.setBackgroundImage(photoPath, 4);
                    }
                }
                break;
            case Common.PhotoAlbumRequestCode:

                // Album result: the content Uri is converted to a file path before being set as
                // the board background; a null Intent or empty path changes nothing.
                if (data != null) {
                    Uri selectedImage = data.getData();//获取系统返回的照片的Uri
                    String resultPath = ImageUtils.uriToRealPath(this, selectedImage);
                    if (!TextUtils.isEmpty(resultPath)) {
                        mBoard.setBackgroundImage(resultPath, 4);
                    }
                }
                break;

        }
    }

    /**
     * False until commit or the peer's end event marks the session as already reported.
     */
    private boolean manualEnd=false;
    @Override
    protected void onDestroy() {

        // Covers every other exit, such as a join error or board error, by reporting the
        // rounded-up minutes with the same formula as commit.
        if (!manualEnd){
            int minTime = 0;
            if (mTimeCount <= 60) {
                minTime = 1;
            } else {
                int yuTime = mTimeCount % 60;
                minTime = mTimeCount / 60;
                minTime = yuTime == 0 ? minTime : minTime + 1;
            }
            mPresenter.answerSuccess(orderId, "", "" + minTime);
        }
        // Listeners are removed before the board is torn down so TIC callbacks stop reaching this
        // screen.
        mTicManager.removeEventListener(this);
        mTicManager.removeIMStatusListener(this);
        if (mBoard != null) {
            // The render view is detached from broadFl before uninit; both checks allow for the
            // case where onTEBInit never attached it.
            View boardView = mBoard.getBoardRenderView();
            if (broadFl != null && boardView != null) {
                broadFl.removeView(boardView);
            }
            mBoard.uninit();
        }
        // The tick chain is removed before its looper quits, and mTimeRunnable is cleared with it.
        stopTimeCount();
        mTimeHandlerThread.quit();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void stopTimeCount() {
        // Only removes the pending tick. A tick already running on the timer thread can still post
        // one more, which quit() below then discards.
        mTimeHandler.removeCallbacks(mTimeRunnable);
        mTimeRunnable=null;
    }
    /**
     * A plain label and int pair shared by the tool, colour and text-style popups; type carries
     * the value handed to the board.
     */
    public static class ToolType {
        ToolType(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String name;
        public int type;
    }
    /**
     * Inner class so its handlers can use the activity's fields; onTEBInit is where the board
     * becomes visible, and onTEBError closes the screen.
     */
    public class MyBoardCallback implements TEduBoardController.TEduBoardCallback {
        @Override
        public void onTEBInit() {
            // Reduces the container size to a ratio with gcd. For example, 1080 x 720 has gcd 360,
            // giving "3:2", which setBoardRatio receives so the board fits broadFl.
            int width = broadFl.getWidth();
            int height = broadFl.getHeight();
            int size = MainApplication.gcd(width, height);
            String bili = (width / size) + ":" + (height / size);
            Logger.e("比例：" + bili);
            mBoard.setBoardRatio(bili);
            View renderTree = mBoard.getBoardRenderView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.START;
            // The render view is added only here, after init; onDestroy removes this same view
            // from broadFl.
            broadFl.addView(renderTree, params);
            showToggles();
            //添加上去之后才获得起名字
            String start=mBoard.getCurrentBoard();
            broadNames.add(start);
            // With a downloaded order image, the first URL becomes the background 2 seconds later.
            // The Runnable is posted through a Handler bound to the calling thread's looper.
            if (photoPath.size()>0){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(WriteBroadActivity.this,"白板初始化成功！");
                        mBoard.setBackgroundImage(photoPath.get(0), 4);
                    }
                },2000);
            }

        }

        @Override
        public void onTEBError(int errCode, String errMsg) {
            // A board failure destroys the classroom and finishes; onDestroy then reports the
            // minutes, because manualEnd is false.
            LogUtils.i("onTEBError:" + errCode + "|" + errMsg);
            ToastUtil.show(WriteBroadActivity.this,"白板初始化失败，重新解答");
            mTicManager.destroyClassroom(classId, null);
            finish();
        }

        @Override
        public void onTEBWarning(int warningCode, String warningMsg) {
            LogUtils.i("onTEBWarning:" + warningCode + "|" + warningMsg);
        }

        @Override
        public void onTEBAddBoard(List<String> boardIds, String boardName) {
            LogUtils.i("onTEBAddBoard:" + mBoard.getBoardList());
            // Replaces the list with a copy of the controller's board list rather than appending
            // boardIds, so it always matches the board.
            broadNames=new ArrayList<>(mBoard.getBoardList());
        }

        @Override
        public void onTEBDeleteBoard(List<String> boardIds, String currentBoardId) {
            LogUtils.i("onTEBDeleteBoard:" + currentBoardId + "|" + boardIds);
        }

        /**
         * File, undo and redo callbacks here are empty; board changes from them are not tracked by
         * this screen.
         */
        @Override
        public void onTEBDeleteFile(String fileid) {

        }

        @Override
        public void onTEBUndoStatusChanged(boolean status) {

        }

        @Override
        public void onTEBRedoStatusChanged(boolean status) {

        }

        @Override
        public void onTEBFileTranscodeProgress(String fileId, String fileName, String pageUrl, TEduBoardController.TEduBoardTranscodeFileResult retCode) {

        }

        @Override
        public void onTEBGotoBoard(String gotoBoardId, String currentBoardId) {
            LogUtils.i("onTEBGotoBoard:" + currentBoardId + "|" + gotoBoardId);
        }

        @Override
        public void onTEBAddElement(String memberId, String elementId) {

        }

        /**
         * Step navigation is only logged; nothing in this screen reacts to currentStep or
         * totalStep.
         */
        @Override
        public void onTEBGotoStep(int currentStep, int totalStep) {
            LogUtils.i("onTEBGotoStep:" + currentStep + "|" + totalStep);
        }

        @Override
        public void onTEBRectSelected() {
            LogUtils.i("onTEBRectSelected:");
        }

        @Override
        public void onTEBSwitchFile(String fileId) {

        }

        @Override
        public void onTEBAddTranscodeFile(String fileId) {
            LogUtils.i("onTEBAddTranscodeFile:" + fileId);
        }

        @Override
        public void onTEBAddImagesFile(String fileId) {
            LogUtils.i("onTEBAddImagesFile:" + fileId);
        }

        /**
         * Snapshot results are only logged; the url is not stored or uploaded here.
         */
        @Override
        public void onTEBSnapshot(String currentBoardId, int width, String url) {
            LogUtils.i("onTEBSnapshot:" + currentBoardId + " | " + width + "|" + url);
        }

        @Override
        public void onTEBFileUploadProgress(String fileId, int currentBytes, int totalBytes, int uploadSpeed, float percent) {
            LogUtils.i("onTEBFileUploadProgress:" + fileId + " percent:" + percent);
        }

        @Override
        public void onTEBFileUploadStatus(String fileId, int status, int error, String message) {
            LogUtils.i("onTEBFileUploadStatus:" + fileId + " status:" + status);
        }

        @Override
        public void onTEBH5FileStatusChanged(String fileId, int resultCode) {

        }

        @Override
        public void onTEBH5PPTStatusChanged(int status, String url, String message) {

        }

        @Override
        public void onTEBVideoStatusChanged(String videoFileId, int videoStatus, float currentTime, float totalTime) {
            LogUtils.i("onTEBVideoStatusChanged:" + videoFileId + " | " + videoStatus + "|" + currentTime);
        }

        @Override
        public void onTEBImageStatusChanged(String imageFileId, String url, int status) {
            LogUtils.i("onTEBImageStatusChanged:" + imageFileId+"|"+url+"|"+status);
        }

        @Override
        public void onTEBSyncData(String jsonData) {

        }

        @Override
        public void onTEBHistroyDataSyncCompleted() {

        }

        @Override
        public void onTEBRefresh() {
            LogUtils.i("onTEBRefresh:");
        }

        /**
         * Confirms a background change made through setBackgroundImage from onTEBInit or
         * onActivityResult; it only logs the url.
         */
        @Override
        public void onTEBSetBackgroundImage(String url) {
            LogUtils.i("onTEBSetBackgroundImage:" + url);
        }

        @Override
        public void onTEBAddImageElement(String url) {
            LogUtils.i("onTEBAddImageElement:" + url);
        }

        @Override
        public void onTEBBackgroundH5StatusChanged(String url, String message, int status) {
            // Background H5 status is only logged; the url is written twice and message is left
            // out of the log line.
            LogUtils.i("onTEBBackgroundH5StatusChanged:" + url + " url:" + url + " status:" + status);
        }
    }
}
