/*
 * ButterKnife binding that finds the tab menu view by id, assigns it to MainActivity.tabMenu, and
 * sets it back to null on unbind.
 */
package com.example.tellwin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tellwin.view.FragmentTabMenuView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without a source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tabmenu, "field 'tabMenu'", FragmentTabMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMenu = null;
  }
}
