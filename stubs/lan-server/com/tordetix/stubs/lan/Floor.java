package com.tordetix.stubs.lan;

import static com.tordetix.stubs.lan.LanServer.fail;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in store server, full service: the floor (rooms and tables from the seed's "floor", each
 * table's state worked out from the open checks seated at it), seating a table, bar tabs, moving
 * a party, giving a table to another server, freeing it, and the table actions on one check.
 * A check's server stands in its info as "employee" (as the shift close reads it) and "server"
 * (as the app reads it). A seated party is a session (its tables and status; its checks carry
 * "session_id"): tables join it (combine), leave it (separate), and it ends when unseated.
 */
final class Floor implements LanServer.Routes {
    private final Store s;

    Floor(Store s) { this.s = s; }

    private static long secs() { return System.currentTimeMillis() / 1000; }

    @Override
    public Object route(LanServer.Req r) throws Exception {
        JSONObject b = r.body;
        if (r.is("GET", "/api/v2/fs/floor")) return floor();
        if (r.is("POST", "/api/v2/fs/tables/*/open")) {
            JSONObject t = table(r.seg[5]);
            if (!b.optBoolean("another"))
                for (JSONObject c : Store.each(s.arr("checks")))
                    if (Checks.isOpen(c) && t.getString("id").equals(c.getJSONObject("info").optString("table"))) return new JSONObject().put("check", c);
            JSONObject party = sessionOf(t.getString("id"));
            if (party == null) {
                party = new JSONObject().put("id", "S" + s.next("session")).put("tables", new JSONArray().put(t.getString("id"))).put("status", "SEATED");
                s.obj("sessions").put(party.getString("id"), party);
            }
            JSONObject info = new JSONObject().put("type", "DINE_IN").put("service", "TABLE").put("table", t.getString("id")).put("table_label", t.optString("label")).put("table_no", t.optString("label"))
                .put("guests", b.optInt("guests", 1)).put("employee", b.optString("server")).put("server", b.optString("server")).put("server_id", b.opt("server_id"))
                .put("seated_at", secs()).put("session_id", party.getString("id"));
            s.obj("bussed").put(t.getString("id"), Checks.now());
            return new JSONObject().put("check", new Checks(s).create(new JSONObject().put("info", info), r.stationId()));
        }
        if (r.is("POST", "/api/v2/fs/tables/*/move")) {
            JSONObject from = table(r.seg[5]), to = table(b.optString("to"));
            for (JSONObject c : seated(from.getString("id"))) seat(c, to);
            JSONObject party = sessionOf(from.getString("id"));
            if (party != null) tables(party).put(to.getString("id")).remove(index(tables(party), from.getString("id")));
            s.obj("bussed").put(from.getString("id"), Checks.now());
            return new JSONObject().put("ok", true);
        }
        if (r.is("POST", "/api/v2/fs/tables/*/owner")) {
            for (JSONObject c : seated(table(r.seg[5]).getString("id")))
                Checks.touch(c.put("info", c.getJSONObject("info").put("employee", b.optString("server")).put("server", b.optString("server")).put("server_id", b.opt("server_id"))));
            return new JSONObject().put("ok", true);
        }
        if (r.is("POST", "/api/v2/fs/tables/*/free")) {
            String id = table(r.seg[5]).getString("id");
            for (JSONObject c : seated(id))
                if (c.getJSONArray("lines").length() == 0) c.put("status", "VOID").put("closed_at", Checks.now()).put("void_reason", "Table freed");
                else throw fail(409, "Table has a check with items on it");
            JSONObject party = sessionOf(id);
            if (party != null) s.obj("sessions").remove(party.getString("id"));
            s.obj("bussed").put(id, Checks.now());
            return new JSONObject().put("ok", true);
        }
        if (r.is("POST", "/api/v2/fs/tabs")) {
            String name = b.optString("name").trim();
            if (name.isEmpty()) throw fail(400, "Name the tab");
            for (JSONObject c : Store.each(s.arr("checks")))
                if (Checks.isOpen(c) && name.equalsIgnoreCase(c.getJSONObject("info").optString("tab"))) return new JSONObject().put("check", c);
            JSONObject info = new JSONObject().put("type", "BAR_TAB").put("tab", name).put("name", name)
                .put("employee", b.optString("server")).put("server", b.optString("server")).put("server_id", b.opt("server_id"));
            return new JSONObject().put("check", new Checks(s).create(new JSONObject().put("info", info), r.stationId()));
        }
        if (r.is("POST", "/api/v2/checks/*/table")) {
            JSONObject c = new Checks(s).open(r.seg[4]);
            if (b.has("table")) seat(c, table(b.getString("table")));
            JSONObject info = c.getJSONObject("info");
            if (b.has("guests")) info.put("guests", b.getInt("guests"));
            if (b.has("server")) info.put("employee", b.getString("server")).put("server", b.getString("server")).put("server_id", b.opt("server_id"));
            return new JSONObject().put("check", Checks.touch(c));
        }
        if (r.is("POST", "/api/v2/checks/*/rush")) {
            JSONObject c = new Checks(s).open(r.seg[4]);
            c.getJSONObject("info").put("rush", b.optBoolean("on"));
            return new JSONObject().put("check", Checks.touch(c));
        }
        if (r.is("POST", "/api/v2/checks/*/merge")) {
            // The lines of each check in from_checks go onto this one; that check ends, and its table leaves its party.
            Checks checks = new Checks(s);
            JSONObject into = checks.open(r.seg[4]);
            JSONArray from = b.getJSONArray("from_checks");
            for (int i = 0; i < from.length(); i++) {
                JSONObject c = checks.open(from.getString(i));
                if (c == into) continue;
                if (c.optLong("paid_cents") > 0) throw fail(409, "Check #" + c.optString("order_no") + " has payments");
                JSONArray lines = c.getJSONArray("lines");
                while (lines.length() > 0) into.getJSONArray("lines").put(lines.remove(0));
                String table = c.getJSONObject("info").optString("table");
                JSONObject party = sessionOf(table);
                if (party != null && !table.isEmpty()) {
                    tables(party).remove(index(tables(party), table));
                    if (tables(party).length() == 0) s.obj("sessions").remove(party.getString("id"));
                }
                s.obj("bussed").put(table, Checks.now());
                Checks.touch(c.put("status", "VOID").put("closed_at", Checks.now()).put("void_reason", "Merged into #" + into.optString("order_no")));
            }
            return new JSONObject().put("check", Checks.touch(into));
        }
        if (r.is("POST", "/api/v2/fs/sessions/*/*")) {
            JSONObject party = s.obj("sessions").optJSONObject(r.seg[5]);
            if (party == null) throw fail(404, "No seated party " + r.seg[5]);
            switch (r.seg[6]) {
                case "combine": {
                    JSONObject t = table(b.optString("table"));
                    if (!free(t.getString("id"))) throw fail(409, "Table " + t.optString("label") + " is not free");
                    tables(party).put(t.getString("id"));
                    break;
                }
                case "separate": {
                    JSONObject t = table(b.optString("table"));
                    int at = index(tables(party), t.getString("id"));
                    if (at < 0) throw fail(409, "Table " + t.optString("label") + " is not in this party");
                    if (!seated(t.getString("id")).isEmpty()) throw fail(409, "Table " + t.optString("label") + " has a check; move it first");
                    tables(party).remove(at);
                    s.obj("bussed").put(t.getString("id"), Checks.now());
                    break;
                }
                case "status":
                    if (b.optString("status").isEmpty()) throw fail(400, "No status");
                    party.put("status", b.getString("status"));
                    break;
                case "unseat":
                    for (JSONObject c : Store.each(s.arr("checks")))
                        if (Checks.isOpen(c) && party.getString("id").equals(c.getJSONObject("info").optString("session_id"))) {
                            if (c.getJSONArray("lines").length() > 0) throw fail(409, "The party has a check with items on it");
                            c.put("status", "VOID").put("closed_at", Checks.now()).put("void_reason", "Party unseated");
                        }
                    s.obj("sessions").remove(party.getString("id"));
                    break;
                default: return null;
            }
            return new JSONObject().put("ok", true).put("session", party);
        }
        return null;
    }

    /** The live session that holds table [tableId], or null. */
    private JSONObject sessionOf(String tableId) throws Exception {
        JSONObject all = s.obj("sessions");
        for (java.util.Iterator<String> k = all.keys(); k.hasNext(); ) {
            JSONObject party = all.getJSONObject(k.next());
            if (index(tables(party), tableId) >= 0) return party;
        }
        return null;
    }

    /** True when no check is open on table [tableId] and no seated party holds it. */
    private boolean free(String tableId) throws Exception { return seated(tableId).isEmpty() && sessionOf(tableId) == null; }

    private static JSONArray tables(JSONObject party) throws Exception { return party.getJSONArray("tables"); }

    private static int index(JSONArray a, String id) {
        for (int i = 0; i < a.length(); i++) if (id.equals(a.optString(i))) return i;
        return -1;
    }

    private JSONObject table(String id) throws Exception {
        for (JSONObject room : Store.each(s.obj("floor").optJSONArray("rooms")))
            for (JSONObject t : Store.each(room.optJSONArray("tables"))) if (id.equals(t.optString("id"))) return t;
        throw fail(404, "No table " + id);
    }

    private java.util.List<JSONObject> seated(String tableId) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject c : Store.each(s.arr("checks")))
            if (Checks.isOpen(c) && tableId.equals(c.getJSONObject("info").optString("table"))) out.add(c);
        return out;
    }

    /** True when a check closed at the table [tableId] after it was last freed (its party paid
     *  and left, nobody bussed it yet). */
    private boolean dirty(String tableId) throws Exception {
        long bussed = s.obj("bussed").optLong(tableId);
        for (JSONObject c : Store.each(s.arr("checks")))
            if ("PAID".equals(c.optString("status")) && tableId.equals(c.getJSONObject("info").optString("table")) && c.optLong("closed_at") > bussed) return true;
        return false;
    }

    private static void seat(JSONObject c, JSONObject t) throws Exception {
        c.getJSONObject("info").put("table", t.getString("id")).put("table_label", t.optString("label")).put("table_no", t.optString("label"));
        Checks.touch(c);
    }

    /** Puts the reopened check [c] back at table [tableId]; a table taken since answers TABLE_BUSY
     *  with the free ones. */
    void reseat(JSONObject c, String tableId) throws Exception {
        JSONObject t = table(tableId), party = sessionOf(tableId);
        if (seated(tableId).isEmpty() && (party == null || party.getString("id").equals(c.getJSONObject("info").optString("session_id")))) { seat(c, t); return; }
        JSONArray free = new JSONArray();
        for (JSONObject room : Store.each(s.obj("floor").optJSONArray("rooms")))
            for (JSONObject f : Store.each(room.optJSONArray("tables")))
                if (free(f.getString("id"))) free.put(new JSONObject().put("id", f.getString("id")).put("label", f.optString("label")));
        throw LanServer.conflict("TABLE_BUSY", "Table " + t.optString("label") + " is taken", new JSONObject().put("free", free));
    }

    /** The seed's floor with each table's state: SEATED (server, guests, seated_at, its checks,
     *  its party's session and other tables) while a check is open on it or its party's, DIRTY once its party paid and left, else FREE;
     *  its sections, each with the server given it today. */
    private JSONObject floor() throws Exception {
        JSONObject plan = s.obj("floor");
        JSONArray rooms = new JSONArray(), sections = new JSONArray();
        java.util.Set<String> named = new java.util.HashSet<>();
        for (JSONObject room : Store.each(plan.optJSONArray("rooms"))) {
            JSONArray tables = new JSONArray();
            for (JSONObject t : Store.each(room.optJSONArray("tables"))) {
                JSONObject o = new JSONObject(t.toString());
                String sec = t.optString("section");
                if (!sec.isEmpty()) {
                    // The section's server today (SECTIONS' assignment), by id and on each of its tables by name.
                    Object who = s.obj("sections").opt(sec);
                    JSONObject e = who == null || who == JSONObject.NULL ? null : s.find("employees", "id", who);
                    o.put("section_server", e == null ? "" : e.optString("name"));
                    if (named.add(sec)) sections.put(new JSONObject().put("name", sec).put("color", t.optString("section_color")).put("employee_id", e == null ? JSONObject.NULL : who));
                }
                java.util.List<JSONObject> on = seated(t.getString("id"));
                JSONObject party = sessionOf(t.getString("id"));
                if (party != null) {
                    if (on.isEmpty())
                        for (JSONObject c : Store.each(s.arr("checks")))
                            if (Checks.isOpen(c) && party.getString("id").equals(c.getJSONObject("info").optString("session_id"))) on.add(c);
                    JSONArray with = new JSONArray();
                    for (int i = 0; i < tables(party).length(); i++)
                        if (!t.getString("id").equals(tables(party).getString(i))) with.put(table(tables(party).getString(i)).optString("label"));
                    o.put("session_id", party.getString("id")).put("with_tables", with);
                }
                if (on.isEmpty()) {
                    o.put("state", dirty(t.getString("id")) ? "DIRTY" : "FREE");
                } else {
                    JSONObject first = on.get(0).getJSONObject("info");
                    JSONArray checks = new JSONArray();
                    int guests = 0;
                    for (JSONObject c : on) {
                        guests += c.getJSONObject("info").optInt("guests");
                        checks.put(new JSONObject().put("check_id", c.getString("id")).put("order_no", c.optString("order_no"))
                            .put("server", c.getJSONObject("info").optString("employee")).put("balance_cents", c.optLong("balance_cents")));
                    }
                    o.put("state", "SEATED").put("server", first.optString("employee")).put("server_id", first.opt("server_id"))
                        .put("guests", guests).put("seated_at", first.optLong("seated_at")).put("checks", checks);
                }
                tables.put(o);
            }
            rooms.put(new JSONObject(room.toString()).put("tables", tables));
        }
        return new JSONObject().put("rooms", rooms).put("sections", sections).put("decor", plan.optJSONArray("decor") == null ? new JSONArray() : plan.getJSONArray("decor"))
            .put("now", secs());
    }
}
