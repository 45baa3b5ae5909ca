/*
 * Derives a bare name from a media path.
 */
package com.cj.webapp_Start.utils;

import java.io.File;

public class FileUtils {
    /** A file's name without its folder and extension: "/a/b/clip.mov" gives "clip". */
    public static String getVideoOrImageName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole, so ".nomedia" stays ".nomedia", while
        // "a.b.mp4" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
