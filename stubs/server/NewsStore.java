// Stand-in for the app's backend: the state and the content side (news, comments, people) of NewsServer.
// Seeded from seed.json beside this file; NewsServer adds the HTTP plumbing, accounts and wallet.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

abstract class NewsStore {
    static final int PAGE = 10;
    final JsonObject seed;
    final SecureRandom random = new SecureRandom();
    final AtomicLong ids = new AtomicLong(100000);

    static class User {
        String uid, token, mobile, password, nickname = "", sex = "0", birthday = "", signature = "";
        String ltype = "0", thirdId, invitedBy;
        int avatarNum = 0, zuan = 0;
        double money = 0, income = 0;
        boolean first = true;
        final List<JsonObject> coinLog = new ArrayList<>();
        final List<JsonObject> moneyLog = new ArrayList<>();
    }

    static class Comment {
        long cmId, fcmId, cid, uid;
        String content, nickName, time;
        long stamp;
        int likes, photoNum;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Long, JsonObject> articles = new LinkedHashMap<>();
    final Map<String, Set<Long>> liked = new HashMap<>();
    final Map<Long, Integer> likeCounts = new HashMap<>();
    final Map<String, LinkedHashSet<Long>> collected = new HashMap<>();
    final Map<String, LinkedHashMap<String, Long>> follows = new HashMap<>();
    final Map<String, Set<Long>> likedComments = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    final List<String> reports = new ArrayList<>();
    final Map<String, String> userOrder = new HashMap<>();
    final Map<String, JsonObject> accredits = new HashMap<>();
    final Set<String> hongbaoOpened = new LinkedHashSet<>();

    NewsStore() throws IOException {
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
    }

