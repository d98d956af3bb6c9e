/*
 * Stand-in for the store server's gift card, loyalty and house account paths (part of the LAN
 * server stand-in): gift cards with balances and history, loyalty members with points and
 * rewards attached to checks, house accounts with their ledgers, and the public rewards sign-up.
 */
package com.tordetix.stubs.lan;

import static com.tordetix.stubs.lan.LanServer.conflict;
import static com.tordetix.stubs.lan.LanServer.fail;

import java.math.BigDecimal;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dispatches each request by method and path pattern to handlers that read and change the JSON
 * records kept in the shared Store, and returns null when no route matches so the caller can try
 * other routes. Loads, meal plan sales, point adjustments and redemptions accept a tx_key: the
 * first response is kept in gift_tx, mealplan_tx or loyalty_tx, and a repeat of that key gets the
 * kept result back marked duplicate, without changing anything again. Card payments take two
 * calls: card-start saves the request body as an invoice and returns a sale request in XML, then
 * card-result reads CmdStatus from the reply XML and loads the card or sells the plan only when it
 * reads Approved. The static helpers charge, chargeHouse, issueCredit and earnPoints take the
 * Store as an argument rather than using this instance's.
 */
final class Money implements LanServer.Routes {

    private final Store s;

    Money(Store s) { this.s = s; }

    static String digits(String v) { return v == null ? "" : v.replaceAll("[^0-9]", ""); }

    @Override
    public Object route(LanServer.Req r) throws Exception {
        JSONObject b = r.body;
        String st = r.stationId();
        if (r.path.startsWith("/api/v2/giftcards")) return gift(r, b, st);
        if (r.path.startsWith("/api/v2/loyalty/")) return loyalty(r, b, st);
        if (r.path.startsWith("/api/v2/mealplans")) return mealPlans(r, b, st);
        if (r.is("POST", "/api/v2/checks/*/mealplan")) {
            JSONObject c = new Checks(s).open(r.seg[4]);
            if (b.has("expected_revision") && b.getInt("expected_revision") != c.optInt("revision")) throw conflict("REVISION_CONFLICT", "The check was changed at another station", c);
            JSONObject own = s.find("mealplans_owned", "id", b.getLong("owned_id"));
            if (own == null) throw fail(404, "No meal plan " + b.getLong("owned_id"));
            if (own.optInt("left") <= 0) throw conflict("MEAL_PLAN_USED_UP", own.optString("name") + " has no meals left", c);
            JSONObject line = null;
            for (JSONObject l : Store.each(c.getJSONArray("lines")))
                if (!l.optBoolean("voided") && !l.has("mealplan_owned_id") && (b.optString("line_id").isEmpty() || b.optString("line_id").equals(l.optString("line_id")))) { line = l; break; }
            if (line == null) throw conflict("MEAL_PLAN_NO_LINE", "No line on this check can take a meal", c);
            line.put("mealplan_owned_id", own.getLong("id")).put("discount_cents", Checks.lineTotal(line));
            own.put("left", own.optInt("left") - 1);
            Checks.ledger(c, "MEAL_PLAN", Checks.lineTotal(line), own.optString("name"), st);
            return new JSONObject().put("check", Checks.touch(c)).put("meal_plan", own);
        }
        if (r.is("POST", "/api/v2/checks/*/milestone") || r.is("POST", "/api/v2/checks/*/milestone/remove")) {
            JSONObject c = new Checks(s).open(r.seg[4]);
            if (b.has("expected_revision") && b.getInt("expected_revision") != c.optInt("revision")) throw conflict("REVISION_CONFLICT", "The check was changed at another station", c);
            JSONObject loy = c.optJSONObject("loyalty") == null ? new JSONObject() : c.getJSONObject("loyalty");
            if (r.seg.length == 7) { loy.remove("milestone"); c.put("loyalty", loy); return new JSONObject().put("check", Checks.touch(c)); }
            JSONObject m = c.has("customer_id") ? s.find("members", "id", c.get("customer_id")) : null;
            if (m == null) throw conflict("LOYALTY_NOT_FOUND", "No rewards member is on this check", c);
            JSONObject ms = null;
            for (JSONObject x : Store.each(s.obj("loyalty").optJSONArray("milestones"))) if (x.optLong("id") == b.getLong("reward_id")) ms = x;
            if (ms == null) throw fail(404, "No milestone reward " + b.getLong("reward_id"));
            if (m.optInt("visits") < ms.optInt("visits")) throw conflict("MILESTONE_NOT_REACHED", m.optString("name") + " has " + m.optInt("visits") + " of " + ms.optInt("visits") + " visits", c);
            c.put("loyalty", loy.put("milestone", new JSONObject().put("reward_id", ms.optLong("id")).put("name", ms.optString("name")).put("cents", ms.optLong("reward_cents"))));
            return new JSONObject().put("check", Checks.touch(c));
        }
        if (r.is("GET", "/api/v2/house-accounts")) {
            JSONArray out = new JSONArray();
            for (JSONObject a : Store.each(s.arr("house_accounts"))) out.put(houseView(a));
            return new JSONObject().put("accounts", out);
        }
        if (r.is("POST", "/api/v2/house-accounts/import")) {
            int added = 0;
            for (JSONObject in : Store.each(b.optJSONArray("accounts"))) {
                JSONObject a = null;
                for (JSONObject h : Store.each(s.arr("house_accounts")))
                    if (h.optString("phone").equals(in.optString("phone")) && h.optString("last_name").equalsIgnoreCase(in.optString("last_name"))) a = h;
                if (a == null) {
                    a = new JSONObject().put("id", s.next("house_account")).put("ledger", new JSONArray());
                    s.arr("house_accounts").put(a);
                    added++;
                }
                for (String k : in.keySet()) if (!k.equals("ledger") && !k.equals("local_id")) a.put(k, in.get(k));
                for (JSONObject e : Store.each(in.optJSONArray("ledger"))) {
                    String key = st + ":" + in.optLong("local_id") + ":" + e.optLong("local_id");
                    boolean have = false;
                    for (JSONObject x : Store.each(a.getJSONArray("ledger"))) have |= key.equals(x.optString("import_key"));
                    if (!have) a.getJSONArray("ledger").put(new JSONObject(e.toString()).put("import_key", key).put("created_at", Staff.ms(e.optLong("created_at"))));
                }
            }
            return new JSONObject().put("ok", true).put("added", added).put("accounts", s.arr("house_accounts").length());
        }
        return null;
    }

