/*
 * Shows the signed-in user's profile page and routes its buttons to wallet, orders, credits,
 * settings, logout and the switch between the two identities. onCreateRootView binds the views,
 * then injects and attaches MinePresenter, wires the listeners and requests user info. The
 * presenter answers through userInfoResult, which caches the result in userContentBean and fills
 * the views. A step value of 0 means a plain reload, and 1, sent from the first banner, also
 * starts the apply-to-answer flow. The static MainApplication.Identity, "normal" or "answer",
 * decides which views are shown and which way the switch goes. Reloads are also triggered by
 * MineEvent, by pull-to-refresh and by a matching activity result.
 */
package com.example.tellwin.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.tellwin.AppHelper;
import com.example.tellwin.CallService;
import com.example.tellwin.MainActivity;
import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.base.CpBaseFragment;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.common.Common;
import com.example.tellwin.event.MineEvent;
import com.example.tellwin.event.WebSocketEvent;
import com.example.tellwin.mine.act.ApplyResultActivity;
import com.example.tellwin.mine.act.CreditsExchangeActivity;
import com.example.tellwin.mine.act.FeeDescriptionActivity;
import com.example.tellwin.mine.act.LoginRegisterActivity;
import com.example.tellwin.mine.act.MineAttentionActivity;
import com.example.tellwin.mine.act.MineDetailActivity;
import com.example.tellwin.mine.act.OrderListActivity;
import com.example.tellwin.mine.act.SettingActivity;
import com.example.tellwin.mine.act.WalletActivity;
import com.example.tellwin.mine.bean.UserBean;
import com.example.tellwin.mine.bean.UserContentBean;
import com.example.tellwin.mine.bean.UserInfo;
import com.example.tellwin.mine.contract.MineContract;
import com.example.tellwin.mine.presenter.MinePresenter;
import com.example.tellwin.utils.CommonUtils;
import com.example.tellwin.utils.GlideUtils;
import com.example.tellwin.utils.ToastUtil;
import com.example.tellwin.view.ShareDialog;
import com.example.tellwin.view.StatusBarHeightView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *     desc   : 个人中心
 * </pre>
 */
public class MineFragment extends CpBaseFragment implements MineContract.View {

