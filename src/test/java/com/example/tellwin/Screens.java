/*
 * Base for the Robolectric tests: each test gets a fresh StubServer whose address replaces
 * TwjfApi.serviceUrl, after static app state (the activity list and EventBus caches) is cleared.
 * Robolectric only records started intents, so launch, next and start play the system's part,
 * taking the latest recorded intent and building its activity through create to resume. idle and
 * await drive the paused main looper, and await also sleeps so that OkHttp's threads can answer.
 * texts and png report what a screen shows.
 */
package com.example.tellwin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helper: plays the phone's part (the launcher, the activity stack) around the app's own classes, against
 * the stub server.
 */
public abstract class Screens {

    /**
     * Replaced before each test and shut down after it, so no test sees another's users or orders.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // MainApplication keeps its activity list statically, and next() reads the current
        // activity from it, so entries left by an earlier test would mislead it.
        MainApplication.getActivityList().clear();
        EventBus.clearCaches();
        server = new StubServer();
        // The URL is set before any activity is built, so every app request goes to this test's
        // stub.
        TwjfApi.serviceUrl = server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Starts the manifest's launcher activity and lets the splash run. */
    public static Activity launch(Intent data) {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With data, the launch intent becomes ACTION_VIEW carrying that data, as a link opening
        // the app would.
        if (data != null) {
            main.setAction(Intent.ACTION_VIEW).setData(data.getData());
        }
        start(main);
        // 1600 ms of looper time lets the splash's delayed start run, and next() then builds
        // whatever it asked for.
        idle(1600);
        return next();
    }

    /** Starts what the app asked to start last, as the system would. */
    public static Activity next() {
        // Intents started from the application are recorded on its shadow and those started from
        // an activity on that activity's shadow, so both are checked; null when nothing is
        // pending, which await loops rely on.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity top = MainApplication.getCurActivity();
        if (intent == null && top != null) {
            intent = shadowOf(top).getNextStartedActivity();
        }
        return intent == null ? null : start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // Needs an explicit component; the class is resolved by name and built fresh, not
            // reused.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for the given time, the server's answers included. */
    public static void idle(long ms) {
        // idleFor advances the looper clock, so tasks posted with delays up to ms also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until the condition holds, running the main looper while the network threads answer. */
    public static void await(Callable<Boolean> done) throws Exception {
        // At most 250 rounds with 20 ms sleeps, roughly 5 seconds, before failing.
        for (int i = 0; i < 250; i++) {
            // idle() runs only tasks due now without moving the clock, so delayed tasks need
            // idle(ms) instead.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The texts a user sees on the screen. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden or detached, so whole hidden
        // subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Saves the screen as a PNG. */
    public static File png(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
