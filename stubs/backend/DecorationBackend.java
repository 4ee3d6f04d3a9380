/*
 * DecorationBackend - a small STAND-IN for the decoration app's backend server, which cannot be had
 * here. It is NOT the real server: it only imitates the endpoints the app calls, closely enough for
 * development and tests, and keeps all its state (users, SMS codes, orders, uploads...) in memory;
 * nothing is written back to disk. Seed data (one user, cases, news, progress) comes from
 * stubs/backend/data.json.
 *
 * Run from the project root:  java stubs/backend/DecorationBackend.java <port> [data.json]
 * In tests:  DecorationBackend b = DecorationBackend.start(0); ... b.port() ... b.stop();
 * Plain JDK 17 (com.sun.net.httpserver), no libraries.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class DecorationBackend {
    public static final String DEFAULT_DATA = "stubs/backend/data.json";
    static final String[] USER_FIELDS = {"user_id", "user_name", "nick_name", "user_sex", "user_mobile",
            "user_email", "qq_id", "weibo_id", "weixin_id", "user_avatar"};

    /** User records: the ten public fields plus "pwd_md5" (never sent back). */
    public final List<Map<String, String>> users = new CopyOnWriteArrayList<>();
    /** SMS codes, key type + ":" + mobile (e.g. "register:13900000000") -> code. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> repairs = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    /** Uploaded avatars, path ("/uploads/avatar_<user_id>_<n>.jpg") -> bytes. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private final Map<String, Object> data;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private int nextUserId = 1, uploadCount = 0;

    /** Thrown by a handler to refuse a request: becomes {"errcode":code,"errmsg":message}. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Refusal(int code, String msg) { super(msg); this.code = code; }
    }

    @SuppressWarnings("unchecked")
    DecorationBackend(int port, String dataFile) throws IOException {
        data = (Map<String, Object>) new JsonReader(Files.readString(Path.of(dataFile), UTF_8)).readAll();
        for (Object o : list("users")) {
            Map<String, String> u = new LinkedHashMap<>();
            for (String f : USER_FIELDS) u.put(f, "");
            ((Map<String, Object>) o).forEach((k, v) -> u.put(k, v == null ? "" : String.valueOf(v)));
            u.putIfAbsent("pwd_md5", "");
            users.add(u);
            try { nextUserId = Math.max(nextUserId, Integer.parseInt(u.get("user_id")) + 1); }
            catch (NumberFormatException ignored) { }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static DecorationBackend start(int port) throws IOException { return new DecorationBackend(port, DEFAULT_DATA); }
    public static DecorationBackend start(int port, String dataFile) throws IOException { return new DecorationBackend(port, dataFile); }
    public int port() { return server.getAddress().getPort(); }
    public void stop() { server.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        DecorationBackend b = new DecorationBackend(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("DecorationBackend (stand-in, in-memory) listening on http://127.0.0.1:" + b.port() + "/");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/uploads/")) {
                byte[] img = uploads.get(path);
                if (img == null) send(ex, 404, "text/plain; charset=utf-8", "404 Not Found".getBytes(UTF_8));
                else send(ex, 200, "image/jpeg", img);
                return;
            }
            if (path.equals("/web/web_cms/article")) { article(ex, query); return; }
            Map<String, Object> reply;
            try {
                if (path.equals("/index.php/api/user/upload_avatar")) {
                    reply = uploadAvatar(query, ct, body);
                } else {
                    Map<String, String> p = new LinkedHashMap<>(query);
                    if (!ct.startsWith("multipart/")) p.putAll(parseForm(new String(body, UTF_8)));
                    reply = route(path, p);
                }
            } catch (Refusal r) {
                reply = result(r.code, r.getMessage());
            }
            if (reply == null) send(ex, 404, "application/json; charset=utf-8", toJson(result(404, "接口不存在")).getBytes(UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", toJson(reply).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("500 " + e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Parses a=b&c=d (query string or urlencoded body), URL-decoding as UTF-8. */
    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- endpoints

    private synchronized Map<String, Object> route(String path, Map<String, String> p) {
        switch (path) {
            case "/api/user/web_login": {
                String name = opt(p, "user_name"), md5 = md5(opt(p, "pwd"));
                if (!name.isEmpty())
                    for (Map<String, String> u : users)
                        if ((name.equals(u.get("user_mobile")) || name.equals(u.get("user_name"))) && md5.equals(u.get("pwd_md5")))
                            return userReply(u);
                throw new Refusal(1, "用户名或密码错误");
            }
            case "/api/user/third_login": {
                String id = req(p, "third_id"), src = req(p, "source_from");
                if (!List.of("qq", "weibo", "weixin").contains(src)) throw new Refusal(9, "参数source_from无效");
                Map<String, String> u = findUser(src + "_id", id);
                if (u == null) {
                    u = newUser();
                    u.put(src + "_id", id);
                    for (String f : List.of("user_name", "nick_name", "user_avatar")) u.put(f, opt(p, f));
                }
                return userReply(u);
            }
            case "/api/user/mobile_valid":
                if (findUser("user_mobile", req(p, "mobile")) != null) throw new Refusal(1, "该手机号已注册");
                return result(0, "可以注册");
            case "/api/tool/sendmsg": {
                String mobile = req(p, "mobile"), code = req(p, "code"), type = req(p, "type");
                boolean known = findUser("user_mobile", mobile) != null;
                if (type.equals("register")) { if (known) throw new Refusal(1, "该手机号已注册"); }
                else if (type.equals("find_pwd")) { if (!known) throw new Refusal(2, "该手机号未注册"); }
                else throw new Refusal(9, "参数type无效");
                codes.put(type + ":" + mobile, code);
                System.out.println("sendmsg " + type + " " + mobile + " " + code);
                return result(0, "ok");
            }
            case "/api/user/register": {
                String mobile = req(p, "mobile"), pwd = req(p, "pwd");
                if (findUser("user_mobile", mobile) != null) throw new Refusal(1, "该手机号已注册");
                Map<String, String> u = newUser();
                u.put("user_mobile", mobile);
                u.put("nick_name", mobile);
                u.put("pwd_md5", md5(pwd));
                return userReply(u);
            }
            case "/api/user/reset_pwd": {
                String mobile = req(p, "mobile"), pwd = req(p, "pwd"), checksum = req(p, "checksum");
                Map<String, String> u = findUser("user_mobile", mobile);
                if (u == null) throw new Refusal(2, "该手机号未注册");
                if (!md5("CHECKSUM_SALT_" + mobile + "_" + pwd).equalsIgnoreCase(checksum)) throw new Refusal(3, "校验失败");
                u.put("pwd_md5", pwd.toLowerCase(Locale.ROOT));
                return result(0, "ok");
            }
            case "/api/user/update_userfile": {
                Map<String, String> u = findUser("user_id", req(p, "user_id"));
                if (u == null) throw new Refusal(4, "用户不存在");
                for (String f : List.of("user_email", "user_name", "user_sex")) if (p.containsKey(f)) u.put(f, p.get(f));
                return userReply(u);
            }
            case "/api/user/progress": {
                String uid = req(p, "user_id");
                List<Object> page = new ArrayList<>();
                for (Object o : list("progress"))
                    if (uid.equals(str(((Map<?, ?>) o).get("user_id"))))
                        page.add(pick(o, "progress_id", "admin_id", "admin", "comment", "create_time", "imgs"));
                return ok(Map.of("page_data", page));
            }
            case "/api/listeses/case_list": {
                List<Object> cases = new ArrayList<>();
                for (Object o : list("cases"))
                    cases.add(pick(o, "case_id", "image_path", "case_houses", "case_style", "case_title", "case_name", "create_time"));
                return ok(cases);
            }
            case "/api/listeses/case_comment": {
                Object c = find("cases", "case_id", req(p, "case_id"));
                if (c == null) throw new Refusal(6, "案例不存在");
                return ok(pick(c, "case_area", "case_title", "case_cost", "case_name", "imgs"));
            }
            case "/api/listeses/cms_list": {
                int no = positive(p.get("page_no"), 1), size = positive(p.get("page_size"), 10);
                List<Object> all = list("cms");
                int total = all.size(), maxPage = (int) ((total + (long) size - 1) / size);
                int from = (int) Math.min((no - 1L) * size, total), to = (int) Math.min((long) from + size, total);
                List<Object> page = new ArrayList<>();
                for (Object o : all.subList(from, to)) page.add(pick(o, "cms_id", "img_url", "cms_title", "content", "create_time"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("max_page", maxPage);
                d.put("page_data", page);
                return ok(d);
            }
            case "/api/order/add":
                if (!opt(p, "contact_mobile").matches("1\\d{10}")) throw new Refusal(7, "请填写正确的11位手机号");
                return store(orders, p, "预约成功", "contact_name", "contact_mobile", "area", "address");
            case "/api/order/add_repair":
                return store(repairs, p, "ok", "contact_name", "contact_mobile", "title", "address");
            case "/api/action/feedback":
                return store(feedbacks, p, "ok", "user_id", "content");
            default:
                return null;
        }
    }

    private synchronized Map<String, Object> uploadAvatar(Map<String, String> query, String ct, byte[] body) {
        List<String[]> parts = multipart(ct, body);
        Map<String, String> p = new LinkedHashMap<>();
        byte[] file = null;
        for (String[] part : parts) {
            if (part[0].matches("(?is).*;\\s*filename=.*")) { if (file == null) file = part[1].getBytes(ISO_8859_1); }
            else { String n = headerParam(part[0], "name"); if (n != null) p.put(n, new String(part[1].getBytes(ISO_8859_1), UTF_8)); }
        }
        p.putAll(query);
        String uid = req(p, "user_id");
        Map<String, String> u = findUser("user_id", uid);
        if (u == null) throw new Refusal(4, "用户不存在");
        if (file == null) throw new Refusal(5, "缺少文件");
        String path = "/uploads/avatar_" + uid + "_" + (++uploadCount) + ".jpg";
        uploads.put(path, file);
        u.put("user_avatar", path);
        return ok(Map.of("user_avatar", path));
    }

    /** Splits a multipart body into {headers, content} pairs; strings are ISO-8859-1 so bytes survive 1:1. */
    static List<String[]> multipart(String ct, byte[] body) {
        List<String[]> parts = new ArrayList<>();
        String boundary = headerParam(ct, "boundary");
        if (boundary == null || boundary.isEmpty()) return parts;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.add(new String[]{part.substring(0, h), content});
        }
        return parts;
    }

    /** Value of name=value or name="value" in a header (preceded by start, ';' or whitespace). */
    static String headerParam(String header, String name) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + name + "=(\"([^\"]*)\"|[^;\\s]*)").matcher(header);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(1)) : null;
    }

    private void article(HttpExchange ex, Map<String, String> q) throws IOException {
        Object c;
        synchronized (this) { c = find("cms", "cms_id", opt(q, "cms_id")); }
        if (c == null) {
            send(ex, 404, "text/html; charset=utf-8",
                    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>404</title></head><body><h1>文章不存在</h1></body></html>".getBytes(UTF_8));
            return;
        }
        Map<?, ?> m = (Map<?, ?>) c;
        String title = str(m.get("cms_title")).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>\n" + str(m.get("content")) + "\n</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> store(List<Map<String, String>> to, Map<String, String> p, String msg, String... required) {
        for (String f : required) req(p, f);
        to.add(new LinkedHashMap<>(p));
        return result(0, msg);
    }

    private Map<String, String> newUser() {
        Map<String, String> u = new LinkedHashMap<>();
        for (String f : USER_FIELDS) u.put(f, "");
        u.put("user_id", String.valueOf(nextUserId++));
        u.put("pwd_md5", "");
        users.add(u);
        return u;
    }

    private Map<String, String> findUser(String field, String value) {
        for (Map<String, String> u : users) if (value.equals(u.get(field))) return u;
        return null;
    }

    private Map<String, Object> userReply(Map<String, String> u) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String f : USER_FIELDS) d.put(f, u.getOrDefault(f, ""));
        return ok(d);
    }

    @SuppressWarnings("unchecked")
    private List<Object> list(String name) { return (List<Object>) data.getOrDefault(name, List.of()); }

    private Object find(String listName, String idField, String id) {
        for (Object o : list(listName)) if (id.equals(str(((Map<?, ?>) o).get(idField)))) return o;
        return null;
    }

    /** Copies the given keys of a data-file object; scalars become strings, lists are kept. */
    private static Map<String, Object> pick(Object src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            Object v = ((Map<?, ?>) src).get(k);
            m.put(k, v instanceof List ? v : str(v));
        }
        return m;
    }

    static String str(Object v) { return v == null ? "" : String.valueOf(v); }
    static String opt(Map<String, String> p, String k) { return p.getOrDefault(k, ""); }

    static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isEmpty()) throw new Refusal(9, "缺少参数" + k);
        return v;
    }

    static int positive(String s, int dflt) {
        try { int n = Integer.parseInt(s == null ? "" : s.trim()); return n > 0 ? n : dflt; }
        catch (NumberFormatException e) { return dflt; }
    }

    static Map<String, Object> result(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", msg);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = result(0, "ok");
        m.put("data", data);
        return m;
    }

    public static String md5(String s) {
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---------------------------------------------------------------- tiny JSON

    static String toJson(Object v) { StringBuilder b = new StringBuilder(); writeJson(b, v); return b.toString(); }

    static void writeJson(StringBuilder b, Object v) {
        if (v == null) b.append("null");
        else if (v instanceof Number || v instanceof Boolean) b.append(v);
        else if (v instanceof Map<?, ?> m) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (!first) b.append(',');
                first = false;
                writeJson(b, String.valueOf(e.getKey()));
                writeJson(b.append(':'), e.getValue());
            }
            b.append('}');
        } else if (v instanceof Collection<?> c) {
            b.append('[');
            boolean first = true;
            for (Object o : c) { if (!first) b.append(','); first = false; writeJson(b, o); }
            b.append(']');
        } else {
            String s = String.valueOf(v);
            b.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"' -> b.append("\\\"");
                    case '\\' -> b.append("\\\\");
                    case '\n' -> b.append("\\n");
                    case '\r' -> b.append("\\r");
                    case '\t' -> b.append("\\t");
                    case '\b' -> b.append("\\b");
                    case '\f' -> b.append("\\f");
                    default -> { if (c < 0x20) b.append(String.format("\\u%04x", (int) c)); else b.append(c); }
                }
            }
            b.append('"');
        }
    }

    /** Minimal JSON reader: objects -> LinkedHashMap, arrays -> ArrayList, numbers -> Long/Double. */
    static final class JsonReader {
        private final String s;
        private int i;
        JsonReader(String s) { this.s = s; }

        Object readAll() {
            Object v = read();
            ws();
            if (i != s.length()) throw error("trailing characters");
            return v;
        }

        private Object read() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (skip('}')) return m;
                do { String k = string(); expect(':'); m.put(k, read()); } while (skip(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (skip(']')) return l;
                do l.add(read()); while (skip(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            if (num.isEmpty()) throw error("unexpected character '" + c + "'");
            try { return num.matches("-?\\d+") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num); }
            catch (NumberFormatException e) { throw error("bad number " + num); }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> b.append(e); // " \ /
                }
            }
        }

        private char peek() { return i < s.length() ? s.charAt(i) : '\0'; }
        private boolean skip(char c) { ws(); if (peek() != c) return false; i++; return true; }
        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        private void expect(char c) { ws(); if (peek() != c) throw error("expected '" + c + "'"); i++; }
        private IllegalArgumentException error(String msg) { return new IllegalArgumentException("JSON: " + msg + " at " + i); }
    }
}
