/* Stand-in for the private utility library com.common.use (not served anywhere): only the members the app calls. */
package com.common.use.util;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    /** The app's own cache folder for media: external when mounted, else internal. */
    public static File getIndividualCacheDirectory(Context context) {
        File root = context.getExternalCacheDir();
        if (root == null) root = context.getCacheDir();
        File dir = new File(root, "video-cache");
        dir.mkdirs();
        return dir;
    }
}
