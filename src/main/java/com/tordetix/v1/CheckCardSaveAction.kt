/*
 * Stores the order-type form into handheld.info, then moves the handheld to MENU or CART. A
 * DELIVERY order with a blank address stops before any change. Fields that do not belong to the
 * current type are blanked. The customer is saved in the background only when there is a name and
 * a phone.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CheckCardSaveAction(
    private val handheld: HandheldState,
    private val hasTip: Boolean,
    private val scope: CoroutineScope,
    private val deliveryAddress: androidx.compose.runtime.MutableState<String>,
    private val customerName: androidx.compose.runtime.MutableState<String>,
    private val phone: androidx.compose.runtime.MutableState<String>,
    private val tipInput: androidx.compose.runtime.MutableState<String>,
    private val pickupInput: androidx.compose.runtime.MutableState<String>,
    private val deliveryInput: androidx.compose.runtime.MutableState<String>,
    private val db: TordetixDb,
) : () -> Unit {
    override fun invoke() {
        val isDelivery = handheld.info.type == "DELIVERY"

        // On this early return, info, step and the customer save are all left untouched.
        if (isDelivery && deliveryAddress.value.isBlank()) {
            return
        }
        val infoValue = handheld.info
        // type is kept as is; time is kept only for PICKUP and address only for DELIVERY, so any
        // other type gets both as empty strings.
        handheld.info =
            infoValue.copy(
                type = infoValue.type,
                name = customerName.value.trim(),
                phone = phone.value,
                time =
                    if (handheld.info.type !=
                        "PICKUP"
                    ) {
                        ""
                    } else {
                        (pickupInput.value
                            .trim())
                    },
                address =
                    if (handheld.info.type !=
                        "DELIVERY"
                    ) {
                        ""
                    } else {
                        (deliveryAddress.value.trim())
                    },
                plate = if (handheld.info.type !=
                    "PICKUP"
                ) {
                    // PICKUP and DELIVERY both take the trimmed deliveryInput as plate; every
                    // other type gets an empty plate.
                    if (handheld.info.type !=
                        "DELIVERY"
                    ) {
                        ""
                    } else {
                        (deliveryInput.value.trim())
                    }
                } else {
                    (deliveryInput.value.trim())
                },
                tip = if (hasTip) (tipInput.value.trim()) else "",
            )
        // The length check counts the phone as typed, without trimming, so a six-character phone
        // such as "555-12" skips the save.
        if ((phone.value.length >= 7) && customerName.value.isNotBlank()) {
            scope.launch {
                saveHandheldOrderType(db, handheld, phone, customerName, deliveryAddress)
            }
        }
        // This runs before the launched save finishes and whether or not it was launched: an empty
        // ticket goes to MENU, anything else to CART.
        handheld.step = if (handheld.ticket.isEmpty()) "MENU" else "CART"
    }
}
