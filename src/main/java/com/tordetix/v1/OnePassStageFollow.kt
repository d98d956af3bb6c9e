package com.tordetix.v1

import kotlinx.coroutines.delay

/** While money is due on Pay, move on from ORDER / LOYALTY / CASHREMIND after a short pause. */
internal suspend fun onePassStageFollow(dueNow: Boolean, onPay: Boolean, stage: String, setStage: (String) -> Unit, db: TordetixDb) {
    if (dueNow && onPay && stage in listOf("ORDER", "LOYALTY", "CASHREMIND")) {
      delay(2500)
      // Rechecked after the pause; if status no longer starts with DUE:, the stage stays.
      if (!OnePass.status.startsWith("DUE:")) return
      OnePass.status = ""
      // Cash-remind goes straight to the amount; otherwise tip, then pay type, when switched on.
      val next = when {
        stage == "CASHREMIND" -> "AMOUNT"
        // When unset, cd_tip counts as on and cd_pay_type as off.
        db.setting("cd_tip", "true") == "true" -> "TIP"
        db.setting("cd_pay_type", "false") == "true" -> "PAYTYPE"
        else -> "AMOUNT"
      }
      setStage(next)
    }
}
