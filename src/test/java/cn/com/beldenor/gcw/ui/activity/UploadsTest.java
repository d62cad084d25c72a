/*
 * Tests the user's upload list and VideoEditActivity against StandInServer. setUp logs in a fresh
 * user. addUpload writes videos straight into server.data's uploads array. openList waits until
 * the list's adapter holds enough rows. One test submits a video through the editor and the
 * category picker. It then marks the video processed in server.data, opens it from the list and
 * checks that the details screen plays the uploaded bytes. The other test checks which validation
 * toast each incomplete form gives.
 */
package cn.com.beldenor.gcw.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.gcw.MainLooper;
import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.Screens;
import cn.com.beldenor.gcw.data.VideoListItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadsTest {
    private StandInServer server;
    private String user;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.ensureStarted();
        user = UUID.randomUUID().toString();
        // The username is the owner value that marks uploads as this user's.
        ProfileTest.logIn(server, user, "Uploader");
    }

    private void addUpload(String owner, String title, int status) {
        JsonObject video = new JsonObject();
        // Ids follow the array's size: on an empty array the first upload gets 5000 and the next
        // 5001.
        video.addProperty("id", 5000 + server.data.getAsJsonArray("uploads").size());
        video.addProperty("owner", owner);
        video.addProperty("title", title);
        video.addProperty("details", "about " + title);
        video.addProperty("videostatus", status);
        server.data.getAsJsonArray("uploads").add(video);
    }

    private UploadListActivity openList(int count) throws Exception {
        UploadListActivity list = Robolectric.setupActivity(UploadListActivity.class);
        // Waits for at least count rows, not exactly count, so more may already be loaded.
        MainLooper.idleUntil(() -> list.adapter.getCount() >= count);
        return list;
    }

    @Test
    public void theUploadListShowsTheUsersVideosAndLoadsMore() throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Eleven uploads for this user: clip 1 has status 4, clip 2 has status 1 and the rest
            // have 0. One more belongs to another owner.
            addUpload(user, "clip " + i, i == 1 ? 4 : i == 2 ? 1 : 0);
        }
        addUpload("someone else", "not mine", 0);
        UploadListActivity list = openList(10);
        // The first page holds 10 rows, newest first, so clip 11 is at row 0.
        assertEquals(10, list.adapter.getCount());
        assertEquals("clip 11", ((VideoListItem) list.adapter.getItem(0)).getTitle());
        // The next page adds only clip 1, at row 10, and then the loader reports that there are no
        // more pages.
        list.videoListLoader.queryNextPage();
        MainLooper.idleUntil(() -> list.adapter.getCount() == 11);
        assertEquals("clip 1", ((VideoListItem) list.adapter.getItem(10)).getTitle());
        assertFalse(list.videoListLoader.getListPageInfo().hasMore());
        // the invalid one says so, the others show no status; no row shows the category tile's cover
        ListView rows = list.listView;
        View invalid = list.adapter.getView(10, null, rows);
        assertEquals(View.GONE, invalid.findViewById(R.id.iv_video_item_image).getVisibility());
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.video_status).getVisibility());
        assertEquals(list.getString(R.string.text_status_invalid),
                ((TextView) invalid.findViewById(R.id.video_status)).getText().toString());
        assertEquals(View.GONE, list.adapter.getView(0, null, rows).findViewById(R.id.video_status).getVisibility());
        // a row recycled from the invalid one for a video of another status shows no status
        assertEquals(View.GONE, list.adapter.getView(9, invalid, rows).findViewById(R.id.video_status).getVisibility());
    }

    private VideoEditActivity openEditor(File video) {
        Activity host = Robolectric.setupActivity(Activity.class);
        VideoEditActivity.start(host, video.getPath(), null);
        // The editor is started with startActivity, not for result, so getNextStartedActivity
        // finds it.
        return Robolectric.buildActivity(VideoEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Runs the category picker for the given row and returns the category text the editor then
     * shows.
     */
    private String pickCategory(VideoEditActivity editor, int position) throws Exception {
        editor.findViewById(R.id.view_category).performClick();
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        CommonListActivity categories = Robolectric.buildActivity(CommonListActivity.class, started).setup().get();
        MainLooper.idleUntil(() -> categories.adapter != null);
        ListView names = categories.findViewById(R.id.listview);
        // a picker's names come without covers
        assertEquals(View.GONE, categories.adapter.getView(position, null, names).findViewById(R.id.iv_video_item_image).getVisibility());
        names.performItemClick(null, position, position);
        // Routes the picker's result back to the editor through receiveResult.
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        return ((TextView) editor.findViewById(R.id.text_category)).getText().toString();
    }

    @Test
    public void anUploadedVideoIsSubmittedListedAndOnceProcessedPlaysFromItsDetails() throws Exception {
        List<ShadowMediaPlayer> players = Streams.players();
        File video = File.createTempFile("clip", ".mp4");
        // 100000 zero bytes give the upload a file of known content.
        Files.write(video.toPath(), new byte[100000]);
        VideoEditActivity editor = openEditor(video);
        type(editor, R.id.edit_title, "My trip");
        type(editor, R.id.edit_details, "Mountains");
        // Picker row 1 is "Lectures", which the server stores as category 10.
        assertEquals("Lectures", pickCategory(editor, 1));
        editor.findViewById(R.id.btn_upload).performClick();
        MainLooper.idleUntil(editor::isFinishing);
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.toast_upload_success), ShadowToast.getTextOfLatestToast());
        JsonObject submitted = null;
        // The user is new in each test, so the last upload with this owner is the one just
        // submitted.
        for (JsonElement e : server.data.getAsJsonArray("uploads")) {
            if (e.getAsJsonObject().get("owner").getAsString().equals(user)) {
                submitted = e.getAsJsonObject();
            }
        }
        assertEquals("My trip", submitted.get("title").getAsString());
        assertEquals(10, submitted.get("category").getAsInt());
        // once the service has processed it, it is listed and a tap opens its details, which play
        // its stored file
        submitted.addProperty("videostatus", 2);
        UploadListActivity list = openList(1);
        assertEquals("My trip", ((VideoListItem) list.adapter.getItem(0)).getTitle());
        // the list's refresh indicator comes (at 150 ms) and goes first, and its scroll ends: the
        // next screen's start runs the main looper until nothing is due, which a scroll under a
        // stopped clock never reaches
        Screens.idle(1200);
        Screens.until(() -> !list.ptrFrame.isRefreshing() && list.ptrFrame.getContentView().getTop() == 0);
        Screens.idle(1000);
        // The first data row comes after the header views; the id passed is 0.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, Screens.nextStarted()).setup().get();
        // Waits for the details screen to create its player.
        MainLooper.await(() -> players.size() == 1);
        // The player must be playing the 720p stream of the submitted video's id.
        String stream = Streams.url(submitted.get("id").getAsLong(), "720p");
        assertEquals(Streams.source(stream), players.get(0).getDataSource());
        try (InputStream in = new URL(stream).openStream()) {
            // Reading the stream URL must give back exactly the bytes of the uploaded file.
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
        // After a further 200 ms, the latest popup window's title bar shows the video's title.
        Screens.idle(200);
        assertEquals("My trip", ((TextView) shadowOf(details.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.titlebar_video_title)).getText().toString());
    }

    @Test
    public void videoEditChecksTitleCategoryAndDetailsInThisOrder() throws Exception {
        VideoEditActivity editor = openEditor(File.createTempFile("clip", ".mp4"));
        // Each toast is saved right after its click and checked at the end, since every click
        // replaces the latest toast.
        String[] toasts = new String[4];
        editor.findViewById(R.id.btn_upload).performClick();
        toasts[0] = ShadowToast.getTextOfLatestToast();
        // A 101-character title, built from 101 '\0' chars replaced by 'x', gives the length
        // toast.
        type(editor, R.id.edit_title, new String(new char[101]).replace('\0', 'x'));
        editor.findViewById(R.id.btn_upload).performClick();
        toasts[1] = ShadowToast.getTextOfLatestToast();
        type(editor, R.id.edit_title, "ok");
        editor.findViewById(R.id.btn_upload).performClick();
        toasts[2] = ShadowToast.getTextOfLatestToast();
        pickCategory(editor, 0);
        editor.findViewById(R.id.btn_upload).performClick();
        toasts[3] = ShadowToast.getTextOfLatestToast();
        assertEquals(editor.getString(R.string.toast_video_title_is_empty), toasts[0]);
        assertEquals(editor.getString(R.string.toast_video_title_length_error), toasts[1]);
        assertEquals(editor.getString(R.string.toast_video_category_is_empty), toasts[2]);
        assertEquals(editor.getString(R.string.toast_video_detail_is_empty), toasts[3]);
        // With no details entered, the editor must still be open.
        assertFalse(editor.isFinishing());
    }
}
