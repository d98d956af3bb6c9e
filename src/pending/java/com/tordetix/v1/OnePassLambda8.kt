package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.json.JSONObject

class OnePassLambda8(val db: TordetixDb, val flag: Boolean, val cents: Long, val secondFlag: Boolean, val secondCents: Long, val text: String, val items: List<Any?>, val onPay: (String, String, Double) -> Unit, val card: JSONObject, val onCard: (String, String, Double) -> Unit, val changed: Int, val defaults: Int, val classId: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored changed flags are passed on with bit 0 set; the changed argument and classId
        // go unused.
        Offers.OnePassPayHost(db, flag, cents, secondFlag, secondCents, text, items, onPay, card, onCard,
            composer, updateChangedFlags(this.changed or 1), defaults)
    }
}
