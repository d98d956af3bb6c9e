package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

// Written from the calls in OrderLookLambda3: the POS screen's recall callback takes the id of
// the order to recall, as OrdersRecallPanel's onOpen does.
typealias MainActivityKtPosScreenLambda39 = (String) -> Unit

/** RECALL ORDERS from the POS screen: the recall panel opens an order through [onRecall]; the
 *  register's own saved order resumes through [onResume]; [onClose] shuts it. */
@Composable
fun RecallOrdersPanel(
    db: TordetixDb, onRecall: MainActivityKtPosScreenLambda39, onResume: MainActivityKtExternalSyntheticLambda102,
    onClose: kotlin.jvm.functions.Function0<Unit>, onSelect: kotlin.jvm.functions.Function1<Any?, Unit>,
) {
    OrdersRecallPanel(db, { id -> onSelect.invoke(id); onRecall(id) }, { onClose.invoke() }, 0, { onResume() }, emptyMap(),
        false, 0, false, false, false)
}

/** The handheld screen's job for a code entered on it ([key] is the signed-in drawer, as in
 *  HandheldLambda46): the code is used as a loyalty offer on the check; with no code, [fail] is told. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun `HandheldKt$HandheldScreen$30$1$1`(
    db: TordetixDb, state: HandheldState, value: String?, fail: kotlin.jvm.functions.Function1<Any?, Unit>, key: String,
    list: SnapshotStateList<Any?>, completion: Any?,
): suspend CoroutineScope.() -> Unit = {
    if (value.isNullOrBlank()) fail.invoke(null)
    else handheldUseRewardOffer(db, state, value, key, list as SnapshotStateList<MenuItem>)
}
