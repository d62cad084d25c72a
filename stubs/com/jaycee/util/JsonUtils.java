package com.jaycee.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stand-in for the utility library's JsonUtils: JSON text and trees to objects over Gson.
 * Text that is not JSON, or a tree of another shape, gives null.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromTree(JsonElement tree, Class<T> type) {
        try {
            return gson.fromJson(tree, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T parseObject(JsonElement tree, Class<T> type) {
        return fromTree(tree, type);
    }

    /** The elements of a JSON array as objects of the given type; null for anything else. */
    public static <T> List<T> parseList(JsonElement tree, Class<T> type) {
        if (tree == null || !tree.isJsonArray()) {
            return null;
        }
        try {
            return gson.fromJson(tree, TypeToken.getParameterized(List.class, type).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The named string member of a JSON object; null where there is none. */
    public static String getString(JsonElement tree, String name) {
        if (tree == null || !tree.isJsonObject()) {
            return null;
        }
        JsonElement member = tree.getAsJsonObject().get(name);
        return member == null || member.isJsonNull() ? null : member.getAsString();
    }

    public static String getString(String json, String name) {
        try {
            return getString(JsonParser.parseString(json), name);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
