/*
 * Binds a loopback server socket on a free port and serves each connection on a cached thread
 * pool. A request path is the url-encoded source. serve() decodes it and sends .m3u8 playlists
 * through servePlaylist, which rewrites segment and key lines into proxy urls. Everything else
 * comes from the cache file, or through fetchToCache, which tees the upstream body to the player
 * and to a temporary file that is renamed into place once complete. Listeners registered per
 * source url get progress and failure callbacks along these paths.
 */
package com.cj.module_video_cache.cache.server;

import android.content.Context;
import android.net.Uri;

import com.cj.module_video_cache.cache.file.FileNameUtil;
import com.cj.module_video_cache.cache.headers.EmptyHeadersInjector;
import com.cj.module_video_cache.cache.headers.HeaderInjector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A local HTTP proxy that caches what it serves. A player asks for {@link #getProxyUrl(String)}
 * ("http://127.0.0.1:port/" + the encoded source url); the first request streams the source to the
 * player while writing it under config.cacheRoot, later ones are answered from that file. An HLS
 * playlist is handed on with its segment and key URIs turned into proxy URLs, so they are cached
 * the same way.
 */
public class HttpProxyCacheServer {
    private static final String PROXY_HOST = "127.0.0.1";
    /**
     * Static and set by each constructor, so appendToProxyUrl always points at the proxy built
     * last; the value is 0 until one is built.
     */
    private static volatile int proxyPort;

    public final Config config;
    private final ServerSocket serverSocket;
    /**
     * One thread per live connection, reused when idle; a long download holds its thread until the
     * download ends.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Keyed by the decoded source url, which is the string serve() looks up, so listeners must
     * register with the original url, not the proxy url.
     */
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Read on worker threads, hence volatile.
     */
    private volatile boolean checkCache = true;

    private HttpProxyCacheServer(Config config) {
        this.config = config;
        try {
            serverSocket = new ServerSocket(0, 16, InetAddress.getByName(PROXY_HOST));
        } catch (IOException e) {
            throw new IllegalStateException("the proxy could not start", e);
        }
        proxyPort = serverSocket.getLocalPort();
        Thread accept = new Thread(this::acceptLoop, "proxy-cache-server");
        // A daemon thread, so the accept loop never keeps the process alive on its own.
        accept.setDaemon(true);
        accept.start();
    }

    /** The proxy url of a source, at the running proxy. */
    public static String appendToProxyUrl(String url) {
        return String.format(Locale.US, "http://%s:%d/%s", PROXY_HOST, proxyPort, ProxyCacheUtils.encode(url));
    }

    public String getProxyUrl(String url) {
        return appendToProxyUrl(url);
    }

    /** The file a source is cached in. */
    public File getCacheFile(String url) {
        // Named by FileNameUtil.computeMD5 of the full url plus extension(url), so the same url
        // always maps to the same file, and a different query string gives a different name.
        return new File(config.cacheRoot, FileNameUtil.computeMD5(url) + extension(url));
    }

    public void registerCacheListener(CacheListener listener, String url) {
        // Each url gets a copy-on-write list, so the notify loops can iterate while listeners are
        // added or removed; a listener already in the list is not added twice.
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public void unregisterCacheListener(CacheListener listener) {
        // Removes the listener from every url's list; lists left empty stay in the map.
        for (List<CacheListener> list : listeners.values()) list.remove(listener);
    }

    /** With the check off, a cached copy is not used and the source is fetched again. */
    public void setCheckCache(boolean checkCache) {
        this.checkCache = checkCache;
    }

    /** Forgets the listeners of every source. */
    public void clearMemCache() {
        // Only the registered listeners are dropped; cached files on disk are untouched.
        listeners.clear();
    }

    private void acceptLoop() {
        // Runs until the socket closes; any accept failure ends the loop, and no further requests
        // are served.
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                // Each connection is handed off, so a long download does not hold up accepting the
                // next request.
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        String url = null;
        // try-with-resources closes the socket after every response, which matches the Connection:
        // close header that writeHead sends.
        try (Socket s = socket) {
            // ISO-8859-1 maps every byte to one char, so reading the header lines never fails on
            // decoding.
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) return;
            long rangeStart = 0;
            // Reads headers up to the blank line. Only the Range start is used; the index 13 is
            // the length of "range: bytes=". Example: bytes=1000- gives rangeStart 1000, while
            // bytes=-500 leaves it 0.
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("range: bytes=")) {
                    String start = line.substring(13, line.indexOf('-', 13));
                    if (!start.isEmpty()) rangeStart = Long.parseLong(start.trim());
                }
            }
            // The request target /<encoded url> loses its leading slash and is decoded back into
            // the source url.
            String path = requestLine.split(" ")[1].substring(1);
            url = ProxyCacheUtils.decode(path);
            OutputStream out = s.getOutputStream();
            if (isPlaylist(url)) {
                servePlaylist(url, out);
            } else {
                File cacheFile = getCacheFile(url);
                // With checking off, every request fetches again and replaces the cache file;
                // otherwise an existing file is served, with range support.
                if (!checkCache || !cacheFile.exists()) fetchToCache(url, cacheFile, out);
                else serveFile(cacheFile, url, out, rangeStart);
            }
        } catch (IOException e) {
            // Any I/O failure is reported to the url's listeners, but only once the url has been
            // parsed.
            if (url != null) notifyWrong(url);
        }
    }

    /** Streams the source to the player while writing it to the cache; the file counts once whole. */
    private void fetchToCache(String url, File cacheFile, OutputStream out) throws IOException {
        HttpURLConnection connection = open(url);
        // An upstream status of 400 or more becomes a 502 with Content-Length 0 for the player.
        int code = connection.getResponseCode();
        if (code >= 400) {
            writeHead(out, 502, "Bad Gateway", 0, -1, -1, null);
            notifyWrong(url);
            return;
        }
        // This is -1 when upstream sends no length. The player then gets no Content-Length, and
        // progress stays at 0 until the final 100.
        long length = connection.getContentLengthLong();
        String mime = connection.getContentType();
        // a first request is answered whole, whatever range it asked for
        writeHead(out, 200, "OK", 0, length, length, mime);
        cacheFile.getParentFile().mkdirs();
        // The body goes to a unique temporary file beside the cache file, so the exists() check in
        // serve() only sees files that are complete.
        File partial = File.createTempFile(cacheFile.getName(), ".download", cacheFile.getParentFile());
        long done = 0;
        int lastPercent = -1;
        // If the player disconnects, the download still finishes into the cache; only the writes
        // to the player stop.
        boolean clientOpen = true;
        try (InputStream in = connection.getInputStream(); OutputStream file = new FileOutputStream(partial)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                file.write(buffer, 0, n);
                done += n;
                if (clientOpen) {
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException closedByPlayer) {
                        clientOpen = false;
                    }
                }
                // Whole-percent progress, reported only when it changes. Example: with length
                // 1,000,000, done 16,384 gives 1 and the next chunk, at 32,768, gives 3, so 2 is
                // never reported.
                int percent = length > 0 ? (int) (done * 100 / length) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    // While downloading, listeners are given the partial file; the final file is
                    // passed only after the rename.
                    notifyAvailable(partial, url, percent);
                }
            }
        } catch (IOException e) {
            partial.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        // An unknown length counts as complete when the stream ends. A known length must match
        // exactly, or the partial file is dropped and listeners are told of the failure.
        if (length < 0 || done == length) {
            // Listeners get 100 only once the file exists under its final name.
            if (partial.renameTo(cacheFile)) notifyAvailable(cacheFile, url, 100);
        } else {
            partial.delete();
            notifyWrong(url);
        }
        if (clientOpen) out.flush();
    }

    private void serveFile(File file, String url, OutputStream out, long rangeStart) throws IOException {
        long length = file.length();
        // A start inside the file gets 206 with the remaining bytes; a start of 0, or at or past
        // the end, gets the whole file as 200.
        if (rangeStart > 0 && rangeStart < length) {
            writeHead(out, 206, "Partial Content", rangeStart, length - rangeStart, length, null);
        } else {
            rangeStart = 0;
            writeHead(out, 200, "OK", 0, length, length, null);
        }
        try (InputStream in = new FileInputStream(file)) {
            // skip can stop short, so the loop below repeats it until rangeStart bytes have been
            // passed.
            long skipped = 0;
            while (skipped < rangeStart) skipped += in.skip(rangeStart - skipped);
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
        out.flush();
        // A cached file is complete, so serving it reports 100 right away.
        notifyAvailable(file, url, 100);
    }

    /** Hands the playlist on with every segment and key URI made absolute and sent through the proxy. */
    private void servePlaylist(String url, OutputStream out) throws IOException {
        File cacheFile = getCacheFile(url);
        String text;
        // The cached copy keeps the original text, and the rewrite below runs on every request, so
        // the proxy port in the output is always the current one.
        if (checkCache && cacheFile.exists()) {
            text = readAll(new FileInputStream(cacheFile));
        } else {
            HttpURLConnection connection = open(url);
            if (connection.getResponseCode() >= 400) {
                writeHead(out, 502, "Bad Gateway", 0, 0, -1, null);
                notifyWrong(url);
                return;
            }
            text = readAll(connection.getInputStream());
            cacheFile.getParentFile().mkdirs();
            try (OutputStream file = new FileOutputStream(cacheFile)) {
                // Stored as fetched, before any rewriting.
                file.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
        StringBuilder rewritten = new StringBuilder();
        URI base = URI.create(url);
        for (String line : text.split("\r?\n")) {
            // Only the quoted URI attribute of an EXT-X-KEY tag is replaced, and start points just
            // past its opening quote; other attributes such as METHOD stay as they were.
            if (line.startsWith("#EXT-X-KEY") && line.contains("URI=\"")) {
                int start = line.indexOf("URI=\"") + 5, end = line.indexOf('"', start);
                line = line.substring(0, start) + appendToProxyUrl(base.resolve(line.substring(start, end)).toString()) + line.substring(end);
            } else if (!line.startsWith("#") && !line.trim().isEmpty()) {
                line = appendToProxyUrl(base.resolve(line.trim()).toString());
            }
            rewritten.append(line).append('\n');
        }
        byte[] body = rewritten.toString().getBytes(StandardCharsets.UTF_8);
        // The length is the byte count of the UTF-8 body, not its char count.
        writeHead(out, 200, "OK", 0, body.length, body.length, "application/vnd.apple.mpegurl");
        out.write(body);
        out.flush();
        notifyAvailable(cacheFile, url, 100);
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read timeouts of 15 seconds each; a stalled read throws an IOException,
        // which serve() reports to listeners.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // Extra request headers come from config.headerInjector per url; null adds none.
        Map<String, String> headers = config.headerInjector.addHeaders(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return connection;
    }

    /**
     * offset and total are used only for a 206. A negative length leaves Content-Length out, and
     * with Connection: close the player reads until the stream ends.
     */
    private static void writeHead(OutputStream out, int code, String reason, long offset, long length, long total, String mime) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(reason).append("\r\n")
                .append("Accept-Ranges: bytes\r\nConnection: close\r\n");
        if (mime != null) head.append("Content-Type: ").append(mime).append("\r\n");
        if (length >= 0) head.append("Content-Length: ").append(length).append("\r\n");
        // Example: offset 1000 and total 5000 give Content-Range: bytes 1000-4999/5000.
        if (code == 206) head.append("Content-Range: bytes ").append(offset).append('-').append(total - 1).append('/').append(total).append("\r\n");
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String readAll(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }

    private static boolean isPlaylist(String url) {
        String path = Uri.parse(url).getPath();
        // Decided by the url path alone, ignoring the query and letter case; for example,
        // /v/index.M3U8?t=1 counts as a playlist.
        return path != null && path.toLowerCase(Locale.US).endsWith(".m3u8");
    }

    private static String extension(String url) {
        String path = Uri.parse(url).getPath();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // Keeps the dot and up to five characters after it; no dot, or a longer tail, gives an
        // empty string. Example: /v/a.mp4 gives .mp4, while /v/a.verylong gives nothing.
        return dot < 0 || path.length() - dot > 6 ? "" : path.substring(dot);
    }

    private void notifyAvailable(File file, String url, int percent) {
        // Listener callbacks run on the proxy worker thread that is serving the request.
        List<CacheListener> list = listeners.get(url);
        if (list != null) for (CacheListener listener : list) listener.onCacheAvailable(file, url, percent);
    }

    private void notifyWrong(String url) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) for (CacheListener listener : list) listener.onFileLoadIsWrong();
    }

    /** Where the proxy caches and which headers it adds to its requests. */
    public static class Config {
        public File cacheRoot;
        public HeaderInjector headerInjector;

        Config(File cacheRoot, HeaderInjector headerInjector) {
            this.cacheRoot = cacheRoot;
            this.headerInjector = headerInjector;
        }
    }

    public static class Builder {
        private final Context context;
        private HeaderInjector headerInjector = new EmptyHeadersInjector();

        public Builder(Context context) {
            // Keeps only the application context, so the builder never holds an activity.
            this.context = context.getApplicationContext();
        }

        public Builder headerInjector(HeaderInjector headerInjector) {
            this.headerInjector = headerInjector;
            return this;
        }

        /** A proxy caching in the app's video cache folder. */
        public HttpProxyCacheServer build() {
            // Falls back to the internal cache folder when getExternalCacheDir returns null, which
            // it does when external storage is unavailable.
            File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            return build(new File(root, "video-cache").getAbsolutePath());
        }

        public HttpProxyCacheServer build(String cachePath) {
            // Each build opens a new socket and accept thread and moves the static port over to
            // it.
            return new HttpProxyCacheServer(new Config(new File(cachePath), headerInjector));
        }
    }
}
