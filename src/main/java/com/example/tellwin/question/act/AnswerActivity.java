/*
 * Runs the call screen for one question order between the two sides named by
 * MainApplication.Identity, "answer" and "normal". The "answer" side starts from an order passed
 * in the Intent and places an audio call. When the other party joins, it sends the order id and
 * room id over IM. The "normal" side stores those ids and shows the answer-mode choices. Its pick
 * goes to the presenter, and selectAnswerTypeResult then hangs up and either re-calls as audio or
 * video, or opens a whiteboard classroom. Call progress arrives as CallEvent objects on EventBus.
 * Each ending path finishes the screen and posts OrderDetailEvent and OrderListEvent so order
 * screens can refresh.
 */
package com.example.tellwin.question.act;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.common.Common;
import com.example.tellwin.event.CallEvent;
import com.example.tellwin.event.IMEventBean;
import com.example.tellwin.event.OrderDetailEvent;
import com.example.tellwin.event.OrderListEvent;
import com.example.tellwin.mine.bean.OrderDetailBean;
import com.example.tellwin.model.TRTCCalling;
import com.example.tellwin.model.impl.TRTCCallingImpl;
import com.example.tellwin.question.contract.AnswerContract;
import com.example.tellwin.question.presenter.AnswerPresenter;
import com.example.tellwin.tic.TICManager;
import com.example.tellwin.utils.GlideUtils;
import com.example.tellwin.utils.ToastUtil;
import com.example.tellwin.view.BlurTransformation;
import com.example.tellwin.view.ConfirmDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.ui.TXCloudVideoView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 1.老师可以选择解答方式
 * 2.老师选择好后，拨打trtc音视频通话，用户加入音视频通话
 */
public class AnswerActivity extends CpBaseActivty implements AnswerContract.View {

    /**
     * Filled by the Dagger inject call in initViews. It must be attached there before initDatas or
     * any click uses it, and it reports back through the AnswerContract.View callbacks below.
     */
    @Inject
    AnswerPresenter mPresenter;

    @BindView(R.id.answer_tv)
    TextView answerTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    @BindView(R.id.trtc_tc_cloud_view)
    TXCloudVideoView txCloudVideoView;

    @BindView(R.id.small_trtc_tc_cloud_view)
    TXCloudVideoView smallTxCloudVideoView;

    @BindView(R.id.answer_type_ll)
    LinearLayout answerTypeLl;

    @BindView(R.id.voice_answer_tv)
    TextView voiceAnswerTv;

    @BindView(R.id.video_answer_tv)
    TextView videoAnswerTv;

    @BindView(R.id.white_board_answer_tv)
    TextView whiteBoardAnswerTv;

    @BindView(R.id.video_ll)
    LinearLayout videoLl;

    @BindView(R.id.calling_cancel_btn)
    TextView callingCancelBtn;

    @BindView(R.id.answer_over_btn)
    TextView answerOverBtn;
    @BindView(R.id.teacher_name_tv)
    TextView teacherNameTv;

    @BindView(R.id.teacher_head_iv)
    ImageView headIv;
    @BindView(R.id.teacher_head_ll)
    RelativeLayout headRl;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    /**
     * Shared TRTC calling instance from TRTCCallingImpl.sharedInstance. Every call, accept,
     * hang-up, camera and remote-view action on this screen goes through it.
     */
    TRTCCalling sCall;
    /**
     * Starts at 100 and is replaced by the room id carried in an Order_Id_Event. It is used as the
     * room number for the whiteboard classroom and in the answer-success message when there is no
     * order bean.
     */
    int classId = 100;
    /**
     * Set only by an Order_Id_Event, so it stays null on the "normal" side until the other party
     * has joined. Until then the cancel button skips the server call.
     */
    private String orderId;
    /**
     * The peer's user id, read from the Intent on the non-"answer" side. It is the target of
     * re-calls and of IM messages sent when there is no order bean.
     */
    private String answerUserId;

    /**
     * Non-null only on the "answer" side, where initDatas reads it from the Intent. Several event
     * handlers branch on whether it is null to tell which side they are running on.
     */
    private OrderDetailBean orderDetailBean;

    /**
     * Stays 0 until a mode is chosen; 1 is voice, 2 is video and 3 is whiteboard, matching the
     * codes the three buttons pass. On the "answer" side it is copied from the invite's callType
     * instead.
     */
    int answerType;

