/*
 * Connects MineFragment's @BindView fields to the views of its inflated layout and implements
 * ButterKnife's Unbinder to release them. The constructor looks up each id in the source view,
 * checks its type and assigns it to the matching package-private fragment field. unbind() clears
 * the target and then every one of those fields. It must be constructed after the layout is
 * inflated and unbound exactly once; each @BindView field in MineFragment has one assignment here
 * and one null in unbind, so adding a binding means touching both places.
 */
package com.example.tellwin.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.tellwin.R;
import com.example.tellwin.view.StatusBarHeightView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * Must run on the main thread, as the annotation states.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field in the quoted text when the
    // id is missing from source or the view has another type, so a layout change that drops or
    // retypes a view breaks here at bind time.
    target.statusbarView = Utils.findRequiredViewAsType(source, R.id.statusbar_view, "field 'statusbarView'", StatusBarHeightView.class);
    target.mineHeadIv = Utils.findRequiredViewAsType(source, R.id.mine_head_iv, "field 'mineHeadIv'", ImageView.class);
    target.mineHeadLl = Utils.findRequiredViewAsType(source, R.id.mine_head_ll, "field 'mineHeadLl'", RelativeLayout.class);
    target.mineNameTv = Utils.findRequiredViewAsType(source, R.id.mine_name_tv, "field 'mineNameTv'", TextView.class);
    target.mineLogoutIv = Utils.findRequiredViewAsType(source, R.id.mine_logout_iv, "field 'mineLogoutIv'", ImageView.class);
    target.mineEditIv = Utils.findRequiredViewAsType(source, R.id.mine_edit_iv, "field 'mineEditIv'", ImageView.class);
    target.briefIntroductionTv = Utils.findRequiredViewAsType(source, R.id.brief_introduction_tv, "field 'briefIntroductionTv'", TextView.class);
    target.memberTv = Utils.findRequiredViewAsType(source, R.id.member_tv, "field 'memberTv'", TextView.class);
    target.memberLl = Utils.findRequiredViewAsType(source, R.id.member_ll, "field 'memberLl'", LinearLayout.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.scoreLl = Utils.findRequiredViewAsType(source, R.id.score_ll, "field 'scoreLl'", LinearLayout.class);
    target.shuXiuTv = Utils.findRequiredViewAsType(source, R.id.shu_xiu_tv, "field 'shuXiuTv'", TextView.class);
    target.feeDescriptionTv = Utils.findRequiredViewAsType(source, R.id.fee_description_tv, "field 'feeDescriptionTv'", TextView.class);
    target.mineOrderTv = Utils.findRequiredViewAsType(source, R.id.mine_order_tv, "field 'mineOrderTv'", TextView.class);
    target.mineAttentionTv = Utils.findRequiredViewAsType(source, R.id.mine_attention_tv, "field 'mineAttentionTv'", TextView.class);
    target.mineServiceTelTv = Utils.findRequiredViewAsType(source, R.id.mine_service_tel_tv, "field 'mineServiceTelTv'", TextView.class);
    target.mineSettingTv = Utils.findRequiredViewAsType(source, R.id.mine_setting_tv, "field 'mineSettingTv'", TextView.class);
    target.mineBanner1Iv = Utils.findRequiredViewAsType(source, R.id.mine_banner1_iv, "field 'mineBanner1Iv'", ImageView.class);
    target.mineBanner2Iv = Utils.findRequiredViewAsType(source, R.id.mine_banner2_iv, "field 'mineBanner2Iv'", ImageView.class);
    target.cutIv = Utils.findRequiredViewAsType(source, R.id.cut_iv, "field 'cutIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.invitationCodeTv = Utils.findRequiredViewAsType(source, R.id.invitation_code_tv, "field 'invitationCodeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call ends here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so even if a later line fails, a retry
    // still sees the bindings as cleared.
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be collected; fragment code that
    // touches these fields after unbind gets a NullPointerException.
    target.statusbarView = null;
    target.mineHeadIv = null;
    target.mineHeadLl = null;
    target.mineNameTv = null;
    target.mineLogoutIv = null;
    target.mineEditIv = null;
    target.briefIntroductionTv = null;
    target.memberTv = null;
    target.memberLl = null;
    target.scoreTv = null;
    target.scoreLl = null;
    target.shuXiuTv = null;
    target.feeDescriptionTv = null;
    target.mineOrderTv = null;
    target.mineAttentionTv = null;
    target.mineServiceTelTv = null;
    target.mineSettingTv = null;
    target.mineBanner1Iv = null;
    target.mineBanner2Iv = null;
    target.cutIv = null;
    target.refreshLayout = null;
    target.invitationCodeTv = null;
  }
}
