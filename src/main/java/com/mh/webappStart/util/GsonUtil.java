/*
 * An eager singleton around one Gson instance, which every answer is serialized with.
 */
package com.mh.webappStart.util;

import com.google.gson.Gson;

/** The one Gson the web-app plugins write their answers with. */
public class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();
    private final Gson gson = new Gson();

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        // Gson reads fields by reflection, so beans that have only setters, like VideoAndPicBean,
        // are still written out in full.
        return gson.toJson(object);
    }
}
