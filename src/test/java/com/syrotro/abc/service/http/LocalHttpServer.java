/*
 * Starts a JDK HttpServer on the loopback address and lets tests attach a handler per path through
 * chained on and answer calls. Port 0 lets the system pick a free port, and url builds full
 * addresses from the port actually bound. The reply helpers drain the request body, send the
 * status and length, and write the body, closing the response stream. close stops the server with
 * no delay, so tests should close it when done.
 */
package com.syrotro.abc.service.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Test helper: an HTTP server on 127.0.0.1 (a free port) whose paths answer as the test says. */
public final class LocalHttpServer implements AutoCloseable {

    /**
     * Same shape as the JDK handler interface; on adapts it with a method reference.
     */
    public interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    /** A bean the tests' answers bind to. */
    public static class Item {
        private String name;
        private int age;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

    private final HttpServer server;

    public LocalHttpServer() throws IOException {
        // Port 0 asks for any free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    public LocalHttpServer on(String path, Handler handler) {
        // HttpServer matches contexts by path prefix, so a handler registered on a path also
        // receives requests to longer paths below it.
        server.createContext(path, handler::handle);
        return this;
    }

    /** Answers every request on the path with the status and body (JSON unless it starts with '<'). */
    public LocalHttpServer answer(String path, int status, String body) {
        return on(path, ex -> reply(ex, status, body));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public static void reply(HttpExchange ex, int status, String body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", body.startsWith("<")
                ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
        reply(ex, status, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        // The request body is read to its end before answering, so the exchange and its connection
        // are left in a usable state.
        ex.getRequestBody().readAllBytes();
        // For HttpServer, -1 means no body follows, while 0 would mean a chunked body of any
        // length, so an empty body is sent as -1.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
