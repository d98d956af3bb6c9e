/*
 * Stand-in for the store server's check paths (part of the LAN server stand-in): live and shared
 * checks with revisions (409 on a stale revision), kitchen batches, payments and their intents,
 * card sales through DSI XML, voids, refunds, reopen, future orders, offline orders.
 * All money is in cents; totals are computed here from the lines each check holds.
 */
package com.tordetix.stubs.lan;

import static com.tordetix.stubs.lan.LanServer.conflict;
import static com.tordetix.stubs.lan.LanServer.fail;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

final class Checks implements LanServer.Routes {

    private final Store s;
    private final StoreInfo menu;

    Checks(Store s) {
        this.s = s;
        this.menu = new StoreInfo(s);
    }

    /** Money given back needs [perm] of the employee in the body, or of the one it names as approver. */
    private void approved(JSONObject b, String perm) throws Exception {
        Staff staff = new Staff(s);
        for (JSONObject e : Store.each(s.arr("employees")))
            if ((e.optString("name").equals(b.optString("employee")) || e.optString("name").equals(b.optString("authorized_by"))) && staff.allowed(e, perm)) return;
        throw fail(403, "A manager must approve this");
    }

    @Override
    public Object route(LanServer.Req r) throws Exception {
        JSONObject b = r.body;
        String st = r.stationId();
        // v1: live checks and shared checks answer with the check itself.
        if (r.is("POST", "/api/v1/live-checks") || r.is("POST", "/api/v1/checks")) return create(b, st);
        if (r.is("GET", "/api/v1/live-checks")) {
            // The live checks' list names each check by number and guest as the Android pilot reads them.
            JSONArray out = list("OPEN", 0, Long.MAX_VALUE);
            for (JSONObject c : Store.each(out)) c.put("checkNumber", c.optInt("order_no")).put("customerName", c.optString("name"));
            return new JSONObject().put("checks", out);
        }
        if (r.is("GET", "/api/v1/checks")) return new JSONObject().put("checks", list("OPEN", 0, Long.MAX_VALUE));
        if (r.is("GET", "/api/v1/live-checks/*")) return check(r.seg[4]);
        // A shared check also carries its lines as stored text (lines_json), which the shared drafts read.
        if (r.is("GET", "/api/v1/checks/*")) { JSONObject c = check(r.seg[4]); return new JSONObject(c.toString()).put("lines_json", c.getJSONArray("lines").toString()); }
        if (r.is("POST", "/api/v1/live-checks/*/edit") || r.is("POST", "/api/v1/checks/*/edit"))
            return setLines(check(r.seg[4]), b.getInt("expected_revision"), b.getJSONArray("lines"), st, b);
        if (r.is("POST", "/api/v1/live-checks/*/payment-claim")) {
            JSONObject c = open(r.seg[4]);
            revision(c, b.optInt("expected_revision", c.optInt("revision")));
            JSONObject claim = c.optJSONObject("claim");
            if (claim != null && !claim.optString("claim_id").equals(b.optString("claim_id")))
                throw conflict("CHECK_LOCKED", "Being paid at " + claim.optString("station_id"), c);
            c.put("claim", new JSONObject().put("station_id", st).put("claim_id", b.optString("claim_id")).put("at", now())).put("lease_station", st);
            return c;
        }
        if (r.is("POST", "/api/v1/live-checks/*/payment-release")) {
            JSONObject c = check(r.seg[4]);
            JSONObject claim = c.optJSONObject("claim");
            if (claim != null && claim.optString("claim_id").equals(b.optString("claim_id"))) { c.remove("claim"); c.put("lease_station", ""); }
            return c;
        }
        if (r.is("POST", "/api/v1/orders")) {
            // An order sent from a register: kept as an open check whose lines go to the kitchen as its first batch;
            // no tender reaches it here, so it is not paid (the register's total is kept beside it).
            JSONObject have = s.find("checks", "id", b.getString("id"));
            if (have != null) return new JSONObject().put("duplicate", true).put("check", have);
            JSONArray lines = new JSONArray();
            for (JSONObject l : Store.each(b.optJSONArray("lines")))
                lines.put(new JSONObject(l.toString()).put("qty", l.optInt("quantity", l.optInt("qty", 1))).put("unit_price_cents", l.optLong("unit_price_cents")));
            JSONObject c = create(new JSONObject().put("id", b.getString("id")).put("order_no", b.optString("order_no"))
                .put("info", new JSONObject().put("source", "REGISTER_ORDER")).put("lines", lines), st);
            c.put("external_total_cents", b.optLong("total_cents"));
            JSONObject sent = send(c, b.getString("id") + ":1", c.optInt("revision"), b.optBoolean("kds"), false, st, null);
            return sent;
        }
        if (r.is("POST", "/api/v1/orders/batches")) {
            JSONObject c = check(b.getString("parent_order_id"));
            return send(c, b.getString("batch_id"), c.optInt("revision"), b.optBoolean("kds"), false, st, b.optJSONArray("lines"));
        }
        // v2: answers carry {check}.
        if (r.is("GET", "/api/v2/checks")) {
            long since = r.q("since").isEmpty() ? 0 : Staff.ms(Long.parseLong(r.q("since")));
            long until = r.q("until").isEmpty() ? Long.MAX_VALUE : Staff.until(Long.parseLong(r.q("until")));
            String status = r.q("status").isEmpty() ? (r.q("since").isEmpty() ? "OPEN" : "ALL") : r.q("status");
            return new JSONObject().put("checks", list(status, since, until, r.q("channel")));
        }
        if (r.is("GET", "/api/v2/online/pending")) {
            JSONArray out = new JSONArray();
            for (JSONObject c : all()) {
                JSONObject info = c.getJSONObject("info");
                if (!info.optString("online_id").isEmpty() && !info.has("review") && !"VOID".equals(c.optString("status")))
                    out.put(new JSONObject(c.toString()).put("online_id", info.optString("online_id")).put("check_id", c.getString("id")));
            }
            return new JSONObject().put("orders", out).put("reasons", s.arr("review_reasons"));
        }
        if (r.is("POST", "/api/v2/refunds/general")) {
            long cents = b.getLong("amount_cents");
            if (cents <= 0) throw fail(400, "The amount must be above zero");
            JSONObject rf = new JSONObject().put("id", s.next("general_refund")).put("tender", b.optString("tender", "CASH").toUpperCase()).put("amount_cents", cents)
                .put("reason", b.optString("reason")).put("by", b.optString("by")).put("station_id", st).put("at", now());
            s.arr("general_refunds").put(rf);
            return new JSONObject().put("ok", true).put("refund", rf);
        }
        if (r.is("POST", "/api/v2/checks")) return new JSONObject().put("check", create(b, st));
        if (r.is("GET", "/api/v2/checks/*")) return new JSONObject().put("check", check(r.seg[4]));
        if (r.is("POST", "/api/v2/checks/*/lines"))
            return new JSONObject().put("check", setLines(check(r.seg[4]), b.getInt("expected_revision"), b.getJSONArray("lines"), st, b));
        if (r.is("POST", "/api/v2/checks/*/send")) {
            JSONObject c = check(r.seg[4]);
            return send(c, b.getString("batch_id"), b.optInt("expected_revision", c.optInt("revision")), b.optBoolean("kds", true), b.optBoolean("print"), st, null);
        }
        // A course fired: the lines of the courses asked for (a line with no course is in the first) not yet sent go to the
        // kitchen as one batch, no longer held; RUSH marks the check.
        if (r.is("POST", "/api/v2/checks/*/fire")) {
            JSONObject c = open(r.seg[4]);
            JSONArray only = new JSONArray();
            JSONArray courses = b.getJSONArray("courses");
            for (JSONObject l : Store.each(c.getJSONArray("lines")))
                for (int i = 0; i < courses.length(); i++) if (courses.getInt(i) == l.optInt("course", 1)) only.put(new JSONObject().put("line_id", l.optString("line_id")));
            if (b.optBoolean("rush")) c.getJSONObject("info").put("rush", true);
            JSONObject out = send(c, "fire-" + java.util.UUID.randomUUID(), b.optInt("expected_revision", c.optInt("revision")), true, b.optBoolean("print"), st, only);
            for (JSONObject l : Store.each(c.getJSONArray("lines"))) if (contains(only, l.optString("line_id"))) l.put("hold", false);
            return out;
        }
        if (r.is("POST", "/api/v2/checks/*/void")) return new JSONObject().put("check", voidCheck(check(r.seg[4]), b, st));
        // Cancel Order of a register's order screen: the check voided (refused once paid), answered with its order
        // number (also as a number) and the published menu's items at its revision, for the register's next order.
        if (r.is("POST", "/api/v2/checks/*/remove_check")) {
            JSONObject c = voidCheck(check(r.seg[4]), b, st), m = menu.menuSnapshot();
            String no = Money.digits(c.optString("order_no"));
            return new JSONObject().put("check_id", c.optString("order_no")).put("removed_check_id", no.isEmpty() ? 0L : Long.parseLong(no))
                .put("saved_dashboard", m.getJSONObject("menu").optJSONArray("items") == null ? new JSONArray() : m.getJSONObject("menu").getJSONArray("items"))
                .put("rows_hash", String.valueOf(m.getInt("revision")));
        }
        if (r.is("POST", "/api/v2/checks/*/split-item")) return splitItem(open(r.seg[4]), b);
        if (r.is("POST", "/api/v2/checks/*/split")) return split(open(r.seg[4]), b.getJSONArray("groups"), st);
        if (r.is("POST", "/api/v2/checks/*/pay")) return pay(check(r.seg[4]), b, st);
        if (r.is("POST", "/api/v2/checks/*/payments")) return begin(check(r.seg[4]), b, st);
        if (r.is("POST", "/api/v2/checks/*/refund")) approved(b, "REFUND");
        if (r.is("POST", "/api/v2/checks/*/refund")) return refund(check(r.seg[4]), b, st);
        if (r.is("POST", "/api/v2/checks/*/reopen")) {
            JSONObject c = check(r.seg[4]);
            if (isOpen(c)) throw conflict("CHECK_OPEN", "The check is open already", c);
            if (!b.optString("table").isEmpty()) new Floor(s).reseat(c, b.optString("table"));
            c.put("status", "OPEN").put("closed_at", JSONObject.NULL).put("reopened_paid", c.optLong("paid_cents"));
            ledger(c, "REOPEN", 0, b.optString("reason"), st);
            return new JSONObject().put("check", touch(c));
        }
        if (r.is("POST", "/api/v2/checks/*/picked-up")) {
            JSONObject c = check(r.seg[4]);
            c.getJSONObject("info").put("picked_up_at", now()).put("picked_up_by", b.optString("by"));
            ledger(c, "PICKED_UP", 0, b.optString("by"), st);
            return new JSONObject().put("check", touch(c));
        }
        if (r.is("GET", "/api/v2/coupons")) {
            JSONArray out = new JSONArray();
            for (JSONObject cp : Store.each(s.arr("coupons"))) if (cp.optBoolean("active", true)) out.put(cp);
            return new JSONObject().put("coupons", out);
        }
        if (r.is("GET", "/api/v2/checks/*/coupon")) return new JSONObject().put("coupon", check(r.seg[4]).opt("coupon"));
        if (r.is("POST", "/api/v2/checks/*/coupon")) return coupon(open(r.seg[4]), b, st);
        if (r.is("POST", "/api/v2/checks/*/future")) return future(check(r.seg[4]), b, st);
        if (r.is("POST", "/api/v2/checks/*/future-release")) {
            JSONObject c = check(r.seg[4]);
            JSONObject f = c.getJSONObject("info").optJSONObject("future");
            if (f == null) throw conflict("NOT_FUTURE", "Not a future order", c);
            f.put("state", "RELEASED").put("released_by", b.optString("authorized_by"));
            c.put("order_no", String.valueOf(s.next("order_no")));
            return new JSONObject().put("check", touch(c));
        }
        if (r.is("POST", "/api/v2/checks/*/future-cancel")) return futureCancel(check(r.seg[4]), b, st);
        if (r.is("GET", "/api/v2/future")) {
            JSONArray out = new JSONArray();
            for (JSONObject c : all()) {
                JSONObject f = c.getJSONObject("info").optJSONObject("future");
                if (f != null && "PARKED".equals(f.optString("state")) && !"VOID".equals(c.optString("status")))
                    out.put(new JSONObject().put("check_id", c.getString("id")).put("state", f.optString("state")).put("order_no", c.optString("order_no")).put("at", f.optLong("at")).put("label", f.optString("label"))
                        .put("name", c.getJSONObject("info").optString("name")).put("total_cents", c.optLong("total_cents"))
                        .put("deposit_cents", f.optLong("deposit_cents")).put("paid_cents", c.optLong("paid_cents")));
            }
            return new JSONObject().put("orders", out);
        }
        if (r.is("GET", "/api/v2/future/requests")) return new JSONObject().put("requests", s.arr("future_requests"));
        if (r.is("GET", "/api/v2/togo")) {
            JSONArray out = new JSONArray();
            for (JSONObject c : all()) {
                String type = c.getJSONObject("info").optString("type");
                JSONObject info = c.getJSONObject("info");
                if ("VOID".equals(c.optString("status")) || info.has("picked_up_at")) continue;
                if (type.equalsIgnoreCase("TO GO") || type.equalsIgnoreCase("TOGO") || type.equalsIgnoreCase("PICKUP") || type.equalsIgnoreCase("DELIVERY")) {
                    // The panel's view of the order: its type, who and when, what is still due, and how far it is.
                    out.put(new JSONObject().put("id", c.getString("id")).put("order_no", c.optString("order_no")).put("type", type.toUpperCase())
                        .put("name", info.optString("name")).put("source", info.optString("source")).put("pickup", info.optString("time"))
                        .put("by", info.optString("employee")).put("balance_cents", c.optLong("balance_cents"))
                        .put("fulfillment", c.optString("fulfillment", "cooking")).put("ready", c.optBoolean("ready")));
                }
            }
            return new JSONObject().put("orders", out);
        }
        if (r.is("POST", "/api/v2/payments/*/complete")) return complete(intent(r.seg[4]), b, st);
        if (r.is("POST", "/api/v2/payments/*/authorizing")) {
            JSONObject i = intent(r.seg[4]);
            mustBeActive(i).put("status", "AUTHORIZING");
            return new JSONObject().put("intent", i);
        }
        if (r.is("POST", "/api/v2/payments/*/cancel")) {
            JSONObject i = intent(r.seg[4]);
            if (!"CAPTURED".equals(i.optString("status"))) i.put("status", "CANCELLED");
            JSONObject c = check(i.getString("check_id"));
            c.put("lease_station", "");
            return new JSONObject().put("intent", i).put("check", touch(c));
        }
        if (r.is("POST", "/api/v2/payments/*/void")) approved(b, "VOID_PAYMENT");
        if (r.is("POST", "/api/v2/payments/*/void")) return voidPayment(intent(r.seg[4]), b, st);
        if (r.is("POST", "/api/v2/payments/*/adjust-tip")) {
            JSONObject i = intent(r.seg[4]);
            if (!"CAPTURED".equals(i.optString("status"))) throw conflict("INTENT_NOT_ACTIVE", "Only a captured payment takes a tip", null);
            i.put("tip_cents", b.getLong("tip_cents"));
            JSONObject c = check(i.getString("check_id"));
            ledger(c, "TIP_ADJUST", b.getLong("tip_cents"), i.getString("intent_id"), st);
            return new JSONObject().put("intent", i).put("check", touch(c));
        }
        if (r.is("POST", "/api/v2/payments/*/unknown-check")) {
            JSONObject i = intent(r.seg[4]);
            return new JSONObject().put("intent", i).put("check", check(i.getString("check_id")));
        }
        if (r.is("POST", "/api/v2/payments/*/unknown-resolve")) {
            JSONObject i = intent(r.seg[4]);
            JSONObject c = check(i.getString("check_id"));
            c.remove("check_card");
            i.put("resolved_by", b.optString("authorized_by"));
            if ("PAID".equals(b.optString("result"))) {
                if (b.has("charged_cents")) i.put("amount_cents", b.getLong("charged_cents"));
                return capture(i, new JSONObject(), st);
            }
            i.put("status", "DECLINED");
            c.put("lease_station", "");
            return new JSONObject().put("intent", i).put("check", touch(c));
        }
        if (r.is("POST", "/api/v2/payments/*/dsi-start")) return dsiStart(check(intent(r.seg[4]).getString("check_id")), b, st);
        if (r.is("POST", "/api/v2/payments/*/dsi-result")) return dsiResult(check(intent(r.seg[4]).getString("check_id")), b, st);
        if (r.is("POST", "/api/v2/payments/*/card-reader")) throw conflict("NO_READER", "No card reader is attached to the server", null);
        if (r.is("POST", "/api/v2/offline-orders")) return offlineOrder(b, st);
        if (r.is("GET", "/api/v2/reports/daily")) {
            long since = r.q("since").isEmpty() ? s.data.getJSONObject("day").optLong("opened_at") : Staff.ms(Long.parseLong(r.q("since")));
            long until = r.q("until").isEmpty() ? Long.MAX_VALUE : Staff.until(Long.parseLong(r.q("until")));
            return daily(s, since, until);
        }
        if (r.is("GET", "/api/v2/reports/adjustments")) {
            long since = r.q("since").isEmpty() ? 0 : Staff.ms(Long.parseLong(r.q("since")));
            long until = r.q("until").isEmpty() ? Long.MAX_VALUE : Staff.until(Long.parseLong(r.q("until")));
            return adjustments(since, until, r.q("kind"), r.q("employee"));
        }
        return null;
    }

