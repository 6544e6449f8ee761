/*
 * Drives the ask-question screen of MainActivity against the stub server. Each test registers a
 * user through the HTTP API, signs the app in as that user and opens the ask tab, then taps,
 * touches and feeds activity results to the fragment held in q. Results are checked on screen, by
 * calling the server back and, in asksWithPhotoAndVoice, by reading the request paths the mock
 * server recorded. The @Before step reopens ButterKnife's click guard and the @After step deletes
 * the voice and compressed-photo files the app wrote, so later tests do not see those leftovers.
 */
package com.example.tellwin.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.example.tellwin.AppHelper;
import com.example.tellwin.MainActivity;
import com.example.tellwin.MainApplication;
import com.example.tellwin.PhotoActivity;
import com.example.tellwin.R;
import com.example.tellwin.Screens;
import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.mine.act.OrderListActivity;
import com.example.tellwin.mine.bean.UserBean;
import com.example.tellwin.view.ConfirmDialog2;
import com.example.tellwin.view.TalkDialog;
import com.example.tellwin.view.ZoomImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Asking a question (QuestionFragment in MainActivity) against the stub server, and its faults. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionTest extends Screens {
    /**
     * One client serves every API call and file download made by the tests.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Set by open(); q below is the QuestionFragment found by tab() and is reassigned on every tab
     * switch.
     */
    private MainActivity main;
    private QuestionFragment q;

    @Before
    public void clickable() throws Exception {
        // ButterKnife's click guard is static: a test that ended before its re-enable ran leaves it shut
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The null receiver reaches the static field; true lets clicks through again.
        enabled.setBoolean(null, true);
    }

    @After
    public void cleanUp() {
        // the voices and compressed photos the app wrote under /sdcard/<app_name>/
        for (String dir : new String[]{MainApplication.getVoiceFilePath(), MainApplication.getCompressedFilePath()}) {
            // listFiles answers null when the directory does not exist, and the loop guard then
            // runs no iterations.
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    @Test
    public void asksWithPhotoAndVoice() throws Exception {
        // Registering with a nickname keeps the set-nickname toasts seen in needsNicknameAndPhoto
        // from firing.
        String token = open(student("13800000001", "小明"));
        // Row 2 of the grade list gives the text checked just below; with a subject and then a
        // photo, commit becomes enabled.
        pick(q.classTv, 2);
        pick(q.courseTv, 1);
        assertEquals("三年级", q.classTv.getText().toString());
        // the album answers with a file: uri of a photo large enough to be compressed
        q.uploadPicLl.performClick();
        // Picks the album option; receiveResult then answers the pending request as if the album
        // returned the file uri.
        click(dialog(), "从相册选择");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        assertTrue(q.quesitonCommitTv.isEnabled());
        // the photo viewer: a ZoomImageView page showing the tapped photo
        idle(100);
        // idle lets the RecyclerView lay out its first item before it is tapped.
        q.picRv.getChildAt(0).performClick();
        Activity viewer = start(shadowOf(main).getNextStartedActivity());
        assertTrue(viewer instanceof PhotoActivity);
        // find walks the pager to its first ZoomImageView, and the check passes once that view has
        // a drawable.
        await(() -> ((ImageView) find(viewer.findViewById(R.id.vp2), ZoomImageView.class::isInstance)).getDrawable() != null);
        // a voice: hold (the recording dialog shows), release adds the clip
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a cancelled press records nothing
        touch(MotionEvent.ACTION_DOWN);
        // A press cancelled at once must leave no recording dialog after the same 700 ms that
        // brings it up below.
        touch(MotionEvent.ACTION_CANCEL);
        idle(700);
        assertFalse(ShadowDialog.getLatestDialog() instanceof TalkDialog);
        // Holding for 700 ms of idle time is what shows the TalkDialog.
        touch(MotionEvent.ACTION_DOWN);
        idle(700);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TalkDialog && ShadowDialog.getLatestDialog().isShowing());
        // Real time also passes before the release; then exactly one clip is expected in the voice
        // list.
        Thread.sleep(300);
        touch(MotionEvent.ACTION_UP);
        await(() -> q.voiceRv.getAdapter().getItemCount() == 1);
        q.questionTitleEt.setText("一道题");
        q.quesitonCommitTv.performClick();
        await(() -> OrderListActivity.class.getName().equals(nextStarted()));
        // Paths build up across polls because requests() drains the server's queue on each look;
        // addOrder must come before pushAnswer.
        List<String> paths = new ArrayList<>();
        await(() -> requests(paths).contains(api("order/pushAnswer")));
        assertTrue(paths.indexOf(api("order/addOrder")) < paths.indexOf(api("order/pushAnswer")));
        // The picture list is emptied once the question has been sent.
        assertEquals(0, q.picRv.getAdapter().getItemCount());
        // the server holds the order with the photo (compressed: a JPEG) and then the voice
        JsonObject order = call(token, "order/orderList").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("三年级数学一道题", order.get("gradeName").getAsString() + order.get("subjectName").getAsString()
                + order.get("title").getAsString());
        String files = order.get("orderFileList").toString();
        // The first file must be a photo (fileType 1) with an http URL, followed by a voice
        // (fileType 2).
        assertTrue(files, files.matches("\\[\\{\"fileType\":\"1\",\"fileUrl\":\"http.*\"},\\{\"fileType\":\"2\",.*"));
        // Splitting the JSON on quotes puts the first fileUrl at index 7: [{, fileType, :, 1,
        // comma, fileUrl, :, then the URL.
        try (Response r = http.newCall(new Request.Builder().url(files.split("\"")[7]).build()).execute()) {
            // A JPEG begins with the byte 0xFF, so the stored photo is the compressed copy and not
            // the PNG that was picked.
            assertEquals((byte) 0xFF, r.body().bytes()[0]);
        }
    }

    @Test
    public void needsNicknameAndPhoto() throws Exception {
        // A null nickname is sent as JSON null, leaving the user without one.
        String token = open(student("13800000002", null));
        q.uploadPicLl.performClick();
        // The photo button answers with the set-nickname toast instead of opening the picker.
        assertEquals(q.getString(R.string.please_set_user_nickname_first), ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toast means the next check passes only if the voice press shows it
        // again.
        ShadowToast.reset();
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        idle(700);
        assertEquals(q.getString(R.string.please_set_user_nickname_first), ShadowToast.getTextOfLatestToast());
        // the nickname set elsewhere reaches the app through the mine tab
        call(token, "my/updateUserInfo", "nickName", "小红");
        tab(R.string.mine);
        await(() -> "小红".equals(AppHelper.getInstance().getUser().getUserName()));
        tab(R.string.ask_question);
        pick(q.classTv, 0);
        pick(q.courseTv, 0);
        // Grade and subject alone leave commit disabled; a photo is needed as well.
        assertFalse(q.quesitonCommitTv.isEnabled());
        // the camera: the photo is at the dialog's take-photo path
        q.uploadPicLl.performClick();
        click(dialog(), "拍照");
        // The result carries no data intent, yet the camera branch still adds a photo, which
        // enables commit.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(q.quesitonCommitTv.isEnabled());
        idle(100);
        // Removing the only photo through its × mark disables commit again.
        click(q.picRv, "×");
        assertEquals(0, q.picRv.getAdapter().getItemCount());
        assertFalse(q.quesitonCommitTv.isEnabled());
        // a photo that cannot be compressed stops the submit and says so; the next submit starts over
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.png");
        // 200 KiB of bytes under a .png name that do not decode as an image, so compressing it
        // fails.
        Files.write(junk.toPath(), new byte[200 * 1024]);
        q.addPhotoPath(junk.getPath());
        // The junk file is added first; click takes the first × it meets in view order, which is
        // expected to remove the junk and keep the real photo for the retry.
        q.addPhotoPath(photo().getPath());
        q.quesitonCommitTv.performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("not an image"));
        idle(100);
        click(q.picRv, "×");
        q.quesitonCommitTv.performClick();
        // The retry sends the remaining photo and reaches the order list.
        await(() -> OrderListActivity.class.getName().equals(nextStarted()));
    }

    @Test
    public void unpaidOrderBlocksNewQuestion() throws Exception {
        // The asker is only registered here; the app is not opened until the order has ended.
        String token = student("13800000003", "小刚");
        String orderId = call(token, "order/addOrder", "gradeId", "1", "subjectId", "1").get("orderId").getAsString();
        // an answerer takes the order and ends it; it stays unpaid
        String other = student("13800000004", "老师");
        call(other, "my/applyAnswer", "realName", "王老师", "qualificationsId", "1");
        // The stub server approves the application, after which switching with type 1 yields an
        // answerToken for acting as answerer.
        server.approve("13800000004");
        String answer = call(other, "my/switch", "type", "1").get("answerToken").getAsString();
        // The answerer takes the order, then ends it with 3 minutes, which leaves it waiting for
        // payment.
        call(answer, "order/sendOrder", "orderId", orderId);
        call(answer, "order/answerSuccess", "orderId", orderId, "minutes", "3");
        open(token);
        // With that unpaid order the app shows ConfirmDialog2 on opening, and its pay-now button
        // leads to the order list.
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog2);
        click(dialog(), q.getString(R.string.pay_now));
        assertEquals(OrderListActivity.class.getName(), nextStarted());
    }

    /** Registers a student through the API, with the nickname if given; answers the token. */
    private String student(String phone, String nickName) throws Exception {
        // SMS type 1 issues a code that the stub server hands back through lastSmsCode, so
        // registering needs no phone.
        call(null, "send/sms", "phone", phone, "type", "1");
        String token = call(null, "user/userRegister", "phone", phone, "code", server.lastSmsCode(phone))
                .get("token").getAsString();
        // userIdentity 1 marks an asker; a null nickname goes out as JSON null.
        call(token, "my/updateUserInfo", "userIdentity", "1", "nickName", nickName);
        return token;
    }

    /** Saves the user as signing in does, starts the app and opens the ask tab. */
    private String open(String token) throws Exception {
        // my/switch with type 0 answers the ordinary user's content, which Gson maps onto the
        // UserBean stored as on sign-in.
        AppHelper.getInstance().saveUser(new Gson().fromJson(call(token, "my/switch", "type", "0"), UserBean.class),
                RuntimeEnvironment.getApplication());
        // Identity normal selects the asker role before MainActivity starts.
        MainApplication.Identity = "normal";
        main = (MainActivity) launch(null);
        // Each getNextStartedActivity call consumes one started intent, so the empty body is
        // enough to drain the queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the overlay permission screen asked for at the start
        }
        tab(R.string.ask_question);
        return token;
    }

    private void tab(int text) {
        // The tab labels sit in the second child of the tab menu; click finds the label and taps
        // it or its parent.
        click(((ViewGroup) main.findViewById(R.id.tabmenu)).getChildAt(1), main.getString(text));
        idle(100);
        // Keeps the last QuestionFragment among the attached fragments, and leaves q unchanged
        // when none is attached.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            q = f instanceof QuestionFragment ? (QuestionFragment) f : q;
        }
    }

    /** Picks a row of the grade or subject dialog once its list has come. */
    private void pick(TextView view, int row) throws Exception {
        idle(100);
        view.performClick();
        // The dialog's rows arrive from the server, so the row must exist before it can be
        // clicked.
        await(() -> ((ListView) find(dialog(), ListView.class::isInstance)).getCount() > row);
        ((ListView) find(dialog(), ListView.class::isInstance)).performItemClick(null, row, row);
        // A non-null tag shows the choice was stored on the view.
        assertTrue(view.getTag() != null);
    }

    private static File photo() throws Exception {
        // 300x300 random colours compress poorly as PNG, giving a file large enough for the app to
        // compress; the fixed seed 1 makes it identical on every run.
        int[] pixels = new int[300 * 300];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing in 0xFF000000 makes every pixel fully opaque.
            pixels[i] = 0xFF000000 | random.nextInt();
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void touch(int action) {
        // Every event uses time 0 and point (1,1); only the action differs between calls.
        q.voiceDescribeLl.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    private static View dialog() {
        // The decor view of the latest dialog is the root that find and click search.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String nextStarted() {
        // peek leaves the intent queued, unlike getNextStartedActivity, so the same start can be
        // checked again; null means nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String api(String path) {
        return "/heaven-api/api/" + path;
    }

    /** Adds the paths of the requests the server got since the last look; answers the list. */
    private List<String> requests(List<String> paths) throws Exception {
        // The server object keeps its MockWebServer in a field named server, read by reflection.
        Field field = server.getClass().getDeclaredField("server");
        field.setAccessible(true);
        // takeRequest with a zero timeout answers null once the queue is empty, which ends the
        // loop.
        for (RecordedRequest r; (r = ((MockWebServer) field.get(server)).takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            paths.add(r.getRequestUrl().encodedPath());
        }
        return paths;
    }

    /** Clicks the view showing the text, or its parent when the text itself takes no clicks. */
    private static void click(View root, String text) {
        // Text must match exactly.
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
    }

    private static View find(View view, Predicate<View> test) {
        // Depth-first and pre-order: the view itself, then each child in order; the first match
        // wins, and null comes back when nothing matches.
        if (test.test(view)) {
            return view;
        }
        View found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), test);
        }
        return found;
    }

    /** A call to the server as another phone or the back office makes it; answers the content. */
    private JsonObject call(String token, String path, String... keysAndValues) throws Exception {
        JsonObject body = new JsonObject();
        // Arguments alternate key, value; a null value becomes JSON null.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        // substring(1) drops the leading slash of the api path before it is appended to
        // serviceUrl.
        Request.Builder request = new Request.Builder().url(TwjfApi.serviceUrl + api(path).substring(1))
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        // Calls made before there is a token, such as SMS and registration, go without the header.
        try (Response response = http.newCall((token == null ? request : request.header("token", token)).build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any code other than 200 fails the test, with the whole answer as the message.
            assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
            // Callers get the content object, or null when content is missing or is not an object.
            return answer.has("content") && answer.get("content").isJsonObject() ? answer.getAsJsonObject("content") : null;
        }
    }
}