    // ----- gift cards -----

    private JSONObject card(String no) throws Exception {
        JSONObject c = s.find("giftcards", "card_no", digits(no));
        if (c == null || "DELETED".equals(c.optString("status"))) throw fail(404, "No gift card " + digits(no));
        return c;
    }

    static String masked(String no) { return no.length() <= 4 ? no : "****" + no.substring(no.length() - 4); }

    private static JSONObject cardView(JSONObject c) throws Exception {
        JSONObject v = new JSONObject(c.toString());
        v.remove("history");
        return v.put("masked", masked(c.optString("card_no"))).put("used_cents", c.optLong("spent_cents"))
            .put("last_used", c.has("last_used") ? c.optLong("last_used") / 1000 : JSONObject.NULL);
    }

    /** One line of a card's history; as the register reads it, created_at in seconds and amount_cents. */
    private static JSONObject history(JSONObject c, String kind, long cents, String station, String employee, String text) throws Exception {
        long now = System.currentTimeMillis();
        JSONObject h = new JSONObject().put("kind", kind).put("cents", cents).put("amount_cents", cents).put("balance_cents", c.optLong("balance_cents"))
            .put("station_id", station).put("employee", employee).put("text", text).put("at", now).put("created_at", now / 1000);
        c.getJSONArray("history").put(h);
        c.put("updated_at", now).put("last_used", now);
        return h;
    }

    static JSONObject newCard(Store s, String no, String kind) throws Exception {
        if (no.isEmpty()) do { no = "6" + LanServer.digits(15); } while (s.find("giftcards", "card_no", no) != null);
        JSONObject c = new JSONObject().put("card_no", no).put("kind", kind).put("status", "ACTIVE").put("balance_cents", 0)
            .put("loaded_cents", 0).put("spent_cents", 0).put("created_at", System.currentTimeMillis()).put("history", new JSONArray());
        s.arr("giftcards").put(c);
        return c;
    }

    private boolean txDone(String key) throws Exception {
        JSONObject tx = s.obj("gift_tx");
        return !key.isEmpty() && tx.has(key);
    }

    /** Loads one card (new when no card_no is given); the same tx_key twice loads once. */
    private JSONObject load(JSONObject b, String st, long cents, String no, String txKey) throws Exception {
        JSONObject tx = s.obj("gift_tx");
        if (txDone(txKey)) return new JSONObject(tx.getJSONObject(txKey).toString()).put("duplicate", true);
        if (cents <= 0) throw fail(400, "The amount must be above zero");
        JSONObject c = no.isEmpty() ? null : s.find("giftcards", "card_no", no);
        if (c == null) c = newCard(s, no, "GIFT");
        if (!"ACTIVE".equals(c.optString("status"))) throw conflict("GIFT_CARD_" + c.optString("status"), "This card is " + c.optString("status").toLowerCase(), cardView(c));
        for (String k : new String[] {"name", "phone", "email"}) if (!b.optString(k).isEmpty()) c.put(k, b.optString(k));
        c.put("balance_cents", c.optLong("balance_cents") + cents).put("loaded_cents", c.optLong("loaded_cents") + cents);
        long txId = s.next("gift_load");
        String kind = c.optLong("loaded_cents") == cents ? "ISSUE" : "RELOAD";
        history(c, kind, cents, st, b.optString("employee"), b.optString("tender")).put("tender", b.optString("tender"))
            .put("id", txId).put("discount_cents", b.optLong("discount_cents"));
        s.arr("gift_loads").put(new JSONObject().put("tx_id", txId).put("card_no", c.getString("card_no")).put("amount_cents", cents)
            .put("tender", b.optString("tender")).put("discount_cents", b.optLong("discount_cents")).put("at", System.currentTimeMillis()).put("station_id", st));
        JSONObject out = new JSONObject().put("card", cardView(c)).put("tx_id", txId).put("duplicate", false)
            .put("tx", new JSONObject().put("id", txId).put("kind", kind).put("amount_cents", cents).put("discount_cents", b.optLong("discount_cents")).put("tender", b.optString("tender")));
        if (!txKey.isEmpty()) tx.put(txKey, out);
        return out;
    }

