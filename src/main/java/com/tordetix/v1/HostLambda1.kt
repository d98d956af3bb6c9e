/*
 * Provides Compose button labels and a result callback for the host screen's dialogs. HostLambda1
 * is a label picker: each of its thirty shared instances carries a fixed classId, and invoking one
 * inside a Row emits a single Text whose string and styling that id selects. HostDialogResult is a
 * one-argument function object that a dialog calls with its result. The constructor that was used
 * fixes which of three branches runs. Each branch hands a label and an action object to
 * hostDialogGo, together with the coroutine scope, database and shared Compose states.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.journeyapps.barcodescanner.ScanIntentResult
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Stateless apart from classId, so one instance per id can be shared by every call site that needs
 * the same label.
 */
class HostLambda1(val classId: Int) {
    /**
     * Holds one preallocated instance for each id from 0 to 29, so callers reuse these objects
     * instead of building new ones.
     */
    companion object {
        @JvmField val instance1 = HostLambda1(1)
        @JvmField val instance2 = HostLambda1(2)
        @JvmField val instance3 = HostLambda1(3)
        @JvmField val instance4 = HostLambda1(4)
        @JvmField val instance5 = HostLambda1(5)
        @JvmField val instance6 = HostLambda1(6)
        @JvmField val instance7 = HostLambda1(7)
        @JvmField val instance8 = HostLambda1(8)
        @JvmField val instance9 = HostLambda1(9)
        @JvmField val instance0 = HostLambda1(0)
        @JvmField val instance10 = HostLambda1(10)
        @JvmField val instance11 = HostLambda1(11)
        @JvmField val instance12 = HostLambda1(12)
        @JvmField val instance13 = HostLambda1(13)
        @JvmField val instance14 = HostLambda1(14)
        @JvmField val instance15 = HostLambda1(15)
        @JvmField val instance16 = HostLambda1(16)
        @JvmField val instance17 = HostLambda1(17)
        @JvmField val instance18 = HostLambda1(18)
        @JvmField val instance19 = HostLambda1(19)
        @JvmField val instance20 = HostLambda1(20)
        @JvmField val instance21 = HostLambda1(21)
        @JvmField val instance22 = HostLambda1(22)
        @JvmField val instance23 = HostLambda1(23)
        @JvmField val instance24 = HostLambda1(24)
        @JvmField val instance25 = HostLambda1(25)
        @JvmField val instance26 = HostLambda1(26)
        @JvmField val instance27 = HostLambda1(27)
        @JvmField val instance28 = HostLambda1(28)
        @JvmField val instance29 = HostLambda1(29)
    }

    /**
     * Must be called from a composable context; the RowScope receiver lets it be passed where a
     * Row content lambda is expected.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // Any id not matched below, including 29, falls to the else branch.
        when (classId) {
            0 -> {
                // Ids 0, 26 and 28 render the identical bold ◀, while id 19 is the same glyph at
                // 24sp.
                Text("◀", fontWeight = FontWeight.Bold)
            }
            1 -> {
                Text("NO TIP", fontWeight = FontWeight.ExtraBold)
            }
            2 -> {
                Text("CONTINUE TO CARD", fontWeight = FontWeight.ExtraBold)
            }
            3 -> {
                Text("BACK", color = Color.White)
            }
            4 -> {
                // At 20sp this label is drawn larger than the other word labels, which use the
                // default size.
                Text("NEXT ORDER", fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
            }
            5 -> {
                Text("ADJUST TIP", color = Color.White, fontWeight = FontWeight.Bold)
            }
            6 -> {
                Text("SAVE")
            }
            7 -> {
                Text("CANCEL")
            }
            8 -> {
                Text("CLOSE", color = Color.White)
            }
            9 -> {
                Text("✕ FREE TABLE", fontWeight = FontWeight.ExtraBold)
            }
            10 -> {
                // maxLines = 1 keeps this longer label on a single line, so a narrow button does
                // not grow taller.
                Text("UNDO ARRIVED", fontWeight = FontWeight.Bold, maxLines = 1)
            }
            11 -> {
                Text("NO SHOW", fontWeight = FontWeight.Bold)
            }
            12 -> {
                Text("CANCEL", fontWeight = FontWeight.Bold)
            }
            13 -> {
                Text("UNDO", fontWeight = FontWeight.Bold)
            }
            14 -> {
                Text("+ ADD WALK-IN", fontWeight = FontWeight.ExtraBold)
            }
            15 -> {
                Text("SEAT", fontWeight = FontWeight.ExtraBold)
            }
            16 -> {
                Text("TEXT READY", fontWeight = FontWeight.Bold)
            }
            17 -> {
                Text("LEFT", fontWeight = FontWeight.Bold)
            }
            18 -> {
                Text("CANCEL", fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            }
            19 -> {
                Text("◀", fontSize = 24.sp, fontWeight = FontWeight.Bold)
            }
            20 -> {
                // Ids 20, 27 and the else case render the identical bold ▶, while id 21 is the
                // 24sp version.
                Text("▶", fontWeight = FontWeight.Bold)
            }
            21 -> {
                Text("▶", fontSize = 24.sp, fontWeight = FontWeight.Bold)
            }
            22 -> {
                Text("CLOSE", fontWeight = FontWeight.Bold)
            }
            23 -> {
                Text("TODAY", fontWeight = FontWeight.ExtraBold)
            }
            24 -> {
                Text("THIS WEEK", fontWeight = FontWeight.ExtraBold)
            }
            25 -> {
                Text("NEXT WEEK", fontWeight = FontWeight.ExtraBold)
            }
            26 -> {
                Text("◀", fontWeight = FontWeight.Bold)
            }
            27 -> {
                Text("▶", fontWeight = FontWeight.Bold)
            }
            28 -> {
                Text("◀", fontWeight = FontWeight.Bold)
            }
            else -> {
                // For example, instance29 (classId 29) lands here and shows the bold ▶.
                Text("▶", fontWeight = FontWeight.Bold)
            }
        }
    }
}

// Result handler of the host dialogs: waitlist form, booking form and VIP card scan. It stood in a
// second file under the label class's name; no caller builds it under that name.
internal class HostDialogResult private constructor(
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
     * All three secondary constructors take the same eight types in different orders, so argument
     * order alone selects the branch. This one (openState, db, scope, targetState first) fixes
     * classId 0, the waitlist form.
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
     * Order openState, db, targetState, scope, sideState fixes classId 1, the booking form.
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
     * Putting db first fixes classId 2, the VIP card scan.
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
     * The cast in each branch throws ClassCastException if a dialog passes a value of another type
     * than its branch expects.
     */
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                val body = value as JSONObject
        // The form's open flag is cleared before the waitlist action is handed on.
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

        // The arguments are rearranged compared with the waitlist branch: sideState takes the
        // second position and targetState moves last, and targetState is also given to
        // HostDialogBookAction.
        hostDialogGo(
            scope, sideState, db, text, counter,
            extraState, targetState, "Book",
            HostDialogBookAction(db, body, targetState, null)
        )
            }
            else -> {
                (value as ScanIntentResult).contents?.let {
            // A null contents value, as the scanner returns when no code was read, skips the call
            // entirely. openState is not reset here; it is passed to HostDialogVipScanAction
            // instead.
            hostDialogGo(
                scope, targetState, db, text, counter,
                sideState, extraState, "VIP card", HostDialogVipScanAction(db, it, openState, null, 0)
            )
        }
            }
        }
    }

}
