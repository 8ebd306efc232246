/*
 * Stand-in for the app's backend (UrlCollection's base URL, "<host>:8084/gct-app/"), which can't be had.
 * A small in-memory HTTP server (com.sun.net.httpserver), seeded from seed.json beside this file, used by
 * the tests (start(0) in-process) and for runs of the app (main, default port 8084).
 *
 * Every JSON reply is the envelope {"code":..., "message":..., "data":...}: code 0 = success, 2 = session
 * invalid, 1 = refused with a message. Requests are form posts (urlencoded or multipart) carrying userId and
 * token; loginApp/getLogin issues the token and every route not marked open checks it.
 * Endpoints are registered by area (StartEndpoints, UploadEndpoints): route(path, endpoint) for JSON
 * endpoints under /gct-app/, raw(path, handler) for anything else (files, weather).
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** Seed file, relative to the project root (working dir of mvn test and exec:java); property gct.server.data overrides. */
    static final String SEED = "stubs/server/tong/kingbirdplus/com/gongchengtong/server/seed.json";
    static final String CONTEXT = "/gct-app/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A JSON endpoint: returns the envelope's data, or throws Refused for a non-zero code. */
    public interface Endpoint {
        Object answer(Req req) throws Exception;
    }

    /** A refusal: the envelope carries this code and message. */
    public static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An uploaded file part. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One request: query and form fields, uploaded files, the session's user. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();
        public JsonObject user;
        /** Success message of the envelope; endpoints may replace it. */
        public String message = "操作成功";

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int userId() {
            return user.get("id").getAsInt();
        }
    }

    /** The in-memory store: the seed's collections plus what the requests add. */
    public static class Store {
        public final JsonObject data;
        /** token → user id */
        public final Map<String, Integer> sessions = new HashMap<>();
        /** kept uploads: path (as given back to the app, e.g. "/upload/20261217/1001.jpg") → bytes */
        public final Map<String, byte[]> files = new HashMap<>();
        /** phone → SMS code last issued */
        public final Map<String, String> smsCodes = new HashMap<>();
        private final AtomicInteger ids = new AtomicInteger(1000);

        Store(JsonObject data) {
            this.data = data;
        }

        public int nextId() {
            return ids.incrementAndGet();
        }

        public JsonArray list(String name) {
            if (!data.has(name)) {
                data.add(name, new JsonArray());
            }
            return data.getAsJsonArray(name);
        }

        /** First row of a list whose field equals value (compared as text), or null. */
        public JsonObject find(String list, String field, String value) {
            for (JsonElement e : list(list)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                    return o;
                }
            }
            return null;
        }
    }

    private static final Map<String, Endpoint> ROUTES = new HashMap<>();
    private static final Set<String> OPEN = new HashSet<>();
    private static final Map<String, HttpHandler> RAW = new HashMap<>();
    private static HttpServer server;
    private static Store store;

    /** A JSON endpoint under /gct-app/ that needs a valid userId and token. */
    static void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    /** A JSON endpoint under /gct-app/ answered without a session. */
    static void open(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
        OPEN.add(path);
    }

    /** Any other path (exact match; "/file/" matches as a prefix). */
    static void raw(String path, HttpHandler handler) {
        RAW.put(path, handler);
    }

    public static Store store() {
        return store;
    }

    /** Starts (or restarts, with a fresh store) on the given port, 0 = any free port; returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        store = new Store(loadSeed());
        ROUTES.clear();
        OPEN.clear();
        RAW.clear();
        StartEndpoints.register();
        UploadEndpoints.register();
        CostEndpoints.register();
        FormsEndpoints.register();
        MatterEndpoints.register();
        QualityEndpoints.register();
        OrderEndpoints.register();
        MapEndpoints.register();
        CertificateEndpoints.register();
        AuditEndpoints.register();
        MediaEndpoints.register();
        TaskEndpoints.register();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8084);
        System.out.println("Stand-in server: http://127.0.0.1:" + port + CONTEXT
                + " (app: -Dgct.baseUrl=http://127.0.0.1:" + port + CONTEXT + ")");
        Thread.currentThread().join();
    }

    static JsonObject loadSeed() throws IOException {
        File file = new File(System.getProperty("gct.server.data", SEED));
        if (file.isFile()) {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            // Each area's seed-<area>.json beside it adds its collections (lists of the same name are joined).
            File[] areas = file.getParentFile().listFiles((dir, name) -> name.matches("seed-.+\\.json"));
            Arrays.sort(areas);
            for (File area : areas) {
                JsonObject more = JsonParser.parseString(new String(Files.readAllBytes(area.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                    if (seed.has(e.getKey()) && seed.get(e.getKey()).isJsonArray() && e.getValue().isJsonArray()) {
                        seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else {
                        seed.add(e.getKey(), e.getValue());
                    }
                }
            }
            return seed;
        }
        InputStream in = StandInServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed data not found: " + file.getAbsolutePath());
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            HttpHandler rawHandler = RAW.get(path.startsWith("/file/") ? "/file/" : path);
            if (rawHandler != null) {
                rawHandler.handle(ex);
                return;
            }
            // The app's URLs may hold "//" (baseUrl + "/loginApp/..."): collapse it.
            String name = path.startsWith(CONTEXT) ? path.substring(CONTEXT.length()).replaceAll("/{2,}", "/").replaceAll("^/", "") : null;
            Endpoint endpoint = name == null ? null : ROUTES.get(name);
            if (endpoint == null) {
                send(ex, 404, "text/plain;charset=UTF-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply = new JsonObject();
            Object data = null;
            int code = 0;
            String message;
            synchronized (store) {
                Req req = read(ex);
                try {
                    if (!OPEN.contains(name)) {
                        req.user = session(req);
                    }
                    data = endpoint.answer(req);
                    message = req.message;
                } catch (Refused r) {
                    code = r.code;
                    message = r.getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 1;
                    message = "服务器错误：" + e;
                }
            }
            reply.addProperty("code", code);
            reply.addProperty("message", message);
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            sendJson(ex, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The user of a valid userId + token pair, else code 2. */
    private static JsonObject session(Req req) {
        Integer id = store.sessions.get(req.param("token"));
        if (id == null || !String.valueOf(id).equals(req.param("userId").trim())) {
            throw new Refused(2, "登录已失效，请重新登录");
        }
        return store.find("users", "id", String.valueOf(id));
    }

    /** Query, urlencoded form and multipart fields and files. */
    static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && b.find()) {
            parseMultipart(body, b.group(1), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = s.indexOf("\r\n", pos) + 2;
            int next = s.indexOf("\r\n" + delim, start);
            int headerEnd = s.indexOf("\r\n\r\n", start);
            if (next < 0 || headerEnd < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                req.files.put(name, new Upload(fileName, content));
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        in.close();
        return bytes;
    }

    /** A list page: current is 1-based (default 1), limit default 16. */
    static JsonArray page(JsonArray all, Req req) {
        int current = Math.max(1, req.intParam("current", 1));
        int limit = Math.max(1, req.intParam("limit", 16));
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * limit; i < Math.min(all.size(), current * limit); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
