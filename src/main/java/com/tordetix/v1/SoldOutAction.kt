/*
 * Packs many small UI and database callbacks into one function object: the constructor stores up
 * to three untyped arguments and a case number, and invoke casts them back to the types that case
 * expects. Most cases write Compose state, launch a coroutine on a passed scope, or call
 * TordetixDb. Case 8 alone returns a message string, and every other case returns Unit. The
 * secondary constructors only reorder their parameters into first, second and third, so each
 * caller's argument order must match what the chosen case casts each slot to, or invoke throws
 * ClassCastException.
 */
package com.tordetix.v1

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Several small callbacks sharing one class; [classId] selects which one runs. */
class SoldOutAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Int
) : () -> Any? {
    /**
     * Arguments are cast only when the callback fires, not at construction, so a wrong slot type
     * surfaces at call time.
     */
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                // Launches the sold-out change in the background and clears SoldOut.offer at once,
                // without waiting for the launched database work.
                val item = first as com.tordetix.v1.MenuItem; val db = third as com.tordetix.v1.TordetixDb; val scope = second as kotlinx.coroutines.CoroutineScope
                scope.launch { soldOutLayerChange(db, item, true) }
                SoldOut.offer = null
            }
            1 -> {
                com.tordetix.v1.AppInfo.couponDialogGo(first as kotlin.Function2<com.tordetix.v1.MenuItem?, com.tordetix.v1.Coupons.Coupon?, kotlin.Unit>, second as androidx.compose.runtime.MutableState<com.tordetix.v1.MenuItem?>, third as androidx.compose.runtime.MutableState<com.tordetix.v1.Coupons.Coupon?>, null)
            }
            2 -> {
                val station = (second as androidx.compose.runtime.MutableState<kotlin.String>).value; val db = third as com.tordetix.v1.TordetixDb
                // Persists the station under cd_device_for and mirrors it into
                // CustomerDisplayLink.deviceFor before the completion callback runs, so the
                // callback sees both updated.
                db.setSetting("cd_device_for", station); CustomerDisplayLink.deviceFor = station; (first as kotlin.Function0<kotlin.Unit>).invoke()
            }
            3 -> {
                // The final callback always runs, because the focus request and the keyboard hide
                // are each wrapped in runCatching and their failures are swallowed.
                val requester = second as androidx.compose.ui.focus.FocusRequester
                // The keyboard is hidden only when the focus request went through
                if (runCatching {
                        requester.requestFocus()
                        true
                    }.getOrDefault(false)) (third as androidx.compose.ui.platform.SoftwareKeyboardController?)?.let { controller -> runCatching { controller.hide() } }
                (first as kotlin.Function0<kotlin.Unit>).invoke()
            }
            4 -> {
                // Each suggestion is rendered through SuggestLineFormatter with mode 1 and
                // separated by a blank line, so an empty list yields an empty string.
                val db = third as com.tordetix.v1.TordetixDb
                (second as androidx.compose.runtime.MutableState<kotlin.String>).value = (first as kotlin.collections.List<com.tordetix.v1.TordetixDb.Suggestion>).joinToString("\n\n", transform = SuggestLineFormatter(db, 1))
            }
            5 -> {
                // Mode and the trimmed recipient are read before launching, so later edits to the
                // state do not change what gets sent.
                val state = first as com.tordetix.v1.HandheldState; val mode = state.receiptMode; val recipient = state.receiptTo.trim()
                // Sending is set and the old error cleared synchronously, so the state shows the
                // attempt before the coroutine starts.
                state.sending = true; state.receiptError = ""
                val db = third as com.tordetix.v1.TordetixDb; val scope = second as kotlinx.coroutines.CoroutineScope
                scope.launch { com.tordetix.v1.handheldSendReceipt(state, db, mode, recipient) }
            }
            6 -> {
                val state = first as com.tordetix.v1.HandheldState
                // The pick is cleared before third is handed to the callback.
                state.pick = null; (second as (kotlin.String) -> kotlin.Unit).invoke(third as kotlin.String)
            }
            7 -> {
                val state = first as com.tordetix.v1.HandheldState
                // The banner uses optString, so a missing order_no gives "Order # closed".
                newOrder(state, third as String)
                state.banner = "Order #" + (second as org.json.JSONObject).optString("order_no") + " closed • it is still open in RECALL"
            }
            8 -> {
                // Falls back to "#" plus the printer id with no config and "?" for the address,
                // e.g. no config for printer 3 on order 12 gives "Kitchen printer #3 (?) not
                // reachable for order #12: ...". A successful Result has no exception, so the text
                // then reads "error".
                val job = second as LivePrintQueue.Job; val config = first as PrinterConfig?
                return "Kitchen printer " + (config?.name ?: ("#" + job.printerId)) + " (" + (config?.ip ?: "?") + ") not reachable for order #" + job.orderNo + ": " + ((third as kotlin.Result<kotlin.Unit>).exceptionOrNull()?.message ?: "error") + " — retrying every 30 s"
            }
            9 -> {
                // Seeds the picker with the date held in second, in the device's default time
                // zone.
                val c = java.util.Calendar.getInstance()
                c.timeInMillis = (second as androidx.compose.runtime.MutableLongState).longValue
                val onMs = third as androidx.compose.runtime.MutableState<kotlin.Long?>
                val dp = android.app.DatePickerDialog(
                    first as android.content.Context, com.tordetix.v1.OrdersRecallDateListener(second as androidx.compose.runtime.MutableLongState, onMs),
                    c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH)
                )
                // Caps the picker at the current moment so no future date can be chosen.
                dp.datePicker.maxDate = System.currentTimeMillis()
                dp.show()
            }
            10 -> {
                // Any method other than exactly CASH is reported as CREDIT CARD; the field is then
                // set to AMOUNT.
                val byMethod = second as kotlin.String
                (first as kotlin.Function1<kotlin.String, kotlin.Unit>)(if (byMethod != "CASH") "CREDIT CARD" else "CASH")
                (third as kotlin.Function1<kotlin.String, kotlin.Unit>)("AMOUNT")
            }
            11 -> {
                val order = first as OpenOrder
                val note = "Manager approved; order id=" + order.id + " (simulated)"
                val db = third as TordetixDb
                // Writes an audit entry, a zero-amount shift transaction and a per-order
                // void_recorded_ flag before moving the status back to OPEN.
                db.auditLocal("PAYMENT_VOID", order.orderNo, note)
                db.addShiftTx("PAYMENT_VOID", 0.0, order.orderNo, "SIMULATED VOID; processor not integrated")
                db.setSetting("void_recorded_" + order.id, "true")
                db.setOrderStatus(order.id, "OPEN")
                // A new OpenOrder with status OPEN is built from the old fields and passed to the
                // callback.
                val reopened = OpenOrder(order.id, order.orderNo, order.payload, order.total, order.createdAt, order.updatedAt, "OPEN", order.orderNote)
                (second as kotlin.Function1<OpenOrder, kotlin.Unit>)(reopened)
            }
            12 -> {
                // Shows the report text and switches the view state to DETAIL.
                val text = (first as TordetixDb.ZReport).text
                (second as MutableState<String>).value = text
                (third as MutableState<String>).value = "DETAIL"
            }
            13 -> {
                val host = first as MutableState<String>
                val port = third as MutableState<String>
                (second as CoroutineScope).launch { lanServerSettingsEffect(host, port) }
            }
            // The PendingIntent is rebuilt with the same receiver class and request code so
            // AlarmManager can match and cancel the pending publish alarm.
            14 -> {
                ((first as android.content.Context).getSystemService(android.content.Context.ALARM_SERVICE) as android.app.AlarmManager).cancel(
                    android.app.PendingIntent.getBroadcast(
                        first as android.content.Context, 25912, android.content.Intent(first as android.content.Context, com.tordetix.v1.MenuPublishReceiver::class.java), android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                // Opens its own TordetixDb on tordetix_v1.db from the context rather than using a
                // passed-in instance, then clears menu_publish_at.
                com.tordetix.v1.TordetixDb("tordetix_v1.db", first as android.content.Context).setSetting("menu_publish_at", "")
                val version = second as MutableIntState
                // Bumping the version counter makes anything reading it pick up the change.
                version.intValue = version.intValue + 1
                (third as androidx.compose.runtime.MutableState<kotlin.String>).value = "Scheduled publish cancelled"
            }
            15 -> {
                // Selects the modifier group for editing by storing its id and name.
                val row = first as TordetixDb.ModifierGroupRow
                (second as MutableState<Long?>).value = row.id
                (third as MutableState<String>).value = row.name
            }
            // Removes the option's group action overrides, then bumps the version so dependent
            // views reload.
            16 -> {
                (third as TordetixDb).clearGroupActionOverrides((first as TordetixDb.ModifierOptionRow).id)
                val version = second as MutableIntState
                version.intValue = version.intValue + 1
            }
            // The text state is cleared and an empty value reported before the final callback.
            17 -> {
                (third as MutableState<String>).value = ""
                (first as kotlin.Function1<kotlin.String, kotlin.Unit>)("")
                (second as kotlin.Function0<kotlin.Unit>).invoke()
            }
            18 -> {
                // Locale.US with two decimals keeps a period as separator on any device, e.g. 3.5
                // becomes "3.50".
                val price = String.format(java.util.Locale.US, "%.2f", (second as Line).item.price)
                val state = first as PosState
                // Prefills the edited price, clears any old error and moves the step to
                // price_authorize.
                state.editedPrice = price; state.priceError = ""
                (third as MutableState<String>).value = "price_authorize"
            }
            19 -> {
                val id = (first as TordetixDb.PairedDevice).id
                // Deletes the paired_device row through a parameterised where clause, then bumps
                // the version.
                id.let { obj -> (third as TordetixDb).writableDatabase.delete("paired_device", "id=?", arrayOf(obj)) }
                val version = second as MutableIntState
                version.intValue = version.intValue + 1
            }
            20 -> {
                val results = first as SnapshotStateMap<String, Int>
                (second as CoroutineScope).launch { stationSettingsPanelEffect(results, third as MutableState<TsEnrollState>) }
            }
            21 -> {
                // The name is stored before the launcher starts, so it is already set when any
                // result arrives.
                val fileName = first as String
                (third as MutableState<String>).value = fileName
                (second as ManagedActivityResultLauncher<String, *>).launch(fileName)
            }
            22 -> {
                com.tordetix.v1.ManagerSwitch.pick(third as com.tordetix.v1.TordetixDb, first as kotlin.String, second as kotlinx.coroutines.CoroutineScope)
            }
            23 -> {
                // Does nothing without a callback; otherwise passes the JSON id (0 when absent, as
                // optLong returns), the line id and the JSON name.
                val function = first as kotlin.Function3<kotlin.Long?, kotlin.String, kotlin.String, kotlin.Unit>?
                if (function != null) {
                    val it = second as org.json.JSONObject
                    function.invoke(it.optLong("id"), (third as Line).id, it.optString("name"))
                }
            }
            24 -> {
                val v = first as kotlin.String
                // OTHER REASON sets the flag true and reports an empty string; any other choice
                // sets it false and reports the choice itself.
                if (v == "OTHER REASON") {
                    (third as androidx.compose.runtime.MutableState<kotlin.Boolean>).value = true
                    (second as kotlin.Function1<kotlin.String, kotlin.Unit>)("")
                } else {
                    (third as androidx.compose.runtime.MutableState<kotlin.Boolean>).value = false
                    (second as kotlin.Function1<kotlin.String, kotlin.Unit>)(v)
                }
            }
            25 -> {
                (third as androidx.compose.runtime.MutableState<kotlin.Boolean>).value = false
                // The flag in third is always cleared; onDone then runs for Done or whenever a
                // handler exists, and the null-safe call skips a missing handler.
                if (((first as androidx.compose.foundation.text.KeyboardOptions).imeAction == androidx.compose.ui.text.input.ImeAction.Done) || ((second as androidx.compose.foundation.text.KeyboardActions).onDone != null)) (second as androidx.compose.foundation.text.KeyboardActions).onDone?.invoke(
                    PosTextFieldActionScope()
                )
            }
            26 -> {
                val text = first as kotlin.String
                // Acts only on a changed value, copying it into both one-element arrays; repeating
                // the same text leaves them as they were.
                val previous = (second as Array<kotlin.String>)[0]
                if (text != previous) {
                    (second as Array<kotlin.String>)[0] = text
                    (third as Array<kotlin.String>)[0] = text
                }
            }
            27 -> {
                (first as kotlin.Function2<kotlin.String, org.json.JSONArray, kotlin.Unit>).invoke(second as kotlin.String, third as org.json.JSONArray)
            }
            28 -> {
                val item = first as MenuItem; val db = third as TordetixDb
                // Logs the added usual item with its card price in cents, e.g. a card price of
                // 4.256 rounds to 426, before adding it.
                com.tordetix.v1.Suggest.log(db, "ADDED", "USUAL", item.id, item.id, Math.round(com.tordetix.v1.CardFees.cardPrice(db, item.price) * 100))
                (second as kotlin.Function1<MenuItem, kotlin.Unit>).invoke(item)
            }
            else -> {
                // The counter rises first, then every pending tag is stamped with the
                // pre-increment value, e.g. 4 becomes 5 and each tag maps to 4; the list is
                // emptied so each tag is stamped once.
                val counter = second as MutableIntState
                counter.intValue = counter.intValue + 1
                val tags = first as SnapshotStateList<String>
                if (tags.isNotEmpty()) {
                    val value = counter.intValue - 1; for (tag in tags) {
                        (third as SnapshotStateMap<String, Int>).put(
                            tag, value
                        )
                    }; tags.clear()
                }
            }
        }
        // Every case except 8 ends here.
        return Unit
    }

    /**
     * Puts db into third, where the cases that use a database read it.
     */
    constructor(db: TordetixDb, first: Any?, second: Any?, classId: Int) : this(first, second, db, classId)

    /**
     * Fixed to case 4, with list, state and db placed in the slots that case reads.
     */
    constructor(list: List<*>, db: TordetixDb, state: MutableState<*>) : this(list, state, db, 4)

    /**
     * Scope goes to second and state to third, matching cases that launch on second.
     */
    constructor(scope: CoroutineScope, first: Any?, state: MutableState<*>, classId: Int) : this(first, scope, state, classId)
}
