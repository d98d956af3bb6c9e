/*
 * Dispatches a click to one of thirteen behaviours, 0 through 11 plus the else branch, over four
 * shared state slots. Kind 0 picks a display name and runs StoreHub.offlineZ in preview mode on
 * the IO dispatcher. Kinds 1 to 3 call the same gift card panel loader but rotate the slots, so
 * the slot they reset lands in a different parameter position. Kinds 4 to 7 search for a card
 * using the text held in state. Kind 8 checks a phone number and starts a look-up. Kind 9 loads
 * loyalty members, and the remaining kinds open the network lock gate.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Click handlers of the offline Z, gift card, loyalty, phone look-up and network lock screens; kind picks which one runs.
class OfflineZLambda4(private val state: MutableState<Any?>, private val scope: CoroutineScope, private val db: TordetixDb, private val state1: MutableState<Any?>, private val state2: MutableState<Any?>, private val state3: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                state.value = false
                val current = Employees.current
                // The name comes from the current employee first, then from the active shift's
                // employee. With neither present it falls back to "Manager".
                val name = if (current != null) {
                    current.name
                } else {
                    val shift = db.activeShift()
                    if (shift != null) shift.employee else "Manager"
                }
                state1.value = name
                // Offline Z preview: state1 holds who, state2 the preview, state3 the error
                scope.launch {
                    // Because the cast is inside runCatching, a non-JSONObject result is reported
                    // through onFailure.
                    val r = runCatching {
                        withContext(Dispatchers.IO) {
                            // Passing true here selects preview mode, while the approve action
                            // passes false.
                            StoreHub.offlineZ(db, state1.value as String, true)
                        } as JSONObject
                    }
                    // On success the whole JSON object is stored in state2, not just its text
                    // field.
                    r.onSuccess { state2.value = it }
                    r.onFailure { state3.value = it.message ?: "Offline Z not possible" }
                }
            }
            1 -> {
                Offers.allGiftCardsPanelLoad(db, scope, state, state1, state2, state3)
            }
            2 -> {
                // state is cleared to an empty string and then passed as the second argument, not
                // the first.
                state.value = ""
                Offers.allGiftCardsPanelLoad(db, scope, state1, state, state2, state3)
            }
            3 -> {
                // state is set to null and passed as the last argument to the loader.
                state.value = null
                Offers.allGiftCardsPanelLoad(db, scope, state1, state2, state3, state)
            }
            4 -> {
                // Kinds 4 and 5 are identical, and kinds 6 and 7 are identical; the two pairs
                // differ only in the final boolean.
                Offers.giftCardsDialogFindCard(scope, db, state1, state2, state3, state.value as String, true)
            }
            5 -> {
                Offers.giftCardsDialogFindCard(scope, db, state1, state2, state3, state.value as String, true)
            }
            6 -> {
                Offers.giftCardsDialogFindCard(scope, db, state1, state2, state3, state.value as String, false)
            }
            7 -> {
                Offers.giftCardsDialogFindCard(scope, db, state1, state2, state3, state.value as String, false)
            }
            8 -> {
                // This counts every character, not only digits. "555-123" has seven characters and
                // passes with six digits, while the loyalty check in OfflineZActionLambda filters
                // to digits first.
                if ((state.value as String).length < 7) {
                    state1.value = "Enter the full phone number"
                } else {
                    state1.value = "Looking up\u2026"
                    // The status text is set before the coroutine starts. handheldOrderTypeLookUp
                    // receives state1, the status slot, as its fourth argument.
                    scope.launch { handheldOrderTypeLookUp(state, state2, state3, state1, db) }
                }
            }
            9 -> {
                state.value = null
                Offers.loyaltyMembersDialogLoad(scope, state1, state2, state3, db)
            }
            // Kinds 10 and 11 both pass "shift". Any kind from 12 upward passes "network".
            10 -> Offers.netLockGateGo(scope, state, state1, state2, db, state3, "shift")
            11 -> Offers.netLockGateGo(scope, state, state1, state2, db, state3, "shift")
            else -> Offers.netLockGateGo(scope, state, state1, state2, db, state3, "network")
        }
    }
}
