/*
 * Stand-in for the app's HTTP server, which can't be had: a small working replacement on the
 * JDK's com.sun.net.httpserver and Gson. It answers every endpoint of the app's Retrofit
 * interfaces (data/source/remote/http/api and discover/api) from the data in memory (Store),
 * takes Qiniu form and resumable uploads (POST / multipart; mkblk, bput, mkfile) under the upload
 * tokens it hands out, and serves the stored files back by GET and POST, whatever host name the
 * request carries. Answers use the app's envelope {"code":200,"message":..,"data":..}; errors
 * come as HTTP 200 with another code (401: not logged in), and data is never null.
 *
 * Start: java -cp <classes:gson> com.melvoro.backend.BackendServer [--port 80] [seed.json]
 * (README, "Stand-ins"); a test calls BackendServer.start(port, seedFileOrNull) and stop().
 */
package com.melvoro.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs an HTTP server, with an optional HTTPS listener sharing one handler and thread pool, that
 * splits each request three ways: multipart POSTs to "/" and mkblk, bput and mkfile paths go to
 * the upload handlers and are answered as bare JSON; any other request is parsed into a Call and
 * offered in turn to the account, video, material and discover routes until one returns something
 * other than NO_ROUTE; what none of them claims is served from the stored blobs by path. Route
 * results go out in a code/message/data envelope, and an ApiError becomes a Reply whose data is
 * the empty value emptyData picks for the path. The Store, the login tokens, the SMS codes and the
 * upload blocks are shared by all request threads, so each access goes through the server's own
 * lock.
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String ACCESS_KEY = "melvoro-backend";

    final Store store;
    private final HttpServer server;
    private HttpsServer https;
    private final ExecutorService executor;
    private final boolean verbose;
    private final byte[] secret = new byte[20];
    private final SecureRandom random = new SecureRandom();
    /** token -> user uuid */
    final Map<String, String> tokens = new HashMap<>();
    /** mobile -> the SMS code last sent to it */
    final Map<String, String> smsCodes = new HashMap<>();
    /** user uuid -> the IM token last handed out */
    final Map<String, String> rongTokens = new HashMap<>();
    /** resumable upload blocks by context */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    /** An answer other than the plain success envelope. */
    static class Reply {
        final int code;
        final String message;
        final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data == null ? "" : data;
        }
    }

    /** An answer of a non-app protocol (Qiniu's), sent as it is, without the envelope. */
    static class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    /** Thrown by a route: answered as {code, message, data}. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Object NO_ROUTE = new Object();

    private BackendServer(int port, Store store, boolean verbose) throws IOException {
        this.store = store;
        this.verbose = verbose;
        random.nextBytes(secret);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", handler);
        server.start();
    }

    private final HttpHandler handler = new HttpHandler() {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                serve(exchange);
            } catch (Throwable t) {
                t.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        }
    };

    /**
     * Also answers over TLS on the port, with the key of the PKCS12 key store: Qiniu's automatic
     * zone asks https://uc.qbox.me which hosts to upload to (the app's JVM must trust the key).
     */
    public void listenHttps(int port, String keyStore, String password) throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, password.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.setExecutor(executor);
            https.createContext("/", handler);
            https.start();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Starts a server on the port (0: any free one), loaded from the seed file when one is given.
     */
    public static BackendServer start(int port, String seedFile) throws IOException {
        return new BackendServer(port, load(seedFile), false);
    }

    public void stop() {
        server.stop(0);
        if (https != null) https.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/", the form HttpConstants.resetRemoteHostUrl takes */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The SMS code last sent to the mobile number, or null: this server's SMS outbox. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = 80, httpsPort = 0;
        String seed = null, keyStore = null, password = "";
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else if ("--https-port".equals(args[i]) && i + 1 < args.length) {
                httpsPort = Integer.parseInt(args[++i]);
            } else if ("--keystore".equals(args[i]) && i + 1 < args.length) {
                keyStore = args[++i];
            } else if ("--storepass".equals(args[i]) && i + 1 < args.length) {
                password = args[++i];
            } else {
                seed = args[i];
            }
        }
        BackendServer s = new BackendServer(port, load(seed), true);
        if (keyStore != null) s.listenHttps(httpsPort == 0 ? 443 : httpsPort, keyStore, password);
        System.out.println("MelvoRo backend stand-in on port " + s.port()
                + (keyStore == null ? "" : " and https port " + (httpsPort == 0 ? 443 : httpsPort))
                + (seed == null ? "" : ", seeded from " + seed));
    }

    static Store load(String seedFile) throws IOException {
        if (seedFile == null) {
            Store s = new Store();
            s.complete();
            return s;
        }
        File seed = new File(seedFile);
        Store s;
        try (Reader r = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            s = GSON.fromJson(r, Store.class);
        }
        s.complete();
        for (Map.Entry<String, String> f : s.files.entrySet()) {
            File file = new File(f.getValue());
            if (!file.isAbsolute()) file = new File(seed.getAbsoluteFile().getParentFile(), f.getValue());
            try (InputStream in = new FileInputStream(file)) {
                s.blobs.put(f.getKey(), readAll(in));
            }
        }
        return s;
    }

    // ---- requests -------------------------------------------------------------------------

    /** One request, as the routes read it. */
    class Call {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        JsonObject body = new JsonObject();

        Call(HttpExchange ex, byte[] raw) {
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath().trim();
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    if (!query.containsKey(k)) query.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    body = new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(400, "请求格式错误");
                }
            }
        }

        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(q(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** a body value as text: strings without quotes, objects and arrays as JSON */
        String b(String name) {
            JsonElement e = body.get(name);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int bi(String name, int def) {
            try {
                return (int) Double.parseDouble(b(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }

        /** the user of the token header, or null */
        Store.User viewer() {
            String uuid = tokens.get(header("token"));
            return uuid == null ? null : store.user(uuid);
        }

        /** the user of the token header; a call without a valid token is answered 401 */
        Store.User user() {
            Store.User u = viewer();
            if (u == null) throw new ApiError(401, "请先登录");
            return u;
        }

        int page() {
            return Math.max(1, qi("page", qi("pageNum", 1)));
        }

        int limit() {
            return Math.max(1, qi("limit", qi("pageSize", 20)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(method) && "/".equals(path) && type != null && type.startsWith("multipart/form-data")) {
            qiniu(ex, formUpload(type, raw));
            return;
        }
        if ("POST".equals(method) && (path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/"))) {
            qiniu(ex, resumableUpload(ex, path, raw));
            return;
        }
        Object result;
        Call call = null;
        synchronized (this) {
            try {
                call = new Call(ex, raw);
                result = AccountRoutes.route(this, call);
                if (result == NO_ROUTE) result = VideoRoutes.route(this, call);
                if (result == NO_ROUTE) result = MaterialRoutes.route(this, call);
                if (result == NO_ROUTE) result = DiscoverRoutes.route(this, call);
            } catch (ApiError e) {
                result = new Reply(e.code, e.getMessage(), emptyData(call == null ? path : call.path));
            }
        }
        if (result == NO_ROUTE) {
            serveFile(ex, call);
            return;
        }
        if (result instanceof Raw) {
            qiniu(ex, ((Raw) result).body);
            return;
        }
        Reply reply = result instanceof Reply ? (Reply) result : new Reply(200, "success", result);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", reply.code);
        envelope.put("message", reply.message);
        envelope.put("data", reply.data);
        if (verbose) System.out.println(method + " " + ex.getRequestURI() + " -> " + reply.code);
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, "HEAD".equals(ex.getRequestMethod()) ? -1 : body.length);
        if (!"HEAD".equals(ex.getRequestMethod())) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.flush();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- stored files ---------------------------------------------------------------------

    /** Files are found by key, the URL path; Qiniu styles (-mid, -small, ?vframe) fall back. */
    private void serveFile(HttpExchange ex, Call call) throws IOException {
        String key = decode(ex.getRequestURI().getRawPath()).replaceFirst("^/+", "");
        byte[] data;
        synchronized (this) {
            data = store.blobs.get(key);
            // A "-mid" or "-small" suffix here only falls back to the original bytes, unchanged,
            // whereas a Qiniu image style on that suffix would serve the processed image.
            if (data == null && (key.endsWith("-mid") || key.endsWith("-small"))) {
                key = key.substring(0, key.lastIndexOf('-'));
                data = store.blobs.get(key);
            }
            String rawQuery = ex.getRequestURI().getRawQuery();
            // Any query starting with "vframe" returns the cover image stored for the video,
            // whatever offset or format it asks for; Qiniu's vframe cuts a frame out of the video
            // at the requested time instead.
            if (data != null && rawQuery != null && rawQuery.startsWith("vframe")) {
                data = store.blobs.get(coverOf(key));
                key = coverOf(key);
            }
        }
        if (verbose) System.out.println(call.method + " " + ex.getRequestURI() + " -> " + (data == null ? 404 : 200));
        if (data == null) {
            send(ex, 404, "text/plain", ("no file " + key).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType(key), data);
        }
    }

    /** the stored cover key of the video stored under this key */
    private String coverOf(String videoKey) {
        for (Store.Video v : store.videos) {
            if (v.videoPath.endsWith("/" + videoKey)) return keyOf(v.picturePath);
        }
        for (Store.MaterialVideo m : store.materialVideos) {
            if (m.videoPath.endsWith("/" + videoKey)) return keyOf(m.picturePath);
        }
        return "";
    }

    static String keyOf(String url) {
        int host = url.indexOf("://");
        int slash = url.indexOf('/', host < 0 ? 0 : host + 3);
        return slash < 0 ? "" : url.substring(slash + 1);
    }

    private static String contentType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".mp3")) return "audio/mpeg";
        if (k.endsWith(".aac") || k.endsWith(".m4a")) return "audio/aac";
        if (k.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (k.endsWith(".json")) return "application/json";
        if (k.endsWith(".html")) return "text/html;charset=UTF-8";
        return "application/octet-stream";
    }

    // ---- Qiniu ----------------------------------------------------------------------------

    /** An upload token for the bucket, valid an hour: AK:sign:urlsafe-base64(putPolicy). */
    synchronized String uploadToken(String bucket) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = urlSafe(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + urlSafe(hmac(encoded)) + ":" + encoded;
    }

    boolean knownAccessKey(String ak) {
        return ACCESS_KEY.equals(ak);
    }

    /** checks a token handed out here; answers its bucket */
    private String checkToken(String token) {
        String[] parts = token == null ? new String[0] : token.trim().split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !urlSafe(hmac(parts[2])).equals(parts[1])) {
            throw new ApiError(401, "bad token");
        }
        JsonObject policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[2]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new ApiError(401, "expired token");
        }
        return policy.get("scope").getAsString().split(":")[0];
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlSafe(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private void qiniu(HttpExchange ex, Object answer) throws IOException {
        int status = 200;
        if (answer instanceof ApiError) {
            ApiError e = (ApiError) answer;
            status = e.code;
            JsonObject error = new JsonObject();
            error.addProperty("error", e.getMessage());
            answer = error;
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " (upload) -> " + status);
        ex.getResponseHeaders().set("X-Reqid", Store.newId());
        send(ex, status, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** multipart form with token, key, file [, crc32, x:vars] -> {key, hash} */
    private synchronized Object formUpload(String contentType, byte[] raw) {
        Map<String, byte[]> fields = multipart(contentType, raw);
        try {
            checkToken(text(fields.get("token")));
            byte[] file = fields.get("file");
            if (file == null) return new ApiError(400, "no file");
            if (fields.containsKey("crc32")) {
                CRC32 crc = new CRC32();
                crc.update(file);
                if (crc.getValue() != Long.parseLong(text(fields.get("crc32")).trim())) return new ApiError(406, "crc32 mismatch");
            }
            String hash = etag(file);
            String key = fields.containsKey("key") ? text(fields.get("key")) : hash;
            store.blobs.put(key, file);
            return Store.map("key", key, "hash", hash);
        } catch (ApiError e) {
            return e;
        }
    }

    private synchronized Object resumableUpload(HttpExchange ex, String path, byte[] raw) {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            checkToken(auth == null ? null : auth.replaceFirst("^UpToken ", ""));
            String[] parts = path.substring(1).split("/");
            String ctx;
            if ("mkblk".equals(parts[0])) {
                ctx = Store.newId();
                blocks.put(ctx, new ByteArrayOutputStream());
            } else if ("bput".equals(parts[0])) {
                ctx = parts[1];
                // Only the offset is checked, so a block may grow past 4 MB here, while Qiniu's
                // resumable upload rejects blocks larger than 4 MB.
                if (!blocks.containsKey(ctx) || blocks.get(ctx).size() != Integer.parseInt(parts[2])) {
                    return new ApiError(701, "bad block context or offset");
                }
            } else {
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                for (String c : new String(raw, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream block = blocks.remove(c.trim());
                    if (block == null) return new ApiError(701, "unknown block context");
                    file.write(block.toByteArray());
                }
                byte[] data = file.toByteArray();
                if (data.length != Long.parseLong(parts[1])) return new ApiError(400, "size mismatch");
                String hash = etag(data);
                String key = hash;
                // Only the key segment of the mkfile path is read; mimeType, fname and x:
                // variables, which Qiniu would apply to the stored file, are ignored.
                for (int i = 2; i + 1 < parts.length; i += 2) {
                    if ("key".equals(parts[i])) key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
                }
                store.blobs.put(key, data);
                return Store.map("key", key, "hash", hash);
            }
            blocks.get(ctx).write(raw);
            CRC32 crc = new CRC32();
            crc.update(raw);
            // The checksum field is always empty here, where Qiniu's mkblk and bput replies carry
            // a checksum of the block.
            return Store.map("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", blocks.get(ctx).size(),
                    "host", "http://" + ex.getRequestHeaders().getFirst("Host"),
                    "expired_at", System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
        } catch (ApiError e) {
            return e;
        } catch (IOException e) {
            return new ApiError(500, e.toString());
        }
    }

    /** Qiniu's etag: SHA-1 over the file, or over the SHA-1s of its 4 MB blocks */
    static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            byte[] digest;
            byte prefix;
            if (data.length <= block) {
                digest = MessageDigest.getInstance("SHA-1").digest(data);
                prefix = 0x16;
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int off = 0; off < data.length; off += block) {
                    MessageDigest one = MessageDigest.getInstance("SHA-1");
                    one.update(data, off, Math.min(block, data.length - off));
                    all.update(one.digest());
                }
                digest = all.digest();
                prefix = (byte) 0x96;
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = prefix;
            System.arraycopy(digest, 0, out, 1, digest.length);
            return urlSafe(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** the parts of a multipart/form-data body by field name */
    static Map<String, byte[]> multipart(String contentType, byte[] raw) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + delimiter.length <= raw.length; i++) {
            int j = 0;
            while (j < delimiter.length && raw[i + j] == delimiter[j]) j++;
            if (j == delimiter.length) {
                marks.add(i);
                i += delimiter.length - 1;
            }
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + delimiter.length + 2;
            int end = marks.get(m + 1) - 2;
            int headerEnd = start;
            while (headerEnd + 3 < end && !(raw[headerEnd] == '\r' && raw[headerEnd + 1] == '\n'
                    && raw[headerEnd + 2] == '\r' && raw[headerEnd + 3] == '\n')) headerEnd++;
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = headers.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            int from = headerEnd + 4;
            byte[] value = new byte[Math.max(0, end - from)];
            System.arraycopy(raw, from, value, 0, value.length);
            parts.put(name, value);
        }
        return parts;
    }

    private static final List<String> LIST_DATA = Arrays.asList("/video/list", "/blacklist/list",
            "/topic/getHotVideo", "/topic/getNewVideo", "/tag/getHotList", "/tag/getNewList", "/mattermusic/getHotVideo",
            "/mattermusic/getMusicVideo", "/topic/list", "/tag/list", "/tag/LikeList", "/esSearch/suggest",
            "/esSearch/videoSearch", "/esSearch/userSearch", "/esSearch/tagSearch", "/esSearch/topicSearch",
            "/tbclassify/list", "/matterpaster/list", "/mattervideo/myList", "/mattervideo/search", "/mattervideo/hotList",
            "/mattervideo/qualityList", "/mattervideo/collectList");
    private static final List<String> TEXT_DATA = Arrays.asList("/user/getVerifiyCode", "/user/getBoundNoVerifiyCode",
            "/user/combineBoundNo", "/user/updateBankInfo", "/blacklist/goBlack", "/blacklist/cancelBlack",
            "/video/addCountPlay", "/video/save", "/tbvideolike/save", "/tbvideolike/delete", "/tbattention/save",
            "/tbattention/delete", "/report/report", "/comment/zan", "/comment/reportComment", "/comment/delete",
            "/subscribe/subscribeOneType", "/subscribe/deleteSubscribeOneType", "/collectvideo/save",
            "/collectvideo/delete", "/access/save");

    /**
     * The data of an error: an empty value of the type the app's interface declares for the path,
     * so that Gson reads the envelope and the app sees the code.
     */
    static Object emptyData(String path) {
        if ("/user/checkUserInfo".equals(path)) return 0;
        if (LIST_DATA.contains(path)) return new ArrayList<>();
        if (TEXT_DATA.contains(path) || path.startsWith("/collectmusic/") || path.startsWith("/collectsound/")
                || path.startsWith("/mattermusic/save") || path.startsWith("/mattermusic/delete")
                || path.startsWith("/mattervideo/importMatterVideo") || path.startsWith("/mattervideo/deleteMatterVideo")) {
            return "";
        }
        return new LinkedHashMap<>();
    }

    // ---- helpers for the routes -----------------------------------------------------------

    /** the page (1-based) of the list */
    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** {currPage, pageSize, totalCount, totalPage, list} of the page of the list */
    static Map<String, Object> paged(List<?> all, int page, int limit) {
        return Store.map("currPage", page, "pageSize", limit, "totalCount", all.size(),
                "totalPage", (all.size() + limit - 1) / limit, "list", page(all, page, limit));
    }

    /** logs the user in: a new token for the user */
    String issueToken(Store.User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = urlSafe(b).replace("=", "");
        tokens.put(token, u.uuid);
        return token;
    }

    /** sends (records and prints) a new 6-digit SMS code to the mobile number */
    String sendSmsCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": verification code " + code);
        return code;
    }

    /** checks and uses up the SMS code sent to the mobile number */
    void checkSmsCode(String mobile, String code) {
        if (mobile.isEmpty() || code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            throw new ApiError(400, "验证码错误");
        }
        smsCodes.remove(mobile);
    }
}
