/*
 * Builds a plain-text tips receipt for today and stores it in text. The request runs on the IO
 * dispatcher, and any exception replaces the receipt with a "Could not load" line, so text always
 * ends up set.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// "My tips" closeout: the signed-in server's tips since midnight, or why they could not load
internal suspend fun loadMyTips(db: TordetixDb, text: MutableState<String>) {
  text.value = try {
    // since is local midnight in epoch seconds; milliseconds are not zeroed, but integer division
    // drops them, e.g. 00:00:00.731 becomes the whole second.
    val since = Calendar.getInstance().apply {
      set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
    }.timeInMillis / 1000
    // getJSONObject throws if "tips" is absent, which the catch below turns into the error text.
    val j = withContext(Dispatchers.IO) { requestMyTips(since, db) }.getJSONObject("tips")
    buildString {
      append("MY TIPS\n")
      append("${FullService.who().first}\n")
      append(SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US).format(Date()))
      append("\n--------------------------------\n")
      // optInt gives 0 for a missing key, so absent fields print as zero.
      append("My checks paid       ${j.optInt("checks")}\n")
      append("Sales                ${money(j.optInt("sales_cents"))}\n")
      append("Card tips            ${money(j.optInt("card_tips_cents"))}\n")
      append("Cash tips            ${money(j.optInt("cash_tips_cents"))}\n")
      // The other-tips line appears only when its amount is nonzero.
      if (j.optInt("other_tips_cents") != 0)
        append("Other tips           ${money(j.optInt("other_tips_cents"))}\n")
      append("--------------------------------\n")
      append("TIPS TODAY           ${money(j.optInt("tips_cents"))}\n")
    }
  } catch (e: Exception) {
    "Could not load: ${FullService.error(e)}"
  }
}
