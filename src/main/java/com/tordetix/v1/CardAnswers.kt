/*
 * Card answers wait in one setting as a JSON object keyed by answer id, and are pushed from there
 * to the local server. deliver sends one answer right away, retrying network errors and HTTP 5xx
 * replies, and holds its id in a shared set so flush skips that answer meanwhile. flush goes
 * through the stored answers, sends each one and passes any follow-up answers on to the device. A
 * successful send or a conflict removes the entry through forget.
 */
package com.tordetix.v1

import android.util.Log
import org.json.JSONObject
import java.io.IOException
import java.util.Collections

/**
 * Card answers that have not reached the local server yet. They are kept in settings and sent
 * again until the server takes them or they are a week old.
 */
object CardAnswers {

    private const val KEY = "dsi_answers_pending"
    /**
     * Waits in milliseconds between tries: after all six waits, the next retryable failure is
     * thrown, so deliver makes at most seven tries.
     */
    private val WAITS = longArrayOf(3_000, 5_000, 10_000, 15_000, 20_000, 30_000)
    private val sending: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    /**
     * If the setting cannot be parsed, this gives an empty object, so flush does nothing.
     */
    fun all(db: TordetixDb): JSONObject =
        runCatching { JSONObject(db.setting(KEY, "{}")) }.getOrDefault(JSONObject())

    /** Sends one answer, waiting longer between tries while the network or server fails. */
    fun deliver(
        db: TordetixDb,
        connection: LocalServerApi.Connection,
        id: String,
        device: String,
        xml: String,
    ): JSONObject {
        sending += id
        try {
            var retry = 0
            while (true) {
                try {
                    val answer = Loyalty.dsiResult(connection, id, device, xml)
                    forget(db, id)
                    return answer
                } catch (conflict: LiveV2Api.Conflict) {
                    // A conflict also removes the stored answer, so flush will not send it again;
                    // the conflict still reaches the caller.
                    forget(db, id)
                    throw conflict
                } catch (e: Exception) {
                    if (!tryAgain(e) || retry >= WAITS.size) throw e
                    Thread.sleep(WAITS[retry++])
                }
            }
        } finally {
            // Done in finally, so a failed deliver still lets flush pick up the id later.
            sending -= id
        }
    }

    fun flush(db: TordetixDb, decrypt: (String) -> String) {
        val answers = all(db)
        if (answers.length() == 0) return
        val host = key(db, "lan_host", "")
        val keyValue = key(db, "lan_key", "")
        if (host.isBlank() || keyValue.isBlank()) {
            throw IllegalStateException("Set the server IP and key under LAN / KDS")
        }
        val connection = LocalServerApi.Connection(host, keyValue)
        answers.keys().asSequence().toList().forEach { id ->
            if (id in sending) return@forEach
            val payload = answers.optJSONObject(id) ?: return@forEach
            // Answers older than a week are dropped.
            if (System.currentTimeMillis() - payload.optLong("at") > 7 * 24 * 60 * 60 * 1000L) {
                forget(db, id)
                return@forEach
            }
            try {
                val answer = Loyalty.dsiResult(
                    connection,
                    id,
                    payload.optString("station"),
                    payload.optString("xml"),
                )
                forget(db, id)
                val after = answer.optJSONArray("after")
                // Follow-up answers go on to the device; a failed one does not stop the rest.
                if (after != null && after.length() > 0) {
                    for (i in 0 until after.length()) runCatching {
                        Loyalty.dsiAnswer(
                            connection,
                            payload.optString("device"),
                            decrypt(after.getString(i)),
                        )
                    }
                }
            } catch (e: LiveV2Api.Conflict) {
                forget(db, id)
            } catch (e: Exception) {
                if (!tryAgain(e)) Log.e("CardAnswers", "Card answer for $id not sent", e)
                // The first failure other than a conflict ends the whole flush, and the answers
                // not yet tried wait for the next call; only failures that are not retried get
                // logged.
                return
            }
        }
    }

    /**
     * Synchronized so two removals cannot both read the old setting and write back an id the other
     * one removed.
     */
    @Synchronized
    private fun forget(db: TordetixDb, id: String) {
        val answers = all(db)
        answers.remove(id)
        db.setSetting(KEY, answers.toString())
    }

    /**
     * Because && binds tighter than ||, "Server HTTP 503" is retried but "Server HTTP 404" is not.
     */
    private fun tryAgain(e: Exception): Boolean =
        e is IOException || e is IllegalStateException && e.message.orEmpty().startsWith("Server HTTP 5")

    private fun key(db: TordetixDb, name: String, fallback: String) = db.setting(name, fallback).trim()
}
