/*
 * A small local replacement for the S3 service (which can't be had here) on 127.0.0.1, for the
 * upload plugin's "host" endpoint: it keeps each object PUT at /bucket/key (path style, the
 * SDK's aws-chunked bodies decoded) and answers as S3 does, with the body's MD5 as the ETag;
 * a multipart upload (initiate, a PUT per part, complete or abort) stores the parts joined in the
 * order that the complete request lists them. GET answers a stored object, anything else 404.
 */
package local.s3;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes each request by method and query: a PUT stores an object or an upload's part, POST with
 * "uploads" opens an upload, POST with its id joins the listed parts, DELETE with its id drops it,
 * and GET reads a stored object back.
 */
public class LocalS3Server implements AutoCloseable {
    private final HttpServer server;
    /** The stored objects by "bucket/key". */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** The parts of each multipart upload in progress, by upload id and part number. */
    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    public LocalS3Server() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        byte[] stored = objects.get(name);
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            query.put(pair.split("=", 2)[0], pair.contains("=") ? pair.split("=", 2)[1] : "");
        }
        Map<Integer, byte[]> parts = uploads.get(String.valueOf(query.get("uploadId")));
        String method = exchange.getRequestMethod();
        if (method.equals("PUT") && (parts != null || !query.containsKey("uploadId"))) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String encoding = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            if (encoding.contains("aws-chunked") || String.valueOf(exchange.getRequestHeaders().getFirst("x-amz-content-sha256")).startsWith("STREAMING-")) {
                // Chunk signatures are dropped without checking, where S3 verifies each one.
                body = unchunk(body);
            }
            if (parts != null) parts.put(Integer.parseInt(query.get("partNumber")), body);
            else objects.put(name, body);
            exchange.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            exchange.sendResponseHeaders(200, -1);
        } else if (method.equals("POST") && query.containsKey("uploads")) {
            String uploadId = UUID.randomUUID().toString();
            uploads.put(uploadId, new ConcurrentHashMap<>());
            xml(exchange, "InitiateMultipartUploadResult", bucketAndKey(name) + "<UploadId>" + uploadId + "</UploadId>");
        } else if (method.equals("POST") && parts != null) {
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            Matcher listed = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            while (listed.find()) joined.write(parts.get(Integer.parseInt(listed.group(1))));
            uploads.remove(query.get("uploadId"));
            objects.put(name, joined.toByteArray());
            // The ETag is the plain MD5 of the joined object, unlike S3, whose multipart ETag
            // digests the parts' digests and ends in "-" and the part count.
            xml(exchange, "CompleteMultipartUploadResult", "<Location>" + endpoint() + "/" + name + "</Location>" + bucketAndKey(name)
                    + "<ETag>\"" + md5(joined.toByteArray()) + "\"</ETag>");
        } else if (method.equals("DELETE") && parts != null) {
            uploads.remove(query.get("uploadId"));
            exchange.sendResponseHeaders(204, -1);
        } else if (exchange.getRequestMethod().equals("GET") && stored != null) {
            exchange.sendResponseHeaders(200, stored.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(stored);
            }
        } else {
            // HEAD, and DELETE of a stored object, get 404 here, where S3 answers them, and this
            // 404 carries no XML error body as S3's does.
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    private static String bucketAndKey(String name) {
        return "<Bucket>" + name.split("/", 2)[0] + "</Bucket><Key>" + name.split("/", 2)[1] + "</Key>";
    }

    private static void xml(HttpExchange exchange, String element, String content) throws IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + element + " xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">"
                + content + "</" + element + ">").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/xml");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** aws-chunked: "<hex size>;chunk-signature=...\r\n<data>\r\n" until a chunk of size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = indexOf(body, at);
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) break;
            data.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return data.toByteArray();
    }

    private static int indexOf(byte[] body, int from) {
        for (int i = from; i + 1 < body.length; i++) {
            if (body[i] == '\r' && body[i + 1] == '\n') return i;
        }
        return body.length;
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
