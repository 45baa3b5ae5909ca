/*
 * Maps the picker's two media kinds to wildcard MIME types. ofAll and ofVideo give the sets
 * Matisse.choose takes, and EnumSet iterates them in declaration order, IMAGE before VIDEO.
 */
package com.jalvivo.mh.webapp_extensions.matisse;

import java.util.EnumSet;
import java.util.Set;

/** The kinds of media the picker offers, by MIME type. */
public enum MimeType {
    IMAGE("image/*"),
    VIDEO("video/*");

    private final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(VIDEO);
    }
}