    static long now() { return System.currentTimeMillis(); }

    List<JSONObject> all() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.each(s.arr("checks"))) out.add(c);
        return out;
    }

    JSONObject check(String id) throws Exception {
        JSONObject c = s.find("checks", "id", id);
        if (c == null) throw fail(404, "No check " + id);
        return c;
    }

    JSONObject open(String id) throws Exception {
        JSONObject c = check(id);
        if (!isOpen(c)) throw conflict("CHECK_CLOSED", "This check is " + c.optString("status").toLowerCase(), c);
        return c;
    }

    /** OPEN, or PAYING while a payment holds the check's lease. */
    static boolean isOpen(JSONObject c) {
        String st = c.optString("status");
        return "OPEN".equals(st) || "PAYING".equals(st);
    }

    /** When check [c] was made, in epoch milliseconds (it keeps created_at in seconds). */
    static long madeAt(JSONObject c) { return Staff.ms(c.optLong("created_at")); }

    static boolean active(String intentStatus) { return "CLAIMED".equals(intentStatus) || "AUTHORIZING".equals(intentStatus); }

    private JSONArray list(String status, long since, long until) throws Exception {
        return list(status, since, until, "");
    }

    private JSONArray list(String status, long since, long until, String channel) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : all()) {
            if (!"ALL".equals(status) && !status.equals(c.optString("status")) && !("OPEN".equals(status) && isOpen(c))) continue;
            if (!channel.isEmpty() && !channel.equalsIgnoreCase(c.getJSONObject("info").optString("channel"))) continue;
            if (madeAt(c) < since || madeAt(c) > until) continue;
            // The recall lists name each check by its guest's name.
            out.put(new JSONObject(c.toString()).put("name", c.getJSONObject("info").optString("name")));
        }
        return out;
    }

    static List<JSONObject> openChecksOf(Store s, String employee) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Store.each(s.arr("checks")))
            if (isOpen(c) && employee.equals(c.getJSONObject("info").optString("employee"))) out.add(c);
        return out;
    }

    private static void revision(JSONObject c, int expected) throws Exception {
        if (expected != c.optInt("revision")) throw conflict("REVISION_CONFLICT", "The check was changed at another station", c);
    }

    JSONObject create(JSONObject b, String station) throws Exception {
        String id = b.optString("id");
        if (id.isEmpty()) id = UUID.randomUUID().toString();
        JSONObject have = s.find("checks", "id", id);
        if (have != null) return have; // the same create sent again
        long taxMillipct = b.has("tax_rate_millipct") ? b.getLong("tax_rate_millipct")
            : new BigDecimal(s.info().optString("store_tax_rate", "0")).movePointRight(3).setScale(0, RoundingMode.HALF_UP).longValue();
        String no = b.optString("order_no");
        // created_at in epoch seconds, as the registers read and send it (compared through madeAt).
        JSONObject c = new JSONObject().put("id", id).put("order_no", no.isEmpty() ? String.valueOf(s.next("order_no")) : no)
            .put("status", "OPEN").put("revision", 1).put("station_id", station).put("created_at", now() / 1000).put("closed_at", JSONObject.NULL)
            .put("tax_rate_millipct", taxMillipct).put("tax_exempt", b.optBoolean("tax_exempt"))
            .put("info", b.optJSONObject("info") == null ? new JSONObject() : b.getJSONObject("info"))
            .put("lines", new JSONArray()).put("payments", new JSONArray()).put("ledger", new JSONArray()).put("batches", new JSONArray())
            .put("lease_station", "");
        s.arr("checks").put(c);
        JSONArray lines = b.optJSONArray("lines");
        if (lines != null && lines.length() > 0) applyLines(c, lines);
        ledger(c, "CREATE", 0, "", station);
        return totals(c);
    }

    /** Replaces the check's lines when the revision matches; sent lines left out become voided. */
    JSONObject setLines(JSONObject c, int expected, JSONArray lines, String station, JSONObject b) throws Exception {
        if (!isOpen(c)) throw conflict("CHECK_CLOSED", "This check is " + c.optString("status").toLowerCase(), c);
        revision(c, expected);
        JSONObject claim = c.optJSONObject("claim");
        if (claim != null && !station.equals(claim.optString("station_id"))) throw conflict("CHECK_LOCKED", "Being paid at " + claim.optString("station_id"), c);
        for (JSONObject i : Store.each(c.getJSONArray("payments")))
            if ("CLAIMED".equals(i.optString("status")) || "AUTHORIZING".equals(i.optString("status")))
                throw conflict("PAYMENT_IN_PROGRESS", "A payment is in progress on this check", c);
        if (b != null && b.has("tax_exempt")) c.put("tax_exempt", b.optBoolean("tax_exempt"));
        // The register sends the fields it edits; the table, party and seating fields stay.
        if (b != null && b.optJSONObject("info") != null)
            for (String k : b.getJSONObject("info").keySet()) c.getJSONObject("info").put(k, b.getJSONObject("info").get(k));
        applyLines(c, lines);
        ledger(c, "LINES", 0, lines.length() + " lines", station);
        return touch(c);
    }

    private void applyLines(JSONObject c, JSONArray lines) throws Exception {
        JSONArray old = c.getJSONArray("lines");
        JSONArray out = new JSONArray();
        List<String> kept = new ArrayList<>();
        for (JSONObject in : Store.each(lines)) {
            JSONObject l = new JSONObject(in.toString());
            String lid = l.optString("line_id", l.optString("id"));
            if (lid.isEmpty()) lid = UUID.randomUUID().toString();
            l.put("line_id", lid);
            String itemId = l.optString("item_id", l.optString("menu_item_id"));
            l.put("item_id", itemId);
            JSONObject it = menu.item(itemId);
            if (it == null && l.optString("name").isEmpty()) throw conflict("MENU_MISMATCH", "Item " + itemId + " is not on the published menu", c);
            if (it != null) {
                if (l.optString("name").isEmpty()) l.put("name", it.optString("name"));
                l.put("category", it.optString("category")).put("route", l.optString("route", it.optString("route", "Kitchen")));
                if (!l.has("unit_price_cents")) l.put("unit_price_cents", Math.round(it.optDouble("price") * 100));
            }
            if (!l.has("qty")) l.put("qty", 1);
            JSONObject prev = null;
            for (JSONObject o : Store.each(old)) if (lid.equals(o.optString("line_id"))) prev = o;
            l.put("kitchen_state", prev == null ? "NEW" : prev.optString("kitchen_state", "NEW"));
            // The register sends a line's whole discount; the coupon's share of it stays known here.
            if (prev != null && prev.has("coupon_cents") && !l.has("coupon_cents")) l.put("coupon_cents", prev.optLong("coupon_cents")).put("coupon_code", prev.optString("coupon_code"));
            l.put("voided", l.optBoolean("voided") || (prev != null && prev.optBoolean("voided")));
            kept.add(lid);
            out.put(l);
        }
        for (JSONObject o : Store.each(old))
            if (!kept.contains(o.optString("line_id")) && "SENT".equals(o.optString("kitchen_state"))) out.put(o.put("voided", true));
        c.put("lines", out);
    }

    static long lineTotal(JSONObject l) throws Exception {
        long unit = l.optLong("unit_price_cents");
        for (JSONObject m : Store.each(l.optJSONArray("modifiers"))) unit += m.optLong("charged_cents");
        return unit * l.optInt("qty", 1);
    }

    /** Recomputes subtotal, discounts, tax, total, paid, tips and balance; closes a paid check. */
    static JSONObject totals(JSONObject c) throws Exception {
        long sub = 0, disc = 0, unsent = 0;
        for (JSONObject l : Store.each(c.getJSONArray("lines"))) {
            long t = lineTotal(l);
            l.put("line_total_cents", t);
            if (l.optBoolean("voided")) continue;
            sub += t;
            // A line's discount_cents is its whole discount: its own, its share of the order's and its coupon's.
            disc += l.optLong("discount_cents");
            if (!"SENT".equals(l.optString("kitchen_state"))) unsent++;
        }
        JSONObject loy = c.optJSONObject("loyalty");
        if (loy != null) disc += loy.optLong("reward_cents") + (loy.optJSONObject("milestone") == null ? 0 : loy.getJSONObject("milestone").optLong("cents"));
        long net = Math.max(0, sub - disc);
        long tax = c.optBoolean("tax_exempt") ? 0 : BigDecimal.valueOf(net * c.optLong("tax_rate_millipct")).divide(BigDecimal.valueOf(100_000), 0, RoundingMode.HALF_UP).longValue();
        long paid = 0, tips = 0, fees = 0, refunded = 0;
        for (JSONObject i : Store.each(c.getJSONArray("payments"))) {
            if (!"CAPTURED".equals(i.optString("status"))) continue;
            paid += i.optLong("amount_cents");
            tips += i.optLong("tip_cents");
            fees += i.optLong("fee_cents") + i.optLong("fee_tax_cents") + i.optLong("rounding_cents");
        }
        for (JSONObject rf : Store.each(c.optJSONArray("refunds"))) refunded += rf.optLong("amount_cents");
        long total = net + tax;
        c.put("subtotal_cents", sub).put("discount_cents", disc).put("tax_cents", tax).put("total_cents", total)
            .put("paid_cents", paid).put("tip_cents", tips).put("fee_cents", fees).put("refunded_cents", refunded)
            .put("balance_cents", total - paid).put("unsent_count", unsent);
        if (isOpen(c)) {
            boolean paying = false;
            for (JSONObject i : Store.each(c.getJSONArray("payments"))) paying |= active(i.optString("status"));
            c.put("status", paying ? "PAYING" : "OPEN");
            // A check reopened after it was paid closes again only once a new payment settles it.
            if (!paying && paid > 0 && total - paid <= 0 && paid > c.optLong("reopened_paid", -1)) {
                c.put("status", "PAID").put("closed_at", now()).remove("claim");
                c.put("lease_station", "");
            }
        }
        return c;
    }

    /** Puts coupon [b].code on the check (or takes its coupon off without a code): a percent or an
     *  amount off what the lines still cost, shared over them in proportion, from its min_cents up. */
    private JSONObject coupon(JSONObject c, JSONObject b, String st) throws Exception {
        if (b.has("expected_revision")) revision(c, b.getInt("expected_revision"));
        for (JSONObject l : Store.each(c.getJSONArray("lines"))) {
            l.put("discount_cents", Math.max(0, l.optLong("discount_cents") - l.optLong("coupon_cents")));
            l.remove("coupon_cents");
            l.remove("coupon_code");
        }
        c.remove("coupon");
        String code = b.optString("code").trim();
        JSONObject cp = null;
        if (!code.isEmpty()) {
            for (JSONObject o : Store.each(s.arr("coupons"))) if (o.optString("code").equalsIgnoreCase(code) && o.optBoolean("active", true)) cp = o;
            if (cp == null) throw fail(404, "No coupon " + code);
            // Each live line and what is left of it after its discounts.
            List<JSONObject> lines = new ArrayList<>();
            List<Long> bases = new ArrayList<>();
            long sub = 0, left = 0;
            int last = -1;
            for (JSONObject l : Store.each(c.getJSONArray("lines"))) {
                if (l.optBoolean("voided")) continue;
                long base = Math.max(0, lineTotal(l) - l.optLong("discount_cents"));
                lines.add(l);
                bases.add(base);
                sub += lineTotal(l);
                left += base;
                if (base > 0) last = lines.size() - 1;
            }
            if (sub < cp.optLong("min_cents")) throw fail(409, "This coupon needs an order of $" + BigDecimal.valueOf(cp.optLong("min_cents"), 2));
            long off = Math.min(left, cp.has("percent") ? Math.round(left * cp.optDouble("percent") / 100.0) : cp.optLong("amount_cents"));
            long given = 0;
            for (int i = 0; i < lines.size(); i++) {
                JSONObject l = lines.get(i);
                // The last line with something left to take off gets what rounding left over.
                long share = i == last ? off - given : (left == 0 ? 0 : off * bases.get(i) / left);
                given += share;
                if (share > 0) l.put("coupon_cents", share).put("coupon_code", cp.optString("code")).put("discount_cents", l.optLong("discount_cents") + share);
            }
            c.put("coupon", new JSONObject().put("code", cp.optString("code")).put("name", cp.optString("name")).put("discount_cents", off));
        }
        ledger(c, "COUPON", 0, code.isEmpty() ? "removed" : code, st);
        touch(c);
        return new JSONObject().put("check", c).put("coupon", c.opt("coupon"));
    }

    static JSONObject touch(JSONObject c) throws Exception {
        c.put("revision", c.optInt("revision") + 1).put("updated_at", now());
        return totals(c);
    }

    static void ledger(JSONObject c, String kind, long cents, String detail, String station) throws Exception {
        c.getJSONArray("ledger").put(new JSONObject().put("kind", kind).put("cents", cents).put("detail", detail).put("station_id", station).put("at", now()));
    }

    /** Sends the lines not yet sent; the same batch id sent again is a duplicate, not a second ticket. */
    private JSONObject send(JSONObject c, String batchId, int expected, boolean kds, boolean print, String station, JSONArray only) throws Exception {
        for (JSONObject bt : Store.each(c.getJSONArray("batches")))
            if (batchId.equals(bt.optString("batch_id"))) return new JSONObject().put("duplicate", true).put("empty", false).put("check", c).put("batch", bt);
        if (!isOpen(c) && !"PAID".equals(c.optString("status"))) throw conflict("CHECK_CLOSED", "This check is " + c.optString("status").toLowerCase(), c);
        revision(c, expected);
        JSONArray lines = new JSONArray();
        for (JSONObject l : Store.each(c.getJSONArray("lines"))) {
            if (l.optBoolean("voided") || "SENT".equals(l.optString("kitchen_state"))) continue;
            if (only != null && !contains(only, l.optString("line_id"))) continue;
            lines.put(l);
        }
        if (only != null) for (JSONObject l : Store.each(only)) if (!l.has("line_id") && !l.has("id")) lines.put(l);
        if (lines.length() == 0) return new JSONObject().put("empty", true).put("duplicate", false).put("check", c);
        menu.takeCounts(lines);
        for (JSONObject l : Store.each(lines)) l.put("kitchen_state", "SENT").put("sent_at", now());
        JSONArray tickets = new JSONArray();
        if (kds) tickets.put(new JSONObject().put("target", "KDS").put("status", "QUEUED"));
        if (print) tickets.put(new JSONObject().put("target", "PRINTER").put("status", "QUEUED"));
        JSONObject batch = new JSONObject().put("batch_id", batchId).put("station_id", station).put("at", now())
            .put("payload", new JSONObject().put("order_no", c.optString("order_no")).put("lines", lines)).put("tickets", tickets);
        c.getJSONArray("batches").put(batch);
        s.arr("kitchen").put(new JSONObject().put("check_id", c.getString("id")).put("batch_id", batchId).put("order_no", c.optString("order_no"))
            .put("lines", lines).put("at", now()).put("bumped", false));
        touch(c);
        return new JSONObject().put("empty", false).put("duplicate", false).put("check", c).put("batch", batch);
    }

    private static boolean contains(JSONArray lines, String id) throws Exception {
        for (JSONObject l : Store.each(lines)) if (id.equals(l.optString("line_id", l.optString("id")))) return true;
        return false;
    }

    /** Shares a line of [c] in n equal parts (to the cent): n lines on this check (one per seat when
     *  asked), or one here and one on each check of to_checks. Each part keeps the line's kitchen
     *  state, so nothing new goes to the kitchen. */
    private JSONObject splitItem(JSONObject c, JSONObject b) throws Exception {
        if (b.has("expected_revision")) revision(c, b.getInt("expected_revision"));
        JSONArray lines = c.getJSONArray("lines");
        int at = lineAt(lines, b.optString("line_id"));
        JSONObject line = lines.getJSONObject(at);
        List<JSONObject> to = new ArrayList<>();
        JSONArray ids = b.optJSONArray("to_checks") == null ? new JSONArray() : b.getJSONArray("to_checks");
        for (int i = 0; i < ids.length(); i++) to.add(open(ids.getString(i)));
        int n = to.isEmpty() ? b.optInt("ways", 2) : to.size() + 1;
        if (n < 2 || n > 10) throw fail(400, "A line is split 2 to 10 ways");
        long share = Math.round(lineTotal(line) / (double) n);
        lines.remove(at);
        for (int k = 0; k < n; k++) {
            JSONObject part = new JSONObject(line.toString()).put("line_id", UUID.randomUUID().toString()).put("qty", 1)
                .put("unit_price_cents", share).put("split_n", n).put("discount_cents", Math.round(line.optLong("discount_cents") / (double) n));
            for (JSONObject m : Store.each(part.optJSONArray("modifiers"))) m.put("charged_cents", 0);
            if (to.isEmpty() && b.optBoolean("by_seat")) part.put("seat", k + 1);
            (k == 0 || to.isEmpty() ? c : to.get(k - 1)).getJSONArray("lines").put(part);
        }
        for (JSONObject o : to) touch(o);
        return new JSONObject().put("check", touch(c));
    }

    /** Where the line [id], not voided, stands in [lines]; a 404 when it is not there. */
    private static int lineAt(JSONArray lines, String id) throws Exception {
        for (int i = lines.length() - 1; i >= 0; i--)
            if (id.equals(lines.getJSONObject(i).optString("line_id")) && !lines.getJSONObject(i).optBoolean("voided")) return i;
        throw fail(404, "No line " + id + " on this check");
    }

    /** Moves each group of lines (line ids) of [c] onto a new check with its info (table, server),
     *  no guests of its own; the lines keep their kitchen state, and [c] keeps the rest. */
    private JSONObject split(JSONObject c, JSONArray groups, String station) throws Exception {
        JSONArray made = new JSONArray();
        for (int g = 0; g < groups.length(); g++) {
            JSONObject n = create(new JSONObject().put("tax_rate_millipct", c.optLong("tax_rate_millipct")).put("tax_exempt", c.optBoolean("tax_exempt"))
                .put("info", new JSONObject(c.getJSONObject("info").toString()).put("guests", 0)), station);
            JSONArray ids = groups.getJSONArray(g), lines = c.getJSONArray("lines");
            for (int k = 0; k < ids.length(); k++) n.getJSONArray("lines").put(lines.remove(lineAt(lines, ids.getString(k))));
            ledger(n, "SPLIT", 0, "from #" + c.optString("order_no"), station);
            made.put(touch(n));
        }
        return new JSONObject().put("check", touch(c)).put("checks", made);
    }

    private JSONObject voidCheck(JSONObject c, JSONObject b, String station) throws Exception {
        if (!isOpen(c)) throw conflict("CHECK_CLOSED", "This check is " + c.optString("status").toLowerCase(), c);
        if (b.has("expected_revision")) revision(c, b.getInt("expected_revision"));
        for (JSONObject i : Store.each(c.getJSONArray("payments"))) {
            if (active(i.optString("status"))) throw conflict("PAYMENT_IN_PROGRESS", "A payment is in progress on this check", c);
            if ("CAPTURED".equals(i.optString("status"))) throw conflict("PAYMENT_CAPTURED", "Void or refund the payments first", c);
        }
        c.put("status", "VOID").put("closed_at", now()).put("void_reason", b.optString("reason")).put("voided_by", b.optString("by", b.optString("employee")));
        ledger(c, "VOID", c.optLong("total_cents"), b.optString("reason"), station);
        return touch(c);
    }

    // ----- payments -----

    JSONObject intent(String id) throws Exception {
        for (JSONObject c : all())
            for (JSONObject i : Store.each(c.getJSONArray("payments"))) if (id.equals(i.optString("intent_id"))) return i;
        throw fail(404, "No payment " + id);
    }

    private static JSONObject mustBeActive(JSONObject i) throws Exception {
        String st = i.optString("status");
        if (!"CLAIMED".equals(st) && !"AUTHORIZING".equals(st)) throw conflict("INTENT_NOT_ACTIVE", "This payment is " + st.toLowerCase(), null);
        return i;
    }

    /** A new intent on an open check, with fee and rounding from the card-fee settings. */
    private JSONObject newIntent(JSONObject c, JSONObject b, String station) throws Exception {
        if (!isOpen(c)) throw conflict("CHECK_CLOSED", "This check is " + c.optString("status").toLowerCase(), c);
        totals(c);
        String id = b.optString("intent_id");
        for (JSONObject i : Store.each(c.getJSONArray("payments"))) if (!id.isEmpty() && id.equals(i.optString("intent_id"))) {
            if (i.optLong("amount_cents") != b.optLong("amount_cents", i.optLong("amount_cents")) || !i.optString("tender").equals(b.optString("tender", i.optString("tender"))))
                throw conflict("IDEMPOTENCY_MISMATCH", "This payment id was used for another payment", c);
            return i;
        }
        for (JSONObject i : Store.each(c.getJSONArray("payments")))
            if (active(i.optString("status")) && !station.equals(i.optString("station_id")))
                throw conflict("PAYMENT_IN_PROGRESS", "Payment in progress on " + i.optString("station_id"), c);
        String tender = b.optString("tender", "CASH").toUpperCase();
        long amount = b.has("amount_cents") ? b.getLong("amount_cents") : c.optLong("balance_cents");
        if (amount <= 0) throw fail(400, "Nothing to pay");
        if (amount > c.optLong("balance_cents")) throw conflict("AMOUNT_EXCEEDS_BALANCE", "The balance is " + c.optLong("balance_cents") + " cents", c);
        JSONObject claim = c.optJSONObject("claim");
        if (claim != null && !station.equals(claim.optString("station_id"))) throw conflict("CHECK_LOCKED", "Being paid at " + claim.optString("station_id"), c);
        JSONObject fees = s.obj("card_fees");
        long fee = 0, feeTax = 0, rounding = 0;
        // A credit card pays the surcharge; under dual pricing every tender but cash and gift cards
        // (while the cash price is offered) pays the card price, as the registers price them.
        double pct = 0;
        if ("CARD".equals(tender) && "SURCHARGE".equals(fees.optString("mode")) && !"DEBIT".equals(b.optString("card_type"))) pct = fees.optDouble("surcharge_percent", 0);
        if ("DUAL".equals(fees.optString("mode")) && !tender.startsWith("X:")
            && !(("CASH".equals(tender) || "GIFT".equals(tender)) && fees.optBoolean("offer_cash_price", true))) pct = fees.optDouble("dual_percent", 0);
        if (pct > 0) {
            fee = Math.round(amount * pct / 100.0);
            if (fees.optBoolean("fee_taxable")) feeTax = Math.round(fee * c.optLong("tax_rate_millipct") / 100_000.0);
        }
        // round_5: OFF, CASH (cash only) or on for every tender; what is owed rounds to 5 cents on the last payment.
        String round5 = fees.optString("round_5", "OFF");
        if (!"OFF".equals(round5) && ("CASH".equals(tender) || !"CASH".equals(round5)) && !tender.startsWith("X:") && amount == c.optLong("balance_cents"))
            rounding = Math.round((amount + fee + feeTax) / 5.0) * 5 - (amount + fee + feeTax);
        JSONObject i = new JSONObject().put("kind", "PAYMENT").put("intent_id", id.isEmpty() ? UUID.randomUUID().toString() : id).put("check_id", c.getString("id"))
            .put("tender", tender).put("amount_cents", amount).put("tip_cents", b.optLong("tip_cents")).put("tendered_cents", b.optLong("tendered_cents", amount))
            .put("fee_cents", fee).put("fee_tax_cents", feeTax).put("rounding_cents", rounding).put("status", "CLAIMED")
            .put("employee", b.optString("employee")).put("station_id", station).put("created_at", now())
            .put("gift_card_no", b.optString("gift_card_no")).put("card_type", b.optString("card_type")).put("ref", b.optString("ref"))
            // The account charged: named as house_account_id, or a house account payment's ref.
            .put("house_account_id", b.opt("house_account_id") != null ? b.get("house_account_id") : "HOUSE".equals(tender) && !b.optString("ref").isEmpty() ? b.optString("ref") : JSONObject.NULL)
            .put("reader", "").put("dsi", "CARD".equals(tender));
        c.getJSONArray("payments").put(i);
        c.put("lease_station", station);
        return i;
    }

    /** Captures an intent: gift card and house account tenders are charged here. */
    private JSONObject capture(JSONObject i, JSONObject b, String station) throws Exception {
        JSONObject c = check(i.getString("check_id"));
        if (b.has("tip_cents")) i.put("tip_cents", b.getLong("tip_cents"));
        if (b.has("tendered_cents")) i.put("tendered_cents", b.getLong("tendered_cents"));
        for (String k : new String[] {"processor_ref", "card_type", "ref"}) if (!b.optString(k).isEmpty()) i.put(k, b.optString(k));
        long owed = i.optLong("amount_cents") + i.optLong("tip_cents") + i.optLong("fee_cents") + i.optLong("fee_tax_cents") + i.optLong("rounding_cents");
        String tender = i.getString("tender");
        try {
            if ("GIFT".equals(tender)) Money.charge(s, c, i.optString("gift_card_no"), owed, i.getString("intent_id"));
            if ("HOUSE".equals(tender)) Money.chargeHouse(s, c, i.opt("house_account_id"), owed, i.getString("intent_id"));
        } catch (LanServer.Fail f) {
            // Nothing was taken: the intent ends declined and the check is free again.
            i.put("status", "DECLINED").put("detail", f.getMessage());
            c.put("lease_station", "");
            touch(c);
            throw f;
        }
        if ("CASH".equals(tender)) {
            if (i.optLong("tendered_cents") < owed) i.put("tendered_cents", owed);
            i.put("change_cents", i.optLong("tendered_cents") - owed);
        }
        if ("CARD".equals(tender) && i.optString("processor_ref").isEmpty()) i.put("processor_ref", i.optString("ref"));
        i.put("status", "CAPTURED").put("captured_at", now()).put("station_id", station);
        ledger(c, "PAYMENT", i.optLong("amount_cents"), tender, station);
        c.put("lease_station", "");
        touch(c);
        Money.earnPoints(s, c);
        return new JSONObject().put("intent", i).put("check", c);
    }

    private JSONObject pay(JSONObject c, JSONObject b, String station) throws Exception {
        JSONObject i = newIntent(c, b, station);
        if ("CAPTURED".equals(i.optString("status"))) return new JSONObject().put("intent", i).put("check", c).put("duplicate", true);
        return capture(i, b, station);
    }

    private JSONObject begin(JSONObject c, JSONObject b, String station) throws Exception {
        if (b.has("expected_revision")) revision(c, b.getInt("expected_revision"));
        JSONObject i = newIntent(c, b, station);
        touch(c);
        return new JSONObject().put("intent", i).put("check", c);
    }

    private JSONObject complete(JSONObject i, JSONObject b, String station) throws Exception {
        if ("CAPTURED".equals(i.optString("status"))) return new JSONObject().put("intent", i).put("check", check(i.getString("check_id"))).put("duplicate", true);
        // A card sale at the reader is decided by the reader's answer (dsi-result), not by the register's word.
        if (i.optBoolean("dsi") && "AUTHORIZING".equals(mustBeActive(i).optString("status"))) throw conflict("CARD_RESULT_PENDING", "The card reader's answer decides this payment", null);
        return capture(i, b, station);
    }

    private JSONObject voidPayment(JSONObject i, JSONObject b, String station) throws Exception {
        if (!"CAPTURED".equals(i.optString("status"))) throw conflict("INTENT_NOT_ACTIVE", "This payment is " + i.optString("status").toLowerCase(), null);
        JSONObject c = check(i.getString("check_id"));
        long back = i.optLong("amount_cents") + i.optLong("tip_cents") + i.optLong("fee_cents") + i.optLong("fee_tax_cents") + i.optLong("rounding_cents");
        if ("GIFT".equals(i.getString("tender"))) Money.charge(s, c, i.optString("gift_card_no"), -back, i.getString("intent_id") + ":void");
        if ("HOUSE".equals(i.getString("tender"))) Money.chargeHouse(s, c, i.opt("house_account_id"), -back, i.getString("intent_id") + ":void");
        i.put("status", "VOIDED").put("voided_by", b.optString("authorized_by", b.optString("employee"))).put("voided_at", now());
        if ("PAID".equals(c.optString("status"))) c.put("status", "OPEN").put("closed_at", JSONObject.NULL);
        ledger(c, "PAYMENT_VOID", i.optLong("amount_cents"), i.getString("tender"), station);
        return new JSONObject().put("intent", i).put("check", touch(c));
    }

    private JSONObject refund(JSONObject c, JSONObject b, String station) throws Exception {
        JSONArray refunds = c.optJSONArray("refunds");
        if (refunds == null) { refunds = new JSONArray(); c.put("refunds", refunds); }
        String rid = b.optString("refund_id");
        for (JSONObject rf : Store.each(refunds))
            if (!rid.isEmpty() && rid.equals(rf.optString("refund_id"))) return new JSONObject().put("refund", rf).put("duplicate", true).put("check", c);
        long amount = b.getLong("amount_cents");
        long left = c.optLong("paid_cents") - c.optLong("refunded_cents");
        if (amount <= 0 || amount > left) throw conflict("AMOUNT_EXCEEDS_BALANCE", "At most " + left + " cents can be refunded", c);
        String tender = b.optString("tender", "CASH").toUpperCase();
        JSONObject rf = new JSONObject().put("refund_id", rid.isEmpty() ? UUID.randomUUID().toString() : rid).put("amount_cents", amount)
            .put("tender", tender).put("tip_back_cents", b.optLong("tip_back_cents")).put("store_credit", b.optString("store_credit"))
            .put("by", b.optString("who", b.optString("employee"))).put("at", now()).put("station_id", station)
            .put("processor_ref", "CARD".equals(tender) ? "RF-" + c.getString("id").substring(0, Math.min(8, c.getString("id").length())).toUpperCase() + "-" + (refunds.length() + 1) : "");
        String creditTo = b.optString("store_credit").trim();
        if (!creditTo.isEmpty() && !"false".equals(creditTo)) rf.put("gift_card_no", Money.issueCredit(s, amount, c.getString("id"), creditTo));
        refunds.put(rf);
        ledger(c, "REFUND", amount, tender, station);
        touch(c);
        return new JSONObject().put("refund", rf).put("duplicate", false).put("check", c);
    }

    private JSONObject future(JSONObject c, JSONObject b, String station) throws Exception {
        if (b.optString("authorized_by").isEmpty() && b.has("deposit_pct") && b.optInt("deposit_pct") == 0)
            throw conflict("AUTHORIZATION_REQUIRED", "A manager must allow a future order without a deposit", c);
        // Without a deposit given, a changed order keeps its deposit and a new one asks half.
        JSONObject was = c.getJSONObject("info").optJSONObject("future");
        long deposit = b.has("deposit_cents") ? b.getLong("deposit_cents") : !b.has("deposit_pct") && was != null ? was.optLong("deposit_cents")
            : Math.round(c.optLong("total_cents") * b.optInt("deposit_pct", 50) / 100.0);
        JSONObject f = new JSONObject().put("state", "PARKED").put("at", b.getLong("at")).put("label", b.optString("label")).put("kind", b.optString("kind"))
            .put("deposit_cents", deposit).put("authorized_by", b.optString("authorized_by")).put("request_id", b.optString("request_id"));
        JSONObject info = c.getJSONObject("info").put("future", f);
        for (String k : new String[] {"name", "phone", "address", "notes", "email"}) if (b.has(k)) info.put(k, b.optString(k));
        if (!b.optString("request_id").isEmpty()) {
            JSONArray reqs = s.arr("future_requests");
            for (int n = reqs.length() - 1; n >= 0; n--) if (b.optString("request_id").equals(reqs.getJSONObject(n).optString("id"))) reqs.remove(n);
        }
        ledger(c, "FUTURE", deposit, b.optString("label"), station);
        return new JSONObject().put("check", touch(c));
    }

    private JSONObject futureCancel(JSONObject c, JSONObject b, String station) throws Exception {
        JSONObject f = c.getJSONObject("info").optJSONObject("future");
        if (f == null) throw conflict("NOT_FUTURE", "Not a future order", c);
        f.put("state", "CANCELLED").put("reason", b.optString("reason")).put("by", b.optString("authorized_by"));
        boolean refund = b.optBoolean("refund");
        long kept = 0;
        for (JSONObject i : Store.each(c.getJSONArray("payments"))) {
            if (!"CAPTURED".equals(i.optString("status"))) continue;
            if (refund) voidPayment(i, b, station); // gift card and house account tenders get theirs back
            else kept += i.optLong("amount_cents");
        }
        c.put("status", "VOID").put("closed_at", now());
        ledger(c, "FUTURE_CANCEL", kept, b.optString("reason"), station);
        touch(c);
        return new JSONObject().put("refunded", refund).put("kept_cents", kept).put("check", c);
    }

    // ----- card sales through DSI XML -----

    private JSONObject dsiStart(JSONObject c, JSONObject b, String station) throws Exception {
        JSONObject i = null;
        for (JSONObject p : Store.each(c.getJSONArray("payments")))
            if ("CARD".equals(p.optString("tender")) && ("CLAIMED".equals(p.optString("status")) || "AUTHORIZING".equals(p.optString("status")))) i = p;
        if (i == null) i = newIntent(c, new JSONObject().put("tender", "CARD"), station);
        i.put("status", "AUTHORIZING").put("keyed", b.optBoolean("keyed")).put("flag_override_by", b.optString("flag_override_by"));
        // Until the reader's answer comes, the sale's result is not known: the check says so.
        c.put("check_card", new JSONObject().put("intent_id", i.getString("intent_id")).put("amount_cents", i.optLong("amount_cents")));
        String device = s.data.optJSONObject("dsi") == null ? "" : s.data.getJSONObject("dsi").optString(station, "");
        String amount = BigDecimal.valueOf(i.optLong("amount_cents") + i.optLong("fee_cents") + i.optLong("fee_tax_cents"), 2).toPlainString();
        String xml = "<TStream><Transaction><MerchantID>" + s.info().optString("store_number", "001") + "</MerchantID>"
            + "<TranCode>" + (b.optBoolean("keyed") ? "EMVSaleManual" : "EMVSale") + "</TranCode>"
            + "<InvoiceNo>" + c.optString("order_no") + "</InvoiceNo><RefNo>" + i.getString("intent_id").substring(0, 8).toUpperCase() + "</RefNo>"
            + "<Amount><Purchase>" + amount + "</Purchase></Amount><SequenceNo>0010010010</SequenceNo></Transaction></TStream>";
        touch(c);
        return new JSONObject().put("device", device).put("xml", xml).put("intent", i);
    }

    private static String tag(String xml, String name) throws Exception {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    /** The reader's answer: Approved captures the authorized amount, anything else declines. */
    private JSONObject dsiResult(JSONObject c, JSONObject b, String station) throws Exception {
        JSONObject i = null;
        for (JSONObject p : Store.each(c.getJSONArray("payments")))
            if ("CARD".equals(p.optString("tender")) && "AUTHORIZING".equals(p.optString("status"))) i = p;
        if (i == null) throw conflict("INTENT_NOT_ACTIVE", "No card sale is running on this check", c);
        String xml = b.optString("xml");
        String status = tag(xml, "CmdStatus");
        c.remove("check_card");
        JSONObject after = null;
        if (!"Approved".equalsIgnoreCase(status)) {
            i.put("status", "DECLINED").put("detail", tag(xml, "TextResponse"));
            c.put("lease_station", "");
            touch(c);
            return new JSONObject().put("intent", i).put("check", c).put("after", new JSONArray()).put("card_flag", after);
        }
        String auth = tag(xml, "Authorize");
        if (!auth.isEmpty()) {
            long cents = new BigDecimal(auth).movePointRight(2).longValue() - i.optLong("fee_cents") - i.optLong("fee_tax_cents");
            if (cents < i.optLong("amount_cents")) i.put("amount_cents", cents);
        }
        String grat = tag(xml, "Gratuity");
        if (!grat.isEmpty()) i.put("tip_cents", new BigDecimal(grat).movePointRight(2).longValue());
        // Card-linked rewards: a card paid with a member on the check is remembered for them; that
        // card on a check without a member puts its member on it, so the points go to them.
        String acct = tag(xml, "AcctNo");
        // A card with chargebacks on the store's list is flagged; under the BLOCK rule its sale is
        // cancelled (nothing charged) unless a manager's override came with the sale's start.
        JSONObject flag = acct.isEmpty() ? null : s.find("card_flags", "acct", acct);
        if (flag != null) {
            after = new JSONObject(flag.toString()).put("card", tag(xml, "CardType") + " " + acct.substring(Math.max(0, acct.length() - 4)))
                .put("order_no", c.optString("order_no")).put("paid_cents", i.optLong("amount_cents"));
            if ("BLOCK".equals(flag.optString("rule")) && i.optString("flag_override_by").isEmpty()) {
                i.put("status", "DECLINED").put("detail", "Card flagged: chargeback");
                c.put("lease_station", "");
                touch(c);
                return new JSONObject().put("intent", i).put("check", c).put("after", new JSONArray()).put("card_flag", after);
            }
        }
        JSONObject linked = null;
        if (!acct.isEmpty() && c.has("customer_id")) {
            JSONObject m = s.find("members", "id", c.get("customer_id"));
            if (m != null) m.put("card_acct", acct);
        } else if (!acct.isEmpty() && (linked = s.find("members", "card_acct", acct)) != null) {
            c.put("customer_id", linked.getLong("id"));
        }
        JSONObject cap = capture(i, new JSONObject().put("processor_ref", tag(xml, "RefNo")).put("card_type", tag(xml, "CardType")), station);
        i.put("acct", acct).put("auth_code", tag(xml, "AuthCode"));
        if (linked != null) cap.put("loyalty_card", new JSONObject().put("check_id", c.getString("id")).put("name", linked.optString("name"))
            .put("card", tag(xml, "CardType") + " " + acct.substring(Math.max(0, acct.length() - 4))));
        return cap.put("after", new JSONArray()).put("card_flag", after);
    }

    // ----- offline orders -----

    /** An order taken while the server was away; the same offline_id sent again gives the same check. */
    private JSONObject offlineOrder(JSONObject b, String station) throws Exception {
        String oid = b.getString("offline_id");
        for (JSONObject c : all()) if (oid.equals(c.optString("offline_id"))) return new JSONObject().put("check", c).put("duplicate", true);
        JSONObject info = b.optJSONObject("info") == null ? new JSONObject() : b.getJSONObject("info");
        JSONObject c = create(new JSONObject().put("id", b.optString("cloud_check_id", UUID.randomUUID().toString()).isEmpty() ? UUID.randomUUID().toString() : b.optString("cloud_check_id", UUID.randomUUID().toString()))
            .put("order_no", b.optString("order_no")).put("tax_rate_millipct", b.optLong("tax_rate_millipct")).put("tax_exempt", b.optBoolean("tax_exempt"))
            .put("info", info), station);
        c.put("offline_id", oid).put("created_at", b.optLong("created_at", now()));
        applyLines(c, b.optJSONArray("lines") == null ? new JSONArray() : b.getJSONArray("lines"));
        boolean sent = "PRINTED".equals(b.optString("kitchen"));
        for (JSONObject l : Store.each(c.getJSONArray("lines"))) if (sent || contains(b.optJSONArray("cloud_printed_line_ids") == null ? new JSONArray() : idObjs(b.getJSONArray("cloud_printed_line_ids")), l.optString("line_id"))) l.put("kitchen_state", "SENT");
        totals(c);
        for (JSONObject p : Store.each(b.optJSONArray("payments"))) {
            JSONObject i = new JSONObject().put("intent_id", UUID.randomUUID().toString()).put("check_id", c.getString("id")).put("tender", p.optString("tender", "CASH"))
                .put("amount_cents", p.getLong("amount_cents")).put("tip_cents", 0).put("status", "CAPTURED").put("captured_at", b.optLong("closed_at", now()))
                .put("station_id", station).put("offline", true);
            c.getJSONArray("payments").put(i);
        }
        if (!b.optString("loyalty_phone").isEmpty()) c.put("loyalty_phone", b.optString("loyalty_phone"));
        ledger(c, "OFFLINE", 0, oid, station);
        touch(c);
        if ("PAID".equals(c.optString("status")) && b.has("closed_at")) c.put("closed_at", b.getLong("closed_at"));
        Money.earnPoints(s, c);
        return new JSONObject().put("check", c).put("duplicate", false);
    }

    private static JSONArray idObjs(JSONArray ids) throws Exception {
        JSONArray out = new JSONArray();
        for (int n = 0; n < ids.length(); n++) out.put(new JSONObject().put("line_id", ids.optString(n)));
        return out;
    }

    /** Discounts, voided lines, voided checks, voided payments and refunds of checks made in [since, until]. */
    private JSONObject adjustments(long since, long until, String kind, String employee) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject c : all()) {
            if (madeAt(c) < since || madeAt(c) > until) continue;
            String emp = c.getJSONObject("info").optString("employee");
            for (JSONObject l : Store.each(c.getJSONArray("lines"))) {
                if (l.optBoolean("voided")) rows.put(adj(c, "VOID_LINE", l.optLong("line_total_cents"), l.optString("name"), "", emp, "", c.optLong("updated_at")));
                else if (l.optLong("discount_cents") > 0) rows.put(adj(c, "DISCOUNT_LINE", l.optLong("discount_cents"), l.optString("name"), l.optString("discount_reason"), emp, l.optString("authorized_by"), c.optLong("updated_at")));
            }
            if ("VOID".equals(c.optString("status"))) rows.put(adj(c, "VOID_CHECK", c.optLong("total_cents"), "", c.optString("void_reason"), emp, c.optString("voided_by"), c.optLong("closed_at")));
            for (JSONObject i : Store.each(c.getJSONArray("payments")))
                if ("VOIDED".equals(i.optString("status"))) rows.put(adj(c, "VOID_PAYMENT", i.optLong("amount_cents"), i.optString("tender"), "", i.optString("employee"), i.optString("voided_by"), i.optLong("voided_at")));
            for (JSONObject rf : Store.each(c.optJSONArray("refunds"))) rows.put(adj(c, "REFUND", rf.optLong("amount_cents"), rf.optString("tender"), "", rf.optString("by"), "", rf.optLong("at")));
        }
        JSONArray out = new JSONArray();
        JSONObject byKind = new JSONObject(), byEmp = new JSONObject();
        java.util.Set<String> emps = new java.util.TreeSet<>();
        for (int n = rows.length() - 1; n >= 0; n--) {
            JSONObject row = rows.getJSONObject(n);
            if (!row.optString("employee").isEmpty()) emps.add(row.optString("employee"));
            if (!kind.isEmpty() && !kind.equals(row.optString("kind"))) continue;
            if (!employee.isEmpty() && !employee.equals(row.optString("employee"))) continue;
            out.put(row);
            add(byKind, row.optString("kind"), row.optLong("amount_cents"));
            JSONObject e = byEmp.optJSONObject(row.optString("employee")) == null ? new JSONObject() : byEmp.getJSONObject(row.optString("employee"));
            add(e, row.optString("kind"), row.optLong("amount_cents"));
            byEmp.put(row.optString("employee"), e);
        }
        return new JSONObject().put("rows", out).put("by_kind", byKind).put("by_employee", byEmp).put("employees", new JSONArray(emps));
    }

    private static JSONObject adj(JSONObject c, String kind, long cents, String what, String reason, String emp, String by, long at) throws Exception {
        return new JSONObject().put("created_at", at / 1000).put("order_no", c.optString("order_no")).put("kind", kind).put("amount_cents", cents)
            .put("what", what).put("reason", reason).put("employee", emp).put("authorized_by", by).put("station_id", c.optString("station_id"));
    }

    // ----- the day's numbers, from the checks held -----

    private static void add(JSONObject o, String key, long cents) throws Exception {
        JSONObject e = o.optJSONObject(key) == null ? new JSONObject().put("cents", 0).put("count", 0) : o.getJSONObject(key);
        o.put(key, e.put("cents", e.optLong("cents") + cents).put("count", e.optInt("count") + 1));
    }

    /** The daily report of checks made in [since, until]: sales, tax, payments by tender and station, cards, refunds, voids, gift cards, rewards, open orders. */
    static JSONObject daily(Store s, long since, long until) throws Exception {
        long before = 0, tax = 0, total = 0, disc = 0, tips = 0, fees = 0, feeTax = 0, rounding = 0, openBal = 0, cardCharged = 0, cardRefunds = 0;
        int paidOrders = 0, voidedOrders = 0, open = 0, partial = 0, unknown = 0;
        JSONObject pays = new JSONObject(), byStation = new JSONObject(), refunds = new JSONObject(), voided = new JSONObject().put("count", 0).put("cents", 0);
        JSONObject sources = new JSONObject(), rewards = new JSONObject().put("count", 0).put("cents", 0);
        for (JSONObject c : Store.each(s.arr("checks"))) {
            if (madeAt(c) < since || madeAt(c) > until) continue;
            String st = c.optString("status");
            if ("VOID".equals(st)) { voidedOrders++; continue; }
            for (JSONObject l : Store.each(c.getJSONArray("lines")))
                if (l.optBoolean("voided")) voided.put("count", voided.optInt("count") + 1).put("cents", voided.optLong("cents") + l.optLong("line_total_cents"));
            JSONObject loy = c.optJSONObject("loyalty");
            if (loy != null && loy.optLong("reward_cents") > 0) rewards.put("count", rewards.optInt("count") + 1).put("cents", rewards.optLong("cents") + loy.optLong("reward_cents"));
            if (isOpen(c)) { open++; openBal += c.optLong("balance_cents"); if (c.optLong("paid_cents") > 0) partial++; }
            else {
                paidOrders++;
                before += c.optLong("subtotal_cents") - c.optLong("discount_cents");
                tax += c.optLong("tax_cents");
                total += c.optLong("total_cents");
                disc += c.optLong("discount_cents");
            }
            for (JSONObject rf : Store.each(c.optJSONArray("refunds"))) {
                add(refunds, rf.optString("tender"), rf.optLong("amount_cents"));
                if ("CARD".equals(rf.optString("tender"))) cardRefunds += rf.optLong("amount_cents");
            }
            for (JSONObject i : Store.each(c.getJSONArray("payments"))) {
                if ("AUTHORIZING".equals(i.optString("status"))) unknown++;
                if (!"CAPTURED".equals(i.optString("status"))) continue;
                String t = i.optString("tender");
                String key = "CASH".equals(t) || "CARD".equals(t) || "GIFT".equals(t) || "HOUSE".equals(t) ? t : "X:" + t;
                long charged = i.optLong("amount_cents") + i.optLong("tip_cents");
                add(pays, key, i.optLong("amount_cents"));
                add(byStation, i.optString("station_id"), i.optLong("amount_cents"));
                tips += i.optLong("tip_cents");
                fees += i.optLong("fee_cents");
                feeTax += i.optLong("fee_tax_cents");
                rounding += i.optLong("rounding_cents");
                if ("CARD".equals(t)) {
                    cardCharged += charged + i.optLong("fee_cents") + i.optLong("fee_tax_cents");
                    String ct = i.optString("card_type").isEmpty() ? "CARD" : i.optString("card_type").toUpperCase();
                    JSONObject k = sources.optJSONObject(ct) == null ? new JSONObject().put("key", ct).put("label", ct).put("count", 0).put("charged_cents", 0) : sources.getJSONObject(ct);
                    sources.put(ct, k.put("count", k.optInt("count") + 1).put("charged_cents", k.optLong("charged_cents") + charged));
                }
            }
        }
        for (JSONObject rf : Store.each(s.arr("general_refunds"))) {
            if (rf.optLong("at") < since || rf.optLong("at") > until) continue;
            add(refunds, rf.optString("tender"), rf.optLong("amount_cents"));
            if ("CARD".equals(rf.optString("tender"))) cardRefunds += rf.optLong("amount_cents");
        }
        long giftSold = 0;
        int newCards = 0, activeCards = 0, refundCount = 0;
        long refundCents = 0, outstanding = 0, adjusted = 0;
        JSONObject giftDisc = new JSONObject().put("count", 0).put("cents", 0), sold = new JSONObject();
        JSONObject redeemed = new JSONObject().put("count", 0).put("cents", 0), returned = new JSONObject().put("count", 0).put("cents", 0);
        for (JSONObject ld : Store.each(s.arr("gift_loads"))) {
            if (ld.optBoolean("voided") || ld.optLong("at") < since || ld.optLong("at") > until) continue;
            giftSold += ld.optLong("amount_cents") - ld.optLong("discount_cents");
            add(sold, ld.optString("tender", "CASH").isEmpty() ? "CASH" : ld.optString("tender"), ld.optLong("amount_cents") - ld.optLong("discount_cents"));
            if (ld.optLong("discount_cents") > 0) giftDisc.put("count", giftDisc.optInt("count") + 1).put("cents", giftDisc.optLong("cents") + ld.optLong("discount_cents"));
        }
        for (JSONObject card : Store.each(s.arr("giftcards"))) {
            if ("DELETED".equals(card.optString("status"))) continue;
            if (card.optLong("created_at") >= since && card.optLong("created_at") <= until) newCards++;
            if (card.optLong("balance_cents") > 0) { activeCards++; outstanding += card.optLong("balance_cents"); }
            for (JSONObject h : Store.each(card.optJSONArray("history"))) {
                if (h.optLong("at") < since || h.optLong("at") > until) continue;
                String k = h.optString("kind");
                if ("REDEEM".equals(k)) redeemed.put("count", redeemed.optInt("count") + 1).put("cents", redeemed.optLong("cents") - h.optLong("cents"));
                if ("VOID_REDEEM".equals(k) || "REFUND".equals(k)) returned.put("count", returned.optInt("count") + 1).put("cents", returned.optLong("cents") + h.optLong("cents"));
                if ("ADJUST".equals(k)) adjusted += h.optLong("cents");
            }
        }
        for (String k : refunds.keySet()) { refundCount += refunds.getJSONObject(k).optInt("count"); refundCents += refunds.getJSONObject(k).optLong("cents"); }
        int members = 0, newMembers = 0, earnedCount = 0;
        long pointsHeld = 0, earnedPts = 0;
        for (JSONObject m : Store.each(s.arr("members"))) {
            members++;
            pointsHeld += m.optLong("points");
            if (m.optLong("created_at") >= since && m.optLong("created_at") <= until) newMembers++;
        }
        for (JSONObject c : Store.each(s.arr("checks")))
            if (c.optBoolean("points_earned") && c.optLong("closed_at") >= since && c.optLong("closed_at") <= until) { earnedCount++; earnedPts += c.optLong("points"); }
        JSONArray src = new JSONArray();
        for (String k : sources.keySet()) src.put(sources.get(k));
        JSONObject cards = new JSONObject().put("sources", src).put("torvizo_charged_cents", cardCharged).put("torvizo_refunds_cents", cardRefunds)
            .put("torvizo_net_cents", cardCharged - cardRefunds);
        return new JSONObject().put("since", since).put("until", until == Long.MAX_VALUE ? now() : until)
            .put("orders_paid", paidOrders).put("sales_before_tax_cents", before).put("tax_cents", tax).put("sales_total_cents", total)
            .put("discounts_cents", disc).put("refunds", refunds).put("voided_items", voided).put("voided_orders", voidedOrders)
            .put("payments", pays).put("tips_cents", tips).put("card_fees_cents", fees).put("card_fee_tax_cents", feeTax)
            .put("card_fee_label", s.obj("card_fees").optString("surcharge_label", "Card fees")).put("rounding_cents", rounding)
            .put("payments_by_station", byStation).put("cards", cards)
            .put("net_sales_cents", before - refundCents).put("refunds_cents", refundCents).put("refunds_count", refundCount)
            .put("gift_cards", new JSONObject().put("sold_total_cents", giftSold).put("sold", sold).put("discounts", giftDisc).put("new_cards", newCards)
                .put("redeemed", redeemed).put("returned_to_cards", returned).put("adjusted_cents", adjusted).put("active_cards", activeCards).put("outstanding_cents", outstanding))
            .put("loyalty", new JSONObject().put("rewards_used", rewards).put("members", members).put("new_members", newMembers)
                .put("earned", new JSONObject().put("count", earnedCount).put("points", earnedPts)).put("points_outstanding", pointsHeld))
            .put("open_orders", open).put("open_balance_cents", openBal).put("partially_paid_open", partial).put("unknown_card_payments", unknown);
    }
}
