/*
 * Beeps and vibrates every three seconds until the coroutine is cancelled, and returns at once
 * unless mineOpen is true and Handheld.on is set.
 */
package com.tordetix.v1

import android.content.Context
import android.media.ToneGenerator
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import kotlinx.coroutines.delay

@Suppress("DEPRECATION")
suspend fun `fsAlertsVibrate`(
  mineOpen: Boolean,
  tone: ToneGenerator?,
  ctx: Context,
): Unit {
  // Only checked once; after that the alert repeats until the coroutine is cancelled.
  if (!mineOpen || !Handheld.on) return
  while (true) {
    tone?.startTone(ToneGenerator.TONE_PROP_BEEP2, 300)
    try {
      // API 31 and later get the vibrator from VibratorManager, while older versions use
      // VIBRATOR_SERVICE. A failure is swallowed so the beeps go on, and a repeat index of -1
      // plays the waveform once per round.
      val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= 31) {
        val vm: VibratorManager? = ctx.getSystemService(VibratorManager::class.java)
        vm!!.defaultVibrator
      } else {
        ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
      }
      if (vibrator.hasVibrator()) vibrator.vibrate(VibrationEffect.createWaveform(AppInfo.PATTERN,
          -1))
    } catch (_: Throwable) {
    }
    delay(3_000L)
  }
}