    private Object gift(LanServer.Req r, JSONObject b, String st) throws Exception {
        if (r.is("GET", "/api/v2/giftcards") || r.is("GET", "/api/v2/giftcards/find")) {
            String q = digits(r.q("q"));
            JSONArray out = new JSONArray();
            for (JSONObject c : Store.each(s.arr("giftcards"))) {
                if ("DELETED".equals(c.optString("status"))) continue;
                if (!r.q("kind").isEmpty() && !r.q("kind").equalsIgnoreCase(c.optString("kind"))) continue;
                if (c.optString("card_no").contains(q) || (!q.isEmpty() && digits(c.optString("phone")).contains(q))) out.put(cardView(c));
            }
            long owed = 0, active = 0;
            for (JSONObject c : Store.each(out)) { owed += c.optLong("balance_cents"); if ("ACTIVE".equals(c.optString("status"))) active++; }
            return new JSONObject().put("cards", out).put("query", q).put("active_cards", active).put("outstanding_cents", owed);
        }
        if (r.is("GET", "/api/v2/giftcards/state")) {
            JSONObject c = s.find("giftcards", "card_no", digits(r.q("no")));
            if (c == null) return new JSONObject().put("state", "UNKNOWN").put("message", "No card with this number was sold here");
            return new JSONObject().put("state", c.optString("status")).put("card", cardView(c))
                .put("message", "This card is " + c.optString("status").toLowerCase());
        }
        if (r.is("POST", "/api/v2/giftcards/load")) return load(b, st, b.getLong("amount_cents"), digits(b.optString("card_no")), b.optString("tx_key"));
        if (r.is("POST", "/api/v2/giftcards/load-many")) {
            JSONObject tx = s.obj("gift_tx");
            String key = b.optString("tx_key");
            if (txDone(key)) return new JSONObject(tx.getJSONObject(key).toString()).put("duplicate", true);
            JSONArray results = new JSONArray();
            for (JSONObject it : Store.each(b.optJSONArray("items")))
                results.put(load(new JSONObject(it.toString()).put("tender", b.optString("tender")).put("employee", b.optString("employee")), st,
                    it.getLong("amount_cents"), digits(it.optString("card_no")), ""));
            JSONObject out = new JSONObject().put("results", results).put("duplicate", false);
            if (!key.isEmpty()) tx.put(key, out);
            return out;
        }
        if (r.is("POST", "/api/v2/giftcards/card-start")) {
            String invoice = "GC" + s.next("gift_invoice");
            s.obj("gift_invoices").put(invoice, new JSONObject(b.toString()).put("state", "STARTED"));
            long cents = b.optLong("amount_cents") - b.optLong("discount_cents");
            String amount = BigDecimal.valueOf(cents, 2).toPlainString();
            String xml = "<TStream><Transaction><MerchantID>" + s.info().optString("store_number", "001") + "</MerchantID><TranCode>EMVSale</TranCode>"
                + "<InvoiceNo>" + invoice + "</InvoiceNo><RefNo>" + invoice + "</RefNo><Amount><Purchase>" + amount + "</Purchase></Amount>"
                + "<SequenceNo>0010010010</SequenceNo></Transaction></TStream>";
            return new JSONObject().put("dsi", true).put("paid", false).put("invoice", invoice).put("xml", xml)
                .put("device", s.data.optJSONObject("dsi") == null ? "" : s.data.getJSONObject("dsi").optString(st, ""));
        }
        if (r.is("POST", "/api/v2/giftcards/card-result")) {
            JSONObject inv = s.obj("gift_invoices").optJSONObject(b.getString("invoice"));
            if (inv == null) throw fail(404, "No card sale " + b.getString("invoice"));
            if ("DONE".equals(inv.optString("state"))) return new JSONObject(inv.getJSONObject("result").toString()).put("duplicate", true);
            String xml = b.optString("xml");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<CmdStatus>([^<]*)</CmdStatus>").matcher(xml);
            if (!m.find() || !"Approved".equalsIgnoreCase(m.group(1).trim())) {
                inv.put("state", "DECLINED");
                return new JSONObject().put("state", "DECLINED").put("text", "The card was declined; nothing was loaded").put("after", new JSONArray());
            }
            Object result = inv.has("items")
                ? route(reqOf("/api/v2/giftcards/load-many", inv, st))
                : load(inv, st, inv.getLong("amount_cents"), digits(inv.optString("card_no")), inv.optString("tx_key"));
            JSONObject res = ((JSONObject) result).put("after", new JSONArray()).put("state", "APPROVED").put("card_charge", "APPROVED");
            inv.put("state", "DONE").put("result", res);
            return res;
        }
        if (r.is("POST", "/api/v2/giftcards/bonus")) {
            JSONObject rule = s.obj("gift_bonus");
            JSONArray cards = new JSONArray();
            for (JSONObject it : Store.each(b.optJSONArray("items"))) {
                long each = rule.optLong("every_cents"), give = rule.optLong("bonus_cents");
                if (each <= 0 || give <= 0 || it.optLong("amount_cents") < each) continue;
                JSONObject c = newCard(s, "", "BONUS");
                long cents = it.optLong("amount_cents") / each * give;
                c.put("balance_cents", cents).put("loaded_cents", cents);
                history(c, "BONUS", cents, st, "", "for " + it.optLong("amount_cents"));
                cards.put(cardView(c));
            }
            return new JSONObject().put("cards", cards).put("bonus", rule);
        }
        if (r.is("POST", "/api/v2/giftcards/void-load")) {
            JSONObject ld = s.find("gift_loads", "tx_id", b.getString("tx_id"));
            if (ld == null) throw fail(404, "No gift card sale " + b.getString("tx_id"));
            if (ld.optBoolean("voided")) return new JSONObject().put("duplicate", true).put("load", ld);
            JSONObject c = card(ld.getString("card_no"));
            if (c.optLong("balance_cents") < ld.optLong("amount_cents")) throw conflict("GIFT_CARD_USED", "Part of this load was spent already", cardView(c));
            c.put("balance_cents", c.optLong("balance_cents") - ld.optLong("amount_cents")).put("loaded_cents", c.optLong("loaded_cents") - ld.optLong("amount_cents"));
            history(c, "VOID_LOAD", -ld.optLong("amount_cents"), st, b.optString("authorized_by"), b.optString("reason"));
            ld.put("voided", true);
            return new JSONObject().put("load", ld).put("card", cardView(c)).put("returned_cents", ld.optLong("amount_cents"));
        }
        if (r.is("GET", "/api/v2/giftcards/*")) {
            JSONObject c = card(r.seg[4]);
            JSONArray h = c.getJSONArray("history");
            int n = r.q("history").isEmpty() ? h.length() : Integer.parseInt(r.q("history"));
            JSONArray last = new JSONArray();
            for (int i = h.length() - 1; i >= Math.max(0, h.length() - n); i--) last.put(h.get(i));
            return cardView(c).put("history", last);
        }
        if (r.is("POST", "/api/v2/giftcards/*/adjust")) {
            JSONObject c = card(r.seg[4]);
            if (txDone(b.optString("tx_key"))) return new JSONObject().put("card", cardView(c)).put("duplicate", true);
            long cents = b.getLong("amount_cents");
            if (c.optLong("balance_cents") + cents < 0) throw conflict("GIFT_CARD_INSUFFICIENT", "The balance is " + c.optLong("balance_cents"), cardView(c));
            c.put("balance_cents", c.optLong("balance_cents") + cents);
            history(c, "ADJUST", cents, st, b.optString("authorized_by"), b.optString("reason"));
            if (!b.optString("tx_key").isEmpty()) s.obj("gift_tx").put(b.optString("tx_key"), new JSONObject());
            return new JSONObject().put("card", cardView(c));
        }
        if (r.is("POST", "/api/v2/giftcards/*/delete")) {
            JSONObject c = card(r.seg[4]);
            c.put("status", "DELETED");
            history(c, "DELETE", 0, st, b.optString("authorized_by"), b.optString("reason"));
            return new JSONObject().put("card", cardView(c));
        }
        if (r.is("POST", "/api/v2/giftcards/*/status")) {
            JSONObject c = card(r.seg[4]);
            String status = b.getString("status").toUpperCase();
            c.put("status", status);
            history(c, "STATUS", 0, st, b.optString("authorized_by"), status);
            return new JSONObject().put("card", cardView(c));
        }
        if (r.is("GET", "/api/v2/giftcards/*/join-offer")) {
            // An offer names the card, the last 4 of its holder's phone, who bought it and the join bonus
            // (seed key gift_join_bonus_cents), while that phone is no member yet; otherwise it names none.
            JSONObject c = card(r.seg[4]);
            String phone = digits(c.optString("phone"));
            if (phone.length() < 4 || s.find("members", "phone", phone) != null) return new JSONObject();
            return new JSONObject().put("card_no", c.getString("card_no")).put("last4", phone.substring(phone.length() - 4))
                .put("from", c.optString("name")).put("bonus_cents", s.data.optLong("gift_join_bonus_cents"));
        }
        if (r.is("POST", "/api/v2/giftcards/*/join")) {
            JSONObject c = card(r.seg[4]);
            // The bonus once, as join-offer offers it: while the card's phone is no member yet.
            long bonus = s.find("members", "phone", digits(c.optString("phone"))) != null ? 0 : s.data.optLong("gift_join_bonus_cents");
            JSONObject m = member(digits(c.optString("phone")), c.optString("name"), true, st);
            c.put("member_id", m.getLong("id")).put("balance_cents", c.optLong("balance_cents") + bonus);
            if (bonus > 0) history(c, "BONUS", bonus, st, b.optString("employee"), "joined rewards");
            return new JSONObject().put("card", cardView(c)).put("member", m).put("bonus_cents", bonus).put("balance_cents", c.optLong("balance_cents"));
        }
        return null;
    }

