/*
 * Stand-in for the app's real backend service, written for the tests and for starting the app on
 * this machine. A small HTTP server on 127.0.0.1 whose data lives in memory, seeded at start from
 * stubs/server/data/seed.json; images are served from stubs/server/images. SMS codes go to an
 * outbox and the log instead of a gateway.
 */
package com.valdefen.unicornclub.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

public class StubServer {

    /** Seed data and images, relative to the project root (Maven's working directory). */
    public static final File HOME = new File("stubs/server");
    private static final String API = "/index.php/Interface/Interface/";
    private static final String[] STATUS = {"", "预热中", "众筹中", "众筹成功", "众筹失败"};
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern IMAGE = Pattern.compile("/images/[\\w-]+\\.png");

    /** One "sent" SMS code. */
    public static class Sms {
        public final String account, type, code;
        public final long time;

        Sms(String account, String type, String code, long time) {
            this.account = account;
            this.type = type;
            this.code = code;
            this.time = time;
        }
    }

    /** How long a code stays valid; tests may shorten it to see codes expire. */
    public volatile long codeLifetimeMillis = 5 * 60 * 1000L;

    /** Tests only: the code the next verifyCode sends instead of a random one (Tester sends fixed codes). */
    public volatile String nextCode;

    private final int port;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer http;
    private JsonObject seed;
    private List<JsonObject> users, projects;
    private Map<String, Set<String>> collections, hidden;
    private Map<String, Sms> codes;
    private List<Sms> outbox;
    private List<String[]> feedback;

