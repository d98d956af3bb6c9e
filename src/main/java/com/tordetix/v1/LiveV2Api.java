package com.tordetix.v1;

import org.json.JSONArray;
import org.json.JSONObject;

/** The live-check API of the store server; its calls go through {@link Loyalty#call}. */
public final class LiveV2Api {

/** Conflict error carrying its code, the current object and the entries after it. */
public static final class Conflict extends Exception {

    public final JSONArray after;

    public final JSONObject current;

    public final String code;

    /**
     * Checked exception; message goes to getMessage, while code, current and after stay as given.
     */
    public Conflict(String code, String message, JSONObject current, JSONArray after) {
        super(message);
        this.code = code;
        this.current = current;
        this.after = after;
    }
}

/** Reopens a table's check closed today, [reason] given, at the table [table] (its own, or a free
 *  one picked after TABLE_BUSY). */
public static JSONObject reopenTable(TordetixDb db, JSONObject check, String reason, String table) throws Exception {
    return Loyalty.INSTANCE.call(Loyalty.INSTANCE.connection(db), "/api/v2/checks/" + check.optString("id") + "/reopen",
        new JSONObject().put("reason", reason.trim()).put("station_id", Loyalty.INSTANCE.station(db)).put("table", table), 15000);
}
}
