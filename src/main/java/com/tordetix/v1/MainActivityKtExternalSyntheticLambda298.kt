/*
 * Recomposes PayPanel from eighteen captured values, each passed in the position where it was
 * captured. The object keeps no other state, so a redraw shows whatever these values held when it
 * was built. Callbacks such as onPay, onClose and onVoid are forwarded unchanged.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

// Restart callback that recomposes PayPanel with the captured arguments.
class MainActivityKtExternalSyntheticLambda298(
    val db: TordetixDb,
    val total: Double,
    val items: List<String>,
    val onClose: kotlin.jvm.functions.Function0<Unit>,
    val canVoid: Boolean,
    val onVoid: kotlin.jvm.functions.Function0<Unit>,
    val canDiscount: Boolean,
    val onDiscount: kotlin.jvm.functions.Function0<Unit>,
    val customerName: String?,
    val customerPhone: String?,
    val orderType: String,
    val balance: Double,
    val guestCount: Int,
    val onMethodSelected: (String) -> Unit,
    val customer: JSONObject,
    val onPrint: kotlin.jvm.functions.Function0<Unit>,
    val onEmail: kotlin.jvm.functions.Function0<Unit>,
    val onPay: (String, Double, Double) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // This redraws PayPanel. Arguments must follow PayPanel's parameter order exactly.
        PayPanel(db, total, items, onClose, canVoid, onVoid, canDiscount, onDiscount, customerName, customerPhone, orderType, balance, guestCount, onMethodSelected, customer, onPrint, onEmail, onPay)
    }
}
