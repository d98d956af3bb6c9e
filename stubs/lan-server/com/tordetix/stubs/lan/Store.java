/*
 * Stand-in for the store server's data (part of the LAN server stand-in): one JSON document kept
 * in memory, filled from the seed file (stubs/lan-server/seed.json) and, when a data file is
 * given, written back to it after every change and read from it on the next start.
 */
package com.tordetix.stubs.lan;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Store {

    final JSONObject data;
    private final File file;

    private Store(JSONObject data, File file) throws Exception {
        this.data = data;
        this.file = file;
    }

    /**
     * Data from dataFile when it exists, else from the seed (seedFile, else the system property
     * lan.seed, else stubs/lan-server/seed.json under the working directory).
     */
    public static Store load(File seedFile, File dataFile) throws Exception {
        JSONObject d;
        if (dataFile != null && dataFile.exists()) {
            d = new JSONObject(LanServer.readFile(dataFile));
        } else {
            File seed = seedFile != null ? seedFile : new File(System.getProperty("lan.seed", "stubs/lan-server/seed.json"));
            d = new JSONObject(LanServer.readFile(seed));
        }
        Store s = new Store(d, dataFile);
        if (d.optString("store_key").isEmpty()) d.put("store_key", s.newKey());
        if (!d.has("menu_revision")) d.put("menu_revision", 1);
        if (!d.has("day")) d.put("day", new JSONObject().put("opened_at", System.currentTimeMillis()));
        s.save();
        return s;
    }

    /** The key the back office itself holds; a register may use it as its lan_key. */
    public String storeKey() { return data.optString("store_key"); }

    /** A one-use device pairing code for POST /api/devices/pair. */
    public synchronized String pairCode() throws Exception { return issueCode("pair_codes", new JSONObject()); }

    /** A one-use setup code that claims the named station (screen: register, handheld, host, ...),
     *  with the card device the store set for that station. */
    public synchronized String setupCode(String station, String screen) throws Exception {
        JSONObject st = find("stations", "name", station);
        return issueCode("setup_codes", new JSONObject().put("station", station).put("screen", screen).put("card", st == null ? "" : st.optString("card")));
    }

    /** A one-use code a driver's phone pairs with (POST /api/driver/pair). */
    public synchronized String driverCode() throws Exception { return issueCode("driver_codes", new JSONObject()); }

    String issueCode(String kind, JSONObject what) throws Exception {
        JSONObject codes = obj(kind);
        String code;
        do { code = LanServer.digits(6); } while (codes.has(code));
        codes.put(code, what.put("issued_at", System.currentTimeMillis()));
        save();
        return code;
    }

    JSONObject takeCode(String kind, String code) throws Exception {
        JSONObject codes = obj(kind);
        if (code.isEmpty() || !codes.has(code)) return null;
        return (JSONObject) codes.remove(code);
    }

    String newKey() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Character.forDigit(LanServer.RANDOM.nextInt(16), 16));
        return sb.toString();
    }

    /** Who holds this key: the back office or a paired device; null for an unknown key. */
    JSONObject keyHolder(String key) throws Exception {
        if (key == null || key.isEmpty()) return null;
        if (key.equals(storeKey())) return new JSONObject().put("name", "").put("kind", "OFFICE");
        JSONArray devs = arr("devices");
        for (int i = 0; i < devs.length(); i++) {
            JSONObject d = devs.getJSONObject(i);
            if (key.equals(d.optString("key")) && !d.optBoolean("revoked")) return d;
        }
        return null;
    }

    JSONObject deviceNamed(String name) throws Exception {
        JSONArray devs = arr("devices");
        for (int i = 0; i < devs.length(); i++) {
            JSONObject d = devs.getJSONObject(i);
            if (name.equalsIgnoreCase(d.optString("name")) && !d.optBoolean("revoked")) return d;
        }
        return null;
    }

    /** The store's settings (store_name, store_tax_rate, ...). */
    JSONObject info() throws Exception { return obj("store"); }

    JSONArray arr(String name) throws Exception {
        JSONArray a = data.optJSONArray(name);
        if (a == null) { a = new JSONArray(); data.put(name, a); }
        return a;
    }

    JSONObject obj(String name) throws Exception {
        JSONObject o = data.optJSONObject(name);
        if (o == null) { o = new JSONObject(); data.put(name, o); }
        return o;
    }

    long next(String counter) throws Exception {
        JSONObject seq = obj("seq");
        long n = seq.optLong(counter, 0) + 1;
        seq.put(counter, n);
        return n;
    }

    /** The first element of array name whose field equals value, or null. */
    JSONObject find(String name, String field, Object value) throws Exception {
        JSONArray a = arr(name);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (String.valueOf(value).equals(String.valueOf(o.opt(field)))) return o;
        }
        return null;
    }

    static Iterable<JSONObject> each(JSONArray a) throws Exception {
        return () -> new Iterator<JSONObject>() {
            int i = 0;
            public boolean hasNext() { return a != null && i < a.length(); }
            public JSONObject next() { return a.optJSONObject(i++); }
        };
    }

    synchronized void save() throws Exception {
        if (file == null) return;
        try {
            Files.write(file.toPath(), data.toString(1).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + file + ": " + e);
        }
    }
}