    private static LanServer.Req reqOf(String path, JSONObject body, String station) throws Exception {
        LanServer.Req q = new LanServer.Req();
        q.method = "POST";
        q.path = path;
        q.seg = path.split("/");
        q.body = body;
        q.station = station;
        return q;
    }

    /** Pays from a gift card (negative cents put money back). */
    static void charge(Store s, JSONObject check, String no, long cents, String key) throws Exception {
        JSONObject c = s.find("giftcards", "card_no", digits(no));
        if (c == null || "DELETED".equals(c.optString("status"))) throw conflict("GIFT_CARD_NOT_FOUND", "No gift card " + digits(no), check);
        if (!"ACTIVE".equals(c.optString("status"))) throw conflict("GIFT_CARD_" + c.optString("status"), "This card is " + c.optString("status").toLowerCase(), check);
        if (c.optLong("balance_cents") < cents) throw conflict("GIFT_CARD_INSUFFICIENT", "The card holds " + c.optLong("balance_cents") + " cents", check);
        c.put("balance_cents", c.optLong("balance_cents") - cents).put("spent_cents", c.optLong("spent_cents") + cents);
        history(c, cents >= 0 ? "REDEEM" : "VOID_REDEEM", -cents, check.optString("station_id"), "", "order " + check.optString("order_no"))
            .put("order_no", check.optString("order_no"));
    }