    /**
     * Seconds elapsed since the session started. It is incremented on the timer thread and read in
     * the finish dialog to work out billed minutes.
     */
    private int mTimeCount;
    private Handler mTimeHandler;
    private HandlerThread mTimeHandlerThread;
    private Runnable mTimeRunnable;
    /**
     * Becomes true on the first UserEnter event. A late 1001 message then no longer starts the
     * ring audio.
     */
    boolean isCalling;

    /**
     * Plays the bundled asset in a loop while waiting. It is released when the peer enters and
     * again in onDestroy.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //锁屏时也能显示并点亮屏幕，保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        // Registered before initDatas starts a call, so every CallEvent produced by that call
        // reaches onEvent.
        EventBus.getDefault().register(this);
        LogUtils.e("AnswerActivity");
        // Order matters: initViews creates the presenter link, sCall and mediaPlayer, which
        // initEvents and initDatas both dereference.
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
        // Injection has to come first, because mPresenter is null until this line runs.
        DaggerRxComponent.builder().baseAppComponent(MainApplication.getAppComponent()).build().inject(this);
        mPresenter.attachView(this);
        sCall = TRTCCallingImpl.sharedInstance(this);
        // Background looper used only by the seconds counter, so the ticks run off the main
        // thread. It is quit in onDestroy.
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
        mediaPlayer = new MediaPlayer();
        // Preparing the player reads the asset, so it runs on a plain worker thread. Playback
        // itself is started later on the main thread through message 1001. If any step throws, the
        // error is only logged and no sound plays.
        new Thread(() -> {
            AssetManager assets = AnswerActivity.this.getAssets();
            //开始播放音乐
            try {
                AssetFileDescriptor fileDescriptor = assets.openFd("5363.mp3");
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
                // Closing the descriptor after prepare does not stop playback, because the data
                // source was already set from it.
                fileDescriptor.close();
                uiHandler.sendEmptyMessage(1001);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(e);
            }
        }).start();
    }

    @Override
    protected void initEvents() {
        // Restarting on each completion makes the audio loop until the player is released.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
    }

    @Override
    protected void initDatas() {
        // Two entry paths. The "answer" side dials straight out, while any other identity is the
        // side being called and waits for the Intent's type.
        if ("answer".equals(MainApplication.Identity)) {
            //做题方请求进入，读取订单信息
            orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("order");
            // Without an order there is no user to call, so the screen closes at once.
            if (orderDetailBean == null) {
                finish();
            } else {
                //加载请求用户的头像和名字
                mPresenter.userHeadPic(orderDetailBean.getUserId());
                //拨打trtc语音通话
                sCall.call(orderDetailBean.getUserId(), TRTCCalling.TYPE_AUDIO_CALL);
                answerTypeLl.setVisibility(View.GONE);
                videoLl.setVisibility(View.GONE);
                callingCancelBtn.setVisibility(View.VISIBLE);
                answerOverBtn.setVisibility(View.GONE);
            }
        } else {
            // Type defaults to 0. Only Common.CALL_REMINDER sets up the incoming-call layout and
            // loads the caller's avatar, and any other value leaves the layout as inflated.
            int type = getIntent().getIntExtra("type", 0);
            answerUserId = getIntent().getStringExtra("userId");
            if (type == Common.CALL_REMINDER) {
                answerTypeLl.setVisibility(View.GONE);
                videoLl.setVisibility(View.VISIBLE);
                callingCancelBtn.setVisibility(View.GONE);
                answerOverBtn.setVisibility(View.GONE);
                // Checked before the presenter call, so a missing caller id never reaches
                // userHeadPic. The return stops any further setup.
                if (answerUserId == null) {
                    ToastUtil.show(this, "来电用户为空！");
                    finish();
                    return;
                }
                mPresenter.userHeadPic(answerUserId);
            }
        }
    }

    @OnClick({R.id.answer_tv, R.id.cancel_tv, R.id.voice_answer_tv, R.id.video_answer_tv, R.id.white_board_answer_tv, R.id.calling_cancel_btn, R.id.answer_over_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.answer_tv:
                //接受答题
                if (sCall == null) {
                    finish();
                    return;
                }
                // Accepts the pending incoming call. sCall is set in initViews, so the null check
                // above only guards against an earlier failure there.
                sCall.accept();
                break;
            case R.id.cancel_tv:
                // With no order id yet, no order exists to cancel on the server, so this goes
                // directly to the local reject/hang-up path.
                if (!TextUtils.isEmpty(orderId))
                    mPresenter.cancelOrder(orderId);
                else
                    cancelOrderSuccess();
                break;
            case R.id.calling_cancel_btn:
                //取消呼叫
                mPresenter.cancelOrder(orderDetailBean.getOrderId());
                break;
            case R.id.voice_answer_tv:
                //gao这个订单，并且选择解答方式为语音
                mPresenter.selectAnswerType(orderId, 1);
                break;
            case R.id.video_answer_tv:
                mPresenter.selectAnswerType(orderId, 2);
                break;
            case R.id.white_board_answer_tv:
                mPresenter.selectAnswerType(orderId, 3);
                break;
            case R.id.answer_over_btn:
                // Both branches bill the same way and differ only in the prompt and in where the
                // order id comes from: the Order_Id_Event value on the "normal" side, the Intent's
                // order on the other.
                if (MainApplication.Identity.equals("normal")) {
                    new ConfirmDialog(this, "您的问题是否已解答？", new ConfirmDialog.OnConfrimClickListener() {
                        @Override
                        public void onConfrimClick() {
                            LogUtils.e(mTimeCount);
                            // Minutes are rounded up with a minimum of one. For example 45 s gives
                            // 1, 60 s gives 1, 61 s gives 60/60+1 = 2, 120 s gives 2 and 125 s
                            // gives 3.
                            int min = 1;
                            if (mTimeCount > 60) {
                                min = mTimeCount % 60 == 0 ? mTimeCount / 60 : mTimeCount / 60 + 1;
                            }
                            LogUtils.e(min);
                            mPresenter.answerSuccess(orderId, "", min + "");
                        }
                    }).show();
                } else {
                    new ConfirmDialog(this, "是否已解答完毕？", new ConfirmDialog.OnConfrimClickListener() {
                        @Override
                        public void onConfrimClick() {
                            LogUtils.e(mTimeCount);
                            int min = 1;
                            if (mTimeCount > 60) {
                                min = mTimeCount % 60 == 0 ? mTimeCount / 60 : mTimeCount / 60 + 1;
                            }
                            LogUtils.e(min);
                            mPresenter.answerSuccess(orderDetailBean.getOrderId(), "", min + "");
                        }
                    }).show();
                }
                break;
        }
    }

    @Override
    public void selectAnswerTypeResult(int type) {
        // Stored first, because the UserEnter handling and the shared IM callback both branch on
        // it later.
        answerType = type;
        videoLl.setVisibility(View.GONE);
        // The current call is ended before the new call in the chosen mode is placed to the same
        // user.
        sCall.hangup();
        if (type == 1) {
            answerTypeLl.setVisibility(View.GONE);
            videoLl.setVisibility(View.GONE);
            callingCancelBtn.setVisibility(View.GONE);
            answerOverBtn.setVisibility(View.GONE);
            //拨打trtc电话进行连接
            sCall.call(answerUserId, TRTCCalling.TYPE_AUDIO_CALL);
        } else if (type == 2) {
            answerTypeLl.setVisibility(View.GONE);
            videoLl.setVisibility(View.GONE);
            callingCancelBtn.setVisibility(View.GONE);
            answerOverBtn.setVisibility(View.GONE);
            //拨打trtc电话进行连接
            sCall.call(answerUserId, TRTCCalling.TYPE_VIDEO_CALL);
            // For video, the avatar gives way to the small local preview, the mic is unmuted, the
            // speaker is turned on and the camera is opened into that preview.
            headRl.setVisibility(View.GONE);
            smallTxCloudVideoView.setVisibility(View.VISIBLE);
            sCall.setMicMute(false);
            sCall.setHandsFree(true);
            sCall.openCamera(true, smallTxCloudVideoView);
        } else {
            // Whiteboard mode: any classroom with this id is destroyed first, with no callback,
            // and then created again under the same id.
            TICManager manager = MainApplication.getTICManager();
            LogUtils.e(classId);
            TICManager.TICCallback callBackIml = null;
            manager.destroyClassroom(classId, callBackIml);
            //开启写作业，创建房间号
            manager.createClassroom(classId, 0, new TICManager.TICCallback() {
                @Override
                public void onSuccess(Object data) {
                    //解答方式发送给用户,发送成功后跳转到WriteBroadActivity 白板界面
                    IMEventBean bean = new IMEventBean();
                    bean.type = Common.Join_Room_Event;
                    bean.classId = classId;
                    bean.orderId = orderId;
                    V2TIMManager.getInstance().sendC2CTextMessage(new Gson().toJson(bean), answerUserId, callback);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // Only 10025 still sends the join message. 10021 and every other error are
                    // just logged, and the screen stays as it is.
                    if (errCode == 10021) {
                        LogUtils.e("该课堂已被他人创建，请\"加入课堂\"");
                    } else if (errCode == 10025) {
                        LogUtils.e("该课堂已创建，请\"加入课堂\"");
                        //解答方式发送给用户,发送成功后跳转到WriteBroadActivity 白板界面
                        IMEventBean bean = new IMEventBean();
                        bean.type = Common.Join_Room_Event;
                        bean.classId = classId;
                        bean.orderId = orderId;
                        V2TIMManager.getInstance().sendC2CTextMessage(new Gson().toJson(bean), answerUserId, callback);
                    } else {
                        LogUtils.e("创建课堂失败, 房间号：" + classId + " err:" + errCode + " msg:" + errMsg);
                    }
                }
            });
        }
    }

    @Override
    public void userHeadPic(String headPic, String userName) {
        // With no picture URL, a local icon is chosen by identity. Whichever source is used is
        // loaded twice: once as the avatar and once blurred into the background image.
        if (TextUtils.isEmpty(headPic)) {
            int resId;
            if ("answer".equals(MainApplication.Identity)) {
                resId = R.mipmap.student_icon;
            } else {
                resId = R.mipmap.teacher_icon;
            }
            GlideUtils.loadHeadImage(this, resId, headIv);
            Glide.with(this).load(resId).apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 23, 4))).into(bgIv);
        } else {
            GlideUtils.loadHeadImage(this, headPic, headIv);
            Glide.with(this).load(headPic).apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 23, 4))).into(bgIv);
        }
        teacherNameTv.setText(userName);
    }

    @Override
    public void answerSuccess() {
        // Hangs up and finishes first, then refreshes the order screens and tells the peer over
        // IM. On the "answer" side the ids come from the order bean, whose roomId must be numeric
        // text or Integer.valueOf throws. Otherwise they come from the Order_Id_Event values.
        Logger.e("选择通话界面结束通话了~~~~~~~~~~~~~~~~~~~~");
        sCall.hangup();
        finish();
        EventBus.getDefault().post(new OrderDetailEvent());
        EventBus.getDefault().post(new OrderListEvent());
        IMEventBean bean = new IMEventBean();
        bean.type = Common.Answer_Success_Event;
        if(orderDetailBean!=null) {
            bean.orderId = orderDetailBean.getOrderId();
            bean.classId = Integer.valueOf(orderDetailBean.getRoomId());
            V2TIMManager.getInstance().sendC2CTextMessage(new Gson().toJson(bean), orderDetailBean.getUserId(), callback);
        }else{
            bean.orderId = orderId;
            bean.classId = classId;
            V2TIMManager.getInstance().sendC2CTextMessage(new Gson().toJson(bean), answerUserId, callback);
        }
    }

    @Override
    public void cancelOrderSuccess() {
        // The "normal" side rejects the call and the other side hangs up. Both then close and post
        // the two refresh events.
        if (MainApplication.Identity.equals("normal")) {
            if (sCall == null) {
                finish();
                return;
            }
            sCall.reject();
            finish();
            EventBus.getDefault().post(new OrderDetailEvent());
            EventBus.getDefault().post(new OrderListEvent());
        } else {
            if (sCall == null) {
                finish();
                return;
            }
            sCall.hangup();
            finish();
            EventBus.getDefault().post(new OrderDetailEvent());
            EventBus.getDefault().post(new OrderListEvent());
        }
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        if (event.type == Common.UserEnter) {
            // The peer has joined, so the waiting audio is released and will not be used again.
            mediaPlayer.release();
            // Mode 0 is the first, mode-less audio call. The "answer" side sends an Order_Id_Event
            // so the peer can show the mode choices, and the peer just hides its call buttons.
            if (answerType == 0) {
                if (MainApplication.Identity.equals("answer")) {
                    IMEventBean bean = new IMEventBean();
                    bean.type = Common.Order_Id_Event;
                    bean.orderId = orderDetailBean.getOrderId();
                    bean.classId = Integer.valueOf(orderDetailBean.getRoomId());
                    String msg = new Gson().toJson(bean);
                    V2TIMManager.getInstance().sendC2CTextMessage(msg, orderDetailBean.getUserId(), callback);
                } else {
                    videoLl.setVisibility(View.GONE);
                    answerOverBtn.setVisibility(View.GONE);
                    callingCancelBtn.setVisibility(View.GONE);
                }
            } else if (answerType == 1) {
                if (MainApplication.Identity.equals("answer")) {
                    showTimeCount();
                    videoLl.setVisibility(View.GONE);
                    callingCancelBtn.setVisibility(View.GONE);
                    answerTypeLl.setVisibility(View.GONE);
                    answerOverBtn.setVisibility(View.VISIBLE);
                } else {
                    showTimeCount();
                    videoLl.setVisibility(View.GONE);
                    callingCancelBtn.setVisibility(View.GONE);
                    answerTypeLl.setVisibility(View.GONE);
                    answerOverBtn.setVisibility(View.VISIBLE);
                }
            } else if (answerType == 2) {
                showTimeCount();
                if (MainApplication.Identity.equals("answer")) {
                    videoLl.setVisibility(View.GONE);
                    callingCancelBtn.setVisibility(View.GONE);
                    answerTypeLl.setVisibility(View.GONE);
                    answerOverBtn.setVisibility(View.VISIBLE);
                } else {
                    videoLl.setVisibility(View.GONE);
                    callingCancelBtn.setVisibility(View.GONE);
                    answerTypeLl.setVisibility(View.GONE);
                    answerOverBtn.setVisibility(View.VISIBLE);
                }
            }
            isCalling = true;
        } else if (event.type == Common.UserLeave) {
            // On the "normal" side any hang-up closes the screen. The toast differs depending on
            // whether the session had started.
            if (MainApplication.Identity.equals("normal")) {
                if (answerOverBtn.getVisibility() == View.VISIBLE) {
                    ToastUtil.show(this, "问题解答完毕");
                    finish();
                    EventBus.getDefault().post(new OrderDetailEvent());
                    EventBus.getDefault().post(new OrderListEvent());
                } else {
                    ToastUtil.show(this, "对方挂断电话");
                    finish();
                    EventBus.getDefault().post(new OrderDetailEvent());
                    EventBus.getDefault().post(new OrderListEvent());
                }
            } else {
                // While the cancel button is still shown, this is the hang-up that comes before
                // the peer re-dials in the chosen mode, so the screen only hides the button and
                // stays open for the new invite.
                if (callingCancelBtn.getVisibility() == View.VISIBLE) {
                    callingCancelBtn.setVisibility(View.GONE);
                } else {
                    if (answerOverBtn.getVisibility() == View.VISIBLE) {
                        ToastUtil.show(this, "确认了问题解答完毕");
                        finish();
                        EventBus.getDefault().post(new OrderDetailEvent());
                        EventBus.getDefault().post(new OrderListEvent());
                    }
                }
            }
        } else if (event.type == Common.Order_Id_Event) {
            //更新界面，显示解答方式
            orderId = event.orderId;
            classId = event.classId;
            answerTypeLl.setVisibility(View.VISIBLE);
        } else if (event.type == Common.onInvited) {
            //接受回答
            if ("answer".equals(MainApplication.Identity)) {
                answerType = event.callType;
                if (answerType == 1) {
                    //接受通话
                    sCall.accept();
                } else if (answerType == 2) {
                    sCall.setMicMute(false);
                    sCall.setHandsFree(true);
                    headRl.setVisibility(View.GONE);
                    smallTxCloudVideoView.setVisibility(View.VISIBLE);
                    sCall.openCamera(true, smallTxCloudVideoView);
                    //接受视频通话
                    sCall.accept();
                }
            }
        } else if (event.type == Common.onCallingCancel) {
            finish();
        } else if (event.type == Common.onUserVideoAvailable) {
            // Shows or stops the remote user's picture in the large view as their video turns on
            // or off.
            if (event.isVideoAvailable) {
                //如果用户开启了视频，则显示对方画面
                txCloudVideoView.setVisibility(View.VISIBLE);
                sCall.startRemoteView(event.userId, txCloudVideoView);
            } else {
                //如果用户关闭了视频，则停止对方画面
                sCall.stopRemoteView(event.userId);
            }
        } else if (event.type == Common.Join_Room_Event) {
            // Opens the whiteboard using the order bean, so this path expects to run on the side
            // that holds an order.
            Intent intent = new Intent(this, WriteBroadActivity.class);
            intent.putExtra("order_id", orderDetailBean.getOrderId());
            intent.putExtra("ClassId", Integer.valueOf(orderDetailBean.getRoomId()));
            intent.putExtra("userId", orderDetailBean.getUserId());
            intent.putExtra("order", orderDetailBean);
            startActivity(intent);
            finish();
        } else if (event.type == Common.onLineBusy) {
            //强制挂断电话（提问方没有订单信息，只关闭界面）
            if (orderDetailBean == null) {
                cancelOrderSuccess();
            } else {
                mPresenter.cancelOrder(orderDetailBean.getOrderId());
            }
        } else if (event.type == Common.onCallingTimeout) {
            // Timeout and no-response are ignored once a session is under way, meaning the finish
            // button is visible.
            if (answerOverBtn.getVisibility() == View.VISIBLE) {
                return;
            }
            if (orderDetailBean == null) {
                ToastUtil.show(this, "超时没人接听");
                cancelOrderSuccess();
            } else {
                mPresenter.cancelOrder(orderDetailBean.getOrderId());
                ToastUtil.show(this, "超时没人接听");
            }
        } else if (event.type == Common.onNoResp) {
            if (answerOverBtn.getVisibility() == View.VISIBLE) {
                return;
            }
            if (orderDetailBean == null) {
                ToastUtil.show(this, "无人应答！");
                cancelOrderSuccess();
            } else {
                ToastUtil.show(this, "无人应答！");
                mPresenter.cancelOrder(orderDetailBean.getOrderId());
            }
        } else if (event.type == Common.onCallEnd) {
            // The screen is not closed at once. Message 1002 finishes it and refreshes the order
            // screens 2000 ms later.
            uiHandler.sendEmptyMessageDelayed(1002, 2000);
        } else if (event.type == Common.Answer_Success_Event) {
            // Skipped if the screen is already closing, so the peer's success message cannot hang
            // up or finish twice.
            if(isFinishing()||isDestroyed())return;
            //订单状态更新通知
            sCall.hangup();
            ToastUtil.show(this,"对方确认了问题解答完毕");
            finish();
            EventBus.getDefault().post(new OrderDetailEvent());
            EventBus.getDefault().post(new OrderListEvent());
        }
    }



    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * both messages run on that thread. 1001 starts the prepared ring audio and 1002 is the
     * delayed close.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The player is released once the call connects or the screen is destroyed.
                    if (!isCalling && !isDestroyed()) mediaPlayer.start();
                    break;
                case 1002:
                    finish();
                    EventBus.getDefault().post(new OrderDetailEvent());
                    EventBus.getDefault().post(new OrderListEvent());
                    break;
            }
        }
    };

    /**
     * Counts up one per second on the timer thread: after three ticks mTimeCount is 3. The early
     * return keeps repeated UserEnter events from resetting the count or adding a second chain of
     * ticks.
     */
    private void showTimeCount() {
        if (mTimeRunnable != null) {
            // 已经在计时
            return;
        }
        mTimeCount = 0;
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    mTimeCount++;
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    /**
     * Removes any pending tick and clears the runnable, so a later showTimeCount would start again
     * from zero.
     */
    private void stopTimeCount() {
        mTimeHandler.removeCallbacks(mTimeRunnable);
        mTimeRunnable = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键的事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by every IM send on this screen. On success in whiteboard mode it opens
     * WriteBroadActivity with the stored order id, room id and peer id, then closes this screen.
     */
    V2TIMValueCallback<V2TIMMessage> callback = new V2TIMValueCallback<V2TIMMessage>() {
        @Override
        public void onSuccess(V2TIMMessage v2TIMMessage) {
            if (answerType == 3) {
                Intent intent = new Intent(AnswerActivity.this, WriteBroadActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("ClassId", classId);
                intent.putExtra("userId", answerUserId);
                startActivity(intent);
                finish();
            }
            if (MainApplication.Identity.equals("answer")) {
                LogUtils.e("订单信息发送成功");
            } else {
                LogUtils.e("解答方式发送成功");
            }
        }

        @Override
        public void onError(int code, String desc) {
            if (MainApplication.Identity.equals("answer")) {
                LogUtils.e("订单信息发送失败:" + code + "-" + desc);
                ToastUtil.show(AnswerActivity.this, "订单信息发送失败:" + code + "-" + desc);
            } else {
                LogUtils.e("解答方式发送失败:" + code + "-" + desc);
                ToastUtil.show(AnswerActivity.this, "解答方式发送失败:" + code + "-" + desc);
                // On the non-"answer" side a failed send also hides the incoming-call panel.
                videoLl.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, stops the counter, quits its thread and releases the player,
        // so no events, ticks or audio outlive the screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopTimeCount();
        mTimeHandlerThread.quit();
        mediaPlayer.release();
    }


}
