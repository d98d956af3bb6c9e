/*
 * Publishes the saved menu taxonomy once the time stored in menu_publish_at has passed; until then
 * it re-arms a wake-up alarm aimed back at this receiver for that time.
 */
package com.tordetix.v1

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MenuPublishReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    val db = TordetixDb("tordetix_v1.db", context)
    // A missing or non-numeric time means nothing is scheduled, so the receiver stops.
    val at = db.setting("menu_publish_at", "").toLongOrNull() ?: return
    if (at <= System.currentTimeMillis()) { db.publishSavedMenuTaxonomy(); return }
    TordetixDb("tordetix_v1.db", context).setSetting("menu_publish_at", at.toString())
    val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val pi = PendingIntent.getBroadcast(context, 0x6538,
      Intent(context, MenuPublishReceiver::class.java),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi)
  }
}