    /** Store credit: onto the gift card numbered `to`, else a new credit card (for the phone in `to`); returns its number. */
    static String issueCredit(Store s, long cents, String checkId, String to) throws Exception {
        JSONObject c = s.find("giftcards", "card_no", digits(to));
        if (c == null || !"ACTIVE".equals(c.optString("status"))) {
            c = newCard(s, "", "STORE_CREDIT");
            if (digits(to).length() >= 10) c.put("phone", digits(to));
        }
        c.put("balance_cents", c.optLong("balance_cents") + cents).put("loaded_cents", c.optLong("loaded_cents") + cents);
        history(c, "REFUND", cents, "", "", "refund of " + checkId);
        return c.getString("card_no");
    }

    // ----- meal plans -----

    private JSONObject sellPlan(JSONObject b, String st) throws Exception {
        JSONObject tx = s.obj("mealplan_tx");
        String key = b.optString("tx_key");
        if (!key.isEmpty() && tx.has(key)) return new JSONObject(tx.getJSONObject(key).toString()).put("duplicate", true);
        JSONObject plan = s.find("mealplans", "id", b.getLong("plan_id"));
        if (plan == null) throw fail(404, "No meal plan " + b.getLong("plan_id"));
        JSONObject m = memberById(b.getLong("customer_id"));
        if (b.optLong("amount_cents", plan.optLong("total_cents")) != plan.optLong("total_cents")) throw conflict("PRICE_CHANGED", plan.optString("name") + " costs " + plan.optLong("total_cents") + " cents now", null);
        JSONObject own = new JSONObject().put("id", s.next("mealplan_owned")).put("plan_id", plan.getLong("id")).put("customer_id", m.getLong("id"))
            .put("name", plan.optString("name")).put("left", plan.optInt("meals")).put("paid_cents", plan.optLong("total_cents"))
            .put("tender", b.optString("tender")).put("sold_at", System.currentTimeMillis()).put("station_id", st).put("employee", b.optString("employee"));
        s.arr("mealplans_owned").put(own);
        JSONObject out = new JSONObject().put("state", "APPROVED").put("owned", own).put("duplicate", false);
        if (!key.isEmpty()) tx.put(key, out);
        return out;
    }

    private Object mealPlans(LanServer.Req r, JSONObject b, String st) throws Exception {
        if (r.is("GET", "/api/v2/mealplans")) {
            JSONArray plans = s.arr("mealplans");
            return new JSONObject().put("sell", plans.length() > 0).put("plans", plans);
        }
        if (r.is("POST", "/api/v2/mealplans/sell")) return sellPlan(b, st);
        if (r.is("POST", "/api/v2/mealplans/card-start")) {
            JSONObject plan = s.find("mealplans", "id", b.getLong("plan_id"));
            if (plan == null) throw fail(404, "No meal plan " + b.getLong("plan_id"));
            String invoice = "MP" + s.next("mealplan_invoice");
            s.obj("mealplan_invoices").put(invoice, new JSONObject(b.toString()).put("tender", "CARD"));
            String amount = BigDecimal.valueOf(plan.optLong("total_cents"), 2).toPlainString();
            return new JSONObject().put("dsi", true).put("paid", false).put("invoice", invoice).put("device", s.obj("dsi").optString(st, ""))
                .put("xml", "<TStream><Transaction><MerchantID>" + s.info().optString("store_number", "001") + "</MerchantID><TranCode>EMVSale</TranCode><InvoiceNo>"
                    + invoice + "</InvoiceNo><RefNo>" + invoice + "</RefNo><Amount><Purchase>" + amount + "</Purchase></Amount><SequenceNo>0010010010</SequenceNo></Transaction></TStream>");
        }
        if (r.is("POST", "/api/v2/mealplans/card-result")) {
            JSONObject inv = s.obj("mealplan_invoices").optJSONObject(b.getString("invoice"));
            if (inv == null) throw fail(404, "No card sale " + b.getString("invoice"));
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<CmdStatus>([^<]*)</CmdStatus>").matcher(b.optString("xml"));
            java.util.regex.Matcher t = java.util.regex.Pattern.compile("<TextResponse>([^<]*)</TextResponse>").matcher(b.optString("xml"));
            if (!m.find() || !"Approved".equalsIgnoreCase(m.group(1).trim()))
                return new JSONObject().put("state", "DECLINED").put("text", t.find() ? t.group(1).trim() : "Declined").put("after", new JSONArray());
            return sellPlan(inv, st).put("after", new JSONArray());
        }
        return null;
    }

    // ----- house accounts -----

    private static JSONObject houseView(JSONObject a) throws Exception {
        long bal = 0;
        for (JSONObject e : Store.each(a.optJSONArray("ledger"))) {
            String k = e.optString("kind").toUpperCase();
            bal += k.contains("PAY") || k.contains("CREDIT") ? -Math.abs(e.optLong("amount_cents")) : e.optLong("amount_cents");
        }
        JSONObject v = new JSONObject(a.toString()).put("balance_cents", bal);
        v.remove("ledger");
        return v;
    }

