package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in server routes of the video service: videos, categories, search, comments, likes and
 * downloadable files, computed from the data file; a user's processed upload (status 2) is served
 * like any other video.
 */
class VideoRoutes {

    static final String FILES = "http://api.service.example/files/";

    private static final Pattern FILE = Pattern.compile("(video|cover|category|user)_(\\d+)(?:_(\\w+))?\\.(mp4|png)");

    private final JsonObject data;

    private VideoRoutes(JsonObject data) {
        this.data = data;
    }

    static VideoRoutes register(StandInServer server) {
        VideoRoutes v = new VideoRoutes(server.data);
        server.route("base.app.example", "/config/apphome", r -> page(v.videos(0, null), r));
        server.route("base.app.example", "/video/search",
                r -> page(v.videos(r.intParam("videocategory_id", 0), r.param("title")), r));
        server.route("base.app.example", "/comment/videocomment", r -> page(v.comments(v.video(r, "videoid")), r));
        server.route("api.appserver.example", "/category/getitems", r -> v.categories(r.intParam("id", 0)));
        server.route("api.appserver.example", "/config/hotkeys", r -> v.data.get("hotkeys"));
        server.route("api.service.example", "/video/get", r -> v.item(v.video(r, "id")));
        server.route("api.service.example", "/video/m3u8", r -> v.streamUrl(v.video(r, "id"), r.param("m3u8format")));
        server.route("api.service.example", "/video/down", r -> url(fileUrl(v.video(r, "id"), null)));
        server.route("api.service.example", "/comment/likevideo", r -> v.like(v.video(r, "videoid"), r.param("like")));
        server.route("api.service.example", "/files/", v::file);
        return v;
    }

    /** One page of a list: pageindex counts from 1, pageitemcount items a page. */
    static JsonObject page(List<JsonObject> all, StandInServer.Request r) throws StandInServer.Failure {
        int index = r.intParam("pageindex", 1);
        int size = r.intParam("pageitemcount", 10);
        if (index < 1 || size < 1) {
            throw new StandInServer.Failure(1, "pageindex and pageitemcount start at 1");
        }
        JsonArray items = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("datacount", all.size());
        page.add("items", items);
        return page;
    }

