/*
 * One handler serves two roles chosen by classId, and the roles put different types into the same
 * shared states. For a loyalty member selectionState gets the customer JSON and outputState a
 * status string; for a ticket line selectionState gets the marker "MOD" and outputState the Line
 * being edited. p is cast without a check, so passing the wrong type for the classId throws
 * ClassCastException.
 */
package com.tordetix.v1

import org.json.JSONObject

/**
 * Selection callbacks of the POS screen: picking a loyalty member (ids 0 and 1) marks loyalty as
 * pending and shows the points that will be added to the order; picking a line (any other id)
 * opens it in the modifier editor, or only suggests a meal for it when it is already open there.
 */
@Suppress(
    "UNCHECKED_CAST",
    "ktlint:standard:max-line-length",
    "ktlint:standard:chain-method-continuation",
    "ktlint:standard:function-signature",
    "ktlint:standard:arg-list-wrapping",
)
internal class PosSelectionHandler(
    private val posState: PosState,
    private val selectionState: androidx.compose.runtime.MutableState<Any?>,
    private val outputState: androidx.compose.runtime.MutableState<Any?>,
    private val classId: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        return when (classId) {
            1,
            0,
            -> {
                val customer = p as JSONObject
                selectionState.value = customer
                posState.loyaltyPending = true
                var label =
                    customer.optString(
                        "name",
                    )
                // optString yields an empty string for a missing key, so a member with no name
                // falls back to the phone.
                if (label.isBlank()) {
                    label =
                        customer.optString(
                            "phone",
                        )
                    // Only a phone of exactly 10 characters is formatted, e.g. 0123456789 becomes
                    // (012) 345-6789; other lengths are shown as stored.
                    if (label.length == 10) {
                        label =
                            buildString {
                                append(
                                    "(",
                                ).append(
                                    label.take(3),
                                ).append(
                                    ") ",
                                ).append(
                                    label.substring(
                                        3,
                                        6,
                                    ),
                                ).append(
                                    "-",
                                ).append(
                                    label.takeLast(
                                        4,
                                    ),
                                )
                            }
                    }
                }
                // optInt gives 0 when points are missing.
                val points =
                    customer.optInt(
                        "points",
                    )
                outputState.value = "\u2b50 $label • $points pts will be added to this order when it is saved"
            }
            else -> {
                val line = p as Line
                // A second tap on the line already open in the editor only re-targets the meal
                // suggestion, leaving the editor's starting snapshot untouched; the Line? cast
                // assumes outputState holds a line whenever selection is MOD.
                if (selectionState.value ==
                    "MOD" &&
                    (outputState.value as Line?)?.id == line.id
                ) {
                    Suggest.mealFor = line.id
                } else {
                    outputState.value = line
                    posState.modifierNewIds = emptySet()
                    // The mods are copied and the note kept as the editor's starting point, and
                    // newIds is emptied so no modifier counts as newly added yet.
                    posState.modifierOriginalMods = line.mods.toList()
                    posState.modifierOriginalNote = line.note
                    posState.editorMode = "STANDARD"
                    posState.forcedGroup = null
                    Suggest.mealFor = line.id
                    // Set last, once the editor state is ready.
                    selectionState.value = "MOD"
                }
            }
        }
    }
}
