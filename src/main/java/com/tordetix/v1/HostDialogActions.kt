/*
 * Wraps each host dialog button as a callable object. On a click it hands hostDialogGo the shared
 * dialog state, a fixed string and a suspend block that acts on one reservation. The seven action
 * classes hold the same UI state objects (scope, actionBar, action, labelMut and hostRemaining)
 * and differ only in the string and the block they pass. The trailing suspend functions move
 * single stand requests onto the IO dispatcher, so a caller on the main thread can await them
 * without blocking it.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Click actions of the host dialog: each one runs hostDialogGo with its label and the status update to perform.

class HostDialogArrive(
    private val db: TordetixDb,
    private val reservation: JSONObject,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val actionBar: MutableState<String?>,
    private val label: String,
    private val action: androidx.compose.runtime.MutableIntState,
    private val labelMut: MutableState<String?>,
    private val hostRemaining: MutableState<Int>,
) : () -> Unit {
    /**
     * Implementing () -> Unit lets the object be used wherever a plain click handler is expected.
     * invoke only forwards, so each call starts one more hostDialogGo run.
     */
    override fun invoke() {
        // The block must be a suspend lambda because markArrived suspends, so hostDialogGo takes a
        // suspend function type. The arguments are positional and must keep this order to match
        // its parameter list.
        hostDialogGo(
            scope,
            actionBar,
            db,
            label,
            action,
            labelMut,
            hostRemaining,
            "Arrived",
        ) { markArrived(db, reservation) }
    }
}

/**
 * The block calls markBooked, which posts status BOOKED, the same request that markBookedAgain
 * sends. Only the "Undo" versus "Back" string tells this action apart from HostDialogBookAgain.
 */
class HostDialogUndo(
    private val db: TordetixDb,
    private val reservation: JSONObject,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val actionBar: MutableState<String?>,
    private val label: String,
    private val action: androidx.compose.runtime.MutableIntState,
    private val labelMut: MutableState<String?>,
    private val hostRemaining: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        hostDialogGo(
            scope,
            actionBar,
            db,
            label,
            action,
            labelMut,
            hostRemaining,
            "Undo",
        ) { markBooked(db, reservation) }
    }
}

/**
 * The block posts status NO_SHOW for the reservation's id through markNoShow, passing "No show" as
 * the string.
 */
class HostDialogNoShow(
    private val db: TordetixDb,
    private val reservation: JSONObject,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val actionBar: MutableState<String?>,
    private val label: String,
    private val action: androidx.compose.runtime.MutableIntState,
    private val labelMut: MutableState<String?>,
    private val hostRemaining: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        hostDialogGo(
            scope,
            actionBar,
            db,
            label,
            action,
            labelMut,
            hostRemaining,
            "No show",
        ) { markNoShow(db, reservation) }
    }
}

/**
 * The block posts status CANCELLED through markCancelled, passing "Cancel" as the string.
 */
class HostDialogCancel(
    private val db: TordetixDb,
    private val reservation: JSONObject,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val actionBar: MutableState<String?>,
    private val label: String,
    private val action: androidx.compose.runtime.MutableIntState,
    private val labelMut: MutableState<String?>,
    private val hostRemaining: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        hostDialogGo(
            scope,
            actionBar,
            db,
            label,
            action,
            labelMut,
            hostRemaining,
            "Cancel",
        ) { markCancelled(db, reservation) }
    }
}

/**
 * markBookedAgain sends a BOOKED status request identical to markBooked's, so the server receives
 * the same change as from HostDialogUndo.
 */
class HostDialogBookAgain(
    private val db: TordetixDb,
    private val reservation: JSONObject,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val actionBar: MutableState<String?>,
    private val label: String,
    private val action: androidx.compose.runtime.MutableIntState,
    private val labelMut: MutableState<String?>,
    private val hostRemaining: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        hostDialogGo(
            scope,
            actionBar,
            db,
            label,
            action,
            labelMut,
            hostRemaining,
            "Back",
        ) { markBookedAgain(db, reservation) }
    }
}

/**
 * The constructor parameters are ordered differently from the other six classes: reservation, db
 * and hostRemaining come first. Positional construction must follow this order.
 */
class HostDialogText(
    private val reservation: JSONObject,
    private val db: TordetixDb,
    private val hostRemaining: MutableState<Int>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val actionBar: MutableState<String?>,
    private val label: String,
    private val action: androidx.compose.runtime.MutableIntState,
    private val labelMut: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // hostRemaining goes both to hostDialogGo and into sendText, so both work on the same
        // MutableState instance.
        hostDialogGo(
            scope,
            actionBar,
            db,
            label,
            action,
            labelMut,
            hostRemaining,
            "Text",
        ) { sendText(reservation, db, hostRemaining) }
    }
}

/**
 * The block runs markLeftMessage on the reservation and passes "Left" as the string.
 */
class HostDialogLeftMessage(
    private val db: TordetixDb,
    private val reservation: JSONObject,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val actionBar: MutableState<String?>,
    private val label: String,
    private val action: androidx.compose.runtime.MutableIntState,
    private val labelMut: MutableState<String?>,
    private val hostRemaining: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        hostDialogGo(
            scope,
            actionBar,
            db,
            label,
            action,
            labelMut,
            hostRemaining,
            "Left",
        ) { markLeftMessage(db, reservation) }
    }
}

// Stand calls of the host dialog, each run on the IO dispatcher; their replies are dropped.
suspend fun postWaitlistOnIo(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { postWaitlist(db, body) } }
/**
 * withContext suspends the caller until the send returns and rethrows anything it throws, so
 * failures still reach the caller even though results are discarded.
 */
suspend fun postEntryMenuFirst(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendEntryMenuFirst(db, body) } }
/**
 * The four entry menu wrappers share one shape and differ only in which send function receives
 * body.
 */
suspend fun postEntryMenuSecond(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendEntryMenuSecond(db, body) } }
suspend fun postEntryMenuThird(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendEntryMenuThird(db, body) } }
suspend fun postEntryMenuFourth(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendEntryMenuFourth(db, body) } }
/**
 * Like the menu wrappers, the entry and detail button posts return Unit once the IO work
 * completes.
 */
suspend fun postEntryButton(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendEntryButton(db, body) } }
suspend fun postDetailButton(db: TordetixDb, body: JSONObject) { withContext(Dispatchers.IO) { sendDetailButton(db, body) } }
