/*
 * Closes the current Z day through ZDay.close and maps the result onto the UI's page state: DONE,
 * ALREADY or FINALIZE. After a successful close, it publishes the saved menu taxonomy when it
 * differs from the published tables and cancels the scheduled publish alarm.
 */
package com.tordetix.v1

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal suspend fun finalizeZDay(
    db: TordetixDb,
    zStatus: MutableState<JSONObject?>,
    doneZ: MutableState<JSONObject?>,
    zBackup: MutableState<String>,
    context: Context,
    error: MutableState<String>,
    page: MutableState<String>,
    already: MutableState<JSONObject?>,
) {
    // This is null when no status is loaded or the status has no day, and ZDay.close then receives
    // null.
    val day = zStatus.value?.optJSONObject("day")?.optLong("id")
    val approver = Employees.lastApprover.ifBlank { "Manager" }
    when (val r = ZDay.close(db, day, approver)) {
        is ZDay.CloseResult.Done -> {
            val z = r.z
            // Card data, when present, is attached to the Z object under "_cards" before it is
            // shown.
            r.cards?.let { z.put("_cards", it) }
            doneZ.value = z
            // A backup carrying an error key yields a warning, and a missing backup leaves an
            // empty string.
            zBackup.value = r.backup?.let { bp ->
                if (bp.has("error")) {
                    "Server backup after Z FAILED: ${bp.optString("error")}. " +
                            "Use MANAGER → BACKUP SERVER NOW."
                } else backupSummary(bp)
            }.orEmpty()
            // A failure here only sets error, and the page still moves to DONE because the Z is
            // already closed.
            runCatching {
                // Counts rows that differ between the saved and the published menu tables.
                val changed = db.readableDatabase.rawQuery(
                    "SELECT (SELECT COUNT(*) FROM (SELECT * FROM menu_reporting_category_saved EXCEPT SELECT * FROM menu_reporting_category)) +\n" +
                            "       (SELECT COUNT(*) FROM (SELECT * FROM menu_reporting_category EXCEPT SELECT * FROM menu_reporting_category_saved)) +\n" +
                            "       (SELECT COUNT(*) FROM (SELECT * FROM menu_group_saved EXCEPT SELECT * FROM menu_group_published)) +\n" +
                            "       (SELECT COUNT(*) FROM (SELECT * FROM menu_group_published EXCEPT SELECT * FROM menu_group_saved))",
                    null,
                ).use { cursor ->
                    cursor.moveToFirst()
                    // The result is true when any count is non-zero; for example, one edited group
                    // row counts twice, once in each EXCEPT direction.
                    cursor.getInt(0) > 0
                }
                if (changed) {
                    db.publishSavedMenuTaxonomy()
                    val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // Cancels the pending publish broadcast, matched by request code 25912 and the
                    // MenuPublishReceiver intent, because the menu was just published.
                    alarm.cancel(
                        PendingIntent.getBroadcast(
                            context,
                            25912,
                            Intent(context, MenuPublishReceiver::class.java),
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                        ),
                    )
                    // Cleared through a separate handle opened on "tordetix_v1.db".
                    TordetixDb("tordetix_v1.db", context).setSetting("menu_publish_at", "")
                }
            }.onFailure { error.value = "Z was finalized, but menu publication failed: ${it.message}" }
            page.value = "DONE"
        }
        is ZDay.CloseResult.AlreadyClosed -> { already.value = r.z; page.value = "ALREADY" }
        is ZDay.CloseResult.Failed -> {
            error.value = "Z not done: ${r.message}"
            // The user returns to FINALIZE with the failure message set.
            page.value = "FINALIZE"
        }
    }
}
