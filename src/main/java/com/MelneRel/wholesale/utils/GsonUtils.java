/*
 * Gives the app one shared Gson instance through static helpers.
 */
package com.MelneRel.wholesale.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * The app's one Gson instance.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clzz) {
        return GSON.fromJson(json, clzz);
    }

    /**
     * Takes a Type, so generic targets such as lists of beans keep their element type.
     */
    public static <T> T fromJson(JsonReader reader, Type type) {
        return GSON.fromJson(reader, type);
    }
}
