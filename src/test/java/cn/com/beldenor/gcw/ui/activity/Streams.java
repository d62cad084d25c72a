/*
 * Shared helpers for the video tests. players() makes each new ShadowMediaPlayer report a 60000 ms
 * length and collects every player created from then on. video and url call the server's API and
 * unwrap the "data" member of its JSON reply. source turns a URL into the DataSource form that a
 * player records, so tests can compare it with getDataSource().
 */
package cn.com.beldenor.gcw.ui.activity;

import cn.com.beldenor.gcw.data.VideoListItem;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The stand-in server's videos and stream URLs as the tests ask for them, and the players the screens make. */
class Streams {

    /** Every stream plays for a minute; the players made from now on, in order. */
    static List<ShadowMediaPlayer> players() throws Exception {
        StandInServer.ensureStarted();
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // MediaInfo gives a 60000 ms duration and a 10 ms preparation delay for any data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        // The create listener is static, so each call sends newly created players to the list that
        // call returns.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    static DataSource source(String url) {
        return DataSource.toDataSource(url);
    }

    static VideoListItem video(long id) throws Exception {
        // The "data" member holds one video as a JSON object, which is mapped onto VideoListItem.
        return new Gson().fromJson(data("/video/get?id=" + id), VideoListItem.class);
    }

    static String url(long id, String format) throws Exception {
        // format is a quality such as "720p"; the reply's data holds that stream's url.
        return data("/video/m3u8?id=" + id + "&m3u8format=" + format).getAsJsonObject().get("url").getAsString();
    }

    private static JsonElement data(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                new URL("http://api.service.example" + path).openStream(), StandardCharsets.UTF_8)) {
            // JsonObject.get returns null when the reply has no "data" member.
            return JsonParser.parseReader(in).getAsJsonObject().get("data");
        }
    }
}