    /** @param port the port to listen on, 0 for any free port */
    public StubServer(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        log("listening on http://" + getDomain());
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for the app's unicornclub.domain setting: "127.0.0.1:port". */
    public String getDomain() {
        return "127.0.0.1:" + getPort();
    }

    /** Drops all changes and loads the seed data again. */
    public synchronized void reset() throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(new File(HOME, "data/seed.json")), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(in, JsonObject.class);
        }
        users = objects(seed.getAsJsonArray("users"));
        projects = objects(seed.getAsJsonArray("projects"));
        collections = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("collections").entrySet()) {
            collections.put(e.getKey(), new LinkedHashSet<>(strings(e.getValue().getAsJsonArray())));
        }
        hidden = new HashMap<>();
        codes = new HashMap<>();
        outbox = new ArrayList<>();
        feedback = new ArrayList<>();
        nextCode = null;
    }

    /** Tests only: the loaded seed that replies are made from; a change lasts until reset. */
    public synchronized JsonObject seed() {
        return seed;
    }

    /** Every SMS code sent so far, oldest first. */
    public synchronized List<Sms> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The last code sent to this number, or null. */
    public synchronized String lastCode(String account) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).account.equals(account)) return outbox.get(i).code;
        }
        return null;
    }

    /** Stored feedback as {uid, content}, oldest first. */
    public synchronized List<String[]> feedback() {
        return new ArrayList<>(feedback);
    }

    /** A copy of the stored user with this phone number (password included), or null. */
    public synchronized JsonObject user(String account) {
        JsonObject u = userByPhone(account);
        return u == null ? null : u.deepCopy();
    }

    /** Ids of the projects the user has collected, oldest first. */
    public synchronized List<String> collections(String uid) {
        return new ArrayList<>(set(collections, uid));
    }

    /** Ids of the projects the user has hidden. */
    public synchronized List<String> hidden(String uid) {
        return new ArrayList<>(set(hidden, uid));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (path.startsWith(API)) {
                String name = path.substring(API.length());
                Map<String, String> p = params(ex);
                JsonObject reply;
                synchronized (this) {
                    reply = call(name, p);
                }
                if (reply == null) {
                    code = 404;
                    reply = reply(0, "unknown call " + name);
                }
                log(name + " " + p.keySet() + " -> " + reply.get("status") + " " + reply.get("info"));
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else if (IMAGE.matcher(path).matches() && new File(HOME, path).isFile()) {
                type = "image/png";
                body = Files.readAllBytes(new File(HOME, path).toPath());
            } else {
                code = 404;
                type = "text/plain; charset=utf-8";
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields of the body and the query string, UTF-8. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String query = ex.getRequestURI().getRawQuery();
        String form = buf.toString("UTF-8") + (query == null ? "" : "&" + query);
        Map<String, String> p = new HashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    // ---- the calls ----

    private JsonObject call(String name, Map<String, String> p) {
        String uid = v(p, "uid");
        JsonObject u;
        JsonObject pr;
        switch (name) {
            case "login": {
                String account = v(p, "account"), password = v(p, "password");
                if (account.isEmpty() || password.isEmpty()) return reply(0, "账号和密码不能为空");
                u = userByPhone(account);
                if (u == null || !s(u, "password").equals(password)) return reply(2, "账号或密码错误");
                if (!"1".equals(s(u, "type"))) return reply(3, "错误的账号类型");
                if (!"1".equals(s(u, "status"))) return reply(0, "账号已停用");
                u.addProperty("logintime", now());
                JsonObject r = reply(1, "登录成功");
                r.addProperty("uid", s(u, "id"));
                r.addProperty("account", account);
                r.add("data", info(u));
                return r;
            }
            case "verifyCode": {
                String account = v(p, "account"), type = v(p, "type");
                if (!type.equals("1") && !type.equals("2")) return reply(0, "验证码类型错误");
                if (!PHONE.matcher(account).matches()) return reply(1, "手机号码格式错误");
                boolean known = userByPhone(account) != null;
                if (type.equals("1") && known) return reply(4, "该手机号码已注册");
                if (type.equals("2") && !known) return reply(3, "该手机号码未注册");
                String code = nextCode != null ? nextCode : String.format("%06d", random.nextInt(1000000));
                nextCode = null;
                Sms sms = new Sms(account, type, code, System.currentTimeMillis());
                codes.put(account + "/" + type, sms);
                outbox.add(sms);
                log("SMS to " + account + " (type " + type + "): " + sms.code);
                return reply(2, "验证码已发送");
            }
            case "compareCode": {
                int c = checkCode(v(p, "account"), v(p, "type"), v(p, "code"));
                return c == 0 ? reply(1, "验证码正确") : c == 1 ? reply(3, "验证码已过期") : reply(2, "验证码错误");
            }
            case "register": {
                String phone = v(p, "phone"), password = v(p, "password"), smscode = v(p, "smscode");
                if (phone.isEmpty()) return reply(1, "手机号为空");
                if (!PHONE.matcher(phone).matches()) return reply(2, "手机号码格式错误");
                if (password.length() < 6) return reply(3, "密码过短");
                if (userByPhone(phone) != null) return reply(8, "手机号码已注册");
                int c = checkCode(phone, "1", smscode);
                if (c != 0) return c == 1 ? reply(6, "验证码超时") : reply(7, "验证码错误");
                codes.remove(phone + "/1");
                u = new JsonObject();
                int id = 0;
                for (JsonObject o : users) id = Math.max(id, Integer.parseInt(s(o, "id")));
                u.addProperty("id", String.valueOf(id + 1));
                u.addProperty("gid", "1");
                u.addProperty("phone", phone);
                u.addProperty("password", password);
                u.addProperty("type", "1");
                u.addProperty("status", "1");
                u.addProperty("regtime", now());
                users.add(u);
                return reply(4, "注册成功");
            }
            case "forgetPass": {
                String account = v(p, "account"), code = v(p, "code"), newPass = v(p, "newPass");
                if (account.isEmpty() || code.isEmpty() || newPass.length() < 6) return reply(1, "参数错误");
                u = userByPhone(account);
                if (u == null) return reply(2, "用户不存在");
                int c = checkCode(account, "2", code);
                if (c != 0) return c == 1 ? reply(3, "验证码超时") : reply(4, "验证码错误");
                codes.remove(account + "/2");
                u.addProperty("password", newPass);
                return reply(6, "密码已重置");
            }
            case "rePass": {
                u = userByPhone(v(p, "account"));
                if (u == null) return reply(1, "用户不存在");
                if (!s(u, "password").equals(v(p, "oldPass"))) return reply(2, "原密码错误");
                if (v(p, "newPass").length() < 6) return reply(4, "新密码过短");
                u.addProperty("password", v(p, "newPass"));
                return reply(3, "密码已修改");
            }
            case "updateAccount": {
                String account = v(p, "newAcount");
                u = userById(uid);
                if (u == null) return reply(1, "用户不存在");
                if (!PHONE.matcher(account).matches()) return reply(2, "手机号码格式错误");
                if (userByPhone(account) != null) return reply(3, "该手机号码已注册");
                int c = checkCode(account, "1", v(p, "verify"));
                if (c != 0) return c == 1 ? reply(4, "验证码超时") : reply(5, "验证码错误");
                codes.remove(account + "/1");
                u.addProperty("phone", account);
                return reply(6, "手机号码已更换");
            }
            case "editeUser": {
                u = userById(v(p, "id"));
                if (u == null) return reply(2, "用户不存在");
                String email = v(p, "email");
                if (!email.isEmpty() && !EMAIL.matcher(email).matches()) return reply(3, "邮箱格式错误");
                for (String k : new String[]{"nickname", "realname", "sex"}) u.addProperty(k, v(p, k));
                u.addProperty("email", email);
                u.addProperty("iid", nameOf(industries(""), v(p, "iid")));
                u.addProperty("cid", nameOf(seed.getAsJsonArray("cities"), v(p, "cid")));
                JsonObject r = reply(1, "个人信息已保存");
                r.add("data", info(u));
                return r;
            }
            case "getUserInfo": {
                u = userById(uid);
                if (u == null) return reply(1, "用户不存在");
                return reply(2, "ok", info(u));
            }
            case "getCategory": {
                JsonArray data = new JsonArray();
                for (JsonObject c : objects(seed.getAsJsonArray("categories"))) data.add(pick(c, "id", "name", "image"));
                return reply(1, "ok", data);
            }
            case "getIndustry": {
                JsonArray data = industries(v(p, "catid"));
                return data == null ? reply(2, "分类不存在") : reply(1, "ok", data);
            }
            case "getCity":
                return reply(1, "ok", seed.getAsJsonArray("cities"));
            case "position":
                return reply(1, "ok", items(byIds(strings(seed.getAsJsonArray("position")), uid)));
            case "project": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : visible(uid)) if (s(o, "catid").equals(v(p, "catid"))) list.add(o);
                int limit = number(v(p, "limit"), -1);
                if (limit < 0 || limit >= list.size()) return reply(2, "没有更多项目了");
                return reply(1, "ok", summary(list.get(limit), uid, String.valueOf(list.size())));
            }
            case "details":
                pr = project(v(p, "id"));
                return pr == null ? reply(2, "项目不存在") : reply(1, "ok", summary(pr, uid, ""));
            case "coverDetails": {
                pr = project(v(p, "id"));
                if (pr == null) return reply(2, "项目不存在");
                if (userById(uid) == null) return reply(3, "请先登录");
                pr.addProperty("cover", String.valueOf(number(s(pr, "cover"), 0) + 1));
                JsonObject data = pick(pr, "name", "url", "logo", "image", "video", "videothumb", "totalmoney", "finishmoney", "out", "type", "view", "content");
                data.addProperty("collection", set(collections, uid).contains(s(pr, "id")) ? "1" : "0");
                return reply(1, "ok", data);
            }
            case "searchProject": {
                String key = v(p, "keywords").trim();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : visible(uid)) {
                    if (!key.isEmpty() && (s(o, "name").contains(key) || s(o, "desc").contains(key))) list.add(o);
                }
                return reply(1, "ok", items(list));
            }
            case "findProject": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : visible(uid)) {
                    if (in(p, "catid", o) && in(p, "status", o) && in(p, "iid", o) && in(p, "cid", o)) list.add(o);
                }
                final String order = v(p, "order");
                if (order.equals("createtime") || order.equals("endtime")) {
                    list.sort((a, b) -> s(b, order).compareTo(s(a, order)));
                } else if (order.equals("cover") || order.equals("collection") || order.equals("share")) {
                    list.sort((a, b) -> number(s(b, order), 0) - number(s(a, order), 0));
                }
                return reply(1, "ok", items(list));
            }
            case "quick": {
                JsonObject q = seed.getAsJsonObject("quick").getAsJsonObject(v(p, "type"));
                if (q == null) return reply(2, "没有这类快捷选项");
                JsonObject r = reply(1, "ok");
                r.add("top", items(byIds(strings(q.getAsJsonArray("top")), uid)));
                r.add("center", item(project(q.get("center").getAsString())));
                r.add("bottom", items(byIds(strings(q.getAsJsonArray("bottom")), uid)));
                return r;
            }
            case "guess": {
                // Open projects the user has not collected yet, most viewed first.
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : visible(uid)) {
                    if (number(s(o, "status"), 0) <= 2 && !set(collections, uid).contains(s(o, "id"))) list.add(o);
                }
                list.sort(Comparator.comparingInt((JsonObject o) -> -number(s(o, "view"), 0)));
                return reply(1, "ok", items(list.subList(0, Math.min(6, list.size()))));
            }
            case "download": {
                JsonArray data = new JsonArray();
                for (JsonObject o : visible(uid)) data.add(summary(o, uid, ""));
                return reply(1, "ok", data);
            }
            case "doCollection": {
                if (userById(uid) == null) return reply(1, "请先登录");
                pr = project(v(p, "pid"));
                if (pr == null) return reply(3, "项目不存在");
                Set<String> mine = set(collections, uid);
                String pid = s(pr, "id");
                boolean add = p.containsKey("collecton") ? v(p, "collecton").equals("0") : !mine.contains(pid);
                if (add ? mine.add(pid) : mine.remove(pid)) {
                    pr.addProperty("collection", String.valueOf(number(s(pr, "collection"), 0) + (add ? 1 : -1)));
                }
                return reply(2, add ? "收藏成功" : "已取消收藏");
            }
            case "collection": {
                List<String> ids = new ArrayList<>(set(collections, uid));
                Collections.reverse(ids);
                JsonArray data = new JsonArray();
                for (String id : ids) {
                    JsonObject c = pick(project(id), "id", "name", "image", "logo", "video", "videothumb");
                    c.addProperty("status", s(project(id), "status"));
                    data.add(c);
                }
                return reply(1, "ok", data);
            }
            case "disableProject":
                if (userById(uid) == null) return reply(2, "请先登录");
                if (project(v(p, "pid")) == null) return reply(3, "项目不存在");
                set(hidden, uid).add(v(p, "pid"));
                return reply(1, "已屏蔽该项目");
            case "clear":
                hidden.remove(uid);
                return reply(1, "已还原屏蔽的项目");
            case "message": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : objects(seed.getAsJsonArray("messages"))) {
                    if (s(m, "uid").isEmpty() || s(m, "uid").equals(uid)) list.add(pick(m, "id", "content", "time"));
                }
                list.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
                JsonArray data = new JsonArray();
                for (JsonObject m : list) data.add(m);
                return reply(1, "ok", data);
            }
            case "addFeedback": {
                String content = v(p, "content").trim();
                if (content.isEmpty()) return reply(1, "反馈内容不能为空");
                feedback.add(new String[]{uid, content});
                return reply(2, "感谢您的反馈");
            }
            case "upgrade": {
                JsonObject app = seed.getAsJsonObject("upgrade");
                if (s(app, "type").equals(v(p, "type")) && newer(s(app, "version"), v(p, "version"))) {
                    return reply(1, "有新版本", app);
                }
                return reply(2, "已是最新版本");
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    /** 0 when the code matches and is fresh, 1 when it matches but expired, 2 when wrong or none. */
    private int checkCode(String account, String type, String code) {
        Sms sms = codes.get(account + "/" + type);
        if (sms == null || !sms.code.equals(code)) return 2;
        return System.currentTimeMillis() - sms.time > codeLifetimeMillis ? 1 : 0;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users) if (s(u, "phone").equals(phone)) return u;
        return null;
    }

    private JsonObject userById(String id) {
        for (JsonObject u : users) if (s(u, "id").equals(id)) return u;
        return null;
    }

    /** UserInfo as the app gets it: without the password. */
    private static JsonObject info(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    private JsonObject project(String id) {
        for (JsonObject o : projects) if (s(o, "id").equals(id)) return o;
        return null;
    }

    /** All projects minus those this user has hidden. */
    private List<JsonObject> visible(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : projects) if (!set(hidden, uid).contains(s(o, "id"))) list.add(o);
        return list;
    }

    private List<JsonObject> byIds(List<String> ids, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) if (project(id) != null && !set(hidden, uid).contains(id)) list.add(project(id));
        return list;
    }

    /** Industries of a category (all when catid is empty), null for an unknown category. */
    private JsonArray industries(String catid) {
        JsonArray all = new JsonArray();
        for (JsonObject c : objects(seed.getAsJsonArray("categories"))) {
            if (s(c, "id").equals(catid)) return c.getAsJsonArray("industries");
            all.addAll(c.getAsJsonArray("industries"));
        }
        return catid.isEmpty() ? all : null;
    }

    /** A comma-list filter: empty matches any. */
    private static boolean in(Map<String, String> p, String key, JsonObject o) {
        String list = v(p, key);
        return list.isEmpty() || ("," + list + ",").contains("," + s(o, key) + ",");
    }

    /** Project as a list item. */
    private static JsonObject item(JsonObject pr) {
        JsonObject o = pick(pr, "catid", "id", "video", "name", "image", "logo", "videothumb");
        o.addProperty("status", STATUS[number(s(pr, "status"), 0)]);
        return o;
    }

    private static JsonArray items(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(item(o));
        return a;
    }

    /** ProjectSummary: every field, status as text, collection "1" when uid collected it. */
    private JsonObject summary(JsonObject pr, String uid, String count) {
        JsonObject o = pr.deepCopy();
        o.addProperty("status", STATUS[number(s(pr, "status"), 0)]);
        o.addProperty("collection", set(collections, uid).contains(s(pr, "id")) ? "1" : "0");
        o.addProperty("count", count);
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(from, k));
        return o;
    }

    private static String nameOf(JsonArray list, String id) {
        for (JsonObject o : objects(list)) if (s(o, "id").equals(id)) return s(o, "name");
        return "";
    }

    /** True when version a is higher than b, comparing dotted numbers. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(i < x.length ? x[i] : "0", 0) - number(i < y.length ? y[i] : "0", 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    private static Set<String> set(Map<String, Set<String>> map, String uid) {
        return map.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private static JsonObject reply(int status, String info) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("info", info);
        return r;
    }

    private static JsonObject reply(int status, String info, JsonElement data) {
        JsonObject r = reply(status, info);
        r.add("data", data);
        return r;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    private static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsString());
        return list;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void log(String line) {
        System.out.println("[stub backend] " + line);
    }

    /** Runs the server on its own: java ... StubServer [port] (default 8080). */
    public static void main(String[] args) throws IOException {
        new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
    }
}
