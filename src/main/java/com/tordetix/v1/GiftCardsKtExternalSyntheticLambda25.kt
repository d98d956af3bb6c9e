/*
 * Starts one of three coroutines on the captured scope, chosen by classId. Each coroutine is given
 * the same db, record and two MutableStates. The secondary constructor fixes the id at 0 and
 * reorders its arguments to fit the primary constructor. Ids 1 and 2 set the progress flag here
 * before launching, while id 0 does not touch it here.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

public final /* synthetic */ class GiftCardsKtExternalSyntheticLambda25(
    private val /* synthetic */ classId: Int,
    private val progressState: MutableState<Boolean>,
    private val outcomeState: MutableState<Any?>,
    private val db: TordetixDb,
    private val scope: CoroutineScope,
    private val record: JSONObject
) : () -> Unit {
    constructor(
        scope: CoroutineScope,
        db: TordetixDb,
        record: JSONObject,
        progressState: MutableState<Boolean>,
        outcomeState: MutableState<Any?>
    ) : this(0, progressState, outcomeState, db, scope, record)

    override fun invoke() {
        when (classId) {
            // Id 0 passes progressState before outcomeState, while ids 1 and 2 pass outcomeState
            // first, so each argument order has to match its own block.
            0 ->
                scope.launch(
                    block = `GiftCardsKt$AllGiftCardsPanel$3$7$1$1$1`(
                        progressState,
                        outcomeState,
                        db,
                        null,
                        record
                    ) as suspend CoroutineScope.() -> Unit
                )
            1 -> {
                // The flag is set before launch, so it is already true when the launched block
                // starts.
                progressState.value = true
                scope.launch(
                    block = `DriverKt$DriverQrDialog$4$1$1$1$1`(
                        outcomeState,
                        progressState,
                        db,
                        null,
                        record
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                // This works the same way as id 1: progress is marked true before the coroutine is
                // launched.
                progressState.value = true
                scope.launch(
                    block = `LoyaltyCardKt$LoyaltyCardBar$2$1$1$1$1$1$1`(
                        outcomeState,
                        progressState,
                        db,
                        null,
                        record
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
