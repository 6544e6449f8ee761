/*
 * Binds FeeDescriptionActivity's descriptionContentTv to the TextView with id
 * description_content_tv, using the window decor view as the root when none is passed; unbind
 * nulls both the field and the held activity.
 */
package com.example.tellwin.mine.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tellwin.R;

public class FeeDescriptionActivity_ViewBinding implements Unbinder {
  private FeeDescriptionActivity target;

  public FeeDescriptionActivity_ViewBinding(FeeDescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeeDescriptionActivity_ViewBinding(FeeDescriptionActivity target, View source) {
    this.target = target;

    target.descriptionContentTv = Utils.findRequiredViewAsType(source, R.id.description_content_tv, "field 'descriptionContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FeeDescriptionActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionContentTv = null;
  }
}
