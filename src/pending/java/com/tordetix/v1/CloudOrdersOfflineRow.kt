package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/**
 * A classId of 0 draws the order summary line. Every other value draws the deposit line.
 */
class CloudOrdersOfflineRow(
    private val order: JSONObject,
    private val info: JSONObject?,
    private val classId: Int,
) : (RowScope, ComposerImpl, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: ComposerImpl, flags: Int) {
        when (classId) {
            0 -> {
                // The body is skipped only when bit 4 is set, bit 0 is clear and the composer is
                // skipping. Otherwise it redraws.
                val changed = flags and 0b10001 != 0b10000
                if (changed || !composer.skipping) {
                    val orderno = "#${order.optString("order_no")}"
                    // A blank or missing type or name becomes null and is left out of the joined
                    // line. With info null, only the number and amount due remain.
                    val ordtype = info?.optString("type")?.takeIf { it.isNotBlank() }
                    val ordname = info?.optString("name")?.takeIf { it.isNotBlank() }
                    val paysLabel = "due ${LiveV2Codec.money(order.optInt("balance_cents"))}"
                    val text = listOf(orderno, ordtype, ordname, paysLabel)
                        .filterNotNull().joinToString("  •  ")
                    TextKt.Text__4IGK_g(
                        text, Modifier.fillMaxWidth(), 0L, 18.sp, FontWeight.Bold, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 199728, 0, 131028,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val changed = flags and 0b10001 != 0b10000
                if (changed || !composer.skipping) {
                    // info must be non-null here. Missing keys read as 0. For example, deposit
                    // 5000 minus paid 2000 gives 3000 cents.
                    val balance = order.optLong("deposit_cents") - info!!.optLong("paid_cents")
                    val txt = "TAKE DEPOSIT " + fMoney(balance)
                    TextKt.Text__4IGK_g(
                        txt, null, 0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 196608, 0, 131038,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
