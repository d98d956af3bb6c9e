/*
 * Hands TypedGift's note to the callback only while its prompt is asking.
 */
package com.tordetix.v1

internal fun typedGiftAskNote(note: (String) -> Unit) {
    if (TypedGift.asking) note(TypedGift.note())
}
