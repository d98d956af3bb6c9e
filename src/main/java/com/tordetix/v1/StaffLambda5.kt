/*
 * Runs one of three actions for a single-argument callback, with classId choosing which. Branch 0
 * submits a PIN, branch 1 loads the gift card panel, and any other value looks up a card by phone.
 * All branches share the same scope, database and state holders, and each one hands its work to
 * another function.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared callback for several dialogs; classId selects which one runs.
internal class StaffLambda5(
    private val classId: Int,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val phoneState: MutableState<String>,
    private val searchState: MutableState<Boolean?>,
    private val resultState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (classId) {
        0 -> {
            val pin = p1 as String
            scope.launch { StaffPinSubmit(db, pin, phoneState, searchState, resultState, loadingState) }
            return
        }
        1 -> {
            // This branch ignores the argument.
            Offers.allGiftCardsPanelLoad(db, scope, phoneState, searchState, resultState, loadingState)
            return
        }
        else -> {
            val phone = p1 as String
            // The phone is stored before the lookup starts.
            phoneState.value = phone
            Offers.giftCardsDialogFindCard(scope, db, searchState, resultState, loadingState, phone, true)
            return
        }
        }
    }
}
