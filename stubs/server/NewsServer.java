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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Query and body parameters are merged into one map (a multipart file part only by its size), the
 * last path segment without ".fcgi" picks the route, and routing runs under the server's lock,
 * which the public accessors also hold. Sign-in, sms, update, wallet and invitation routes come
 * first and need no token, then images, apk files and /article/ paths; the rest refuse an unknown
 * token with code 1000 and treat a missing one as the anonymous user. A byte[] reply is sent as
 * PNG, null as 404, a RuntimeException as 500, anything else as JSON text.
 */
public class NewsServer extends NewsStore {
    private final HttpServer http;

    public NewsServer(int port) throws IOException {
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

    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** Makes "checkupdate" announce this version code as the newest (the seed's is 1). */
    public synchronized void announceVersion(int versionCode) {
        seed.getAsJsonObject("update").addProperty("n", String.valueOf(versionCode));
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
                type = "image/png";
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
        if (ct != null && ct.startsWith("multipart/") && ct.contains("boundary=")) {
            multipart(new String(buf.toByteArray(), StandardCharsets.ISO_8859_1), ct.substring(ct.indexOf("boundary=") + 9), p);
        } else {
            decode(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    /** Text fields of a multipart body by name; a file part is kept as "_file_<name>" = its size. */
    private static void multipart(String body, String boundary, Map<String, String> p) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !m.find() || m.start() > head) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            if (part.substring(0, head).contains("Content-Type")) {
                p.put("_file_" + m.group(1), String.valueOf(value.length()));
            } else {
                p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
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

    /** The signed-in user of a request; null for a token this server did not issue (answered with code 1000). */
    private User caller(Map<String, String> p) {
        String token = p.get("token");
        if (token == null || token.isEmpty() || "null".equals(token) || "0".equals(token)) return anonymous; // "0": LocalUserInfo.clear()
        String uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }


    // ---------------------------------------------------------------- routes

    private Object route(String name, String path, Map<String, String> p) {
        switch (name) {
            case "switch_android.json": return seed.getAsJsonObject("switches");
            case "loginvisitor": return loginVisitor();
            case "sms": return sms(p);
            case "regphone": return register(p);
            case "login": case "loginphone": return loginPhone(p);
            case "loginwechat": return loginThird("wx:" + first(p, "code"), "3");
            case "loginthird": return loginThird("qq:" + openId(first(p, "info")), "4");
            case "resetpass": return resetPass(p);
            case "checkverify": return checkVerify(p);
            case "statinstall": case "statopen": return code(0);
            case "checkupdate": return update(p);
            case "myCoin.php": return wallet(users.get(first(p, "user_id")));
            case "invitationCode.php": return invite(p);
        }
        if (path.endsWith(".png") || path.endsWith(".jpg")) return image();
        if (path.endsWith(".apk")) return ("PK apk " + name).getBytes(StandardCharsets.UTF_8);
        if (path.startsWith("/article/")) return articleDetail(num(name.replace(".json", ""), -1));
        User u = caller(p);
        if (u == null) return msg(1000, "token invalid");
        switch (name) {
            case "logout": return logout(u);
            case "selfuserinfo": return userReply(u);
            case "updateuserinfo": return updateUserInfo(p, u);
            case "upload": return upload(p, u);
            case "bandphone": return bindPhone(p, u);
            case "updatephone": return updatePhone(p, u);
            case "get_label_list": return p.containsKey("reg_mac") ? channels(u) : list("label_list", seed.getAsJsonArray("recommendLabels"));
            case "insertUserOrder": userOrder.put(u.uid == null ? "" : u.uid, first(p, "order")); return code(0);
            case "get_labelpage_content": return feed(p);
            case "get_related_news": return related(p);
            case "get_star_news": return starNews(p, u);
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
            case "get_hot_comment": return hotComments(num(first(p, "articleId"), -1));
            case "get_article_comment": case "get_article_page_comment":
                return commentPage(num(first(p, "articleId"), -1), 0, pageFrom0(p));
            case "get_son_comment_page": return commentPage(num(first(p, "articleId"), -1), num(first(p, "fatherId", ""), 0), pageFrom0(p));
            case "comment_article": return addComment(p, u);
            case "delete_article_comment": return deleteComment(p, u);
            case "select_comment_if_liked": return commentLiked(p, u);
            case "like_toutiao_comment": return likeComment(p, u, true);
            case "cancel_like_toutiao_comment": return likeComment(p, u, false);
            case "report_user_behavior": return behavior(p);
            case "report_article": return report(p, u);
            case "is_attention_user": return code(followsOf(u).containsKey(first(p, "bAttentionUser")) ? 1 : 0);
            case "attention_user": return follow(u, first(p, "bAttentionUser"), true);
            case "cancel_attention_user": return follow(u, first(p, "cancelUser", "bAttentionUser"), false);
            case "get_attention_user_list": return people(u, first(p, "user_id"), true, page(p));
            case "get_fans_user_list": return people(u, first(p, "user_id"), false, page(p));
            case "get_user_homepage": return homepage(first(p, "user_id"));
            case "get_user_articles": return userArticles(u, first(p, "user_id"), page(p));
            case "hongbao_accredit": return accredit(p, u);
            case "open_hongbao": return openHongbao(p, u);
            case "get_system_msg": return systemMessages(p);
            case "get_spread_act": return list("info", seed.getAsJsonArray("spreadActs"));
            case "activelist": return events(page(p));
            case "feedback": return submitFeedback(p, u);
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
        d.addProperty("age", age(u.birthday));
        d.addProperty("signature", u.signature);
        d.addProperty("hnum", String.valueOf(u.avatarNum));
        d.addProperty("ltype", u.ltype);
        d.addProperty("vip", "0");
        d.addProperty("frist", u.first);
        d.addProperty("msg_id", "0");
        d.addProperty("tproperty", 1);
        d.addProperty("reNum", u.invitedBy == null ? "0" : "1");
        d.addProperty("zuan", String.valueOf(u.zuan));
        d.addProperty("userMoney", money(u.money));
        return d;
    }

    private static int age(String birthday) {
        long s = num(birthday, 0);
        return s <= 0 ? 0 : (int) ((System.currentTimeMillis() / 1000 - s) / (365L * 24 * 3600));
    }

    private static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private JsonObject userReply(User u) {
        if (u == anonymous) return msg(1000, "not signed in");
        JsonObject o = code(0);
        o.add("data", userJson(u));
        return o;
    }

    private JsonObject loginVisitor() {
        User u = newUser();
        u.ltype = "6";
        return userReply(u);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private JsonObject sms(Map<String, String> p) {
        String mobile = first(p, "mobile");
        if (!mobile.matches("1\\d{10}")) return msg(-2, "bad mobile");
        String code = String.format("%04d", random.nextInt(10000)); // the app takes 4 figures (VerificationCodeEditText)
        smsCodes.put(mobile, code);
        System.out.println("sms to " + mobile + ": " + code);
        JsonObject o = code(0);
        JsonObject d = new JsonObject();
        d.addProperty("gid", String.valueOf(ids.incrementAndGet()));
        o.add("data", d);
        return o;
    }

    private boolean codeOk(String mobile, String verify) {
        return !verify.isEmpty() && verify.equals(smsCodes.get(mobile));
    }

    /** regphone: 105 wrong code, 203 phone already registered. */
    private JsonObject register(Map<String, String> p) {
        String mobile = first(p, "mobile");
        if (!codeOk(mobile, first(p, "verify"))) return msg(105, "wrong code");
        if (byMobile(mobile) != null) return msg(203, "phone already registered");
        User u = newUser();
        u.mobile = mobile;
        u.password = first(p, "password");
        u.ltype = "1";
        smsCodes.remove(mobile);
        return userReply(u);
    }

    /** loginphone: ltype "1" checks the password, "2" the sms code; 201 unregistered, 203 wrong password or code. */
    private JsonObject loginPhone(Map<String, String> p) {
        String mobile = first(p, "mobile");
        User u = byMobile(mobile);
        if (u == null) return msg(201, "not registered");
        boolean bySms = "2".equals(p.get("ltype"));
        boolean ok = bySms ? codeOk(mobile, first(p, "password")) : u.password != null && u.password.equals(first(p, "password"));
        if (!ok) return msg(203, bySms ? "wrong code" : "wrong password");
        if (bySms) smsCodes.remove(mobile);
        issueToken(u);
        u.ltype = bySms ? "2" : "1";
        u.first = false;
        return userReply(u);
    }

    private static String openId(String info) {
        try {
            return JsonParser.parseString(info).getAsJsonObject().get("openid").getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /** WeChat (code) and QQ (openid) sign-in: the first sign-in of an id creates its account. */
    private JsonObject loginThird(String thirdId, String ltype) {
        if (thirdId.endsWith(":")) return msg(-1, "no authorisation");
        User u = null;
        for (User x : users.values()) if (thirdId.equals(x.thirdId)) u = x;
        if (u == null) {
            u = newUser();
            u.thirdId = thirdId;
        } else {
            issueToken(u);
            u.first = false;
        }
        u.ltype = ltype;
        return userReply(u);
    }

    private JsonObject resetPass(Map<String, String> p) {
        String mobile = first(p, "mobile");
        User u = byMobile(mobile);
        if (u == null || !codeOk(mobile, first(p, "verify"))) return msg(105, "wrong code");
        u.password = first(p, "password");
        smsCodes.remove(mobile);
        return code(0);
    }

    private JsonObject checkVerify(Map<String, String> p) {
        return codeOk(first(p, "mobile"), first(p, "verify")) ? code(0) : msg(105, "wrong code");
    }

    private JsonObject logout(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = null;
        return code(0);
    }

    /** info is {"base":{"sex":..,"birthday":..,"mood":..,"nickname" or "name":..}}; the reply tells whether base was applied. */
    private JsonObject updateUserInfo(Map<String, String> p, User u) {
        if (u == anonymous) return msg(1000, "not signed in");
        JsonObject info;
        try {
            info = JsonParser.parseString(first(p, "info")).getAsJsonObject();
        } catch (Exception e) {
            return msg(-1, "bad info");
        }
        JsonObject base = info.has("base") ? info.getAsJsonObject("base") : new JsonObject();
        if (base.has("nickname")) u.nickname = base.get("nickname").getAsString();
        if (base.has("name")) u.nickname = base.get("name").getAsString();
        if (base.has("sex")) u.sex = base.get("sex").getAsString();
        if (base.has("birthday")) u.birthday = base.get("birthday").getAsString();
        if (base.has("mood")) u.signature = base.get("mood").getAsString();
        if (base.has("signature")) u.signature = base.get("signature").getAsString();
        u.first = false;
        JsonObject o = code(0);
        JsonObject d = new JsonObject();
        d.addProperty("base", base.size() > 0);
        o.add("data", d);
        return o;
    }

    private JsonObject upload(Map<String, String> p, User u) {
        if (u == anonymous) return msg(1000, "not signed in");
        if (!first(p, "name").isEmpty()) u.nickname = p.get("name");
        if (p.containsKey("_file_smallImg")) u.avatarNum++;
        JsonObject o = code(0);
        JsonObject d = new JsonObject();
        d.addProperty("num", String.valueOf(u.avatarNum));
        o.add("data", d);
        return o;
    }

    /** bandphone: 105 wrong code, 202 phone bound to another account, 203 this account has a phone already. */
    private JsonObject bindPhone(Map<String, String> p, User u) {
        String mobile = first(p, "mobile");
        if (!codeOk(mobile, first(p, "verify"))) return msg(105, "wrong code");
        User other = byMobile(mobile);
        if (other != null && other != u && !"1".equals(p.get("force"))) return msg(202, "phone bound to another account");
        if (u.mobile != null && !u.mobile.equals(mobile)) return msg(203, "account already bound");
        if (other != null && other != u) other.mobile = null;
        u.mobile = mobile;
        smsCodes.remove(mobile);
        return userReply(u);
    }

    /** updatephone: 105 wrong code, 203 the phone it has; 204 with the other account's nickname when that account
     *  has the new phone, unless force is "2", which moves the phone to this account. */
    private JsonObject updatePhone(Map<String, String> p, User u) {
        if (!first(p, "mobileOld").equals(u.mobile) || !codeOk(u.mobile, first(p, "verifyOld"))) return msg(105, "wrong code");
        String mobile = first(p, "mobileNew");
        if (!codeOk(mobile, first(p, "verifyNew"))) return msg(105, "wrong code");
        User other = byMobile(mobile);
        if (other == u) return msg(203, "same phone");
        if (other != null && !"2".equals(p.get("force"))) {
            JsonObject o = msg(204, "phone bound to another account");
            JsonObject d = new JsonObject();
            d.addProperty("nickname", other.nickname);
            o.add("data", d);
            return o;
        }
        if (other != null) other.mobile = null;
        u.mobile = mobile;
        smsCodes.remove(mobile);
        return userReply(u);
    }

    /** Invitation code = the inviter's uid. 1 ok, 3 no such code, 4 own code, 7 no phone, 8 no such user, 11 already invited. */
    private JsonObject invite(Map<String, String> p) {
        User u = users.get(first(p, "user_id"));
        if (u == null) return code(8);
        User inviter = users.get(first(p, "invitation_id"));
        if (inviter == null) return code(3);
        if (inviter == u) return code(4);
        if (u.mobile == null) return code(7);
        if (u.invitedBy != null) return code(11);
        u.invitedBy = inviter.uid;
        int coins = seed.getAsJsonObject("wallet").get("inviteCoins").getAsInt();
        reward(u, "填写邀请码", coins);
        reward(inviter, "邀请好友", coins);
        return code(1);
    }

    // ---------------------------------------------------------------- red envelopes and wallet

    private void reward(User u, String name, int coins) {
        u.zuan += coins;
        JsonObject r = new JsonObject();
        r.addProperty("name", name);
        r.addProperty("chg", coins);
        r.addProperty("time", now());
        r.addProperty("type", 1);
        u.coinLog.add(r);
    }

    /** The red envelope of an article: an accredit that opens it once, after readSeconds of reading. */
    private JsonObject accredit(Map<String, String> p, User u) {
        String key = u.uid + ":" + first(p, "article_id");
        if (u == anonymous || !articles.containsKey(num(first(p, "article_id"), -1))) return msg(-1, "no article");
        if (hongbaoOpened.contains(key)) return msg(2, "already opened");
        JsonObject a = code(0);
        a.addProperty("accredit", Long.toHexString(random.nextLong()));
        a.addProperty("timeStamp", System.currentTimeMillis() / 1000);
        a.addProperty("duration", seed.getAsJsonObject("wallet").get("readSeconds").getAsInt());
        accredits.put(key, a);
        return a;
    }

    private JsonObject openHongbao(Map<String, String> p, User u) {
        String key = u.uid + ":" + first(p, "article_id");
        JsonObject a = accredits.get(key);
        if (a == null || !a.get("accredit").getAsString().equals(first(p, "accredit"))) return msg(-1, "no accredit");
        if (!hongbaoOpened.add(key)) return msg(2, "already opened");
        accredits.remove(key);
        JsonObject w = seed.getAsJsonObject("wallet");
        int min = w.get("hongbaoMin").getAsInt(), coins = min + random.nextInt(w.get("hongbaoMax").getAsInt() - min + 1);
        reward(u, "阅读红包", coins);
        JsonObject o = code(0);
        o.addProperty("inc_coin", coins);
        o.addProperty("zuan", u.zuan);
        return o;
    }

    /** myCoin.php (code 1): balances from the user's diamonds and money, today's and earlier rewards, ranking by diamonds. */
    private JsonObject wallet(User u) {
        if (u == null) return msg(0, "no such user");
        int rate = seed.getAsJsonObject("wallet").get("rate").getAsInt();
        String today = now().substring(0, 10);
        JsonArray coinToday = new JsonArray(), coinEarlier = new JsonArray(), moneyToday = new JsonArray(), moneyEarlier = new JsonArray();
        for (JsonObject r : u.coinLog) (r.get("time").getAsString().startsWith(today) ? coinToday : coinEarlier).add(r);
        for (JsonObject r : u.moneyLog) (r.get("time").getAsString().startsWith(today) ? moneyToday : moneyEarlier).add(r);
        int ranking = 1;
        for (User x : users.values()) if (x.zuan > u.zuan) ranking++;
        JsonObject info = new JsonObject();
        info.addProperty("coin", u.money);
        info.addProperty("coinFree", u.zuan);
        info.addProperty("moneyFree", Math.floor(u.zuan * 100.0 / rate) / 100);
        info.addProperty("userRanking", ranking);
        info.addProperty("yesterdayCoin", String.valueOf(rate));
        info.addProperty("yesterdayMoney", 1.0);
        info.addProperty("userMoney", u.income);
        info.addProperty("zuan", u.zuan);
        info.add("coinlist", coinToday);
        info.add("coinListLast", coinEarlier);
        info.add("moneylist", moneyToday);
        info.add("moneyListLast", moneyEarlier);
        JsonObject share = new JsonObject();
        share.addProperty("type", 1);
        share.addProperty("title", "邀请你一起看新闻");
        share.addProperty("content", "填写我的邀请码 " + u.uid + "，一起领钻石");
        share.addProperty("logo", "http://img.news.example/active/invite.png");
        share.addProperty("url", "http://share.newsapp.example/invitation/reg.php?invitation_id=" + u.uid);
        info.add("shareInfo", share);
        JsonObject o = code(1);
        o.add("info", info);
        return o;
    }

    // ---------------------------------------------------------------- other

    /** System messages newest first, as MessageInfo; msgId > 0 gives only the newer ones (the unread). */
    private JsonObject systemMessages(Map<String, String> p) {
        long seen = num(first(p, "msgId"), 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("messages")) all.add(e.getAsJsonObject());
        Collections.reverse(all);
        JsonArray arr = new JsonArray();
        for (JsonObject m : all) {
            long id = m.get("msg_id").getAsLong();
            if (id <= seen) continue;
            JsonObject o = new JsonObject();
            o.addProperty("msgId", id);
            o.addProperty("timeStamp", seconds(m.get("time").getAsString()));
            o.addProperty("msg", m.get("content").getAsString());
            o.addProperty("msgTitle", m.get("title").getAsString());
            arr.add(o);
        }
        return list("info", arr);
    }

    /** activelist (code 100): a page of events as EventInfo, uptime in milliseconds. */
    private JsonObject events(int page) {
        JsonArray all = seed.getAsJsonArray("events"), arr = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            JsonObject e = all.get(i).getAsJsonObject().deepCopy();
            e.addProperty("uptime", seconds(e.get("uptime").getAsString()) * 1000);
            arr.add(e);
        }
        JsonObject o = code(100);
        o.add("data", arr);
        return o;
    }

    private JsonObject submitFeedback(Map<String, String> p, User u) {
        String text = first(p, "content").trim();
        if (text.isEmpty()) return msg(-1, "empty feedback");
        feedback.add(text);
        return code(0);
    }

    /** A tiny PNG (one grey pixel) for avatars and covers. */
    private static byte[] image() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
    }
}
