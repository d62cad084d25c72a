/*
 * Drives the login, register, modify-password and settings screens against StandInServer, then
 * checks both the app's session and the server's data. setUp registers this instance on the
 * default EventBus so onEvent counts LoginEvent posts, and tearDown unregisters it so later tests
 * do not count into an instance that has finished. Forms fills and taps the views, and
 * MainLooper.await waits for each network answer before the asserts run. code and account read the
 * server's data directly.
 */
package cn.com.beldenor.gcw.ui;

import static cn.com.beldenor.gcw.ui.Forms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.com.beldenor.gcw.MainLooper;
import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.data.SimpleUserInfo;
import cn.com.beldenor.gcw.event.LoginEvent;
import cn.com.beldenor.gcw.ui.activity.LoginActivity;
import cn.com.beldenor.gcw.ui.activity.ModifyPasswordActivity;
import cn.com.beldenor.gcw.ui.activity.RegisterActivity;
import cn.com.beldenor.gcw.ui.activity.SettingsActivity;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * The server's data object is read and edited directly, to check or set up accounts, tokens
     * and SMS codes.
     */
    private StandInServer server;
    /**
     * JUnit makes a new instance for each test, so each count starts at 0. Each test that counts
     * expects exactly one post.
     */
    private int loginEvents;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.ensureStarted();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this method by its onEvent name and LoginEvent parameter when the instance is
     * registered.
     */
    public void onEvent(LoginEvent event) {
        loginEvents++;
    }

    @Test
    public void loginSavesTheSessionAndPostsLoginEvent() throws Exception {
        Activity login = logIn("demo", "demo123");
        // await fails if the screen has not finished within MainLooper's limit, and a successful
        // login is what finishes it.
        MainLooper.await(() -> login.isFinishing());
        assertFalse(token().isEmpty());
        assertEquals("demo", session().getAccount());
        assertEquals(1, loginEvents);
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickLoginWithTheCodeTheServerIssued() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Lets the tab host add its first fragment, so the views inside the tabs exist before
        // findViewById is called.
        idle();
        // Tab 1 holds the SMS login form with edit_phone, edit_mcode and btn_sms.
        login.<android.support.v4.app.FragmentTabHost>findViewById(android.R.id.tabhost).setCurrentTab(1);
        idle();
        type(login, R.id.edit_phone, "13800138000");
        click(login, R.id.btn_sms);
        // btn_sms turns disabled once the request is sent. Waiting for this also ensures the
        // server has stored the code that code() reads next.
        MainLooper.await(() -> !login.findViewById(R.id.btn_sms).isEnabled());
        // The code is taken from the server's smscodes map by phone number, as a user would read
        // it from the SMS.
        type(login, R.id.edit_mcode, code("13800138000"));
        click(login, R.id.btn_login);
        MainLooper.await(() -> login.isFinishing());
        assertFalse(token().isEmpty());
        assertEquals(1, loginEvents);
    }

    @Test
    public void registerMakesTheAccountAndLogsIn() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        signUp(register, "13900000001", "secret1");
        MainLooper.await(() -> register.isFinishing());
        // The screen returns RESULT_OK to its caller after registering and logging in.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("13900000001", session().getAccount());
        assertEquals("Nick", session().getUserInfo().getNickName());
        assertEquals(1, loginEvents);
        // The server keeps the password as the text that was sent, so it can be compared as a
        // string.
        assertEquals("secret1", account("13900000001").get("password").getAsString());
    }

    @Test
    public void modifyPasswordChangesItOnTheServerOnlyWithTheOldOne() throws Exception {
        signUp(Robolectric.setupActivity(RegisterActivity.class), "13900000002", "secret1");
        // Modifying the password needs a logged-in session. Waiting for the token ensures the
        // registration's login has finished before the modify screen opens.
        MainLooper.await(() -> !token().isEmpty());
        Activity modify = Robolectric.setupActivity(ModifyPasswordActivity.class);
        type(modify, R.id.edit_old_password, "wrong12");
        type(modify, R.id.edit_new_password, "secret2");
        type(modify, R.id.edit_confirm_password, "secret2");
        click(modify, R.id.btn_confirm);
        // A wrong old password leaves the stored password unchanged and the screen open. The form
        // can then be sent again with only the old-password field changed.
        MainLooper.await(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", account("13900000002").get("password").getAsString());
        assertFalse(modify.isFinishing());
        type(modify, R.id.edit_old_password, "secret1");
        click(modify, R.id.btn_confirm);
        MainLooper.await(() -> modify.isFinishing());
        assertEquals("secret2", account("13900000002").get("password").getAsString());
    }

    @Test
    public void logoutFromTheSettingsScreenClearsTheSession() throws Exception {
        // Token t2, mapped to account demo, goes into both the server and the session, so the app
        // counts as logged in without a login request.
        server.data.getAsJsonObject("tokens").addProperty("t2", "demo");
        session().saveUserInfo(new SimpleUserInfo("t2", "", "Demo"));
        Activity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The logout row shows only for a logged-in session, which the line before set up.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.view_logout).getVisibility());
        click(settings, R.id.btn_logout);
        MainLooper.await(() -> settings.isFinishing());
        assertTrue(token().isEmpty());
        // Logging out also removes the token on the server. The single LoginEvent counted next is
        // posted by the logout.
        assertFalse(server.data.getAsJsonObject("tokens").has("t2"));
        assertEquals(1, loginEvents);
    }

    @Test
    public void aServerRefusalIsShownToTheUser() throws Exception {
        Activity login = logIn("demo", "wrong12");
        // The server's refusal text appears as a toast; the token stays empty and the screen stays
        // open.
        MainLooper.await(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(token().isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCountdownSurvivesRecreation() throws Exception {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(controller.get(), R.id.edit_phone, "13900000003");
        click(controller.get(), R.id.btn_sms);
        MainLooper.await(() -> !controller.get().findViewById(R.id.btn_sms).isEnabled());
        // recreate destroys and rebuilds the activity. The new instance must restore the
        // countdown, so btn_sms stays disabled with text of the form "Resend (n)".
        controller.recreate();
        TextView sms = controller.get().findViewById(R.id.btn_sms);
        assertFalse(sms.isEnabled());
        assertTrue(sms.getText().toString().matches("Resend \\(\\d+\\)"));
    }

    @Test
    public void loginInputRules() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        idle();
        // Each expectToast taps with the form as filled so far, so the checks follow the screen's
        // order: username, then password present, allowed characters, length. The two length cases
        // are 5 and 16 characters, just outside 6 to 15.
        expectToast(login, R.id.btn_login, "Enter a username or phone number");
        type(login, R.id.edit_username, "demo");
        expectToast(login, R.id.btn_login, "Enter the password");
        type(login, R.id.edit_password, "demo 123");
        expectToast(login, R.id.btn_login, "The password may hold only letters, digits and symbols");
        type(login, R.id.edit_password, "demo1");
        expectToast(login, R.id.btn_login, "The password must have 6 to 15 characters");
        type(login, R.id.edit_password, "demo123456789012");
        expectToast(login, R.id.btn_login, "The password must have 6 to 15 characters");

        login.<android.support.v4.app.FragmentTabHost>findViewById(android.R.id.tabhost).setCurrentTab(1);
        idle();
        // The phone checks come next: empty, then 12345678901, which the screen refuses, then a
        // valid number. That moves the check on to the SMS code, where 5 digits is one too few.
        type(login, R.id.edit_phone, "");
        expectToast(login, R.id.btn_sms, "Enter the phone number");
        type(login, R.id.edit_phone, "12345678901");
        expectToast(login, R.id.btn_sms, "That is not a phone number");
        type(login, R.id.edit_phone, "13800138000");
        expectToast(login, R.id.btn_login, "Enter the SMS code");
        type(login, R.id.edit_mcode, "12345");
        expectToast(login, R.id.btn_login, "The SMS code has 6 digits");
        // None of the refused taps reached the server, so the session still has no token.
        assertTrue(token().isEmpty());
    }

    @Test
    public void registerAndPasswordInputRules() throws Exception {
        // Phone, code and password are filled first so that the nickname checks are reached. The
        // two nicknames have 1 and 22 characters, against the 2 to 20 rule.
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.edit_phone, "13900000004");
        type(register, R.id.edit_mcode, "123456");
        type(register, R.id.edit_password, "secret1");
        expectToast(register, R.id.btn_register, "Enter a nickname");
        type(register, R.id.edit_nickname, "N");
        expectToast(register, R.id.btn_register, "The nickname must have 2 to 20 characters");
        type(register, R.id.edit_nickname, "N123456789012345678901");
        expectToast(register, R.id.btn_register, "The nickname must have 2 to 20 characters");

        Activity modify = Robolectric.setupActivity(ModifyPasswordActivity.class);
        type(modify, R.id.edit_old_password, "secret1");
        type(modify, R.id.edit_new_password, "secret2");
        // An empty confirm field gives "Enter the password", and a confirm value that differs
        // gives the mismatch toast.
        expectToast(modify, R.id.btn_confirm, "Enter the password");
        type(modify, R.id.edit_confirm_password, "secret3");
        expectToast(modify, R.id.btn_confirm, "The two new passwords differ");
        assertFalse(modify.isFinishing());
    }

    /**
     * Returns without waiting for the server's answer; each caller waits on its own condition.
     */
    private static Activity logIn(String username, String password) {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        idle();
        type(login, R.id.edit_username, username);
        type(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Fills the register form with the code the server issued and sends it. */
    private void signUp(Activity register, String phone, String password) throws Exception {
        type(register, R.id.edit_phone, phone);
        click(register, R.id.btn_sms);
        // The server issues the code only on this request. Waiting for the disabled button ensures
        // code(phone) finds it.
        MainLooper.await(() -> !register.findViewById(R.id.btn_sms).isEnabled());
        type(register, R.id.edit_mcode, code(phone));
        type(register, R.id.edit_password, password);
        type(register, R.id.edit_nickname, "Nick");
        click(register, R.id.btn_register);
    }

    private String code(String phone) {
        // Gson's get returns null for an unknown phone, so getAsString then throws
        // NullPointerException.
        return server.data.getAsJsonObject("smscodes").get(phone).getAsString();
    }

    private JsonObject account(String phone) {
        for (com.google.gson.JsonElement e : server.data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        // Returns null when no account has that phone, and the caller's get("password") then
        // throws.
        return null;
    }

    private static String token() {
        return session().getUserInfo().getToken();
    }
}
