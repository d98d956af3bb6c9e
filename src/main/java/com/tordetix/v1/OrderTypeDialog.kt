package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/** The store server's customer by [phone]: {found, name, address, orders, recent, warning}. */
fun AppInfo.lookup(db: TordetixDb, phone: String): JSONObject =
    Loyalty.call(Loyalty.connection(db), "/api/v2/customers/lookup?phone=" + Loyalty.enc(Loyalty.digits(phone)))

/** A tile of the order-type grid: PICKUP and DELIVERY ask for their customer first (their tiles
 *  say "Name + phone + time" and "Name + phone + address"), FOR HERE asks for the table where
 *  tables are on ("Eat in • table number"); any other type starts the order at once. */
internal fun orderTypeDialogPick(
    type: MutableState<String>, askTable: MutableState<Boolean>, phone: MutableState<String>, active: MutableState<String>,
    lookMsg: MutableState<String>, name: MutableState<String>, time: MutableState<String>, address: MutableState<String>,
    instructions: MutableState<String>, t: String, onStart: (String) -> Unit, tablesOn: Boolean,
) {
    type.value = t
    lookMsg.value = ""
    when {
        t == "PICKUP" || t == "DELIVERY" -> active.value = "PHONE"
        t == "FOR HERE" && tablesOn -> askTable.value = true
        else -> onStart(t)
    }
}

/**
 * The order type of a new order (or of the one on screen, [edit]): the first commit's grid
 * ([OrderTypeDialog3]), then, for a type that needs them, the customer's phone (LOOK UP finds a
 * returning customer: the first commit's [orderTypeLookUp]), name, pickup time or delivery address
 * and instructions, or the table number; START hands on the order's info.
 */
