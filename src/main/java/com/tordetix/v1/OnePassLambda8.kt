/*
 * Holds every argument of Offers.OnePassPayHost and passes them on unchanged when invoked, so the
 * pay host can be handed around as a composable callable.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

class OnePassLambda8(val db: TordetixDb, val flag: Boolean, val cents: Long, val secondFlag: Boolean, val secondCents: Long, val text: String, val items: List<Line>, val onPay: (String, String, Double) -> Unit, val card: ((JSONObject, Line, Int) -> Unit)?, val onCard: (String) -> Unit, val classId: Int) {
    @Composable
    operator fun invoke() {
        // classId goes unused.
        Offers.OnePassPayHost(db, flag, cents, secondFlag, secondCents, text, items, onPay, card, onCard)
    }
}
