/*
 * Stand-in for the store server's day-to-day paths (part of the LAN server stand-in): cashier
 * shifts, server banks and tips, Z days with totals from the checks held, the host stand
 * (reservations, waitlist, slots), the network lock, support reports, receipts, kitchen ready,
 * customer display state, backups and the test-data reset.
 */
package com.tordetix.stubs.lan;

import static com.tordetix.stubs.lan.LanServer.conflict;
import static com.tordetix.stubs.lan.LanServer.fail;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

final class Ops implements LanServer.Routes {

    private final Store s;
    private final Staff staff;

    Ops(Store s) {
        this.s = s;
        this.staff = new Staff(s);
    }

    static long now() { return System.currentTimeMillis(); }

    private ZoneId zone() throws Exception {
        try { return ZoneId.of(s.info().optString("store_timezone", "America/Chicago")); } catch (Exception e) { return ZoneId.systemDefault(); }
    }

    @Override
    public Object route(LanServer.Req r) throws Exception {
        JSONObject b = r.body;
        String st = r.stationId();
        // ----- cashier shifts -----
        if (r.is("POST", "/api/v2/shifts/sync")) {
            JSONObject in = b.getJSONObject("shift");
            JSONObject sh = s.find("shifts", "client_shift_id", in.getString("client_shift_id"));
            if (sh == null) { sh = new JSONObject().put("tx", new JSONArray()); s.arr("shifts").put(sh); }
            if ("CLOSED_BY_Z".equals(sh.optString("status")) && "OPEN".equals(in.optString("status"))) in.put("status", "CLOSED_BY_Z");
            for (String k : in.keySet()) sh.put(k, in.get(k));
            sh.put("station_id", st);
            JSONArray tx = sh.getJSONArray("tx");
            for (JSONObject t : Store.each(b.optJSONArray("tx"))) {
                boolean have = false;
                for (JSONObject x : Store.each(tx)) have |= x.optString("tx_key").equals(t.optString("tx_key"));
                if (!have) tx.put(t);
            }
            return new JSONObject().put("shift", shiftView(sh));
        }
        if (r.is("GET", "/api/v2/shifts")) {
            long since = Staff.ms(lng(r.q("since"), 0)), until = Staff.ms(lng(r.q("until"), Long.MAX_VALUE / 1000));
            JSONArray out = new JSONArray();
            for (JSONObject sh : Store.each(s.arr("shifts"))) {
                long opened = Staff.ms(sh.optLong("opened_at"));
                if (opened < since || opened > until) continue;
                if (!r.q("status").isEmpty() && !r.q("status").equals(sh.optString("status"))) continue;
                out.put(shiftView(sh));
            }
            return new JSONObject().put("shifts", out);
        }
        // ----- server banks -----
        if (r.is("POST", "/api/v2/banks/in")) {
            String who = who(b);
            if (bankOf(who) != null) throw conflict("BANK_OPEN", who + " has a bank open already", bankOf(who));
            JSONObject bank = new JSONObject().put("id", s.next("bank")).put("employee", who).put("station_id", st)
                .put("start_cents", b.getLong("start_cents")).put("opened_at", now()).put("status", "OPEN");
            s.arr("banks").put(bank);
            return new JSONObject().put("open", true).put("bank", bank);
        }
        if (r.is("POST", "/api/v2/banks/out")) {
            String who = who(b);
            JSONObject bank = bankOf(who);
            if (bank == null) throw conflict("NO_BANK", who + " has no bank open", null);
            if (!b.optBoolean("force")) {
                JSONArray tables = new JSONArray();
                for (JSONObject c : Checks.openChecksOf(s, who)) tables.put(new JSONObject().put("label", c.getJSONObject("info").optString("table_no", c.optString("order_no"))).put("balance_cents", c.optLong("balance_cents")));
                if (tables.length() > 0) throw conflict("OPEN_TABLES", who + " still has open tables", new JSONObject().put("tables", tables));
            }
            JSONObject rep = bankReport(bank, b.getLong("counted_cents"));
            bank.put("status", "CLOSED").put("closed_at", now()).put("report", rep);
            return new JSONObject().put("open", false).put("bank", bank).put("report", rep);
        }
        if (r.is("GET", "/api/v2/banks/open")) {
            JSONObject bank = bankOf(r.q("employee"));
            return new JSONObject().put("open", bank != null).put("bank", bank == null ? JSONObject.NULL : bank);
        }
        if (r.is("GET", "/api/v2/banks")) {
            long since = Staff.ms(lng(r.q("since"), 0)), until = Staff.ms(lng(r.q("until"), Long.MAX_VALUE / 1000));
            JSONArray out = new JSONArray();
            for (JSONObject bank : Store.each(s.arr("banks")))
                if ("CLOSED".equals(bank.optString("status")) && bank.optLong("closed_at") >= since && bank.optLong("closed_at") <= until)
                    out.put(new JSONObject(bank.toString()).put("closed_at", bank.optLong("closed_at") / 1000).put("opened_at", bank.optLong("opened_at") / 1000));
            return new JSONObject().put("banks", out);
        }
        if (r.is("POST", "/api/v2/banks/no-tip")) {
            boolean found = false;
            for (JSONObject c : Store.each(s.arr("checks")))
                if (b.optString("order_no").equals(c.optString("order_no")))
                    for (JSONObject i : Store.each(c.getJSONArray("payments"))) if ("CARD".equals(i.optString("tender"))) found = i.put("no_tip_ok", true) != null;
            if (!found) throw fail(404, "No card payment on order " + b.optString("order_no"));
            return new JSONObject().put("ok", true);
        }
        if (r.is("GET", "/api/v2/banks/handovers")) {
            JSONArray out = new JSONArray();
            for (JSONObject h : Store.each(s.arr("handovers"))) if (!h.has("accepted")) out.put(h);
            return new JSONObject().put("cash", out).put("handovers", out);
        }
        if (r.is("POST", "/api/v2/banks/handovers/*")) {
            JSONObject h = s.find("handovers", "id", Long.parseLong(r.seg[5]));
            if (h == null) throw fail(404, "No handover " + r.seg[5]);
            h.put("accepted", b.optBoolean("accept")).put("answered_at", now()).put("answered_station", st);
            return new JSONObject().put("ok", true).put("handover", h);
        }
        if (r.is("GET", "/api/v2/banks/my-tips")) {
            long since = Staff.ms(lng(r.q("since"), 0));
            String who = r.q("employee");
            int checks = 0;
            long sales = 0, card = 0, cash = 0, other = 0;
            for (JSONObject c : Store.each(s.arr("checks"))) {
                if (Checks.madeAt(c) < since) continue;
                boolean mine = who.isEmpty() ? st.equals(c.optString("station_id")) : who.equals(c.getJSONObject("info").optString("employee"));
                if (!mine || "VOID".equals(c.optString("status"))) continue;
                checks++;
                sales += c.optLong("subtotal_cents") - c.optLong("discount_cents");
                for (JSONObject i : Store.each(c.getJSONArray("payments"))) {
                    if (!"CAPTURED".equals(i.optString("status"))) continue;
                    String t = i.optString("tender");
                    if ("CARD".equals(t)) card += i.optLong("tip_cents"); else if ("CASH".equals(t)) cash += i.optLong("tip_cents"); else other += i.optLong("tip_cents");
                }
            }
            return new JSONObject().put("tips", new JSONObject().put("checks", checks).put("sales_cents", sales).put("card_tips_cents", card)
                .put("cash_tips_cents", cash).put("other_tips_cents", other).put("tips_cents", card + cash + other));
        }
        if (r.is("GET", "/api/v2/banks/my-cards")) {
            long since = Staff.ms(lng(r.q("since"), 0));
            String who = r.q("employee");
            JSONArray out = new JSONArray();
            for (JSONObject c : Store.each(s.arr("checks"))) {
                JSONObject info = c.getJSONObject("info");
                if (Checks.madeAt(c) < since || !who.equals(info.optString("employee"))) continue;
                for (JSONObject i : Store.each(c.getJSONArray("payments"))) {
                    String status = i.optString("status");
                    if (!"CARD".equals(i.optString("tender")) || !("CAPTURED".equals(status) || "VOIDED".equals(status))) continue;
                    out.put(new JSONObject().put("check_id", c.getString("id")).put("order_no", c.optString("order_no")).put("table", info.optString("table_no"))
                        .put("created_at", i.optLong("captured_at") / 1000).put("intent_id", i.optString("intent_id")).put("amount_cents", i.optLong("amount_cents"))
                        .put("tip_cents", i.optLong("tip_cents")).put("refunded", "VOIDED".equals(status)).put("no_tip_ok", i.optBoolean("no_tip_ok")));
                }
            }
            return new JSONObject().put("cards", out);
        }
        if (r.is("GET", "/api/v2/banks/drawer-cards")) {
            long since = Staff.ms(lng(r.q("since"), 0)), until = Staff.ms(lng(r.q("until"), Long.MAX_VALUE / 1000));
            String station = r.q("station");
            JSONObject by = new JSONObject();
            for (JSONObject c : Store.each(s.arr("checks")))
                for (JSONObject i : Store.each(c.getJSONArray("payments"))) {
                    if (!"CAPTURED".equals(i.optString("status")) || !"CARD".equals(i.optString("tender"))) continue;
                    if (!station.isEmpty() && !station.equals(i.optString("station_id"))) continue;
                    long at = i.optLong("captured_at");
                    if (at < since || at > until) continue;
                    String label = i.optString("card_type").isEmpty() ? "CARD" : i.optString("card_type").toUpperCase();
                    JSONObject row = by.optJSONObject(label) == null ? new JSONObject().put("label", label).put("count", 0).put("charged_cents", 0) : by.getJSONObject(label);
                    by.put(label, row.put("count", row.optInt("count") + 1).put("charged_cents", row.optLong("charged_cents") + i.optLong("amount_cents") + i.optLong("tip_cents")));
                }
            JSONArray out = new JSONArray();
            for (String k : by.keySet()) out.put(by.get(k));
            return new JSONObject().put("cards", out);
        }
        // ----- Z days -----
        if (r.is("GET", "/api/v2/z")) {
            JSONObject last = lastZ();
            JSONObject out = new JSONObject().put("settings", zSettings()).put("day", secs(day()))
                .put("last_z", last == null ? JSONObject.NULL : zHead(last)).put("test_reset_id", s.data.optLong("test_reset_id"))
                .put("restore_cards_open", false).put("catering_tomorrow", cateringTomorrow());
            if (last != null) out.put("card_batch", new JSONObject().put("z_no", last.optInt("z_no")));
            return out;
        }
        if (r.is("GET", "/api/v2/z/x")) return new JSONObject().put("day", secs(day())).put("daily", Checks.daily(s, day().optLong("opened_at"), Long.MAX_VALUE));
        if (r.is("GET", "/api/v2/z/history")) {
            JSONArray out = new JSONArray();
            for (JSONObject z : Store.each(s.arr("z"))) out.put(zHead(z));
            return new JSONObject().put("z", out);
        }
        if (r.is("GET", "/api/v2/z/*")) {
            JSONObject z = s.find("z", "z_no", Integer.parseInt(r.seg[4]));
            if (z == null) throw fail(404, "No Z #" + r.seg[4]);
            return secs(z);
        }
        if (r.is("POST", "/api/v2/z/settings")) {
            JSONObject zs = zSettings();
            zs.put("mode", b.optString("mode", zs.optString("mode"))).put("auto_time", b.optString("auto_time", zs.optString("auto_time"))).put("by", b.optString("by"));
            s.data.put("z_settings", zs);
            return new JSONObject().put("settings", zs).put("next_auto_at", nextAuto(zs));
        }
        if (r.is("POST", "/api/v2/z/close")) {
            if (b.has("day_id") && b.optLong("day_id") != day().optLong("id")) {
                JSONObject last = lastZ();
                throw conflict("ALREADY_CLOSED", "This day was closed already", last == null ? null : zHead(last));
            }
            JSONObject z = closeDay(b.optString("closed_by"), "MANUAL", st, now());
            JSONObject backup = backup("Z", st);
            return new JSONObject().put("z", secs(z)).put("backup", backup).put("cards", new JSONObject().put("z_no", z.optInt("z_no"))
                .put("batch", z.getJSONObject("report").getJSONObject("daily").getJSONObject("cards")));
        }
        if (r.is("POST", "/api/v2/z/offline")) {
            JSONObject done = s.find("offline_z", "offline_z_id", b.getString("offline_z_id"));
            if (done != null) return done;
            long closedAt = Staff.ms(b.optLong("closed_at", now()));
            JSONObject out;
            // closed_at comes in whole seconds: a Z of the day's own first second is still that day's.
            if (closedAt < day().optLong("opened_at") / 1000 * 1000) {
                JSONObject last = lastZ();
                out = new JSONObject().put("skipped", true).put("why", "The day was closed already (Z #" + (last == null ? 0 : last.optInt("z_no")) + ")")
                    .put("z_no", last == null ? 0 : last.optInt("z_no"));
            } else {
                JSONObject z = closeDay(b.optString("closed_by"), "OFFLINE", st, closedAt);
                z.put("missing", b.optJSONArray("missing") == null ? new JSONArray() : b.getJSONArray("missing"));
                out = new JSONObject().put("skipped", false).put("why", "").put("z_no", z.optInt("z_no"));
            }
            s.arr("offline_z").put(new JSONObject(out.toString()).put("offline_z_id", b.getString("offline_z_id")));
            return out;
        }
        // ----- host stand -----
        if (r.path.startsWith("/api/v2/host/")) return host(r, b, st);
        // ----- network lock -----
        if (r.is("GET", "/api/netlock/status")) return lock(st);
        if (r.is("POST", "/api/netlock/where")) {
            JSONObject dev = s.obj("netlock_devices").optJSONObject(st) == null ? new JSONObject() : s.obj("netlock_devices").getJSONObject(st);
            for (String k : b.keySet()) dev.put(k, b.get(k));
            s.obj("netlock_devices").put(st, dev.put("at", now()));
            return lock(st);
        }
        if (r.is("POST", "/api/netlock/allow")) {
            JSONObject e = staff.byPin(b.optString("pin"));
            if (e == null) throw fail(403, "Incorrect PIN");
            if (!staff.allowed(e, "SETTINGS") && !"MANAGER".equals(e.optString("role"))) throw fail(403, e.optString("name") + " cannot unlock this register");
            JSONObject dev = s.obj("netlock_devices").optJSONObject(st) == null ? new JSONObject() : s.obj("netlock_devices").getJSONObject(st);
            s.obj("netlock_devices").put(st, dev.put("allowed", b.optString("mode", "shift")).put("allowed_by", e.optString("name")).put("allowed_at", now()));
            return lock(st).put("ok", true);
        }
        // ----- support, receipts, kitchen, display, misc -----
        if (r.is("POST", "/api/support/report")) {
            s.arr("support_reports").put(new JSONObject(b.toString()).put("at", now()));
            return new JSONObject().put("ok", true);
        }
        if (r.is("GET", "/api/support/screen-ask")) {
            for (JSONObject a : Store.each(s.arr("screen_asks")))
                if (r.q("station").equals(a.optString("station")) && !a.has("answer")) return new JSONObject().put("ask", a);
            return new JSONObject().put("ask", JSONObject.NULL);
        }
        if (r.is("POST", "/api/support/screen-answer")) {
            JSONObject a = s.find("screen_asks", "id", b.opt("id"));
            if (a == null) throw fail(404, "No screen request " + b.opt("id"));
            a.put("answer", new JSONObject().put("who", b.optString("who")).put("allow", b.optBoolean("allow")).put("reason", b.optString("reason"))
                .put("image_b64", b.optString("image_b64")).put("at", now()));
            return new JSONObject().put("ok", true);
        }
        if (r.is("POST", "/api/v2/receipts/send")) {
            Checks checks = new Checks(s);
            JSONObject c = checks.check(b.getString("check_id"));
            String to = b.optString("to").trim();
            if (to.isEmpty()) throw fail(400, "Where to send the receipt?");
            if ("TEXT".equals(b.optString("kind")) && Money.digits(to).length() < 10) throw fail(400, "A text needs a 10-digit phone number");
            if ("EMAIL".equals(b.optString("kind")) && !to.contains("@")) throw fail(400, "That email address is not valid");
            s.arr("outbox").put(new JSONObject().put("kind", b.optString("kind")).put("to", to).put("check_id", c.getString("id"))
                .put("text", b.optString("restaurant") + " order " + c.optString("order_no") + " total " + c.optLong("total_cents")).put("at", now()));
            return new JSONObject().put("ok", true).put("to", to);
        }
        if (r.is("POST", "/api/v2/kitchen/ready")) {
            JSONObject c = new Checks(s).check(b.getString("check_id"));
            // The order is READY on the to-go list; picked up takes it off.
            c.put("fulfillment", "ready").put("ready", true);
            c.getJSONObject("info").put("ready_at", now()).put("ready_by", b.optString("employee"));
            String phone = Money.digits(c.getJSONObject("info").optString("phone"));
            boolean alert = phone.length() >= 10;
            if (alert) s.arr("outbox").put(new JSONObject().put("kind", "TEXT").put("to", phone).put("text", "Order " + c.optString("order_no") + " is ready").put("at", now()));
            Checks.touch(c);
            return new JSONObject().put("ok", true).put("customer_alert", alert);
        }
        if (r.is("POST", "/api/devices/print-receipt")) {
            s.arr("print_jobs").put(new JSONObject(b.toString()).put("station_id", st).put("at", now()));
            // Not printed yet: the job waits for the register that relays the store's receipts.
            return new JSONObject().put("ok", true).put("queued", s.arr("print_jobs").length()).put("printed", false)
                .put("detail", "Sent to the print relay register");
        }
        if (r.is("POST", "/api/devices/print-jobs/next")) {
            // The relay register takes the oldest job nobody took yet.
            for (JSONObject j : Store.each(s.arr("print_jobs")))
                if (!j.has("taken_by")) return new JSONObject().put("job", j.put("id", j.optString("id", java.util.UUID.randomUUID().toString())).put("taken_by", b.optString("station_id", st)));
            return new JSONObject().put("job", JSONObject.NULL);
        }
        if (r.is("POST", "/api/devices/print-jobs/done")) {
            for (JSONObject j : Store.each(s.arr("print_jobs")))
                if (j.optString("id").equals(b.optString("id"))) j.put("printed", b.optBoolean("printed")).put("detail", b.optString("detail")).put("done_at", now());
            return new JSONObject().put("ok", true);
        }
        if (r.is("POST", "/api/v2/display/state")) {
            s.obj("display").put(b.optString("station", st), new JSONObject().put("state", b.opt("state")).put("state_at", now()));
            return new JSONObject().put("ok", true);
        }
        if (r.is("GET", "/api/v2/display/state")) {
            // A display reading its state is seen (seconds), as the registers' action polls report it.
            s.obj("display_seen").put(r.q("station"), now() / 1000.0);
            JSONObject d = s.obj("display").optJSONObject(r.q("station"));
            return new JSONObject().put("state", d == null ? JSONObject.NULL : d.opt("state")).put("state_at", d == null ? 0 : d.optLong("state_at")).put("now", now());
        }
        if (r.is("POST", "/api/v2/display/publish")) {
            // A register publishes its whole display snapshot as the body.
            s.obj("display").put(b.optString("station", st), new JSONObject().put("state", b.has("state") ? b.opt("state") : b).put("state_at", now()));
            return new JSONObject().put("ok", true).put("now", now());
        }
        if (r.is("GET", "/api/v2/display")) {
            JSONArray regs = new JSONArray();
            for (String k : s.obj("display").keySet()) regs.put(new JSONObject().put("station", k));
            return new JSONObject().put("registers", regs);
        }
        if (r.is("POST", "/api/v2/display/actions")) {
            JSONArray acts = s.arr("display_actions");
            for (JSONObject a : Store.each(acts)) if (!b.optString("action_id").isEmpty() && b.optString("action_id").equals(a.optString("action_id"))) return new JSONObject().put("ok", true).put("action", a);
            JSONObject a = new JSONObject().put("id", s.next("display_action")).put("station", b.optString("station", st)).put("action_id", b.optString("action_id"))
                .put("kind", b.optString("kind")).put("data", b.opt("data") == null ? JSONObject.NULL : b.get("data")).put("at", now());
            acts.put(a);
            return new JSONObject().put("ok", true).put("action", a);
        }
        if (r.is("GET", "/api/v2/display/actions")) {
            long after = lng(r.q("after"), 0);
            JSONArray out = new JSONArray();
            long last = after;
            for (JSONObject a : Store.each(s.arr("display_actions")))
                if (a.optLong("id") > after && (r.q("station").isEmpty() || r.q("station").equals(a.optString("station")))) { out.put(a); last = Math.max(last, a.optLong("id")); }
            return new JSONObject().put("actions", out).put("last", last).put("display_seen_at", s.obj("display_seen").opt(r.q("station")) == null ? JSONObject.NULL : s.obj("display_seen").opt(r.q("station")));
        }
        if (r.is("POST", "/api/v2/backups")) {
            JSONObject bk = backup(b.optString("reason", "MANUAL"), st);
            if (bk.has("error")) throw fail(500, "Backup not written: " + bk.getString("error"));
            return bk;
        }
        if (r.is("GET", "/api/v2/backups")) return new JSONObject().put("list", s.arr("backups"));
        if (r.is("POST", "/api/v2/admin/reset-test-data")) {
            if (!"RESET".equals(b.optString("confirm"))) throw fail(400, "Type RESET to confirm");
            JSONObject e = staff.authorized(b.optString("pin"), "SETTINGS");
            for (String k : new String[] {"checks", "kitchen", "shifts", "banks", "punches", "gift_loads", "handovers", "outbox", "print_jobs"}) s.data.put(k, new JSONArray());
            long id = now();
            s.data.put("test_reset_id", id).put("day", new JSONObject().put("id", s.next("day")).put("opened_at", id));
            s.arr("audit").put(new JSONObject().put("kind", "RESET_TEST_DATA").put("employee", e.optString("name")).put("at", id));
            return new JSONObject().put("ok", true).put("test_reset_id", id);
        }
        if (r.is("POST", "/api/v2/manager-switch")) {
            s.arr("audit").put(new JSONObject().put("kind", "MANAGER_SWITCH").put("employee", b.optString("employee")).put("what", b.optString("screen")).put("station", st).put("at", now()));
            return new JSONObject().put("ok", true);
        }
        if (r.is("POST", "/api/v2/sections/staff")) {
            s.obj("sections").put(b.getString("section"), b.opt("employee_id") == null ? JSONObject.NULL : b.get("employee_id"));
            return new JSONObject().put("ok", true).put("sections", s.obj("sections"));
        }
        if (r.is("POST", "/api/v2/delivery/paylink")) {
            JSONObject c = new Checks(s).check(b.getString("check_id"));
            String to = b.optString("base").replaceAll("/+$", "") + "/pay/" + c.getString("id");
            c.getJSONObject("info").put("pay_link", to).put("pay_link_by", b.optString("by"));
            return new JSONObject().put("to", to);
        }
        // Dispatch (the register's DISPATCH overlay): the open delivery orders with their drivers, a
        // one-use code a new driver phone pairs with, and a run given to a paired driver.
        if (r.is("GET", "/api/v2/dispatch")) {
            JSONArray runs = new JSONArray(), drivers = new JSONArray();
            for (JSONObject c : Store.each(s.arr("checks"))) {
                JSONObject info = c.getJSONObject("info");
                if (!"DELIVERY".equalsIgnoreCase(info.optString("type")) || info.has("delivered_at") || "VOID".equals(c.optString("status"))) continue;
                runs.put(new JSONObject().put("check_id", c.getString("id")).put("order_no", c.optString("order_no")).put("name", info.optString("name"))
                    .put("address", info.optString("address")).put("driver", info.optString("driver")).put("balance_cents", c.optLong("balance_cents")));
            }
            for (JSONObject d : Store.each(s.arr("drivers"))) if (!d.optBoolean("revoked")) drivers.put(new JSONObject().put("id", d.optLong("id")).put("name", d.optString("name")));
            return new JSONObject().put("runs", runs).put("drivers", drivers);
        }
        if (r.is("POST", "/api/v2/dispatch/code")) return new JSONObject().put("code", s.driverCode());
        if (r.is("POST", "/api/v2/dispatch/assign")) {
            JSONObject c = new Checks(s).check(b.getString("check_id")), d = s.find("drivers", "id", b.getLong("driver_id"));
            if (d == null || d.optBoolean("revoked")) throw fail(404, "No such driver");
            if (c.getJSONObject("info").has("delivered_at")) throw fail(409, "Order " + c.optString("order_no") + " is delivered already");
            c.getJSONObject("info").put("driver_id", d.optLong("id")).put("driver", d.optString("name"));
            Checks.touch(c);
            return new JSONObject().put("ok", true).put("check", c);
        }
        if (r.is("GET", "/api/v2/customers/history")) return history(Money.digits(r.q("phone")));
        if (r.is("GET", "/api/v2/customers/lookup")) return lookup(Money.digits(r.q("phone")));
        // A customer's name and address as an order's START or repeat saves them, kept by phone for the next LOOK UP.
        if (r.is("POST", "/api/v2/customers")) {
            String phone = Money.digits(b.optString("phone"));
            if (phone.length() < 7) throw fail(400, "No phone to save the customer under");
            JSONObject c = s.find("customers", "phone", phone);
            if (c == null) s.arr("customers").put(c = new JSONObject().put("phone", phone));
            c.put("name", b.optString("name").trim());
            if (!b.optString("address").trim().isEmpty()) c.put("address", b.optString("address").trim());
            return new JSONObject().put("ok", true).put("customer", c);
        }
        if (r.is("GET", "/api/v2/fs/alerts")) {
            JSONArray out = new JSONArray();
            for (JSONObject a : Store.each(s.arr("fs_alerts"))) if (!a.optBoolean("acked")) out.put(a);
            return new JSONObject().put("alerts", out);
        }
        if (r.is("POST", "/api/v2/fs/alerts/*/ack")) {
            JSONObject a = s.find("fs_alerts", "id", Long.parseLong(r.seg[5]));
            if (a == null) throw fail(404, "No alert " + r.seg[5]);
            a.put("acked", true).put("acked_by", st);
            return new JSONObject().put("ok", true);
        }
        if (r.is("GET", "/api/v2/app-orders/new")) {
            // The last day's online orders that are not voided; each register keeps which it has seen.
            JSONArray out = new JSONArray();
            for (JSONObject c : Store.each(s.arr("checks"))) {
                JSONObject info = c.getJSONObject("info");
                if (info.optString("channel").isEmpty() || "VOID".equals(c.optString("status")) || Checks.madeAt(c) < now() - 86_400_000L) continue;
                out.put(new JSONObject().put("check_id", c.getString("id")).put("order_no", c.optString("order_no")).put("type", info.optString("type"))
                    .put("channel", info.optString("channel")).put("pickup", info.optString("pickup"))
                    .put("name", info.optString("name")).put("paid", c.optLong("balance_cents") <= 0 && c.optLong("total_cents") > 0)
                    .put("marketplace", info.optString("marketplace")).put("app_no", info.optString("app_no")));
            }
            return new JSONObject().put("orders", out);
        }
        if (r.is("GET", "/api/v2/cash-place")) {
            String name = r.q("employee_name"), station = r.q("station_id").isEmpty() ? st : r.q("station_id");
            for (JSONObject sh : Store.each(s.arr("shifts")))
                if ("OPEN".equals(sh.optString("status")) && name.equals(sh.optString("employee_name")) && !station.equals(sh.optString("station_id")))
                    return new JSONObject().put("ok", false).put("message", name + " already has cash open on " + sh.optString("station_id") + " - cashier out there first");
            return new JSONObject().put("ok", true).put("message", "");
        }
        if (r.is("GET", "/api/v2/fs/mine")) {
            JSONArray out = new JSONArray();
            for (JSONObject c : Store.each(s.arr("checks"))) {
                if (!Checks.isOpen(c) || !st.equals(c.getJSONObject("info").optString("station_id", c.optString("station_id")))) continue;
                out.put(new JSONObject().put("check_id", c.getString("id")).put("label", c.getJSONObject("info").optString("table_no", "#" + c.optString("order_no")))
                    .put("balance_cents", c.optLong("balance_cents")));
            }
            return new JSONObject().put("checks", out);
        }
        if (r.is("POST", "/api/v2/fs/claim")) {
            int n = 0;
            for (JSONObject c : Store.each(s.arr("checks")))
                if (Checks.isOpen(c) && st.equals(c.optString("station_id")) && c.getJSONObject("info").optString("employee").isEmpty()) n++;
            s.arr("audit").put(new JSONObject().put("kind", "FS_CLAIM").put("station", st).put("at", now()));
            return new JSONObject().put("ok", true).put("unassigned", n);
        }
        if (r.is("POST", "/api/v2/online/review")) {
            JSONObject c = null;
            for (JSONObject x : Store.each(s.arr("checks"))) if (b.optString("online_id").equals(x.getJSONObject("info").optString("online_id"))) c = x;
            if (c == null) throw fail(404, "No online order " + b.optString("online_id"));
            String action = b.optString("action").toUpperCase();
            c.getJSONObject("info").put("review", action).put("review_reason", b.optString("reason")).put("reviewed_by", b.optString("employee"));
            if (action.startsWith("REJECT") || action.startsWith("DECLINE")) c.put("status", "VOID").put("closed_at", now()).put("void_reason", b.optString("reason"));
            Checks.touch(c);
            return new JSONObject().put("ok", true).put("check", c);
        }
        // Rush: online ordering / kiosk paused until a time (epoch s, -1 until resumed), extra pickup minutes.
        if (r.is("GET", "/api/v2/online/rush") || r.is("POST", "/api/v2/online/rush")) {
            JSONObject ru = s.obj("rush");
            long sec = now() / 1000;
            long ends = b.optInt("minutes") == 0 ? -1 : sec + 60L * b.optInt("minutes");
            if (b.has("pause")) ru.put(b.getString("pause") + "_paused", true).put(b.getString("pause") + "_until", ends);
            if (b.has("resume")) ru.put(b.getString("resume") + "_paused", false).remove(b.getString("resume") + "_until");
            if (b.has("extra_minutes")) ru.put("extra_minutes", b.getInt("extra_minutes")).put("extra_until", ends);
            for (String pre : new String[] {"online", "kiosk"}) {
                long until = ru.optLong(pre + "_until", -1);
                if (ru.optBoolean(pre + "_paused") && until != -1 && until <= sec) ru.put(pre + "_paused", false).remove(pre + "_until");
            }
            if (ru.optInt("extra_minutes") == 0 || (ru.optLong("extra_until", -1) != -1 && ru.optLong("extra_until") <= sec)) ru.put("extra_minutes", 0).remove("extra_until");
            return new JSONObject(ru.toString());
        }
        if (r.is("GET", "/api/v2/suggest")) {
            JSONObject sg = s.obj("suggest");
            return new JSONObject().put("on", sg.optBoolean("on")).put("items", sg.optJSONObject("items") == null ? new JSONObject() : sg.getJSONObject("items"))
                .put("lines", sg.optJSONObject("lines") == null ? new JSONObject() : sg.getJSONObject("lines"));
        }
        if (r.is("POST", "/api/v2/suggest/switch")) {
            s.obj("suggest").put("on", b.optBoolean("on")).put("switched_by", b.optString("employee")).put("switched_at", now());
            return new JSONObject().put("on", s.obj("suggest").optBoolean("on"));
        }
        if (r.is("POST", "/api/v2/suggest/log")) {
            s.arr("suggest_log").put(new JSONObject(b.toString()).put("at", now()));
            return new JSONObject().put("ok", true);
        }
        if (r.is("GET", "/api/v2/suggest/usual")) {
            long member = lng(r.q("member"), -1);
            JSONObject counts = new JSONObject(), names = new JSONObject();
            for (JSONObject c : Store.each(s.arr("checks"))) {
                if (!c.has("customer_id") || c.optLong("customer_id") != member || "VOID".equals(c.optString("status"))) continue;
                for (JSONObject l : Store.each(c.getJSONArray("lines")))
                    if (!l.optBoolean("voided")) { counts.put(l.optString("item_id"), counts.optInt(l.optString("item_id")) + l.optInt("qty", 1)); names.put(l.optString("item_id"), l); }
            }
            String best = null;
            for (String k : counts.keySet()) if (best == null || counts.getInt(k) > counts.getInt(best)) best = k;
            if (best == null) return new JSONObject().put("usual", JSONObject.NULL);
            JSONObject l = names.getJSONObject(best);
            return new JSONObject().put("usual", new JSONObject().put("id", best).put("item_id", best).put("name", l.optString("name")).put("cents", l.optLong("unit_price_cents")).put("times", counts.getInt(best)));
        }
        if (r.is("GET", "/api/v2/reviews/table/*")) {
            JSONObject cfg = s.obj("reviews");
            JSONObject c = new Checks(s).check(r.seg[5]);
            boolean done = s.find("reviews_given", "check_id", c.getString("id")) != null;
            JSONArray items = new JSONArray();
            for (JSONObject l : Store.each(c.getJSONArray("lines")))
                if (!l.optBoolean("voided")) items.put(new JSONObject().put("key", l.optString("item_id")).put("name", l.optString("name")).put("qty", l.optInt("qty", 1)));
            return new JSONObject().put("on", cfg.optBoolean("on") && !done).put("low_max", cfg.optInt("low_max", 3)).put("store", s.info().optString("store_name"))
                .put("google_url", cfg.optString("google_url")).put("words", cfg.optJSONObject("words") == null ? new JSONObject() : cfg.getJSONObject("words")).put("items", items);
        }
        if (r.is("POST", "/api/v2/reviews/table/*")) {
            JSONObject c = new Checks(s).check(r.seg[5]);
            int stars = b.getInt("stars");
            if (stars < 1 || stars > 5) throw fail(400, "Check the stars: 1 to 5");
            String contact = b.optString("contact").trim();
            if (!contact.isEmpty() && !contact.contains("@") && Money.digits(contact).length() < 10) throw fail(400, "Check the email or phone number");
            s.arr("reviews_given").put(new JSONObject(b.toString()).put("check_id", c.getString("id")).put("at", now()));
            return new JSONObject().put("ok", true);
        }
        if (r.is("POST", "/api/v2/hub")) {
            s.data.put("hub", new JSONObject().put("ip", b.getString("ip")).put("port", b.optInt("port")).put("key", b.optString("key"))
                .put("station", b.optString("station", st)).put("at", now()));
            return new JSONObject().put("ok", true).put("hub", s.data.getJSONObject("hub"));
        }
        if (r.is("GET", "/api/v2/hub")) return new JSONObject().put("hub", s.data.optJSONObject("hub") == null ? JSONObject.NULL : s.data.getJSONObject("hub"));
        if (r.is("GET", "/api/v2/customer-display")) {
            JSONArray out = new JSONArray();
            for (JSONObject p : Store.each(s.arr("cd_pictures"))) out.put(new JSONObject().put("id", p.optString("id")));
            return new JSONObject().put("pictures", out).put("rev", s.data.optInt("cd_rev", 0));
        }
        if (r.is("GET", "/api/v2/customer-display/picture")) {
            JSONObject p = s.find("cd_pictures", "id", r.q("id"));
            if (p == null) throw fail(404, "No picture " + r.q("id"));
            return new JSONObject().put("id", p.optString("id")).put("b64", p.optString("b64"));
        }
        if (r.is("GET", "/api/v2/address/suggest")) {
            String q = r.q("q").trim().toLowerCase();
            JSONArray items = new JSONArray();
            java.util.Set<String> seen = new java.util.LinkedHashSet<>();
            for (JSONObject c : Store.each(s.arr("checks"))) {
                String a = c.getJSONObject("info").optString("address").trim();
                if (q.length() >= 2 && a.toLowerCase().contains(q) && seen.add(a)) items.put(new JSONObject().put("id", "chk:" + c.getString("id")).put("text", a));
            }
            for (JSONObject h : Store.each(s.arr("house_accounts"))) {
                String a = h.optString("address").trim();
                if (q.length() >= 2 && a.toLowerCase().contains(q) && seen.add(a)) items.put(new JSONObject().put("id", "ha:" + h.optLong("id")).put("text", a));
            }
            return new JSONObject().put("items", items);
        }
        if (r.is("GET", "/api/v2/address/pick")) {
            String id = r.q("id");
            String a = "";
            if (id.startsWith("chk:")) { JSONObject c = s.find("checks", "id", id.substring(4)); if (c != null) a = c.getJSONObject("info").optString("address"); }
            if (id.startsWith("ha:")) { JSONObject h = s.find("house_accounts", "id", lng(id.substring(3), -1)); if (h != null) a = h.optString("address"); }
            if (a.isEmpty()) throw fail(404, "No address " + id);
            return new JSONObject().put("address", a);
        }
        if (r.is("POST", "/api/v2/onepass/here")) {
            s.obj("here").put(st, new JSONObject().put("check_id", b.optString("check_id")).put("open", b.optBoolean("open")).put("pay", b.optBoolean("pay"))
                .put("due_cents", b.optLong("due_cents")).put("member_id", b.optLong("member_id")).put("at", now()));
            JSONArray asks = new JSONArray(), pays = new JSONArray();
            for (JSONObject a : Store.each(s.arr("here_asks")))
                if (!a.has("answer") && b.optString("check_id").equals(a.optString("check_id"))) (a.optString("kind").equals("PAY") ? pays : asks).put(a);
            return new JSONObject().put("asks", asks).put("pays", pays).put("rotate_url", "");
        }
        // The guest's phone side: a member checks in at a station (its sticker or counter QR) for
        // the check that station last reported.
        if (r.is("POST", "/api/v2/onepass/here/checkin")) {
            JSONObject m = s.find("members", "phone", Money.digits(b.getString("phone")));
            JSONObject at = s.obj("here").optJSONObject(st);
            if (m == null || at == null) throw fail(404, "No rewards member or station to check in at");
            String phone = m.optString("phone");
            JSONObject a = new JSONObject().put("id", s.next("here_ask")).put("kind", "HERE").put("check_id", at.optString("check_id"))
                .put("name", m.optString("name")).put("last4", phone.substring(Math.max(0, phone.length() - 4))).put("via", b.optString("via"))
                .put("scan", phone).put("at", now());
            s.arr("here_asks").put(a);
            return a;
        }
        // The guest's phone side of paying: a member says YES to paying the check a station last reported (while it
        // takes payment) with a gift card or store credit of theirs, for what the station said is due.
        if (r.is("POST", "/api/v2/onepass/here/pay")) {
            JSONObject m = s.find("members", "phone", Money.digits(b.getString("phone")));
            JSONObject at = s.obj("here").optJSONObject(st);
            if (m == null || at == null || !at.optBoolean("pay")) throw fail(404, "No rewards member or station taking payment");
            JSONObject a = new JSONObject().put("id", s.next("here_ask")).put("kind", "PAY").put("check_id", at.optString("check_id"))
                .put("name", m.optString("name")).put("scan", m.optString("phone")).put("card_no", b.getString("card_no"))
                .put("cents", at.optLong("due_cents")).put("at", now());
            s.arr("here_asks").put(a);
            return a;
        }
        if (r.is("POST", "/api/v2/onepass/here/answer")) {
            JSONObject a = s.find("here_asks", "id", b.optLong("id"));
            if (a == null) throw fail(404, "No request " + b.optLong("id"));
            a.put("answer", b.optBoolean("ok")).put("answered_by", b.optString("employee")).put("answered_at", now());
            return new JSONObject().put("ok", true).put("scan", a.optString("scan"));
        }
        if (r.is("POST", "/api/v2/dsi/admin")) {
            String op = b.getString("op");
            return new JSONObject().put("xml", "<TStream><Admin><MerchantID>" + s.info().optString("store_number", "001") + "</MerchantID><TranCode>" + op
                + "</TranCode><SequenceNo>0010010010</SequenceNo></Admin></TStream>").put("device", s.obj("dsi").optString(st, ""))
                .put("label", op).put("model", s.obj("dsi").optString(st, ""));
        }
        if (r.is("POST", "/api/v2/dsi/answer")) return dsiText(b.optString("xml"));
        if (r.is("POST", "/api/v2/dsi/return-start")) {
            long cents = b.getLong("amount_cents");
            if (cents <= 0) throw fail(400, "The amount must be above zero");
            String invoice = "RT" + s.next("return");
            s.obj("returns").put(invoice, new JSONObject(b.toString()).put("state", "STARTED").put("station_id", st).put("at", now()));
            return new JSONObject().put("invoice", invoice).put("device", s.obj("dsi").optString(st, ""))
                .put("xml", "<TStream><Transaction><MerchantID>" + s.info().optString("store_number", "001") + "</MerchantID><TranCode>EMVReturn</TranCode><InvoiceNo>"
                    + invoice + "</InvoiceNo><RefNo>" + invoice + "</RefNo><Amount><Purchase>" + java.math.BigDecimal.valueOf(cents, 2).toPlainString()
                    + "</Purchase></Amount><SequenceNo>0010010010</SequenceNo></Transaction></TStream>");
        }
        if (r.is("POST", "/api/v2/dsi/return-result")) {
            JSONObject ret = s.obj("returns").optJSONObject(b.getString("invoice"));
            if (ret == null) throw fail(404, "No card return " + b.getString("invoice"));
            JSONObject t = dsiText(b.optString("xml"));
            ret.put("state", t.optBoolean("ok") ? "APPROVED" : "DECLINED").put("text", t.optString("text"));
            String state = t.optBoolean("ok") ? "APPROVED" : t.optString("status").matches("(?i)declined|error") ? "NOT_DONE" : "UNKNOWN";
            String xml = b.optString("xml");
            return t.put("state", state).put("card", (tag(xml, "CardType") + " " + tag(xml, "AcctNo")).trim()).put("invoice", b.getString("invoice")).put("amount_cents", ret.optLong("amount_cents")).put("after", new JSONArray());
        }
        if (r.is("POST", "/api/v2/dsi/devices")) {
            JSONObject dsi = s.obj("dsi");
            String text = b.optString("text").trim();
            if (text.isEmpty()) dsi.remove(st); else dsi.put(st, text);
            return new JSONObject().put("count", dsi.length());
        }
        return null;
    }

