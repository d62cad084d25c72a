package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server routes of uploads: upload tokens for a user, the upload service that stores a
 * posted file under its key (answering the key and the id of its processing, persistentId) and
 * serves it again, the submitted info of an uploaded video, and the user's paged upload list.
 * Uploads start from the data file's "uploads"; a submitted video joins them with status 0. A
 * processed upload (status 2) is listed as the video service serves it.
 */
class UploadRoutes {

    static final String HOST = "upload.service.example";

    private final JsonObject data;
    private final AccountRoutes accounts;
    private final VideoRoutes videos;
    /** Upload token to the file name it was issued for, until used. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** Stored files by key; persistentId to key. */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, String> processed = new HashMap<String, String>();

    private UploadRoutes(JsonObject data, AccountRoutes accounts, VideoRoutes videos) {
        this.data = data;
        this.accounts = accounts;
        this.videos = videos;
        if (!data.has("uploads")) {
            data.add("uploads", new JsonArray());
        }
    }

    static void register(StandInServer server, AccountRoutes accounts, VideoRoutes videos) {
        UploadRoutes u = new UploadRoutes(server.data, accounts, videos);
        server.route(AccountRoutes.HOST, "/user/uploadtoken", u::token);
        server.route(AccountRoutes.HOST, "/user/submitvideo", u::submit);
        server.route(AccountRoutes.HOST, "/user/uploads", u::uploads);
        server.route(HOST, "/upload", u::upload);
        server.route(HOST, "/files/", u::file);
    }

    private synchronized Object token(StandInServer.Request r) throws StandInServer.Failure {
        accounts.account(r);
        String token = UUID.randomUUID().toString();
        tokens.put(token, String.valueOf(r.param("filename")));
        return token;
    }

    /** Stores the posted bytes under the key (the token's file name and an extension), once per token. */
    private synchronized Object upload(StandInServer.Request r) throws StandInServer.Failure {
        String key = r.param("key");
        String name = tokens.remove(String.valueOf(r.param("token")));
        if (name == null || key == null || !key.startsWith(name + ".")) {
            throw new StandInServer.Failure(2, "The upload token is not valid");
        }
        files.put(key, r.body);
        String persistentId = "p" + UUID.randomUUID().toString().replace("-", "");
        processed.put(persistentId, key);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("persistentId", persistentId);
        return new StandInServer.Raw(200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized Object file(StandInServer.Request r) {
        byte[] bytes = files.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        return bytes == null ? new StandInServer.Raw(404, "text/plain", new byte[0])
                : new StandInServer.Raw(200, "application/octet-stream", bytes);
    }

    /** Files an uploaded video under the user, once its stored file and processing id match. */
    private synchronized Object submit(StandInServer.Request r) throws StandInServer.Failure {
        String user = accounts.account(r).get("username").getAsString();
        String key = r.param("qnvideoname");
        if (key == null || !key.equals(processed.get(r.param("persistentid")))) {
            throw new StandInServer.Failure(2, "The video file was not uploaded");
        }
        String title = r.param("title");
        if (title == null || title.trim().isEmpty()) {
            throw new StandInServer.Failure(2, "The title may not be empty");
        }
        JsonArray uploads = data.getAsJsonArray("uploads");
        JsonObject video = new JsonObject();
        video.addProperty("id", 1000 + uploads.size());
        video.addProperty("owner", user);
        video.addProperty("title", title);
        video.addProperty("details", r.param("details"));
        video.addProperty("category", r.intParam("videocategoryid", 0));
        video.addProperty("key", key);
        video.addProperty("videostatus", 0);
        uploads.add(video);
        return "The video was submitted";
    }

    /** The user's uploads, newest first; the invalid ones (status 4) only with "all". */
    private synchronized Object uploads(StandInServer.Request r) throws StandInServer.Failure {
        String user = accounts.account(r).get("username").getAsString();
        List<JsonObject> mine = new ArrayList<JsonObject>();
        JsonArray uploads = data.getAsJsonArray("uploads");
        for (int i = uploads.size() - 1; i >= 0; i--) {
            JsonObject video = uploads.get(i).getAsJsonObject();
            if (video.get("owner").getAsString().equals(user)
                    && (video.get("videostatus").getAsInt() != 4 || "true".equals(r.param("all")))) {
                JsonObject item = video.get("videostatus").getAsInt() == 2
                        ? videos.item(videos.processed(video)) : new JsonObject();
                for (String name : new String[] {"id", "title", "details", "videostatus"}) {
                    item.add(name, video.get(name));
                }
                item.addProperty("m_img", VideoRoutes.FILES + "cover_" + video.get("id") + ".png");
                mine.add(item);
            }
        }
        return VideoRoutes.page(mine, r);
    }
}
