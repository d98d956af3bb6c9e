package com.tordetix.v1

import android.content.Context
import android.util.Base64
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import java.io.File
import java.util.regex.Pattern
import org.json.JSONObject

/** Pictures for the customer display, kept as local files fetched from the
 * server. [version] goes up after each sync so composables that read it
 * recompose and re-read the files. */
object CustomerPictures {
    /**
     * Snapshot state, so any composable that reads version recomposes when a sync finishes.
     */
    var version by mutableIntStateOf(0)

    /** Where one picture's file lives, under cd_pics in the app's files dir. */
    fun file(id: String, context: Context): File {
        val dir = File(context.filesDir, "cd_pics")
        // Created on every call, so callers can write to the returned file without checking the
        // folder.
        dir.mkdirs()
        return File(dir, "$id.img")
    }

    /** The last synced customer-display JSON. Missing/corrupt → empty. */
    fun settings(db: TordetixDb): JSONObject =
        runCatching { JSONObject(db.setting("cd_pics_json", "{}")) }
            .getOrDefault(JSONObject())

    /** Reconcile this box's picture files with the server's rev: fetch the
     * list, pull the bytes of any id not already on disk, drop files for ids
     * the server no longer lists, record rev. */
    fun sync(
        context: Context,
        db: TordetixDb,
        conn: LocalServerApi.Connection,
        rev: Int,
    ) {
        // Nothing to do when the stored rev already matches.
        if (rev.toString() == db.setting("cd_pics_rev", "0")) return
        val resp = Loyalty.call(conn, "/api/v2/customer-display")
        val pics = resp.optJSONArray("pictures")
        // The !! can't fire: when pictures is absent the range is empty and the lambda never runs.
        val ids = (0 until (pics?.length() ?: 0)).map { pics!!.getJSONObject(it).optString("id") }
        // Every id becomes a file name under our own data dir — reject
        // anything outside the allowed id pattern before it touches the
        // filesystem.
        val safe = Pattern.compile("[a-z2-7]{1,16}")
        val safeIds = ids.filter { safe.matcher(it).matches() }
        // Fetch first, delete last: a fetch that throws leaves the old files
        // (and the old rev) in place, so the next sync retries instead of the
        // box losing pictures for good.
        for (id in safeIds) {
            val target = file(id, context)
            if (!target.exists()) {
                val b64 = Loyalty.call(
                    conn, "/api/v2/customer-display/picture?id=$id", timeoutMs = 30000,
                ).optString("b64")
                if (b64.isBlank()) continue
                // Write beside the target and rename, so a partial write
                // can't later read as a complete file.
                val tmp = File(target.path + ".tmp")
                // Base64.decode throws on malformed input, which aborts the sync before anything
                // is deleted or rev is stored.
                tmp.writeBytes(Base64.decode(b64, Base64.DEFAULT))
                tmp.renameTo(target)
            }
        }
        val dir = File(context.filesDir, "cd_pics")
        dir.mkdirs()
        for (f in dir.listFiles() ?: emptyArray()) {
            // Leftover ".tmp" files go too: "abc.img.tmp" has nameWithoutExtension "abc.img",
            // never a listed id. An empty list removes every file.
            if (f.nameWithoutExtension !in safeIds) f.delete()
        }
        db.setSetting("cd_pics_json", resp.toString())
        // The server's rev wins; the requested rev is used only when the response omits it.
        db.setSetting("cd_pics_rev", resp.optInt("rev", rev).toString())
        version++
    }
}
