/*
 * Stand-in for the store server's kitchen display paths (part of the LAN server stand-in), which
 * the register's KDS hub forwards: GET /api/v1/kitchen/tickets, POST /api/v2/kds/bump and
 * /api/v2/kds/recall, GET /api/v2/kds/recent. Tickets are the kitchen batches sent from checks,
 * one per destination (the line's route); the screen comes in header X-Display.
 */
package com.tordetix.stubs.lan;

import org.json.JSONArray;
import org.json.JSONObject;

final class Kitchen implements LanServer.Routes {

    private final Store s;

    Kitchen(Store s) { this.s = s; }

    @Override
    public Object route(LanServer.Req r) throws Exception {
        String screen = r.display.trim().toUpperCase();
        if (r.is("GET", "/api/v1/kitchen/tickets")) {
            String scope = scope(screen);
            JSONArray out = new JSONArray();
            for (JSONObject t : tickets()) {
                if (!visible(screen, t.optString("station"))) continue;
                JSONArray keys = t.getJSONArray("line_keys");
                JSONArray done = bumps(scope.equals("KITCHEN") ? "KITCHEN" : scope, t.getString("ticket_id"));
                if (scope.equals("KITCHEN") && done.length() >= keys.length()) continue;
                out.put(t.put("lines_done", bumps("KITCHEN", t.getString("ticket_id"))).put("lines_expo", scope.equals("KITCHEN") ? new JSONArray() : done).put("scope", scope));
            }
            return new JSONObject().put("tickets", out).put("expo", !scope.equals("KITCHEN"));
        }
        if (r.is("POST", "/api/v2/kds/bump") || r.is("POST", "/api/v2/kds/recall")) {
            boolean bump = r.seg[4].equals("bump");
            String scope = scope(r.body.optString("screen").trim().toUpperCase());
            JSONArray ids = r.body.optJSONArray("ticket_ids");
            JSONArray only = r.body.optJSONArray("line_keys");
            int changed = 0;
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject t = ticket(ids.getString(i));
                if (t == null) continue;
                JSONArray keys = only == null ? t.getJSONArray("line_keys") : only;
                JSONObject all = s.obj("kds_bumps");
                String k = scope + "|" + t.getString("ticket_id");
                JSONObject have = all.optJSONObject(k) == null ? new JSONObject() : all.getJSONObject(k);
                for (int n = 0; n < keys.length(); n++) {
                    if (bump && !have.has(keys.getString(n))) { have.put(keys.getString(n), System.currentTimeMillis() / 1000); changed++; }
                    if (!bump && have.remove(keys.getString(n)) != null) changed++;
                }
                if (!bump && only == null) { changed += have.length(); have = new JSONObject(); }
                all.put(k, have);
            }
            return new JSONObject().put("ok", true).put("changed", changed);
        }
        if (r.is("GET", "/api/v2/kds/recent")) {
            String scope = scope(screen);
            long since = System.currentTimeMillis() / 1000 - 3600;
            JSONObject orders = new JSONObject();
            for (JSONObject t : tickets()) {
                JSONObject have = s.obj("kds_bumps").optJSONObject(scope + "|" + t.getString("ticket_id"));
                if (have == null) continue;
                JSONArray lines = t.getJSONObject("payload").getJSONArray("lines");
                JSONArray keys = t.getJSONArray("line_keys");
                for (int n = 0; n < keys.length(); n++) {
                    long at = have.optLong(keys.getString(n), -1);
                    if (at < since) continue;
                    JSONObject p = t.getJSONObject("payload");
                    JSONObject o = orders.optJSONObject(t.getString("order_id"));
                    if (o == null) {
                        o = new JSONObject().put("order_no", p.optString("order_no")).put("order_type", p.optString("order_type")).put("customer", p.optString("customer"))
                            .put("bumped_at", at).put("ticket_ids", new JSONArray()).put("lines", new JSONArray());
                        orders.put(t.getString("order_id"), o);
                    }
                    o.put("bumped_at", Math.max(o.optLong("bumped_at"), at));
                    if (!o.getJSONArray("ticket_ids").toString().contains("\"" + t.getString("ticket_id") + "\"")) o.getJSONArray("ticket_ids").put(t.getString("ticket_id"));
                    o.getJSONArray("lines").put(lines.getJSONObject(n));
                }
            }
            JSONArray out = new JSONArray();
            for (String k : orders.keySet()) out.put(orders.get(k));
            return new JSONObject().put("recent", out);
        }
        return null;
    }

    private JSONObject setup() throws Exception {
        JSONObject doc = s.obj("kitchen_setup");
        return doc.optJSONObject("setup") == null ? new JSONObject() : doc.getJSONObject("setup");
    }

    private String scope(String screen) throws Exception {
        if (screen.isEmpty()) return "KITCHEN";
        JSONArray expo = setup().optJSONArray("expo_kds_screens");
        for (int i = 0; expo != null && i < expo.length(); i++) if (screen.equals(expo.optString(i).toUpperCase())) return "EXPO:" + screen;
        return "KITCHEN";
    }

    /** A ticket shows on a screen its destination lists; with no setup, or for ALL, every ticket shows. */
    private boolean visible(String screen, String station) throws Exception {
        JSONArray dests = setup().optJSONArray("destinations");
        if (screen.isEmpty() || screen.equals("ALL") || dests == null || !scope(screen).equals("KITCHEN")) return true;
        for (JSONObject d : Store.each(dests)) {
            if (!station.equals(d.optString("name"))) continue;
            JSONArray scr = d.optJSONArray("kds_screens");
            for (int i = 0; scr != null && i < scr.length(); i++) if (screen.equals(scr.optString(i).toUpperCase())) return true;
            return false;
        }
        return true;
    }

    private JSONArray bumps(String scope, String ticketId) throws Exception {
        JSONObject have = s.obj("kds_bumps").optJSONObject(scope + "|" + ticketId);
        JSONArray out = new JSONArray();
        if (have != null) for (String k : have.keySet()) out.put(k);
        return out;
    }

    private JSONObject ticket(String id) throws Exception {
        for (JSONObject t : tickets()) if (id.equals(t.getString("ticket_id"))) return t;
        return null;
    }

    /** Every kitchen batch split by destination, as the screens read tickets. */
    private java.util.List<JSONObject> tickets() throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject k : Store.each(s.arr("kitchen"))) {
            JSONObject c = s.find("checks", "id", k.optString("check_id"));
            JSONObject info = c == null ? new JSONObject() : c.getJSONObject("info");
            JSONObject byDest = new JSONObject();
            for (JSONObject l : Store.each(k.optJSONArray("lines"))) {
                String dest = l.optString("route", "Kitchen");
                if (dest.equalsIgnoreCase("Receipt")) continue;
                JSONArray mods = new JSONArray();
                for (JSONObject m : Store.each(l.optJSONArray("modifiers"))) mods.put(new JSONObject().put("action", m.optString("action")).put("name", m.optString("name")));
                JSONArray lines = byDest.optJSONArray(dest) == null ? new JSONArray() : byDest.getJSONArray(dest);
                lines.put(new JSONObject().put("line_id", l.optString("line_id")).put("name", l.optString("name")).put("item_name", l.optString("name"))
                    .put("quantity", l.optInt("qty", l.optInt("quantity", 1))).put("note", l.optString("note")).put("modifiers", mods));
                byDest.put(dest, lines);
            }
            String table = info.optString("table_no");
            String customer = (info.optString("name") + (table.isEmpty() ? "" : (info.optString("name").isEmpty() ? "" : " \u00b7 ") + "Table " + table)).trim();
            for (String dest : byDest.keySet()) {
                JSONArray lines = byDest.getJSONArray(dest);
                JSONArray keys = new JSONArray();
                for (int n = 0; n < lines.length(); n++) keys.put(lines.getJSONObject(n).optString("line_id").isEmpty() ? "#" + n : lines.getJSONObject(n).optString("line_id"));
                out.add(new JSONObject().put("ticket_id", k.optString("batch_id") + "-" + dest).put("order_id", k.optString("check_id")).put("station", dest)
                    .put("created_at", k.optLong("at") / 1000).put("status", "NEW").put("line_keys", keys)
                    .put("payload", new JSONObject().put("order_no", k.optString("order_no")).put("order_type", info.optString("type")).put("customer", customer).put("lines", lines)));
            }
        }
        return out;
    }
}
