/*
 * Tests EditInfoActivity, the screens it opens and CommonEditActivity's text rules, against
 * StandInServer's JSON data. Before each test, logIn adds an account and a token to server.data
 * and saves that token in UserSession, so the screens' requests act on that account. Assertions
 * read the same JsonObject to see what the server stored. Each child screen is built from the
 * intent the editor started. Its result is handed back with receiveResult or a direct
 * onActivityResult call, and MainLooper.idleUntil waits for the asynchronous requests to finish.
 */
package cn.com.beldenor.gcw.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.beldenor.gcw.MainLooper;
import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.UserSession;
import cn.com.beldenor.gcw.data.SimpleUserInfo;
import cn.com.beldenor.gcw.event.LoginEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StandInServer server;
    /**
     * The same JsonObject that sits in server.data's accounts array, so changes the server makes
     * to the account can be read from here.
     */
    private JsonObject account;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.ensureStarted();
        // A random username keeps this test's account apart from any account already held in
        // server.data.
        account = logIn(server, UUID.randomUUID().toString(), "Tester");
    }

    /** A fresh account on the server, logged in with a token the server knows. */
    static JsonObject logIn(StandInServer server, String name, String nickname) {
        JsonObject account = new JsonObject();
        account.addProperty("username", name);
        account.addProperty("phone", "13700000000");
        account.addProperty("nickname", nickname);
        account.addProperty("portrait", "");
        account.add("openids", new JsonArray());
        // Gson's JsonArray.add stores this object itself, so the returned reference and the server
        // share one account.
        server.data.getAsJsonArray("accounts").add(account);
        String token = UUID.randomUUID().toString();
        // tokens maps each token to the username of the account it logs in.
        server.data.getAsJsonObject("tokens").addProperty(token, name);
        // Puts the token into the app's session, which is where the screens under test get it.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new SimpleUserInfo(token, "", nickname));
        return account;
    }

    private EditInfoActivity openEditor() throws Exception {
        EditInfoActivity editor = Robolectric.setupActivity(EditInfoActivity.class);
        // infoAdapter is set once the profile has loaded, and the tests read row values from it.
        MainLooper.idleUntil(() -> editor.infoAdapter != null);
        return editor;
    }

    /** Taps a row and hands the editor the result that the activity it started gives back. */
    private Intent tapRow(EditInfoActivity editor, int row) {
        // Clicks with no view, and with the row number as both position and id.
        editor.listView.performItemClick(null, row, row);
        // Robolectric does not run the started activity. The caller builds it from this intent and
        // routes its result back with receiveResult.
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    private String detail(String name) {
        JsonObject detail = account.getAsJsonObject("detail");
        // Returns null when the account has no detail object yet, or the detail has no such key.
        return detail == null || !detail.has(name) ? null : detail.get(name).getAsString();
    }

    @Test
    public void editingTheNicknameUpdatesTheRowAndTheServer() throws Exception {
        EditInfoActivity editor = openEditor();
        // Before any edit, the row shows the nickname that logIn stored.
        assertEquals("Tester", editor.infoAdapter.getItemValue(EditInfoActivity.NICKNAME_INDEX));
        Intent started = tapRow(editor, EditInfoActivity.NICKNAME_INDEX);
        CommonEditActivity edit = Robolectric.buildActivity(CommonEditActivity.class, started).setup().get();
        ((EditText) edit.findViewById(R.id.edit_content)).setText(" Renamed ");
        // The spaces around the name in the field check that the value is trimmed: the server, the
        // session and the row all end up with "Renamed".
        edit.findViewById(R.id.btn_confirm).performClick();
        assertTrue(edit.isFinishing());
        // receiveResult matches the intent that was started and calls the editor's
        // onActivityResult with its request code and this result.
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // Waits for both the server's copy and the session's copy, since they are updated
        // separately from the reply.
        MainLooper.idleUntil(() -> "Renamed".equals(account.get("nickname").getAsString())
                && "Renamed".equals(UserSession.getInstance(editor).getUserInfo().getNickName()));
        assertEquals("Renamed", account.get("nickname").getAsString());
        assertEquals("Renamed", editor.infoAdapter.getItemValue(EditInfoActivity.NICKNAME_INDEX));
        assertEquals(editor.getString(R.string.toast_edit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAGenderUpdatesTheRowAndTheServer() throws Exception {
        EditInfoActivity editor = openEditor();
        Intent started = tapRow(editor, EditInfoActivity.SEX_INDEX);
        CommonListActivity list = Robolectric.buildActivity(CommonListActivity.class, started).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        // Picking row 1 of the gender list is expected to store sex as "true" and to show
        // text_female in the row.
        rows.performItemClick(null, 1, 1);
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        MainLooper.idleUntil(() -> "true".equals(detail("sex")));
        assertEquals("true", detail("sex"));
        assertEquals(editor.getString(R.string.text_female), editor.infoAdapter.getItemValue(EditInfoActivity.SEX_INDEX));
    }

    @Test
    public void anAreaIsPickedInTwoLevelsAndSavedAsProvinceAndArea() throws Exception {
        EditInfoActivity editor = openEditor();
        Intent started = tapRow(editor, EditInfoActivity.AREA_INDEX);
        CommonListActivity provinces = Robolectric.buildActivity(CommonListActivity.class, started).setup().get();
        // The province names load asynchronously, so the click must wait for the adapter. Row 0 is
        // clicked next.
        MainLooper.idleUntil(() -> provinces.adapter != null);
        ((ListView) provinces.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Choosing a province starts a second list for result instead of finishing.
        Intent deeper = shadowOf(provinces).getNextStartedActivityForResult().intent;
        ActivityController<CommonListActivity> level2 = Robolectric.buildActivity(CommonListActivity.class, deeper);
        // The second level is given a calling activity before setup() runs its onCreate, as it
        // would have if it had really been started for result.
        shadowOf(level2.get()).setCallingActivity(new ComponentName(provinces, CommonListActivity.class));
        CommonListActivity areas = level2.setup().get();
        // Waits for the second level's names, then clicks row 1.
        MainLooper.idleUntil(() -> areas.adapter != null);
        ((ListView) areas.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // both lists are CommonListActivity intents, which Robolectric's result routing can't tell apart
        provinces.onActivityResult(0, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        // The first level joins its own choice and the second level's with a dash, e.g.
        // "Guangdong" and "Guangzhou" give "Guangdong-Guangzhou".
        Intent joined = shadowOf(provinces).getResultIntent();
        assertEquals("Guangdong-Guangzhou", joined.getStringExtra(CommonListActivity.RESULT_KEY));
        // The editor uses the row index as the request code. It splits the joined value, storing
        // province "Guangdong" and area "Guangzhou".
        editor.onActivityResult(EditInfoActivity.AREA_INDEX, Activity.RESULT_OK, joined);
        MainLooper.idleUntil(() -> "Guangzhou".equals(detail("area")));
        assertEquals("Guangdong", detail("province"));
        assertEquals("Guangzhou", detail("area"));
    }

    @Test
    public void aChosenPortraitIsUploadedAndSaved() throws Exception {
        EditInfoActivity editor = openEditor();
        editor.listView.performItemClick(null, EditInfoActivity.PORTRAIT_INDEX, 0);
        // The first item in the dialog starts the activity, taken from the next line, that the
        // test treats as a gallery pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("portrait", ".jpg");
        // A few known bytes, so the uploaded copy can be compared byte for byte.
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(picture.toPath(), bytes);
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // logIn left portrait as "", so the check only passes once the upload has stored a URL.
        MainLooper.idleUntil(() -> account.get("portrait").getAsString().startsWith("http"));
        String url = account.get("portrait").getAsString();
        // Fetching the stored URL must return exactly the bytes that were picked.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // The row shows the local file path, not the server URL.
        assertEquals(picture.getPath(), editor.infoAdapter.getItemValue(EditInfoActivity.PORTRAIT_INDEX));
    }

    /**
     * Counts the LoginEvents posted while this object is registered with the default EventBus;
     * onEvent is the handler name greenrobot EventBus calls.
     */
    private int loginEvents;

    public void onEvent(LoginEvent event) {
        loginEvents++;
    }

    @Test
    public void anInvalidTokenLogsTheUserOut() throws Exception {
        // "gone" is not among the tokens logIn put into server.data, and it replaces the session
        // that setUp saved.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new SimpleUserInfo("gone", "", "x"));
        // Registered before the activity starts, so an event posted during its load is counted.
        EventBus.getDefault().register(this);
        try {
            EditInfoActivity editor = Robolectric.setupActivity(EditInfoActivity.class);
            MainLooper.idleUntil(editor::isFinishing);
            assertTrue(editor.isFinishing());
        } finally {
            // Unregistering in finally means a failed wait does not leave this object on the
            // shared default bus.
            EventBus.getDefault().unregister(this);
        }
        // There must be exactly one LoginEvent, and the session's token is cleared to empty.
        assertEquals(1, loginEvents);
        assertTrue(UserSession.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().getToken().isEmpty());
    }

    /** Types into a CommonEditActivity opened for a row and confirms; null when it stays open. */
    private String confirm(int row, String text) {
        Activity host = Robolectric.setupActivity(Activity.class);
        // A plain host starts the editor for the given row with title "t" and empty text.
        CommonEditActivity.start(host, row, "t", "");
        CommonEditActivity edit = Robolectric.buildActivity(CommonEditActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) edit.findViewById(R.id.edit_content)).setText(text);
        edit.findViewById(R.id.btn_confirm).performClick();
        // Returns the result string if the editor finished, otherwise the latest toast, so either
        // outcome can be compared as text.
        return edit.isFinishing() ? shadowOf(edit).getResultIntent().getStringExtra(CommonEditActivity.RESULT_KEY)
                : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void textRulesOfCommonEdit() {
        Activity any = Robolectric.setupActivity(Activity.class);
        // Whitespace alone counts as empty. For row 1, " a " trims to "a", which is rejected for
        // its length.
        assertEquals(any.getString(R.string.toast_content_is_empty), confirm(1, "   "));
        // the length is that of the trimmed text that is returned
        assertEquals(any.getString(R.string.toast_nickname_length_error), confirm(1, " a "));
        // Row 2 rejects 11 characters but accepts " abcdefghi ", which trims to 9 characters.
        assertEquals(any.getString(R.string.toast_name_length_error), confirm(2, "abcdefghijk"));
        assertEquals("abcdefghi", confirm(2, " abcdefghi "));
        // Row 6 checks the text's format with its own toast.
        assertEquals(any.getString(R.string.toast_email_format_error), confirm(6, "not-an-address"));
        assertEquals("me@example.com", confirm(6, "me@example.com"));
        assertEquals("any title at all", confirm(EditInfoActivity.POST_TITLE_INDEX, "any title at all"));
        // For row 12, either outcome passes as long as the string that comes back is not empty.
        assertFalse(confirm(12, "x").isEmpty());
    }
}
