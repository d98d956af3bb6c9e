package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import org.json.JSONObject

/**
 * Each public constructor fixes classId and puts its arguments into the shared fields in its own
 * order; invoke casts them back by that order.
 */
internal class TypedGiftLambda1 private constructor(
    private val classId: Int,
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
    private val text: String,
    private val callback: Any?,
    private val changed: Int,
) : (Any?, Any?) -> Any? {

    constructor(db: TordetixDb, onPay: Boolean, member: JSONObject, checkId: String, note: (String) -> Unit, changed: Int) :
        this(0, db, onPay, member, checkId, note, changed)

    /**
     * title goes into text and subtitle into first, the reverse of their parameter order.
     */
    constructor(title: String, subtitle: String, meter: Modifier, unread: Boolean, onOpened: () -> Unit, changed: Int) :
        this(1, subtitle, unread, meter, title, onOpened, changed)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        return when (classId) {
            // Bit 0 of changed is forced on before the flags are updated.
            0 -> Qr.TypedGiftLoader(first as TordetixDb, flag, second as JSONObject, text, callback as (String) -> Unit, composer, AnchoredGroupPath.updateChangedFlags(changed or 0b0001))
            else -> PosSearchField(text, first as String, second as Modifier, flag, callback as () -> Unit, composer, AnchoredGroupPath.updateChangedFlags(changed or 0b0001))
        }
    }
}
