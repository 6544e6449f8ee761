/*
 * Connects CreditsExchangeActivity's view fields to the views in its layout by id and routes
 * exchange-button clicks to onViewClicked; unbind undoes both. The single-argument constructor
 * looks views up under the window's decor view, so the content view must already be set.
 */
package com.example.tellwin.mine.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tellwin.R;

public class CreditsExchangeActivity_ViewBinding implements Unbinder {
  private CreditsExchangeActivity target;

  private View exchangeBtnView;

  public CreditsExchangeActivity_ViewBinding(CreditsExchangeActivity target) {
    // Searching the decor view only finds the layout's views if setContentView has run, which
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CreditsExchangeActivity_ViewBinding(final CreditsExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.creditsTv = Utils.findRequiredViewAsType(source, R.id.credits_tv, "field 'creditsTv'", TextView.class);
    target.creditsEt = Utils.findRequiredViewAsType(source, R.id.credits_et, "field 'creditsEt'", EditText.class);
    target.creditsText = Utils.findRequiredViewAsType(source, R.id.credits_text, "field 'creditsText'", TextView.class);
    // Kept as a plain View so unbind can remove the listener even after the target's field has
    // been cleared.
    view = Utils.findRequiredView(source, R.id.exchange_btn, "field 'exchangeBtn' and method 'onViewClicked'");
    target.exchangeBtn = Utils.castView(view, R.id.exchange_btn, "field 'exchangeBtn'", TextView.class);
    exchangeBtnView = view;
    // Clicks pass through a debouncing listener, so rapid repeated taps do not each reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.creditsExchangeTv = Utils.findRequiredViewAsType(source, R.id.credits_exchange_tv, "field 'creditsExchangeTv'", TextView.class);
    target.shareRecordTv = Utils.findRequiredViewAsType(source, R.id.share_record_tv, "field 'shareRecordTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditsExchangeActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditsTv = null;
    target.creditsEt = null;
    target.creditsText = null;
    target.exchangeBtn = null;
    target.creditsExchangeTv = null;
    target.shareRecordTv = null;

    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
  }
}
