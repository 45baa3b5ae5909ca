/*
 * Every method goes through one Gson shared by all threads, and paired names such as beanToJson
 * and objectToJson do the same thing. Reading null or empty text returns null.
 */
package com.cj.module_base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * JSON through one Gson: objects in maps come back as Maps and Lists, numbers as Double.
 */
public class GsonUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static String beanToJson(Object object) {
        return GSON.toJson(object);
    }

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    public static String mapToJson(Map<?, ?> map) {
        return GSON.toJson(map);
    }

    public static <T> T jsonToBean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T jsonToObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T toClass(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> List<T> jsonToBeanList(String json, Class<T> type) {
        // The element type is kept, so items come back as T rather than as maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    public static Map<String, Object> jsonToMap(String json) {
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
