/*
 * Exercises the main screen against the test server: tabs per identity, the back key, the home
 * list leading into question details, share links and the answerer's order list. Setup helpers
 * call the app's API service directly and save the returned users into AppHelper. Each test
 * therefore creates fresh students, answerers and questions on the server before launching the UI.
 * Share state is cleared before each test and bus subscribers are removed after it, because
 * activities outlive a test.
 */
package com.example.tellwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.example.tellwin.api.TwjfApiService;
import com.example.tellwin.home.bean.HomeNumberBean;
import com.example.tellwin.mine.bean.UserBean;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Main screen (tabs, back, share links), home tab -> question detail, answer tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Screens {

    @Before
    public void clearShare() {
        AppHelper.getInstance().setShareType("");
        AppHelper.getInstance().setShareId("");
    }

    /** Activities are not destroyed between tests: leave no subscriber of this test on the bus. */
    @After
    public void unregister() {
        // Each listed activity is treated as a FragmentActivity; its fragments and the activity
        // itself are unregistered if they are registered.
        for (Activity a : MainApplication.getActivityList()) {
            List<Object> subscribers = new ArrayList<>(((FragmentActivity) a).getSupportFragmentManager().getFragments());
            subscribers.add(a);
            for (Object o : subscribers) {
                if (EventBus.getDefault().isRegistered(o)) {
                    EventBus.getDefault().unregister(o);
                }
            }
        }
    }

    /**
     * Taken from the app's component rather than built by the test.
     */
    private static TwjfApiService api() {
        return MainApplication.getAppComponent().getTwjfApi().getApiService();
    }

    /**
     * Takes keys and values in turns, all as JSON strings: body("type", "1") sends {"type":"1"};
     * an odd count runs past the end of the array.
     */
    private static RequestBody body(String... kv) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            json.addProperty(kv[i], kv[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    private static void save(UserBean u) {
        AppHelper.getInstance().saveUser(u, RuntimeEnvironment.getApplication());
    }

    /** A new student, now the app's user. */
    private UserBean user(String phone) {
        api().getVerificationCode(body("phone", phone, "type", "1")).blockingFirst();
        // Registers with the code the server recorded for this phone.
        UserBean u = api().register(body("phone", phone, "code", server.lastSmsCode(phone), "invitationCode", "")).blockingFirst().content;
        // Saved once right after registering and again after the identity update, so the stored
        // copy ends with isIdentity 1.
        save(u);
        api().updateUserInfo(body("userIdentity", "1")).blockingFirst();
        u.setIsIdentity(1);
        save(u);
        return u;
    }

    /** A new approved answerer, switched to the answerer identity and the app's user. */
    private UserBean answerer(String phone) {
        // Starts as a student, applies, is approved by the server and switches to the answerer
        // identity; the reply to the switch replaces the saved user.
        user(phone);
        api().applyAnswer(body("realName", "王老师", "qualificationsId", "1")).blockingFirst();
        server.approve(phone);
        UserBean u = api().switchIdentity(body("type", "1")).blockingFirst().content;
        save(u);
        MainApplication.Identity = "answer";
        return u;
    }

    /** The current user asks; answers the question id. */
    private static String ask(String title) {
        // Grade 7 and subject 2 are fixed; the returned id is that of the first entry of a
        // one-item first page of the home list.
        api().uploadQuestion(body("gradeId", "7", "subjectId", "2", "title", title, "content", "x+1=3")).blockingFirst();
        return api().indexQuestionList("1", "1", null).blockingFirst().content.getList().get(0).getQuestionId();
    }

    /** Opens the share link: the splash runs and answers the MainActivity intent it asked for. */
    private static Intent splash(String link) {
        // The splash gets 1600 ms to route before its started intent is taken.
        start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse(link)));
        idle(1600);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The detail screens asked for since the last call (the other started intents are dropped). */
    private static List<Intent> details() {
        List<Intent> list = new ArrayList<>();
        // Drains every started intent, keeping only those for classes in a .home.act. package.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().contains(".home.act.")) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * The tab buttons are the children of the menu's second child; i picks one of them.
     */
    private static void tab(Activity main, int i) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabmenu)).getChildAt(1)).getChildAt(i).performClick();
    }

    private static void back(Activity a) {
        // Down then up, as in a real key press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static ListView answerList(Activity main) {
        // The list in the fragment behind tab 1.
        return ((MainActivity) main).tabMenu.getFragment(1).getView().findViewById(R.id.list_lv);
    }

    /**
     * A student gets the home, ask and mine tabs, starts CallService and asks for a result with
     * request code 0x1002. The mine tab turns on a translucent status bar and the home tab turns
     * it off. An answerer gets the answer tab in place of the ask tab.
     */
    @Test
    public void tabsFollowIdentity() {
        user("13800000001");
        Activity main = launch(null);
        assertTrue(texts(main).containsAll(Arrays.asList("首页", "提问", "我的")));
        assertEquals(CallService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(0x1002, shadowOf(main).getNextStartedActivityForResult().requestCode);
        tab(main, 2);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        tab(main, 0);
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        answerer("13800000002");
        MainActivity teacher = (MainActivity) launch(null);
        assertTrue(texts(teacher).containsAll(Arrays.asList("首页", "解答", "我的")));
        tab(teacher, 1);
        teacher.onActivityResult(10005, Activity.RESULT_OK, null); // no question tab to hand it to
    }

    /**
     * The first back key only shows a toast. The second finishes the main screen and the detail
     * screen started above it, and destroying the main screen stops CallService.
     */
    @Test
    public void backOnceToastsTwiceClosesAll() {
        user("13800000011");
        Activity main = launch(null);
        Activity detail = start(new Intent(main, com.example.tellwin.home.act.ActDetailActivity.class).putExtra("activity_id", "1"));
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing() && detail.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        assertEquals(CallService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * A second student opens the first student's question from the home list, sees the counts
     * posted over EventBus in the header, and toggles follow on and off.
     */
    @Test
    public void homeListOpensQuestionToFollow() throws Exception {
        user("13800000021");
        ask("鸡兔同笼怎么解");
        user("13800000022");
        Activity main = launch(null);
        HomeNumberBean numbers = new HomeNumberBean();
        numbers.setOnlineNumber(2);
        numbers.setQuestionNumber(1);
        EventBus.getDefault().post(numbers);
        ListView list = main.findViewById(R.id.list_lv);
        await(() -> list.getCount() == 1);
        assertTrue(texts(main).contains("在线解答老师 2 人，待解答问题 1 个"));
        list.performItemClick(null, 0, 0);
        Activity detail = next();
        await(() -> texts(detail).contains("关注"));
        assertTrue(texts(detail).toString().contains("鸡兔同笼怎么解"));
        detail.findViewById(R.id.action_btn).performClick();
        await(() -> texts(detail).contains("取消关注"));
        detail.findViewById(R.id.action_btn).performClick();
        await(() -> texts(detail).contains("关注"));
    }

    /**
     * For type 1 (an activity id) and type 2 (a question id), the link must open one detail screen
     * at launch and one more through onNewIntent; an empty intent afterwards opens none.
     */
    @Test
    public void shareLinksOpenOnceAtStartAndWhileRunning() throws Exception {
        user("13800000031");
        String[][] links = {{"1", "1", "ActDetailActivity", "邀请好友"}, {"2", ask("分享的问题"), "QuestionDetailActivity", "分享的问题"}};
        for (String[] l : links) {
            String link = "tellwin://share?id=" + l[1] + "&type=" + l[0];
            MainActivity main = (MainActivity) start(splash(link));
            List<Intent> opened = details();
            main.onNewIntent(splash(link));
            opened.addAll(details());
            // This intent has no data, so any detail screen opened here would come from a leftover
            // share.
            main.onNewIntent(new Intent());
            assertTrue(details().isEmpty());
            assertEquals(2, opened.size());
            for (Intent i : opened) {
                Activity detail = start(i);
                assertTrue(i.getComponent().getClassName().endsWith(l[2]));
                // Each detail screen shows the expected text once it has loaded.
                await(() -> texts(detail).toString().contains(l[3]));
            }
        }
    }

    /**
     * Type 9 matches no detail screen; the stored share type and id must both be emptied.
     */
    @Test
    public void unknownShareTypeOpensNothingAndIsCleared() {
        user("13800000041");
        start(splash("tellwin://share?id=1&type=9"));
        assertTrue(details().isEmpty());
        assertEquals("", AppHelper.getInstance().getShareType() + AppHelper.getInstance().getShareId());
    }

    /**
     * The answerer's list first holds one question. A second question asked meanwhile appears only
     * after two idle minutes; taking the first row then leaves one row, a success toast and one
     * order.
     */
    @Test
    public void answerTabLoadsOnTimerAndTakes() throws Exception {
        UserBean asker = user("13800000051");
        ask("求导数");
        UserBean teacher = answerer("13800000052");
        Activity main = launch(null);
        tab(main, 1);
        ListView list = answerList(main);
        await(() -> list.getCount() == 1);
        // Switching the saved user lets the asker post while the answerer's screen stays open.
        save(asker);
        ask("第二题");
        save(teacher);
        // 120000 ms, long enough for the list to reload on its own.
        idle(2 * 60 * 1000);
        await(() -> list.getCount() == 2);
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1).performClick();
        await(() -> list.getCount() == 1);
        assertTrue(ShadowToast.showedToast("接单成功，请到我的订单中查看"));
        assertEquals(1, api().getOrderList("1", "1", "10").blockingFirst().content.getTotal());
    }

    /**
     * The first answerer takes the order through the API while the second answerer's screen still
     * lists it. The second answerer's tap must then be refused and the list emptied.
     */
    @Test
    public void takenOrderIsRefusedToSecondAnswerer() throws Exception {
        user("13800000061");
        String order = ask("电路题");
        UserBean first = answerer("13800000062");
        UserBean second = answerer("13800000063");
        Activity main = launch(null);
        tab(main, 1);
        ListView list = answerList(main);
        await(() -> list.getCount() == 1);
        save(first);
        // The order is taken as the first answerer, then the saved user is switched back to the
        // second.
        api().sendOrder(body("orderId", order)).blockingFirst();
        save(second);
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1).performClick();
        await(() -> list.getCount() == 0);
        assertTrue(ShadowToast.showedToast("该订单已被其他解答人接单"));
    }
}
