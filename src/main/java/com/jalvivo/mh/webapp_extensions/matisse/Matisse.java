/*
 * Builds a request to the system document picker for a fragment, then turns the picker's answer
 * back into file paths. from wraps the fragment, and choose fixes the MIME types in a
 * SelectionCreator whose setters adjust the request. forResult then fires the intent. The answer
 * comes to the fragment's onActivityResult under the request code, and that Intent is what
 * obtainPathResult reads. The only setters that keep anything are maxSelectable, which decides
 * whether several picks are allowed, and imageEngine, which replaces the process-wide engine in
 * SelectionSpec.
 */
package com.jalvivo.mh.webapp_extensions.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.UriUtils;
import com.jalvivo.mh.webapp_extensions.matisse.engine.ImageEngine;
import com.jalvivo.mh.webapp_extensions.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The media picker: Matisse.from(fragment).choose(types)...forResult(code) opens the system's
 * document picker for those types, and obtainPathResult reads the picked files' paths from its
 * result.
 */
public final class Matisse {
    private final Fragment fragment;

    private Matisse(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(fragment, mimeTypes);
    }

    /** The paths of the picked files; content the system hands over is copied to a readable file. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        // A cancelled or empty result gives an empty list, never null.
        if (data == null) return paths;
        List<Uri> uris = new ArrayList<>();
        // A multi-pick result lists every URI in ClipData, while a single pick may come only as
        // getData, so ClipData is checked first and getData is the fallback.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) uris.add(clipData.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            File file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : UriUtils.uri2File(uri);
            if (file != null) paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    public static final class SelectionCreator {
        private final Fragment fragment;
        private final Set<MimeType> mimeTypes;
        private int maxSelectable = 1;

        SelectionCreator(Fragment fragment, Set<MimeType> mimeTypes) {
            this.fragment = fragment;
            this.mimeTypes = mimeTypes;
        }

        public SelectionCreator capture(boolean enable) {
            return this;
        }

        public SelectionCreator showSingleMediaType(boolean singleType) {
            return this;
        }

        public SelectionCreator isChooseVideoAndPic(boolean videoAndPic) {
            return this;
        }

        public SelectionCreator maxDuration(int seconds) {
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            this.maxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine imageEngine) {
            // Sets the engine on the process-wide SelectionSpec, so every later user of
            // SelectionSpec loads with it, not just this picker.
            SelectionSpec.getInstance().imageEngine = imageEngine;
            return this;
        }

        /** Opens the picker; the result comes to the fragment under requestCode. */
        public void forResult(int requestCode, String captureDir) {
            // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) types[i++] = type.getMimeType();
            intent.setType(types.length == 1 ? types[0] : "*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            // Multiple selection is asked for only when maxSelectable is above 1; the default of 1
            // keeps it off.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            // Started from the fragment, so the answer reaches that fragment's onActivityResult
            // with this requestCode.
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
