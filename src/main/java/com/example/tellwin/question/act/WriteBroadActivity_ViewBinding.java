/*
 * Finds the whiteboard screen's views under a root view, stores eighteen of them in the
 * WriteBroadActivity's fields, and routes clicks on eighteen views to the activity's single
 * onViewClicked handler. broad_fl is the only bound view without a listener. clear_graffiti_iv is
 * the only clickable view with no activity field, so this object holds the sole reference to it.
 * The one-argument constructor searches the window's decor view. unbind nulls the activity's
 * fields, detaches every listener and may run only once.
 */
package com.example.tellwin.question.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tellwin.R;

public class WriteBroadActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; once it is null, any further unbind throws.
   */
  private WriteBroadActivity target;

  /**
   * One field per clickable view, kept so unbind can remove each listener after the activity's own
   * fields are cleared.
   */
  private View backIvView;

  private View commitBtnView;

  private View paintColorIvView;

  private View paintWidthIvView;

  private View previousPageIvView;

  private View nextPageIvView;

  private View addBroadIvView;

  private View resetIvView;

  private View selectToolIvView;

  private View graffitiIvView;

  private View loudspeakerIvView;

  private View microphoneIvView;

  private View backColorIvView;

  private View textColorIvView;

  private View textStyleIvView;

  private View textSizeIvView;

  private View backPhotoIvView;

  /**
   * The only reference to clear_graffiti_iv on either side; without it, unbind could not detach
   * that view's listener.
   */
  private View clearGraffitiIvView;

  public WriteBroadActivity_ViewBinding(WriteBroadActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public WriteBroadActivity_ViewBinding(final WriteBroadActivity target, View source) {
    this.target = target;

    View view;
    // Found and cast in one step; it gets no listener, so there is no matching view field here.
    target.broadFl = Utils.findRequiredViewAsType(source, R.id.broad_fl, "field 'broadFl'", FrameLayout.class);
    // Each clickable view takes three steps: a lookup that throws if the id is absent, a cast that
    // throws if the widget class differs, and storing the untyped view for unbind.
    view = Utils.findRequiredView(source, R.id.broad_back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.broad_back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // All eighteen listeners call the same onViewClicked(View), so the activity must branch on the
    // view it is given, for example by its id. Quick repeated clicks are filtered by the
    // debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
    // Bound as a TextView while the neighbouring controls are ImageViews, so the layout must hold
    // a TextView or a subclass at commit_btn.
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", TextView.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_color_iv, "field 'paintColorIv' and method 'onViewClicked'");
    target.paintColorIv = Utils.castView(view, R.id.paint_color_iv, "field 'paintColorIv'", ImageView.class);
    paintColorIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_width_iv, "field 'paintWidthIv' and method 'onViewClicked'");
    target.paintWidthIv = Utils.castView(view, R.id.paint_width_iv, "field 'paintWidthIv'", ImageView.class);
    paintWidthIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The page controls share the common handler like the rest; nothing here tells previous from
    // next except the view passed on.
    view = Utils.findRequiredView(source, R.id.previous_page_iv, "field 'previousPageIv' and method 'onViewClicked'");
    target.previousPageIv = Utils.castView(view, R.id.previous_page_iv, "field 'previousPageIv'", ImageView.class);
    previousPageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_page_iv, "field 'nextPageIv' and method 'onViewClicked'");
    target.nextPageIv = Utils.castView(view, R.id.next_page_iv, "field 'nextPageIv'", ImageView.class);
    nextPageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same lookup, cast and listener pattern. A layout change that renames add_broad_iv or
    // reset_iv makes the constructor throw at once rather than leave a null field.
    view = Utils.findRequiredView(source, R.id.add_broad_iv, "field 'addBroadIv' and method 'onViewClicked'");
    target.addBroadIv = Utils.castView(view, R.id.add_broad_iv, "field 'addBroadIv'", ImageView.class);
    addBroadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_iv, "field 'resetIv' and method 'onViewClicked'");
    target.resetIv = Utils.castView(view, R.id.reset_iv, "field 'resetIv'", ImageView.class);
    resetIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_tool_iv, "field 'selectToolIv' and method 'onViewClicked'");
    target.selectToolIv = Utils.castView(view, R.id.select_tool_iv, "field 'selectToolIv'", ImageView.class);
    selectToolIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.graffiti_iv, "field 'graffitiIv' and method 'onViewClicked'");
    target.graffitiIv = Utils.castView(view, R.id.graffiti_iv, "field 'graffitiIv'", ImageView.class);
    graffitiIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the pattern repeats unchanged; the order of lookups matters only for which
    // missing id is reported first.
    view = Utils.findRequiredView(source, R.id.loudspeaker_iv, "field 'loudspeakerIv' and method 'onViewClicked'");
    target.loudspeakerIv = Utils.castView(view, R.id.loudspeaker_iv, "field 'loudspeakerIv'", ImageView.class);
    loudspeakerIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.microphone_iv, "field 'microphoneIv' and method 'onViewClicked'");
    target.microphoneIv = Utils.castView(view, R.id.microphone_iv, "field 'microphoneIv'", ImageView.class);
    microphoneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // backColorIv, textColorIv, textStyleIv and textSizeIv each get their own activity field and
    // view reference, though all four share the one handler.
    view = Utils.findRequiredView(source, R.id.back_color_iv, "field 'backColorIv' and method 'onViewClicked'");
    target.backColorIv = Utils.castView(view, R.id.back_color_iv, "field 'backColorIv'", ImageView.class);
    backColorIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_color_iv, "field 'textColorIv' and method 'onViewClicked'");
    target.textColorIv = Utils.castView(view, R.id.text_color_iv, "field 'textColorIv'", ImageView.class);
    textColorIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_style_iv, "field 'textStyleIv' and method 'onViewClicked'");
    target.textStyleIv = Utils.castView(view, R.id.text_style_iv, "field 'textStyleIv'", ImageView.class);
    textStyleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_size_iv, "field 'textSizeIv' and method 'onViewClicked'");
    target.textSizeIv = Utils.castView(view, R.id.text_size_iv, "field 'textSizeIv'", ImageView.class);
    textSizeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_photo_iv, "field 'backPhotoIv' and method 'onViewClicked'");
    target.backPhotoIv = Utils.castView(view, R.id.back_photo_iv, "field 'backPhotoIv'", ImageView.class);
    backPhotoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the method is named in the description because this view has no field in the activity;
    // the view is used untyped, so no cast check happens.
    view = Utils.findRequiredView(source, R.id.clear_graffiti_iv, "method 'onViewClicked'");
    clearGraffitiIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WriteBroadActivity target = this.target;
    // A second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest, so a failure partway through still leaves this object marked as
    // unbound.
    this.target = null;

    // After this, the activity's view fields are null, so any later access from the activity must
    // expect null.
    target.broadFl = null;
    target.backIv = null;
    target.commitBtn = null;
    target.paintColorIv = null;
    target.paintWidthIv = null;
    target.previousPageIv = null;
    target.nextPageIv = null;
    target.addBroadIv = null;
    target.resetIv = null;
    target.selectToolIv = null;
    target.graffitiIv = null;
    target.loudspeakerIv = null;
    target.microphoneIv = null;
    target.backColorIv = null;
    target.textColorIv = null;
    target.textStyleIv = null;
    target.textSizeIv = null;
    target.backPhotoIv = null;

    // Detaching each listener cuts the anonymous classes' hold on target, which would otherwise
    // stay reachable through the views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    paintColorIvView.setOnClickListener(null);
    paintColorIvView = null;
    paintWidthIvView.setOnClickListener(null);
    paintWidthIvView = null;
    previousPageIvView.setOnClickListener(null);
    previousPageIvView = null;
    nextPageIvView.setOnClickListener(null);
    nextPageIvView = null;
    addBroadIvView.setOnClickListener(null);
    addBroadIvView = null;
    resetIvView.setOnClickListener(null);
    resetIvView = null;
    selectToolIvView.setOnClickListener(null);
    selectToolIvView = null;
    graffitiIvView.setOnClickListener(null);
    graffitiIvView = null;
    loudspeakerIvView.setOnClickListener(null);
    loudspeakerIvView = null;
    microphoneIvView.setOnClickListener(null);
    microphoneIvView = null;
    backColorIvView.setOnClickListener(null);
    backColorIvView = null;
    textColorIvView.setOnClickListener(null);
    textColorIvView = null;
    textStyleIvView.setOnClickListener(null);
    textStyleIvView = null;
    textSizeIvView.setOnClickListener(null);
    textSizeIvView = null;
    backPhotoIvView.setOnClickListener(null);
    backPhotoIvView = null;
    // clear_graffiti_iv had no activity field to clear above; this is its only cleanup.
    clearGraffitiIvView.setOnClickListener(null);
    clearGraffitiIvView = null;
  }
}
