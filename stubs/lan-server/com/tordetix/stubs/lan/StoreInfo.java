/*
 * Stand-in for the store server's settings and menu paths (part of the LAN server stand-in):
 * store info, checkout settings, card fees, languages, station printers, the master menu and its
 * revision, menu edits from registers, menu look, action prices, sold-out marks, item counts,
 * menu preview, and the app files under /app/.
 */
package com.tordetix.stubs.lan;

import static com.tordetix.stubs.lan.LanServer.fail;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import org.json.JSONArray;
import org.json.JSONObject;

final class StoreInfo implements LanServer.Routes {

    private final Store s;

    StoreInfo(Store s) { this.s = s; }

    @Override
    public Object route(LanServer.Req r) throws Exception {
        JSONObject b = r.body;
        if (r.is("GET", "/api/v2/store-info")) {
            JSONObject values = s.info();
            JSONObject out = new JSONObject().put("values", values).put("rev", s.data.optInt("store_rev", 1))
                .put("delivery_on", values.optBoolean("delivery_on")).put("delivery_own", values.optBoolean("delivery_own"))
                .put("cd_rev", s.data.optInt("cd_rev", 0)).put("logo_rev", s.data.optJSONObject("logo") == null ? 0 : s.data.getJSONObject("logo").optInt("rev"));
            for (String k : new String[] {"review_qr", "join_qr", "pay_qr"}) if (s.data.has(k)) out.put(k, s.data.get(k));
            return out;
        }
        if (r.is("GET", "/api/v2/store-logo")) {
            JSONObject logo = s.data.optJSONObject("logo");
            if (logo == null) throw fail(404, "No logo uploaded");
            return logo;
        }
        if (r.is("GET", "/api/v2/checkout-settings")) return s.obj("checkout_settings");
        if (r.is("POST", "/api/v2/checkout-settings")) {
            JSONObject cs = s.obj("checkout_settings");
            for (String k : b.keySet()) if (!k.equals("station_id") && !k.equals("authorized_by")) cs.put(k, b.get(k));
            return cs;
        }
        if (r.is("GET", "/api/v2/card-fees")) {
            JSONObject f = s.obj("card_fees");
            if (!f.has("mode")) f.put("mode", "OFF");
            return f;
        }
        if (r.is("GET", "/api/v2/languages")) return s.obj("languages");
        if (r.is("POST", "/api/v2/languages/people")) {
            JSONObject doc = s.obj("languages");
            if (doc.optJSONObject("people") == null) doc.put("people", new JSONObject());
            doc.getJSONObject("people").put(String.valueOf(r.body.getLong("employee_id")), r.body.getString("lang"));
            return new JSONObject().put("ok", true);
        }
        if (r.is("GET", "/api/v1/stations")) {
            JSONArray out = new JSONArray();
            for (JSONObject st : Store.each(s.arr("stations"))) out.put(new JSONObject().put("name", st.optString("name")).put("screen", st.optString("screen", "register"))
                .put("paired", s.deviceNamed(st.optString("name")) != null));
            return new JSONObject().put("stations", out);
        }
        if (r.is("GET", "/api/v2/devices/name-used")) {
            JSONObject d = s.deviceNamed(r.q("name").trim());
            boolean self = d != null && r.caller != null && d.optString("key").equals(r.caller.optString("key"));
            return new JSONObject().put("used_by", d == null || self ? JSONObject.NULL : (Object) (d.optString("kind") + " paired " + new java.util.Date(d.optLong("paired_at"))));
        }
        if (r.is("POST", "/api/v2/station-printer")) {
            JSONObject st = station(r.stationId());
            if (!st.has("ip") && !b.optString("current_ip").isEmpty()) st.put("ip", b.optString("current_ip")).put("port", b.optInt("current_port", 9100));
            if (!st.has("order_type")) st.put("order_type", b.optString("current_order_type"));
            if (!st.has("recall_type")) st.put("recall_type", b.optString("current_recall_type"));
            st.put("saver_test_result", b.opt("saver_test_result")).put("seen_at", System.currentTimeMillis());
            return st;
        }
        if (r.is("GET", "/api/v2/offline-print-plan")) {
            JSONObject st = station(r.q("station"));
            JSONArray out = new JSONArray();
            for (JSONObject p : Store.each(s.arr("printers")))
                if (p.optString("station").isEmpty() || p.optString("station").equals(st.optString("name"))) out.put(p);
            return new JSONObject().put("printers", out);
        }
        if (r.is("GET", "/api/v2/kitchen-setup")) return s.obj("kitchen_setup");
        if (r.is("GET", "/api/v1/menu")) return menuSnapshot();
        if (r.is("GET", "/api/v2/menu/easy")) return easyView();
        if (r.is("POST", "/api/v2/menu/easy")) return easyChange(b);
        if (r.is("POST", "/api/v2/menu/items")) return pushItems(b);
        if (r.is("GET", "/api/v2/menu/look")) return look();
        if (r.is("POST", "/api/v2/menu/look")) {
            JSONObject vals = s.obj("look");
            if (b.optBoolean("replace")) { vals = new JSONObject(); s.data.put("look", vals); }
            JSONObject ch = b.optJSONObject("changes");
            if (ch != null) for (String k : ch.keySet()) vals.put(k, ch.get(k));
            s.data.put("look_rev", s.data.optInt("look_rev", 0) + 1);
            return look();
        }
        if (r.is("GET", "/api/v2/action-prices")) return new JSONObject().put("options", s.obj("action_prices"));
        if (r.is("POST", "/api/v2/action-prices")) {
            JSONObject in = b.optJSONObject("options") == null ? new JSONObject() : b.getJSONObject("options");
            if (!b.optBoolean("merge")) s.data.put("action_prices", new JSONObject());
            JSONObject ap = s.obj("action_prices");
            for (String opt : in.keySet()) {
                JSONObject cur = ap.optJSONObject(opt) == null ? new JSONObject() : ap.getJSONObject(opt);
                JSONObject add = in.getJSONObject(opt);
                for (String act : add.keySet()) cur.put(act, add.getLong(act));
                ap.put(opt, cur);
            }
            return new JSONObject().put("options", ap);
        }
        if (r.is("GET", "/api/v2/soldout")) return soldOut();
        if (r.is("POST", "/api/v2/soldout")) {
            JSONObject so = s.obj("soldout");
            if (b.optBoolean("all_back")) { s.data.put("soldout", new JSONObject()); return soldOut(); }
            String kind = "OPTION".equalsIgnoreCase(b.optString("kind")) ? "options" : "items";
            JSONObject marks = so.optJSONObject(kind) == null ? new JSONObject() : so.getJSONObject(kind);
            so.put(kind, marks);
            if (b.optBoolean("out")) marks.put(b.getString("id"), new JSONObject().put("at", System.currentTimeMillis() / 1000).put("by", b.optString("employee")));
            else marks.remove(b.getString("id"));
            return soldOut();
        }
        if (r.is("GET", "/api/v2/itemcount")) return count();
        if (r.is("POST", "/api/v2/itemcount")) return setCount(b);
        if (r.is("GET", "/api/v2/preview-menu")) {
            JSONObject p = s.obj("previews").optJSONObject(r.q("station"));
            if (p == null) return new JSONObject().put("preview", JSONObject.NULL);
            return new JSONObject().put("preview", p);
        }
        if (r.is("POST", "/api/v2/preview-menu/end")) {
            s.obj("previews").remove(b.optString("station"));
            return new JSONObject().put("ok", true);
        }
        if (r.is("GET", "/api/v2/app/cloud")) {
            File f = appFile(s.data.optString("app_file", "tordetix.apk"));
            byte[] bytes = Files.readAllBytes(f.toPath());
            StringBuilder sha = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(bytes)) sha.append(String.format("%02x", x));
            return new JSONObject().put("file", f.getName()).put("size", bytes.length).put("sha256", sha)
                .put("label", s.data.optString("app_label", f.getName())).put("build", s.data.optLong("app_build", f.lastModified() / 1000));
        }
        if (r.method.equals("GET") && r.seg.length == 3 && r.seg[1].equals("app")) return Files.readAllBytes(appFile(r.seg[2]).toPath());
        return null;
    }

    /** A file the office offers for download, from the folder in system property lan.apps. */
    private File appFile(String name) throws Exception {
        File dir = new File(System.getProperty("lan.apps", "target/lan-apps"));
        File f = new File(dir, new File(name).getName());
        if (!f.isFile()) throw fail(404, "No file " + name + " in " + dir);
        return f;
    }

    JSONObject station(String name) throws Exception {
        JSONObject st = s.find("stations", "name", name);
        if (st == null) {
            st = new JSONObject().put("name", name).put("screen", "register");
            s.arr("stations").put(st);
        }
        return st;
    }

    JSONObject menu() throws Exception { return s.obj("menu"); }

    /** The published menu as GET /api/v1/menu gives it. */
    JSONObject menuSnapshot() throws Exception {
        JSONObject m = menu();
        boolean init = m.optJSONArray("items") != null && m.getJSONArray("items").length() > 0;
        return new JSONObject().put("initialized", init).put("revision", s.data.optInt("menu_revision", 1)).put("menu", m);
    }

    JSONObject item(String id) throws Exception {
        for (JSONObject it : Store.each(menu().optJSONArray("items"))) if (id.equals(it.optString("id"))) return it;
        return null;
    }

    private void bumpMenu() throws Exception { s.data.put("menu_revision", s.data.optInt("menu_revision", 1) + 1); }

    private JSONObject easyView() throws Exception {
        return new JSONObject().put("revision", s.data.optInt("menu_revision", 1)).put("items", menu().optJSONArray("items") == null ? new JSONArray() : menu().getJSONArray("items"))
            .put("options", menu().optJSONArray("modifier_options") == null ? new JSONArray() : menu().getJSONArray("modifier_options"));
    }

    private JSONObject easyChange(JSONObject b) throws Exception {
        JSONObject ch = b.getJSONObject("change");
        String id = String.valueOf(ch.get("id"));
        JSONObject it = item(id);
        JSONObject target = it;
        if (target == null) for (JSONObject o : Store.each(menu().optJSONArray("modifier_options"))) if (id.equals(String.valueOf(o.opt("id")))) target = o;
        if (target == null) throw fail(404, "No menu item " + id);
        StringBuilder label = new StringBuilder(target.optString("name"));
        for (String k : ch.keySet()) {
            if (k.equals("id")) continue;
            target.put(k, ch.get(k));
            label.append(" ").append(k).append("=").append(ch.get(k));
        }
        bumpMenu();
        s.arr("audit").put(new JSONObject().put("kind", "MENU_EASY").put("employee", b.optString("employee")).put("what", label.toString()).put("at", System.currentTimeMillis()));
        return new JSONObject().put("label", label.toString()).put("revision", s.data.optInt("menu_revision"));
    }

    /** Items, groups and options edited on a register replace the office copies by id. */
    private JSONObject pushItems(JSONObject b) throws Exception {
        JSONObject m = menu();
        upsert(m, "items", b.optJSONArray("items"));
        upsert(m, "modifier_groups", b.optJSONArray("groups"));
        upsert(m, "modifier_options", b.optJSONArray("options"));
        for (Object id : iter(b.optJSONArray("deactivate"))) { JSONObject it = item(String.valueOf(id)); if (it != null) it.put("active", 0); }
        remove(m, "modifier_groups", b.optJSONArray("delete_groups"));
        remove(m, "modifier_options", b.optJSONArray("delete_options"));
        bumpMenu();
        return new JSONObject().put("ok", true).put("revision", s.data.optInt("menu_revision"));
    }

    private static Iterable<Object> iter(JSONArray a) throws Exception {
        java.util.List<Object> l = new java.util.ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.get(i));
        return l;
    }

    private static void upsert(JSONObject m, String key, JSONArray in) throws Exception {
        if (in == null) return;
        JSONArray cur = m.optJSONArray(key);
        if (cur == null) { cur = new JSONArray(); m.put(key, cur); }
        for (JSONObject o : Store.each(in)) {
            boolean done = false;
            for (int i = 0; i < cur.length() && !done; i++)
                if (String.valueOf(cur.getJSONObject(i).opt("id")).equals(String.valueOf(o.opt("id")))) { cur.put(i, o); done = true; }
            if (!done) cur.put(o);
        }
    }

    private static void remove(JSONObject m, String key, JSONArray ids) throws Exception {
        JSONArray cur = m.optJSONArray(key);
        if (cur == null || ids == null) return;
        for (Object id : iter(ids))
            for (int i = cur.length() - 1; i >= 0; i--) if (String.valueOf(cur.getJSONObject(i).opt("id")).equals(String.valueOf(id))) cur.remove(i);
    }

    private JSONObject look() throws Exception {
        return new JSONObject().put("rev", s.data.optInt("look_rev", 0)).put("full_rev", s.data.optInt("look_rev", 0)).put("values", s.obj("look"));
    }

    JSONObject soldOut() throws Exception {
        JSONObject so = s.obj("soldout");
        return new JSONObject().put("items", so.optJSONObject("items") == null ? new JSONObject() : so.getJSONObject("items"))
            .put("options", so.optJSONObject("options") == null ? new JSONObject() : so.getJSONObject("options")).put("count", count());
    }

    JSONObject count() throws Exception {
        JSONObject ic = s.obj("itemcount");
        if (!ic.has("items")) ic.put("items", new JSONObject());
        if (!ic.has("alerts")) ic.put("alerts", new JSONArray());
        ic.put("on", ic.getJSONObject("items").length() > 0);
        return ic;
    }

    private JSONObject setCount(JSONObject b) throws Exception {
        JSONObject items = count().getJSONObject("items");
        if (b.has("put_back")) {
            JSONObject c = items.optJSONObject(b.getString("put_back"));
            if (c != null) c.put("left", c.optInt("left") + Math.max(1, b.optInt("qty", 1)));
            return soldOut();
        }
        String id = b.getString("item");
        String action = b.optString("action").toUpperCase();
        JSONObject it = item(id);
        JSONObject c = items.optJSONObject(id);
        switch (action) {
            case "SET":
            case "OUT":
                if (c == null) { c = new JSONObject().put("name", it == null ? id : it.optString("name")).put("warn", 5); items.put(id, c); }
                c.put("left", action.equals("OUT") ? 0 : b.optInt("value"));
                break;
            case "ADD":
                if (c == null) throw fail(404, "Not counted: " + id);
                c.put("left", c.optInt("left") + b.optInt("value"));
                break;
            case "NONE":
                items.remove(id);
                break;
            default:
                throw fail(400, "Unknown item count action " + action);
        }
        return soldOut();
    }

    /** Takes counted units for lines going to the kitchen; too few left is a 409 ITEM_COUNT_OUT. */
    void takeCounts(JSONArray lines) throws Exception {
        JSONObject items = count().getJSONObject("items");
        JSONObject need = new JSONObject();
        for (JSONObject l : Store.each(lines)) if (items.has(l.optString("item_id"))) need.put(l.optString("item_id"), need.optInt(l.optString("item_id")) + l.optInt("qty", 1));
        for (String id : need.keySet()) {
            JSONObject c = items.getJSONObject(id);
            if (c.optInt("left") < need.getInt(id))
                throw LanServer.conflict("ITEM_COUNT_OUT", "Only " + c.optInt("left") + " " + c.optString("name") + " left",
                    new JSONObject().put("item", id).put("left", c.optInt("left")).put("excess", need.getInt(id) - c.optInt("left")));
        }
        for (String id : need.keySet()) {
            JSONObject c = items.getJSONObject(id);
            c.put("left", c.optInt("left") - need.getInt(id));
            if (c.optInt("left") <= c.optInt("warn", 5)) {
                JSONArray al = count().getJSONArray("alerts");
                al.put(new JSONObject().put("id", al.length() + 1).put("item", id).put("name", c.optString("name")).put("left", c.optInt("left")));
            }
            if (c.optInt("left") <= 0) {
                JSONObject so = s.obj("soldout");
                if (so.optJSONObject("items") == null) so.put("items", new JSONObject());
                so.getJSONObject("items").put(id, new JSONObject().put("at", System.currentTimeMillis() / 1000).put("by", "ITEM COUNT"));
            }
        }
    }
}
