/*
 * Wires LoginRegisterActivity's form: ten fields are set to views found by id, and five views send
 * their clicks to the activity's single onViewClicked. Each clickable view is also kept in this
 * object, so unbind can strip its listener after nulling the activity's fields. Binding must
 * happen after the activity's content view is set, because a missing id or a wrong type fails at
 * once.
 */
package com.example.tellwin.mine.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tellwin.R;

/**
 * Binds the login/register form.
 */
public class LoginRegisterActivity_ViewBinding implements Unbinder {
  private LoginRegisterActivity target;

  /**
   * These five view fields hold the click sources only for unbind; they are kept apart from the
   * activity's fields because access_tv has no field there.
   */
  private View getVerificationCodeTvView;

  private View commitBtnView;

  private View accessBtnView;

  private View userAgreementTvView;

  private View accessTvView;

  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
    this.target = target;

    // view is reused for each clickable: it is first found without a type, then cast into the
    // activity's field, then stored for unbind and given a listener.
    View view;
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verification_code_tv, "field 'getVerificationCodeTv' and method 'onViewClicked'");
    target.getVerificationCodeTv = Utils.castView(view, R.id.get_verification_code_tv, "field 'getVerificationCodeTv'", TextView.class);
    getVerificationCodeTvView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the clicked view, so onViewClicked must
        // tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    target.invitationCodeEt = Utils.findRequiredViewAsType(source, R.id.invitation_code_et, "field 'invitationCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", TextView.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.access_btn, "field 'accessBtn' and method 'onViewClicked'");
    target.accessBtn = Utils.castView(view, R.id.access_btn, "field 'accessBtn'", ImageView.class);
    accessBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "field 'userAgreementTv' and method 'onViewClicked'");
    target.userAgreementTv = Utils.castView(view, R.id.user_agreement_tv, "field 'userAgreementTv'", TextView.class);
    userAgreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jumpTv = Utils.findRequiredViewAsType(source, R.id.jump_tv, "field 'jumpTv'", TextView.class);
    // access_tv is looked up only for its click; the activity has no field for it, so nothing is
    // cast or assigned.
    view = Utils.findRequiredView(source, R.id.access_tv, "method 'onViewClicked'");
    accessTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.logoIv = null;
    target.phoneEt = null;
    target.getVerificationCodeTv = null;
    target.verificationCodeEt = null;
    target.invitationCodeEt = null;
    target.commitBtn = null;
    target.accessBtn = null;
    target.userAgreementTv = null;
    target.jumpTv = null;

    // Listeners are removed before the views are dropped, so a view that outlives the activity no
    // longer holds the anonymous listeners, which reference target.
    getVerificationCodeTvView.setOnClickListener(null);
    getVerificationCodeTvView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    accessBtnView.setOnClickListener(null);
    accessBtnView = null;
    userAgreementTvView.setOnClickListener(null);
    userAgreementTvView = null;
    accessTvView.setOnClickListener(null);
    accessTvView = null;
  }
}
