/*
 * Bundles a composable call into a restartable object: four untyped slots, a callback and classId
 * are stored, and invoke casts each slot back to its parameter type and calls the composable that
 * classId selects. The secondary constructors put their arguments into the slots their branch
 * reads, and they assign ids 1, 4 and 5. Ids 0, 2 and 3 come only through the primary constructor.
 * Any id outside 0 to 4 runs the TypeTile branch.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.json.JSONObject

// Restart lambdas for composables: each re-invokes its composable with the
// captured arguments.
class SuggestLambda3(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val callback: Function<*>,
    val classId: Int
) {
    /**
     * Stores data in third, onConfirm in fourth and onDismiss in callback, which is where branch 1
     * reads them.
     */
    constructor(
        db: TordetixDb,
        summary: String,
        onDismiss: () -> Unit,
        data: JSONObject,
        onConfirm: (Any?, Any?) -> Unit,
    ) : this(db, summary, data, onConfirm, onDismiss, 1)

    /**
     * Moves title into first and puts lead and badge into second and third; id 5 has no branch of
     * its own and lands in else.
     */
    constructor(
        lead: String,
        badge: String,
        title: String,
        actionColor: Color,
        onClick: () -> Unit
    ) : this(title, lead, badge, actionColor, onClick, 5)

    /**
     * Puts onValueChange in first, onDismiss in fourth and onSave in callback, matching branch 4.
     */
    constructor(
        summary: String,
        lead: String,
        onValueChange: (Any?) -> Unit,
        onSave: () -> Unit,
        onDismiss: () -> Unit
    ) : this(onValueChange, summary, lead, onDismiss, onSave, 4)

    /**
     * A slot holding the wrong type fails with ClassCastException only when the restart runs.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                val suggest = first as Suggest
                val leadIcon = second as String
                val title = third as String
                val modifier = fourth as Modifier
                val onClick = callback as () -> Unit
                suggest.OfferTile(leadIcon, title, modifier, onClick)
            }

            1 -> {
                val db = first as TordetixDb
                val summary = second as String
                val onDismiss = callback as () -> Unit
                val data = third as JSONObject
                val onConfirm = fourth as (Any?, Any?) -> Unit
                AppInfo.CouponDialog(db, summary, onDismiss, data, onConfirm)
            }

            2 -> {
                val db = first as TordetixDb
                val settings = second as JSONObject
                // The cast checks only that the slot is a SnapshotStateList; element types are
                // erased and not checked here.
                val labelsBySeat = third as SnapshotStateList<*>
                val data = fourth as JSONObject
                val onResult = callback as (Any?) -> Unit
                AppInfo.FsSeatPickDialog(db, settings, labelsBySeat, data, onResult)
            }

            3 -> {
                val db = first as TordetixDb
                val cart = second as SnapshotStateList<*>
                val quickPicks = third as List<*>
                val state = fourth as HandheldState
                val onClose = callback as (Any?) -> Unit
                HandheldMenu(db, cart, quickPicks, state, onClose)
            }

            4 -> {
                val summary = second as String
                val lead = third as String
                val onValueChange = first as (Any?) -> Unit
                val onSave = callback as () -> Unit
                val onDismiss = fourth as () -> Unit
                NotePanel(summary, lead, onValueChange, onSave, onDismiss)
            }

            else -> {
                // The slots are read out of order because the id-5 constructor stored title in
                // first.
                val lead = second as String
                val badge = third as String
                val onClick = callback as () -> Unit
                val title = first as String
                val actionColor = fourth as Color
                Qr.TypeTile(lead, badge, title, actionColor, onClick)
            }
        }
    }
}