    static void chargeHouse(Store s, JSONObject check, Object id, long cents, String key) throws Exception {
        JSONObject a = id == null ? null : s.find("house_accounts", "id", id);
        if (a == null) throw conflict("HOUSE_ACCOUNT_NOT_FOUND", "No house account " + id, check);
        if (!"ACTIVE".equalsIgnoreCase(a.optString("status", "ACTIVE"))) throw conflict("HOUSE_ACCOUNT_CLOSED", "This house account is " + a.optString("status").toLowerCase(), check);
        long bal = houseView(a).optLong("balance_cents");
        long limit = a.optLong("credit_limit_cents");
        if (cents > 0 && limit > 0 && bal + cents > limit) throw conflict("HOUSE_ACCOUNT_LIMIT", "Only " + (limit - bal) + " cents left on the account", check);
        if (a.optJSONArray("ledger") == null) a.put("ledger", new JSONArray());
        a.getJSONArray("ledger").put(new JSONObject().put("kind", cents >= 0 ? "CHARGE" : "CHARGE_VOID").put("amount_cents", cents)
            .put("order_no", check.optString("order_no")).put("note", key).put("created_at", System.currentTimeMillis()));
    }

    // ----- loyalty -----

    JSONObject settings() throws Exception {
        JSONObject l = s.obj("loyalty");
        if (!l.has("enabled")) l.put("enabled", true);
        JSONObject out = new JSONObject(l.toString());
        out.put("quick", new JSONObject().put("ready", l.optBoolean("enabled") && l.optInt("reward_points") > 0));
        return out;
    }

    private JSONObject memberView(JSONObject m) throws Exception {
        int rp = s.obj("loyalty").optInt("reward_points");
        JSONObject v = new JSONObject(m.toString());
        v.remove("earned");
        // The reward the points buy, so a register shows whether it is ready.
        return v.put("rewards_available", rp > 0 ? m.optInt("points") / rp : 0).put("reward_points", rp).put("reward_cents", s.obj("loyalty").optLong("reward_cents"));
    }

    /** The member's ONE PASS wallet as the pay screen reads it: the gift cards and store credit with money on their
     *  phone, the meal plans they own with meals left, and whether plans are sold here; the cashier checks the name. */
    private JSONObject onePass(JSONObject m) throws Exception {
        String phone = digits(m.optString("phone"));
        JSONArray cards = new JSONArray(), plans = new JSONArray();
        for (JSONObject c : Store.each(s.arr("giftcards")))
            if (!phone.isEmpty() && phone.equals(digits(c.optString("phone"))) && "ACTIVE".equals(c.optString("status")) && c.optLong("balance_cents") > 0) cards.put(cardView(c));
        for (JSONObject o : Store.each(s.arr("mealplans_owned")))
            if (o.optLong("customer_id") == m.getLong("id") && o.optInt("left") > 0) plans.put(o);
        return new JSONObject().put("name", m.optString("name")).put("phone", m.optString("phone")).put("usual", m.optString("usual"))
            .put("last4", phone.substring(Math.max(0, phone.length() - 4))).put("check", true).put("cards", cards).put("plans", plans)
            .put("plans_sell", s.arr("mealplans").length() > 0);
    }

    private JSONObject memberById(long id) throws Exception {
        JSONObject m = s.find("members", "id", id);
        if (m == null) throw conflict("LOYALTY_NOT_FOUND", "No rewards member " + id, null);
        return m;
    }

    /** The member with this phone; made when create is set and there is none. */
    JSONObject member(String phone, String name, boolean create, String station) throws Exception {
        if (phone.length() < 7) throw fail(400, "A phone number needs at least 7 digits");
        JSONObject m = s.find("members", "phone", phone);
        if (m == null && create) {
            m = new JSONObject().put("id", s.next("member")).put("phone", phone).put("name", name).put("points", 0).put("visits", 0)
                .put("card_no", "M" + LanServer.digits(9)).put("created_at", System.currentTimeMillis()).put("joined_at_station", station);
            s.arr("members").put(m);
        }
        return m;
    }

    /** Points for a paid check with a member attached, once per check. */
    static void earnPoints(Store s, JSONObject c) throws Exception {
        if (!"PAID".equals(c.optString("status")) || c.optBoolean("points_earned")) return;
        JSONObject m = c.has("customer_id") ? s.find("members", "id", c.get("customer_id")) : null;
        if (m == null && !c.optString("loyalty_phone").isEmpty()) m = s.find("members", "phone", digits(c.optString("loyalty_phone")));
        JSONObject l = s.obj("loyalty");
        if (m == null || !l.optBoolean("enabled", true)) return;
        int pts = (int) (c.optLong("total_cents") - c.optLong("tax_cents")) / 100 * l.optInt("points_per_dollar", 1);
        m.put("points", m.optInt("points") + pts).put("visits", m.optInt("visits") + 1).put("spend_cents", m.optLong("spend_cents") + c.optLong("total_cents"))
            .put("last_visit", System.currentTimeMillis());
        c.put("points_earned", true).put("points", pts);
        if (m.optJSONObject("earned") == null) m.put("earned", new JSONObject());
        m.getJSONObject("earned").put(c.getString("id"), pts);
    }

