/*
 * A stand-in for the delivery platform's server, which can't be had here. It speaks the same
 * form-POST / JSON protocol as the real backend, working on its own in-memory copy of a JSON
 * data file (users, orders, settings). It binds to 127.0.0.1 only.
 *
 * Run: java -cp <classes>:<gson jar> platform.PlatformServer [dataFile]
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatformServer {
    private static final String[] LOGIN_FIELDS = {"isCert", "userType", "token", "username", "sex", "name",
            "signature", "telPhone", "signPhoto", "province", "city", "hxAccount", "hxPassword"};
    /** The loaded, live data; guarded by synchronizing on the server. */
    public final JsonObject data;
    private final Path dataDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokens = new HashMap<>();      // token -> username
    private final Map<String, String> codes = new HashMap<>();       // phone|kind -> code
    private final Map<String, String> lastCodes = new HashMap<>();   // phone -> last code sent
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public PlatformServer(String dataFile) throws IOException {
        Path p = Paths.get(dataFile).toAbsolutePath();
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        dataDir = p.getParent();
    }

    public PlatformServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String root() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/"; }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public synchronized String codeFor(String phone) { return lastCodes.get(phone); }

    public static void main(String[] args) throws IOException {
        PlatformServer s = new PlatformServer(args.length > 0 ? args[0] : "stubs/platform-data.json").start();
        System.out.println(s.root());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (!path.startsWith("/app/")) { send(ex, 404, null, null); return; }
            String rest = path.substring(5);
            if (rest.startsWith("sound/")) { serveSound(ex, rest.substring(6)); return; }
            byte[] img = rest.startsWith("images/") ? images.get(rest.substring(7)) : null;
            if (rest.startsWith("images/")) { send(ex, img == null ? 404 : 200, img, contentType(rest)); return; }
            JsonObject reply;
            if (rest.equals("action/shop/image/upload")) reply = upload(ex);
            else {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                synchronized (this) { reply = action(rest, q); }
            }
            if (reply == null) { send(ex, 404, null, null); return; }
            send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, null);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (body == null) {
            body = ("{\"status\":0,\"error\":\"HTTP " + status + "\"}").getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static String contentType(String name) {
        String t = URLConnection.guessContentTypeFromName(name);
        return t != null ? t : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private void serveSound(HttpExchange ex, String name) throws IOException {
        Path file;
        synchronized (this) { file = dataDir.resolve(data.get("sound").getAsString()); }
        boolean ok = name.equals(file.getFileName().toString()) && Files.isRegularFile(file);
        send(ex, ok ? 200 : 404, ok ? Files.readAllBytes(file) : null, "audio/mpeg");
    }

    // ---- replies ----

    private static JsonObject ok() { return ok(null, null); }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        if (key != null) o.add(key, value);
        return o;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("error", msg);
        return o;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- data helpers ----

    /** The entry of data[list] whose field {@code key} equals {@code value}, or null. */
    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject user(String username) { return find("users", "username", username); }

    private JsonObject order(String orderNo) { return find("orders", "orderNo", orderNo); }

    private static String postman(JsonObject o) {
        JsonElement p = o.get("postman");
        return p == null || p.isJsonNull() ? null : p.getAsString();
    }

    private static boolean finished(JsonObject o) {
        JsonElement f = o.get("finished");
        return f != null && !f.isJsonNull() && f.getAsBoolean();
    }

    private static long createTime(JsonObject o) { return o.get("createTime").getAsLong(); }

    private List<JsonObject> orders(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("orders"))
            if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingLong(PlatformServer::createTime).reversed());
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private void sendCode(String phone, String kind, String label) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "|" + kind, code);
        lastCodes.put(phone, code);
        System.out.println("[短信] " + phone + " " + label + "验证码: " + code);
    }

    /** True (and the code is used up) when {@code code} is the stored one for (phone, kind). */
    private boolean useCode(String phone, String kind, String code) {
        String key = phone + "|" + kind, want = codes.get(key);
        if (want == null || !want.equals(code)) return false;
        codes.remove(key);
        return true;
    }

    // ---- the protocol ----

    private JsonObject action(String path, Map<String, String> q) {
        String phone = q.get("phone"), username = q.get("username");
        switch (path) {
            case "action/postman/login/byPassword": {
                JsonObject u = user(username);
                if (u == null) return error("用户不存在");
                if (!u.get("password").getAsString().equals(q.get("password"))) return error("密码错误");
                String token = hex(16);
                tokens.put(token, username);
                JsonObject info = new JsonObject();
                for (String k : LOGIN_FIELDS) info.add(k, k.equals("token") ? new JsonPrimitive(token) : u.get(k));
                return ok("info", info);
            }
            case "action/user/register/getTelCode":
                if (phone == null || phone.isEmpty()) return error("请输入手机号");
                if (user(phone) != null) return error("该手机号已注册");
                sendCode(phone, "register", "注册");
                return ok();
            case "action/user/password/getTelCode":
                if (user(phone) == null) return error("用户不存在");
                sendCode(phone, "password", "修改密码");
                return ok();
            case "action/postman/register/byTelCode": {
                if (username == null || !useCode(username, "register", q.get("telCode"))) return error("验证码错误");
                if (user(username) != null) return error("该手机号已注册");
                JsonObject u = new JsonObject();
                for (String k : LOGIN_FIELDS) if (!k.equals("token")) u.addProperty(k, "");
                for (String k : new String[]{"username", "name", "telPhone"}) u.addProperty(k, username);
                u.addProperty("password", q.getOrDefault("password", ""));
                u.addProperty("isCert", 0);
                u.addProperty("userType", 3);
                data.getAsJsonArray("users").add(u);
                return ok();
            }
            case "action/user/password/modify": {
                if (username == null || !useCode(username, "password", q.get("telCode"))) return error("验证码错误");
                JsonObject u = user(username);
                if (u == null) return error("用户不存在");
                u.addProperty("password", q.getOrDefault("password", ""));
                return ok();
            }
            case "action/sys/settings":
                return ok("info", data.get("settings"));
            case "action/user/sys/mobile/settings/list":
                return ok("data", data.get("mobileSettings"));
            case "action/version/get":
                return ok("info", data.get("version"));
            case "action/sys/sound/get": {
                JsonObject info = new JsonObject();
                String name = Paths.get(data.get("sound").getAsString()).getFileName().toString();
                info.addProperty("soundUrl", root() + "sound/" + name);
                return ok("info", info);
            }
            case "action/order/info": {
                JsonObject o = order(q.get("orderNo"));
                return o == null ? error("订单不存在") : ok("data", array(List.of(o)));
            }
            case "action/postman/order/new/list":
            case "action/postman/order/grab":
            case "action/postman/order/grab/list":
            case "action/postman/order/finish":
                String me = tokens.get(q.get("token"));
                return me == null ? error("请先登录") : orderAction(path, me, q);
            default:
                return null;
        }
    }

    private JsonObject orderAction(String path, String me, Map<String, String> q) {
        switch (path) {
            case "action/postman/order/new/list":
                return ok("data", array(orders(o -> postman(o) == null && !finished(o))));
            case "action/postman/order/grab": {
                JsonObject o = order(q.get("orderNo"));
                if (o == null || postman(o) != null || finished(o)) return error("订单不存在或已被抢");
                o.addProperty("postman", me);
                o.addProperty("finished", false);
                o.addProperty("orderStatusName", "配送中");
                return ok();
            }
            case "action/postman/order/grab/list": {
                boolean first = !"1".equals(q.get("isScrolling")) || "-1".equals(q.get("createTime"));
                long before = first ? Long.MAX_VALUE : Long.parseLong(q.getOrDefault("createTime", "").trim());
                List<JsonObject> mine = orders(o -> me.equals(postman(o)) && !finished(o) && createTime(o) < before);
                return ok("data", array(mine.subList(0, Math.min(10, mine.size()))));
            }
            default: { // finish
                JsonObject o = order(q.get("orderNo"));
                if (o == null || !me.equals(postman(o)) || finished(o)) return error("订单不存在");
                o.addProperty("finished", true);
                o.addProperty("orderStatusName", "已完成");
                return ok();
            }
        }
    }

    // ---- multipart upload ----

    private JsonObject upload(HttpExchange ex) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) return error("没有文件");
        String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos >= 0) pos += first.length;
        while (pos >= 0 && pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = pos + 2, end = indexOf(body, delim, start);      // skip CRLF after the boundary
            int he = end < 0 ? -1 : indexOf(body, blank, start);
            if (end < 0 || he < 0 || he > end) break;
            String headers = new String(body, start, he - start, StandardCharsets.UTF_8);
            if (param(headers, "name").equals("file")) {
                String fn = param(headers, "filename"), ext = "";
                int dot = fn.lastIndexOf('.');
                if (dot >= 0 && fn.substring(dot + 1).matches("[A-Za-z0-9]{1,8}")) ext = fn.substring(dot).toLowerCase();
                String name = hex(12) + ext;
                images.put(name, Arrays.copyOfRange(body, he + 4, end));
                JsonObject info = new JsonObject();
                info.addProperty("imagePath", "images/" + name);
                info.addProperty("imageUrl", root() + "images/" + name);
                return ok("info", info);
            }
            pos = end + delim.length;
        }
        return error("没有文件");
    }

    /** The value of {@code key="..."} in a part's Content-Disposition header ("" if absent). */
    private static String param(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : "";
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
