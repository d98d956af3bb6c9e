/*
 * Stand-in for the driver dispatch service (setting driver_service, header X-Driver-Token):
 * POST /api/driver/pair, GET /api/driver/runs, POST /api/driver/delivered, POST /api/driver/cash.
 * It shares the store server stand-in's data: the runs are the store's open delivery checks, and
 * cash taken at the door is a cash payment on the check. Listens on 127.0.0.1 only, own port.
 */
package com.tordetix.stubs.lan;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DriverService {

    private final Store s;
    private final HttpServer http;

    private DriverService(Store s, int port) throws Exception {
        this.s = s;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(2));
        http.start();
    }

    /** Starts the driver service on 127.0.0.1:port (0 picks a free port) over the store's data. */
    public static DriverService start(int port, Store store) throws Exception { return new DriverService(store, port); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); ((ExecutorService) http.getExecutor()).shutdownNow(); }

    private void handle(HttpExchange ex) {
        int status = 200;
        byte[] bytes;
        try {
            String body = new String(LanServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JSONObject b = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            synchronized (s) {
                bytes = route(method, path, b, ex.getRequestHeaders().getFirst("X-Driver-Token")).toString().getBytes(StandardCharsets.UTF_8);
                if (!method.equals("GET")) s.save();
            }
        } catch (LanServer.Fail f) {
            status = f.status;
            bytes = f.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            bytes = LanServer.errorBytes(String.valueOf(e.getMessage()));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    private JSONObject route(String method, String path, JSONObject b, String token) throws Exception {
        if (method.equals("POST") && path.equals("/api/driver/pair")) {
            JSONObject code = s.takeCode("driver_codes", b.optString("code").trim());
            if (code == null) throw LanServer.fail(403, "That driver code is not valid or was used already");
            String t = s.newKey();
            JSONObject d = new JSONObject().put("id", s.next("driver")).put("token", t).put("name", code.optString("name", "Driver " + s.obj("seq").optLong("driver")))
                .put("paired_at", System.currentTimeMillis());
            s.arr("drivers").put(d);
            return new JSONObject().put("token", t).put("store", s.info().optString("store_name")).put("driver", d.optString("name"));
        }
        JSONObject driver = token == null || token.isEmpty() ? null : s.find("drivers", "token", token);
        if (driver == null || driver.optBoolean("revoked"))
            throw new LanServer.Fail(401, new JSONObject().put("error", "Signed out: pair this phone again").put("signin", true));
        if (method.equals("GET") && path.equals("/api/driver/runs")) {
            JSONArray runs = new JSONArray();
            for (JSONObject c : Store.each(s.arr("checks"))) {
                JSONObject info = c.getJSONObject("info");
                if (!"DELIVERY".equalsIgnoreCase(info.optString("type")) || info.has("delivered_at") || "VOID".equals(c.optString("status"))) continue;
                if (info.has("driver_id") && info.optLong("driver_id") != driver.optLong("id")) continue;
                runs.put(run(c));
            }
            return new JSONObject().put("driver", driver.optString("name")).put("store", s.info().optString("store_name")).put("store_online", true).put("runs", runs);
        }
        if (method.equals("POST") && path.equals("/api/driver/delivered")) {
            JSONObject c = delivery(b.getString("check_id"), driver);
            c.getJSONObject("info").put("delivered_at", System.currentTimeMillis()).put("driver_id", driver.optLong("id")).put("driver", driver.optString("name"));
            Checks.ledger(c, "DELIVERED", c.optLong("balance_cents"), driver.optString("name"), "");
            Checks.touch(c);
            return new JSONObject().put("ok", true).put("check", c);
        }
        if (method.equals("POST") && path.equals("/api/driver/cash")) {
            JSONObject c = delivery(b.getString("check_id"), driver);
            long cents = b.getLong("cents");
            long owed = c.optLong("balance_cents");
            if (owed <= 0) throw LanServer.conflict("CHECK_CLOSED", "Order " + c.optString("order_no") + " is paid already", c);
            if (cents < owed) throw LanServer.conflict("AMOUNT_SHORT", "The order needs " + owed + " cents", c);
            JSONObject i = new JSONObject().put("intent_id", java.util.UUID.randomUUID().toString()).put("check_id", c.getString("id")).put("tender", "CASH")
                .put("amount_cents", owed).put("tip_cents", 0).put("tendered_cents", cents).put("change_cents", cents - owed)
                .put("status", "CAPTURED").put("captured_at", System.currentTimeMillis()).put("employee", driver.optString("name")).put("station_id", "DRIVER");
            c.getJSONArray("payments").put(i);
            c.getJSONObject("info").put("driver_id", driver.optLong("id"));
            Checks.ledger(c, "PAYMENT", owed, "CASH (driver)", "DRIVER");
            Checks.touch(c);
            Money.earnPoints(s, c);
            return new JSONObject().put("ok", true).put("intent", i).put("check", c);
        }
        throw LanServer.fail(404, "No such path: " + method + " " + path);
    }

    private JSONObject delivery(String id, JSONObject driver) throws Exception {
        JSONObject c = s.find("checks", "id", id);
        if (c == null || !"DELIVERY".equalsIgnoreCase(c.getJSONObject("info").optString("type"))) throw LanServer.fail(404, "No delivery " + id);
        JSONObject info = c.getJSONObject("info");
        if (info.has("driver_id") && info.optLong("driver_id") != driver.optLong("id")) throw LanServer.conflict("OTHER_DRIVER", "Another driver has this delivery", null);
        return c;
    }

    private JSONObject run(JSONObject c) throws Exception {
        JSONObject info = c.getJSONObject("info");
        JSONArray items = new JSONArray();
        for (JSONObject l : Store.each(c.getJSONArray("lines")))
            if (!l.optBoolean("voided")) items.put(new JSONObject().put("name", (l.optInt("qty", 1) > 1 ? l.optInt("qty") + " x " : "") + l.optString("name")));
        String pending = "";
        for (JSONObject i : Store.each(c.getJSONArray("payments")))
            if ("CLAIMED".equals(i.optString("status")) || "AUTHORIZING".equals(i.optString("status"))) pending = i.optString("tender");
        JSONArray tips = s.obj("checkout_settings").optJSONArray("tip_percents");
        return new JSONObject().put("check_id", c.getString("id")).put("order_no", c.optString("order_no")).put("name", info.optString("name"))
            .put("number", c.optString("order_no")).put("customer", info.optString("name"))
            .put("address", info.optString("address")).put("phone", info.optString("phone")).put("instructions", info.optString("instructions"))
            .put("items", items).put("balance_cents", c.optLong("balance_cents")).put("total_cents", c.optLong("total_cents")).put("paid_cents", c.optLong("paid_cents"))
            .put("pending", pending).put("door_pay", s.info().optString("driver_door_pay", "BOTH")).put("card_sim", s.info().optBoolean("driver_card_sim"))
            .put("pay_path", "/pay/" + c.getString("id")).put("tip_percents", tips == null ? new JSONArray() : tips);
    }
}
