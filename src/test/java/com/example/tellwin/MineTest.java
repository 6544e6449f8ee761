/*
 * Robolectric tests that drive the app's mine tab, and every screen it opens, against the stub
 * server that Screens starts before each test. Each test first builds the server-side state by
 * posting directly with OkHttp through api and user, using the user's token. It then saves that
 * user and launches MainActivity through mine. After that it clicks views and moves the app
 * forward with next or opened, because Robolectric only records started activities and does not
 * start them. Results and server answers arrive only while the main looper runs, which is why
 * clicks idle and checks go through await.
 */
package com.example.tellwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.event.MineEvent;
import com.example.tellwin.mine.act.ApplyResultActivity;
import com.example.tellwin.mine.act.CreditsExchangeActivity;
import com.example.tellwin.mine.act.FeeDescriptionActivity;
import com.example.tellwin.mine.act.FeedBackActivity;
import com.example.tellwin.mine.act.LoginRegisterActivity;
import com.example.tellwin.mine.act.MineDetailActivity;
import com.example.tellwin.mine.act.OrderListActivity;
import com.example.tellwin.mine.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The mine tab and the pages it opens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends Screens {

    @Before
    public void reset() {
        MainApplication.Identity = "normal";
        AppHelper.getInstance().clearUser(RuntimeEnvironment.getApplication());
        AppHelper.getInstance().setUserInfo(null);
    }

    /** Calls the server as the user of token (POST when json is given); answers the content. */
    private JsonElement api(String token, String path, String json) throws Exception {
        // TwjfApi.serviceUrl points at the stub for this test. The token header is sent even when
        // it is empty, as it is before registration.
        Request.Builder b = new Request.Builder().url(TwjfApi.serviceUrl + "heaven-api/api/" + path)
                .header("token", token);
        // Without a body OkHttp's builder stays a GET, so passing null json reads and a string
        // writes.
        if (json != null) {
            b.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        // The response is closed by try-with-resources. Only the "content" member is returned, and
        // get yields null when the answer has none.
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("content");
        }
    }

    /** A registered user (nickname 用户 + last 4 digits) with the identity "1" or "2" chosen. */
    private UserBean user(String phone, String invitation, String identity) throws Exception {
        // The SMS step must come first so that the stub has a code for lastSmsCode to hand back in
        // the next call.
        api("", "send/sms", "{phone:'" + phone + "',type:1}");
        // An empty invitation string registers without an inviter. The content answer maps onto
        // UserBean, which carries the token and userId used afterwards.
        UserBean u = new Gson().fromJson(api("", "user/userRegister", "{phone:'" + phone + "',code:'"
                + server.lastSmsCode(phone) + "',invitationCode:'" + invitation + "'}"), UserBean.class);
        // For the 11-digit phones used here, substring(7) keeps the last four digits, so
        // 13800000001 gets the nickname 用户0001, as profileNicknameEditAndLogout expects.
        api(u.getToken(), "my/updateUserInfo", "{userIdentity:'" + identity + "',nickName:'用户" + phone.substring(7) + "'}");
        // Only the local bean gets the identity flag; mine then saves this bean as the signed-in
        // user.
        u.setIsIdentity(1);
        return u;
    }

    /** MainActivity of the user, on the mine tab with the user info loaded. */
    private Activity mine(UserBean u) throws Exception {
        // Saving before launch makes the app start signed in instead of going to login.
        AppHelper.getInstance().saveUser(u, RuntimeEnvironment.getApplication());
        Activity main = launch(null);
        tab(main, 2);
        // The name view stays empty until the user info answer from the stub has been bound, so a
        // non-empty name means the tab has loaded.
        await(() -> text(main, R.id.mine_name_tv).length() > 0);
        // drop what MainActivity asked at its start (the overlay permission screen)
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /**
     * Child 1 of tabmenu holds the tab buttons and i picks one of them; followsInTwoTabs reuses
     * this on the follows screen.
     */
    private static void tab(Activity a, int i) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabmenu)).getChildAt(1)).getChildAt(i).performClick();
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and lets ButterKnife's debounce reset (it ignores clicks until its posted reset runs). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(1);
    }

    /** Waits for the app to start an activity and starts it. */
    private static Activity opened() throws Exception {
        // A one-element array lets the lambda store what next() started; next() is retried each
        // round because it yields null until the app has asked to start something.
        Activity[] a = new Activity[1];
        await(() -> (a[0] = next()) != null);
        return a[0];
    }

    /** The rows of list_lv under root, once there are some. */
    private static List<String> rows(View root) throws Exception {
        ListView lv = root.findViewById(R.id.list_lv);
        // Waiting for a non-empty adapter means rows never returns an empty list; a list that
        // stays empty ends in await's timeout.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Tests compare the items' toString, so what they check is whatever the adapter's
            // items print.
            rows.add(lv.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    private static List<String> rows(Activity a) throws Exception {
        return rows(a.getWindow().getDecorView());
    }

    /** The EditText MineDetailActivity adds under its info text. */
    private static EditText nameEt(Activity detail) {
        // Depends on the layout order: the EditText is the third child of info_tv's parent.
        return (EditText) ((ViewGroup) detail.findViewById(R.id.info_tv).getParent()).getChildAt(2);
    }

    @Test
    public void profileNicknameEditAndLogout() throws Exception {
        // Identity "1" is the plain user, which the checks below pair with the plain member label
        // and with the switch and fee views hidden.
        Activity main = mine(user("13800000001", "", "1"));
        // The identity code is read from the user info that mine() waited for, so the clipboard
        // check compares it with what the server sent.
        String code = AppHelper.getInstance().getUserInfo().getIdentityCode();
        assertEquals("用户0001", text(main, R.id.mine_name_tv));
        assertEquals("13800000001", text(main, R.id.brief_introduction_tv));
        assertEquals("普通会员", text(main, R.id.member_tv));
        assertEquals("积分：0", text(main, R.id.score_tv));
        assertNotNull(((ImageView) main.findViewById(R.id.mine_head_iv)).getDrawable());
        assertEquals(View.GONE, main.findViewById(R.id.cut_iv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fee_description_tv).getVisibility());
        click(main, R.id.invitation_code_tv);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(main, R.id.mine_order_tv);
        // Consuming the order list start here keeps it from being picked up by the next() that
        // expects the edit screen.
        assertTrue(next() instanceof OrderListActivity);

        click(main, R.id.mine_edit_iv);
        Activity edit = next();
        assertEquals("用户0001", nameEt(edit).getText().toString());
        nameEt(edit).setText("小明");
        click(edit, R.id.action_btn);
        await(edit::isFinishing);
        // Robolectric does not pass results between separately built activities, so the edit
        // screen's result code is handed to main by hand to trigger the mine tab's refresh.
        shadowOf(main).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        await(() -> text(main, R.id.mine_name_tv).equals("小明"));
        // Detaching the mine fragment must unregister it from EventBus, and reattaching must
        // reload the name, so the edited nickname survives a view rebuild.
        Fragment f = ((MainActivity) main).tabMenu.getFragment(2);
        ((MainActivity) main).getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(f));
        ((MainActivity) main).getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        await(() -> text(main, R.id.mine_name_tv).equals("小明"));

        // Logout clears the stored user, finishes main and starts the login screen, so next()
        // yields LoginRegisterActivity.
        click(main, R.id.mine_logout_iv);
        assertNull(AppHelper.getInstance().getUser());
        assertTrue(main.isFinishing());
        assertTrue(next() instanceof LoginRegisterActivity);
    }

    @Test
    public void applyWaitRefuseApproveAndSwitch() throws Exception {
        // Identity "2" is the one that can apply to answer, which the banner flow below needs.
        UserBean me = user("13800000002", "", "2");
        Activity main = mine(me);
        // the system runs the call service MainActivity started
        ServiceController<CallService> service = Robolectric.buildService(CallService.class).create();
        // Listing the service as running in the ActivityManager shadow lets the app's
        // running-services query find it, as it would on a phone.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(main, CallService.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        click(main, R.id.mine_banner1_iv);
        Activity apply = opened();
        assertTrue(apply instanceof MineDetailActivity);
        // The application form lists three qualification rows; row 1 is checked and a real name is
        // entered before submitting.
        assertEquals(3, rows(apply).size());
        nameEt(apply).setText("张三");
        ((ListView) apply.findViewById(R.id.list_lv)).setItemChecked(1, true);
        click(apply, R.id.action_btn);
        await(apply::isFinishing);

        // With an application on the stub, the same banner now opens the result screen, which
        // shows the pending text.
        click(main, R.id.mine_banner1_iv);
        Activity result = opened();
        assertTrue(result instanceof ApplyResultActivity);
        assertTrue(text(result, R.id.info_tv).contains("正在审核中"));

        // The refusal reason set on the stub appears on the result screen, and the action button
        // stays visible so the user can apply again.
        server.refuse(me.getUserId(), "资料不全");
        click(main, R.id.mine_banner1_iv);
        Activity refused = opened();
        await(() -> text(refused, R.id.info_tv).equals("审核未通过\n原因：资料不全"));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.action_btn).getVisibility());

        server.approve(me.getUserId());
        // The approval is not pushed to the app, so posting MineEvent is what makes the mine tab
        // reload and show the switch icon.
        EventBus.getDefault().post(new MineEvent());
        await(() -> main.findViewById(R.id.cut_iv).getVisibility() == View.VISIBLE);
        assertEquals("中级教师 13800000002", text(main, R.id.brief_introduction_tv));
        // Once approved, a further banner click only toasts instead of opening a screen.
        click(main, R.id.mine_banner1_iv);
        await(() -> "您已经是解答人了！".equals(ShadowToast.getTextOfLatestToast()));

        // Switching finishes main, sets the answer identity and starts a new MainActivity.
        click(main, R.id.cut_iv);
        await(main::isFinishing);
        assertEquals("answer", MainApplication.Identity);
        assertTrue(AppHelper.getInstance().isAnswer());
        assertTrue(next() instanceof MainActivity);
        // as on a phone, the finished MainActivity is destroyed after the new one is created
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        // If destroying the old MainActivity asked to stop CallService, the controller destroys it
        // as the system would; the IM login must still be this user either way.
        if (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
            service.destroy();
        }
        assertEquals(me.getUserId(), V2TIMManager.getInstance().getLoginUser());
        service.destroy();
    }

    @Test
    public void shareSheetRecordsTheShare() throws Exception {
        UserBean me = user("13800000003", "", "1");
        Activity main = mine(me);
        String code = AppHelper.getInstance().getUserInfo().getIdentityCode();
        click(main, R.id.mine_banner2_iv);
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) dialog.getChildAt(0)).getChildAt(1).performClick();
        Intent[] chooser = new Intent[1];
        await(() -> (chooser[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("我的邀请码：" + code + "\ntellwin://share?id=" + code + "&type=4", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(5, api(me.getToken(), "my/userInfo", null).getAsJsonObject()
                .getAsJsonObject("userInfo").get("integral").getAsInt());
    }

    @Test
    public void creditsExchangeWalletAndShareRecords() throws Exception {
        // The identity code is read from the server because the invitation field in registration
        // takes it.
        UserBean me = user("13800000004", "", "1");
        String code = api(me.getToken(), "my/userInfo", null).getAsJsonObject()
                .getAsJsonObject("userInfo").get("identityCode").getAsString();
        // Five invitees, 13900000000 to 13900000004, each add 20 points, so the inviter starts
        // with 5 × 20 = 100, and the share record list has 5 rows.
        for (int i = 0; i < 5; i++) {
            user("1390000000" + i, code, "1");
        }
        Activity main = mine(me);
        assertEquals("积分：100", text(main, R.id.score_tv));
        click(main, R.id.score_ll);
        Activity credits = next();
        // The description line comes from the server, so the screen is only usable after this
        // wait.
        await(() -> text(credits, R.id.credits_exchange_tv).equals("兑换说明：兑换的积分须为100的整数倍"));
        click(credits, R.id.exchange_btn);
        assertEquals("请输入要兑换的积分", ShadowToast.getTextOfLatestToast());
        ((EditText) credits.findViewById(R.id.credits_et)).setText("150");
        click(credits, R.id.exchange_btn);
        assertEquals("兑换积分须为100的整数倍", ShadowToast.getTextOfLatestToast());
        ((EditText) credits.findViewById(R.id.credits_et)).setText("99999999999");
        click(credits, R.id.exchange_btn);
        assertEquals("请输入要兑换的积分", ShadowToast.getTextOfLatestToast());

        click(credits, R.id.share_record_tv);
        List<String> shares = rows(next());
        assertEquals(5, shares.size());
        // The first row is the invitee 13900000004, shown masked as 139****0004 with +20.
        assertTrue(shares.get(0).startsWith("邀请注册 139****0004  +20\n"));

        ((EditText) credits.findViewById(R.id.credits_et)).setText("100");
        click(credits, R.id.exchange_btn);
        await(credits::isFinishing);
        await(() -> text(main, R.id.score_tv).equals("积分：0"));
        click(main, R.id.shu_xiu_tv);
        Activity wallet = next();
        List<String> records = rows(wallet);
        assertEquals("余额：1.00 元\n账户记录（1）", text(wallet, R.id.info_tv));
        assertTrue(records.get(0).startsWith("积分兑换  +1.00\n"));
        TwjfApi.serviceUrl = "http://127.0.0.1:1/"; // the step request fails, the step stays 0
        // With the server unreachable, opening the screen toasts a network error, and an exchange
        // of a valid multiple of 100 still fails with the system error toast.
        Activity failed = start(new Intent(main, CreditsExchangeActivity.class));
        await(() -> main.getString(R.string.network_interruption).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) failed.findViewById(R.id.credits_et)).setText("100");
        click(failed, R.id.exchange_btn);
        assertEquals(main.getString(R.string.system_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsFeedbackTextsAndFee() throws Exception {
        Activity main = mine(user("13800000005", "", "1"));
        click(main, R.id.mine_setting_tv);
        Activity setting = next();
        ListView lv = setting.findViewById(R.id.list_lv);
        // Settings row 0 opens feedback, and rows 1 to 3 open text pages in the order of titles.
        lv.performItemClick(null, 0, 0);
        Activity feedback = next();
        assertTrue(feedback instanceof FeedBackActivity);
        EditText et = feedback.findViewById(R.id.feedback_et);
        // Whitespace-only feedback is refused with a toast, the screen stays open and the field
        // keeps its spaces untrimmed.
        et.setText("   ");
        click(feedback, R.id.commit_btn);
        await(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertEquals("   ", et.getText().toString());
        et.setText("很好用");
        click(feedback, R.id.commit_btn);
        await(feedback::isFinishing);

        String[] titles = {"计费规则", "帮助中心", "联系我们"};
        for (int i = 0; i < 3; i++) {
            lv.performItemClick(null, i + 1, i + 1);
            Activity text = next();
            assertEquals(titles[i], text(text, R.id.act_title_tv));
            // Each text page must carry more than 50 characters, so an empty or placeholder page
            // fails.
            assertTrue(text(text, R.id.text).length() > 50);
        }
        // The fee page is started directly and its content is loaded from the server, hence the
        // wait.
        Activity fee = start(new Intent(main, FeeDescriptionActivity.class));
        await(() -> text(fee, R.id.description_content_tv).startsWith("解答按通话分钟计费"));
    }

    @Test
    public void followsInTwoTabs() throws Exception {
        // The teacher must be approved and switched before my/switch yields the answerUserId that
        // a relationType 1 follow refers to.
        UserBean teacher = user("13800000006", "", "2");
        api(teacher.getToken(), "my/applyAnswer", "{realName:'王五',qualificationsId:'3'}");
        server.approve(teacher.getUserId());
        String teacherId = api(teacher.getToken(), "my/switch", "{type:1}").getAsJsonObject().get("answerUserId").getAsString();
        UserBean me = user("13800000007", "", "1");
        // The order's id is followed with relationType 2, so the follows screen gets one teacher
        // and one order.
        String orderId = api(me.getToken(), "order/addOrder", "{gradeId:'1',subjectId:'2',title:'鸡兔同笼'}")
                .getAsJsonObject().get("orderId").getAsString();
        api(me.getToken(), "index/follow", "{relationId:'" + teacherId + "',relationType:'1'}");
        api(me.getToken(), "index/follow", "{relationId:'" + orderId + "',relationType:'2'}");

        Activity main = mine(me);
        click(main, R.id.mine_attention_tv);
        Activity follows = next();
        FragmentActivity fa = (FragmentActivity) follows;
        // Fragment 0 lists followed teachers by nickname; after tab 1, fragment 1 lists the order
        // title over its grade and subject line.
        assertEquals("[用户0006]", rows(fa.getSupportFragmentManager().getFragments().get(0).getView()).toString());
        tab(follows, 1);
        assertEquals("[鸡兔同笼\n一年级 数学]", rows(fa.getSupportFragmentManager().getFragments().get(1).getView()).toString());
    }
}
