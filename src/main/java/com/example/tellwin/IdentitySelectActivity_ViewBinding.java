/*
 * Connects the activity's two identity rows. Each required view is found, cast into the activity's
 * field, and given a debounced click listener that calls onViewClicked. The views are kept so that
 * unbind can detach the listeners and clear the fields.
 */
package com.example.tellwin;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IdentitySelectActivity_ViewBinding implements Unbinder {
  private IdentitySelectActivity target;

  private View studentLlView;

  private View teacherLlView;

  public IdentitySelectActivity_ViewBinding(IdentitySelectActivity target) {
    // Uses the window's decor view as the root, so bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public IdentitySelectActivity_ViewBinding(final IdentitySelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.student_ll, "field 'studentLl' and method 'onViewClicked'");
    target.studentLl = Utils.castView(view, R.id.student_ll, "field 'studentLl'", LinearLayout.class);
    studentLlView = view;
    // The debouncing listener drops a rapid repeat click, so one tap gives one selectIdentity
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_ll, "field 'teacherLl' and method 'onViewClicked'");
    target.teacherLl = Utils.castView(view, R.id.teacher_ll, "field 'teacherLl'", LinearLayout.class);
    teacherLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IdentitySelectActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentLl = null;
    target.teacherLl = null;

    studentLlView.setOnClickListener(null);
    studentLlView = null;
    teacherLlView.setOnClickListener(null);
    teacherLlView = null;
  }
}
