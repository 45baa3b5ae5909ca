/*
 * Works out the public pictures folder's path once, when the class initializes, and creates the
 * folder at that moment.
 */
package com.mh.webappStart.util;

import android.os.Environment;

import java.io.File;

/** Where the web app's saved pictures go. */
public class Constants {
    /** The device's shared pictures folder; made when it is first named. */
    public static final String GALLERY_PATH = gallery();

    private static String gallery() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored, so the path is returned even if the folder could not be
        // made.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
