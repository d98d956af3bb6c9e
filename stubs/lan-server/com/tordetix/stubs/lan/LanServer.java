/*
 * Stand-in for the store server ("LAN server", back office) that the registers reach at
 * http://<lan_host>:8791 with the key from setting lan_key in header X-Tordetix-Key.
 * A small working replacement written from the app's call sites: plain JDK HttpServer and
 * org.json, data kept in memory (optionally saved to a file), listening on 127.0.0.1 only.
 *
 * Replies are JSON. An error is {"error": text} with a 4xx status; a wrong or missing key is
 * 401; a conflict is 409 {"error", "code", "message", "current", "after"} (LiveV2Api$Conflict).
 */
package com.tordetix.stubs.lan;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LanServer {

    /** An HTTP answer other than 200. */
    static final class Fail extends RuntimeException {
        final int status;
        final JSONObject body;
        Fail(int status, JSONObject body) throws Exception {
            super(body.optString("error"));
            this.status = status;
            this.body = body;
        }
    }

    /** One request: method, path split in segments, query, JSON body, the key's holder. */
    static final class Req {
        String method;
        String path;
        String[] seg;
        Map<String, String> query = new HashMap<>();
        JSONObject body = new JSONObject();
        String station = "";
        String display = "";
        JSONObject caller;

        boolean is(String m, String pattern) throws Exception {
            if (!method.equals(m)) return false;
            String[] p = pattern.split("/");
            if (p.length != seg.length) return false;
            for (int i = 0; i < p.length; i++) if (!p[i].equals("*") && !p[i].equals(seg[i])) return false;
            return true;
        }

        String q(String k) { String v = query.get(k); return v == null ? "" : v; }

        String stationId() throws Exception {
            String s = body.optString("station_id", body.optString("station", ""));
            if (s.isEmpty()) s = q("station");
            return s.isEmpty() ? station : s;
        }
    }

    /** A route group: answers a request it knows, or null. */
    interface Routes { Object route(Req r) throws Exception; }

    final Store store;
    private final HttpServer http;
    private final Routes[] groups;

    private LanServer(Store store, int port) throws Exception {
        this.store = store;
        this.groups = new Routes[] {
            new Staff(store), new StoreInfo(store), new Checks(store), new Money(store), new Ops(store), new Kitchen(store), new Floor(store)
        };
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts the store server on 127.0.0.1:port (0 picks a free port) with the default seed. */
    public static LanServer start(int port) throws Exception {
        return start(port, Store.load(null, null));
    }

    public static LanServer start(int port, Store store) throws Exception {
        return new LanServer(store, port);
    }

    public int port() { return http.getAddress().getPort(); }

    public Store store() { return store; }

    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    private void handle(HttpExchange ex) {
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            Req r = parse(ex);
            // An answer may hold the store's own objects, so it is written out under the lock too:
            // another request changing them meanwhile would break the writing.
            synchronized (store) {
                Object answer = dispatch(r, ex.getRequestHeaders().getFirst("X-Tordetix-Key"));
                if (!r.method.equals("GET")) store.save();
                if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    type = "application/octet-stream";
                } else {
                    out = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            status = f.status;
            out = f.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 400;
            out = errorBytes("Bad request: " + e.getMessage());
        } catch (Exception e) {
            status = 500;
            out = errorBytes(String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r, String key) throws Exception {
        // Reached without a key: the health probe and the two ways to get one.
        if (r.is("GET", "/health") || r.is("GET", "/api/health")) {
            return new JSONObject().put("ok", true).put("store", store.info().optString("store_name")).put("time", System.currentTimeMillis());
        }
        if (r.is("POST", "/api/devices/pair")) return pairDevice(r);
        if (r.is("POST", "/api/stations/claim")) return claimStation(r);
        // The app's own download and the SureTap app are fetched without a key.
        if (r.method.equals("GET") && r.path.startsWith("/app/")) return groups[1].route(r);
        if (r.is("POST", "/api/unlock")) return unlock(r);
        if (r.path.startsWith("/api/rewards/public/")) {
            Object a = ((Money) groups[3]).publicRewards(r);
            if (a != null) return a;
        }
        r.caller = store.keyHolder(key);
        if (r.caller == null) throw fail(401, "Unknown key. Pair this register with the server again.");
        if (r.station.isEmpty()) r.station = r.caller.optString("name");
        for (Routes g : groups) {
            Object a = g.route(r);
            if (a != null) return a;
        }
        throw fail(404, "No such path: " + r.method + " " + r.path);
    }

    /** POST /api/unlock {pin, page}: a manager's or owner's PIN opens a web screen (KDS, kiosk, menu board). */
    private JSONObject unlock(Req r) throws Exception {
        JSONObject e = ((Staff) groups[0]).byPin(r.body.optString("pin"));
        String role = e == null ? "" : e.optString("role");
        if (!role.equals("MANAGER") && !role.equals("OWNER")) throw fail(403, "Wrong PIN");
        store.arr("audit").put(new JSONObject().put("kind", "SCREEN_UNLOCK").put("employee", e.optString("name")).put("what", r.body.optString("page")).put("at", System.currentTimeMillis()));
        return new JSONObject().put("ok", true).put("page", r.body.optString("page"));
    }

    /** POST /api/devices/pair {code, name, kind, replace} → token; a used name needs replace. */
    private JSONObject pairDevice(Req r) throws Exception {
        String code = r.body.optString("code").trim();
        JSONObject pc = store.takeCode("pair_codes", code);
        if (pc == null) throw fail(403, "That pairing code is not valid or was used already");
        String name = r.body.optString("name", "Station 1").trim();
        JSONObject holder = store.deviceNamed(name);
        if (holder != null && !r.body.optBoolean("replace")) {
            store.data.getJSONObject("pair_codes").put(code, pc); // not used up
            throw new Fail(409, new JSONObject().put("error", name + " is already used by another device")
                .put("name_taken", true).put("name", name));
        }
        if (holder != null) holder.put("revoked", true);
        String token = store.newKey();
        store.arr("devices").put(new JSONObject().put("name", name).put("kind", r.body.optString("kind", "REGISTER"))
            .put("key", token).put("paired_at", System.currentTimeMillis()));
        return new JSONObject().put("token", token).put("name", name);
    }

    /** POST /api/stations/claim {code} → station, key, screen, card; an unknown code is 403. */
    private JSONObject claimStation(Req r) throws Exception {
        String code = r.body.optString("code").trim();
        JSONObject sc = store.takeCode("setup_codes", code);
        if (sc == null) throw fail(403, "This setup code is not valid any more");
        String name = sc.optString("station");
        JSONObject holder = store.deviceNamed(name);
        if (holder != null) holder.put("revoked", true);
        String token = store.newKey();
        store.arr("devices").put(new JSONObject().put("name", name).put("kind", sc.optString("screen", "register").toUpperCase())
            .put("key", token).put("paired_at", System.currentTimeMillis()));
        JSONObject out = new JSONObject().put("station", name).put("key", token).put("screen", sc.optString("screen", "register"));
        if (!sc.optString("card").isEmpty()) out.put("card", sc.optString("card"));
        return out;
    }

    private Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath();
        String[] raw = r.path.split("/");
        r.seg = new String[raw.length];
        for (int i = 0; i < raw.length; i++) r.seg[i] = URLDecoder.decode(raw[i], "UTF-8");
        r.path = String.join("/", r.seg);
        String qs = ex.getRequestURI().getRawQuery();
        if (qs != null) for (String kv : qs.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            r.query.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        String st = ex.getRequestHeaders().getFirst("X-Station");
        if (st != null) r.station = st;
        String disp = ex.getRequestHeaders().getFirst("X-Display");
        if (disp != null) r.display = disp;
        byte[] in = readAll(ex.getRequestBody());
        String text = new String(in, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) r.body = new JSONObject(text);
        return r;
    }

    static byte[] errorBytes(String error) {
        return ("{\"error\":" + JSONObject.quote(error) + "}").getBytes(StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    static Fail fail(int status, String error) throws Exception {
        return new Fail(status, new JSONObject().put("error", error));
    }

    /** 409 as LiveV2Api$Conflict(code, message, current, after) reads it. */
    static Fail conflict(String code, String message, JSONObject current) throws Exception {
        return new Fail(409, new JSONObject().put("error", message).put("code", code).put("message", message)
            .put("current", current == null ? JSONObject.NULL : current).put("after", new JSONArray()));
    }

    static String sha256(String s) throws Exception {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static final SecureRandom RANDOM = new SecureRandom();

    static String digits(int n) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    /**
     * Starts the store server and the driver service. Arguments (all optional), or the system
     * properties lan.port, lan.driver.port, lan.seed, lan.data in their place:
     * [port, default 8791] [driver port, default 8793] [seed file] [data file].
     * Prints the store key, the device pairing code, the station setup codes and the driver code.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("lan.port", 8791);
        int driverPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("lan.driver.port", 8793);
        File seed = args.length > 2 ? new File(args[2]) : null;
        String dataPath = args.length > 3 ? args[3] : System.getProperty("lan.data");
        File data = dataPath == null || dataPath.isEmpty() ? null : new File(dataPath);
        Store store = Store.load(seed, data);
        LanServer s = start(port, store);
        DriverService d = DriverService.start(driverPort, store);
        System.out.println("Store server on http://127.0.0.1:" + s.port() + "  (settings: lan_host=127.0.0.1, lan_key=" + store.data.optString("store_key") + ")");
        System.out.println("Driver service on http://127.0.0.1:" + d.port() + "  (setting driver_service)");
        System.out.println("Device pairing code: " + store.issueCode("pair_codes", new JSONObject()));
        JSONArray st = store.arr("stations");
        for (int i = 0; i < st.length(); i++) {
            JSONObject o = st.getJSONObject(i);
            System.out.println("Setup code for " + o.optString("name") + " (" + o.optString("screen", "register") + "): "
                + store.setupCode(o.optString("name"), o.optString("screen", "register")));
        }
        System.out.println("Driver pairing code: " + store.issueCode("driver_codes", new JSONObject()));
        JSONArray emps = store.arr("employees");
        for (int i = 0; i < emps.length(); i++) {
            JSONObject e = emps.getJSONObject(i);
            System.out.println("Employee " + e.optString("name") + " (" + e.optString("role") + ") PIN " + e.optString("pin"));
        }
        if (data != null) System.out.println("Data kept in " + data);
        System.out.println("Ctrl-C stops it.");
        Thread.currentThread().join();
    }

    static String readFile(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
