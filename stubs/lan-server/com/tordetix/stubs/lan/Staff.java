/*
 * Stand-in for the store server's staff paths (part of the LAN server stand-in): PIN and card
 * sign-in, employees, roles and permissions, the offline staff catalog, time clock and payroll.
 */
package com.tordetix.stubs.lan;

import static com.tordetix.stubs.lan.LanServer.conflict;
import static com.tordetix.stubs.lan.LanServer.fail;

import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class Staff implements LanServer.Routes {

    /** The permission names the app knows, and each role's default set. */
    static final List<String> ALL = Arrays.asList("TAKE_ORDERS", "TAKE_PAYMENT", "CASH_DRAWER", "DISCOUNT", "VOID_ITEM",
        "VOID_ORDER", "VOID_PAYMENT", "REFUND", "PRICE_CHANGE", "OPEN_ITEM", "TAX_EXEMPT", "REPORTS", "END_OF_DAY",
        "MANAGE_EMPLOYEES", "PAYROLL", "SETTINGS", "ALL_TABLES", "ASSIGN_SERVERS", "BAR");

    private final Store s;

    Staff(Store s) { this.s = s; }

    @Override
    public Object route(LanServer.Req r) throws Exception {
        JSONObject b = r.body;
        if (r.is("POST", "/api/v1/auth")) return v1Auth(r);
        if (r.is("POST", "/api/v2/employees/auth")) return v2Auth(r);
        if (r.is("POST", "/api/v2/employees/card")) {
            JSONObject e = byCard(b.optString("card"));
            if (e == null)
                return new JSONObject().put("ok", false).put("error", "Card not recognised");
            return new JSONObject().put("ok", true).put("card_ticket", "card:" + e.optLong("id")).put("name", e.optString("name"));
        }
        if (r.is("GET", "/api/v2/staff/offline")) {
            JSONArray out = new JSONArray();
            for (JSONObject e : Store.each(s.arr("employees"))) {
                if (!e.optBoolean("active", true)) continue;
                String salt = e.optString("pin_salt");
                if (salt.isEmpty()) { salt = LanServer.digits(12); e.put("pin_salt", salt); }
                out.put(new JSONObject().put("id", e.optLong("id")).put("name", e.optString("name")).put("role", e.optString("role"))
                    .put("pin_salt", salt).put("pin_hash", LanServer.sha256(salt + ":" + e.optString("pin")))
                    .put("left_handed", e.optBoolean("left_handed")));
            }
            return new JSONObject().put("revision", s.data.optLong("staff_revision", 1)).put("employees", out);
        }
        if (r.is("GET", "/api/v2/employees")) {
            JSONArray out = new JSONArray();
            for (JSONObject e : Store.each(s.arr("employees"))) if (e.optBoolean("active", true)) out.put(publicView(e));
            return new JSONObject().put("employees", out).put("roles", new JSONArray(ALL_ROLES)).put("role_permissions", rolePerms());
        }
        if (r.is("POST", "/api/v2/employees")) return saveEmployee(b);
        if (r.is("POST", "/api/v2/employees/private")) {
            authorized(b.optString("authorized_pin"), "MANAGE_EMPLOYEES");
            JSONArray out = new JSONArray();
            for (JSONObject e : Store.each(s.arr("employees"))) {
                JSONObject v = publicView(e).put("pin", e.optString("pin")).put("pay_type", e.optString("pay_type", "HOURLY"))
                    .put("hourly_rate_cents", e.optLong("hourly_rate_cents")).put("annual_salary_cents", e.optLong("annual_salary_cents"))
                    .put("extra_perms", e.optJSONArray("extra_perms") == null ? new JSONArray() : e.optJSONArray("extra_perms"))
                    .put("card", e.optString("card"));
                out.put(v);
            }
            return new JSONObject().put("employees", out).put("roles", new JSONArray(ALL_ROLES)).put("role_permissions", rolePerms());
        }
        if (r.is("POST", "/api/v2/employees/roles")) {
            authorized(b.optString("authorized_pin"), "MANAGE_EMPLOYEES");
            JSONObject rp = b.getJSONObject("role_permissions");
            s.data.put("role_permissions", rp);
            bump();
            return new JSONObject().put("ok", true).put("role_permissions", rolePerms());
        }
        if (r.is("POST", "/api/v2/employees/payroll")) {
            authorized(b.optString("authorized_pin"), "PAYROLL");
            return payroll(ms(b.optLong("since")), ms(b.optLong("until")));
        }
        if (r.is("POST", "/api/v2/employees/*/left-handed") || r.is("POST", "/api/v1/employees/*/left_handed")) {
            JSONObject e = employee(Long.parseLong(r.seg[4]));
            e.put("left_handed", b.optBoolean("left_handed"));
            bump();
            return new JSONObject().put("ok", true).put("employee", publicView(e));
        }
        if (r.is("POST", "/api/v1/punch")) {
            JSONObject e = byPin(b.optString("pin"));
            if (e == null) throw fail(403, "Incorrect PIN");
            JSONObject p = punch(e, b.optString("action"), b.optString("job_type"), r.stationId(), b.optString("note"), false, 0);
            return new JSONObject().put("message", "IN".equals(b.optString("action"))
                ? e.optString("name") + " clocked in" : e.optString("name") + " clocked out, " + p.optDouble("hours") + " h");
        }
        if (r.is("POST", "/api/v2/timeclock/punch")) {
            JSONObject e = byPin(b.optString("pin"));
            if (e == null) throw fail(403, "Incorrect PIN");
            JSONObject p = punch(e, b.optString("action"), b.optString("job"), r.stationId(), "", b.optBoolean("force"), b.optLong("give_to"));
            return new JSONObject().put("employee", withJobs(publicView(e), e)).put("hours", p.optDouble("hours"));
        }
        if (r.is("GET", "/api/v2/timeclock")) return timeclock(ms(Long.parseLong(r.q("since").isEmpty() ? "0" : r.q("since"))),
            r.q("until").isEmpty() ? System.currentTimeMillis() : ms(Long.parseLong(r.q("until"))));
        if (r.is("GET", "/api/v1/periods")) {
            long now = System.currentTimeMillis(), day = 86_400_000L;
            String p = r.q("period");
            long since = "week".equalsIgnoreCase(p) ? now - 7 * day : "month".equalsIgnoreCase(p) ? now - 30 * day : now - day;
            return timeclock(since, now).put("period", p);
        }
        return null;
    }

    static final List<String> ALL_ROLES = Arrays.asList("EMPLOYEE", "CASHIER", "MANAGER", "OWNER");

    private JSONObject rolePerms() throws Exception {
        JSONObject rp = s.data.optJSONObject("role_permissions");
        if (rp != null) return rp;
        return new JSONObject()
            .put("EMPLOYEE", new JSONArray().put("TAKE_ORDERS"))
            .put("CASHIER", new JSONArray().put("TAKE_ORDERS").put("TAKE_PAYMENT").put("CASH_DRAWER"))
            .put("MANAGER", managerPerms())
            .put("OWNER", new JSONArray(ALL));
    }

    private static JSONArray managerPerms() throws Exception {
        JSONArray a = new JSONArray();
        for (String p : ALL) if (!"SETTINGS".equals(p)) a.put(p);
        return a;
    }

    JSONArray permissions(JSONObject e) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray role = rolePerms().optJSONArray(e.optString("role", "CASHIER"));
        JSONArray extra = e.optJSONArray("extra_perms");
        for (String p : ALL) {
            boolean has = false;
            for (int i = 0; role != null && i < role.length(); i++) has |= p.equals(role.optString(i));
            for (int i = 0; extra != null && i < extra.length(); i++) has |= p.equals(extra.optString(i));
            if (has) out.put(p);
        }
        return out;
    }

    boolean allowed(JSONObject e, String perm) throws Exception {
        JSONArray ps = permissions(e);
        for (int i = 0; i < ps.length(); i++) if (ps.optString(i).equals(perm)) return true;
        return false;
    }

    JSONObject byPin(String pin) throws Exception {
        if (pin == null || pin.trim().isEmpty()) return null;
        for (JSONObject e : Store.each(s.arr("employees")))
            if (e.optBoolean("active", true) && (pin.trim().equals(e.optString("pin"))
                || !e.optString("card").isEmpty() && pin.trim().equals("card:" + e.optLong("id")))) return e;
        return null;
    }

    /** The active employee whose card (or badge) reads [card]; null for a blank or unknown one. */
    JSONObject byCard(String card) throws Exception {
        JSONObject e = card.trim().isEmpty() ? null : s.find("employees", "card", card.trim());
        return e == null || !e.optBoolean("active", true) ? null : e;
    }

    /** The employee with this PIN when they hold perm; otherwise a 403 naming why. */
    JSONObject authorized(String pin, String perm) throws Exception {
        JSONObject e = byPin(pin);
        if (e == null) throw fail(403, "Incorrect PIN");
        if (perm != null && !allowed(e, perm)) throw fail(403, e.optString("name") + " is not allowed to do this");
        return e;
    }

    JSONObject employee(long id) throws Exception {
        JSONObject e = s.find("employees", "id", id);
        if (e == null) throw fail(404, "No employee " + id);
        return e;
    }

    static JSONObject publicView(JSONObject e) throws Exception {
        return new JSONObject().put("id", e.optLong("id")).put("name", e.optString("name")).put("role", e.optString("role", "CASHIER"))
            .put("left_handed", e.optBoolean("left_handed")).put("active", e.optBoolean("active", true))
            .put("clocked_in", e.optBoolean("clocked_in"));
    }

    private JSONObject withJobs(JSONObject v, JSONObject e) throws Exception {
        JSONArray jobs = e.optJSONArray("jobs");
        return v.put("jobs", jobs == null ? new JSONArray() : jobs);
    }

    private JSONObject v1Auth(LanServer.Req r) throws Exception {
        // A manager's badge (its card code) stands for their PIN.
        String badge = r.body.optString("badge").trim();
        JSONObject e = badge.isEmpty() ? byPin(r.body.optString("pin")) : byCard(badge);
        if (e == null) return new JSONObject().put("ok", false).put("found", false).put("allowed", false)
            .put("error", badge.isEmpty() ? "Incorrect PIN" : "Badge not recognised");
        String perm = r.body.optString("permission");
        boolean ok = perm.isEmpty() || allowed(e, perm);
        JSONArray jobNames = new JSONArray();
        for (JSONObject j : Store.each(e.optJSONArray("jobs"))) jobNames.put(j.optString("name", j.optString("role")));
        log("AUTH", e, r.body.optString("purpose"), r.body.optString("action"));
        return new JSONObject().put("ok", true).put("found", true).put("allowed", ok).put("employee", publicView(e))
            .put("token", token(e)).put("permissions", permissions(e)).put("jobs", jobNames)
            .put("error", ok ? "" : e.optString("name") + " is not allowed: " + perm);
    }

    private JSONObject v2Auth(LanServer.Req r) throws Exception {
        JSONObject e = byPin(r.body.optString("pin"));
        if (e == null) return new JSONObject().put("ok", false).put("error", "Incorrect PIN");
        String need = r.body.optString("need");
        boolean ok = need.isEmpty() || allowed(e, need);
        JSONObject emp = withJobs(publicView(e), e).put("permissions", permissions(e))
            .put("must_clock_in", s.data.optBoolean("must_clock_in") && !e.optBoolean("clocked_in"));
        log("AUTH", e, need, r.stationId());
        return new JSONObject().put("ok", true).put("employee", emp).put("allowed", ok).put("employee_token", token(e))
            .put("error", ok ? "" : e.optString("name") + " is not allowed: " + need);
    }

    /** A sign-in token: the same for the same employee, PIN and store key. */
    private String token(JSONObject e) throws Exception {
        return LanServer.sha256(s.storeKey() + ":" + e.optLong("id") + ":" + e.optString("pin")).substring(0, 32);
    }

    private void log(String kind, JSONObject e, String what, String where) throws Exception {
        s.arr("audit").put(new JSONObject().put("kind", kind).put("employee", e.optString("name")).put("what", what)
            .put("station", where).put("at", System.currentTimeMillis()));
    }

    private void bump() throws Exception { s.data.put("staff_revision", s.data.optLong("staff_revision", 1) + 1); }

    private JSONObject saveEmployee(JSONObject b) throws Exception {
        authorized(b.optString("authorized_pin"), "MANAGE_EMPLOYEES");
        JSONObject in = b.getJSONObject("employee");
        JSONObject e = in.has("id") ? s.find("employees", "id", in.optLong("id")) : null;
        String pin = in.optString("pin");
        if (!pin.isEmpty()) {
            JSONObject other = byPin(pin);
            if (other != null && other != e) throw conflict("PIN_TAKEN", "That PIN belongs to someone else", null);
        }
        if (e == null) {
            if (pin.isEmpty()) throw fail(400, "A new employee needs a PIN");
            if (in.optString("name").trim().isEmpty()) throw fail(400, "A new employee needs a name");
            e = new JSONObject().put("id", maxId() + 1).put("active", true);
            s.arr("employees").put(e);
        }
        for (String k : new String[] {"name", "role", "pin", "pay_type", "card"}) if (!in.optString(k).isEmpty()) e.put(k, in.optString(k).trim());
        for (String k : new String[] {"left_handed", "active"}) if (in.has(k)) e.put(k, in.optBoolean(k));
        for (String k : new String[] {"hourly_rate_cents", "annual_salary_cents"}) if (in.has(k)) e.put(k, in.optLong(k));
        if (in.has("extra_perms")) e.put("extra_perms", in.optJSONArray("extra_perms"));
        if (in.has("jobs")) e.put("jobs", in.optJSONArray("jobs"));
        bump();
        return new JSONObject().put("ok", true).put("employee", publicView(e));
    }

    private long maxId() throws Exception {
        long m = 0;
        for (JSONObject e : Store.each(s.arr("employees"))) m = Math.max(m, e.optLong("id"));
        return m;
    }

    /** Clock in or out; clocking out with open checks is a 409 OPEN_TABLES unless forced or handed on. */
    private JSONObject punch(JSONObject e, String action, String job, String station, String note, boolean force, long giveTo) throws Exception {
        long now = System.currentTimeMillis();
        JSONObject open = null;
        for (JSONObject p : Store.each(s.arr("punches")))
            if (p.optLong("employee_id") == e.optLong("id") && p.isNull("clock_out")) open = p;
        if ("IN".equals(action)) {
            if (open != null) throw conflict("ALREADY_IN", e.optString("name") + " is already clocked in", null);
            JSONObject p = new JSONObject().put("id", s.next("punch")).put("employee_id", e.optLong("id")).put("employee", e.optString("name"))
                .put("job", job).put("station_id", station).put("clock_in", now).put("clock_out", JSONObject.NULL).put("note", note).put("hours", 0.0);
            s.arr("punches").put(p);
            e.put("clocked_in", true);
            return p;
        }
        if (open == null) throw conflict("NOT_IN", e.optString("name") + " is not clocked in", null);
        JSONArray tables = new JSONArray();
        for (JSONObject c : Checks.openChecksOf(s, e.optString("name"))) {
            if (giveTo > 0) {
                JSONObject to = employee(giveTo);
                c.getJSONObject("info").put("employee", to.optString("name")).put("employee_id", to.optLong("id"));
                continue;
            }
            tables.put(new JSONObject().put("label", c.optJSONObject("info").optString("table_no", c.optString("order_no")))
                .put("balance_cents", c.optLong("balance_cents")).put("check_id", c.optString("id")));
        }
        if (tables.length() > 0 && !force) {
            JSONArray servers = new JSONArray();
            for (JSONObject o : Store.each(s.arr("employees")))
                if (o.optBoolean("clocked_in") && o.optLong("id") != e.optLong("id")) servers.put(new JSONObject().put("id", o.optLong("id")).put("name", o.optString("name")));
            throw conflict("OPEN_TABLES", e.optString("name") + " still has open tables", new JSONObject().put("tables", tables).put("servers", servers));
        }
        open.put("clock_out", now).put("hours", Math.round((now - open.optLong("clock_in")) / 36_000.0) / 100.0);
        e.put("clocked_in", false);
        return open;
    }

    private JSONObject timeclock(long since, long until) throws Exception {
        JSONObject by = new JSONObject();
        JSONArray in = new JSONArray(), list = new JSONArray();
        long now = System.currentTimeMillis();
        for (JSONObject p : Store.each(s.arr("punches"))) {
            long a = p.optLong("clock_in"), z = p.isNull("clock_out") ? now : p.optLong("clock_out");
            if (z < since || a > until) continue;
            double h = (Math.min(z, until) - Math.max(a, since)) / 3_600_000.0;
            by.put(p.optString("employee"), by.optDouble(p.optString("employee"), 0) + h);
            if (p.isNull("clock_out")) in.put(p.optString("employee"));
            list.put(new JSONObject().put("employee", p.optString("employee")).put("clock_in", a / 1000)
                .put("clock_out", p.isNull("clock_out") ? JSONObject.NULL : (Object) (z / 1000)).put("hours", Math.round(h * 100) / 100.0)
                .put("auto", p.optBoolean("auto")).put("note", p.optString("note")));
        }
        return new JSONObject().put("hours_by_employee", by).put("clocked_in_now", in).put("punches", list);
    }

    private JSONObject payroll(long since, long until) throws Exception {
        JSONObject hours = timeclock(since, until).getJSONObject("hours_by_employee");
        int days = (int) Math.max(1, Math.round((until - since) / 86_400_000.0));
        JSONArray rows = new JSONArray();
        double totalH = 0;
        long totalG = 0;
        for (JSONObject e : Store.each(s.arr("employees"))) {
            double h = hours.optDouble(e.optString("name"), 0);
            boolean salary = "SALARY".equals(e.optString("pay_type"));
            if (h <= 0 && !salary) continue;
            JSONObject row = new JSONObject().put("employee", e.optString("name")).put("role", e.optString("role"))
                .put("pay_type", salary ? "SALARY" : "HOURLY").put("hours", h);
            long gross;
            if (salary) {
                gross = Math.round(e.optLong("annual_salary_cents") * days / 365.0);
                row.put("annual_salary_cents", e.optLong("annual_salary_cents"));
            } else {
                double weeks = Math.max(1.0, days / 7.0);
                double regular = Math.min(h, 40 * weeks), over = Math.max(0, h - regular);
                long rate = e.optLong("hourly_rate_cents");
                gross = Math.round(regular * rate + over * rate * 1.5);
                row.put("hourly_rate_cents", rate).put("regular_hours", regular).put("overtime_hours", over);
            }
            int stillIn = 0, auto = 0;
            for (JSONObject p : Store.each(s.arr("punches"))) if (p.optLong("employee_id") == e.optLong("id")) {
                if (p.isNull("clock_out")) stillIn++;
                if (p.optBoolean("auto")) auto++;
            }
            rows.put(row.put("gross_cents", gross).put("still_clocked_in", stillIn).put("auto_clocked_out_by_z", auto));
            totalH += h;
            totalG += gross;
        }
        return new JSONObject().put("rows", rows).put("days", days).put("total_hours", totalH).put("total_gross_cents", totalG);
    }

    /** Times may come in seconds or milliseconds. */
    static long ms(long t) { return t > 0 && t < 100_000_000_000L ? t * 1000 : t; }
    /** An upper bound in seconds takes in the whole of its last second. */
    static long until(long t) { return ms(t) + (ms(t) != t ? 999 : 0); }
}
