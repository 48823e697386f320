/*
 * The constructor loads the tables and then has each route class register its paths. start must
 * run before url, which reads the bound port. serve merges the query string and the form body into
 * one map, with body keys winning on duplicates, and looks the path up exactly. A handler's String
 * result goes out as HTML, a byte[] as octet-stream and anything else as JSON. Unrouted paths
 * containing /table/ or /classes/ get a Pages page, other paths get 404, and any exception gets
 * 500. table, find and reset lock the instance, which is the lock handlers take before writing.
 */
package com.xy.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the school's HTTP API, which can't be had here: a small server on 127.0.0.1 that
 * answers the app's form posts from the JSON tables in stubs/server/data (every *.json there, one
 * object of named arrays each) and keeps what the app writes in memory. Each area of the app adds
 * its endpoints in a class of its own, registered in the constructor. Not the school's server.
 */
public class SchoolApi {
    /** Answers one post; params holds the form fields, path the part after the host. */
    public interface Handler {
        Object handle(SchoolApi api, Map<String, String> params) throws Exception;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private final File dataDir;
    private HttpServer server;
    public final Gson gson = new GsonBuilder().serializeNulls().create();

    public SchoolApi(File dataDir) {
        this.dataDir = dataDir;
        reset();
        LoginRoutes.register(this);
        ProvostRoutes.register(this);
        MenuRoutes.register(this);
        WaiterRoutes.register(this);
        PrincipalRoutes.register(this);
        TeacherRoutes.register(this);
        BookRoutes.register(this);
    }

    /** Reloads every table from the data files, dropping what the app wrote. */
    public synchronized void reset() {
        tables.clear();
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IllegalStateException("no data in " + dataDir);
        Arrays.sort(files);
        for (File f : files) {
            try {
                JsonObject o = JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    tables.put(e.getKey(), e.getValue().getAsJsonArray());
                }
            } catch (IOException e) {
                throw new IllegalStateException(f + ": " + e);
            }
        }
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JsonArray());
    }

    /** The first row of a table whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) return row;
        }
        return null;
    }

    /** The signed-in account that the request's token names, or null. */
    public JsonObject account(Map<String, String> params) {
        String token = params.get("token");
        return token == null ? null : find("accounts", "token", token);
    }

    public JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "");
        o.add("result", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        return o;
    }

    public JsonObject error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public SchoolApi start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String type = "application/json; charset=utf-8";
        String body;
        byte[] raw = null;
        int code = 200;
        Handler h = routes.get(path);
        try {
            if (h != null) {
                Object r = h.handle(this, params);
                if (r instanceof byte[]) raw = (byte[]) r;
                body = r instanceof String ? (String) r : raw != null ? "" : gson.toJson(r);
                if (r instanceof String) type = "text/html; charset=utf-8";
                if (raw != null) type = "application/octet-stream";
            } else if (path.contains("/table/") || path.contains("/classes/")) {
                body = Pages.page(this, path, ex.getRequestURI().getRawQuery());
                type = "text/html; charset=utf-8";
            } else {
                code = 404;
                body = gson.toJson(error(404, "no such endpoint: " + path));
            }
        } catch (Exception e) {
            code = 500;
            body = gson.toJson(error(500, String.valueOf(e)));
        }
        byte[] bytes = raw != null ? raw : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** Starts the stand-in on 127.0.0.1 (port from the first argument, default 8808) until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8808;
        SchoolApi api = new SchoolApi(new File(System.getProperty("school.data", "stubs/server/data"))).start(port);
        System.out.println("school API stand-in at " + api.url());
    }
}
