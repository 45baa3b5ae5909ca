/*
 * Gathers file work for downloads and danmaku. Downloaded playlists are rewritten so their segment
 * and key lines point at local file names. Page comments are grouped by episode and written as XML
 * into the danmu folder from FileUtil2.getCache(), where getDanMuFile() finds them for
 * BiliDanmukuParser. The storage size helpers read the data partition.
 */
package com.cj.module_base.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.cj.module_video_cache.cache.file.FileNameUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * File helpers for downloads, playlists and the danmaku files the player loads.
 */
public class FileUtil {
    private static final String DANMU_FOLDER = "danmu";

    public static boolean copyFile(String fromPath, String toPath) {
        File to = new File(toPath);
        // Missing parent folders are created first, so copying into a new folder works.
        if (to.getParentFile() != null) to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            // Any read or write error is logged and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    /** Free bytes of the storage that holds the app's data. */
    public static long getFreeSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /** Total bytes of the storage that holds the app's data. */
    public static long getTotalSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    public static String getVideoSecretFilePathByUrl(String url) {
        return FileNameUtil.getVideoSecretFilePathByUrl(url);
    }

    /**
     * Reads a downloaded playlist into buffer with every segment and key URI turned into the local
     * file name it was saved under (the last path part, without a query), so it plays offline.
     */
    public static void downLoadEndReadM3U8Buf(StringBuffer buffer, String m3u8Path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(m3u8Path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#EXT-X-KEY")) {
                    int start = line.indexOf("URI=\"");
                    // start + 5 skips the five characters of URI=" to reach the start of the
                    // address.
                    int end = start < 0 ? -1 : line.indexOf('"', start + 5);
                    if (end > 0) {
                        line = line.substring(0, start + 5) + localName(line.substring(start + 5, end)) + line.substring(end);
                    }
                } else if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    line = localName(line.trim());
                }
                // Each line is ended with '\n' whatever the file used.
                buffer.append(line).append('\n');
            }
        }
    }

    private static String localName(String uri) {
        int query = uri.indexOf('?');
        if (query >= 0) uri = uri.substring(0, query);
        // With no '/' lastIndexOf gives -1, so the whole name is kept.
        return uri.substring(uri.lastIndexOf('/') + 1);
    }

    public static void writeToBuffer(byte[] bytes, File file) throws IOException {
        // false means the file is overwritten, not appended to.
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(bytes);
        }
    }

    /** The danmaku file of an episode, or null while there is none. */
    public static File getDanMuFile(String episodeId) {
        File file = danMuFile(episodeId);
        return file.exists() ? file : null;
    }

    private static File danMuFile(String episodeId) {
        // A null or empty episode id maps to default.xml.
        return new File(FileUtil2.getCache(DANMU_FOLDER), (TextUtils.isEmpty(episodeId) ? "default" : episodeId) + ".xml");
    }

    /**
     * Writes the page's comments into one Bilibili-style danmaku file per episode:
     * {@code <d p="second,mode,size,color,sendTime,pool,userId,id">comments</d>}.
     */
    public static void saveDanMuFileToLocalPath(List<?> danMuData) {
        Map<String, StringBuilder> files = new LinkedHashMap<>();
        for (Object item : danMuData) {
            if (!(item instanceof Map)) continue;
            Map<?, ?> map = (Map<?, ?>) item;
            // A missing episodeId becomes "", so those comments land in default.xml.
            String episodeId = text(map.get("episodeId"));
            StringBuilder sb = files.get(episodeId);
            if (sb == null) files.put(episodeId, sb = new StringBuilder());
            // Mode 1, size 25 and pool 0 are fixed. Commas in the color become '|' so they do not
            // split the p attribute.
            sb.append("<d p=\"").append(number(map.get("sendTime"))).append(",1,25,")
                    .append(text(map.get("color")).replace(',', '|')).append(',')
                    .append(number(map.get("createTime"))).append(",0,")
                    .append(number(map.get("userId"))).append(',').append(number(map.get("id"))).append("\">")
                    .append(escape(text(map.get("comments")))).append("</d>\n");
        }
        for (Map.Entry<String, StringBuilder> entry : files.entrySet()) {
            // Each episode's file is replaced whole, not merged. A failed write is logged and the
            // other episodes are still written.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(danMuFile(entry.getKey())), StandardCharsets.UTF_8)) {
                writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<i>\n" + entry.getValue() + "</i>\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** A number as the page sends it (Gson makes them doubles); 0 when absent or not a number. */
    private static String number(Object value) {
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            // Whole values lose the fraction: 1.7E12 becomes 1700000000000, while 12.5 stays 12.5.
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        try {
            // Text such as "42" is parsed and formatted the same way; null or non-numeric text
            // gives "0".
            return number(Double.parseDouble(text(value)));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private static String escape(String s) {
        // & is replaced first so the entities added after it are not escaped again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
