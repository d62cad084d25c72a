/*
 * Covers social sign-in against StandInServer. signIn taps a platform on LoginActivity. For a
 * platform user with no account bound yet, it stores the intent that opens SocialLoginActivity in
 * started. The tests build that activity from the intent and fill either its phone form (tab 0) or
 * its account form (tab 1). expectBoundLogin then checks that the screen closes with RESULT_OK,
 * logged in as the expected user. Once an account is bound, tapping the same platform again
 * finishes LoginActivity without opening the binding screen.
 */
package cn.com.beldenor.gcw.ui;

import static cn.com.beldenor.gcw.ui.Forms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import cn.com.beldenor.gcw.MainLooper;
import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.SocialUserInfo;
import cn.com.beldenor.gcw.ui.activity.LoginActivity;
import cn.com.beldenor.gcw.ui.activity.SocialLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Social sign-in: an unbound platform user binds a new or an existing account, then logs straight in. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    private StandInServer server;
    /**
     * signIn sets this and the test reads it right after, so it always holds the intent from the
     * latest tap.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.ensureStarted();
    }

    @Test
    public void firstSignInBindsANewAccountAndTheNextLogsStraightIn() throws Exception {
        signIn(R.id.login_sina);
        Intent intent = started;
        // These values are what the sina tap put into the Parcelable extra.
        SocialUserInfo user = intent.getParcelableExtra(SocialLoginActivity.EXTRA_DATA);
        assertEquals("sina-user", user.getOpenId());
        assertEquals("sina user", user.getNickName());
        assertEquals("Beijing", user.getLocation());
        assertEquals(4, user.getSocialType());

        Activity social = Robolectric.buildActivity(SocialLoginActivity.class, intent).setup().get();
        idle();
        type(social, R.id.edit_phone, "13900000011");
        click(social, R.id.btn_sms);
        // idleUntil does not fail when it times out. If no code was issued, the smscodes lookup on
        // the next lines throws instead.
        MainLooper.idleUntil(() -> !social.findViewById(R.id.btn_sms).isEnabled());
        type(social, R.id.edit_mcode, server.data.getAsJsonObject("smscodes").get("13900000011").getAsString());
        type(social, R.id.edit_password, "secret1");
        // The new account bound this way takes the platform user's nickname.
        expectBoundLogin(social, "sina user");
        assertEquals("13900000011", session().getAccount());

        // Logging out leaves the binding on the server, so the next sina tap finds the bound
        // account.
        session().logout();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        idle();
        click(login, R.id.login_sina);
        MainLooper.idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        // No binding screen was started, which shows the bound user logged straight in.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        assertEquals("sina user", session().getUserInfo().getNickName());
    }

    @Test
    public void firstSignInBindsAnExistingAccount() throws Exception {
        LoginActivity login = signIn(R.id.login_qq);
        // started holds the intent from the signIn call on the line before.
        Activity social = Robolectric.buildActivity(SocialLoginActivity.class, started).setup().get();
        idle();
        // Tab 1 holds the username and password form for an existing account.
        social.<FragmentTabHost>findViewById(android.R.id.tabhost).setCurrentTab(1);
        idle();
        type(social, R.id.edit_username, "demo");
        type(social, R.id.edit_password, "demo123");
        expectBoundLogin(social, "Demo");
        // The test logs into the server's first account as demo, and that account's openids now
        // include the QQ user's id.
        assertTrue(server.data.getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("openids")
                .toString().contains("qq-user"));
        // Passing the binding screen's RESULT_OK back to LoginActivity makes it finish too.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void bindingFormsInputRules() throws Exception {
        // The SocialUserInfo is built directly, so the form rules are checked without a platform
        // tap.
        Activity social = Robolectric.buildActivity(SocialLoginActivity.class,
                new Intent().putExtra(SocialLoginActivity.EXTRA_DATA,
                        new SocialUserInfo("x", "x", "", "", "", "", 0, 4))).setup().get();
        idle();
        expectToast(social, R.id.btn_sms, "Enter the phone number");
        type(social, R.id.edit_phone, "12345678901");
        // From here the taps go to btn_login, so the phone rule is checked on login as well as on
        // btn_sms.
        expectToast(social, R.id.btn_login, "That is not a phone number");
        type(social, R.id.edit_phone, "13900000012");
        expectToast(social, R.id.btn_login, "Enter the SMS code");
        type(social, R.id.edit_mcode, "12345");
        expectToast(social, R.id.btn_login, "The SMS code has 6 digits");
        type(social, R.id.edit_mcode, "123456");
        expectToast(social, R.id.btn_login, "Enter the password");
        type(social, R.id.edit_password, "abc 123");
        expectToast(social, R.id.btn_login, "The password may hold only letters, digits and symbols");
        type(social, R.id.edit_password, "abc12");
        expectToast(social, R.id.btn_login, "The password must have 6 to 15 characters");

        social.<FragmentTabHost>findViewById(android.R.id.tabhost).setCurrentTab(1);
        idle();
        // Tab 1 checks its own fields. The password has 17 characters, which breaks the 6 to 15
        // rule.
        expectToast(social, R.id.btn_login, "Enter a username or phone number");
        type(social, R.id.edit_username, "demo");
        expectToast(social, R.id.btn_login, "Enter the password");
        type(social, R.id.edit_password, "demo1234567890123");
        expectToast(social, R.id.btn_login, "The password must have 6 to 15 characters");
        assertFalse(social.isFinishing());
        // None of the refused taps logged anyone in.
        assertTrue(session().getUserInfo().getToken().isEmpty());
    }

    /** Taps a platform on the login screen; an unbound user opens SocialLoginActivity (kept in started). */
    private LoginActivity signIn(int platform) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        idle();
        click(login, platform);
        // Waits for the platform answer using peek, which leaves the intent in place for the next
        // line to take.
        MainLooper.idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        started = shadowOf(login).getNextStartedActivityForResult().intent;
        // Fails if the tap led anywhere else, such as a straight login.
        assertEquals(SocialLoginActivity.class.getName(), started.getComponent().getClassName());
        return login;
    }

    /** Sends the form: the binding logs in as the given user and closes the screen with RESULT_OK. */
    private static void expectBoundLogin(Activity social, String nickname) throws Exception {
        click(social, R.id.btn_login);
        MainLooper.idleUntil(social::isFinishing);
        assertTrue(social.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(social).getResultCode());
        assertEquals(nickname, session().getUserInfo().getNickName());
    }
}
