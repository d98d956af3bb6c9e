package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import com.journeyapps.barcodescanner.ScanIntentResult
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Result handler of the host dialogs: waitlist form, booking form and VIP card scan.
internal class HostLambda1 private constructor(
    private val openState: MutableState<Any?>,
    private val db: TordetixDb,
    private val scope: CoroutineScope,
    private val targetState: MutableState<Any?>,
    private val text: String,
    private val counter: MutableIntState,
    private val sideState: MutableState<Any?>,
    private val extraState: MutableState<Any?>,
    private val classId: Int
) : (Any?) -> Unit {

    /**
     * Waitlist handler (id 0).
     */
    constructor(
        openState: MutableState<Any?>,
        db: TordetixDb,
        scope: CoroutineScope,
        targetState: MutableState<Any?>,
        text: String,
        counter: MutableIntState,
        sideState: MutableState<Any?>,
        extraState: MutableState<Any?>
    ) : this(openState, db, scope, targetState, text, counter, sideState, extraState, 0)

    /**
     * The parameter types match the other constructors, and only the positions of db and scope
     * differ. Reordering arguments silently selects another handler; this one is Book (id 1).
     */
    constructor(
        openState: MutableState<Any?>,
        db: TordetixDb,
        targetState: MutableState<Any?>,
        scope: CoroutineScope,
        sideState: MutableState<Any?>,
        text: String,
        counter: MutableIntState,
        extraState: MutableState<Any?>
    ) : this(openState, db, scope, targetState, text, counter, sideState, extraState, 1)

    /**
     * Putting db first selects the VIP card scan (id 2).
     */
    constructor(
        db: TordetixDb,
        openState: MutableState<Any?>,
        scope: CoroutineScope,
        targetState: MutableState<Any?>,
        text: String,
        counter: MutableIntState,
        sideState: MutableState<Any?>,
        extraState: MutableState<Any?>
    ) : this(openState, db, scope, targetState, text, counter, sideState, extraState, 2)

    /**
     * Ids 0 and 1 expect a JSONObject and id 2 a ScanIntentResult; any other type throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                val body = value as JSONObject
        // The form closes before the action is passed to hostDialogGo.
        openState.value = false

        hostDialogGo(
            scope, targetState, db, text, counter,
            sideState, extraState, "Waitlist",
            HostDialogWaitlistAction(0, db, null, body)
        )
            }
            1 -> {
                val body = value as JSONObject
        openState.value = false

        // Book swaps sideState and targetState in hostDialogGo, and also gives targetState to the
        // action.
        hostDialogGo(
            scope, sideState, db, text, counter,
            extraState, targetState, "Book",
            HostDialogBookAction(db, body, targetState, null)
        )
            }
            else -> {
                (value as ScanIntentResult).contents?.let {
            // Null scan contents skip the call entirely.
            hostDialogGo(
                scope, targetState, db, text, counter,
                sideState, extraState, "VIP card", HostDialogVipScanAction(db, it, openState, null, 0)
            )
        }
            }
        }
    }

}
