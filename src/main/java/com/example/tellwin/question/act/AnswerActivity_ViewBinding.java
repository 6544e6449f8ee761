/*
 * Finds the answer screen's views under a root view and stores them in the AnswerActivity's
 * fields. Clicks on seven of those views go to the activity's single onViewClicked handler. The
 * one-argument constructor uses the window's decor view as that root, so it works only once the
 * activity's content view holds every listed id. This object keeps the activity and each clickable
 * view until unbind, which empties the activity's fields, detaches the listeners and may run only
 * once.
 */
package com.example.tellwin.question.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tellwin.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the bindings
   * are already cleared.
   */
  private AnswerActivity target;

  /**
   * The clickable views are kept here, apart from the activity's typed fields, so unbind can still
   * reach them to remove their listeners after those fields are nulled.
   */
  private View answerTvView;

  private View cancelTvView;

  private View voiceAnswerTvView;

  private View videoAnswerTvView;

  private View whiteBoardAnswerTvView;

  private View callingCancelBtnView;

  private View answerOverBtnView;

  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Binding against the decor view lets the lookups search the whole window, including content
    // set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and handler
    // in its message. castView then checks the type, so a layout that puts another widget class at
    // answer_tv fails here rather than later.
    view = Utils.findRequiredView(source, R.id.answer_tv, "field 'answerTv' and method 'onViewClicked'");
    target.answerTv = Utils.castView(view, R.id.answer_tv, "field 'answerTv'", TextView.class);
    answerTvView = view;
    // Every listener forwards to the same onViewClicked(View), so the activity has to tell the
    // buttons apart from the view it receives. The debouncing base class drops a rapid repeat
    // click before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and kept only in the activity,
    // since unbind has no listener to remove from them.
    target.txCloudVideoView = Utils.findRequiredViewAsType(source, R.id.trtc_tc_cloud_view, "field 'txCloudVideoView'", TXCloudVideoView.class);
    target.smallTxCloudVideoView = Utils.findRequiredViewAsType(source, R.id.small_trtc_tc_cloud_view, "field 'smallTxCloudVideoView'", TXCloudVideoView.class);
    target.answerTypeLl = Utils.findRequiredViewAsType(source, R.id.answer_type_ll, "field 'answerTypeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.voice_answer_tv, "field 'voiceAnswerTv' and method 'onViewClicked'");
    target.voiceAnswerTv = Utils.castView(view, R.id.voice_answer_tv, "field 'voiceAnswerTv'", TextView.class);
    voiceAnswerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_answer_tv, "field 'videoAnswerTv' and method 'onViewClicked'");
    target.videoAnswerTv = Utils.castView(view, R.id.video_answer_tv, "field 'videoAnswerTv'", TextView.class);
    videoAnswerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.white_board_answer_tv, "field 'whiteBoardAnswerTv' and method 'onViewClicked'");
    target.whiteBoardAnswerTv = Utils.castView(view, R.id.white_board_answer_tv, "field 'whiteBoardAnswerTv'", TextView.class);
    whiteBoardAnswerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoLl = Utils.findRequiredViewAsType(source, R.id.video_ll, "field 'videoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.calling_cancel_btn, "field 'callingCancelBtn' and method 'onViewClicked'");
    target.callingCancelBtn = Utils.castView(view, R.id.calling_cancel_btn, "field 'callingCancelBtn'", TextView.class);
    callingCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_over_btn, "field 'answerOverBtn' and method 'onViewClicked'");
    target.answerOverBtn = Utils.castView(view, R.id.answer_over_btn, "field 'answerOverBtn'", TextView.class);
    answerOverBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacherNameTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.teacher_head_iv, "field 'headIv'", ImageView.class);
    target.headRl = Utils.findRequiredViewAsType(source, R.id.teacher_head_ll, "field 'headRl'", RelativeLayout.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // A second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so if a later step throws, the object already counts as unbound.
    this.target = null;

    target.answerTv = null;
    target.cancelTv = null;
    target.txCloudVideoView = null;
    target.smallTxCloudVideoView = null;
    target.answerTypeLl = null;
    target.voiceAnswerTv = null;
    target.videoAnswerTv = null;
    target.whiteBoardAnswerTv = null;
    target.videoLl = null;
    target.callingCancelBtn = null;
    target.answerOverBtn = null;
    target.teacherNameTv = null;
    target.headIv = null;
    target.headRl = null;
    target.bgIv = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer keep the activity reachable.
    answerTvView.setOnClickListener(null);
    answerTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    voiceAnswerTvView.setOnClickListener(null);
    voiceAnswerTvView = null;
    videoAnswerTvView.setOnClickListener(null);
    videoAnswerTvView = null;
    whiteBoardAnswerTvView.setOnClickListener(null);
    whiteBoardAnswerTvView = null;
    callingCancelBtnView.setOnClickListener(null);
    callingCancelBtnView = null;
    answerOverBtnView.setOnClickListener(null);
    answerOverBtnView = null;
  }
}
