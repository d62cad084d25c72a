package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in server routes of the profile: the details of the token's user and their change, the
 * string lists (hot keywords, newest and recommended video titles) and the category lists that the
 * list picker shows. A user's details live in the account ("detail"), beside the nickname, phone
 * and portrait that the account routes keep.
 */
class ProfileRoutes {

    /** The details the app reads; their yes/no ones. */
    private static final String[] FIELDS = {"sex", "email", "userdetail", "realname", "skill", "province", "area",
            "qq", "qqopen", "emailopen", "phoneopen", "workunit", "posttitle", "school"};
    private static final String[] FLAGS = {"sex", "qqopen", "emailopen", "phoneopen"};

    private final JsonObject data;
    private final AccountRoutes accounts;

    private ProfileRoutes(JsonObject data, AccountRoutes accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    static void register(StandInServer server, AccountRoutes accounts) {
        ProfileRoutes p = new ProfileRoutes(server.data, accounts);
        server.route(AccountRoutes.HOST, "/user/detail", r -> p.detail(accounts.account(r)));
        server.route(AccountRoutes.HOST, "/user/updatedetail", p::update);
        server.route(AccountRoutes.HOST, "/user/hotlist", r -> p.data.get("hotkeys"));
        server.route(AccountRoutes.HOST, "/user/newestlist", r -> p.titles(0));
        server.route(AccountRoutes.HOST, "/user/recommendedlist", r -> p.titles(9));
        server.route(AccountRoutes.HOST, "/user/categorylist", p::categories);
    }

    private JsonObject detail(JsonObject account) {
        JsonObject detail = account.has("detail") ? account.getAsJsonObject("detail").deepCopy() : new JsonObject();
        detail.add("nickname", account.get("nickname"));
        detail.add("mobile", account.get("phone"));
        detail.add("userimage", account.get("portrait"));
        detail.add("userimageurl", account.get("portrait"));
        return detail;
    }

    /** Takes the details given; the nickname may not be empty, the phone is not changed here. */
    private synchronized Object update(StandInServer.Request r) throws StandInServer.Failure {
        JsonObject account = accounts.account(r);
        String nickname = r.param("nickname");
        if (nickname == null || nickname.trim().isEmpty()) {
            throw new StandInServer.Failure(2, "The nickname may not be empty");
        }
        JsonObject detail = account.has("detail") ? account.getAsJsonObject("detail") : new JsonObject();
        for (String field : FIELDS) {
            String value = r.param(field);
            if (value != null) {
                if (java.util.Arrays.asList(FLAGS).contains(field)) {
                    detail.addProperty(field, Boolean.parseBoolean(value));
                } else {
                    detail.addProperty(field, value);
                }
            }
        }
        account.add("detail", detail);
        account.addProperty("nickname", nickname);
        if (r.param("userimage") != null) {
            account.addProperty("portrait", r.param("userimage"));
        }
        return "Your details were saved";
    }

    /** Titles of the videos of a category (0: all), newest first. */
    private JsonArray titles(int category) {
        JsonArray titles = new JsonArray();
        JsonArray videos = data.getAsJsonArray("videos");
        for (int i = videos.size() - 1; i >= 0; i--) {
            JsonObject video = videos.get(i).getAsJsonObject();
            if (category == 0 || video.get("category").getAsInt() == category) {
                titles.add(video.get("title"));
            }
        }
        return titles;
    }

    /**
     * The categories below the one that typeid names: a type of list ("categorytypes": its name to
     * the id of its top category) or a category's title. Each says whether it has any below it.
     */
    private JsonArray categories(StandInServer.Request r) throws StandInServer.Failure {
        String type = String.valueOf(r.param("typeid"));
        JsonElement parent = data.getAsJsonObject("categorytypes").get(type);
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (parent == null && e.getAsJsonObject().get("title").getAsString().equals(type)) {
                parent = e.getAsJsonObject().get("id");
            }
        }
        if (parent == null) {
            throw new StandInServer.Failure(2, "no such category type: " + type);
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            if (category.get("parent").equals(parent)) {
                JsonObject item = new JsonObject();
                item.add("id", category.get("id"));
                item.add("title", category.get("title"));
                item.addProperty("haschild", hasChild(category.get("id")));
                found.add(item);
            }
        }
        return found;
    }

    private boolean hasChild(JsonElement id) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("parent").equals(id)) {
                return true;
            }
        }
        return false;
    }
}
