/*
 * Maps each source file path to a fixed file name in the app's temporary folder, named by an MD5
 * hex digest of the path with the original extension kept.
 */
package com.mh.webappStart.util;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/** Places picked files in the web app's temporary folder (cache/tmp), which the page reads as tmp:///. */
public class TempUtil {
    /** The temporary file for an absolute path: one name per source path, keeping its extension. */
    public static String getTempFilePathFromAbsoluteFilePath(String path) {
        File dir = new File(Utils.getApp().getCacheDir(), "tmp");
        int dot = path.lastIndexOf('.');
        // An extension is taken only if the last dot comes after the last slash: "/x/v.MP4" keeps
        // ".MP4" in its case, and "/a.b/video" gets none.
        String extension = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        // The digest is lowercased; the same path always maps to the same name, while two files
        // with the same name in different folders get different names.
        return new File(dir, EncryptUtils.encryptMD5ToString(path).toLowerCase() + extension).getAbsolutePath();
    }
}
