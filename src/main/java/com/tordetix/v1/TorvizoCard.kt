package com.tordetix.v1

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.torvizo.android.dsiEMVAndroid
import org.json.JSONArray
import org.json.JSONObject

// Runs card sales through the Torvizo dsiEMVAndroid library: the server
// supplies the XML commands, the library answers them, and the answers go
// back to the server.
object TorvizoCard {
    /** The register screen, or null when it isn't open. */
    @Volatile var activity: MainActivity? = null

    /** Until when the card library counts as busy. */
    @Volatile var busyUntil: Long = 0L

    /** The Torvizo library instance; null until it has started. */
    var lib: dsiEMVAndroid? = null

    // Brings the register screen's task back to the front.
    fun backToFront() {
        // The two attempts are independent; a failure in either is swallowed.
        val act = activity ?: return
        runCatching {
            val am = act.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.moveTaskToFront(act.taskId, 0)
        }
        runCatching {
            act.startActivity(
                Intent(act, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        }
    }

    /** Runs each server-fed XML command in [after] through the card library
     * and posts every answer back to the server; a failing command is
     * skipped. */
    private fun saleRunAfter(
        conn: LocalServerApi.Connection,
        ref: String,
        after: JSONArray?,
    ) {
        after ?: return
        for (i in 0 until after.length()) {
            runCatching {
                val ans = run(after.getString(i))
                Loyalty.dsiAnswer(conn, ref, ans)
            }
        }
    }

    /**
     * Synchronized so only one transaction reaches the card library at a time.
     */
    @Synchronized fun run(xml: String): String {
        activity
            ?: throw IllegalStateException("The register screen is not open")
        val dsi = lib
            ?: throw IllegalStateException("The Torvizo card library did not start - close and open the app")
        // Busy until 15 seconds after the call returns.
        busyUntil = Long.MAX_VALUE
        val ans = try {
            try {
                dsi.ProcessTransaction(xml) ?: ""
            } catch (t: Throwable) {
                // A throwing library call reads as a blank answer.
                ""
            }
        } finally {
            // The inner catch swallows everything, so this always runs and the 15-second window
            // always starts from the return.
            busyUntil = System.currentTimeMillis() + 15_000
        }
        backToFront()
        return ans
    }

    // One card sale: an answer already recorded for the order is delivered
    // again; otherwise the sale is started on the server, its XML run on the
    // card library and the answer recorded before it is delivered.
    fun sale(
        db: TordetixDb,
        conn: LocalServerApi.Connection,
        orderId: String,
        station: String,
    ): JSONObject {
        // An answer already stored for this order is delivered again without running the card a
        // second time.
        val pending = CardAnswers.all(db).optJSONObject(orderId)
        val device: String
        val deliverXml: String
        if (pending != null) {
            device = pending.optString("device")
            deliverXml = pending.optString("xml")
        } else {
            val startPath = "/api/v2/payments/${Loyalty.enc(orderId)}/dsi-start"
            val body = JSONObject().put("station_id", station)
            // Both one-shot flags are cleared before the server call, so they apply to this sale
            // only, even if the call throws.
            val keyed = KeyCard.on
            KeyCard.on = false
            if (keyed) body.put("keyed", true)
            val override = CardFlagAlert.override
            CardFlagAlert.override = ""
            if (override.isNotBlank()) body.put("flag_override_by", override)
            val start = Loyalty.call(conn, startPath, body)
            device = start.optString("device")
            // getString throws when xml is missing, before the card library is touched.
            val command = start.getString("xml")
            val ans = run(command)
            // A blank answer is not stored, so a retry starts a fresh sale instead of replaying
            // nothing.
            if (ans.isNotBlank()) {
                // Serializes this read-modify-write of dsi_answers_pending against other code
                // locking CardAnswers, so concurrent entries aren't lost.
                synchronized(CardAnswers) {
                    val all = CardAnswers.all(db).put(
                        orderId,
                        JSONObject().put("station", station).put("device", device).put("xml", ans)
                            .put("at", System.currentTimeMillis()),
                    )
                    db.setSetting("dsi_answers_pending", all.toString())
                }
            }
            deliverXml = ans
        }
        val result = try {
            CardAnswers.deliver(db, conn, orderId, station, deliverXml)
        } catch (conflict: LiveV2Api.Conflict) {
            // Run the follow-up commands the conflict carries, then rethrow.
            saleRunAfter(conn, device, conflict.after)
            throw conflict
        }
        // Follow-up commands the server sent with the result.
        saleRunAfter(conn, device, result.optJSONArray("after"))
        CardFlagAlert.show(result)
        // A loyalty card issued with this sale.
        result.optJSONObject("loyalty_card")?.let {
            // Copied through its string form so the alert holds its own object, separate from
            // result.
            LoyaltyCardAlert.data = JSONObject(it.toString())
        }
        return result
    }
}
