/*
 * Serves fixed byte bodies over HTTP on a free loopback port, answering 404 for any path without
 * one. Each request is counted first and then, if its path is held, waits on that path's latch
 * until release, close or 30 s. Requests are handled on a cached thread pool, so a held request
 * does not stop others from being answered.
 */
package com.cj.module_video_download;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** A file server on 127.0.0.1 for tests: bodies by path, 404 for the rest, hits counted, a path's answers held back on demand. */
public class LocalHttpServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    public final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final Map<String, java.util.concurrent.CountDownLatch> held = new ConcurrentHashMap<>();

    public LocalHttpServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back; backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Counted before the hold check, so a test can see that a held request has arrived
            // while it still waits.
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            java.util.concurrent.CountDownLatch gate = held.get(path);
            if (gate != null) try {
                // The wait ends after at most 30 s, and the body is then sent anyway; an interrupt
                // also ends it.
                gate.await(30, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] body = bodies.get(path);
            // A length of -1 sends 404 with no body; a 200 declares the exact body length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            exchange.close();
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public void put(String path, byte[] body) {
        bodies.put(path, body);
    }

    /** Keeps requests for path waiting until release. */
    public void hold(String path) {
        held.put(path, new java.util.concurrent.CountDownLatch(1));
    }

    public void release(String path) {
        // A hold must come first for this path, or remove answers null and countDown throws.
        held.remove(path).countDown();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    @Override
    public void close() {
        // Opens every gate still held so waiting handler threads finish, then stops the server
        // without delay.
        for (java.util.concurrent.CountDownLatch gate : held.values()) gate.countDown();
        server.stop(0);
    }
}