    static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    static JsonObject msg(int code, String msg) {
        JsonObject o = code(code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        return o;
    }

    static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    static long num(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static int page(Map<String, String> p) {
        return (int) Math.max(1, num(first(p, "page"), 1));
    }

    /** The page of a request that counts pages from 0, as a page from 1. */
    static int pageFrom0(Map<String, String> p) {
        return (int) Math.max(0, num(first(p, "page"), 0)) + 1;
    }

    static List<Long> idList(String s) {
        List<Long> out = new ArrayList<>();
        for (String part : s.split("[,;| ]")) {
            long v = num(part, -1);
            if (v >= 0) out.add(v);
        }
        return out;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    static long seconds(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(time).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    final User anonymous = new User();

    // ---------------------------------------------------------------- content

    /** checkupdate: the seed's current version; u "1" suggests the update to an older client, "3" leaves a current one alone. */
    JsonObject update(Map<String, String> p) {
        JsonObject d = seed.getAsJsonObject("update").deepCopy();
        d.addProperty("u", num(first(p, "version_code"), 0) < num(d.get("n").getAsString(), 0) ? "1" : "3");
        JsonObject o = code(0);
        o.add("data", d);
        return o;
    }

    static JsonObject list(String key, JsonArray list) {
        JsonObject o = code(0);
        o.add(key, list);
        return o;
    }

    /** The channel list, in the order the user saved with insertUserOrder (unsaved channels keep theirs, after). */
    JsonObject channels(User u) {
        List<String> order = new ArrayList<>();
        for (String t : first(userOrder, u.uid == null ? "" : u.uid).split(",")) if (!t.isEmpty()) order.add(t);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("labels")) all.add(e.getAsJsonObject().deepCopy());
        all.sort((a, b) -> Integer.compare(rank(order, a), rank(order, b)));
        JsonArray arr = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            all.get(i).addProperty("disp_order", String.valueOf(i + 1));
            arr.add(all.get(i));
        }
        return list("label_list", arr);
    }

    static int rank(List<String> order, JsonObject label) {
        int i = order.indexOf(label.get("label_type").getAsString());
        return i >= 0 ? i : order.size() + label.get("disp_order").getAsInt();
    }

    JsonObject author(long id) {
        for (JsonElement e : seed.getAsJsonArray("authors")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    JsonArray covers(JsonObject a) {
        JsonArray cover = new JsonArray();
        for (int i = 0; i < a.get("covers").getAsInt(); i++) {
            JsonObject img = new JsonObject();
            img.addProperty("url", "http://img.news.example/cover/" + a.get("c_id").getAsLong() + "_" + i + ".png");
            img.addProperty("width", 640);
            img.addProperty("height", 360);
            cover.add(img);
        }
        return cover;
    }

    static String str(JsonObject a, String key, String def) {
        return a.has(key) ? a.get(key).getAsString() : def;
    }

    JsonObject news(JsonObject a, int page) {
        long cid = a.get("c_id").getAsLong();
        JsonObject n = new JsonObject();
        JsonObject author = author(a.get("author").getAsLong());
        n.addProperty("author", author == null ? "" : author.get("name").getAsString());
        n.addProperty("title", a.get("title").getAsString());
        n.addProperty("c_id", cid);
        n.addProperty("currentPage", page);
        n.addProperty("nextPage", page + 1);
        n.addProperty("label_type", Integer.parseInt(str(a, "label_type", "0")));
        n.addProperty("label_id", str(a, "label_type", "0") + "," + cid); // the key the app asks related news with
        n.add("cover", covers(a));
        n.addProperty("layout", Integer.parseInt(str(a, "layout", "1")));
        n.addProperty("link", "http://m.newsapp.example/article/" + cid + ".json");
        n.addProperty("pubtime", a.get("pubtime").getAsString());
        n.addProperty("s_id", Integer.parseInt(str(a, "s_id", "1")));
        n.addProperty("video", str(a, "video", ""));
        n.addProperty("type", Integer.parseInt(str(a, "type", "0")));
        n.addProperty("user_idx", a.get("author").getAsLong());
        n.addProperty("fileseed", author == null ? 0 : author.get("fileseed").getAsInt());
        n.addProperty("liked", "0");
        n.addProperty("is_title", 0);
        n.addProperty("summary", str(a, "summary", ""));
        return n;
    }

    List<JsonObject> listed(boolean star, String labelType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            if (a.get("star").getAsBoolean() != star) continue;
            if (labelType != null && !labelType.isEmpty() && !"1".equals(labelType) && !labelType.equals(str(a, "label_type", ""))) continue;
            out.add(a);
        }
        return out;
    }

    /** One page of news; a page past the end answers code 2 (the feed keeps its items). */
    JsonObject page(List<JsonObject> list, int page) {
        JsonArray content = new JsonArray();
        int from = (page - 1) * PAGE;
        for (int i = from; i < Math.min(list.size(), from + PAGE); i++) content.add(news(list.get(i), page));
        JsonObject o = code(content.size() > 0 ? 0 : 2);
        o.addProperty("nums", content.size());
        o.addProperty("page", page);
        o.add("content", content);
        return o;
    }

    /** The feed asks for pages from 0 and reads the answer's "page" as that page + 1. */
    JsonObject feed(Map<String, String> p) {
        return page(listed(false, first(p, "label_type")), pageFrom0(p));
    }

    /** Related news: the other articles of the same channel, then the rest; label_type is an item's label_id (channel,article). */
    JsonObject related(Map<String, String> p) {
        String[] key = first(p, "label_type").split(",");
        List<JsonObject> list = new ArrayList<>(listed(false, key[0]));
        for (JsonObject a : listed(false, null)) if (!list.contains(a)) list.add(a);
        list.remove(articles.get(key.length > 1 ? num(key[1], -1) : -1));
        return page(list, 1);
    }

    /** The star timeline asks for page 0 first, then for the "page" of the last answer; it shows each page reversed. */
    JsonObject starNews(Map<String, String> p, User u) {
        JsonObject o = page(listed(true, null), page(p));
        o.addProperty("page", page(p) + 1);
        List<JsonElement> rows = new ArrayList<>();
        o.getAsJsonArray("content").forEach(rows::add);
        Collections.reverse(rows);
        o.add("content", new JsonArray());
        rows.forEach(o.getAsJsonArray("content")::add);
        for (JsonElement e : o.getAsJsonArray("content")) {
            JsonObject n = e.getAsJsonObject();
            long cid = n.get("c_id").getAsLong();
            n.addProperty("url", n.get("link").getAsString());
            n.addProperty("zanCount", likeCounts.getOrDefault(cid, 0));
            n.addProperty("commentCount", commentCount(cid));
            n.addProperty("liked", likedBy(u).contains(cid));
        }
        return o;
    }

    JsonObject search(Map<String, String> p) {
        String key = first(p, "key").trim();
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

    JsonObject authorPhotos(Map<String, String> p) {
        JsonArray arr = new JsonArray();
        for (long id : idList(first(p, "author_id_list"))) {
            JsonObject o = new JsonObject();
            o.addProperty("author_id", id);
            o.addProperty("fileseed", fileseed(String.valueOf(id)));
            arr.add(o);
        }
        JsonObject o = code(0);
        o.add("photo_array", arr);
        return o;
    }

    int commentCount(long cid) {
        int n = 0;
        for (Comment c : comments) if (c.cid == cid) n++;
        return n;
    }

    JsonObject extData(Map<String, String> p) {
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

    long articleId(Map<String, String> p) {
        return num(first(p, "cid", "article_id", "articleId", ""), -1);
    }

    Set<Long> likedBy(User u) {
        return liked.computeIfAbsent(u.uid == null ? "" : u.uid, k -> new LinkedHashSet<>());
    }

    /** code 0 with the liked ones among the asked ids, 1 when none is liked. */
    JsonObject ifLiked(Map<String, String> p, User u) {
        JsonArray arr = new JsonArray();
        for (long cid : idList(first(p, "cid", ""))) if (likedBy(u).contains(cid)) arr.add(cid);
        JsonObject o = code(arr.size() > 0 ? 0 : 1);
        o.add("cidArray", arr);
        return o;
    }

    JsonObject like(Map<String, String> p, User u, boolean on) {
        long cid = articleId(p);
        if (u == anonymous || !articles.containsKey(cid)) return msg(-1, "cannot like");
        boolean changed = on ? likedBy(u).add(cid) : likedBy(u).remove(cid);
        if (!changed) return msg(1, on ? "already liked" : "not liked");
        likeCounts.merge(cid, on ? 1 : -1, Integer::sum);
        return code(0);
    }

    LinkedHashSet<Long> collectedBy(User u) {
        return collected.computeIfAbsent(u.uid == null ? "" : u.uid, k -> new LinkedHashSet<>());
    }

    JsonObject collect(Map<String, String> p, User u, boolean on) {
        if (u == anonymous) return msg(-1, "not signed in");
        List<Long> cids = idList(first(p, "cid", ""));
        if (cids.isEmpty() || (on && !articles.containsKey(cids.get(0)))) return msg(-1, "no article");
        for (long cid : cids) {
            if (on) collectedBy(u).add(cid);
            else collectedBy(u).remove(cid);
        }
        return code(0);
    }

    /** The user's collection, newest first, as MyCollectionBean; code 1 when it is empty. */
    JsonObject collections(User u) {
        JsonArray arr = new JsonArray();
        List<Long> ids = new ArrayList<>(collectedBy(u));
        Collections.reverse(ids);
        for (long cid : ids) {
            JsonObject a = articles.get(cid);
            if (a == null) continue;
            JsonObject n = news(a, 1);
            JsonObject b = new JsonObject();
            b.addProperty("cid", cid);
            b.addProperty("auther_id", n.get("user_idx").getAsLong());
            b.addProperty("content_title", n.get("title").getAsString());
            for (String k : new String[]{"layout", "link", "s_id", "author", "pubtime", "video", "type", "fileseed", "summary"}) b.add(k, n.get(k));
            b.add("cover", n.get("cover"));
            b.addProperty("love", likedBy(u).contains(cid));
            b.addProperty("l_id", n.get("label_id").getAsString());
            arr.add(b);
        }
        JsonObject o = code(arr.size() > 0 ? 0 : 1);
        o.add("info", arr);
        return o;
    }

    JsonObject behavior(Map<String, String> p) {
        String session = first(p, "session_id");
        JsonObject o = msg(0, "ok");
        o.addProperty("session_id", session.isEmpty() || "0".equals(session) || "null".equals(session) ? String.valueOf(ids.incrementAndGet()) : session);
        return o;
    }

    JsonObject report(Map<String, String> p, User u) {
        long cid = num(first(p, "articleId"), -1);
        if (u == anonymous || !articles.containsKey(cid) || first(p, "reason").isEmpty()) return msg(-1, "cannot report");
        reports.add(cid + ":" + first(p, "type") + ":" + p.get("reason"));
        return code(0);
    }

    /** The article file at each item's link, in the NewsDetail shape (content_json URL-encoded). */
    JsonObject articleDetail(long cid) {
        JsonObject a = articles.get(cid);
        if (a == null) return null;
        JsonObject author = author(a.get("author").getAsLong());
        JsonArray content = new JsonArray();
        JsonObject para = new JsonObject();
        para.addProperty("type", "p");
        para.addProperty("content", str(a, "summary", a.get("title").getAsString()));
        content.add(para);
        JsonArray covers = covers(a);
        if (covers.size() > 0) {
            JsonObject img = new JsonObject();
            img.addProperty("type", "image");
            img.addProperty("content", covers.get(0).getAsJsonObject().get("url").getAsString());
            content.add(img);
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", a.get("title").getAsString());
        d.addProperty("user", author == null ? "" : author.get("name").getAsString());
        d.addProperty("pub_time", a.get("pubtime").getAsString());
        d.addProperty("type", Integer.parseInt(str(a, "type", "0")));
        d.addProperty("video", str(a, "video", ""));
        try {
            d.addProperty("content_json", java.net.URLEncoder.encode(content.toString(), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        d.add("coverList", covers);
        return d;
    }

    // ---------------------------------------------------------------- comments

    JsonObject commentJson(Comment c, boolean sons) {
        JsonObject o = new JsonObject();
        o.addProperty("cm_id", c.cmId);
        o.addProperty("", c.cmId); // the son-comment reader takes the id under a blank key
        o.addProperty("fcm_id", c.fcmId);
        o.addProperty("c_id", c.cid);
        o.addProperty("content", c.content);
        o.addProperty("nickName", c.nickName);
        o.addProperty("cpid", 201);
        o.addProperty("cTime", c.time);
        o.addProperty("timeStamp", c.stamp);
        o.addProperty("ipaddr", "");
        o.addProperty("latitude", 0.0);
        o.addProperty("longitude", 0.0);
        o.addProperty("ok_num", c.likes);
        o.addProperty("phone_type", "");
        o.addProperty("photoNum", c.photoNum);
        o.addProperty("user_idx", c.uid);
        if (sons) {
            List<Comment> children = thread(c.cid, c.cmId);
            o.addProperty("scmNum", children.size());
            JsonArray arr = new JsonArray();
            for (int i = 0; i < Math.min(3, children.size()); i++) arr.add(commentJson(children.get(i), false));
            o.add("sonComment", arr);
        }
        return o;
    }

    /** Comments of an article under one father (0: top level), newest first. */
    List<Comment> thread(long cid, long father) {
        List<Comment> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.cid == cid && c.fcmId == father) list.add(c);
        }
        return list;
    }

    JsonObject commentReply(List<Comment> list, int total) {
        JsonArray arr = new JsonArray();
        for (Comment c : list) arr.add(commentJson(c, c.fcmId == 0));
        JsonObject o = code(0);
        o.addProperty("cmNum", total);
        o.add("comment", arr);
        o.add("content", arr);
        return o;
    }

    JsonObject commentPage(long cid, long father, int page) {
        List<Comment> list = thread(cid, father);
        int from = (page - 1) * PAGE;
        return commentReply(list.subList(Math.min(from, list.size()), Math.min(list.size(), from + PAGE)), list.size());
    }

    /** Hot comments: the most liked top-level comments (at least one like), at most three. */
    JsonObject hotComments(long cid) {
        List<Comment> list = thread(cid, 0);
        int total = list.size();
        list.removeIf(c -> c.likes <= 0);
        list.sort((a, b) -> Integer.compare(b.likes, a.likes));
        return commentReply(list.subList(0, Math.min(3, list.size())), total);
    }

    JsonObject addComment(Map<String, String> p, User u) {
        String text = first(p, "comment");
        long cid = num(first(p, "articleId"), -1);
        long father = num(first(p, "fatherId"), 0);
        if (u == anonymous || text.trim().isEmpty() || !articles.containsKey(cid)) return msg(-1, "cannot comment");
        if (father != 0 && comment(father) == null) return msg(-1, "no such comment");
        Comment c = new Comment();
        c.cmId = ids.incrementAndGet();
        c.fcmId = father;
        c.cid = cid;
        c.uid = num(u.uid, 0);
        c.content = text;
        c.nickName = u.nickname;
        c.photoNum = u.avatarNum;
        c.time = now();
        c.stamp = System.currentTimeMillis() / 1000;
        comments.add(c);
        JsonObject o = msg(0, "ok");
        o.addProperty("cm_id", c.cmId);
        o.addProperty("", c.cmId); // read back under a blank key
        return o;
    }

    /** Deletes the caller's own comment and its replies. */
    JsonObject deleteComment(Map<String, String> p, User u) {
        Comment c = comment(num(first(p, "commentId"), -1));
        if (c == null || u == anonymous || c.uid != num(u.uid, -1)) return msg(-1, "cannot delete");
        comments.removeIf(x -> x == c || x.fcmId == c.cmId);
        return msg(0, "ok");
    }

    Comment comment(long cmId) {
        for (Comment c : comments) if (c.cmId == cmId) return c;
        return null;
    }

    JsonObject commentLiked(Map<String, String> p, User u) {
        Set<Long> mine = likedComments.getOrDefault(u.uid == null ? "" : u.uid, Collections.emptySet());
        JsonArray arr = new JsonArray();
        for (long id : idList(first(p, "cid", ""))) if (mine.contains(id)) arr.add(id);
        JsonObject o = code(arr.size() > 0 ? 0 : 1);
        o.add("cidArray", arr);
        return o;
    }

    JsonObject likeComment(Map<String, String> p, User u, boolean on) {
        Comment c = comment(num(first(p, "cid", ""), -1));
        if (c == null || u == anonymous) return msg(-1, "no comment");
        Set<Long> mine = likedComments.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
        if (on ? !mine.add(c.cmId) : !mine.remove(c.cmId)) return msg(1, "unchanged");
        c.likes += on ? 1 : -1;
        return code(0);
    }

    // ---------------------------------------------------------------- people

    /** Whom a user follows: id -> time followed (seconds), in order. */
    LinkedHashMap<String, Long> followsOf(User u) {
        return follows.computeIfAbsent(u.uid == null ? "" : u.uid, k -> new LinkedHashMap<>());
    }

    JsonObject follow(User u, String id, boolean on) {
        if (u == anonymous || id.isEmpty() || id.equals(u.uid) || (!users.containsKey(id) && author(num(id, -1)) == null)) return msg(-1, "cannot follow");
        if (on) followsOf(u).putIfAbsent(id, System.currentTimeMillis() / 1000);
        else followsOf(u).remove(id);
        return code(0);
    }

    String nickname(String id) {
        JsonObject a = author(num(id, -1));
        if (a != null) return a.get("name").getAsString();
        return users.containsKey(id) ? users.get(id).nickname : "";
    }

    int fileseed(String id) {
        JsonObject a = author(num(id, -1));
        if (a != null) return a.get("fileseed").getAsInt();
        return users.containsKey(id) ? users.get(id).avatarNum : 0;
    }

    String signature(String id) {
        JsonObject a = author(num(id, -1));
        if (a != null) return str(a, "signature", "");
        return users.containsKey(id) ? users.get(id).signature : "";
    }

    List<String> fansOf(String id) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Long>> e : follows.entrySet()) if (e.getValue().containsKey(id)) out.add(e.getKey());
        return out;
    }

    /** A page of whom user_id follows (or of its fans) as AuthorBean; state 1 when the caller follows that person. */
    JsonObject people(User u, String id, boolean following, int page) {
        if (id.isEmpty() || "0".equals(id)) id = u.uid == null ? "" : u.uid;
        List<String> list = following ? new ArrayList<>(follows.getOrDefault(id, new LinkedHashMap<>()).keySet()) : fansOf(id);
        Collections.reverse(list);
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) {
            String other = list.get(i);
            JsonObject b = new JsonObject();
            b.addProperty("nickName", nickname(other));
            b.addProperty("signature", signature(other));
            b.addProperty("fileseed", fileseed(other));
            b.addProperty("state", followsOf(u).containsKey(other) ? 1 : 0);
            b.addProperty("user_idx", num(other, 0));
            Long since = following ? follows.get(id).get(other) : follows.get(other).get(id);
            b.addProperty("timeStamp", since == null ? 0 : since);
            arr.add(b);
        }
        JsonObject o = list("info", arr);
        o.addProperty("page", page);
        return o;
    }

    JsonObject homepage(String id) {
        if (!users.containsKey(id) && author(num(id, -1)) == null) return msg(-1, "no such user");
        JsonObject c = new JsonObject();
        c.addProperty("nickname", nickname(id));
        c.addProperty("headPor", String.valueOf(fileseed(id)));
        c.addProperty("personalId", num(id, 0));
        c.addProperty("signature", signature(id));
        c.addProperty("followeds", follows.getOrDefault(id, new LinkedHashMap<>()).size());
        c.addProperty("fans", fansOf(id).size());
        JsonObject o = code(0);
        o.add("info", c);
        return o;
    }

    /** A page of the articles (news and star posts) written by user_id, as PersonalArticle. */
    JsonObject userArticles(User u, String id, int page) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : articles.values()) if (a.get("author").getAsString().equals(id)) mine.add(a);
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
            JsonObject n = news(mine.get(i), page);
            long cid = n.get("c_id").getAsLong();
            JsonObject b = new JsonObject();
            b.addProperty("ArticleType", n.get("type").getAsInt() == 1 ? 2 : 2001); // the app plays type 2 as a video
            b.addProperty("is_title", 0);
            b.addProperty("cId", cid);
            b.addProperty("title", n.get("title").getAsString());
            b.addProperty("userIdx", n.get("user_idx").getAsLong());
            b.addProperty("cover", n.get("cover").toString());
            b.addProperty("pubTime", n.get("pubtime").getAsString());
            b.addProperty("sId", n.get("s_id").getAsLong());
            b.addProperty("likeNum", likeCounts.getOrDefault(cid, 0));
            b.addProperty("isLike", likedBy(u).contains(cid));
            b.addProperty("link", n.get("link").getAsString());
            if (n.getAsJsonArray("cover").size() > 0) b.add("coverList", n.getAsJsonArray("cover").get(0));
            JsonObject ext = new JsonObject();
            ext.addProperty("articleId", cid);
            ext.addProperty("commentNum", commentCount(cid));
            ext.addProperty("likeNum", likeCounts.getOrDefault(cid, 0));
            b.add("newsExpand", ext);
            b.addProperty("lableId", n.get("label_type").getAsLong());
            b.addProperty("summary", n.get("summary").getAsString());
            arr.add(b);
        }
        JsonObject o = list("info", arr);
        o.addProperty("page", page);
        return o;
    }

}