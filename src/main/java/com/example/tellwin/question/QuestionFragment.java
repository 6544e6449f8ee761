/*
 * Builds and submits a question: the user picks a grade and a subject from wheel dialogs, adds
 * photos, and can hold a button to record voice clips or tap a clip to play it back. Submit runs
 * as a chain: Luban compresses each photo, each result comes back through recordHandler and
 * replaces its entry in photoPaths, then the presenter uploads the photos, then any voices, then
 * the question itself. recordHandler also times the long press that starts recording, drives the
 * recording and playback animations, and adds finished clips to the list. photoPaths, voiceBeans,
 * imagePosition and isActionUp are shared between the touch listener, the callbacks and the
 * handler.
 */
package com.example.tellwin.question;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.czt.mp3recorder.MP3Recorder;
import com.example.tellwin.AppHelper;
import com.example.tellwin.MainApplication;
import com.example.tellwin.PhotoActivity;
import com.example.tellwin.R;
import com.example.tellwin.base.CpBaseFragment;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.mine.act.OrderListActivity;
import com.example.tellwin.mine.bean.GradeBean;
import com.example.tellwin.mine.bean.SubjectBean;
import com.example.tellwin.question.adapter.PhotoAdapter;
import com.example.tellwin.question.adapter.VoiceAdapter;
import com.example.tellwin.question.bean.VoiceBean;
import com.example.tellwin.question.contract.QuestionContract;
import com.example.tellwin.question.presenter.QuestionPresenter;
import com.example.tellwin.utils.CommonUtils;
import com.example.tellwin.utils.FileUtil;
import com.example.tellwin.utils.MediaUtils;
import com.example.tellwin.utils.ToastUtil;
import com.example.tellwin.view.ConfirmDialog2;
import com.example.tellwin.view.SelectWheelDialog;
import com.example.tellwin.view.TakePhotoDialog;
import com.example.tellwin.view.TalkDialog;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 提问
 */
