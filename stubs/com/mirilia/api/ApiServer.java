package com.mirilia.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's API server, which is not part of this project: a small working
 * replacement on the JDK's HTTP server, holding the accounts, coupons, tips, live matches and
 * campaigns of one JSON data file in memory.
 */
public class ApiServer {

    private static final DateTimeFormatter TARIH = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter SAAT = DateTimeFormatter.ofPattern("HH:mm");

    private final HttpServer server;
    private final JSONObject data;
    private final File folder;
    private final String base;

    private ApiServer(int port, File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        folder = dataFile.getAbsoluteFile().getParentFile();
        base = "http://127.0.0.1:" + port + "/";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Serves the data file on 127.0.0.1:port until stop. */
    public static ApiServer start(int port, File dataFile) throws IOException, JSONException {
        ApiServer api = new ApiServer(port, dataFile);
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            byte[] request = read(exchange.getRequestBody());
            String text = new String(request, StandardCharsets.UTF_8);
            Map<String, String> form = path.endsWith(".php") && !text.startsWith("{")
                    ? form(text.isEmpty() ? exchange.getRequestURI().getRawQuery() : text) : new HashMap<>();
            JSONObject reply;
            synchronized (this) {
                switch (path) {
                    case "cmaclar.php": reply = live(zone(form)); break;
                    case "ffmaclar.php": reply = matches("free", zone(form)); break;
                    case "fmaclar.php": reply = matches("tekli", zone(form)); break;
                    case "maclar.php": reply = matches(form.get("id"), zone(form)); break;
                    case "skuponlar.php": reply = coupons(false, zone(form)); break;
                    case "kuponlar.php": reply = coupons(true, zone(form)); break;
                    case "kampanyalar.php": reply = campaigns(); break;
                    case "userinfo.php": reply = userinfo(form.get("uid")); break;
                    case "ucoin.php": reply = status(coin(new JSONObject(text), exchange)); break;
                    case "userupdate.php": reply = status(subscribe(new JSONObject(text), exchange)); break;
                    default: reply = null;
                }
            }
            if (reply != null) {
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith(".png") && new File(folder, path).isFile()) {
                body = Files.readAllBytes(new File(folder, path).toPath());
                type = "image/png";
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (JSONException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject live(ZoneId zone) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray live = data.getJSONArray("live");
        for (int i = 0; i < live.length(); i++) {
            JSONObject m = live.getJSONObject(i);
            list.put(copy(m, "ev", "konuk", "dk", "evgol", "konukgol").put("saat", SAAT.format(kickoff(m, zone)))
                    .put("evl", base + "logo.png").put("konukl", base + "logo.png"));
        }
        return new JSONObject().put("maclar", list);
    }

    /** The matches of one list: "free", "tekli", or a coupon's id. */
    private JSONObject matches(String list, ZoneId zone) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("matches");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (m.getString("list").equals(list)) {
                out.put(copy(m, "id", "ev", "konuk", "oran", "snc", "durum", "tahmin", "tahing")
                        .put("tarih", TARIH.format(kickoff(m, zone))).put("saat", SAAT.format(kickoff(m, zone))));
            }
        }
        return new JSONObject().put("maclar", out);
    }

    /** Pending coupons, or the settled ones; date and time are the first kick-off's. */
    private JSONObject coupons(boolean pending, ZoneId zone) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("coupons");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("durum").equals("Bekliyor") != pending) {
                continue;
            }
            BigDecimal toran = BigDecimal.ONE;
            Instant first = null;
            int macs = 0;
            JSONArray matches = data.getJSONArray("matches");
            for (int j = 0; j < matches.length(); j++) {
                JSONObject m = matches.getJSONObject(j);
                if (m.getString("list").equals(c.getString("id"))) {
                    macs++;
                    toran = toran.multiply(new BigDecimal(m.getString("oran")));
                    Instant t = Instant.parse(m.getString("kickoff"));
                    first = first == null || t.isBefore(first) ? t : first;
                }
            }
            out.put(copy(c, "id", "durum", "guven", "sys", "acik", "aciking")
                    .put("tarih", first == null ? "" : TARIH.format(first.atZone(zone)))
                    .put("saat", first == null ? "" : SAAT.format(first.atZone(zone)))
                    .put("toran", toran.setScale(2, RoundingMode.HALF_UP).toPlainString())
                    .put("macs", String.valueOf(macs)).put("coin", String.valueOf(c.getInt("coin"))));
        }
        return new JSONObject().put("kuponlar", out);
    }

    /** The campaigns that have not ended. */
    private JSONObject campaigns() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("campaigns");
        for (int i = 0; i < all.length(); i++) {
            JSONObject k = all.getJSONObject(i);
            LocalDate end = LocalDate.parse(k.getString("bitis"));
            if (!end.isBefore(LocalDate.now(ZoneOffset.UTC))) {
                out.put(copy(k, "baslik", "aciklama", "basliking", "aciklamaing").put("bitis_tarihi", TARIH.format(end)));
            }
        }
        return new JSONObject().put("kampanyalar", out);
    }

    /** The account of uid; an id not seen before gets a new account, as at a first sign-in. */
    private JSONObject userinfo(String uid) throws JSONException {
        JSONObject user = user(uid);
        if (user == null) {
            user = new JSONObject().put("id", uid).put("email", "").put("coin", 0).put("ban", "0")
                    .put("pre", "Pasif").put("abonelik", false);
            data.getJSONArray("users").put(user);
        }
        return new JSONObject().put("email", user.getString("email")).put("pre", user.getString("pre"))
                .put("coin", String.valueOf(user.getInt("coin"))).put("ban", user.getString("ban"))
                .put("abonelikdurumu", String.valueOf(user.getBoolean("abonelik")));
    }

    /** Tip "eksi" spends coins that the balance covers, "arti" adds them. */
    private boolean coin(JSONObject request, HttpExchange exchange) throws JSONException {
        JSONObject user = user(request.optString("id"));
        int coin = Integer.parseInt(request.getString("coin"));
        if (user == null || !signed(exchange) || coin < 0) {
            return false;
        }
        int balance = user.getInt("coin");
        if (request.getString("tip").equals("eksi")) {
            if (coin > balance) {
                return false;
            }
            user.put("coin", balance - coin);
        } else if (request.getString("tip").equals("arti")) {
            user.put("coin", balance + coin);
        } else {
            return false;
        }
        return true;
    }

    private boolean subscribe(JSONObject request, HttpExchange exchange) throws JSONException {
        JSONObject user = user(request.optString("id"));
        if (user == null || !signed(exchange) || !request.optString("is_sku").startsWith("pre_")) {
            return false;
        }
        user.put("pre", "Aktif").put("abonelik", true);
        return true;
    }

    private static boolean signed(HttpExchange exchange) {
        String cert = exchange.getRequestHeaders().getFirst("Authorization");
        return cert != null && !cert.isEmpty();
    }

    private JSONObject user(String id) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("id").equals(id)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The named string fields of a data entry, as a reply entry. */
    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.getString(key));
        }
        return to;
    }

    private static JSONObject status(boolean ok) throws JSONException {
        return new JSONObject().put("status", ok ? "Success" : "Failed");
    }

    private static ZonedDateTime kickoff(JSONObject match, ZoneId zone) throws JSONException {
        return Instant.parse(match.getString("kickoff")).atZone(zone);
    }

    private static ZoneId zone(Map<String, String> form) {
        try {
            return ZoneId.of(form.get("tz"));
        } catch (RuntimeException e) {
            return ZoneOffset.UTC;
        }
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
