/*
 * Bundles many unrelated UI callbacks into one no-argument function object. The constructor
 * captures an integer selector plus two untyped values, and invoke casts those values to whatever
 * the chosen branch needs before acting. Most branches write into Compose state holders or
 * PayState, or forward a captured value to a captured lambda. Others open a date dialog, a QR
 * scanner or location settings, or save a setting. Only branch 5 returns a value, a printer error
 * message; every other path returns Unit. Each selector must be paired with arguments of the
 * matching types, since nothing is checked until the casts run.
 */
package com.tordetix.v1

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.DateRangePickerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.core.content.ContextCompat
import com.journeyapps.barcodescanner.ScanOptions
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Any selector outside 0 to 24 falls to the else branch, which expects a Calendar and a
 * MutableState<Long?>.
 */
internal class TablesLambda82(
    private val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                // The line is stored in the shared FullService.splitLine before the callback runs,
                // so the callback can already read it.
                FullService.splitLine = first as Line
                (second as () -> Unit).invoke()
            }

            1 -> {
                // Publishes a pair flagged true with the captured Long; a null first still
                // produces a non-null pair.
                val pair = true to (first as Long?)
                (second as MutableState<Pair<Boolean, Long?>?>).value = pair
            }

            2 -> {
                (first as HandheldState).dialog = ""
                Handheld.smallScreen
                (second as TordetixDb).setSetting("device_handheld", false.toString())
                // Runs after the dialog is cleared and device_handheld is persisted as the string
                // false, so the refresh reads the new setting from the same database.
                Handheld.refresh(second)
            }

            3 -> {
                (first as (SelectedModifier) -> Unit).invoke(second as SelectedModifier)
            }

            4 -> {
                (second as MutableState<String>).value = (first as JobPick.Job).role
            }

            5 -> {
                val job = first as LivePrintQueue.IpJob
                val printer = job.printer
                // A success result, or an exception without a message, yields the word error in
                // the text.
                val errorMessage = (second as Result<*>).exceptionOrNull()?.message ?: "error"
                return "Kitchen printer ${printer.name} (${printer.ip}) not reachable for order #${job.orderNo}: $errorMessage — retrying every 30 s"
            }

            6 -> {
                val pickerState = first as DateRangePickerState
                // Without a start date nothing happens; a missing end date makes the range a
                // single day.
                val start = pickerState.selectedStartDateMillis ?: return Unit
                val end = pickerState.selectedEndDateMillis ?: start
                // The picker reports UTC midnights; convert to local-day bounds in epoch seconds
                val startDate = Instant.ofEpochMilli(start).atZone(ZoneOffset.UTC).toLocalDate()
                val endDate = Instant.ofEpochMilli(end).atZone(ZoneOffset.UTC).toLocalDate()
                val fromSeconds = startDate.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
                // Subtracting one second makes the range inclusive: picking one day gives its
                // local midnight through 23:59:59 local time of that same day, in epoch seconds.
                val toSeconds = endDate.plusDays(1L).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1L
                (second as (Pair<Long, Long>) -> Unit).invoke(Pair(fromSeconds, toSeconds))
            }

            7 -> {
                Offers.CustomerLoyaltyStepTouch(first as MutableLongState)
                (second as MutableState<Boolean>).value = true
            }

            8 -> {
                (first as MutableState<Boolean>).value = false
                val counter = second as MutableIntState
                // Clears the flag, then increments the counter by one, so the counter changes on
                // every call.
                counter.intValue = counter.intValue + 1
            }

            9 -> {
                val order = (second as MutableState<OpenOrder?>).value ?: return Unit
                // Null orders and orders whose status is exactly CLOSED are ignored; the
                // comparison is case-sensitive.
                if (!order.status.equals("CLOSED")) {
                    (first as MainActivityLambda39).invoke(order)
                }
            }

            10 -> {
                tordetixPalette
                (first as MainActivityLambda68).invoke((second as MutableState<String>).value)
            }

            11 -> {
                val today = Calendar.getInstance()
                val initial = Calendar.getInstance()
                tordetixPalette
                val dateState = second as MutableState<String>
                if (dateState.value.isNotBlank()) {
                    // A blank or unparseable value leaves initial at the current time, because
                    // runCatching swallows parse failures.
                    runCatching {
                        initial.timeInMillis =
                            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(dateState.value)!!.time
                    }
                }
                val datePickerDialog = DatePickerDialog(
                    first as Context,
                    { _, year, month, dayOfMonth ->
                        val picked = Calendar.getInstance()
                        // The picked day is stored at 12:00 in the same pattern parsed above, so
                        // reopening the dialog starts on that day.
                        picked.set(year, month, dayOfMonth, 12, 0, 0)
                        dateState.value = SimpleDateFormat(
                            "yyyy-MM-dd HH:mm",
                            Locale.US
                        ).format(picked.getTime())
                    },
                    initial.get(1),
                    initial.get(2),
                    initial.get(5)
                )
                with(datePickerDialog.datePicker) {
                    // Dates earlier than 24 hours before now cannot be chosen.
                    minDate = today.getTimeInMillis() - 86400000L
                }
                datePickerDialog.show()
            }

            12 -> {
                val itemGroupAssignment = first as TordetixDb.ItemGroupAssignment
                tordetixPalette
                (second as MutableState<Long?>).value = itemGroupAssignment.group.id
            }

            13 -> {
                val masterChoice = first as TordetixDb.MasterChoice
                tordetixPalette
                (second as MutableState<Long?>).value = masterChoice.id
            }

            14 -> {
                tordetixPalette
                val flag = second as MutableState<Boolean>
                // Toggling the flag also empties the shared selection list held in the Ref.
                flag.value = !flag.value
                (first as Ref.ObjectRef<SnapshotStateList<Long>>).element.clear()
            }

            15 -> {
                val selected = first as Ref.ObjectRef<SnapshotStateList<Long>>
                val choice = second as TordetixDb.MasterChoice
                // Toggles membership: an id already present is removed, and an absent one is
                // added, so this branch adds an id only when it is missing.
                if (selected.element.contains(choice.id)) {
                    selected.element.remove(choice.id)
                } else {
                    selected.element.add(choice.id)
                }
            }

            16 -> {
                val id = (second as TordetixDb.HouseAccount).id
                val payState = first as PayState
                // Choosing a house account records its id and resets houseSearchMode to empty.
                payState.houseId = id
                payState.houseSearchMode = ""
            }

            17 -> {
                val string = second as String
                val payState = first as PayState
                val amount = payState.amount
                // Keypad input is treated as cents. With amount 12.34, key 5 gives 1234, then
                // 12345, shown as 123.45. Backspace on 12.34 gives 123, shown as 1.23. C clears to
                // empty, and non-numeric digits become 0.00.
                val newAmount = if (string == "C") {
                    ""
                } else if (string == "\u232b") {
                    amount.replace(".", "").dropLast(1).takeIf { it.isNotBlank() }
                        ?.let {
                            String.format(Locale.US, "%.2f", (it.toLongOrNull() ?: 0L) / 100.0)
                        }
                        ?: ""
                } else {
                    // Only the last 7 digits are kept, so the maximum is 99999.99 and further
                    // digits push the oldest ones out.
                    val value = (amount.replace(".", "") + string).takeLast(7)
                    String.format(Locale.US, "%.2f", (value.toLongOrNull() ?: 0L) / 100.0)
                }
                payState.amount = newAmount
            }

            18 -> {
                val launcher = first as ManagedActivityResultLauncher<ScanOptions, *>
                val db = second as TordetixDb
                // Any exception while building or launching the scan is swallowed by runCatching.
                runCatching {
                    val scanOptions = ScanOptions()
                    scanOptions.addExtra("Hold your card's QR in front of the camera", "PROMPT_MESSAGE")
                    scanOptions.setBeepEnabled()
                    scanOptions.setOrientationLocked()
                    // A scan_camera setting of BACK picks camera id 0; the default FRONT, or any
                    // other value, picks 1.
                    scanOptions.setCameraId(
                        if (db.setting("scan_camera", "FRONT").equals("BACK")) 0 else 1
                    )
                    launcher.launch(scanOptions)
                }
            }

            19 -> {
                (first as (PrintPreviewData) -> Unit).invoke(second as PrintPreviewData)
            }

            20 -> {
                val printerConfig = first as PrinterConfig
                tordetixPalette
                (second as MutableState<Long?>).value = printerConfig.id
            }

            21 -> {
                val iterator = (first as List<Triple<*, *, String>>).iterator()
                while (iterator.hasNext()) {
                    val triple = iterator.next()
                    // Spaces in the order type become underscores, so Dine In gives
                    // order_type_color_Dine_In. Each key is overwritten with the type's default
                    // colour, or the fixed fallback when the type has none, stored as a decimal
                    // string.
                    val key = "order_type_color_" + triple.third.replace(" ", "_")
                    (second as SnapshotStateMap<String, String>)[key] =
                        (orderTypeDefaults[triple.third] ?: 4282732895L).toString()
                }
            }

            22 -> {
                // Passes null as the middle argument, along with the captured database and scope.
                ManagerSwitch.accessPick(
                    first as TordetixDb,
                    null,
                    second as CoroutineScope
                )
            }

            23 -> {
                val context = first as Context
                val permissionLauncher = second as ManagedActivityResultLauncher<Array<String>, *>
                try {
                    // The location settings screen is opened unconditionally, and a failure to
                    // start it is ignored.
                    context.startActivity(
                        Intent("android.settings.LOCATION_SOURCE_SETTINGS").addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                } catch (e: Exception) {
                }
                // A check result of 0 means granted. Both permissions are requested only when
                // neither fine nor coarse location is granted, and launch failures are ignored.
                if (!(ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) && !(ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ) == 0)
                ) {
                    try {
                        permissionLauncher.launch(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"))
                    } catch (e: Exception) {
                    }
                }
            }

            24 -> {
                (first as (MenuItem) -> Unit).invoke(second as MenuItem)
            }

            else -> {
                (second as MutableState<Long?>).value =
                    (first as Calendar).timeInMillis
            }
        }
        // Every branch except 5 ends here; the early exits in branches 6 and 9 also return Unit.
        return Unit
    }
}