    private Object loyalty(LanServer.Req r, JSONObject b, String st) throws Exception {
        if (r.is("GET", "/api/v2/loyalty/settings")) return settings();
        if (r.is("POST", "/api/v2/loyalty/settings")) {
            JSONObject l = s.obj("loyalty");
            for (String k : b.keySet()) if (!k.equals("station_id")) l.put(k, b.get(k));
            return settings();
        }
        if (r.is("GET", "/api/v2/loyalty/customers")) {
            JSONObject m = s.find("members", "phone", digits(r.q("phone")));
            if (m == null) throw conflict("LOYALTY_NOT_FOUND", "No rewards member with this phone", null);
            JSONObject v = memberView(m);
            return new JSONObject(v.toString()).put("found", true).put("customer", v);
        }
        if (r.is("POST", "/api/v2/loyalty/customers")) {
            String phone = digits(b.optString("phone"));
            boolean had = s.find("members", "phone", phone) != null;
            JSONObject m = member(phone, b.optString("name").trim(), true, st);
            if (!b.optString("name").trim().isEmpty()) m.put("name", b.optString("name").trim());
            if (!b.optString("birthday").isEmpty()) m.put("birthday", b.optString("birthday"));
            if (b.optBoolean("texts_ok")) m.put("texts_ok", true).put("consent", new JSONObject().put("wording", b.optString("wording"))
                .put("version", b.optString("version")).put("source", b.optString("source")).put("at", System.currentTimeMillis()));
            return new JSONObject().put("customer", memberView(m)).put("created", !had);
        }
        if (r.is("GET", "/api/v2/loyalty/members")) {
            String q = r.q("q").trim().toLowerCase(), qd = digits(q);
            JSONArray out = new JSONArray();
            for (JSONObject m : Store.each(s.arr("members")))
                if (q.isEmpty() || m.optString("name").toLowerCase().contains(q) || (!qd.isEmpty() && m.optString("phone").contains(qd))) out.put(memberView(m));
            return new JSONObject().put("members", out);
        }
        if (r.is("GET", "/api/v2/loyalty/members/*")) {
            JSONObject v = memberView(memberById(Long.parseLong(r.seg[5])));
            return new JSONObject(v.toString()).put("member", v);
        }
        if (r.is("POST", "/api/v2/loyalty/members/*")) {
            JSONObject m = memberById(Long.parseLong(r.seg[5]));
            if (!b.optString("name").isEmpty()) m.put("name", b.optString("name").trim());
            if (!digits(b.optString("phone")).isEmpty()) {
                JSONObject other = s.find("members", "phone", digits(b.optString("phone")));
                if (other != null && other != m) throw conflict("PHONE_TAKEN", "That phone belongs to " + other.optString("name"), null);
                m.put("phone", digits(b.optString("phone")));
            }
            JSONObject v = memberView(m);
            return new JSONObject(v.toString()).put("member", v);
        }
        if (r.is("POST", "/api/v2/loyalty/members/*/adjust")) {
            JSONObject m = memberById(Long.parseLong(r.seg[5]));
            JSONObject tx = s.obj("loyalty_tx");
            String key = b.optString("tx_key");
            if (key.isEmpty() || !tx.has(key)) {
                int pts = b.getInt("points");
                if (m.optInt("points") + pts < 0) throw conflict("NOT_ENOUGH_POINTS", m.optString("name") + " has only " + m.optInt("points") + " points", memberView(m));
                m.put("points", m.optInt("points") + pts);
                if (!key.isEmpty()) tx.put(key, new JSONObject().put("kind", "ADJUST").put("points", pts).put("reason", b.optString("reason")).put("by", b.optString("authorized_by")));
            }
            JSONObject v = memberView(m);
            return new JSONObject(v.toString()).put("member", v);
        }
        if (r.is("POST", "/api/v2/loyalty/scan")) {
            String scan = b.getString("scan").trim();
            JSONObject m = s.find("members", "card_no", scan);
            if (m == null && digits(scan).length() >= 7) m = s.find("members", "phone", digits(scan));
            if (m == null) throw conflict("LOYALTY_NOT_FOUND", "No rewards member for this card", null);
            JSONObject v = memberView(m);
            return new JSONObject(v.toString()).put("member", v).put("phone", m.optString("phone"))
                .put("one_pass", onePass(m));
        }
        if (r.is("POST", "/api/v2/loyalty/attach")) {
            JSONObject c = new Checks(s).check(b.getString("check_id"));
            JSONObject m = memberById(b.getLong("customer_id"));
            // The member rides beside what the registers edit (a register pays right after putting them on),
            // so the check's revision stays.
            c.put("customer_id", m.getLong("id"));
            Checks.ledger(c, "LOYALTY_ATTACH", 0, m.optString("name"), st);
            return new JSONObject().put("customer", memberView(m)).put("check", c);
        }
        if (r.is("GET", "/api/v2/loyalty/check/*")) {
            JSONObject c = new Checks(s).check(r.seg[5]);
            JSONObject m = c.has("customer_id") ? s.find("members", "id", c.get("customer_id")) : null;
            return new JSONObject().put("customer", m == null ? JSONObject.NULL : memberView(m));
        }
        if (r.is("POST", "/api/v2/loyalty/claim")) {
            JSONObject c = new Checks(s).check(b.getString("check_id"));
            if (c.optBoolean("points_earned")) throw conflict("ALREADY_CLAIMED", "Points for this check went to a member already", c);
            boolean had = s.find("members", "phone", digits(b.optString("phone"))) != null;
            JSONObject m = member(digits(b.optString("phone")), "", true, st);
            c.put("customer_id", m.getLong("id"));
            earnPoints(s, c);
            return new JSONObject().put("points", c.optInt("points")).put("created", !had).put("customer", memberView(m));
        }
        if (r.is("POST", "/api/v2/loyalty/redeem")) {
            JSONObject c = new Checks(s).open(b.getString("check_id"));
            JSONObject tx = s.obj("loyalty_tx");
            String key = b.getString("tx_key");
            if (tx.has(key)) return new JSONObject().put("duplicate", true).put("check", c);
            JSONObject m = c.has("customer_id") ? s.find("members", "id", c.get("customer_id")) : null;
            if (m == null) throw conflict("LOYALTY_NOT_FOUND", "No rewards member is on this check", c);
            JSONObject l = s.obj("loyalty");
            int need = l.optInt("reward_points") * Math.max(1, b.optInt("rewards", 1));
            if (need <= 0 || m.optInt("points") < need) throw conflict("NOT_ENOUGH_POINTS", m.optString("name") + " has " + m.optInt("points") + " of " + need + " points", c);
            long cents = l.optLong("reward_cents") * Math.max(1, b.optInt("rewards", 1));
            m.put("points", m.optInt("points") - need);
            JSONObject loy = c.optJSONObject("loyalty") == null ? new JSONObject() : c.getJSONObject("loyalty");
            c.put("loyalty", loy.put("reward_cents", loy.optLong("reward_cents") + cents));
            tx.put(key, new JSONObject().put("kind", "REDEEM").put("check_id", c.getString("id")).put("member_id", m.getLong("id"))
                .put("points", need).put("cents", cents).put("reward_id", b.optString("reward_id")));
            Checks.touch(c);
            return new JSONObject().put("discount_cents", cents).put("points", need).put("member", memberView(m)).put("check", c);
        }
        if (r.is("POST", "/api/v2/loyalty/unredeem")) {
            JSONObject tx = s.obj("loyalty_tx");
            JSONObject t = tx.optJSONObject(b.getString("tx_key"));
            if (t == null || !"REDEEM".equals(t.optString("kind"))) return new JSONObject().put("ok", true).put("undone", false);
            JSONObject c = new Checks(s).check(t.getString("check_id"));
            JSONObject m = memberById(t.getLong("member_id"));
            m.put("points", m.optInt("points") + t.optInt("points"));
            JSONObject loy = c.getJSONObject("loyalty");
            loy.put("reward_cents", Math.max(0, loy.optLong("reward_cents") - t.optLong("cents")));
            t.put("kind", "UNDONE");
            Checks.touch(c);
            return new JSONObject().put("ok", true).put("undone", true).put("member", memberView(m)).put("check", c);
        }
        if (r.is("POST", "/api/v2/loyalty/card-undo")) {
            JSONObject c = new Checks(s).check(b.getString("check_id"));
            JSONObject m = c.has("customer_id") ? s.find("members", "id", c.get("customer_id")) : null;
            if (m != null && c.optBoolean("points_earned")) {
                m.put("points", Math.max(0, m.optInt("points") - c.optInt("points"))).put("visits", Math.max(0, m.optInt("visits") - 1));
                c.put("points_earned", false).put("points", 0);
            }
            c.remove("customer_id");
            Checks.touch(c);
            return new JSONObject().put("ok", true).put("check", c);
        }
        if (r.is("GET", "/api/v2/loyalty/seats")) return seats(new Checks(s).check(r.q("check_id")));
        if (r.is("POST", "/api/v2/loyalty/seat")) {
            JSONObject c = new Checks(s).check(b.getString("check_id"));
            JSONObject m = memberById(b.getLong("customer_id"));
            if (c.optJSONObject("seats") == null) c.put("seats", new JSONObject());
            c.getJSONObject("seats").put(String.valueOf(b.getInt("seat")), m.getLong("id"));
            Checks.touch(c);
            return seats(c).put("ok", true).put("customer", memberView(m));
        }
        if (r.is("POST", "/api/v2/loyalty/seat-remove")) {
            JSONObject c = new Checks(s).check(b.getString("check_id"));
            if (c.optJSONObject("seats") != null) c.getJSONObject("seats").remove(String.valueOf(b.getInt("seat")));
            Checks.touch(c);
            return seats(c).put("ok", true);
        }
        return null;
    }

