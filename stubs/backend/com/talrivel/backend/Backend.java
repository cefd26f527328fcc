package com.talrivel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talrivel.utils.Address;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The replacement backend. The app's own server can't be had, so this small JDK HTTP server stands in for it
 * on the address Address.SERVER names (this machine). It answers every endpoint under /app/ (the lower-case
 * name of the Address constant) in the envelope the models read ({"success", "message", "entity"}), computing
 * each answer from its data (seed.json, loaded anew by reset()) and the request. Any other path is a file:
 * image paths get one plain placeholder PNG, every other path a short generated WAV sound.
 * The endpoints are registered by one class an area (HomeApi, LoginApi, ...).
 */
public class Backend {

    /** Answers one endpoint. */
    public interface Handler {
        JSONObject handle(Request request) throws Exception;
    }

    /** One request: method, path, and the query and form fields (multipart parts by name). */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** An int field; absent or empty counts as 0. */
        public int intParam(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
        }
    }

    private static Backend instance;

    private final Map<String, Handler> routes = new HashMap<>();
    private final byte[] placeholderPng;
    private final byte[] sound;
    private HttpServer server;
    /** The data: one JSON object of tables (arrays of records). */
    public JSONObject data;

    private Backend() throws IOException {
        placeholderPng = placeholder();
        sound = wav();
        reset();
        HomeApi.register(this);
        LoginApi.register(this);
        MyApi.register(this);
        CourseListApi.register(this);
        InformationApi.register(this);
        HistoryApi.register(this);
        CourseApi.register(this);
        LiveApi.register(this);
    }

    /** Starts the server once on Address.SERVER's port (an earlier start in this JVM keeps serving). */
    public static synchronized Backend start() throws IOException {
        if (instance == null) {
            Backend backend = new Backend();
            URI uri = URI.create(Address.SERVER);
            try {
                backend.server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
                backend.server.createContext("/", backend::serve);
                backend.server.setExecutor(Executors.newFixedThreadPool(4));
                backend.server.start();
            } catch (BindException alreadyServing) {
                backend.server = null;
            }
            instance = backend;
        }
        return instance;
    }

    /** Loads the seed data again, dropping every change that posts made. */
    public synchronized void reset() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    /** A table of the data, e.g. "courses"; one absent is made once, though a test and a request ask at once. */
    public synchronized JSONArray table(String name) {
        JSONArray table = data.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            data.put(name, table);
        }
        return table;
    }

    /** The record of a table with this id, or null. */
    public JSONObject find(String table, int id) {
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (row.getIntValue("id") == id) {
                return row;
            }
        }
        return null;
    }

    /** The records of a table as a list the caller may sort. */
    public List<JSONObject> rows(String table) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            rows.add(table(table).getJSONObject(i));
        }
        return rows;
    }

    /** The records of a table that belong to this user. */
    public List<JSONObject> rowsOf(String table, int userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (row.getIntValue("userId") == userId) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The ids of a list parameter such as "3,7"; what is not a number is passed over. */
    public static Set<Integer> ids(String list) {
        Set<Integer> ids = new HashSet<>();
        for (String id : String.valueOf(list).split(",")) {
            if (id.trim().matches("\\d+")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    /** The next free id of a table. */
    public int nextId(String table) {
        int max = 0;
        for (int i = 0; i < table(table).size(); i++) {
            max = Math.max(max, table(table).getJSONObject(i).getIntValue("id"));
        }
        return max + 1;
    }

    /** Items of one page (1-based) of the given size. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** The paging of one page (1-based) of a list of total items: the page, its size and the totals. */
    public static JSONObject pageInfo(int page, int size, int total) {
        JSONObject info = new JSONObject(true);
        info.put("currentPage", Math.max(page, 1));
        info.put("pageSize", size);
        info.put("totalResultSize", total);
        info.put("totalPageSize", (total + size - 1) / size);
        return info;
    }

    public static JSONObject ok(Object entity) {
        JSONObject reply = new JSONObject(true);
        reply.put("success", true);
        reply.put("message", "成功");
        reply.put("entity", entity);
        return reply;
    }

    /** Success without an entity, with a message of its own. */
    public static JSONObject okMessage(String message) {
        JSONObject reply = ok(null);
        reply.put("message", message);
        return reply;
    }

    public static JSONObject fail(String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("success", false);
        reply.put("message", message);
        reply.put("entity", null);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        int status = 200;
        try {
            if (path.startsWith("/app/")) {
                Request request = new Request(exchange.getRequestMethod(), path);
                parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
                byte[] raw = readAll(exchange.getRequestBody());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    Multipart.parse(raw, contentType, request);
                } else {
                    parseQuery(new String(raw, StandardCharsets.UTF_8), request.params);
                }
                Handler handler = routes.get(path.substring("/app/".length()));
                Object reply;
                if (handler == null) {
                    status = 404;
                    reply = fail("no such endpoint");
                } else {
                    synchronized (this) {
                        reply = handler.handle(request);
                    }
                }
                body = (reply instanceof Text ? ((Text) reply).text : JSON.toJSONString(reply))
                        .getBytes(StandardCharsets.UTF_8);
                type = (reply instanceof Text ? "text/plain" : "application/json") + ";charset=UTF-8";
            } else if (path.matches("(?i).*\\.(png|jpe?g|gif|bmp|webp)$") || path.startsWith("/images/")) {
                body = placeholderPng;
                type = "image/png";
            } else {
                body = sound;
                type = "audio/x-wav";
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A reply that is plain text, not JSON (e.g. the path an upload returns). */
    public static class Text extends JSONObject {
        final String text;

        public Text(String text) {
            this.text = text;
        }
    }

    static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One plain placeholder picture: a light blue square with a darker frame. */
    private static byte[] placeholder() throws IOException {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2A, 0x9D, 0xF4));
        g.fillRect(0, 0, 120, 90);
        g.setColor(new Color(0xBF, 0xE3, 0xFD));
        g.fillRect(6, 6, 108, 78);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A short sound, 8 kHz 8-bit mono: three seconds of a quiet tone. */
    private static byte[] wav() {
        int samples = 8000 * 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, 8000);
        writeInt(out, 8000);
        writeShort(out, 1);
        writeShort(out, 8);
        writeAscii(out, "data");
        writeInt(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (20 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.write(s.getBytes(StandardCharsets.US_ASCII), 0, s.length());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xFFFF);
        writeShort(out, v >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xFF);
        out.write((v >>> 8) & 0xFF);
    }
}
