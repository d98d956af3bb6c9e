package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

/**
 * Which job a clock-in is for, when the person has more than one. [asking] holds the
 * open question; null when none is pending.
 */
object JobPick {
  /** [name] is the person clocking in; [answer] completes with the choice. */
  class Ask(val name: String, val jobs: List<Job>, val answer: kotlinx.coroutines.CompletableDeferred<String?>)
  var asking by mutableStateOf<Ask?>(null)

  /** Publishes an [Ask] and suspends until it is answered; clears [asking] afterwards if it is still this one. */
  suspend fun choose(name: String, jobs: List<Job>): String? {
    val a = kotlinx.coroutines.CompletableDeferred<String?>()
    asking = Ask(name, jobs, a)
    /**
     * The finally also runs on cancellation. It clears asking only while it still holds this Ask,
     * so a newer question is not wiped.
     */
    return try { a.await() } finally { if (asking?.answer === a) asking = null }
  }

  data class Job(val role: String, val name: String, val note: String, val rateCents: Long?, val tips: Boolean, val main: Boolean)

  fun parse(o: JSONObject): List<Job> {
    val arr = o.optJSONArray("jobs") ?: return emptyList()
    return (0 until arr.length()).map { arr.getJSONObject(it) }.map {
      // A job without a name uses its role.
      Job(it.optString("role"), it.optString("name", it.optString("role")),
        it.optString("note"),
        if (it.isNull("hourly_rate_cents") || !it.has("hourly_rate_cents")) null
        else it.optLong("hourly_rate_cents"),
        it.optBoolean("tips"), it.optBoolean("main"))
    }
  }
}
