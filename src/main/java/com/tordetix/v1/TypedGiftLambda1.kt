/*
 * Holds the arguments of one of two composables and calls that composable on invoke: classId 0
 * runs the gift-card loader, and 1 runs PosSearchField.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.json.JSONObject

internal class TypedGiftLambda1 private constructor(
    private val classId: Int,
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
    private val text: String,
    private val callback: Any?,
) {

    constructor(db: TordetixDb, onPay: Boolean, member: JSONObject, checkId: String, note: (String) -> Unit) :
        this(0, db, onPay, member, checkId, note)

    /**
     * Arguments are stored out of parameter order: subtitle goes in first, unread in flag, meter
     * in second and title in text, so invoke passes title, subtitle, meter, unread and onOpened to
     * PosSearchField.
     */
    constructor(title: String, subtitle: String, meter: Modifier, unread: Boolean, onOpened: () -> Unit) :
        this(1, subtitle, unread, meter, title, onOpened)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> Qr.TypedGiftLoader(first as TordetixDb, flag, second as JSONObject, text, callback as (String) -> Unit)
            else -> PosSearchField(text, first as String, second as Modifier, flag, callback as () -> Unit)
        }
    }
}
