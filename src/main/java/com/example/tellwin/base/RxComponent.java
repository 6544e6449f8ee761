/*
 * Dagger component whose generated DaggerRxComponent fills the @Inject fields of the screens,
 * fragments and dialog listed here, using bindings exposed by BaseAppComponent. Its builder needs
 * a BaseAppComponent instance before build(). Each inject call works on the given object in place
 * and returns that same object, so callers may ignore the result.
 */
package com.example.tellwin.base;

import com.example.tellwin.IdentitySelectActivity;
import com.example.tellwin.MainActivity;
import com.example.tellwin.home.StudentHomeFragment;
import com.example.tellwin.home.TeacherHomeFragment;
import com.example.tellwin.home.act.ActDetailActivity;
import com.example.tellwin.home.act.HuoDongListActivity;
import com.example.tellwin.home.act.QuestionDetailActivity;
import com.example.tellwin.home.act.SearchActivity;
import com.example.tellwin.home.act.TeacherDetailActivity;
import com.example.tellwin.home.act.UploadWorkActivity;
import com.example.tellwin.mine.MineFragment;
import com.example.tellwin.mine.act.ApplyResultActivity;
import com.example.tellwin.mine.act.BindActivity;
import com.example.tellwin.mine.act.CancellationActivity;
import com.example.tellwin.mine.act.CreditsExchangeActivity;
import com.example.tellwin.mine.act.FeeDescriptionActivity;
import com.example.tellwin.mine.act.FeedBackActivity;
import com.example.tellwin.mine.act.LoginRegisterActivity;
import com.example.tellwin.mine.act.MineAttentionActivity;
import com.example.tellwin.mine.act.MineDetailActivity;
import com.example.tellwin.mine.act.OrderDetailActivity;
import com.example.tellwin.mine.act.OrderListActivity;
import com.example.tellwin.mine.act.RechargeActivity;
import com.example.tellwin.mine.act.ShareRecordActivity;
import com.example.tellwin.mine.act.WalletActivity;
import com.example.tellwin.mine.act.WithdrawMoneyActivity;
import com.example.tellwin.mine.fragment.AttentionQuestionFragment;
import com.example.tellwin.mine.fragment.AttentionTeacherFragment;
import com.example.tellwin.question.QuestionFragment;
import com.example.tellwin.question.act.AnswerActivity;
import com.example.tellwin.question.act.WriteBroadActivity;
import com.example.tellwin.view.ShareDialog;

import dagger.Component;

/**
 * Dagger 注入组件
 */


@Component(dependencies = BaseAppComponent.class)
public interface RxComponent {
    /**
     * Dagger chooses the method by the argument's declared type and injects only the fields of
     * that type and its superclasses, so a subclass needs its own method here.
     */
    IdentitySelectActivity inject(IdentitySelectActivity identitySelectActivity);

    MainActivity inject(MainActivity mainActivity);

    /**
     * The two home fragments are separate types, so each needs its own method even if they share
     * injected fields.
     */
    StudentHomeFragment inject(StudentHomeFragment studentHomeFragment);

    TeacherHomeFragment inject(TeacherHomeFragment teacherHomeFragment);

    ActDetailActivity inject(ActDetailActivity actDetailActivity);

    HuoDongListActivity inject(HuoDongListActivity huoDongListActivity);

    QuestionDetailActivity inject(QuestionDetailActivity questionDetailActivity);

    SearchActivity inject(SearchActivity searchActivity);

    TeacherDetailActivity inject(TeacherDetailActivity teacherDetailActivity);

    UploadWorkActivity inject(UploadWorkActivity uploadWorkActivity);

    MineFragment inject(MineFragment mineFragment);

    ApplyResultActivity inject(ApplyResultActivity applyResultActivity);

    BindActivity inject(BindActivity bindActivity);

    CancellationActivity inject(CancellationActivity cancellationActivity);

    CreditsExchangeActivity inject(CreditsExchangeActivity creditsExchangeActivity);

    FeeDescriptionActivity inject(FeeDescriptionActivity feeDescriptionActivity);

    FeedBackActivity inject(FeedBackActivity feedBackActivity);

    LoginRegisterActivity inject(LoginRegisterActivity loginRegisterActivity);

    MineAttentionActivity inject(MineAttentionActivity mineAttentionActivity);

    MineDetailActivity inject(MineDetailActivity mineDetailActivity);

    OrderDetailActivity inject(OrderDetailActivity orderDetailActivity);

    /**
     * Adding a screen means adding a method like these with a parameter type not already listed.
     * Two methods with the same parameter type would not compile.
     */
    OrderListActivity inject(OrderListActivity orderListActivity);

    RechargeActivity inject(RechargeActivity rechargeActivity);

    ShareRecordActivity inject(ShareRecordActivity shareRecordActivity);

    WalletActivity inject(WalletActivity walletActivity);

    WithdrawMoneyActivity inject(WithdrawMoneyActivity withdrawMoneyActivity);

    /**
     * Fragments are injected the same way as activities. The call must come before any injected
     * field is read.
     */
    AttentionQuestionFragment inject(AttentionQuestionFragment attentionQuestionFragment);

    AttentionTeacherFragment inject(AttentionTeacherFragment attentionTeacherFragment);

    QuestionFragment inject(QuestionFragment questionFragment);

    AnswerActivity inject(AnswerActivity answerActivity);

    WriteBroadActivity inject(WriteBroadActivity writeBroadActivity);

    /**
     * ShareDialog is neither an activity nor a fragment. This method does not construct it, so the
     * caller passes an instance it has already made.
     */
    ShareDialog inject(ShareDialog shareDialog);
}