public class QuestionFragment extends CpBaseFragment implements QuestionContract.View {
    @BindView(R.id.class_tv)
    TextView classTv;
    @BindView(R.id.course_tv)
    TextView courseTv;
    @BindView(R.id.question_title_et)
    EditText questionTitleEt;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.upload_pic_ll)
    LinearLayout uploadPicLl;
    @BindView(R.id.pic_rv)
    RecyclerView picRv;
    @BindView(R.id.voice_describe_ll)
    LinearLayout voiceDescribeLl;
    @BindView(R.id.voice_rv)
    RecyclerView voiceRv;
    @BindView(R.id.quesiton_commit_tv)
    TextView quesitonCommitTv;

    /**
     * Both wheel dialogs are built on first open and then reused; the grade and subject result
     * callbacks refresh their lists.
     */
    private SelectWheelDialog gradeDialog;
    private SelectWheelDialog subjectDialog;
    @Inject
    QuestionPresenter mPresenter;
    private TakePhotoDialog takePhotoDialog;
    private PhotoAdapter photoAdapter;
    private VoiceAdapter voiceAdapter;
    /**
     * Index in photoPaths that the next compression result overwrites; it goes back to 0 after the
     * last photo or after an error.
     */
    private int photoPosition = 0;
    /**
     * The photos to submit. The same list object is handed to photoAdapter, so each change here
     * only needs a notifyDataSetChanged; compression overwrites local paths in place.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Recorded clips, shared with voiceAdapter in the same way as photoPaths.
     */
    private List<VoiceBean> voiceBeans = new ArrayList<>();
    List<GradeBean> gradeList = new ArrayList<>();
    List<SubjectBean> subjectList = new ArrayList<>();
    private Unbinder unbinder;
    private String userName = "";
    /**
     * Animation frame index, shared by the recording and the playback animations, which each reset
     * it to 0 before they start.
     */
    private int imagePosition = 0;

    /**
     * Reads the path of the photo just taken from takePhotoDialog, so the dialog must have been
     * shown through uploadPic first. It then re-checks the submit button, since a first photo can
     * enable it.
     */
    public void onPhotoResult() {
        String path = takePhotoDialog.getTakePhotoPath();
        photoPaths.add(path);
        photoAdapter.notifyDataSetChanged();
        setConfrimBtnEnable();
    }

    /**
     * 添加图片路径
     */
    public void addPhotoPath(String path) {
        photoPaths.add(path);
        photoAdapter.notifyDataSetChanged();
        setConfrimBtnEnable();
    }

    /**
     * Asks the presenter again whether a new order is allowed; the answer comes back through
     * canAddOrderSuccess or canAddOrderFailure.
     */
    public void checkOrder() {
        mPresenter.canAddOrder();
    }

    /**
     * Binds the views before initView and initData run, because both use the bound fields and the
     * adapters they set up.
     */
    @Override
    public View onCreateRootView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_question, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        initView(contentView);
        initData();
        initEvent();
        return contentView;
    }

    private void initView(View contentView) {
        // Injection has to come before attachView, since mPresenter is null until the component
        // fills it.
        DaggerRxComponent.builder()
                .baseAppComponent(MainApplication.getAppComponent())
                .build()
                .inject(this);
        mPresenter.attachView(this);
        //初始化图片
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        picRv.setLayoutManager(gridLayoutManager);
        picRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // In the two-column grid,
                // positions 0 and 1 form the first row, and from position 2 onward each item gets
                // a top gap. Even positions are the left column and get a right gap, odd positions
                // get a left gap. Together these make a 14-unit gutter, for example 7 + 7 between
                // positions 0 and 1.
                int position = parent.getChildAdapterPosition(view);
                if (position >= 2) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                }
                if (position % 2 == 1) {
                    outRect.left = getResources().getDimensionPixelOffset(R.dimen.dp_7);
                } else {
                    outRect.right = getResources().getDimensionPixelOffset(R.dimen.dp_7);
                }
            }
        });
        photoAdapter = new PhotoAdapter();
        picRv.setAdapter(photoAdapter);

        //初始化语音
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        voiceRv.setLayoutManager(linearLayoutManager);
        voiceRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Every voice row except the first gets a top gap, so the first clip sits flush
                // with the list top.
                if (position > 0) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                }
            }
        });
        voiceAdapter = new VoiceAdapter();
        voiceRv.setAdapter(voiceAdapter);
        // A single player for the lifetime of the view; each playback resets it and loads a new
        // source.
        mediaPlayer = new MediaPlayer();
    }

    private void initData() {
        // The adapters get the fragment's own lists rather than copies, which is why later changes
        // only need a notify call.
        photoAdapter.setPhotoPaths(photoPaths);
        voiceAdapter.setVoiceBeans(voiceBeans, true);
        mPresenter.getGradeList();
        mPresenter.getSubjectList();
        // The order check runs at start-up too, so isCanAddOrder is up to date before the first
        // submit.
        mPresenter.canAddOrder();
    }

    private void initEvent() {
        //图片点击事件
        photoAdapter.setPhotoClickListener(new PhotoAdapter.PhotoClickListener() {
            @Override
            public void onDelteClick(int position) {
                // Removing the last photo disables submit again through setConfrimBtnEnable.
                photoPaths.remove(position);
                photoAdapter.notifyDataSetChanged();
                setConfrimBtnEnable();
            }

            @Override
            public void onItemClick(int position, String path) {
                Intent intent = new Intent(getActivity(), PhotoActivity.class);
                List<String> paths = new ArrayList<>();
                paths.add(path);
                // The cast to ArrayList picks the Serializable overload of putExtra; the viewer
                // gets a one-element list with just the tapped photo.
                intent.putExtra("photo_path", (ArrayList) paths);
                startActivity(intent);
            }
        });
        //语音点击事件
        voiceAdapter.setOnVoiceItemClick(new VoiceAdapter.OnVoiceItemClick() {
            @Override
            public void onVoiceItemClick(int position, VoiceBean voice) {
                try {
                    //播放音频
                    if (playVoiceDialog == null) {
                        // The playback dialog is made once and reused for every clip.
                        playVoiceDialog = new TalkDialog(getActivity(), getString(R.string.voice_playing));
                    }
                    imagePosition = 0;
                    // stop and reset put the player back to its idle state, so a clip that is
                    // still playing is cut off before the new source is set.
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(voice.getPath());
                    mediaPlayer.prepareAsync();
                    //准备监听
                    mediaPlayer.setOnPreparedListener(mp -> {
                        playVoiceDialog.show();
                        recordHandler.sendEmptyMessage(HANDLER_PLAY_THE_RECORDING);
                        mp.start();
                    });

                    //错误监听
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        ToastUtil.show(getActivity(), R.string.play_error);
                        return false;
                    });

                    //完成监听
                    mediaPlayer.setOnCompletionListener(mp -> {
                        if (playVoiceDialog != null && playVoiceDialog.isShowing()) {
                            playVoiceDialog.dismiss();
                        }
                        recordHandler.removeMessages(HANDLER_PLAY_THE_RECORDING);
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemDeleteClick(int position, VoiceBean voice) {
                // Voices have no effect on the submit button, so the button is not re-checked
                // here.
                voiceBeans.remove(position);
                voiceAdapter.notifyDataSetChanged();
            }
        });

        //按下 抬起
        voiceDescribeLl.setOnTouchListener((v, event) -> {
            Logger.e("============" + event.getAction());
            // Without a nickname the gesture goes on to the click listener below, which asks for one.
            if (TextUtils.isEmpty(AppHelper.getInstance().getUser().getUserName())) return false;
            // Recording does not start on touch: a start message is posted 500 ms ahead and only
            // acts if the finger is still down when it arrives.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下
                isActionUp = false;
                if (mRecorder != null) {
                    // Dropping the old recorder makes startAudioRecord create a new one with a new
                    // timestamped file for this press.
                    mRecorder = null;
                }
                recordHandler.sendEmptyMessageDelayed(HANDLER_PRESSED_RECORD_BUTTON, 500);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {//抬起
                isActionUp = true;
                // A release before the 500 ms start, or after a start that failed, finds no active
                // recording: the user is told the clip is too short and the pending start is
                // removed.
                if (mRecorder == null || !mRecorder.isRecording()) {
                    ToastUtil.show(getBaseActivity(), R.string.talk_to_small_please_repress);
                    recordHandler.removeMessages(HANDLER_PRESSED_RECORD_BUTTON);
                }

                if (mRecorder != null && mRecorder.isRecording()) {
                    // Stopping a running recorder leads to its recordEnd callback, which posts the
                    // finished clip to the handler.
                    mRecorder.stop();
                }

                if (talkDialog != null && talkDialog.isShowing()) {
                    talkDialog.dismiss();
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {//取消
                ToastUtil.show(getActivity(), R.string.cancel_sound_recording);
                // A cancelled gesture discards the recording through cancelRecord instead of
                // stopping it, so no clip is added. Like a release, it also drops the pending start.
                isActionUp = true;
                recordHandler.removeMessages(HANDLER_PRESSED_RECORD_BUTTON);
                if (mRecorder != null && mRecorder.isRecording()) {
                    mRecorder.cancelRecord();
                }

                if (talkDialog != null && talkDialog.isShowing()) {
                    talkDialog.dismiss();
                }
            }
            // Consuming every event while a nickname is set keeps the view's own click handling
            // from running.
            return true;
        });

        // The nickname check: the touch listener hands the gesture here while no nickname is set;
        // with one, holding the button records through the touch listener instead.
        voiceDescribeLl.setOnClickListener(v -> {
            userName = AppHelper.getInstance().getUser().getUserName();
            if (TextUtils.isEmpty(userName)) {
                ToastUtil.show(getBaseActivity(), R.string.please_set_user_nickname_first);
                return;
            }

            startRecord();
        });
    }

    /**
     * Submit checks, in order: nickname, at least one photo, then the order check result. If
     * orders are blocked it shows the pay dialog again instead of uploading.
     */
    @OnClick({R.id.class_tv, R.id.course_tv, R.id.upload_pic_ll, R.id.quesiton_commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.class_tv:
                showGradeDailog();
                break;
            case R.id.course_tv:
                showSubjectDialog();
                break;
            case R.id.upload_pic_ll:
                userName = AppHelper.getInstance().getUser().getUserName();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.show(getBaseActivity(), R.string.please_set_user_nickname_first);
                    return;
                }

                uploadPic();
                break;
            case R.id.quesiton_commit_tv:
                //提交问题
                userName = AppHelper.getInstance().getUser().getUserName();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.show(getBaseActivity(), R.string.please_set_user_nickname_first);
                    return;
                }
                if (photoPaths == null || photoPaths.isEmpty()) {
                    ToastUtil.show(getBaseActivity(), R.string.please_set_upload_pic_first);
                    return;
                }
                if (!isCanAddOrder) {
                    showOrderDialog();
                    return;
                }
                // Each compressed file arrives in its own onSuccess and is passed to the handler,
                // which writes it back into photoPaths by position. Luban counts the ignoreBy size
                // in kilobytes and returns smaller files uncompressed.
                if (photoPaths != null && photoPaths.size() > 0) {
                    //压缩图片后上传
                    Luban.with(getContext())
                            .load(photoPaths)
                            .ignoreBy(100)
                            .setTargetDir(FileUtil.getImageDirPath())
                            .setCompressListener(new OnCompressListener() {
                                // Set when a photo of this submit cannot be compressed; its other results are dropped.
                                boolean failed;

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // After one failure the rest of this batch's results are
                                    // ignored, so no partial list is uploaded.
                                    if (failed) return;
                                    Message message = new Message();
                                    message.obj = file.getPath();
                                    message.what = HANDLER_COMPRESS_PHOTO;
                                    // Posting to recordHandler lets the HANDLER_COMPRESS_PHOTO
                                    // case update photoPaths and photoPosition.
                                    recordHandler.sendMessage(message);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The submit stops here; the next one starts again from the first photo.
                                    failed = true;
                                    recordHandler.removeMessages(HANDLER_COMPRESS_PHOTO);
                                    photoPosition = 0;
                                    ToastUtil.show(getActivity(), e.getMessage());
                                }
                            }).launch();
                } else if (voiceBeans != null && voiceBeans.size() > 0) {
                    mPresenter.uploadVoice(voiceBeans);
                } else {
                    uploadQuestion();
                }
                break;
        }
    }

    /**
     * 显示年级弹窗
     */
    private void showGradeDailog() {
        // The dialog gets a copy of gradeList. Picks are looked up by index in the current
        // gradeList, which gradeListResult keeps in step with the dialog.
        if (gradeDialog == null) {
            gradeDialog = new SelectWheelDialog(getActivity(), new ArrayList<>(gradeList));
            gradeDialog.setTitle(getResources().getString(R.string.select_grade));
            gradeDialog.setOnSelectListener((id, text) -> {
                GradeBean gradeBean = gradeList.get(id);
                classTv.setText(gradeBean.getGradeName());
                // The grade id is kept in the view's tag; setConfrimBtnEnable tests the tag and
                // uploadQuestion reads it as a String.
                classTv.setTag(gradeBean.getGradeId());
                //检测按钮可点击
                setConfrimBtnEnable();
            });
        }
        gradeDialog.show();
    }

    /**
     * 显示科目弹窗
     */
    private void showSubjectDialog() {
        if (subjectDialog == null) {
            subjectDialog = new SelectWheelDialog(getActivity(), new ArrayList<>(subjectList));
            subjectDialog.setTitle(getResources().getString(R.string.select_subjects_title));
            subjectDialog.setOnSelectListener((id, text) -> {
                SubjectBean subjectBean = subjectList.get(id);
                courseTv.setText(subjectBean.getSubjectName());
                courseTv.setTag(subjectBean.getSubjectId());
                //检测按钮可点击
                setConfrimBtnEnable();
            });
        }
        subjectDialog.show();
    }

    /**
     * 设置确定按钮是否可用
     */
    private void setConfrimBtnEnable() {
        // Submit is enabled only when a grade tag, a subject tag and at least one photo are all
        // present; voices are optional.
        if (classTv.getTag() == null) {
            quesitonCommitTv.setEnabled(false);
            return;
        }

        if (courseTv.getTag() == null) {
            quesitonCommitTv.setEnabled(false);
            return;
        }

        if (photoPaths == null || photoPaths.isEmpty()) {
            quesitonCommitTv.setEnabled(false);
            return;
        }
        quesitonCommitTv.setEnabled(true);
    }

    /**
     * 显示拍照弹窗
     */
    private void uploadPic() {
        if (takePhotoDialog == null) {
            takePhotoDialog = new TakePhotoDialog(getActivity());
        }
        takePhotoDialog.show();
    }

    private TalkDialog talkDialog = null;

    public void startRecord() {
        // With no permission granted, nothing is shown or recorded.
        if (!CommonUtils.requestPermissions(getActivity())) {
            return;
        }
        // A new recording dialog each time; the touch listener dismisses the latest one on release
        // or cancel.
        talkDialog = new TalkDialog(getBaseActivity());
        talkDialog.show();
        String voicePath = MainApplication.getVoiceFilePath();
        // The millisecond timestamp gives each clip its own file name within the voice folder.
        String voiceName = System.currentTimeMillis() + ".mp3";
        File voiceFile = new File(voicePath);
        // The folder is created on first use. If mkdirs fails, no recording starts, although the
        // dialog is already shown.
        if (!voiceFile.exists()) {
            boolean result = voiceFile.mkdirs();
            if (result) {
                startAudioRecord(voicePath, voiceName);
            }
        } else {
            startAudioRecord(voicePath, voiceName);
        }
    }

    private void startAudioRecord(String voicePath, String voiceName) {
        // An existing recorder is reused; the touch listener clears it on each press so that every
        // press gets a new file.
        if (mRecorder == null) {
            mRecorder = new MP3Recorder(new File(voicePath, voiceName), new MP3Recorder.AudioRecordListener() {
                @Override
                public void recordEnd() {
                    //录音回调
                    String path = voicePath + voiceName;
                    // The clip path travels in the message, and the handler adds it to voiceBeans
                    // and updates the adapter.
                    Message message = new Message();
                    message.obj = path;
                    message.what = HANDLER_STOP_TALK;
                    recordHandler.sendMessage(message);
                }

                @Override
                public void recordIng() {

                }
            });
        }
        // Toggles: a running recorder is stopped, otherwise it is started. An IOException on start
        // closes the dialog and shows the error text.
        if (mRecorder.isRecording()) {
            mRecorder.stop();
        } else {
            try {
                mRecorder.start();
            } catch (IOException e) {
                e.printStackTrace();
                talkDialog.dismiss();
                ToastUtil.show(getActivity(), e.getMessage());
            }
        }
    }

    /**
     * Set by startAudioRecord and cleared on each new press; the touch listener checks isRecording
     * to tell a short tap from a real recording.
     */
    private MP3Recorder mRecorder = null;

    /**
     * 上传问题
     */
    private void uploadQuestion() {
        // Sends the photo URLs and voice results stored by the upload callbacks, together with the
        // grade and subject ids from the view tags and the text of the two input fields.
        mPresenter.uploadQuestion(photoUrl, voiceUrls, (String) classTv.getTag(), (String) courseTv.getTag(), questionTitleEt.getText().toString(), contentEt.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // initView makes a new player and the handler's messages reach the views, so both end with the view.
        mediaPlayer.release();
        recordHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void gradeListResult(List<GradeBean> gradeList) {
        // Replaces the list itself rather than copying into it, and pushes a copy into the dialog
        // if it already exists so that dialog indexes still match gradeList.
        this.gradeList = gradeList;
        if (gradeDialog != null) {
            gradeDialog.setMiddleList(new ArrayList<>(this.gradeList));
        }
    }

    @Override
    public void subjectListResult(List<SubjectBean> subjectList) {
        this.subjectList = subjectList;
        if (subjectDialog != null) {
            subjectDialog.setMiddleList(new ArrayList<>(this.subjectList));
        }
    }

    private List<String> photoUrl;

    @Override
    public void uploadPhotoResult(List<String> result) {
        // Second step of the submit chain: voices are uploaded next if there are any; otherwise
        // the question is sent right away.
        this.photoUrl = result;
        if (voiceBeans != null && voiceBeans.size() > 0) {
            mPresenter.uploadVoice(voiceBeans);
        } else {
            uploadQuestion();
        }

    }

    private List<VoiceBean> voiceUrls;

    @Override
    public void uploadVocieResult(List<VoiceBean> result) {
        // Last upload step: with the voice results stored, the question itself is sent.
        this.voiceUrls = result;
        uploadQuestion();
    }

    @Override
    public void uploadQuestionSuccess() {
        // Clears the whole form, both lists and the presenter's photo position so the next
        // question starts empty. setConfrimBtnEnable then disables submit before the order list
        // opens.
        mPresenter.setPhotoPosition(0);
        classTv.setText("");
        classTv.setTag(null);
        contentEt.setText("");
        courseTv.setText("");
        courseTv.setTag(null);
        questionTitleEt.setText("");
        photoPaths.clear();
        voiceBeans.clear();
        photoAdapter.notifyDataSetChanged();
        voiceAdapter.notifyDataSetChanged();

        setConfrimBtnEnable();
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        startActivity(intent);
        mPresenter.pushAnswer();
    }

    @Override
    public void uploadQuestionFailure() {
        // Steps the presenter's photo position back by one and never below zero, for example 2
        // becomes 1; nothing changes when there are no photos.
        int postion = mPresenter.getPhotoPosition();
        if (photoPaths != null && photoPaths.size() > 0) {
            if (postion > 0) {
                postion--;
                mPresenter.setPhotoPosition(postion);
            }

        }
    }

    /**
     * Starts as true, so submitting is allowed until the presenter reports otherwise.
     */
    private boolean isCanAddOrder = true;

    @Override
    public void canAddOrderSuccess() {
        isCanAddOrder = true;
    }

    @Override
    public void canAddOrderFailure() {
        // A refusal is remembered for later submits, and the pay dialog is shown right away.
        isCanAddOrder = false;
        showOrderDialog();
    }

    private void showOrderDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getBaseActivity(), getResources().getString(R.string.pay_tips),
                getResources().getString(R.string.pay_tips_content), getResources().getString(R.string.pay_cancel),
                getResources().getString(R.string.pay_now), () -> {
            Intent intent = new Intent(getContext(), OrderListActivity.class);
            startActivity(intent);
        });
        // The dialog cannot be dismissed by touching outside it; the user must choose cancel or go
        // to the order list.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();

    }

    /**
     * Built with no looper argument, so it handles messages on the thread that creates the
     * fragment. The message codes are declared at the end of the class.
     */
    private Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String path;
            switch (msg.what) {
                case HANDLER_PRESSED_RECORD_BUTTON:
                    // Acts only if the finger is still down after the 500 ms delay; a release in
                    // between set isActionUp to true.
                    if (!isActionUp) {
                        imagePosition = 0;
                        startRecord();
                        // The frame loop begins 200 ms after recording starts and keeps posting
                        // itself while talkDialog exists.
                        recordHandler.sendEmptyMessageDelayed(HANDLER_RECORD_ANIMATION, 200);
                    }
                    break;
                case HANDLER_RECORD_ANIMATION:
                    if (talkDialog != null) {
                        // Frames cycle 1, 2, 3, 0, 1 and so on: values up to 2 step up, and 3
                        // wraps to 0.
                        if (imagePosition <= 2) {
                            imagePosition++;
                        } else {
                            imagePosition = 0;
                        }
                        talkDialog.setTalkResource(imagePosition);
                        recordHandler.sendEmptyMessageDelayed(HANDLER_RECORD_ANIMATION, 200);
                    }
                    break;
                case HANDLER_STOP_TALK:
                    path = (String) msg.obj;
                    VoiceBean voiceBean = new VoiceBean();
                    voiceBean.setPath(path);
                    Uri uri = Uri.parse(path);
                    voiceBean.setUri(uri);
                    // Clip length in seconds: the media time divided by 1000, plus one.
                    voiceBean.setTime(MediaUtils.getMediaTime(getContext(), uri) / 1000 + 1);
                    voiceBeans.add(voiceBean);
                    voiceAdapter.notifyDataSetChanged();
                    setConfrimBtnEnable();
                    break;
                case HANDLER_COMPRESS_PHOTO:
                    path = (String) msg.obj;
                    // With several photos the entries are replaced one by one. For three photos,
                    // results land at 0, 1 and 2, and after position 2 (size minus one) the list
                    // is uploaded and the index goes back to 0. A single photo is replaced and
                    // uploaded at once.
                    if (photoPaths.size() > 1) {
                        photoPaths.set(photoPosition, path);
                        if (photoPosition >= photoPaths.size() - 1) {
                            mPresenter.uploadPhoto(photoPaths);
                            photoPosition = 0;
                        } else {
                            photoPosition++;
                        }
                    } else {
                        photoPaths.set(photoPosition, path);
                        mPresenter.uploadPhoto(photoPaths);
                        photoPosition = 0;
                    }
                    break;
                case HANDLER_PLAY_THE_RECORDING:
                    // The loop continues only while the playback dialog is showing; the completion
                    // listener also removes pending messages.
                    if (playVoiceDialog != null && playVoiceDialog.isShowing()) {
                        if (imagePosition <= 2) {
                            imagePosition++;
                        } else {
                            imagePosition = 0;
                        }
                        playVoiceDialog.setTalkResource(imagePosition);
                        recordHandler.sendEmptyMessageDelayed(HANDLER_PLAY_THE_RECORDING, 200);
                    }
                    break;

            }
        }
    };

    /**
     * Message codes for recordHandler; each case in handleMessage matches one of them.
     */
    private final int HANDLER_RECORD_ANIMATION = 1001;
    private final int HANDLER_PRESSED_RECORD_BUTTON = 1000;
    private final int HANDLER_STOP_TALK = 1002;
    private final int HANDLER_COMPRESS_PHOTO = 1003;
    private final int HANDLER_PLAY_THE_RECORDING = 1004;
    private MediaPlayer mediaPlayer;
    /**
     * Set to false on press and to true on release or cancel; the delayed start message reads it.
     */
    private boolean isActionUp = false;
    /**
     * Made on the first clip tap and reused; the playback animation runs only while it is showing.
     */
    private TalkDialog playVoiceDialog = null;
}
