/*
 * Stand-in for the company's server, which can't be had here. It serves only the paths that
 * Network/ApiInterface names, on localhost, computing each reply from the request and from what it
 * stored before. Its seed data is stubs/resources/seed.json. Each area's endpoints are in a class
 * of their own beside this one (LoginApi, ...), registered in the constructor.
 * Run: java ... com.selnelin.cargoapp.stub.StubServer [port]   (see README.md)
 */
package com.selnelin.cargoapp.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** One endpoint: returns the reply's body (serialized with Gson) or a {@link Reply}. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A reply with a status other than 200. */
    public static class Reply {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public static class Request {
        public final String method;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] body;

        Request(String method, String rawQuery, byte[] body) {
            this.method = method;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(key), decode(value));
                }
            }
        }

        /** The query parameter, or "" when it was not sent. */
        public String q(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }

        public JsonObject json() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Everything the server knows: the seed data, and what the app stored since. */
    public final JsonObject db;

    public StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        LoginApi.register(this);
        FtApi.register(this);
        LrApi.register(this);
        DispatchApi.register(this);
        PrintApi.register(this);
        ReceivingApi.register(this);
        DeliveryApi.register(this);
        TrackingApi.register(this);
        PodApi.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").toLowerCase();
        Handler handler = routes.get(path);
        int status;
        Object body;
        if (handler == null) {
            status = 404;
            body = "No such endpoint: " + path;
        } else {
            try {
                Request request = new Request(exchange.getRequestMethod(),
                        exchange.getRequestURI().getRawQuery(), readAll(exchange.getRequestBody()));
                synchronized (db) {
                    body = handler.handle(request);
                }
                status = 200;
                if (body instanceof Reply) {
                    status = ((Reply) body).status;
                    body = ((Reply) body).body;
                }
            } catch (Exception e) {
                status = 400;
                body = e.toString();
            }
        }
        byte[] out = (body instanceof String && status != 200 ? (String) body : GSON.toJson(body))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The array under name in db, made empty the first time. */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of the table whose key holds value (compared as text, ignoring case), or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonElement row : table(table)) {
            JsonElement field = row.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equalsIgnoreCase(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public static String str(JsonObject row, String key) {
        JsonElement field = row.get(key);
        return field == null || field.isJsonNull() ? "" : field.getAsString();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        StubServer stub = new StubServer(port).start();
        System.out.println("Stub server listening on " + stub.baseUrl());
    }
}