    private static String tag(String xml, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    /** A card reader's answer read back: approved or not, its text and codes. */
    private static JSONObject dsiText(String xml) throws Exception {
        String status = tag(xml, "CmdStatus");
        return new JSONObject().put("ok", "Approved".equalsIgnoreCase(status) || "Success".equalsIgnoreCase(status)).put("status", status)
            .put("text", tag(xml, "TextResponse")).put("code", tag(xml, "DSIXReturnCode")).put("origin", tag(xml, "ResponseOrigin"));
    }

    private static long lng(String v, long dflt) {
        try { return v.isEmpty() ? dflt : Long.parseLong(v); } catch (NumberFormatException e) { return dflt; }
    }

    private static String who(JSONObject b) throws Exception {
        String w = b.optString("employee", b.optString("employee_name", b.optString("who")));
        if (w.isEmpty()) throw fail(400, "Who is this bank for?");
        return w;
    }

    private JSONObject bankOf(String who) throws Exception {
        for (JSONObject bk : Store.each(s.arr("banks"))) if (who.equals(bk.optString("employee")) && "OPEN".equals(bk.optString("status"))) return bk;
        return null;
    }

    /** Expected cash = start + cash taken by this employee since the bank opened (tips out of it when paid from the drawer). */
    private JSONObject bankReport(JSONObject bank, long counted) throws Exception {
        long cash = 0, cardTips = 0;
        String who = bank.optString("employee");
        for (JSONObject c : Store.each(s.arr("checks")))
            for (JSONObject i : Store.each(c.getJSONArray("payments"))) {
                if (!"CAPTURED".equals(i.optString("status")) || i.optLong("captured_at") < bank.optLong("opened_at")) continue;
                if (!who.equals(i.optString("employee")) && !who.equals(c.getJSONObject("info").optString("employee"))) continue;
                if ("CASH".equals(i.optString("tender"))) cash += i.optLong("amount_cents") + i.optLong("rounding_cents");
                if ("CARD".equals(i.optString("tender"))) cardTips += i.optLong("tip_cents");
            }
        boolean tipsFromDrawer = s.obj("checkout_settings").optBoolean("tips_from_drawer");
        long expected = bank.optLong("start_cents") + cash - (tipsFromDrawer ? cardTips : 0);
        return new JSONObject().put("start_cents", bank.optLong("start_cents")).put("cash_sales_cents", cash).put("card_tips_cents", cardTips)
            .put("expected_cents", expected).put("counted_cents", counted).put("over_short_cents", counted - expected);
    }

    private static long cents(JSONObject o, String key) { return Math.round(o.optDouble(key, 0) * 100); }

    /** A shift as GET /api/v2/shifts lists it: amounts in cents, tenders summed from its transactions. */
    private JSONObject shiftView(JSONObject sh) throws Exception {
        JSONObject by = new JSONObject();
        for (JSONObject t : Store.each(sh.optJSONArray("tx"))) by.put(t.optString("type"), by.optLong(t.optString("type")) + cents(t, "amount"));
        JSONArray tenders = new JSONArray();
        for (String k : by.keySet()) tenders.put(new JSONObject().put("type", k).put("amount_cents", by.getLong(k)));
        long start = cents(sh, "start_cash");
        long expected = sh.has("expected_cash") ? cents(sh, "expected_cash") : start + by.optLong("CASH");
        JSONObject v = new JSONObject().put("client_shift_id", sh.optString("client_shift_id")).put("station_id", sh.optString("station_id"))
            .put("employee_name", sh.optString("employee_name")).put("employee_id", sh.opt("employee_id") == null ? JSONObject.NULL : sh.get("employee_id"))
            .put("opened_at", sh.optLong("opened_at")).put("closed_at", sh.has("closed_at") ? sh.get("closed_at") : JSONObject.NULL)
            .put("status", sh.optString("status")).put("start_cash_cents", start).put("tenders", tenders).put("expected_cents", expected);
        if (sh.has("counted_cash")) v.put("counted_cents", cents(sh, "counted_cash")).put("over_short_cents", cents(sh, "counted_cash") - expected);
        return v;
    }

    private JSONObject day() throws Exception {
        JSONObject d = s.obj("day");
        if (!d.has("id")) d.put("id", s.next("day"));
        if (!d.has("opened_at")) d.put("opened_at", now());
        return d;
    }

    private JSONObject zSettings() throws Exception {
        JSONObject zs = s.obj("z_settings");
        if (!zs.has("mode")) zs.put("mode", "MANUAL");
        if (!zs.has("auto_time")) zs.put("auto_time", "04:00");
        return zs;
    }

    private Object nextAuto(JSONObject zs) throws Exception {
        if (!"AUTOMATIC".equals(zs.optString("mode"))) return JSONObject.NULL;
        LocalTime t = LocalTime.parse(zs.optString("auto_time", "04:00"));
        ZonedDateTime n = ZonedDateTime.now(zone());
        ZonedDateTime at = n.with(t);
        if (!at.isAfter(n)) at = at.plusDays(1);
        return at.toEpochSecond();
    }

    private JSONObject lastZ() throws Exception {
        JSONArray z = s.arr("z");
        return z.length() == 0 ? null : z.getJSONObject(z.length() - 1);
    }

    /** A Z as the lists name it: its id is its number, by which GET /api/v2/z/{no} finds it. */
    private static JSONObject zHead(JSONObject z) throws Exception {
        return secs(new JSONObject().put("id", z.optInt("z_no")).put("z_no", z.optInt("z_no")).put("mode", z.optString("mode")).put("opened_at", z.optLong("opened_at"))
            .put("closed_at", z.optLong("closed_at")).put("closed_by", z.optString("closed_by")));
    }

    /** A day or Z as the register reads it: opened_at and closed_at in seconds. */
    private static JSONObject secs(JSONObject o) throws Exception {
        JSONObject v = new JSONObject(o.toString());
        for (String k : new String[] {"opened_at", "closed_at"}) if (v.has(k)) v.put(k, v.optLong(k) / 1000);
        return v;
    }

    /** How many future orders wait for tomorrow. */
    private int cateringTomorrow() throws Exception {
        LocalDate tomorrow = LocalDate.now(zone()).plusDays(1);
        int n = 0;
        for (JSONObject c : Store.each(s.arr("checks"))) {
            JSONObject f = c.getJSONObject("info").optJSONObject("future");
            if (f != null && "PARKED".equals(f.optString("state")) && Instant.ofEpochMilli(Staff.ms(f.optLong("at"))).atZone(zone()).toLocalDate().equals(tomorrow)) n++;
        }
        return n;
    }

    /** Closes the business day: totals from the checks made in it, open shifts and punches closed by the Z, a new day opened. */
    private JSONObject closeDay(String by, String mode, String station, long closedAt) throws Exception {
        JSONObject d = day();
        long opened = d.optLong("opened_at") / 1000 * 1000; // whole seconds, as checks keep created_at and the X asks from
        JSONObject daily = Checks.daily(s, opened, closedAt);
        JSONArray shifts = new JSONArray(), closedByZ = new JSONArray();
        for (JSONObject sh : Store.each(s.arr("shifts"))) {
            if (Staff.ms(sh.optLong("opened_at")) < opened || Staff.ms(sh.optLong("opened_at")) > closedAt) continue;
            if ("OPEN".equals(sh.optString("status"))) {
                sh.put("status", "CLOSED_BY_Z").put("closed_at", closedAt / 1000);
                closedByZ.put(shiftView(sh));
            }
            shifts.put(shiftView(sh));
        }
        for (JSONObject p : Store.each(s.arr("punches")))
            if (p.isNull("clock_out")) {
                p.put("clock_out", closedAt).put("auto", true).put("note", "Clocked out by the Z").put("hours", Math.round((closedAt - p.optLong("clock_in")) / 36_000.0) / 100.0);
                JSONObject e = s.find("employees", "id", p.optLong("employee_id"));
                if (e != null) e.put("clocked_in", false);
            }
        int no = (int) s.next("z_no");
        JSONObject z = new JSONObject().put("z_no", no).put("day_id", d.optLong("id")).put("opened_at", opened).put("closed_at", closedAt)
            .put("closed_by", by).put("mode", mode).put("station_id", station)
            .put("report", new JSONObject().put("daily", daily).put("shifts", shifts).put("shifts_closed_by_z", closedByZ));
        // The report's text, as VIEW Z REPORT shows it: its number, who closed it and its figures.
        z.getJSONObject("report").put("text", "END OF DAY - Z #" + no + "\nClosed by " + by + "\nOrders paid|" + daily.optInt("orders_paid")
            + String.format(Locale.US, "\nSales total|$%.2f", daily.optLong("sales_total_cents") / 100.0) + "\nDrawers closed by Z|" + closedByZ.length() + "\n");
        s.arr("z").put(z);
        s.data.put("day", new JSONObject().put("id", s.next("day")).put("opened_at", closedAt));
        return z;
    }

    /** A copy of the store's data in the folder lan.backups names (the temp folder by default); a failed write is its error. */
    private JSONObject backup(String reason, String station) throws Exception {
        JSONObject bk = new JSONObject().put("id", s.next("backup")).put("reason", reason).put("station_id", station).put("at", now())
            .put("checks", s.arr("checks").length());
        try {
            byte[] copy = s.data.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            java.nio.file.Path p = java.nio.file.Files.createDirectories(java.nio.file.Paths.get(System.getProperty("lan.backups", System.getProperty("java.io.tmpdir"))));
            bk.put("file", java.nio.file.Files.write(p.resolve("lan-backup-" + bk.getLong("id") + ".json"), copy).toString()).put("bytes", copy.length);
        } catch (Exception e) { bk.put("error", String.valueOf(e)); }
        s.arr("backups").put(bk);
        return bk;
    }

    private JSONObject lock(String station) throws Exception {
        JSONObject cfg = s.obj("netlock");
        JSONObject dev = s.obj("netlock_devices").optJSONObject(station) == null ? new JSONObject() : s.obj("netlock_devices").getJSONObject(station);
        double radius = cfg.optDouble("radius_miles", 1.0);
        boolean geo = cfg.has("lat") && cfg.has("lng");
        double miles = -1;
        if (geo && dev.has("lat") && dev.has("lng")) miles = distance(cfg.getDouble("lat"), cfg.getDouble("lng"), dev.getDouble("lat"), dev.getDouble("lng"));
        String reason = "";
        if (cfg.optBoolean("on") && !dev.has("allowed")) {
            if (geo && miles < 0) reason = "Location needed: turn on location for this register";
            else if (geo && miles > radius) reason = String.format(Locale.US, "This register is %.1f miles from the store", miles);
            else if (dev.optBoolean("mock")) reason = "A fake location app is on";
        }
        return new JSONObject().put("blocked", !reason.isEmpty()).put("reason", reason).put("ip", "127.0.0.1").put("device", station)
            .put("geo", geo).put("miles", miles < 0 ? JSONObject.NULL : (Object) miles).put("radius_miles", radius);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) throws Exception {
        double r = 3958.8, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** A returning customer by phone, from the checks that carried it (newest first): name, address, order count, last three orders. */
    private JSONObject lookup(String phone) throws Exception {
        List<JSONObject> his = new ArrayList<>();
        for (JSONObject c : Store.each(s.arr("checks")))
            if (!phone.isEmpty() && phone.equals(Money.digits(c.getJSONObject("info").optString("phone"))) && !"VOID".equals(c.optString("status"))) his.add(0, c);
        JSONObject saved = phone.isEmpty() ? null : s.find("customers", "phone", phone);
        JSONObject out = new JSONObject().put("found", !his.isEmpty() || saved != null).put("orders", his.size());
        if (saved != null && !saved.optString("name").isEmpty()) out.put("name", saved.optString("name"));
        if (saved != null && saved.has("address")) out.put("address", saved.optString("address"));
        // A customer the store flagged (seed key `customers`: `warning`, `level` WARN / PREPAY / BLOCK).
        if (saved != null && !saved.optString("warning").isEmpty()) out.put("warning", saved.optString("warning")).put("level", saved.optString("level", "WARN"));
        JSONArray recent = new JSONArray();
        for (JSONObject c : his) {
            JSONObject info = c.getJSONObject("info");
            if (!out.has("name") && !info.optString("name").isEmpty()) out.put("name", info.optString("name"));
            if (!out.has("address") && !info.optString("address").isEmpty()) out.put("address", info.optString("address"));
            JSONArray lines = new JSONArray();
            for (JSONObject l : Store.each(c.getJSONArray("lines"))) if (!l.optBoolean("voided")) lines.put(l);
            if (recent.length() < 3) recent.put(new JSONObject().put("order_no", c.optString("order_no")).put("type", info.optString("type")).put("total_cents", c.optLong("total_cents"))
                .put("displayNumber", Money.digits(c.optString("order_no")).isEmpty() ? 0 : Integer.parseInt(Money.digits(c.optString("order_no"))))
                .put("createdAt", Checks.madeAt(c)).put("orderType", info.optString("type")).put("totalCents", c.optLong("total_cents")).put("lines", lines));
        }
        return out.put("recent", recent);
    }

    private JSONObject history(String phone) throws Exception {
        JSONObject m = phone.isEmpty() ? null : s.find("members", "phone", phone);
        int visits = 0;
        long spend = 0;
        JSONArray events = new JSONArray();
        for (JSONObject c : Store.each(s.arr("checks"))) {
            boolean his = phone.equals(Money.digits(c.getJSONObject("info").optString("phone"))) || phone.equals(Money.digits(c.optString("loyalty_phone")))
                || (m != null && c.has("customer_id") && c.optLong("customer_id") == m.optLong("id"));
            if (!his || phone.isEmpty()) continue;
            JSONArray items = new JSONArray();
            for (JSONObject l : Store.each(c.getJSONArray("lines"))) if (!l.optBoolean("voided")) items.put(new JSONObject().put("name", l.optString("name")).put("qty", l.optInt("qty", 1)));
            events.put(new JSONObject().put("kind", c.optString("status")).put("at_ms", Checks.madeAt(c)).put("gross_cents", c.optLong("total_cents"))
                .put("detail", "Order " + c.optString("order_no")).put("items", items));
            if (!"VOID".equals(c.optString("status"))) { visits++; spend += c.optLong("total_cents"); }
        }
        int noShows = 0;
        for (JSONObject res : Store.each(s.arr("reservations"))) if (phone.equals(Money.digits(res.optString("phone"))) && "NO_SHOW".equals(res.optString("status"))) noShows++;
        return new JSONObject().put("summary", new JSONObject().put("visits", visits).put("spend_cents", spend).put("chargebacks", 0)
            .put("no_shows", noShows).put("vip", m != null && m.optBoolean("vip"))).put("events", events);
    }

    // ----- host stand -----

    private String dateOf(long ms) throws Exception { return Instant.ofEpochMilli(ms).atZone(zone()).toLocalDate().toString(); }

    private JSONObject resView(JSONObject res) throws Exception {
        ZonedDateTime at = Instant.ofEpochMilli(res.optLong("at")).atZone(zone());
        int late = (int) Math.max(0, (now() - res.optLong("at")) / 60_000);
        return new JSONObject(res.toString()).put("kind", "RES").put("time_label", at.format(DateTimeFormatter.ofPattern("h:mm a", Locale.US)))
            .put("day_label", at.format(DateTimeFormatter.ofPattern("EEE MMM d", Locale.US))).put("late_min", "BOOKED".equals(res.optString("status")) ? late : 0);
    }

    private Object host(LanServer.Req r, JSONObject b, String st) throws Exception {
        if (r.is("GET", "/api/v2/host/day")) {
            String date = r.q("date").isEmpty() ? LocalDate.now(zone()).toString() : r.q("date");
            JSONArray res = new JSONArray(), wl = new JSONArray();
            for (JSONObject x : Store.each(s.arr("reservations"))) if (date.equals(dateOf(x.optLong("at")))) res.put(resView(x));
            int waiting = 0;
            for (JSONObject w : Store.each(s.arr("waitlist"))) {
                String status = w.optString("status");
                if (!"WAITING".equals(status) && !"NOTIFIED".equals(status)) continue;
                waiting++;
                wl.put(new JSONObject(w.toString()).put("kind", "WAIT").put("waited_min", (now() - w.optLong("added_at")) / 60_000));
            }
            return new JSONObject().put("date", date).put("reservations", res).put("waitlist", wl).put("waiting", waiting).put("settings", s.obj("host_settings"));
        }
        if (r.is("POST", "/api/v2/host/reservations")) {
            long at = b.has("at") ? Staff.ms(b.getLong("at")) : LocalDate.parse(b.getString("date")).atTime(LocalTime.parse(b.getString("time"))).atZone(zone()).toInstant().toEpochMilli();
            int party = b.optInt("party", b.optInt("guests", 2));
            String warn = slotFull(at, party, "");
            if (!warn.isEmpty() && !b.optBoolean("force") && !b.optBoolean("over")) throw conflict("SLOT_FULL", warn, null);
            JSONObject res = new JSONObject().put("id", s.next("reservation")).put("name", b.optString("name")).put("phone", Money.digits(b.optString("phone")))
                .put("party", party).put("at", at).put("status", "BOOKED").put("notes", b.optString("notes")).put("table_label", b.optString("table_label"))
                .put("source", b.optString("source", "REGISTER")).put("station_id", st).put("created_at", now());
            s.arr("reservations").put(res);
            return new JSONObject().put("reservation", resView(res));
        }
        if (r.is("POST", "/api/v2/host/reservations/*/status")) {
            JSONObject res = s.find("reservations", "id", Long.parseLong(r.seg[5]));
            if (res == null) throw fail(404, "No reservation " + r.seg[5]);
            res.put("status", b.getString("status")).put("status_at", now());
            if (!b.optString("table_label").isEmpty()) res.put("table_label", b.optString("table_label"));
            return new JSONObject().put("reservation", resView(res));
        }
        if (r.is("POST", "/api/v2/host/waitlist")) {
            JSONObject w = new JSONObject().put("id", s.next("waitlist")).put("name", b.optString("name")).put("phone", Money.digits(b.optString("phone")))
                .put("party", b.optInt("party", b.optInt("guests", 2))).put("quoted_min", b.optInt("quoted_min")).put("notes", b.optString("notes"))
                .put("status", "WAITING").put("added_at", now()).put("station_id", st);
            s.arr("waitlist").put(w);
            return new JSONObject().put("entry", w);
        }
        if (r.is("POST", "/api/v2/host/waitlist/*/*")) {
            JSONObject w = s.find("waitlist", "id", Long.parseLong(r.seg[5]));
            if (w == null) throw fail(404, "No waitlist entry " + r.seg[5]);
            switch (r.seg[6]) {
                case "notify":
                    if (Money.digits(w.optString("phone")).length() >= 10)
                        s.arr("outbox").put(new JSONObject().put("kind", "TEXT").put("to", w.optString("phone")).put("text", "Your table is ready").put("at", now()));
                    w.put("status", "NOTIFIED").put("notified_at", now());
                    break;
                case "seated": w.put("status", "SEATED").put("seated_at", now()).put("table_label", b.optString("table_label")); break;
                case "left": w.put("status", "LEFT").put("left_at", now()); break;
                default: throw fail(404, "No such waitlist action " + r.seg[6]);
            }
            return new JSONObject().put("entry", w);
        }
        if (r.is("GET", "/api/v2/host/slots")) {
            LocalDate date = LocalDate.parse(r.q("date"));
            int party = (int) lng(r.q("party"), 2);
            LocalTime open = LocalTime.parse(s.info().optString("store_open_time", "11:00")), close = LocalTime.parse(s.info().optString("store_close_time", "22:00"));
            JSONArray slots = new JSONArray();
            for (LocalTime t = open; t.isBefore(close); t = t.plusMinutes(30)) {
                long at = date.atTime(t).atZone(zone()).toInstant().toEpochMilli();
                int covers = covers(at, "");
                slots.put(new JSONObject().put("at", at).put("time_label", t.format(DateTimeFormatter.ofPattern("h:mm a", Locale.US)))
                    .put("covers", covers).put("ok", slotFull(at, party, "").isEmpty()));
            }
            return new JSONObject().put("slots", slots);
        }
        if (r.is("GET", "/api/v2/host/check")) {
            String table = r.q("table");
            long soon = now() + 90 * 60_000L;
            for (JSONObject res : Store.each(s.arr("reservations")))
                if ("BOOKED".equals(res.optString("status")) && table.equals(res.optString("table_label")) && res.optLong("at") <= soon && res.optLong("at") >= now() - 30 * 60_000L
                    && !String.valueOf(res.optLong("id")).equals(r.q("skip")))
                    return new JSONObject().put("warning", "Table " + table + " is reserved for " + res.optString("name") + " at " + resView(res).optString("time_label"));
            return new JSONObject().put("warning", "");
        }
        if (r.is("GET", "/api/v2/host/summary")) {
            LocalDate from = LocalDate.parse(r.q("from")), to = LocalDate.parse(r.q("to"));
            int bookings = 0, covers = 0, cancelled = 0, noShow = 0;
            for (JSONObject res : Store.each(s.arr("reservations"))) {
                LocalDate d = LocalDate.parse(dateOf(res.optLong("at")));
                if (d.isBefore(from) || d.isAfter(to)) continue;
                bookings++;
                covers += res.optInt("party");
                if ("CANCELLED".equals(res.optString("status"))) cancelled++;
                if ("NO_SHOW".equals(res.optString("status"))) noShow++;
            }
            return new JSONObject().put("from", from.toString()).put("to", to.toString()).put("bookings", bookings).put("covers", covers)
                .put("cancelled", cancelled).put("no_shows", noShow).put("summary", bookings + " bookings, " + covers + " guests");
        }
        if (r.is("GET", "/api/v2/host/alerts")) {
            // An online booking raises NEW, its cancelling CANCEL (ids 2n and 2n+1), each until acked;
            // "morning" says today has bookings for the day's summary.
            JSONArray out = new JSONArray();
            JSONObject acked = s.obj("host_acked");
            String today = LocalDate.now(zone()).toString();
            boolean booked = false;
            for (JSONObject res : Store.each(s.arr("reservations"))) {
                booked |= today.equals(dateOf(res.optLong("at"))) && "BOOKED".equals(res.optString("status"));
                if (!"ONLINE".equals(res.optString("source"))) continue;
                boolean cancelled = "CANCELLED".equals(res.optString("status"));
                long id = res.optLong("id") * 2 + (cancelled ? 1 : 0);
                if (acked.has(String.valueOf(id))) continue;
                JSONObject v = resView(res);
                out.put(new JSONObject().put("id", id).put("kind", cancelled ? "CANCEL" : "NEW").put("name", v.optString("name"))
                    .put("party", v.optInt("party")).put("day_label", v.optString("day_label")).put("time_label", v.optString("time_label"))
                    .put("notes", v.optString("notes")));
            }
            return new JSONObject().put("alerts", out).put("registers", s.obj("host_settings").optBoolean("alerts_on_registers")).put("morning", booked);
        }
        if (r.is("POST", "/api/v2/host/alerts/ack")) {
            JSONArray ids = b.getJSONArray("ids");
            for (int n = 0; n < ids.length(); n++) s.obj("host_acked").put(String.valueOf(ids.get(n)), now());
            return new JSONObject().put("ok", true);
        }
        if (r.is("GET", "/api/v2/host/morning")) {
            // Today's bookings: how many, the guests, the first and the busiest time; new and cancelled in the last day.
            String today = LocalDate.now(zone()).toString();
            long dayAgo = now() - 86_400_000L, first = Long.MAX_VALUE;
            int count = 0, guests = 0, fresh = 0, cancelled = 0;
            java.util.Map<String, Integer> bySlot = new java.util.TreeMap<>();
            for (JSONObject res : Store.each(s.arr("reservations"))) {
                if (res.optLong("created_at") >= dayAgo) fresh++;
                if ("CANCELLED".equals(res.optString("status")) && res.optLong("status_at") >= dayAgo) cancelled++;
                if (!today.equals(dateOf(res.optLong("at"))) || !"BOOKED".equals(res.optString("status"))) continue;
                count++;
                guests += res.optInt("party");
                first = Math.min(first, res.optLong("at"));
                bySlot.merge(resView(res).optString("time_label"), res.optInt("party"), Integer::sum);
            }
            String busiest = "";
            for (java.util.Map.Entry<String, Integer> e : bySlot.entrySet()) if (busiest.isEmpty() || e.getValue() > bySlot.get(busiest)) busiest = e.getKey();
            return new JSONObject().put("bookings", count).put("guests", guests).put("new", fresh).put("cancelled", cancelled)
                .put("first", count == 0 ? "" : Instant.ofEpochMilli(first).atZone(zone()).format(DateTimeFormatter.ofPattern("h:mm a", Locale.US)))
                .put("busiest", busiest).put("busiest_guests", busiest.isEmpty() ? 0 : bySlot.get(busiest));
        }
        if (r.is("POST", "/api/v2/host/vip")) {
            String scan = b.getString("scan").trim();
            JSONObject m = s.find("members", "card_no", scan);
            if (m == null) m = s.find("members", "phone", Money.digits(scan));
            if (m == null) throw fail(404, "No guest for this card");
            return new JSONObject().put("vip", new JSONObject(m.toString()));
        }
        return null;
    }

    private int covers(long at, String skip) throws Exception {
        int n = 0;
        for (JSONObject res : Store.each(s.arr("reservations"))) {
            String st = res.optString("status");
            if ((st.equals("BOOKED") || st.equals("ARRIVED")) && Math.abs(res.optLong("at") - at) < 30 * 60_000L && !skip.equals(String.valueOf(res.optLong("id")))) n += res.optInt("party");
        }
        return n;
    }

    private String slotFull(long at, int party, String skip) throws Exception {
        int max = s.obj("host_settings").optInt("max_covers_per_slot", 40);
        int have = covers(at, skip);
        return have + party > max ? "Only " + Math.max(0, max - have) + " seats left at that time" : "";
    }
}