    /**
     * These fields are filled by MineFragment_ViewBinding when ButterKnife.bind runs and are set
     * back to null by unbinder.unbind(), so they are only usable between onCreateRootView and
     * onDestroyView.
     */
    @BindView(R.id.statusbar_view)
    StatusBarHeightView statusbarView;
    @BindView(R.id.mine_head_iv)
    ImageView mineHeadIv;
    @BindView(R.id.mine_head_ll)
    RelativeLayout mineHeadLl;
    @BindView(R.id.mine_name_tv)
    TextView mineNameTv;
    @BindView(R.id.mine_logout_iv)
    ImageView mineLogoutIv;
    @BindView(R.id.mine_edit_iv)
    ImageView mineEditIv;
    @BindView(R.id.brief_introduction_tv)
    TextView briefIntroductionTv;
    @BindView(R.id.member_tv)
    TextView memberTv;
    @BindView(R.id.member_ll)
    LinearLayout memberLl;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.score_ll)
    LinearLayout scoreLl;
    @BindView(R.id.shu_xiu_tv)
    TextView shuXiuTv;
    @BindView(R.id.fee_description_tv)
    TextView feeDescriptionTv;
    @BindView(R.id.mine_order_tv)
    TextView mineOrderTv;
    @BindView(R.id.mine_attention_tv)
    TextView mineAttentionTv;
    @BindView(R.id.mine_service_tel_tv)
    TextView mineServiceTelTv;
    @BindView(R.id.mine_setting_tv)
    TextView mineSettingTv;
    @BindView(R.id.mine_banner1_iv)
    ImageView mineBanner1Iv;
    @BindView(R.id.mine_banner2_iv)
    ImageView mineBanner2Iv;
    @BindView(R.id.cut_iv)
    ImageView cutIv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.invitation_code_tv)
    TextView invitationCodeTv;

    /**
     * Injected inside initView; it stays null until then, so nothing may call it earlier.
     */
    @Inject
    MinePresenter mPresenter;
    /**
     * Kept so onDestroyView can release the bound view references.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateRootView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the returned view is handed back to the caller instead of
        // being added to container here.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so a view rebuilt without destroying the
        // fragment registers once again.
        EventBus.getDefault().register(this);
        // The order matters: initView injects and attaches mPresenter, and both initEvent and
        // initData call it, so running either of them first would hit a null presenter.
        initView(view);
        initEvent();
        initData();
        return view;
    }

    private void initView(View view) {
        // A new component is built and injected every time the root view is created, so each view
        // lifetime gets its own presenter injection.
        DaggerRxComponent.builder()
                .baseAppComponent(MainApplication.getAppComponent())
                .build().inject(this);
        // Attaching registers this fragment as the MineContract.View that receives userInfoResult
        // and switchIdentity.
        mPresenter.attachView(this);
    }

    private void initEvent() {
        mineAttentionTv.setOnClickListener(v -> startActivity(MineAttentionActivity.class));

        mineOrderTv.setOnClickListener(v -> startActivity(OrderListActivity.class));

        // Editing needs a loaded profile; the detail screen's result comes back through
        // onActivityResult, which reloads only on MineDetailResultCode.
        mineEditIv.setOnClickListener(v -> {
                    if (userContentBean == null) {
                        ToastUtil.show(getActivity(), "获取用户信息失败");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MineDetailActivity.class);
                    intent.putExtra("userInfo", userContentBean);
                    startActivityForResult(intent, Common.MineDetailRequestCode);
                }
        );
        mineBanner1Iv.setOnClickListener(v -> {
            // Step 1 makes userInfoResult finish with the apply-to-answer branching, not just a
            // plain refresh.
            mPresenter.getUserInfo(1);
        });
        mineBanner2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(getActivity(), 4, AppHelper.getInstance().getUserInfo().getIdentityCode(), AppHelper.getInstance().getUserInfo().getIdentityCode()).show();
            }
        });

        shuXiuTv.setOnClickListener(v -> {
            if (userContentBean == null) {
                ToastUtil.show(getActivity(), "获取用户信息失败");
                return;
            }
            Intent intent = new Intent(getActivity(), WalletActivity.class);
            // The wallet receives only the UserInfo part, not the whole UserContentBean that the
            // edit screen gets.
            intent.putExtra("userInfo", userContentBean.getUserInfo());
            startActivity(intent);
        });
        //积分兑换
        scoreLl.setOnClickListener(v -> startActivity(CreditsExchangeActivity.class));
        memberTv.setOnClickListener(view -> {
        });
        //费用说明
        feeDescriptionTv.setOnClickListener(view -> startActivity(FeeDescriptionActivity.class));

        // Logout clears the stored user, resets Identity to "normal" so the next session starts as
        // a normal user, opens the login screen, finishes the host activity and stops CallService.
        mineLogoutIv.setOnClickListener(view -> {
                    //清除用户登录状态
                    AppHelper.getInstance().clearUser(getActivity());
                    AppHelper.getInstance().setUserInfo(null);
                    MainApplication.Identity = "normal";
                    startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
                    getActivity().finish();
                    CallService.stop(getContext());
                }
        );

        //切换为解答人或普通用户
        cutIv.setOnClickListener(v -> {
            // Only the request is sent here; Identity itself changes later, in switchIdentity(),
            // once the presenter calls back.
            if (MainApplication.Identity.equals("normal")) {
                //切换解答人
                mPresenter.switchIdentity(1);
            } else {
                //切换普通用户
                mPresenter.switchIdentity(0);
            }
        });

        //客服电话
        mineServiceTelTv.setOnClickListener(v -> {
            // This is the standard dial action, which opens the dialer with the number filled in
            // and does not place the call.
            Intent phoneIntent = new Intent("android.intent.action.DIAL");
            phoneIntent.setData(Uri.parse("tel:00000000000"));
            startActivity(phoneIntent);
        });
        //设置
        mineSettingTv.setOnClickListener(view -> startActivity(new Intent(getActivity(), SettingActivity.class)));

        //刷新布局
        refreshLayout.setOnRefreshListener(() -> {
            //数据请求从网络
            initData();
            // The spinner is stopped right after the request is sent, not when the response
            // arrives.
            refreshLayout.setRefreshing(false);
        });

    }

    /**
     * Runs on first creation and on each pull-to-refresh; setOnClickListener replaces any earlier
     * listener, so repeated calls do not stack copy handlers.
     */
    private void initData() {
        mPresenter.getUserInfo(0);
        //登录用户身份为答疑人时,显示解答人的按钮,其余的隐藏
        if (MainApplication.Identity.equals("answer")) {
            mineBanner1Iv.setVisibility(View.GONE);
            mineBanner2Iv.setVisibility(View.GONE);
            mineSettingTv.setVisibility(View.VISIBLE);
            mineServiceTelTv.setVisibility(View.GONE);
            feeDescriptionTv.setVisibility(View.GONE);
            mineAttentionTv.setVisibility(View.VISIBLE);
        } else if (MainApplication.Identity.equals("normal")) {
            mineSettingTv.setVisibility(View.VISIBLE);
            mineServiceTelTv.setVisibility(View.GONE);
            feeDescriptionTv.setVisibility(View.GONE);
            mineAttentionTv.setVisibility(View.VISIBLE);
        }

        invitationCodeTv.setOnClickListener(v -> {
            // If the profile has not loaded yet, or it has no identity code, the tap does nothing
            // and shows no message.
            if (userContentBean == null || userContentBean.getUserInfo() == null || userContentBean.getUserInfo().getIdentityCode() == null) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", userContentBean.getUserInfo().getIdentityCode());
            cm.setPrimaryClip(clipData);
            ToastUtil.show(getActivity(),"复制成功！");
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
        unbinder.unbind();
    }

    int position = 0;
    /**
     * Caches the latest profile result; it is null until the first userInfoResult, which is why
     * the click handlers check it.
     */
    UserContentBean userContentBean;

    @Override
    public void userInfoResult(UserContentBean userContentBean, int step) {
        this.userContentBean = userContentBean;
        UserInfo userInfo = userContentBean.getUserInfo();
        GlideUtils.loadHeadImage(getActivity(), userInfo.getHeadPic(), mineHeadIv);
        invitationCodeTv.setText("我的邀请码："+ userContentBean.getUserInfo().getIdentityCode() + "（点击复制）");
        UserBean userBean = AppHelper.getInstance().getUser();
        userBean.setUserName(userInfo.getNickName());
        AppHelper.getInstance().saveUser(userBean, getContext());
        // For userIdentity 2, qualificationsId "1", "2" or "3" maps to a teacher-level label with
        // a trailing space, and any other id adds nothing. For example, "2" with a mobile gives
        // "中级教师 " followed by the mobile, and "2" with an empty mobile gives only the label and
        // its space.
        if (userInfo.getUserIdentity() == 2) {
            mineBanner1Iv.setVisibility(View.VISIBLE);
            mineNameTv.setText(CommonUtils.getStr(userInfo.getNickName()));
            String content = "";
            if ("1".equals(userInfo.getQualificationsId())) {
                content += "初级教师 ";
            } else if ("2".equals(userInfo.getQualificationsId())) {
                content += "中级教师 ";
            } else if ("3".equals(userInfo.getQualificationsId())) {
                content += "高级教师 ";
            }
            if (!TextUtils.isEmpty(userInfo.getMobile()))
                content = content + userInfo.getMobile();
            briefIntroductionTv.setText(content);
        } else {
            mineBanner1Iv.setVisibility(View.GONE);
            mineNameTv.setText(userInfo.getNickName() != null ? userInfo.getNickName() : "");
            String content = "";
            if (!TextUtils.isEmpty(userInfo.getGradeName()))
                content += userInfo.getGradeName() + " ";
            if (!TextUtils.isEmpty(userInfo.getMobile()))
                content = content + userInfo.getMobile();
            briefIntroductionTv.setText(content);
        }

        // The member label follows the local Identity, not the server's userIdentity.
        if (MainApplication.Identity.equals("normal")) {
            memberTv.setText(R.string.normal_member);
        } else {
            memberTv.setText(R.string.answer_people);
        }
        scoreTv.setText(getResources().getString(R.string.integral, "" + userInfo.getIntegral()));
        // The switch button is shown only when audits is exactly "1" after trimming.
        if (TextUtils.isEmpty(userContentBean.getAudits()) ||
                !userContentBean.getAudits().trim().equals("1")) {
            cutIv.setVisibility(View.GONE);
        } else {
            cutIv.setVisibility(View.VISIBLE);
            // This runs on every load, so while the local identity is still "normal" the long
            // toast repeats on each refresh after approval.
            if (MainApplication.Identity.equals("normal")) {
                ToastUtil.show(getActivity(), "您的解答人申请已审核通过，请重新登录", Toast.LENGTH_LONG);
            }
        }
        // Step 1 branches on audits: null opens the detail screen in ApplyAnswer mode, "1" only
        // shows a toast, and anything else, including "", opens ApplyResultActivity. This
        // comparison is untrimmed, unlike the visibility check above, so a value such as " 1"
        // reaches the last branch.
        if (step == 1) {
            if (userContentBean.getAudits() == null) {
                Intent intent = new Intent(getActivity(), MineDetailActivity.class);
                intent.putExtra("userInfo", userContentBean);
                intent.putExtra("type", Common.ApplyAnswer);
                startActivityForResult(intent, Common.MineDetailRequestCode);
            } else if (userContentBean.getAudits().equals("1")) {
                ToastUtil.show(getActivity(), "您已经是解答人了！");
            } else {
                Intent intent = new Intent(getActivity(), ApplyResultActivity.class);
                intent.putExtra("Audits", userContentBean.getAudits());
                intent.putExtra("userInfo", userContentBean);
                startActivityForResult(intent, Common.MineDetailRequestCode);
            }

        }

    }

    /**
     * Any posted MineEvent triggers a plain step-0 reload while the fragment is registered, that
     * is, between view creation and onDestroyView.
     */
    @Subscribe
    public void onEvent(MineEvent userEvent) {
        //数据请求从网络
        mPresenter.getUserInfo(0);
    }

    /**
     * 切换身份接口回调
     */
    @Override
    public void switchIdentity() {
        // Called only after the presenter confirms the switch; the identity is flipped locally,
        // and the host activity is finished and MainActivity started again so the whole UI is
        // rebuilt under the new identity, then a WebSocketEvent is posted.
        if (MainApplication.Identity.equals("normal")) {
            MainApplication.Identity = "answer";
        } else {
            MainApplication.Identity = "normal";
        }
        getActivity().finish();
        startActivity(MainActivity.class);
        EventBus.getDefault().post(new WebSocketEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or with any other result code, are ignored and do not
        // reload.
        if (requestCode == Common.MineDetailRequestCode && resultCode == Common.MineDetailResultCode)
            mPresenter.getUserInfo(0);
    }
}
