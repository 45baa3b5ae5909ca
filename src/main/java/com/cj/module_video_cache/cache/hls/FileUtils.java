/*
 * Static helpers that read HLS playlists line by line into a StringBuffer, rewriting some lines on
 * the way, and write byte buffers back to files. The parse methods make segment and key URIs
 * relative or local. They pass the hosts, auth query strings and secret keys they strip to
 * HlsPlayConstant, so reading a playlist fills those registries as a side effect. readM3U8Buf and
 * downLoadEndReadM3U8Buf open a file and hand the matching parse method the file's parent
 * directory. The readToBuffer overloads prefix segment lines with a video id or a proxy URL.
 */
package com.cj.module_video_cache.cache.hls;

import android.text.TextUtils;
import android.util.Log;

import com.cj.module_video_cache.cache.entity.HlsPlayConstant;
import com.cj.module_video_cache.cache.server.ProxyCacheUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtils {
    /**
     * Holds a secret key string and its index, as read from #EXT-SECRET-KEY and
     * #EXT-SECRET-KEY-INDEX lines.
     */
    public static class CryptoKey {
        public String key;
        public int index;
    }
    /**
     * Copies the file line by line, ending each line with a tab and newline instead of the
     * platform separator. Decoding uses the platform default charset.
     */
    public static void readToBuffer(StringBuffer buff, String filePath) throws IOException {
        InputStream is = new FileInputStream(filePath);
        String line; // 用来保存每行读取的内容
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        line = reader.readLine(); // 读取第一行
        while (line != null) { // 如果 line 为空说明读完了
            buff.append(line); // 将读到的内容添加到 buffer 中
            buff.append("\t\n");
            line = reader.readLine(); // 读取下一行
        }
        reader.close();
        is.close();
    }
    public static void readAndAddKeyBuffer(StringBuffer buff, String filePath) throws IOException {
        /** 将M3U8文件中的#EXT-X-DISCONTINUITY-SEQUENCE 替换为加密key */
        InputStream is = new FileInputStream(filePath);
        String line; // 用来保存每行读取的内容
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        line = reader.readLine(); // 读取第一行
        // A #EXT-X-DISCONTINUITY-SEQUENCE line becomes the fixed key line, other
        // #EXT-X-DISCONTINUITY lines are dropped, and any media sequence line becomes sequence 1.
        // The sequence test must come first, because both tags share the shorter prefix.
        while (line != null) { // 如果 line 为空说明读完了
            String keyString = "#EXT-X-KEY:METHOD=AES-128,URI=\"gfyj.key\",IV=0xfcce9282d88edb580c6c27f0a856ea30";
            String meType = "#EXT-X-MEDIA-SEQUENCE:1";
            if (line != null && line.trim().startsWith("#EXT-X-DISCONTINUITY-SEQUENCE")){
                buff.append(new String(keyString.getBytes("UTF-8"), "UTF-8"));
                buff.append(System.getProperty("line.separator")); // 添加换行符
                Log.i("TTT","add Key");
            }else if (line != null && line.trim().startsWith("#EXT-X-DISCONTINUITY")){
                // 丢弃 #EXT-X-DISCONTINUITY 行
            }else if (line != null && line.trim().startsWith("#EXT-X-MEDIA-SEQUENCE")){
                buff.append(new String(meType.getBytes("UTF-8"), "UTF-8"));
                buff.append(System.getProperty("line.separator"));
                Log.i("TTT","addKey line");
            }else {
                buff.append(line); // 将读到的内容添加到 buffer 中
                buff.append(System.getProperty("line.separator"));
            }
            line = reader.readLine(); // 读取下一行
        }
        reader.close();
        is.close();
    }

    public static CryptoKey readAndAddUrlBuffer(StringBuffer buff, String filePath, String s) throws IOException {
        /** 读取M3U8文件内容，并提取 #EXT-SECRET-KEY 和 #EXT-SECRET-KEY-INDEX */
        InputStream is = new FileInputStream(filePath);
        String line; // 用来保存每行读取的内容
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        line = reader.readLine(); // 读取第一行
        CryptoKey key = null;
        int index = -1;
        String key1 = "";
        // Segment lines are copied unchanged. Other lines are copied too, after being checked for
        // the secret key and its index. A non-numeric index throws NumberFormatException.
        while (line != null) { // 如果 line 为空说明读完了
            if (line != null && line.trim().toLowerCase().endsWith(".ts")){
                buff.append(line);
                buff.append(System.getProperty("line.separator")); // 添加换行符
            }else {
                if (line.startsWith("#EXT-SECRET-KEY:")) {
                    // 16 is the length of "#EXT-SECRET-KEY:", so the rest of the line is the key.
                    // An index line never matches here, because a hyphen follows KEY, not a colon.
                    // Its 22-character prefix is handled below.
                    key1 = line.substring(16);
                } else if (line.startsWith("#EXT-SECRET-KEY-INDEX:")) {
                    index = Integer.parseInt(line.substring(22));
                }

                buff.append(line); // 将读到的内容添加到 buffer 中
                buff.append(System.getProperty("line.separator"));
            }
            line = reader.readLine(); // 读取下一行
        }
        reader.close();
        is.close();
        // A CryptoKey is returned only when an index line was seen, so a key line alone yields
        // null.
        if (index >= 0) {
            key = new CryptoKey();
            key.key = key1;
            key.index = index;
        }

        return key;
    }

    /**
     * The playlist's own directory is passed as the path argument.
     */
    public static void readM3U8Buf(StringBuffer buff, String filePath) throws IOException{
        InputStream is = new FileInputStream(filePath);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        parseM3U8Buf(reader, buff, new File(filePath).getParentFile().getAbsolutePath());
        reader.close();
        is.close();
    }

    public static void downLoadEndReadM3U8Buf(StringBuffer buff, String filePath) throws IOException{
        InputStream is = new FileInputStream(filePath);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        downLoadEndParseM3U8Buf(reader, buff, new File(filePath).getParentFile().getAbsolutePath());
        reader.close();
        is.close();
    }
    /**
     * Parses bytes in memory, decoded with the platform default charset, passing an empty path.
     */
    public static void readM3U8Buf(StringBuffer buff, byte[] buf) throws IOException{
        ByteArrayInputStream is = new ByteArrayInputStream(buf);
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(isr);
        parseM3U8Buf(reader, buff, "");
        reader.close();
    }

    public static void downLoadEndParseM3U8Buf(BufferedReader reader, StringBuffer buff, String path) throws IOException{
        String line = reader.readLine(); // 读取第一行
        while (line != null) {
            if (line != null && line.trim().toLowerCase().endsWith(".ts")) {
                if (line.startsWith("http://") && line.endsWith(".ts") && !TextUtils.isEmpty(path)){//替换http为本地地址
                    line = line.contains(".json") ? path + line.substring(line.indexOf(".json") + 5) : path + line.substring(line.indexOf(".mp4") + 4);
                }
                buff.append(line);//添加ts文件
                buff.append(System.getProperty("line.separator")); // 添加换行符
            } else if (line != null && line.trim().toUpperCase().startsWith("#EXTINF") ) {
                buff.append(line);
                buff.append(System.getProperty("line.separator")); // 添加换行符
            }else{
                if (line.startsWith("#EXT-X-KEY:METHOD=AES-128,URI=")){
                    String keyName = line.substring(0, line.indexOf("URI=")+5)+path;
                    line = keyName + (line.contains(".json") ? line.substring(line.indexOf(".json") + 5) : line.substring(line.indexOf(".mp4") + 4));
                    buff.append(line); // 添加keyUrl
                    buff.append(System.getProperty("line.separator")); // 添加换行符
                }else{
                    // Key and index lines are still written to the output, and their values are
                    // also stored in HlsPlayConstant.
                    if (line.startsWith("#EXT-SECRET-KEY:")) {
                        String k = line.substring(16);
                        HlsPlayConstant.putHlsKey(k);
                    } else if (line.startsWith("#EXT-SECRET-KEY-INDEX:")) {
                        int index = Integer.parseInt(line.substring(22));
                        HlsPlayConstant.putHlsKeyIdx(index);
                    }
                    buff.append(line); // 将读到的内容添加到 buffer 中
                    buff.append(System.getProperty("line.separator"));
                }
            }
            line = reader.readLine(); // 读取下一行
        }
    }

    public static void parseM3U8Buf(BufferedReader reader, StringBuffer buff, String path) throws IOException{
        String line = reader.readLine(); // 读取第一行
        while (line != null) { // 如果 line 为空说明读完了

            if (line != null && line.trim().toLowerCase().endsWith(".ts")) {
                if (line.startsWith("http://")){
                    //记录ts对应的HTTP地址
                    String ts = line.substring(line.lastIndexOf("/"));
                    String url = line.substring(0, line.lastIndexOf("/"));
                    HlsPlayConstant.putTsAndKeyHost(ts, url);
                    line = line.substring(line.lastIndexOf("/"));//只保留最后一个"/"之后的部分
                }
                buff.append(line); // 将读到的内容添加到 buffer 中
                buff.append(System.getProperty("line.separator")); // 添加换行符
            } else if (line.contains(".ts") && line.contains("auth_key")) {
                buff.append(line.substring(0, line.lastIndexOf("?")));
                buff.append(System.getProperty("line.separator")); // 添加换行符
                HlsPlayConstant.putTsAndAuthkey(line.substring(0, line.lastIndexOf("?")), line.substring(line.lastIndexOf("?")));
            } else if (line != null && line.trim().toUpperCase().startsWith("#EXTINF")) {

                buff.append(line); // 将读到的内容添加到 buffer 中
                buff.append(System.getProperty("line.separator")); // 添加换行符
            } else {
                if (line.startsWith("#EXT-X-KEY:METHOD=AES-128,URI=")) {
                    // uriEnd is the closing quote after the URI value. So mTsKey is the bare URI,
                    // and line.substring(uriEnd) keeps the quote and any later attributes when the
                    // line is rebuilt.
                    int uriEnd = line.indexOf("\"", line.indexOf("URI=") + 5);
                    String mTsKey = line.substring(line.indexOf("URI=") + 5, uriEnd);
                    //key为完整HTTP地址时，记录地址并改为相对路径
                    if (mTsKey.startsWith("http://")){
                        String ts = mTsKey.substring(mTsKey.lastIndexOf("/"));
                        String url = mTsKey.substring(0, mTsKey.lastIndexOf("/"));
                        HlsPlayConstant.putTsAndKeyHost(ts, url);
                        HlsPlayConstant.putHlsKey(mTsKey.substring(mTsKey.lastIndexOf("/")));
                        line = "#EXT-X-KEY:METHOD=AES-128,URI=\""+mTsKey.substring(mTsKey.lastIndexOf("/"))+line.substring(uriEnd);
                    }
                    //针对URI包含auth_key参数的情况
                    if (mTsKey.contains("encryption.key") && mTsKey.contains("auth_key")) {
                        buff.append("#EXT-X-KEY:METHOD=AES-128,URI=\"" + mTsKey.substring(0, mTsKey.lastIndexOf("?")) + "\"");
                        HlsPlayConstant.putTsAndAuthkey(mTsKey.substring(0, mTsKey.lastIndexOf("?")), mTsKey.substring(mTsKey.lastIndexOf("?")));
                        HlsPlayConstant.putHlsKey(mTsKey.substring(0,mTsKey.lastIndexOf("?")));
                    } else {
                        buff.append(line);
                    }
                    buff.append(System.getProperty("line.separator")); // 添加换行符
                } else {
                    if (line.startsWith("#EXT-SECRET-KEY:")) {
                        String k = line.substring(16);
                        HlsPlayConstant.putHlsKey(k);
                    } else if (line.startsWith("#EXT-SECRET-KEY-INDEX:")) {
                        int index = Integer.parseInt(line.substring(22));
                        HlsPlayConstant.putHlsKeyIdx(index);
                    }
                    buff.append(line); // 将读到的内容添加到 buffer 中
                    buff.append(System.getProperty("line.separator"));
                }
            }
            line = reader.readLine(); // 读取下一行
        }

        HlsPlayConstant.getHlsKey();
    }

    /**
     * Zero-pads to nine characters, so 42 gives 000000042. Longer numbers print in full.
     */
    public static String digital2Str(int id){
        // 如果不够九位，前面补0:
        return String.format("%09d",id);
    }

    public static void readToBuffer(StringBuffer buff, String filePath, String videoid) throws IOException {
        InputStream is = new FileInputStream(filePath);
        String line; // 用来保存每行读取的内容
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        line = reader.readLine(); // 读取第一行
        while (line != null) { // 如果 line 为空说明读完了
            // Any line ending in "ts", tags included, gets the video id directory in front, so
            // seg1.ts with id v1 becomes v1/seg1.ts. Each line ends with a bare newline.
            if (line.toLowerCase().endsWith("ts")) {
                buff.append(videoid + "/" + line); // ts 行前加上 videoid 目录
            } else {
                buff.append(line); // 将读到的内容添加到 buffer 中
            }
            buff.append("\n"); // 添加换行符
            line = reader.readLine(); // 读取下一行
        }
        reader.close();
        is.close();
    }

    public static void writeToBuffer(byte[] buff) throws IOException {
        // The target file is fixed, whatever the caller passes. The stream is flushed and
        // closed.
        File f = new File("/storage/emulated/0/Android/data/com.example.gsyvideoplayer/cache/video-cache/xxx.m3u8");
        if (!f.exists()){
            f.createNewFile();
        }
        OutputStream os = new FileOutputStream(f.getAbsoluteFile());
        os.write(buff, 0, buff.length);
        os.flush();
        os.close();
    }

    /**
     * Replaces localFile completely. The stream is flushed and closed.
     */
    public static void writeToBuffer(byte[] buff, File localFile) throws IOException {
        File f = localFile;
        if (f.exists()){
            f.delete();
        }
        f.createNewFile();
        OutputStream os = new FileOutputStream(f.getAbsoluteFile());
        os.write(buff, 0, buff.length);
        os.flush();
        os.close();
    }

    public static void readToBuffer(StringBuffer buff, String filePath, String videoid, String host, int port) throws IOException {
        InputStream is = new FileInputStream(filePath);
        String line; // 用来保存每行读取的内容
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        line = reader.readLine(); // 读取第一行
        while (line != null) { // 如果 line 为空说明读完了
            if (line.toLowerCase().endsWith("ts")) {
                // ts 行改写为本地代理地址
                String fileFullPath = appendToProxyUrl(videoid + "/" + line, host, port);
                buff.append(fileFullPath); // 将读到的内容添加到 buffer 中
            } else {
                buff.append(line); // 将读到的内容添加到 buffer 中
            }
            buff.append("\n"); // 添加换行符
            line = reader.readLine(); // 读取下一行
        }
        reader.close();
        is.close();
    }

    private static String appendToProxyUrl(String url, String proxyHost, int proxyPort) {
        // Locale.US keeps the port in ASCII digits whatever the device locale is.
        return String.format(Locale.US, "http://%s:%d/%s", proxyHost, proxyPort, ProxyCacheUtils.encode(url));
    }

    /**
     * readToBuffer ends each line with a tab and newline, so the returned text has a tab before
     * every line break.
     */
    public static String readFile(String filePath) throws IOException {
        StringBuffer buf = new StringBuffer();
        readToBuffer(buf, filePath);
        return buf.toString();
    }
}
