/*
 * Exercises the order list and detail screens, CallService and AnswerActivity against the stub
 * server, while the other party's phone is played by injecting messages into the shared
 * V2TIMManager instance IM and reading what the app sent from its keptMessages. Most tests first
 * call order() to register an asker, create an order with a photo and a voice file, and have an
 * approved answerer take it; as() then signs the app in as one side and creates the service.
 * reset() clears the EventBus and TRTCCallingImpl singletons and the IM state before each test and
 * subscribes this instance, so events collects the HomeNumberBean and CallEvent posts made during
 * the test.
 */
package com.example.tellwin.question.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.tellwin.AppHelper;
import com.example.tellwin.CallService;
import com.example.tellwin.MainApplication;
import com.example.tellwin.MediaActivity;
import com.example.tellwin.PhotoActivity;
import com.example.tellwin.R;
import com.example.tellwin.Screens;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.event.CallEvent;
import com.example.tellwin.event.WebSocketEvent;
import com.example.tellwin.home.bean.HomeNumberBean;
import com.example.tellwin.mine.act.OrderDetailActivity;
import com.example.tellwin.mine.act.OrderListActivity;
import com.example.tellwin.mine.bean.UserBean;
import com.example.tellwin.model.impl.TRTCCallingImpl;
import com.example.tellwin.question.presenter.AnswerPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.trtc.TRTCCloud;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Orders, the call service and the call screen; the other phone is played through the IM stand-in.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class OrderCallTest extends Screens {
    /**
     * One manager instance for every test; its keptMessages and groups are emptied in reset().
     */
    static final V2TIMManager IM = V2TIMManager.getInstance();
    final List<Object> events = new ArrayList<>();
    /**
     * JSON content of the two users; teacher is replaced by the my/switch content once approved,
     * so from then on it carries answerToken.
     */
    JsonObject asker, teacher;
    String orderId;
    /**
     * Order detail screen opened by answererCalls and read again later for the reloaded status.
     */
    Activity detail;

    @Before
    public void reset() throws Exception {
        // With the static set to null, the next EventBus.getDefault builds a new bus, so
        // subscribers left by earlier tests are gone.
        for (Field f : new Field[]{EventBus.class.getDeclaredField("defaultInstance"), TRTCCallingImpl.class.getDeclaredField("sInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        // Uninit then init gives the manager a fresh session.
        IM.unInitSDK();
        IM.initSDK(RuntimeEnvironment.getApplication(), 0, null, null);
        IM.keptMessages.clear();
        IM.groups.clear();
        // Every media source reports a 3000 ms duration and no preparation delay, so players
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(HomeNumberBean bean) {
        events.add(bean);
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        events.add(event);
    }

    // ---- the server's part, through the API ----

    static JsonObject call(String token, String path, Object body) throws Exception {
        // The token header is always set, with an empty string for calls made before registration.
        Request.Builder b = new Request.Builder().url(TwjfApi.serviceUrl + "heaven-api/api/" + path).header("token", token);
        if (body != null) {
            // A ready RequestBody such as the multipart upload is sent as is, and anything else as
            // JSON text; a null body leaves a GET.
            b.post(body instanceof RequestBody ? (RequestBody) body : RequestBody.create(MediaType.get("application/json"), body.toString()));
        }
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertEquals(o.toString(), 200, o.get("code").getAsInt());
            // The whole answer is returned, so callers pick content or other keys themselves.
            return o;
        }
    }

    static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    JsonObject user(String phone, String nickName, String identity) throws Exception {
        call("", "send/sms", json("phone", phone, "type", "1"));
        // The registration content holds token and userId, read later by tok and id.
        JsonObject u = call("", "user/userRegister", json("phone", phone, "code", server.lastSmsCode(phone), "invitationCode", "")).getAsJsonObject("content");
        // Identity 1 is used for the asker, 2 for the future answerer.
        call(u.get("token").getAsString(), "my/updateUserInfo", json("userIdentity", identity, "nickName", nickName));
        return u;
    }

    String upload(String name, String type) throws Exception {
        // Three bytes under the given name and MIME type; the URL is read from the top level of
        // the answer.
        return call(tok(asker), "upload/upload", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.get(type), new byte[]{1, 2, 3})).build()).get("url").getAsString();
    }

    String newOrder(String title) throws Exception {
        JsonObject add = json("gradeId", "7", "subjectId", "2", "title", title, "content", "x²-5x+6=0 怎么解");
        JsonArray files = new JsonArray();
        // fileType 1 is the photo and 2 the voice, matching what the detail screen opens for
        // positions 0 and 1.
        files.add(json("fileType", "1", "fileUrl", upload("a.jpg", "image/jpeg")));
        files.add(json("fileType", "2", "fileUrl", upload("b.mp3", "audio/mpeg")));
        add.add("orderFileList", files);
        call(tok(asker), "order/addOrder", add);
        // Takes item 0 of the waiting list (status 0) as the new order's id.
        return call(tok(asker), "order/orderList?status=0", null).getAsJsonObject("content").getAsJsonArray("list").get(0).getAsJsonObject().get("orderId").getAsString();
    }

    /** An asker with an order, taken by an approved answerer who switched identity. */
    void order() throws Exception {
        asker = user("13800000001", "小明", "1");
        orderId = newOrder("一元二次方程");
        teacher = user("13800000002", "王老师", "2");
        call(tok(teacher), "my/applyAnswer", json("realName", "王五", "qualificationsId", "2"));
        // The stub server approves the application directly.
        server.approve("13800000002");
        // The switched content carries answerToken, so tok and as() treat teacher as the answerer
        // from here on.
        teacher = call(tok(teacher), "my/switch", json("type", "1")).getAsJsonObject("content");
        // Taking the order moves it to status 1, the value failedCallsCancelTheOrder expects on
        // the asker's side.
        call(tok(teacher), "order/sendOrder", json("orderId", orderId));
    }

    static String tok(JsonObject u) {
        // answerToken wins when present, so the same helper serves both roles.
        return u.has("answerToken") ? u.get("answerToken").getAsString() : u.get("token").getAsString();
    }

    static String id(JsonObject u) {
        return u.get("userId").getAsString();
    }

    JsonObject order(JsonObject u) throws Exception {
        // Reads orderDetails for the current orderId as u sees it.
        return call(tok(u), "order/orderDetails?orderId=" + orderId, null).getAsJsonObject("content").getAsJsonObject("orderDetails");
    }

    /** Signs in as this user and starts the call service as MainActivity asks it. */
    ServiceController<CallService> as(JsonObject u) throws Exception {
        // Stores the user as sign-in does; Identity follows the presence of answerToken.
        AppHelper.getInstance().saveUser(new Gson().fromJson(u, UserBean.class), RuntimeEnvironment.getApplication());
        MainApplication.Identity = u.has("answerToken") ? "answer" : "normal";
        // create() runs the service's onCreate, and the check below holds the test until IM
        // reports this user as logged in.
        ServiceController<CallService> service = Robolectric.buildService(CallService.class).create();
        await(() -> id(u).equals(IM.getLoginUser()));
        return service;
    }

    // ---- the other phone ----

    static void signal(JsonObject from, String action, int callType) {
        // Signalling arrives as custom data with the action, the callType and a fixed roomId of
        // 321.
        IM.deliverFromNetwork(id(from), null, null, ("{\"action\":\"" + action + "\",\"callType\":" + callType + ",\"roomId\":321}").getBytes(StandardCharsets.UTF_8));
    }

    void text(JsonObject from, int type) {
        // Order messages arrive as text carrying the type, classId 321 and the current orderId.
        IM.deliverFromNetwork(id(from), null, "{\"type\":" + type + ",\"classId\":321,\"orderId\":\"" + orderId + "\"}", null);
    }

    /** The last message the phone sent to u. */
    static String sent(JsonObject u) {
        // Scans back from the newest kept message; text is preferred over custom data, and ""
        // comes back when nothing was sent to u, so contains checks simply fail.
        for (int i = IM.keptMessages.size() - 1; i >= 0; i--) {
            V2TIMMessage m = IM.keptMessages.get(i);
            if (id(u).equals(m.getUserID())) {
                return m.getText() != null ? m.getText() : new String(m.getCustomData(), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static void click(View v) {
        v.performClick();
        // Idling the main looper runs the work the click posted before the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the dialog's confirm button. */
    static void confirm() {
        // Finds the confirm label in the latest dialog and clicks that view directly.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    static View find(View v, String text) {
        // Depth-first, first match; null when no view shows the text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Waits until the screen closes, then lets the system destroy it. */
    static void closed(Activity a) throws Exception {
        await(a::isFinishing);
        // Destroying the finished activity through the instrumentation runs its onDestroy before
        // the next check.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
    }

    static int count(ListView lv) {
        return lv.getAdapter().getCount();
    }

    // ---- tests ----

    @Test
    public void orderListOpensDetailAndItsFiles() throws Exception {
        order();
        as(asker);
        Activity list = start(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        ListView lv = list.findViewById(R.id.list_lv);
        await(() -> count(lv) == 1);
        // Each row reads title, four spaces, then the status label.
        assertEquals("一元二次方程    已接单", lv.getAdapter().getItem(0));
        lv.performItemClick(null, 0, 0);
        Activity detail = next();
        ListView files = detail.findViewById(R.id.list_lv);
        // Two files, the photo then the voice, in the order newOrder added them.
        await(() -> count(files) == 2);
        assertTrue(texts(detail).toString(), texts(detail).get(1).contains("状态：已接单"));
        // The action button stays hidden for the asker.
        assertEquals(View.GONE, detail.findViewById(R.id.action_btn).getVisibility());
        files.performItemClick(null, 0, 0);
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The photo viewer gets the server's file URL as its first path.
        assertEquals(order(asker).getAsJsonArray("orderFileList").get(0).getAsJsonObject().get("fileUrl").getAsString(),
                photo.getStringArrayListExtra("photo_path").get(0));
        // with two photos, a swipe to the left shows the second
        photo.getStringArrayListExtra("photo_path").add("2.jpg");
        // 2.jpg was added to the list inside the intent before starting it, so the pager has two
        // pages.
        ViewPager2 pager = start(photo).findViewById(R.id.vp2);
        // All events share the down time t and are 10 ms apart, forming one gesture.
        long t = SystemClock.uptimeMillis();
        for (int i = 0, w = pager.getWidth(); i <= 10; i++, idle(10)) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // x starts at w-1 and drops by w/11 per step: for w=1100 it runs 1099, 999 … 99, a
            // right-to-left drag over most of the width, released at i=10.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, w - 1 - i * w / 11f, 50, 0));
        }
        idle(1000);
        // Page 1 is the second photo.
        assertEquals(1, pager.getCurrentItem());
        files.performItemClick(null, 1, 1);
        Intent voice = shadowOf(detail).getNextStartedActivity();
        String url = voice.getStringExtra("media_path");
        // The second file opens MediaActivity with the voice URL, which must then be playing.
        assertTrue(url, url.endsWith(".mp3"));
        MediaActivity media = (MediaActivity) start(voice);
        idle(100);
        assertTrue(((org.song.videoplayer.DemoQSVideoView) media.findViewById(R.id.qs)).isPlaying());
        // a new order and OrderListEvent: the list reloads
        newOrder("三角形面积");
        EventBus.getDefault().post(new com.example.tellwin.event.OrderListEvent());
        await(() -> count(lv) == 2);
        // The new waiting order comes first in the reloaded list.
        assertEquals("三角形面积    待接单", lv.getAdapter().getItem(0));
    }

    @Test
    public void callServiceConnectsAndRelays() throws Exception {
        order();
        ServiceController<CallService> service = as(teacher);
        // As the answerer, the service runs in the foreground and pushes home counts.
        assertTrue(shadowOf(service.get()).getLastForegroundNotification() != null);
        await(() -> events.size() == 1);
        // First count: one user online and no waiting question, since the only order is taken.
        assertEquals(1, ((HomeNumberBean) events.get(0)).getOnlineNumber());
        assertEquals(0, ((HomeNumberBean) events.get(0)).getQuestionNumber());
        newOrder("新问题");
        // A new order pushes a count with one waiting question.
        await(() -> events.size() == 2 && ((HomeNumberBean) events.get(1)).getQuestionNumber() == 1);
        // Posting WebSocketEvent must yield at least one more count.
        EventBus.getDefault().post(new WebSocketEvent());
        await(() -> events.size() >= 3);
        // a dropped connection connects again and hears the next push
        Field socket = CallService.class.getDeclaredField("webSocket");
        socket.setAccessible(true);
        // The socket before the drop; a reconnect shows as the field holding a different object.
        Object dropped = socket.get(service.get());
        ((WebSocket) dropped).cancel();
        await(() -> {
            // Advances the main looper by 1000 ms on every poll, so work the service scheduled
            // gets to run.
            idle(1000);
            return socket.get(service.get()) != dropped;
        });
        newOrder("又一个问题");
        // The push heard after reconnecting counts two waiting questions.
        await(() -> ((HomeNumberBean) events.get(events.size() - 1)).getQuestionNumber() == 2);
        // Counts are dropped so that only call events are counted next.
        events.clear();
        text(asker, 1002);
        // A 1003 sent as custom data with orderId 9 must be relayed too.
        IM.deliverFromNetwork(id(asker), null, null, "{\"type\":1003,\"orderId\":\"9\"}".getBytes(StandardCharsets.UTF_8));
        signal(asker, "cancel", 1);
        // The 1002 text and the 1003 custom message become CallEvents; the cancel signal adds
        // none, which the extra idle and the exact count of 2 confirm.
        await(() -> events.size() == 2);
        idle(100);
        assertEquals(2, events.size());
        CallEvent text = (CallEvent) events.get(0);
        // The text's type, classId and orderId reach the CallEvent fields unchanged.
        assertEquals(Arrays.asList(1002, 321, orderId), Arrays.asList(text.type, text.classId, text.orderId));
        assertEquals(1003, ((CallEvent) events.get(1)).type);
        // Destroying the service logs the user out of IM.
        service.destroy();
        assertNull(IM.getLoginUser());
    }

    /** The answerer who took the order opens it and calls; the asker's phone accepts. */
    AnswerActivity answererCalls() throws Exception {
        // The extra named order carries the id the detail screen loads.
        detail = start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order", orderId));
        View callBtn = detail.findViewById(R.id.action_btn);
        // The call button is shown for the answerer once the details have loaded.
        await(() -> callBtn.getVisibility() == View.VISIBLE);
        click(callBtn);
        AnswerActivity a = (AnswerActivity) next();
        // The call screen shows the asker's nickname, an invite has gone to the asker, and cancel
        // is offered while ringing.
        await(() -> "小明".equals(a.teacherNameTv.getText().toString()));
        assertTrue(sent(asker), sent(asker).contains("\"invite\""));
        assertEquals(View.VISIBLE, a.callingCancelBtn.getVisibility());
        return a;
    }

    @Test
    public void answererCallsAndEndsWithMinutes() throws Exception {
        order();
        as(teacher);
        AnswerActivity a = answererCalls();
        // On accept the answerer's phone sends a 1002 text whose classId is the server's roomId
        // for the order.
        signal(asker, "accept", 1);
        await(() -> sent(asker).contains("1002"));
        JsonObject o = JsonParser.parseString(sent(asker)).getAsJsonObject();
        assertEquals(orderId, o.get("orderId").getAsString());
        assertEquals(order(teacher).get("roomId").getAsInt(), o.get("classId").getAsInt());
        // the asker picked voice: the first call ends and the asker calls with that type
        signal(asker, "hangup", 1);
        idle(100);
        // The first call's hangup hides the cancel button.
        assertEquals(View.GONE, a.callingCancelBtn.getVisibility());
        signal(asker, "invite", 1);
        // The answerer's screen accepts the asker's invite with the chosen type and then offers
        // the end button.
        await(() -> a.answerOverBtn.getVisibility() == View.VISIBLE);
        assertTrue(sent(asker).contains("\"accept\""));
        // minutes rounded up
        List<String> minutes = new ArrayList<>();
        // The real presenter is kept so that the last ending can reach the server.
        AnswerPresenter real = a.mPresenter;
        // A replacement presenter records the minutes argument instead of calling the server.
        a.mPresenter = new AnswerPresenter(null) {
            @Override
            public void answerSuccess(String orderId, String remark, String min) {
                minutes.add(min);
            }
        };
        Field count = AnswerActivity.class.getDeclaredField("mTimeCount");
        count.setAccessible(true);
        // Seconds in mTimeCount round up to whole minutes: 60→1, 61→2, 120→2, 121→3; at 150 the
        // real presenter is back, so 3 minutes go to the server and only four values are recorded.
        for (int s : new int[]{60, 61, 120, 121, 150}) {
            a.mPresenter = s == 150 ? real : a.mPresenter;
            count.set(a, s);
            // Each ending asks for confirmation, which confirm() gives.
            click(a.answerOverBtn);
            confirm();
        }
        assertEquals(Arrays.asList("1", "2", "2", "3"), minutes);
        closed(a);
        // Ending sends the 1003 text to the asker.
        assertTrue(sent(asker).contains("1003"));
        // the order screen reloads: ended, with the fee of 3 minutes
        await(() -> texts(detail).get(1).contains("状态：已结束\n费用：3.00 元（3 分钟）"));
    }

    /** The answerer's phone calls the asker's; the asker answers. */
    AnswerActivity askerAnswers() throws Exception {
        // The incoming invite opens AnswerActivity on the asker's phone.
        signal(teacher, "invite", 1);
        idle(10);
        AnswerActivity a = (AnswerActivity) next();
        await(() -> "王老师".equals(a.teacherNameTv.getText().toString()));
        // videoLl is shown while the call rings.
        assertEquals(View.VISIBLE, a.videoLl.getVisibility());
        return a;
    }

    /** The asker answers, is shown the answer types on 1002, picks one and calls back with it. */
    void askerPicks(AnswerActivity a, View type, int callType) throws Exception {
        // Answering hides that panel and sends accept back.
        click(a.answerTv);
        await(() -> a.videoLl.getVisibility() == View.GONE);
        assertTrue(sent(teacher).contains("\"accept\""));
        // The answerer's 1002 text brings up the answer-type choice.
        text(teacher, 1002);
        await(() -> a.answerTypeLl.getVisibility() == View.VISIBLE);
        click(type);
        await(() -> sent(teacher).contains("\"invite\""));
        // The picked type is stored on the order as answerType and sent as callType in the asker's
        // invite.
        assertEquals(callType, order(asker).get("answerType").getAsInt());
        assertEquals(callType, JsonParser.parseString(sent(teacher)).getAsJsonObject().get("callType").getAsInt());
    }

    @Test
    public void askerAnswersIncomingCallAndPicksVoice() throws Exception {
        order();
        as(asker);
        AnswerActivity a = askerAnswers();
        askerPicks(a, a.voiceAnswerTv, 1);
        signal(teacher, "accept", 1);
        await(() -> a.answerOverBtn.getVisibility() == View.VISIBLE);
        // the answerer ended it: IM 1003 closes this side
        text(teacher, 1003);
        // The answerer's 1003 text closes this side, and a hangup goes back.
        closed(a);
        assertTrue(sent(teacher).contains("\"hangup\""));
    }

    @Test
    public void failedCallsCancelTheOrder() throws Exception {
        order();
        as(teacher);
        // rejected, then not answered in time, then cancelled: each gives the order back
        for (int i = 0; i < 3; i++) {
            // Each round starts a new call from the detail screen.
            AnswerActivity a = answererCalls();
            if (i == 0) {
                signal(asker, "reject", 1);
            } else if (i == 1) {
                // Idling for TIME_OUT_MS lets the unanswered invite expire.
                idle(TRTCCallingImpl.TIME_OUT_MS);
            } else {
                click(a.callingCancelBtn);
            }
            closed(a);
            // After each failure the order is back at status 0, so the answerer takes it again for
            // the next round.
            assertEquals(0, order(teacher).get("status").getAsInt());
            call(tok(teacher), "order/sendOrder", json("orderId", orderId));
        }
        // the asker's phone: not answered in time; rejected before any order id (nothing to cancel on the
        // server); called back by an answerer who is busy
        EventBus.getDefault().unregister(this);
        // This instance left the old bus first; reset() now builds a new bus, clears IM and
        // registers this instance on it.
        reset();
        as(asker);
        for (int i = 0; i < 3; i++) {
            AnswerActivity a = askerAnswers();
            if (i == 0) {
                idle(TRTCCallingImpl.TIME_OUT_MS);
            } else if (i == 1) {
                // Declining sends reject to the answerer.
                click(a.cancelTv);
                assertTrue(sent(teacher).contains("\"reject\""));
            } else {
                askerPicks(a, a.videoAnswerTv, 2);
                // For a video answer the local camera view is the small video view.
                assertEquals(a.smallTxCloudVideoView, TRTCCloud.sharedInstance(a).getLocalView());
                // A busy signal from the answerer ends the call.
                signal(teacher, "busy", 2);
            }
            closed(a);
            // On the asker's side the order stays taken, at status 1, after each failure.
            assertEquals(1, order(asker).get("status").getAsInt());
        }
    }
}