@Composable
fun OrderTypeDialog(db: TordetixDb, edit: Boolean, info: OrderInfo, onStart: (OrderInfo) -> Unit, onRecall: () -> Unit,
    onRepeat: (OrderInfo, JSONObject) -> Unit = { i, _ -> onStart(i) }, onCancel: () -> Unit) {
    val type = remember { mutableStateOf(info.type) }
    val phone = remember { mutableStateOf(info.phone) }
    val name = remember { mutableStateOf(info.name) }
    val time = remember { mutableStateOf(info.time) }
    val address = remember { mutableStateOf(info.address) }
    val instructions = remember { mutableStateOf(info.instructions) }
    val table = remember { mutableStateOf(info.table) }
    val askTable = remember { mutableStateOf(false) }
    val active = remember { mutableStateOf("") }
    val lookMsg = remember { mutableStateOf("") }
    val recent = remember { mutableStateOf<JSONArray?>(null) }
    val scope = rememberCoroutineScope()
    // A delivery address being typed ("ADDRESS") gets the store server's suggestions
    // ([addressHitsLookup]); a tap on one fills it in ([MainActivityActions]: [resolveAddress]).
    val addrActive = remember { mutableStateOf("") }
    val addrPicked = remember { mutableStateOf<String?>(null) }
    val addrHits = remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    val addrSession = remember { mutableStateOf(UUID.randomUUID().toString()) }
    LaunchedEffect(address.value, addrActive.value) { addressHitsLookup(addrActive, address, addrPicked, addrHits, db, addrSession) }
    val built: (String) -> OrderInfo = { t ->
        val details = t == "PICKUP" || t == "DELIVERY"
        info.copy(type = t, name = if (details) name.value.trim() else info.name, phone = if (details) Loyalty.digits(phone.value) else info.phone,
            address = if (t == "DELIVERY") address.value.trim() else "", instructions = if (t == "DELIVERY") instructions.value.trim() else "",
            time = if (t == "PICKUP") time.value.trim() else "", table = if (askTable.value) table.value.trim() else info.table)
    }
    // A pickup's or delivery's customer is saved on the store server first (the first commit's [saveAndStart]).
    val start: (String) -> Unit = { t ->
        if (t == "PICKUP" || t == "DELIVERY") scope.launch { saveAndStart(built(t), db, phone, name, type, address, onStart) } else onStart(built(t))
    }
    if (active.value.isEmpty() && !askTable.value) {
        OrderTypeDialog3(db, edit, type, FullService.on(db), phone, start, name, time, address, instructions, onRecall, onCancel, askTable, active, lookMsg)()
        return
    }
    Column(Modifier.fillMaxSize().padding(24.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(type.value + if (askTable.value) " • TABLE" else " • CUSTOMER", color = Look.ink, fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineSmall)
        if (askTable.value) {
            PosOutlinedTextField(table.value, { table.value = it }, { Text("Table number") }, Modifier.fillMaxWidth(), singleLine = true,
                keyboardType = KeyboardType.Number)
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                PosOutlinedTextField(phone.value, { phone.value = it }, { Text("Phone") }, Modifier.weight(1f), singleLine = true,
                    keyboardType = KeyboardType.Phone)
                // The look-up leaves [active] empty once nothing is left to fill in: the step stays, at START.
                Button({ scope.launch { orderTypeLookUp(db, phone, lookMsg, active, name, address, recent, type); if (active.value.isEmpty()) active.value = "START" } },
                    Modifier.height(56.dp),
                    enabled = Loyalty.digits(phone.value).length >= 7) { Text("LOOK UP") }
            }
            if (lookMsg.value.isNotBlank()) Text(lookMsg.value, color = Look.ink, fontWeight = FontWeight.Bold)
            // The customer's last orders ([RecentOrdersPanel]): one tapped is saved with the customer and rung up again ([saveAndRepeat]).
            recent.value?.let { orders ->
                Box(Modifier.fillMaxWidth().height((28 + 72 * orders.length()).dp.coerceAtMost(220.dp))) {
                    RecentOrdersPanel(orders, name.value.isNotBlank()) { o -> scope.launch { saveAndRepeat(built(type.value), o, db, phone, name, type, address, onRepeat) } }
                }
            }
            PosOutlinedTextField(name.value, { name.value = it }, { Text("Name") }, Modifier.fillMaxWidth(), singleLine = true)
            if (type.value == "PICKUP") PosOutlinedTextField(time.value, { time.value = it }, { Text("Pickup time") }, Modifier.fillMaxWidth(), singleLine = true)
            if (type.value == "DELIVERY") {
                PosOutlinedTextField(address.value, { address.value = it; addrActive.value = "ADDRESS" }, { Text("Delivery address") },
                    Modifier.fillMaxWidth(), singleLine = true)
                // The first commit's address list ([OfflineZContent] kind 2, its rows [MainActivityActions]).
                if (addrHits.value.isNotEmpty()) OfflineZContent(addrHits.cast(), scope, db, address.cast(), addrSession.cast(), addrPicked.cast(),
                    addrActive.cast(), 2)()
                PosOutlinedTextField(instructions.value, { instructions.value = it }, { Text("Instructions") }, Modifier.fillMaxWidth())
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton({ active.value = ""; askTable.value = false }, Modifier.height(56.dp)) { Text("BACK") }
            // The first required field still empty, as the look-up names it: the name, and a delivery's address.
            Button({ start(type.value) }, Modifier.height(56.dp).weight(1f), enabled = if (askTable.value) table.value.isNotBlank()
                else name.value.isNotBlank() && (type.value != "DELIVERY" || address.value.isNotBlank())) { Text("START") }
        }
    }
}

/** The order's info as the order-type form of [MainActivityKtExternalSyntheticLambda254] hands it on. */
typealias SplitPricing = OrderInfo

/** [OrderTypeDialog] in the form [MainActivityKtExternalSyntheticLambda254] redraws: a new order ([info])
 *  started through [onStart], RECALL through [onRecall], [onCancel]; nothing in the dialog calls [onSplit]. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun OrderTypeDialog(db: TordetixDb, onStart: (SplitPricing) -> Unit, onCancel: () -> Unit, info: OrderInfo, onRecall: () -> Unit,
    onSplit: (Boolean, Map<Int, String>) -> Unit) = OrderTypeDialog(db, false, info, onStart, onRecall, onCancel = onCancel)
