// Stands in for the app's own server (NConstant.XyUrl: every path of NAPi) and for the search/picture API
// (com.lf.config.net.Constant.SCB), and serves the placeholder pictures and files their answers point at, and the VIP
// tab's two banners (img.url).
// Its catalogue is data.json beside this file; users, sessions, orders, purchases, favourites and downloads live in
// memory. Payment is settled by pay/notify, the call WeChat would make to a real server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String APP_ID = "wxstub000000", PARTNER = "1900000000", PAY_KEY = "stubkey";
    private static final int[] COLOURS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC};

    static class Category { int typeId, parentId, typeSort; String typeName; }
    static class Template { String mainId, typeId, mainName, mainPrice; int files; }
    static class MemberType { String memberId, memberName, memberPrice, memberDesc; }
    static class Picture { int id; String title, description, created_at; boolean video; List<String> details; }
    static class Data { List<Category> categories; List<Template> templates; List<MemberType> memberTypes; List<Picture> pictures; }

    static class User {
        final String userId;
        boolean member;
        final Set<String> bought = new HashSet<>();
        final List<Object> downloads = new ArrayList<>();
        final Map<String, String> favourites = new LinkedHashMap<>();
        User(String userId) { this.userId = userId; }
    }

    static class Order {
        String transId, prepayid, transType, itemId, amount, desc, createTime, transStatus = "NOTPAY";
        transient User user;
    }

    private final HttpServer server;
    private final Data data;
    private final Map<String, User> byWechat = new HashMap<>(), byToken = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int seq = 1000;

    /** Starts on a free port. */
    public static StubServer start() throws IOException {
        while (true) {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // MineFragment and VipDetailActivity2 read any ":401" in a reply as signed out; picture URLs hold the port.
            if (!String.valueOf(s.getAddress().getPort()).startsWith("401")) return new StubServer(s);
            s.stop(0);
        }
    }

    private StubServer(HttpServer server) throws IOException {
        try (InputStreamReader r = new InputStreamReader(new FileInputStream("stubs/stubserver/data.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        this.server = server;
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
            String path = ex.getRequestURI().getPath().substring(1);
            boolean banner = path.matches("vip/banner_0[12]\\.jpg");
            if (banner || path.startsWith("img/") || path.startsWith("files/")) {
                byte[] file = path.startsWith("files/") ? file(path.substring(6))
                        : banner || path.endsWith(".png") ? png(COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)]) : null;
                if (file == null) send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", file);
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            User user = auth == null ? null : byToken.get(auth.replaceFirst("^Bearer ", ""));
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement json = text.isBlank() ? null : JsonParser.parseString(text);
            Object reply = route(path, json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject(),
                    query(ex.getRequestURI().getRawQuery()), user, base);
            if (reply == null) send(ex, 404, "application/json", GSON.toJson(map("code", 404, "msg", "Not Found")).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", GSON.toJson(map("code", 500, "msg", e.toString())).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, JsonObject body, Map<String, String> q, User user, String base) {
        switch (path) {
            case "scb/type/list": {
                List<Object> list = new ArrayList<>();
                for (Category c : data.categories)
                    list.add(map("typeId", c.typeId, "typeName", c.typeName, "typeIcon", base + "img/type" + c.typeId + ".png",
                            "parentId", c.parentId, "dataStatus", "0", "typeSort", c.typeSort));
                Map<String, Object> r = ok(list);
                r.put("success", true);
                return r;
            }
            case "scb/main/list": {
                String typeId = str(body, "typeId");
                return rows(data.templates.stream().filter(t -> t.typeId.equals(typeId)).map(t -> summary(t, base))
                        .collect(Collectors.toList()), body);
            }
            case "scb/main/detail":
                return detail(str(body, "mainId"), null, base);
            case "pay/member/types":
                return ok(data.memberTypes);
            case "user/login/wechat":
                return login(str(body, "code"), base);
            case "api/v1/search": {
                String word = q.getOrDefault("word", "");
                List<Object> models = data.pictures.stream().filter(p -> p.title.contains(word))
                        .map(p -> map("id", p.id, "thumb", base + "img/pic" + p.id + ".png", "title", p.title, "created_at", p.created_at))
                        .collect(Collectors.toList());
                return map("data", map("models", page(models, num(q.get("page"), 1), num(q.get("limit"), 20))));
            }
            case "pay/notify":
                return settle(str(body, "prepayid"), str(body, "transId"));
        }
        if (path.startsWith("api/v1/photos/")) return photos(path.substring(14), base);
        if (user == null) return map("code", 401, "msg", "登录状态已过期，请重新登录");
        switch (path) {
            case "user/info":
                return ok(userInfo(user, base, "isVip"));
            case "scb/main/detail/user":
                return detail(str(body, "mainId"), user, base);
            case "scb/download/notes": {
                String resumeId = str(body, "resumeId");
                Template t = data.templates.stream().filter(x -> ("R" + x.mainId).equals(resumeId)).findFirst().orElse(null);
                if (t == null) return fail("手抄报不存在");
                if (!entitled(t, user)) return fail("请先开通会员或购买该手抄报");
                recordDownload(t, user, base);
                return ok(map("resumeId", resumeId, "downloadUrl", base + "files/" + t.mainId + "-1.png"));
            }
            case "scb/download/list":
                return rows(user.downloads, body);
            case "scb/favorites/list": {
                List<Object> list = new ArrayList<>();
                user.favourites.forEach((id, mainId) -> {
                    Map<String, Object> row = summary(template(mainId), base);
                    row.put("favoritesId", id);
                    list.add(row);
                });
                return rows(list, body);
            }
            case "scb/favorites/add": {
                Template t = template(str(body, "mainId"));
                if (t == null) return fail("手抄报不存在");
                if (!user.favourites.containsValue(t.mainId)) user.favourites.put(String.valueOf(++seq), t.mainId);
                return map("code", 200, "msg", "收藏成功");
            }
            case "pay/member": {
                MemberType m = data.memberTypes.stream().filter(x -> x.memberId.equals(str(body, "memberId"))).findFirst().orElse(null);
                return m == null ? fail("会员类型不存在") : ok(order(user, "MEMBER", m.memberId, m.memberPrice, str(body, "desc")));
            }
            case "pay/single": {
                Template t = template(str(body, "mainId"));
                return t == null ? fail("手抄报不存在") : ok(order(user, "SINGLE", t.mainId, t.mainPrice, str(body, "desc")));
            }
            case "pay/list":
                return ok(orders.stream().filter(o -> o.user == user).collect(Collectors.toList()));
        }
        if (path.startsWith("scb/favorites/"))
            return user.favourites.remove(path.substring(14)) == null ? fail("收藏不存在") : map("code", 200, "msg", "删除成功");
        if (path.startsWith("scb/download/hand/")) {
            Template t = template(path.substring(18));
            if (t == null) return fail("手抄报不存在");
            if (!entitled(t, user)) return fail("请先开通会员或购买该手抄报");
            recordDownload(t, user, base);
            Map<String, Object> links = new LinkedHashMap<>();
            for (int i = 1; i <= t.files; i++) links.put("downloadUrl" + i, base + "files/" + t.mainId + "-" + i + ".png");
            return ok(links);
        }
        return null;
    }

    private Map<String, Object> login(String code, String base) {
        if (code.isEmpty()) return fail("微信授权码为空");
        User user = byWechat.computeIfAbsent(code, c -> new User(String.valueOf(++seq)));
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, user);
        return ok(map("token", token, "userId", user.userId, "userInfoVO", userInfo(user, base, "isMember")));
    }

    private Map<String, Object> userInfo(User u, String base, String memberKey) {
        return map("userId", u.userId, "nickname", "微信用户" + u.userId, "portrait", base + "img/avatar" + u.userId + ".png",
                memberKey, u.member ? "1" : "0");
    }

    private Object detail(String mainId, User user, String base) {
        Template t = template(mainId);
        if (t == null) return fail("手抄报不存在");
        Map<String, Object> d = summary(t, base);
        d.put("typeId", t.typeId);
        d.put("mainPrice", t.mainPrice);
        d.put("resumeId", "R" + t.mainId);
        d.put("isBuy", user != null && user.bought.contains(t.mainId) ? "1" : "0");
        d.put("handContent", "<h3>" + t.mainName + "</h3><p>共" + t.files + "页，A3 横版。</p><img src=\"" + d.get("mainImg") + "\"/>");
        return ok(d);
    }

    private static boolean entitled(Template t, User u) {
        return "0".equals(t.mainPrice) || u.member || u.bought.contains(t.mainId);
    }

    private void recordDownload(Template t, User u, String base) {
        Map<String, Object> row = summary(t, base);
        row.put("downloadTime", now());
        u.downloads.add(0, row);
    }

    private Map<String, Object> order(User user, String type, String itemId, String amount, String desc) {
        Order o = new Order();
        o.transId = "T" + (++seq);
        o.prepayid = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + seq;
        o.transType = type;
        o.itemId = itemId;
        o.amount = amount;
        o.desc = desc;
        o.createTime = now();
        o.user = user;
        orders.add(o);
        Map<String, Object> p = map("appId", APP_ID, "partnerid", PARTNER, "prepayid", o.prepayid,
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(new Date().getTime() / 1000));
        p.put("sign", md5("appid=" + APP_ID + "&noncestr=" + p.get("noncestr") + "&package=Sign=WXPay&partnerid=" + PARTNER
                + "&prepayid=" + o.prepayid + "&timestamp=" + p.get("timestamp") + "&key=" + PAY_KEY));
        p.put("transId", o.transId);
        return p;
    }

    /** WeChat's payment notice for an order (by prepayid or transId): the order is paid and its goods are granted. */
    private Object settle(String prepayid, String transId) {
        // WeChat's real payment notices are signed XML (Pay API v2) or encrypted JSON (v3); this
        // route takes plain JSON naming prepayid or transId and checks no signature.
        Order o = orders.stream().filter(x -> x.prepayid.equals(prepayid) || x.transId.equals(transId)).findFirst().orElse(null);
        if (o == null) return fail("订单不存在");
        if (!"SUCCESSED".equals(o.transStatus)) {
            o.transStatus = "SUCCESSED";
            if (o.transType.equals("MEMBER")) o.user.member = true;
            else o.user.bought.add(o.itemId);
        }
        return ok(map("transId", o.transId, "transStatus", o.transStatus));
    }

    private Object photos(String id, String base) {
        Picture p = data.pictures.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst().orElse(null);
        if (p == null) return null;
        List<Object> details = new ArrayList<>();
        for (int i = 0; i < p.details.size(); i++)
            details.add(map("title", p.details.get(i), "uri", base + "img/pic" + p.id + "-" + (i + 1) + ".png"));
        Map<String, Object> d = map("title", p.title, "description", p.description, "details", details);
        if (p.video) d.put("video_url", base + "files/pic" + p.id + ".mp4");
        return map("data", d);
    }

    /** The bytes behind a download link, or null for a name that no answer hands out. */
    private byte[] file(String name) {
        for (Template t : data.templates)
            for (int i = 1; i <= t.files; i++)
                if (name.equals(t.mainId + "-" + i + ".png")) return png(name.hashCode() & 0xFFFFFF);
        return null;
    }

    private Template template(String mainId) {
        return data.templates.stream().filter(t -> t.mainId.equals(mainId)).findFirst().orElse(null);
    }

    private static Map<String, Object> summary(Template t, String base) {
        return map("mainId", t.mainId, "mainName", t.mainName, "mainImg", base + "img/main" + t.mainId + ".png");
    }

    private static Map<String, Object> rows(List<?> all, JsonObject body) {
        Map<String, Object> r = map("code", 200, "msg", "查询成功", "total", all.size());
        r.put("rows", page(all, num(str(body, "pageNum"), 1), num(str(body, "pageSize"), Integer.MAX_VALUE)));
        return r;
    }

    private static List<?> page(List<?> all, int num, int size) {
        long from = Math.min((long) (Math.max(num, 1) - 1) * size, all.size());
        return all.subList((int) from, (int) Math.min(from + size, all.size()));
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "操作成功", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return map("code", 500, "msg", msg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** A 64x64 PNG of one colour. */
    static byte[] png(int rgb) {
        int w = 64, h = 64;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + w * 3);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(t);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
