/*
 * Renders one of several small point-of-sale screen pieces as composable content, picked by an
 * integer tag fixed when the object is built. These pieces include a
 * payment button, a chargeback warning, a coupon row, a gift-card ledger row, a day's bookings, a
 * table panel, modifier-group pricing, recalled order rows, a receipt-send field and a signup
 * header. Every constructor writes its arguments into the same four untyped fields, each in its
 * own order. Content then casts them back according to classId, so what a field holds depends only
 * on the tag. Click handlers are built inside remember blocks so recomposition reuses them until
 * their keys change. The file-level suppression lets the casts to generic types compile quietly.
 */
@file:Suppress("UNCHECKED_CAST")

package com.tordetix.v1

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Shared body for several composable lambdas; classId selects which one runs.
class PreviewMenuWatcher4 : @Composable () -> Unit {
    /**
     * The constructors for tags 3, 4, 5, 6 and 9 set their own tag, and the constructor commented
     * as tag 13 sets 13. The two five-argument constructors take the tag from the caller, who must
     * pass one whose branch reads each field as the type actually stored.
     */
    private val classId: Int
    /**
     * Holds a TordetixDb for tags 0, 5, 9, 10 and the else branch. For tag 1 it holds a
     * MutableState, for tag 2 a String, for tag 3 a MutableState, for tag 4 a MutableState, for
     * tag 6 a JSONObject, for tag 7 a MutableLongState, for tag 8 a SnapshotStateMap, and for tags
     * 11 and 12 a String.
     */
    private val realDb: Any?
    private val p: Any?
    private val ctx: Any?
    private val offerDelegate: Any?

    /**
     * Tag 5, the handheld button: the state goes to offerDelegate, the scope to p and the string
     * to ctx.
     */
    constructor(state: HandheldState, db: TordetixDb, scope: CoroutineScope, s: String) {
        classId = 5; realDb = db; p = scope; ctx = s; offerDelegate = state
    }

    /**
     * Tag 9, the modifier-group button: the first state is offerDelegate, the second is p and the
     * int state is ctx.
     */
    constructor(db: TordetixDb, state: MutableState<*>, state1: MutableState<*>, state2: MutableIntState) {
        classId = 9; realDb = db; offerDelegate = state; p = state1; ctx = state2
    }

    /**
     * Tag 13 matches no case in Content, so it renders through the else branch.
     */
    constructor(db: TordetixDb, scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>) {
        classId = 13; realDb = db; p = scope; offerDelegate = state; ctx = state1
    }

    /**
     * Caller-chosen tag; the first state lands in offerDelegate and the second in realDb, while
     * the two plain objects go to p and ctx.
     */
    constructor(o: Any?, state: MutableState<*>, o1: Any?, state1: MutableState<*>, i: Int) {
        classId = i; p = o; offerDelegate = state; ctx = o1; realDb = state1
    }

    /**
     * Stores arguments as p, ctx, realDb, offerDelegate with no type checks; a mismatched tag only
     * surfaces as a ClassCastException when Content casts the fields.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, i: Int) {
        classId = i; p = o; ctx = o1; realDb = o2; offerDelegate = o3
    }

    /**
     * Tag 4, one gift-card ledger row: the date format goes into ctx and the entry JSON into p.
     */
    constructor(format: SimpleDateFormat, obj: JSONObject, state: MutableState<*>, state1: MutableState<*>) {
        classId = 4; ctx = format; p = obj; offerDelegate = state; realDb = state1
    }

    /**
     * Tag 6, one day of bookings: the booking list goes into ctx, the day JSON into p, the summary
     * JSON holding "today" into realDb and the status-label map into offerDelegate.
     */
    constructor(list: ArrayList<*>, obj: JSONObject, obj1: JSONObject, map: Map<*, *>) {
        classId = 6; ctx = list; p = obj; realDb = obj1; offerDelegate = map
    }

    /**
     * Tag 3, the applied-coupon row: the coupon JSON goes into p and the callback into ctx.
     */
    constructor(obj: JSONObject, function: Function2<*, *, *>, state: MutableState<*>, state1: MutableState<*>) {
        classId = 3; p = obj; ctx = function; offerDelegate = state; realDb = state1
    }

    // The selected body; the work is the UI emitted during the call.
    @Composable
    override fun invoke() = Content()

