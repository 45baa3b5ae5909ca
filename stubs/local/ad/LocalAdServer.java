/*
 * A plain stand-in for the ad SDK's ad server (an ad service that can't be had here) on
 * 127.0.0.1: pullAds answers the ads it holds (each with an image or video creative that it
 * serves itself, named as the ad's resource and in its media list), reportAdExposure and
 * reportAdClick are counted. The requests come encrypted for the real server; this one does not
 * read them. The SDK reaches it through the setting "informercial.base_url" (see ZjConfig).
 */
package local.ad;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalAdServer implements AutoCloseable {
    private final HttpServer server;
    private final List<String> ads = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> creatives = new ConcurrentHashMap<>();
    /** The ad-preference header of the last pull (the user's disliked ads and IP). */
    public volatile String lastAdPreference;
    /** Requests by path: pulls, exposures, clicks and creatives. */
    public final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    public LocalAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The SDK's base URL for this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Holds an ad whose creative (type 1 a picture, 2 a video) is served here; jumpUrl is where a
     * tap leads, skipSeconds both its skip and its reward countdown, adStyle the info-stream layout
     * ("1" to "6") it asks for.
     */
    public void addAd(String adId, int type, byte[] creative, String jumpUrl, int skipSeconds, String adStyle) {
        String path = "creative/" + adId;
        creatives.put("/" + path, creative);
        ads.add("{\"pullId\":\"pull-" + adId + "\",\"adId\":\"" + adId + "\",\"adTitle\":\"Ad " + adId + "\",\"adStyle\":\"" + adStyle + "\",\"adResourceUrl\":\"" + jumpUrl + "\","
                + "\"adResource\":\"" + baseUrl() + path + "\",\"adPullPlacementVO\":{\"adSpreadSize\":1,\"showConfigJson\":{\"skipTime\":" + skipSeconds + ",\"awardTime\":" + skipSeconds + "}},"
                + "\"mediaResourceList\":[{\"type\":" + type + ",\"url\":\"" + baseUrl() + path + "\"}]}");
    }

    public int hits(String path) {
        AtomicInteger count = hits.get(path);
        return count == null ? 0 : count.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        exchange.getRequestBody().readAllBytes();
        if (path.endsWith("/pullAds")) lastAdPreference = exchange.getRequestHeaders().getFirst("ad-preference");
        byte[] body = creatives.get(path);
        if (body == null) {
            String data = path.endsWith("/pullAds") ? "[" + String.join(",", ads) + "]" : "\"ok\"";
            body = ("{\"code\":\"0000\",\"message\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
