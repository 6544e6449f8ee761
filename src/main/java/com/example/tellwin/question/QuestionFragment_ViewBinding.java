/*
 * Wires QuestionFragment to its layout. The constructor looks up each required view under source,
 * stores it in the fragment's field, and sends clicks on the class, course, upload-picture and
 * commit views to onViewClicked. unbind reverses this once, clearing the fields and the click
 * listeners.
 */
package com.example.tellwin.question;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tellwin.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners.
   */
  private View classTvView;

  private View courseTvView;

  private View uploadPicLlView;

  private View quesitonCommitTvView;

  @UiThread
  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, naming the field and the method
    // in its message.
    view = Utils.findRequiredView(source, R.id.class_tv, "field 'classTv' and method 'onViewClicked'");
    target.classTv = Utils.castView(view, R.id.class_tv, "field 'classTv'", TextView.class);
    classTvView = view;
    // DebouncingOnClickListener ignores a click that follows another bound click too closely, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_tv, "field 'courseTv' and method 'onViewClicked'");
    target.courseTv = Utils.castView(view, R.id.course_tv, "field 'courseTv'", TextView.class);
    courseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get fields only and have no click handling.
    target.questionTitleEt = Utils.findRequiredViewAsType(source, R.id.question_title_et, "field 'questionTitleEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.upload_pic_ll, "field 'uploadPicLl' and method 'onViewClicked'");
    target.uploadPicLl = Utils.castView(view, R.id.upload_pic_ll, "field 'uploadPicLl'", LinearLayout.class);
    uploadPicLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.picRv = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'picRv'", RecyclerView.class);
    target.voiceDescribeLl = Utils.findRequiredViewAsType(source, R.id.voice_describe_ll, "field 'voiceDescribeLl'", LinearLayout.class);
    target.voiceRv = Utils.findRequiredViewAsType(source, R.id.voice_rv, "field 'voiceRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.quesiton_commit_tv, "field 'quesitonCommitTv' and method 'onViewClicked'");
    target.quesitonCommitTv = Utils.castView(view, R.id.quesiton_commit_tv, "field 'quesitonCommitTv'", TextView.class);
    quesitonCommitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A subclass overriding unbind must call this version. It may run only once: a second call finds
   * target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches any repeat call.
    this.target = null;

    // Nulling the fields stops the fragment from keeping the destroyed views.
    target.classTv = null;
    target.courseTv = null;
    target.questionTitleEt = null;
    target.contentEt = null;
    target.uploadPicLl = null;
    target.picRv = null;
    target.voiceDescribeLl = null;
    target.voiceRv = null;
    target.quesitonCommitTv = null;

    // Removing the listeners stops the views from reaching the fragment through the click
    // handlers.
    classTvView.setOnClickListener(null);
    classTvView = null;
    courseTvView.setOnClickListener(null);
    courseTvView = null;
    uploadPicLlView.setOnClickListener(null);
    uploadPicLlView = null;
    quesitonCommitTvView.setOnClickListener(null);
    quesitonCommitTvView = null;
  }
}