    /** The videos of a category and the categories below it (all for 0) whose title holds the text. */
    private List<JsonObject> videos(int category, String title) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            if ((category == 0 || within(video.get("category").getAsInt(), category))
                    && (title == null || video.get("title").getAsString().toLowerCase().contains(title.toLowerCase()))) {
                found.add(item(video));
            }
        }
        return found;
    }

    private boolean within(int category, int ancestor) {
        while (category != ancestor && category != 0) {
            category = category(category).get("parent").getAsInt();
        }
        return category == ancestor;
    }

    private JsonObject category(int id) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray categories(int parent) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            if (category.get("parent").getAsInt() == parent) {
                JsonObject item = new JsonObject();
                item.add("id", category.get("id"));
                item.add("title", category.get("title"));
                item.addProperty("img", FILES + "category_" + category.get("id") + ".png");
                found.add(item);
            }
        }
        return found;
    }

    private JsonObject video(StandInServer.Request r, String param) throws StandInServer.Failure {
        return video(r.intParam(param, 0));
    }

    JsonObject video(long id) throws StandInServer.Failure {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        for (JsonElement e : data.getAsJsonArray("uploads")) {
            JsonObject upload = e.getAsJsonObject();
            if (upload.get("id").getAsLong() == id && upload.get("videostatus").getAsInt() == 2) {
                return processed(upload);
            }
        }
        throw new StandInServer.Failure(404, "no such video: " + id);
    }

    /** A processed upload gains, once in its record, a video's counts and every quality. */
    synchronized JsonObject processed(JsonObject upload) {
        if (!upload.has("formats")) {
            upload.addProperty("likeit", 0);
            upload.addProperty("dislike", 0);
            JsonArray formats = new JsonArray();
            for (String format : data.getAsJsonObject("qualities").keySet()) {
                formats.add(format);
            }
            upload.add("formats", formats);
        }
        return upload;
    }

    /** A video as the app reads it: a list item with its pictures, qualities and counts. */
    JsonObject item(JsonObject video) {
        JsonObject item = new JsonObject();
        for (String name : new String[] {"id", "title", "details", "playtime", "likeit", "dislike"}) {
            item.add(name, video.get(name));
        }
        String cover = FILES + "cover_" + video.get("id") + ".png";
        for (String name : new String[] {"originalimg", "s_img", "m_img", "b_img"}) {
            item.addProperty(name, cover);
        }
        JsonArray qualities = new JsonArray();
        for (JsonElement format : video.getAsJsonArray("formats")) {
            JsonObject quality = new JsonObject();
            quality.add("name", data.getAsJsonObject("qualities").get(format.getAsString()));
            quality.add("value", format);
            qualities.add(quality);
        }
        item.add("m3u8attr", qualities);
        return item;
    }

    private List<JsonObject> comments(JsonObject video) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject();
            if (comment.get("videoid").equals(video.get("id"))) {
                JsonObject item = new JsonObject();
                for (String name : new String[] {"commentdetail", "createtime", "nickname"}) {
                    item.add(name, comment.get(name));
                }
                item.addProperty("icon", FILES + "user_" + comment.get("user") + ".png");
                found.add(item);
            }
        }
        return found;
    }

    private JsonObject streamUrl(JsonObject video, String format) throws StandInServer.Failure {
        if (format == null || !video.getAsJsonArray("formats").contains(new JsonPrimitive(format))) {
            throw new StandInServer.Failure(2, "no such quality: " + format);
        }
        return url(fileUrl(video, format));
    }

    /**
     * Where a video's file of a quality (null: the download) is: an upload's stored file, or else
     * one made from the data.
     */
    private static String fileUrl(JsonObject video, String format) {
        if (video.has("key") && !video.get("key").getAsString().isEmpty()) {
            return "http://" + UploadRoutes.HOST + "/files/" + video.get("key").getAsString();
        }
        return FILES + "video_" + video.get("id") + (format == null ? "" : "_" + format) + ".mp4";
    }

    private static JsonObject url(String url) {
        JsonObject answer = new JsonObject();
        answer.addProperty("url", url);
        return answer;
    }

    /** Counts a like ("like" true) or a dislike and answers the video's counts. */
    private synchronized JsonObject like(JsonObject video, String like) {
        String count = Boolean.parseBoolean(like) ? "likeit" : "dislike";
        video.addProperty(count, video.get(count).getAsInt() + 1);
        JsonObject counts = new JsonObject();
        counts.add("likeit", video.get("likeit"));
        counts.add("dislike", video.get("dislike"));
        return counts;
    }

    /**
     * The files the answers name: a video's file (its size from the data, its bytes from its id and
     * quality; a Range header gives 206 and the part asked for) and plain pictures.
     */
    private Object file(StandInServer.Request r) throws IOException {
        Matcher name = FILE.matcher(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (!name.matches()) {
            return new StandInServer.Raw(404, "text/plain", new byte[0]);
        }
        int id = Integer.parseInt(name.group(2));
        if (name.group(4).equals("png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(Color.getHSBColor((name.group(1).hashCode() + id) * 0.17f, 0.5f, 0.8f));
            graphics.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new StandInServer.Raw(200, "image/png", png.toByteArray());
        }
        byte[] bytes = new byte[video(id).get("size").getAsInt()];
        new Random(id * 31L + String.valueOf(name.group(3)).hashCode()).nextBytes(bytes);
        String range = r.headers.get("range");
        if (range == null || !range.startsWith("bytes=")) {
            return new StandInServer.Raw(200, "video/mp4", bytes).header("Accept-Ranges", "bytes");
        }
        String[] ends = range.substring(6).split("-", -1);
        int start = Integer.parseInt(ends[0].trim());
        int end = ends[1].trim().isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ends[1].trim()), bytes.length - 1);
        if (start > end) {
            return new StandInServer.Raw(416, "text/plain", new byte[0]).header("Content-Range", "bytes */" + bytes.length);
        }
        return new StandInServer.Raw(206, "video/mp4", Arrays.copyOfRange(bytes, start, end + 1))
                .header("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
    }
}
