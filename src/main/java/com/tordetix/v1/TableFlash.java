/*
 * Keeps one shared, observable list of seen table keys, each built from a table's id and seating
 * time.
 */
package com.tordetix.v1;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import org.json.JSONObject;

public abstract class TableFlash {
    /** Keys already seen, in the form "id:seated_at". */
    public static final SnapshotStateList<String> seen = new SnapshotStateList<>();

    /**
     * A missing id or seated_at still gives a key, built from the defaults of optString and
     * optLong.
     */
    public static String key(JSONObject table) {
        return table.optString("id") + ":" + table.optLong("seated_at");
    }
}
