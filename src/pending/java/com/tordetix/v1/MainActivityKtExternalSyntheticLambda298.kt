package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList
import org.json.JSONObject

// Restart callback that recomposes PayPanel with the captured arguments.
class MainActivityKtExternalSyntheticLambda298(
    val db: TordetixDb,
    val total: Double,
    val items: AbstractPersistentList<String>,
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
    val onPay: MainActivityKtPosScreenLambda9,
    changed: Int,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // This redraws PayPanel. Arguments must follow PayPanel's parameter order exactly, with
        // the composer and a changed mask after onPay. The second invoke argument is ignored.
        PayPanel(db, total, items, onClose, canVoid, onVoid, canDiscount, onDiscount, customerName, customerPhone, orderType, balance, guestCount, onMethodSelected, customer, onPrint, onEmail, onPay, p1, AnchoredGroupPath.updateChangedFlags(12782601))
    }
}
