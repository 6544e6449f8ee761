/*
 * Tests of the call screen and the whiteboard classroom between an asker and an answerer on one
 * simulated phone. takenOrder builds, over HTTP to the stub, an order with a photo that an
 * approved, switched answerer has taken. as() then makes the phone one side's by saving the user,
 * setting Identity and creating CallService. The IM manager used here exposes its groups and kept
 * messages and accepts deliverFromNetwork, so deliver injects the other phone's JSON messages and
 * the checks read what this phone sent. The board and TRTC objects from TICManager are inspected
 * the same way, and signOut tears down the service and EventBus registrations after each test.
 */
package com.example.tellwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.mine.bean.OrderDetailBean;
import com.example.tellwin.mine.bean.UserBean;
import com.example.tellwin.question.act.AnswerActivity;
import com.example.tellwin.question.act.WriteBroadActivity;
import com.example.tellwin.tic.TICManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhiteboardTest extends Screens {
    static final MediaType JSON = MediaType.parse("application/json");
    /**
     * One client is shared by every api call of a test.
     */
    final OkHttpClient http = new OkHttpClient();
    final Application app = RuntimeEnvironment.getApplication();
    final V2TIMManager im = V2TIMManager.getInstance();
    /**
     * Set by as() and destroyed in signOut; received1003ClosesAndLeavingReportsOnce destroys one
     * itself before signing in the other side.
     */
    ServiceController<CallService> service;
    /**
     * User objects are api answers, carrying token and userId, and answerer's also carries
     * answerToken after the switch; order is the order detail read in takenOrder.
     */
    JsonObject asker, answerer, order;
    /**
     * roomId comes from the order detail and serves both as the IM group key and, parsed as an
     * int, as the classroom number.
     */
    String roomId, orderId;

    JsonObject api(JsonObject user, String path, Object... kv) throws Exception {
        JsonObject in = new JsonObject();
        // kv alternates key and value, so an odd count throws; values go through Gson, so ints
        // stay numbers and arrays become JSON arrays.
        for (int i = 0; i < kv.length; i += 2) {
            in.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        }
        // upload/upload ignores kv and sends a multipart form with a two-byte PNG part.
        RequestBody body = path.equals("upload/upload") ? new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "q.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2}))
                .build() : RequestBody.create(JSON, in.toString());
        Request.Builder r = new Request.Builder().url(TwjfApi.serviceUrl + "heaven-api/api/" + path).post(body);
        if (user != null) {
            // After my/switch the user holds answerToken, which then takes precedence over token.
            r.header("token", user.has("answerToken") ? user.get("answerToken").getAsString() : user.get("token").getAsString());
        }
        JsonObject out = JsonParser.parseString(http.newCall(r.build()).execute().body().string()).getAsJsonObject();
        // Any answer other than code 200 fails the test, with the whole answer as message.
        assertTrue(out.toString(), out.get("code").getAsInt() == 200);
        // Object content is unwrapped; otherwise the whole answer is returned, so callers still
        // get an object.
        return out.has("content") && out.get("content").isJsonObject() ? out.getAsJsonObject("content") : out;
    }

    JsonObject register(String phone) throws Exception {
        api(null, "send/sms", "phone", phone, "type", 1);
        return api(null, "user/userRegister", "phone", phone, "code", server.lastSmsCode(phone), "invitationCode", "");
    }

    /** An asker's order with a photo, taken by an approved answerer who switched identity. */
    @Before
    public void takenOrder() throws Exception {
        // The IM manager is a singleton, so groups and messages from an earlier test are cleared.
        im.groups.clear();
        im.keptMessages.clear();
        asker = register("13800000001");
        api(asker, "my/updateUserInfo", "userIdentity", "1", "nickName", "问");
        answerer = register("13800000002");
        api(answerer, "my/applyAnswer", "realName", "答", "qualificationsId", "1");
        server.approve(answerer.get("userId").getAsString());
        // The switch answer replaces answerer, which is how answerToken and the answer-side id
        // enter later calls.
        answerer = api(answerer, "my/switch", "type", 1);
        String url = api(asker, "upload/upload").get("url").getAsString();
        JsonObject file = new JsonObject();
        file.addProperty("fileType", "1");
        file.addProperty("fileUrl", url);
        orderId = api(asker, "order/addOrder", "gradeId", "1", "subjectId", "2", "title", "t", "content", "c",
                "orderFileList", new JsonObject[]{file}).get("orderId").getAsString();
        // The answerer taking the order is what gives the order detail a roomId.
        api(answerer, "order/sendOrder", "orderId", orderId);
        order = order();
        roomId = order.get("roomId").getAsString();
    }

    JsonObject order() throws Exception {
        return api(asker, "order/orderDetails", "orderId", orderId).getAsJsonObject("orderDetails");
    }

    /** This phone is the given user's, signed in (IM and classroom through CallService). */
    void as(JsonObject user, String identity) {
        // Identity picks the side: "normal" for the asker and "answer" for the answerer.
        AppHelper.getInstance().saveUser(new Gson().fromJson(user, UserBean.class), app);
        MainApplication.Identity = identity;
        // Creating CallService signs the saved user into IM and the classroom; the 100 ms idle
        // lets those callbacks run.
        service = Robolectric.buildService(CallService.class).create();
        idle(100);
    }

    @After
    public void signOut() {
        if (service != null) {
            service.destroy();
        }
        // Activities still registered would otherwise receive EventBus posts from later tests.
        for (Activity a : MainApplication.getActivityList()) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
    }

    String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    /** The other phone sends an IM message of the given type about the order. */
    void deliver(JsonObject from, int type) {
        // classId is written unquoted so it arrives as a number, while orderId is a string; the
        // 100 ms idle lets the app handle the message.
        im.deliverFromNetwork(id(from), null, "{\"type\":" + type + ",\"classId\":" + roomId + ",\"orderId\":\""
                + orderId + "\"}", null);
        idle(100);
    }

    @Test
    public void askerPicksWhiteboardAndOpensTheClassroom() throws Exception {
        as(asker, "normal");
        // Type 10010 with the answerer's id is the asker's call screen; after the answerer's 1002,
        // picking the whiteboard creates the group as owner, sends 1001 to the answerer and opens
        // the board.
        Activity call = start(new Intent(app, AnswerActivity.class).putExtra("type", 10010).putExtra("userId", id(answerer)));
        deliver(answerer, 1002);
        call.findViewById(R.id.white_board_answer_tv).performClick();
        await(() -> call.isFinishing());
        assertEquals(id(asker), im.groups.get(roomId).owner);
        V2TIMMessage sent = im.keptMessages.get(im.keptMessages.size() - 1);
        assertEquals(id(answerer), sent.getUserID());
        assertTrue(sent.getText(), sent.getText().contains("\"type\":1001"));
        WriteBroadActivity board = (WriteBroadActivity) next();
        // The board's init is delayed by INIT_DELAY_MS, so waiting slightly longer lets it attach
        // its render view.
        idle(TEduBoardController.INIT_DELAY_MS + 50);
        FrameLayout fl = board.findViewById(R.id.broad_fl);
        TEduBoardController b = MainApplication.getTICManager().getBoardController();
        assertEquals(fl, b.getBoardRenderView().getParent());
        // the ratio of the laid-out container, reduced
        int w = fl.getWidth(), h = fl.getHeight(), g = BigInteger.valueOf(w).gcd(BigInteger.valueOf(h)).intValue();
        assertTrue(w > 0 && h > 0);
        assertEquals(w / g + ":" + h / g, b.getBoardRatio());
    }

    @Test
    public void answererGets1001AndOpensTheSameClassroom() throws Exception {
        as(answerer, "answer");
        // The group is added as the asker would have made it, so the answerer joins an existing
        // classroom.
        im.groups.put(roomId, new V2TIMManager.Group(id(asker)));
        OrderDetailBean bean = new Gson().fromJson(order, OrderDetailBean.class);
        Activity call = start(new Intent(app, AnswerActivity.class).putExtra("order", bean));
        deliver(asker, 1001);
        // deliver already idled, so the 1001 has finished the call screen and started the board by
        // now.
        assertTrue(call.isFinishing());
        WriteBroadActivity board = (WriteBroadActivity) next();
        idle(2500);
        TEduBoardController b = MainApplication.getTICManager().getBoardController();
        assertTrue(im.groups.get(roomId).members.contains(id(answerer)));
        assertEquals(Integer.parseInt(roomId), MainApplication.getTICManager().getTRTCClound().getRoomId());
        // The answerer's board uses the order's first photo as its background.
        assertEquals(bean.getOrderFileList().get(0).getFileUrl(), b.getBackgroundImage());
    }

    /** The whiteboard screen in the asker's classroom, on the asker's or the answerer's phone, after the board's init. */
    ActivityController<WriteBroadActivity> board(boolean askerSide) {
        as(askerSide ? asker : answerer, askerSide ? "normal" : "answer");
        // The group owned by the asker exists for both sides; userId names the other party, and
        // only the answerer's side receives the order.
        im.groups.put(roomId, new V2TIMManager.Group(id(asker)));
        Intent i = new Intent(app, WriteBroadActivity.class).putExtra("order_id", orderId)
                .putExtra("ClassId", Integer.parseInt(roomId)).putExtra("userId", id(askerSide ? answerer : asker));
        if (!askerSide) {
            i.putExtra("order", new Gson().fromJson(order, OrderDetailBean.class));
        }
        ActivityController<WriteBroadActivity> c = Robolectric.buildActivity(WriteBroadActivity.class, i).setup();
        idle(TEduBoardController.INIT_DELAY_MS + 50);
        return c;
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // A 10 ms idle lets posted work from the click run before the next check.
        idle(10);
    }

    /**
     * Depth first, the first TextView whose text equals text is clicked and its performClick
     * result returned; false when none matches.
     */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps a toolbar button and picks a row of its list, or a value of its slider. */
    void pick(Activity a, int id, int value) {
        // A tool button's popup holds either a ListView, where value is a row, or a group whose
        // first child is a SeekBar, where value is the progress.
        tap(a, id);
        View c = shadowOf(app).getLatestPopupWindow().getContentView();
        if (c instanceof ListView) {
            ((ListView) c).performItemClick(null, value, value);
        } else {
            ((SeekBar) ((ViewGroup) c).getChildAt(0)).setProgress(value);
        }
    }

    long sent1003() {
        // Counts kept messages whose text carries type 1003, so the tests can tell whether leaving
        // reported once, twice or not at all.
        return im.keptMessages.stream().filter(m -> m.getText() != null && m.getText().contains("\"type\":1003")).count();
    }

    @Test
    public void toolbarChangesTheBoard() throws Exception {
        WriteBroadActivity a = board(false).get();
        TEduBoardController b = MainApplication.getTICManager().getBoardController();
        TRTCCloud trtc = MainApplication.getTICManager().getTRTCClound();
        // The rows map to board values instead of being values themselves: tool row 4 gives tool
        // type 3, and colour rows 6 and 4 give blue and green.
        pick(a, R.id.select_tool_iv, 4);
        // Reopening the tool popup must show row 4 still checked.
        tap(a, R.id.select_tool_iv);
        assertEquals(4, ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).getCheckedItemPosition());
        pick(a, R.id.paint_color_iv, 6);
        pick(a, R.id.text_color_iv, 4);
        pick(a, R.id.text_style_iv, 2);
        pick(a, R.id.paint_width_iv, 50);
        pick(a, R.id.text_size_iv, 200);
        assertEquals(3, b.getToolType());
        assertEquals(Color.BLUE, b.getBrushColor().argb);
        assertEquals(Color.GREEN, b.getTextColor().argb);
        assertEquals(2, b.getTextStyle());
        assertEquals(50, b.getBrushThin());
        assertEquals(200, b.getTextSize());
        pick(a, R.id.back_color_iv, 3);
        assertEquals(Color.YELLOW, b.getBackgroundColor());
        // The board back button resets the background colour to white, and clearing graffiti also
        // drops the background image.
        tap(a, R.id.broad_back_iv);
        assertEquals(Color.WHITE, b.getBackgroundColor());
        tap(a, R.id.clear_graffiti_iv);
        assertEquals(null, b.getBackgroundImage());
        // An added page is current; previous goes back to the default board, next returns to it,
        // and reset leaves one board.
        tap(a, R.id.add_broad_iv);
        String added = b.getCurrentBoard();
        tap(a, R.id.previous_page_iv);
        assertEquals(TEduBoardController.DEFAULT_BOARD, b.getCurrentBoard());
        tap(a, R.id.next_page_iv);
        assertEquals(added, b.getCurrentBoard());
        tap(a, R.id.reset_iv);
        assertEquals(1, b.getBoardList().size());
        View[] toggles = {a.findViewById(R.id.graffiti_iv), a.findViewById(R.id.loudspeaker_iv), a.findViewById(R.id.microphone_iv)};
        // Drawing, speaker and microphone all start on; each tap turns one off, leaving drawing
        // disabled, audio route 1 and local audio off.
        for (View toggle : toggles) {
            assertTrue(toggle.isSelected());
            tap(a, toggle.getId());
            assertFalse(toggle.isSelected());
        }
        assertTrue(!b.isDrawEnable() && trtc.getAudioRoute() == 1 && !trtc.isLocalAudioOn());
        tap(a, R.id.back_photo_iv);
        // Picking the camera row starts an activity for result; an OK result with no data still
        // sets a .jpg background.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(b.getBackgroundImage().endsWith(".jpg"));
    }

    @Test
    public void askerCommitsWithMinutesRoundedUp() throws Exception {
        ActivityController<WriteBroadActivity> c = board(true);
        Field count = WriteBroadActivity.class.getDeclaredField("mTimeCount");
        count.setAccessible(true);
        // Through reflection the asker's counter is set to 121, and after confirming, the order
        // ends with status 2 and 3 minutes.
        count.setInt(c.get(), 121);
        tap(c.get(), R.id.commit_btn);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.yes));
        await(() -> c.get().isFinishing());
        assertEquals(2, order().get("status").getAsInt());
        assertEquals(3, order().get("minutes").getAsInt());
        assertEquals(1, sent1003());
        // Committing sends one 1003, removes the group and starts the order detail with the order
        // id as a string extra.
        assertEquals(null, im.groups.get(roomId));
        Intent detail = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(orderId, detail.getStringExtra("order"));
        // Destroying after a commit must not send a second 1003, and the activity must have left
        // TICManager's status listeners.
        c.destroy();
        idle(100);
        assertEquals(1, sent1003());
        Field listeners = TICManager.class.getDeclaredField("mStatusListeners");
        listeners.setAccessible(true);
        assertFalse(((List<?>) listeners.get(MainApplication.getTICManager())).contains(c.get()));
    }

    @Test
    public void received1003ClosesAndLeavingReportsOnce() throws Exception {
        ActivityController<WriteBroadActivity> c = board(false);
        // On a received 1003 the answerer's board closes without opening a detail screen, sends no
        // 1003 itself and leaves the order at status 1.
        deliver(asker, 1003);
        assertTrue(c.get().isFinishing());
        assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
        c.destroy();
        idle(100);
        assertEquals(0, sent1003());
        assertEquals(1, order().get("status").getAsInt());
        // The answerer's service is destroyed before the asker's side is signed in.
        service.destroy();
        ActivityController<WriteBroadActivity> asked = board(true);
        // The asker leaving without a commit still reports one 1003, and the order gets 1 minute;
        // the extra idle checks that no second report follows.
        asked.destroy();
        await(() -> sent1003() == 1);
        assertEquals(1, order().get("minutes").getAsInt());
        idle(100);
        assertEquals(1, sent1003());
    }

    @Test
    public void faults() throws Exception {
        as(asker, "normal");
        // ClassId 42 has no group, so the board toasts and finishes.
        ActivityController<WriteBroadActivity> c = Robolectric.buildActivity(WriteBroadActivity.class,
                new Intent(app, WriteBroadActivity.class).putExtra("ClassId", 42)).setup();
        idle(100);
        assertEquals("课堂不存在，请重新解答！", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        // The shared callback stores 0 on success and the error code otherwise, so each
        // createClassroom is judged by the value it leaves.
        int[] err = {-1};
        TICManager.TICCallback<Object> cb = new TICManager.TICCallback<Object>() {
            public void onSuccess(Object data) {
                err[0] = 0;
            }

            public void onError(String module, int code, String msg) {
                err[0] = code;
            }
        };
        TICManager tic = MainApplication.getTICManager();
        tic.createClassroom(7, 0, cb);
        idle(10);
        assertEquals(0, err[0]);
        // Creating room 7 again fails, and creating roomId while another user owns its group fails
        // with a different code.
        tic.createClassroom(7, 0, cb);
        idle(10);
        assertEquals(10025, err[0]);
        im.groups.put(roomId, new V2TIMManager.Group(id(answerer)));
        tic.createClassroom(Integer.parseInt(roomId), 0, cb);
        idle(10);
        assertEquals(10021, err[0]);
        // the asker's whiteboard in a classroom another user made: nothing is sent, nothing opens
        Activity call = start(new Intent(app, AnswerActivity.class).putExtra("type", 10010).putExtra("userId", id(answerer)));
        deliver(answerer, 1002);
        tap(call, R.id.white_board_answer_tv);
        idle(500);
        // Only messages with text are counted, so none may have been sent, and the call screen
        // must stay open.
        assertEquals(0, im.keptMessages.stream().filter(m -> m.getText() != null).count());
        assertTrue(!call.isFinishing());
    }
}