    @Composable
    private fun Content() {
        // Each branch casts the fields back to what its constructor stored; 13 and any unlisted
        // tag fall to the else branch.
        when (classId) {
            0 -> {
                val colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE8590C))
                val obj = p as JSONObject
                val context = ctx as Context
                val db = realDb as TordetixDb
                // Keyed on obj, context and db only, so a different offerDelegate state alone
                // keeps the handler built earlier.
                val onClick = remember(obj, context, db) {
                    OnePassActions(obj, offerDelegate as MutableState<*>, context, db, 25)
                }
                SqButton(onClick, Modifier.height(56.dp), colors = colors, content = PreviewMenuSingletons.sqButtonContent)
            }
            1 -> {
                val function = p as Function2<*, *, *>
                // Only the function is a key; the three captured states stay those of the first
                // composition until the function changes.
                val onClick = remember(function) {
                    CouponDialogActions(function, offerDelegate as MutableState<*>, ctx as MutableState<*>, realDb as MutableState<*>)
                }
                Button(onClick, Modifier.height(54.dp), content = AskItemSingletons.buttonContent)
            }
            2 -> {
                Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text(
                        "\u26a0 Paid, but watch this card",
                        color = Color(0xFF6D4C00),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    val obj = p as JSONObject
                    // A missing key counts as 1, never 0; for example 3 gives "3 chargebacks" and
                    // 1 gives "1 chargeback".
                    val chargebacks = obj.optInt("chargebacks", 1)
                    val array = obj.optJSONArray("names")
                    // A missing names array yields an empty list, which drops the "Names used"
                    // part entirely.
                    val names = array?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()
                    val plural = if (chargebacks == 1) "" else "s"
                    val extra = offerDelegate as String
                    val extraText = if (extra.isNotBlank()) ", $extra" else ""
                    val namesText = if (names.isNotEmpty()) " Names used: " + names.joinToString(", ") else ""
                    val overrideText = if (obj.optString("rule") == "BLOCK") " Taken by manager override." else ""
                    // Example: ctx "Card", 2 chargebacks, realDb "x", extra "y", names A and B,
                    // rule BLOCK give "Card: 2 chargebacks (x, y). Names used: A, B Taken by
                    // manager override."
                    val message = (ctx as String) + ": " + chargebacks + " chargeback" + plural + " (" +
                        (realDb as String) + extraText + ")." + namesText + overrideText
                    Text(message, color = Color(0xFF6D4C00), fontSize = 18.sp)
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // No keys, so this handler is created once and kept for as long as this
                        // slot stays in the composition.
                        val onClick = remember { EndShiftActions(4) }
                        OutlinedButton(onClick, Modifier.width(120.dp).height(56.dp), content = CardFlagSingletons.buttonContent)
                    }
                }
            }
            3 -> {
                Row(Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    val obj = p as JSONObject
                    // Example: code SAVE5 with discount_cents 550 renders "ON THIS ORDER: SAVE5 •
                    // -$5.50"; a missing discount shows -$0.00.
                    val format = "ON THIS ORDER: " + obj.optString("code") + " \u2022 -\$%.2f"
                    // Integer cents are divided by 100.0 so the %.2f pattern receives a double,
                    // not a truncated int.
                    val text = String.format(format, obj.optInt("discount_cents") / 100.0)
                    Text(text, Modifier.weight(1f), color = Color(0xFF15803D), fontWeight = FontWeight.Bold)
                    val function = ctx as Function2<*, *, *>
                    val state = offerDelegate as MutableState<Boolean>
                    val onClick = remember(function) {
                        SoldOutActions(function, state, realDb as MutableState<*>, 1)
                    }
                    // Reading state.value here makes the button recompose and disable itself as
                    // soon as the Boolean turns true.
                    OutlinedButton(onClick, enabled = !state.value, content = CouponsSingletons.buttonContent)
                }
            }
            4 -> {
                Row(Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                    val obj = p as JSONObject
                    // created_at is in seconds and Date wants milliseconds, hence the factor 1000
                    // on a Long; a missing value gives the epoch.
                    val date = Date(1000 * obj.optLong("created_at"))
                    val time = (ctx as SimpleDateFormat).format(date)
                    Text(time, Modifier.weight(1f), color = Color.LightGray)
                    val kind = obj.optString("kind")
                    val kindLabel = GiftCards.kindLabel(kind, obj.optString("tender"))
                    // A blank order number becomes null, so no " #" suffix is shown.
                    val orderNo = obj.optString("order_no").takeIf { it.isNotBlank() }
                    val orderText = orderNo?.let { " #$it" } ?: ""
                    Text(kindLabel + orderText, Modifier.weight(1.2f), color = Color.White, fontWeight = FontWeight.Bold)
                    val station = obj.optString("station_id")
                    val employee = obj.optString("employee").takeIf { it.isNotBlank() }
                    val employeeText = employee?.let { " \u2022 $it" } ?: ""
                    val tender = obj.optString("tender").takeIf { it.isNotBlank() }
                    val tenderText = tender?.let { " \u2022 $it" } ?: ""
                    Text(station + employeeText + tenderText, Modifier.weight(1.2f), color = Color.LightGray)
                    // Zero counts as a credit and gets "+"; negatives get a separate minus
                    // character, and abs keeps money from printing a second sign.
                    val sign = if (obj.optLong("amount_cents") >= 0L) "+" else "\u2212"
                    Text(
                        sign + GiftCards.money(abs(obj.optLong("amount_cents"))),
                        Modifier.weight(0.6f),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold
                    )
                    Text(
                        "= " + GiftCards.money(obj.optLong("balance_after")),
                        Modifier.weight(0.6f),
                        color = Color(0xFF98C9FF)
                    )
                    // A fixed width keeps this last column aligned across rows whatever it shows.
                    Box(Modifier.width(96.dp)) {
                        // Only ISSUE and RELOAD entries get the void column; other kinds show
                        // their reason, or nothing when it is blank.
                        if (listOf("ISSUE", "RELOAD").contains(obj.optString("kind"))) {
                            // An entry with voided equal to 1 shows the label in place of the
                            // button.
                            if (obj.optInt("voided") == 1) {
                                Text("VOIDED", color = Color(0xFFFF8A80), fontWeight = FontWeight.Bold)
                            } else {
                                // Keyed on the entry, so each row keeps its own handler and a new
                                // JSON object rebuilds it.
                                val onClick = remember(obj) {
                                    OnlineReviewActions(obj, offerDelegate as MutableState<*>, realDb as MutableState<*>, 7)
                                }
                                OutlinedButton(
                                    onClick,
                                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp),
                                    content = GiftCardsSingletons.buttonContent
                                )
                            }
                        } else if (obj.optString("reason").isNotBlank()) {
                            Text(obj.optString("reason"), color = Color.LightGray, fontSize = 12.sp, maxLines = 2)
                        }
                    }
                }
            }
            5 -> {
                val db = realDb as TordetixDb
                val scope = p as CoroutineScope
                val s = ctx as String
                // Rebuilt only when db, scope or the string change; the HandheldState is not a
                // key.
                val onClick = remember(db, scope, s) {
                    HandheldAction(offerDelegate as HandheldState, db, scope, s)
                }
                Button(onClick, content = HandheldSingletons.buttonContent)
            }
            6 -> {
                Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    val obj = p as JSONObject
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Marks TODAY when the row's day string equals the summary's; if both are
                        // missing, the two empty strings also match.
                        val today = if (obj.optString("day") == (realDb as JSONObject).optString("today")) " \u2022 TODAY" else ""
                        val title = obj.optString("day_label").uppercase() + today
                        Text(
                            title,
                            Modifier.weight(1f),
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                        // The busiest-time suffix is added only when "busiest" is non-blank, e.g.
                        // " • busiest 7:00 (40)".
                        val busiest = if (obj.optString("busiest").isNotBlank()) {
                            " \u2022 busiest " + obj.optString("busiest") + " (" + obj.optInt("busiest_guests") + ")"
                        } else {
                            ""
                        }
                        Text(
                            "${obj.optInt("bookings")} bookings \u2022 ${obj.optInt("guests")} guests" + busiest,
                            color = Color(0xFFB9C6D2),
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // Every booking is rendered each time, in list order, with no per-item key.
                    for (booking in ctx as ArrayList<JSONObject>) {
                        val status = booking.optString("status")
                        // Confirmed needs confirmed_at present, not JSON null, and non-blank; the
                        // isNull check handles the null case apart from blank text.
                        val confirmed = !booking.isNull("confirmed_at") && booking.optString("confirmed_at").isNotBlank()
                        val time = booking.optString("time_label")
                        val name = booking.optString("name")
                        val party = booking.optInt("party")
                        // Unknown statuses fall back to their raw code, so a status missing from
                        // the map still shows.
                        val statusLabel = (offerDelegate as Map<String, String>)[status] ?: status
                        // The check mark appears only for BOOKED bookings that are confirmed.
                        val check = if (status == "BOOKED" && confirmed) " \u2713" else ""
                        val notes = if (booking.optString("notes").isNotBlank()) "  \u2022  " + booking.optString("notes") else ""
                        // Example line: "7:00 PM  •  Name (4)  •  Booked ✓  •  window", with the
                        // notes part omitted when blank.
                        Text(
                            time + "  \u2022  " + name + " (" + party + ")  \u2022  " + statusLabel + check + notes,
                            color = if (status != "CANCELLED" && status != "NO_SHOW") Color.White else Color.Gray,
                            fontSize = 16.sp
                        )
                    }
                }
            }
            7 -> {
                // Reading the State value here ties recomposition to it; any Number is accepted
                // and converted to the surface alpha.
                val alpha = ((p as State<*>).value as Number).toFloat()
                val background = Color(0xFFB3261E).copy(alpha = alpha)
                val shape = RoundedCornerShape(16.dp)
                val state = offerDelegate as MutableState<*>
                // No keys, so the tap handler captures this state once.
                val onClick = remember { HostActions(state, 16) }
                // The whole surface, 94% wide and 90% high of its parent, is one tap target; the
                // panel inside gets the string, the long state and the same state.
                Surface(
                    modifier = Modifier.fillMaxWidth(0.94f).fillMaxHeight(0.9f).clickable(onClick = onClick),
                    shape = shape,
                    color = background,
                    content = { TableMapPanelContent(ctx as String, realDb as MutableLongState, state)() }
                )
            }
            8 -> ModifierGroupManagerContent()
            9 -> {
                val db = realDb as TordetixDb
                val onClick = remember(db) {
                    // Rebuilt only when db changes; the three states captured on first use stay in
                    // place.
                    ModifierGroupManagerAction(offerDelegate as MutableState<*>, db, p as MutableState<*>, ctx as MutableIntState)
                }
                Button(onClick, content = MainActivitySingletons.modifierGroupButtonContent)
            }
            10 -> RecallOrdersRowContent()
            11 -> ReceiptSendDialogContent()
            12 -> SignupBrandContent()
            else -> {
                // Reached for tag 13 and any tag without a case, reading the fields as laid out by
                // the tag-13 constructor.
                val db = realDb as TordetixDb
                val scope = p as CoroutineScope
                val onClick = remember(db, scope) {
                    LookSyncAction(db, scope, offerDelegate as MutableState<*>, ctx as MutableState<*>)
                }
                Button(onClick, content = TablesSingletons.buttonContent)
            }
        }
    }

    /**
     * Lists each action name from p with a checkbox and a price field backed by two snapshot maps
     * keyed by that name, then shows the error state below them. Reading the maps and the error
     * during composition redraws the rows when they change.
     */
    @Composable
    private fun ModifierGroupManagerContent() {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                "Check each allowed action and enter its price. These are master defaults; group-specific overrides will be configured separately.",
                color = Color.DarkGray
            )
            for (s in p as List<String>) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val checkedMap = ctx as SnapshotStateMap<String, Boolean>
                    // A name absent from the map reads as unchecked, not as an error.
                    val checked = checkedMap[s] == true
                    // Keyed on the name so each row keeps its own handler; the cast gives Checkbox
                    // the callback type it expects.
                    val onCheckedChange = remember(s) { DrawerSettingsActions(checkedMap, s, 3) } as (Boolean) -> Unit
                    Checkbox(checked, onCheckedChange)
                    Text(s, Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    val priceMap = realDb as SnapshotStateMap<String, String>
                    // A name without an entry shows "0.00" until a price is stored for it.
                    val price = priceMap[s] ?: "0.00"
                    val onPriceChange = remember(s) { DrawerSettingsActions(priceMap, s, 4) } as (String) -> Unit
                    PosOutlinedTextField(
                        price,
                        onPriceChange,
                        MainActivitySingletons.priceFieldLabel,
                        Modifier.width(132.dp),
                        true,
                        numeric = true,
                        decimal = true,
                        selectAllOnFocus = true
                    )
                }
            }
            // Read during composition, so setting a non-blank message makes it appear under the
            // list.
            val error = offerDelegate as MutableState<String>
            if (error.value.isNotBlank()) {
                Text(error.value, color = Color.Red)
            }
        }
    }

    /**
     * Draws one open order: number and customer name, order type, last update time, status, total
     * and an action button. The name and type both come from decoding the order note.
     */
    @Composable
    private fun RecallOrdersRowContent() {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            val order = p as OpenOrder
            Column(Modifier.weight(1.75f)) {
                val orderNo = order.orderNo
                val orderNote = order.orderNote
                // The name is trimmed, and an empty result drops the dash suffix, giving "#12"
                // rather than "#12  —  ".
                val name = decodeOrderInfo(orderNote).name.trim().takeIf { it.isNotEmpty() }
                val nameText = name?.let { "  \u2014  $it" }
                Text(
                    "#" + orderNo + (nameText ?: ""),
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 2
                )
                // The note is decoded a second time here, for the order type.
                val info = decodeOrderInfo(orderNote)
                Text(info.type, color = Color(0xFFD6E7FF), style = MaterialTheme.typography.labelSmall)
            }
            // A new formatter in the device locale is built on each composition; updatedAt is read
            // as epoch milliseconds.
            val updated = SimpleDateFormat("MM/dd  h:mm a", Locale.getDefault()).format(Date(order.updatedAt))
            Text(updated, Modifier.weight(1.15f), color = Color.White)
            val status = order.status
            // HOLD and CLOSED each get their own highlight colour, and any other status is white.
            val statusColor = if (status == "HOLD") {
                Color(0xFFFFC107)
            } else if (status != "CLOSED") {
                Color.White
            } else {
                Color(0xFF8FE39D)
            }
            Text(status, Modifier.weight(0.8f), color = statusColor, fontWeight = FontWeight.Bold)
            // Two decimals in the default locale, e.g. a total of 12.5 shows "$12.50".
            Text(String.format("\$%.2f", order.total), Modifier.weight(0.8f), color = Color.White)
            val scope = ctx as CoroutineScope
            val db = realDb as TordetixDb
            // Keyed on the order too, so a different order object gets a fresh handler.
            val onClick = remember(scope, db, order) {
                HandheldTablesAction(7, offerDelegate as MutableState<*>, db, order, scope)
            }
            Button(
                onClick,
                Modifier.weight(0.7f).height(42.dp),
                contentPadding = PaddingValues(2.dp),
                content = { SectionsDialogContent(order, 5)() }
            )
        }
    }

    /**
     * Shows one input whose label and keyboard follow realDb's mode, plus an error and a rates
     * notice.
     */
    @Composable
    private fun ReceiptSendDialogContent() {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only "TEXT" and "EMAIL" change behaviour; any other mode gets a plain field with no
            // error flag.
            val mode = realDb as String
            val label: @Composable () -> Unit = { HostFieldContent(mode, 25)() }
            val value = p as String
            // The value is read from p and the change callback from ctx, so the caller owns the
            // text state.
            PosOutlinedTextField(
                value,
                ctx as (String) -> Unit,
                label,
                Modifier.fillMaxWidth(),
                true,
                numeric = mode == "TEXT",
                email = mode == "EMAIL",
                isError = mode == "TEXT" && value.isBlank()
            )
            // A blank error string shows nothing.
            val error = offerDelegate as String
            if (error.isNotBlank()) {
                Text(error, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold)
            }
            // The rates notice shows only in TEXT mode.
            if (mode == "TEXT") {
                Text("Standard message rates may apply to the customer.", color = Color.Gray)
            }
        }
    }

    /**
     * Lays out the signup header row: a large leading string from p, then a title and an optional
     * subtitle coloured by the look.
     */
    @Composable
    private fun SignupBrandContent() {
        Row(
            Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Shown at 24sp, larger than the title beside it.
            Text(p as String, fontSize = 24.sp)
            Column {
                // The look supplies the on2 colour used for both the title and the subtitle.
                val look = ctx as SignupLook
                Text(realDb as String, color = look.on2, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                val subtitle = offerDelegate as String
                // A blank subtitle is left out, so the row shows only the title.
                if (subtitle.isNotBlank()) {
                    Text(subtitle, color = look.on2, fontSize = 14.sp, lineHeight = 18.sp)
                }
            }
        }
    }
}
