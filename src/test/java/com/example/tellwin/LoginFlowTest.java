/*
 * Drives the login, registration, identity choice and logout flows through real activities against
 * the test server inherited from Screens. Each step checks which screen opens, which toasts are
 * shown and what AppHelper stores. Static helpers type text, click and wait; save() writes a user
 * straight into AppHelper so a test can start logged in at a chosen identity state. Each test
 * builds its state from that saved user and the SMS codes the server records.
 */
package com.example.tellwin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.BaseObserver;
import com.example.tellwin.mine.act.LoginRegisterActivity;
import com.example.tellwin.mine.act.UserAgreementActivity;
import com.example.tellwin.mine.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

/** Splash routing, login/register by SMS code, identity select and session expiry against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends Screens {
    /**
     * Eleven digits; dropping the first digit gives a ten-digit number that keeps the code button
     * disabled.
     */
    static final String PHONE = "13800138000";

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Returns the clicked view's text after 100 ms of idling, e.g. the countdown label, or an
     * empty string for views that are not text views.
     */
    static String click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        idle(100);
        return a.findViewById(id) instanceof TextView ? ((TextView) a.findViewById(id)).getText().toString() : "";
    }

    /**
     * Waits until the activity finishes, then returns the screen it started.
     */
    static Activity done(Activity a) throws Exception {
        await(a::isFinishing);
        return next();
    }

    /**
     * The token is stored as given, so the forged-token test can use one the server never issued.
     */
    static void save(String token, int isIdentity) {
        UserBean u = new UserBean();
        u.setUserId("7");
        u.setToken(token);
        u.setPhone(Long.parseLong(PHONE));
        u.setIsIdentity(isIdentity);
        AppHelper.getInstance().saveUser(u, RuntimeEnvironment.getApplication());
    }

    /**
     * With no user, launch opens login. Identity 0 with a share link opens identity select and
     * stores the link's id and type as strings. Identity 1 opens the main screen.
     */
    @Test
    public void splashRoutes() {
        assertTrue(launch(null) instanceof LoginRegisterActivity);
        save("t", 0);
        assertTrue(launch(new Intent().setData(Uri.parse("tellwin://share?id=5&type=2"))) instanceof IdentitySelectActivity);
        assertEquals("5", AppHelper.getInstance().getShareId());
        assertEquals("2", AppHelper.getInstance().getShareType());
        save("t", 1);
        assertTrue(launch(null) instanceof MainActivity);
    }

    @Test
    public void registerPickIdentityLoginAgain() throws Exception {
        Activity login = launch(null);
        assertTrue(click(login, R.id.user_agreement_tv) != null && next() instanceof UserAgreementActivity);
        click(login, R.id.jump_tv);
        Activity reg = next();
        // Ten digits: the code button stays disabled.
        type(reg, R.id.phone_et, PHONE.substring(1));
        assertFalse(reg.findViewById(R.id.get_verification_code_tv).isEnabled());
        type(reg, R.id.phone_et, PHONE);
        // A valid number enables the button, and a tap turns it into the 60-second countdown.
        assertEquals("60秒", click(reg, R.id.get_verification_code_tv));
        await(() -> server.lastSmsCode(PHONE) != null);
        String code = server.lastSmsCode(PHONE);
        type(reg, R.id.verification_code_et, code);
        // The agreement is not accepted yet, so commit only shows the agreement toast.
        click(reg, R.id.commit_btn);
        idle(500);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请阅读并同意"));
        assertEquals(code, server.lastSmsCode(PHONE)); // no register request took the code
        // Accepting the agreement lets the second commit register and move on to identity select.
        click(reg, R.id.access_btn);
        click(reg, R.id.commit_btn);
        Activity identity = done(reg);
        assertTrue(identity instanceof IdentitySelectActivity);
        // Choosing student stores identity 1 and opens the main screen.
        click(identity, R.id.student_ll);
        assertTrue(done(identity) instanceof MainActivity);
        assertEquals(1, AppHelper.getInstance().getUser().getIsIdentity());
        AppHelper.getInstance().init(RuntimeEnvironment.getApplication()); // a new start reads the saved user
        AppHelper.getInstance().setUserInfo(null); // and has no user info yet
        assertNull(AppHelper.getInstance().getOpenId());
        assertTrue(launch(null) instanceof MainActivity);

        // Logout clears the user and the push alias, so the final alias check shows that login
        // sets the alias again.
        AppHelper.getInstance().clearUser(RuntimeEnvironment.getApplication());
        JPushInterface.deleteAlias(login, 0);
        login = launch(null);
        type(login, R.id.phone_et, PHONE);
        click(login, R.id.get_verification_code_tv);
        await(() -> server.lastSmsCode(PHONE) != null);
        // Any code other than the real one: 111111 when the server sent 000000, otherwise 000000.
        type(login, R.id.verification_code_et, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        click(login, R.id.commit_btn);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(login, R.id.verification_code_et, server.lastSmsCode(PHONE));
        click(login, R.id.commit_btn);
        assertTrue(done(login) instanceof MainActivity); // the server kept the identity
        assertEquals(Long.valueOf(PHONE), AppHelper.getInstance().getUser().getPhone());
        idle(100);
        assertEquals(AppHelper.getInstance().getUser().getUserId(), JPushInterface.getAlias());
    }

    /**
     * A token the server rejects: the first request that needs it must log the app out, clear the
     * user, stop push and stop CallService.
     */
    @Test
    public void forgedTokenAndNetworkErrors() throws Exception {
        save("forged", 1);
        // Push is resumed first so that the logout stopping it can be seen.
        JPushInterface.resumePush(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) launch(null);
        ((ViewGroup) main.tabMenu.getChildAt(1)).getChildAt(2).performClick(); // mine tab asks for the user info
        await(main::isFinishing);
        assertTrue(next() instanceof LoginRegisterActivity);
        assertEquals("登录失效,请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(AppHelper.getInstance().getUser());
        assertTrue(JPushInterface.isPushStopped(main));
        assertEquals(CallService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // Binds a free port and closes it, so requests to that port are refused.
        ServerSocket closed = new ServerSocket(0);
        TwjfApi.serviceUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network reported, the no-network message is expected.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity login = start(new Intent(main, LoginRegisterActivity.class));
        type(login, R.id.phone_et, PHONE);
        click(login, R.id.get_verification_code_tv);
        await(() -> main.getString(R.string.currently_no_network).equals(ShadowToast.getTextOfLatestToast()));
        // The network is restored, so the request reaches the closed port and gives the
        // interruption message.
        shadowOf(cm).setActiveNetworkInfo(net);
        login = start(new Intent(main, LoginRegisterActivity.class));
        type(login, R.id.phone_et, PHONE);
        click(login, R.id.get_verification_code_tv);
        await(() -> main.getString(R.string.network_interruption).equals(ShadowToast.getTextOfLatestToast()));
        // A timeout is fed to the observer directly to check its message.
        new BaseObserver<>().onError(new SocketTimeoutException());
        assertEquals(main.getString(R.string.timeout), ShadowToast.getTextOfLatestToast());
    }
}
