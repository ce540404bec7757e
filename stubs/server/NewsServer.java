// Stand-in for the app's backend (account API, content API, static files), which cannot be had.
// A plain JDK HTTP server with in-memory state, seeded from seed.json beside this file. It is reached as
// an HTTP proxy: point the JVM's standard proxy setting (http.proxyHost/http.proxyPort) at it and every
// host the app names (api.newsapp.example, *:2080/cgi-bin, 203.0.113.x, ...) lands here; requests are
// routed by the last path segment, whatever the host. Run alone: java server.NewsServer [port].
package server;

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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class NewsServer {
    static final int PAGE = 10;
    private final HttpServer http;
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(100000);

    static class User {
        String uid, token, mobile, password, nickname = "", sex = "0", birthday = "", signature = "";
        String ltype = "0";
        int avatarNum = 0, zuan = 0;
        double money = 0;
        boolean first = true;
    }

    static class Comment {
        long cmId, fcmId, cid, uid;
        String content, nickName, time;
        int likes;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Long, JsonObject> articles = new LinkedHashMap<>();
    final Map<String, Set<Long>> liked = new HashMap<>();
    final Map<Long, Integer> likeCounts = new HashMap<>();
    final Map<String, LinkedHashSet<Long>> collected = new HashMap<>();
    final Map<String, Set<String>> follows = new HashMap<>();
    final Map<String, Set<Long>> likedComments = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    final Map<String, String> userOrder = new HashMap<>();

    public NewsServer(int port) throws IOException {
        try (InputStream in = NewsServer.class.getResourceAsStream("/server/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (String key : new String[]{"articles", "starPosts"}) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                JsonObject a = e.getAsJsonObject();
                a.addProperty("star", key.equals("starPosts"));
                articles.put(a.get("c_id").getAsLong(), a);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static NewsServer start(int port) throws IOException {
        NewsServer s = new NewsServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points the JVM's proxy setting at this server, so every host the app names reaches it. */
    public NewsServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The code last sent by "sms" to a phone (what the user reads on the phone). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) throws IOException {
        NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("news server stand-in on 127.0.0.1:" + s.port() + " (use it as the HTTP proxy)");
    }

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".fcgi", "");
            Object reply;
            synchronized (this) {
                reply = route(name, path, p);
            }
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (reply instanceof byte[]) {
                body = (byte[]) reply;
                type = name.endsWith(".png") || name.endsWith(".jpg") ? "image/png" : "application/octet-stream";
            } else if (reply == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            } else {
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            p.put("_multipart", String.valueOf(buf.size()));
        } else {
            decode(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decode(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            try {
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                p.put(k, v);
            }
        }
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private static JsonObject msg(int code, String msg) {
        JsonObject o = code(code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        return o;
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    private static long num(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static List<Long> idList(String s) {
        List<Long> out = new ArrayList<>();
        for (String part : s.split("[,;| ]")) {
            long v = num(part, -1);
            if (v >= 0) out.add(v);
        }
        return out;
    }

    /** The signed-in user of a request; null for an unknown token (answered with code 1000). */
    private User caller(Map<String, String> p) {
        String token = p.get("token");
        if (token == null || token.isEmpty() || "null".equals(token)) return anonymous;
        String uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    private final User anonymous = new User();

    // ---------------------------------------------------------------- routes

    private Object route(String name, String path, Map<String, String> p) {
        switch (name) {
            case "switch_android.json": return switches();
            case "loginvisitor": return loginVisitor();
            case "sms": return sms(p);
            case "regphone": return register(p);
            case "login": case "loginphone": return loginPhone(p);
            case "resetpass": return resetPass(p);
            case "checkverify": return checkVerify(p);
            case "statinstall": case "statopen": return code(0);
            case "checkupdate": return update();
        }
        if (path.endsWith(".png") || path.endsWith(".jpg")) return image();
        if (path.startsWith("/article/")) return articleDetail(num(name.replace(".json", ""), -1));
        User u = caller(p);
        if (u == null) return msg(1000, "token invalid");
        switch (name) {
            case "logout": return logout(p, u);
            case "selfuserinfo": return userReply(u);
            case "updateuserinfo": return updateUserInfo(p, u);
            case "upload": return upload(u);
            case "bandphone": return bindPhone(p, u);
            case "updatephone": return updatePhone(p, u);
            case "get_label_list": return labels("label_list", seed.getAsJsonArray("labels"));
            case "get_recommend_label": return labels("label_list", seed.getAsJsonArray("recommendLabels"));
            case "insertUserOrder": userOrder.put(u.uid, p.get("order")); return code(0);
            case "get_labelpage_content": return feed(p);
            case "get_related_news": return related(p);
            case "get_star_news": return starNews(p);
            case "news_search": return search(p);
            case "get_author_photo": return authorPhotos(p);
            case "get_article_extdata": return extData(p);
            case "select_article_if_liked": return ifLiked(p, u);
            case "like_toutiao_article": return like(p, u, true);
            case "cancel_like_toutiao_article": return like(p, u, false);
            case "insert_toutiao_collect": return collect(p, u, true);
            case "delete_toutiao_collect": return collect(p, u, false);
            case "select_if_collected": return code(collectedBy(u).contains(articleId(p)) ? 0 : 1);
            case "select_toutiao_collect": return collections(u);
            case "get_hot_comment": case "get_article_comment": case "get_article_page_comment":
                return commentPage(num(first(p, "articleId"), -1), 0, p);
            case "get_son_comment_page": return commentPage(num(first(p, "articleId"), -1), num(first(p, "fatherId", ""), 0), p);
            case "comment_article": return addComment(p, u);
            case "select_comment_if_liked": return commentLiked(p, u);
            case "like_toutiao_comment": return likeComment(p, u, true);
            case "cancel_like_toutiao_comment": return likeComment(p, u, false);
            case "report_user_behavior": { JsonObject o = code(0); o.addProperty("session_id", first(p, "session_id").isEmpty() || "0".equals(p.get("session_id")) ? String.valueOf(ids.incrementAndGet()) : p.get("session_id")); return o; }
            case "is_attention_user": return code(followsOf(u).contains(first(p, "bAttentionUser")) ? 0 : 1);
            case "attention_user": followsOf(u).add(first(p, "bAttentionUser")); return code(0);
            case "cancel_attention_user": followsOf(u).remove(first(p, "cancelUser", "bAttentionUser")); return code(0);
            case "hongbao_accredit": { JsonObject o = code(0); o.addProperty("accredit", Long.toHexString(random.nextLong())); return o; }
            case "open_hongbao": return openHongbao(u);
            case "get_system_msg": return systemMessages(p);
            case "feedback": case "submit_feedback": feedback.add(first(p, "content", "msg")); return code(0);
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts

    private User newUser() {
        User u = new User();
        u.uid = String.valueOf(ids.incrementAndGet());
        u.nickname = "用户" + u.uid;
        users.put(u.uid, u);
        issueToken(u);
        return u;
    }

    private void issueToken(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(u.token, u.uid);
    }

    private JsonObject userJson(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", u.uid);
        d.addProperty("token", u.token);
        d.addProperty("mobile", u.mobile == null ? "" : u.mobile);
        d.addProperty("nickname", u.nickname);
        d.addProperty("sex", u.sex);
        d.addProperty("birthday", u.birthday);
        d.addProperty("age", 0);
        d.addProperty("signature", u.signature);
        d.addProperty("hnum", String.valueOf(u.avatarNum));
        d.addProperty("ltype", u.ltype);
        d.addProperty("vip", "0");
        d.addProperty("frist", u.first);
        d.addProperty("msg_id", "0");
        d.addProperty("tproperty", 1);
        d.addProperty("reNum", "0");
        d.addProperty("zuan", String.valueOf(u.zuan));
        d.addProperty("userMoney", String.format(java.util.Locale.US, "%.2f", u.money));
        return d;
    }

    private JsonObject userReply(User u) {
        if (u == anonymous) return msg(1000, "not signed in");
        JsonObject o = code(0);
        o.add("data", userJson(u));
        return o;
    }

    private JsonObject loginVisitor() {
        User u = newUser();
        u.ltype = "0";
        return userReply(u);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private JsonObject sms(Map<String, String> p) {
        String mobile = first(p, "mobile");
        if (!mobile.matches("1\\d{10}")) return msg(-2, "bad mobile");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        JsonObject o = code(0);
        JsonObject d = new JsonObject();
        d.addProperty("gid", String.valueOf(ids.incrementAndGet()));
        o.add("data", d);
        return o;
    }

    private boolean codeOk(String mobile, String verify) {
        return !verify.isEmpty() && verify.equals(smsCodes.get(mobile));
    }

    private JsonObject register(Map<String, String> p) {
        String mobile = first(p, "mobile");
        if (!codeOk(mobile, first(p, "verify"))) return msg(-5, "wrong code");
        User u = byMobile(mobile);
        if (u == null) {
            u = newUser();
            u.mobile = mobile;
        } else {
            issueToken(u);
            u.first = false;
        }
        if (!first(p, "password").isEmpty()) u.password = p.get("password");
        u.ltype = "1";
        smsCodes.remove(mobile);
        return userReply(u);
    }

    private JsonObject loginPhone(Map<String, String> p) {
        User u = byMobile(first(p, "mobile"));
        if (u == null || u.password == null || !u.password.equals(first(p, "password"))) return msg(-1, "wrong password");
        issueToken(u);
        u.first = false;
        return userReply(u);
    }

    private JsonObject resetPass(Map<String, String> p) {
        String mobile = first(p, "mobile");
        User u = byMobile(mobile);
        if (u == null || !codeOk(mobile, first(p, "verify"))) return msg(-5, "wrong code");
        u.password = first(p, "password");
        smsCodes.remove(mobile);
        return code(0);
    }

    private JsonObject checkVerify(Map<String, String> p) {
        return codeOk(first(p, "mobile"), first(p, "verify")) ? code(0) : msg(-5, "wrong code");
    }

    private JsonObject logout(Map<String, String> p, User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = null;
        return code(0);
    }

    private JsonObject updateUserInfo(Map<String, String> p, User u) {
        JsonObject info = JsonParser.parseString(first(p, "info").isEmpty() ? "{}" : p.get("info")).getAsJsonObject();
        if (info.has("nickname")) u.nickname = info.get("nickname").getAsString();
        if (info.has("sex")) u.sex = info.get("sex").getAsString();
        if (info.has("birthday")) u.birthday = info.get("birthday").getAsString();
        if (info.has("signature")) u.signature = info.get("signature").getAsString();
        u.first = false;
        JsonObject o = code(0);
        JsonObject d = new JsonObject();
        d.addProperty("base", true);
        o.add("data", d);
        return o;
    }

    private JsonObject upload(User u) {
        u.avatarNum++;
        JsonObject o = code(0);
        JsonObject d = new JsonObject();
        d.addProperty("num", String.valueOf(u.avatarNum));
        o.add("data", d);
        return o;
    }

    private JsonObject bindPhone(Map<String, String> p, User u) {
        String mobile = first(p, "mobile");
        if (!codeOk(mobile, first(p, "verify"))) return msg(-5, "wrong code");
        User other = byMobile(mobile);
        if (other != null && other != u && !"1".equals(p.get("force"))) return msg(-3, "phone bound to another account");
        if (other != null && other != u) other.mobile = null;
        u.mobile = mobile;
        return userReply(u);
    }

    private JsonObject updatePhone(Map<String, String> p, User u) {
        if (!first(p, "mobileOld").equals(u.mobile) || !codeOk(u.mobile, first(p, "verifyOld"))) return msg(-5, "wrong code");
        String mobile = first(p, "mobileNew");
        if (!codeOk(mobile, first(p, "verifyNew"))) return msg(-5, "wrong code");
        u.mobile = mobile;
        return userReply(u);
    }

    // ---------------------------------------------------------------- content

    private JsonObject switches() {
        JsonObject o = new JsonObject();
        o.add("switchs", new JsonArray());
        o.add("controlSwitchs", new JsonArray());
        return o;
    }

    private JsonObject update() {
        JsonObject o = code(0);
        o.add("data", seed.getAsJsonObject("update"));
        return o;
    }

    private static JsonObject labels(String key, JsonArray list) {
        JsonObject o = code(0);
        o.add(key, list);
        return o;
    }

    private JsonObject author(long id) {
        for (JsonElement e : seed.getAsJsonArray("authors")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject news(JsonObject a, int page) {
        long cid = a.get("c_id").getAsLong();
        JsonObject n = new JsonObject();
        JsonObject author = author(a.get("author").getAsLong());
        n.addProperty("author", author == null ? "" : author.get("name").getAsString());
        n.addProperty("title", a.get("title").getAsString());
        n.addProperty("c_id", cid);
        n.addProperty("currentPage", page);
        n.addProperty("nextPage", page + 1);
        n.addProperty("label_type", a.has("label_type") ? a.get("label_type").getAsInt() : 0);
        n.addProperty("label_id", a.has("label_type") ? a.get("label_type").getAsString() : "0");
        JsonArray cover = new JsonArray();
        for (int i = 0; i < a.get("covers").getAsInt(); i++) {
            JsonObject img = new JsonObject();
            img.addProperty("url", "http://img.news.example/cover/" + cid + "_" + i + ".png");
            cover.add(img);
        }
        n.add("cover", cover);
        n.addProperty("layout", a.has("layout") ? a.get("layout").getAsInt() : 1);
        n.addProperty("link", "http://m.newsapp.example/article/" + cid + ".json");
        n.addProperty("pubtime", a.get("pubtime").getAsString());
        n.addProperty("s_id", a.has("s_id") ? a.get("s_id").getAsInt() : 1);
        n.addProperty("video", a.has("video") ? a.get("video").getAsString() : "");
        n.addProperty("type", a.has("type") ? a.get("type").getAsInt() : 0);
        n.addProperty("user_idx", a.get("author").getAsLong());
        n.addProperty("fileseed", author == null ? 0 : author.get("fileseed").getAsInt());
        n.addProperty("liked", "0");
        n.addProperty("is_title", 0);
        n.addProperty("summary", a.has("summary") ? a.get("summary").getAsString() : "");
        return n;
    }

    private List<JsonObject> listed(boolean star, String labelType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            if (a.get("star").getAsBoolean() != star) continue;
            if (labelType != null && !"1".equals(labelType) && !labelType.equals(a.get("label_type").getAsString())) continue;
            out.add(a);
        }
        return out;
    }

    private JsonObject page(List<JsonObject> list, int page) {
        JsonObject o = code(0);
        JsonArray content = new JsonArray();
        int from = Math.max(0, (page - 1) * PAGE);
        for (int i = from; i < Math.min(list.size(), from + PAGE); i++) content.add(news(list.get(i), page));
        o.addProperty("nums", content.size());
        o.addProperty("page", page);
        o.add("content", content);
        return o;
    }

    private JsonObject feed(Map<String, String> p) {
        return page(listed(false, first(p, "label_type")), (int) Math.max(1, num(first(p, "page"), 1)));
    }

    private JsonObject related(Map<String, String> p) {
        return page(listed(false, first(p, "label_type")), 1);
    }

    private JsonObject starNews(Map<String, String> p) {
        return page(listed(true, null), (int) Math.max(1, num(first(p, "page"), 1)));
    }

    private JsonObject search(Map<String, String> p) {
        String key = first(p, "key");
        int skip = (int) num(first(p, "skip"), 0), max = (int) num(first(p, "max"), 20);
        JsonArray found = new JsonArray();
        int seen = 0;
        for (JsonObject a : listed(false, null)) {
            if (key.isEmpty() || !a.get("title").getAsString().contains(key)) continue;
            if (seen++ < skip || found.size() >= max) continue;
            JsonObject n = news(a, 1);
            JsonObject b = new JsonObject();
            b.addProperty("cid", n.get("c_id").getAsInt());
            b.addProperty("title", n.get("title").getAsString());
            b.addProperty("link", n.get("link").getAsString());
            b.addProperty("url", n.get("link").getAsString());
            b.addProperty("user", n.get("author").getAsString());
            b.addProperty("cover", n.get("cover").toString());
            b.addProperty("pub_time", n.get("pubtime").getAsString());
            b.addProperty("video", n.get("video").getAsString());
            b.addProperty("summary", n.get("summary").getAsString());
            b.addProperty("source", n.get("s_id").getAsInt());
            b.addProperty("layout", n.get("layout").getAsInt());
            b.addProperty("type", n.get("type").getAsInt());
            b.addProperty("labelid", n.get("label_type").getAsInt());
            b.addProperty("authorid", n.get("user_idx").getAsInt());
            found.add(b);
        }
        JsonObject o = code(0);
        o.addProperty("result", found.size() > 0);
        o.add("articles", found);
        return o;
    }

    private JsonObject authorPhotos(Map<String, String> p) {
        JsonArray arr = new JsonArray();
        for (long id : idList(first(p, "author_id_list"))) {
            JsonObject a = author(id);
            if (a == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("author_id", id);
            o.addProperty("fileseed", a.get("fileseed").getAsInt());
            arr.add(o);
        }
        JsonObject o = code(0);
        o.add("photo_array", arr);
        return o;
    }

    private int commentCount(long cid) {
        int n = 0;
        for (Comment c : comments) if (c.cid == cid) n++;
        return n;
    }

    private JsonObject extData(Map<String, String> p) {
        JsonArray arr = new JsonArray();
        for (long cid : idList(first(p, "articleIds", "cid", ""))) {
            JsonObject e = new JsonObject();
            e.addProperty("articleId", cid);
            e.addProperty("commentNum", commentCount(cid));
            e.addProperty("likeNum", likeCounts.getOrDefault(cid, 0));
            arr.add(e);
        }
        JsonObject o = code(0);
        o.add("ext", arr);
        o.add("", arr); // some callers read the list under a blank key
        return o;
    }

    private long articleId(Map<String, String> p) {
        return num(first(p, "cid", "article_id", "articleId", ""), -1);
    }

    private Set<Long> likedBy(User u) {
        return liked.computeIfAbsent(u.uid == null ? "" : u.uid, k -> new LinkedHashSet<>());
    }

    private JsonObject ifLiked(Map<String, String> p, User u) {
        JsonArray arr = new JsonArray();
        for (long cid : idList(first(p, "cid", "articleIds", ""))) if (likedBy(u).contains(cid)) arr.add(cid);
        JsonObject o = code(arr.size() > 0 ? 0 : 1);
        o.add("cidArray", arr);
        return o;
    }

    private JsonObject like(Map<String, String> p, User u, boolean on) {
        long cid = articleId(p);
        if (u == anonymous || !articles.containsKey(cid)) return msg(-1, "cannot like");
        boolean changed = on ? likedBy(u).add(cid) : likedBy(u).remove(cid);
        if (!changed) return msg(1, on ? "already liked" : "not liked");
        likeCounts.merge(cid, on ? 1 : -1, Integer::sum);
        return code(0);
    }

    private LinkedHashSet<Long> collectedBy(User u) {
        return collected.computeIfAbsent(u.uid == null ? "" : u.uid, k -> new LinkedHashSet<>());
    }

    private JsonObject collect(Map<String, String> p, User u, boolean on) {
        if (u == anonymous) return msg(-1, "not signed in");
        List<Long> cids = idList(first(p, "cid", "ids", ""));
        if (cids.isEmpty()) return msg(-1, "no article");
        for (long cid : cids) {
            if (on) collectedBy(u).add(cid);
            else collectedBy(u).remove(cid);
        }
        return code(0);
    }

    private JsonObject collections(User u) {
        JsonArray arr = new JsonArray();
        List<Long> ids = new ArrayList<>(collectedBy(u));
        Collections.reverse(ids);
        for (long cid : ids) {
            JsonObject a = articles.get(cid);
            if (a == null) continue;
            JsonObject n = news(a, 1);
            n.addProperty("cid", cid);
            arr.add(n);
        }
        JsonObject o = code(arr.size() > 0 ? 0 : 1);
        o.add("info", arr);
        return o;
    }

    private Set<String> followsOf(User u) {
        return follows.computeIfAbsent(u.uid == null ? "" : u.uid, k -> new LinkedHashSet<>());
    }

    private JsonObject openHongbao(User u) {
        int coins = 10 + random.nextInt(20);
        u.zuan += coins;
        JsonObject o = code(0);
        o.addProperty("num", coins);
        return o;
    }

    // ---------------------------------------------------------------- comments

    private JsonObject commentJson(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("cm_id", c.cmId);
        o.addProperty("fcm_id", c.fcmId);
        o.addProperty("c_id", c.cid);
        o.addProperty("content", c.content);
        o.addProperty("nickName", c.nickName);
        o.addProperty("cpid", 201);
        o.addProperty("cTime", c.time);
        o.addProperty("ipaddr", "");
        o.addProperty("latitude", 0.0);
        o.addProperty("longitude", 0.0);
        o.addProperty("ok_num", c.likes);
        o.addProperty("phone_type", "");
        o.addProperty("photoNum", 0);
        o.addProperty("user_idx", c.uid);
        return o;
    }

    private JsonObject commentPage(long cid, long father, Map<String, String> p) {
        int page = (int) Math.max(1, num(first(p, "page"), 1));
        List<Comment> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.cid == cid && c.fcmId == father) list.add(c);
        }
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) arr.add(commentJson(list.get(i)));
        JsonObject o = code(0);
        o.add("comment", arr);
        o.add("content", arr);
        return o;
    }

    private JsonObject addComment(Map<String, String> p, User u) {
        String text = first(p, "comment");
        long cid = num(first(p, "articleId"), -1);
        if (u == anonymous || text.trim().isEmpty() || !articles.containsKey(cid)) return msg(-1, "cannot comment");
        Comment c = new Comment();
        c.cmId = ids.incrementAndGet();
        c.fcmId = num(first(p, "fatherId"), 0);
        c.cid = cid;
        c.uid = num(u.uid, 0);
        c.content = text;
        c.nickName = u.nickname;
        c.time = String.valueOf(System.currentTimeMillis() / 1000);
        comments.add(c);
        JsonObject o = msg(0, "ok");
        o.addProperty("cm_id", c.cmId);
        o.addProperty("", c.cmId); // read back under a blank key
        return o;
    }

    private Comment comment(long cmId) {
        for (Comment c : comments) if (c.cmId == cmId) return c;
        return null;
    }

    private JsonObject commentLiked(Map<String, String> p, User u) {
        Set<Long> mine = likedComments.getOrDefault(u.uid == null ? "" : u.uid, Collections.emptySet());
        JsonArray arr = new JsonArray();
        for (long id : idList(first(p, "cid", ""))) if (mine.contains(id)) arr.add(id);
        JsonObject o = code(arr.size() > 0 ? 0 : 1);
        o.add("cidArray", arr);
        return o;
    }

    private JsonObject likeComment(Map<String, String> p, User u, boolean on) {
        Comment c = comment(num(first(p, "cid", ""), -1));
        if (c == null || u == anonymous) return msg(-1, "no comment");
        Set<Long> mine = likedComments.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
        if (on ? !mine.add(c.cmId) : !mine.remove(c.cmId)) return msg(1, "unchanged");
        c.likes += on ? 1 : -1;
        return code(0);
    }

    // ---------------------------------------------------------------- other

    private JsonObject systemMessages(Map<String, String> p) {
        long after = num(first(p, "msgId"), 0);
        JsonArray arr = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            if (after <= 0 || e.getAsJsonObject().get("msg_id").getAsLong() < after) arr.add(e);
        }
        JsonObject o = code(0);
        o.add("info", arr);
        return o;
    }

    private JsonObject articleDetail(long cid) {
        JsonObject a = articles.get(cid);
        if (a == null) return null;
        JsonObject n = news(a, 1);
        n.addProperty("content", "<p>" + (a.has("summary") ? a.get("summary").getAsString() : a.get("title").getAsString()) + "</p>");
        return n;
    }

    /** A tiny PNG (one grey pixel) for avatars and covers. */
    private static byte[] image() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
    }
}
