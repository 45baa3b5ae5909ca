/*
 * Loads a whole file into memory and returns it as Base64 text.
 */
package com.cj.webapp_Start.utils;

import com.cj.webapp_Start.plugin.Base64Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ImageBase64Converter {
    /** The file's bytes as Base64 (no line breaks); "" when it can't be read. */
    public static String encodeImageToBase64(String path) {
        try {
            // An empty file also gives "", so a caller cannot tell it apart from a read failure.
            return Base64Utils.encode(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException e) {
            return "";
        }
    }
}
