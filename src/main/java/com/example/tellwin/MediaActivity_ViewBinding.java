/*
 * Attaches MediaActivity's DemoQSVideoView field qs to the view with id qs, and unbind detaches it
 * again; the one-argument constructor searches the activity's window decor view.
 */
package com.example.tellwin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.song.videoplayer.DemoQSVideoView;

public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  public MediaActivity_ViewBinding(MediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MediaActivity_ViewBinding(MediaActivity target, View source) {
    this.target = target;

    target.qs = Utils.findRequiredViewAsType(source, R.id.qs, "field 'qs'", DemoQSVideoView.class);
  }

  @Override
  public void unbind() {
    MediaActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qs = null;
  }
}
