/*
 * Shows a manager-only dialog for settling a card payment whose result is unknown. CheckCardPanel
 * first asks for a manager PIN unless the user already is a manager, then loads the check from the
 * store server by intent id. Each of its two buttons runs a CheckCardLaunchAction that saves PAID
 * or NOT PAID. The panel and its actions share three states: the loaded check, a busy flag that
 * disables both buttons while a save runs, and the saved result.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A no-arg callback for one button; paid fixes which result the save sends.
 */
private class CheckCardLaunchAction(
    private val scope: CoroutineScope,
    private val result: MutableState<JSONObject?>,
    private val busy: MutableState<Boolean>,
    private val paid: Boolean,
    private val onNotice: (String) -> Unit,
    private val onDone: (Boolean) -> Unit,
    private val db: TordetixDb,
    private val iid: String?,
    private val amount: Long?,
    private val saved: MutableState<String?>,
) : () -> Unit {
    /**
     * The whole save runs in the coroutine, so busy stays true until saveCardPayment clears it in
     * its finally block, whether the save works or fails.
     */
    override fun invoke() {
        // result is the panel's loaded check, so this blanks the order number in the title.
        result.value = null
        busy.value = true

        val lastApprover = Employees.lastApprover

        // The last approver wins; if blank, the current employee's short name is used, and with no
        // current employee the approver becomes an empty string.
        val it =
            if (lastApprover.isBlank()) {
                Employees.current?.let { Employees.shortName(it) }.orEmpty()
            } else {
                lastApprover
            }

        val authorizedBy = it
        // amount is null from both buttons, so the request carries no charged_cents.
        scope.launch {
            saveCardPayment(paid, authorizedBy, onNotice, onDone, db, iid, amount, saved, busy)
        }
    }
}

/**
 * CHECK CARD on a check whose card sale has no known result ([payload], the check's check_card:
 * intent_id, amount_cents): after a manager's PIN, the payment as the store server has it
 * ([loadCardPayment]), marked PAID or NOT PAID with the manager as approver ([CheckCardLaunchAction],
 * [saveCardPayment]); [onDone] gets which. What happened goes to [onNotice], and CLOSE sends a
 * blank one.
 */
@Composable
fun AppInfo.CheckCardPanel(db: TordetixDb, payload: JSONObject, onDone: (Boolean) -> Unit, onNotice: (String) -> Unit) {
    // Computed once; after a PIN is accepted it stays true for as long as the panel remains
    // composed.
    val allowed = remember { mutableStateOf(Staff.isManagerNow()) }
    if (!allowed.value) {
        // Dismissing the PIN dialog sends a blank notice; a good PIN sets allowed and recomposes
        // into the dialog below.
        ManagerPinOnlyDialog("CHECK CARD • MANAGER PIN", { onNotice("") }, managerOnly = true) { allowed.value = true }
        // Nothing below is composed, and nothing is loaded, until allowed is true.
        return
    }
    val scope = rememberCoroutineScope()
    val iid = payload.optString("intent_id")
    val info = remember { mutableStateOf<JSONObject?>(null) }
    val busy = remember { mutableStateOf(false) }
    val saved = remember { mutableStateOf<String?>(null) }
    // Keyed on iid, so the load runs again only if the intent id changes; a failed load leaves
    // info null.
    LaunchedEffect(iid) { loadCardPayment(info, db, iid) }
    Dialog({ onNotice("") }) {
        Surface(shape = RoundedCornerShape(12.dp), color = Color.White) {
            Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Until the load finishes, or if it failed, check is null and the title ends with
                // an empty order number.
                val check = info.value?.optJSONObject("check")
                Text("CHECK CARD • ORDER #" + check?.optString("order_no").orEmpty(), color = Look.red, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
                // The amount comes from the payload, so it shows even when the load failed.
                Text("The result of this card payment of " + Loyalty.money(payload.optLong("amount_cents")) + " is not known. Look it up on the card reader " +
                    "or with the processor, then mark it.", color = Color.Black, fontSize = 18.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Both buttons read the same busy flag, so a second tap on either is blocked
                    // while a save is running.
                    Button(CheckCardLaunchAction(scope, info, busy, true, onNotice, onDone, db, iid, null, saved), Modifier.weight(1f).height(64.dp),
                        enabled = !busy.value, colors = ButtonDefaults.buttonColors(containerColor = Look.green),
                        content = `ComposableSingletons$CheckCardKt`.lambda_2)
                    Button(CheckCardLaunchAction(scope, info, busy, false, onNotice, onDone, db, iid, null, saved), Modifier.weight(1f).height(64.dp),
                        enabled = !busy.value, colors = ButtonDefaults.buttonColors(containerColor = Look.red),
                        content = `ComposableSingletons$CheckCardKt`.lambda_3)
                }
                OutlinedButton({ onNotice("") }, Modifier.fillMaxWidth()) { Text("CLOSE") }
            }
        }
    }
}
