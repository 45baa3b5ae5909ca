/*
 * The one file-copy helper, used when a picked file is placed in the temporary folder.
 */
package com.mh.webappStart.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File helpers of the media picker. */
public class ImgUtils {
    /** Copies src to dst, making dst's folder and replacing a file that is there. */
    public static void copyFile(String src, String dst) throws IOException {
        File target = new File(dst);
        File parent = target.getParentFile();
        // A bare file name has no parent folder. The result of mkdirs is ignored, so a folder that
        // could not be made makes Files.copy throw.
        if (parent != null) parent.mkdirs();
        // REPLACE_EXISTING lets a second copy to the same target, such as the same picked file
        // again, overwrite the first copy.
        Files.copy(new File(src).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