    /** The members seated on check [c]: {seats: [{seat, customer}]}. */
    private JSONObject seats(JSONObject c) throws Exception {
        JSONArray out = new JSONArray();
        JSONObject seats = c.optJSONObject("seats") == null ? new JSONObject() : c.getJSONObject("seats");
        for (String seat : seats.keySet()) {
            JSONObject m = s.find("members", "id", seats.get(seat));
            if (m != null) out.put(new JSONObject().put("seat", Integer.parseInt(seat)).put("customer", memberView(m)));
        }
        return new JSONObject().put("seats", out);
    }

    /** /api/rewards/public/*: the sign-up tablet's search and join (no key needed). */
    Object publicRewards(LanServer.Req r) throws Exception {
        if (r.is("GET", "/api/rewards/public/search")) {
            JSONObject m = s.find("members", "phone", digits(r.q("phone")));
            if (m == null) return new JSONObject().put("found", false);
            return new JSONObject().put("found", true).put("member", new JSONObject().put("name", m.optString("name")).put("points", m.optInt("points"))
                .put("birthday", m.optString("birthday")));
        }
        if (r.is("POST", "/api/rewards/public/join")) {
            JSONObject b = r.body;
            JSONObject m = member(digits(b.optString("phone")), b.optString("name").trim(), true, "SIGNUP_TABLET");
            if (!b.optString("name").trim().isEmpty()) m.put("name", b.optString("name").trim());
            if (!b.optString("birthday").isEmpty()) m.put("birthday", b.optString("birthday"));
            if (b.optBoolean("textsOptIn")) m.put("texts_ok", true).put("consent", new JSONObject().put("wording", b.optString("consentText")).put("at", System.currentTimeMillis()));
            return new JSONObject().put("ok", true).put("member", new JSONObject().put("name", m.optString("name")).put("points", m.optInt("points")));
        }
        return null;
    }
}
