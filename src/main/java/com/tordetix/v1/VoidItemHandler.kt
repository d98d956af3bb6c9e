/*
 * Handler that voids an order line once a reason is chosen. It acts on the line held in voidLine.
 * It writes a local VOID_ITEM audit entry with the item name and reason, removes the line and
 * clears voidLine. When live audit is on, it also reports the void through posScreenLiveAudit. The
 * reason text field is reset in every case.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

/** Submit item void after the reason step. */
internal class VoidItemHandler(
    private val db: TordetixDb,
    private val lines: SnapshotStateList<Line>,
    private val liveAuditEnabled: Boolean,
    private val voidLine: MutableState<Line?>,
    private val voidOrderNo: MutableState<String>,
    private val scope: CoroutineScope,
    private val orderSeq: MutableState<Any?>,
    private val orderStage: MutableState<Any?>,
    private val draftText: MutableState<Any?>,
    private val qtyText: MutableState<Any?>,
    private val screenMode: MutableState<Any?>,
    private val pendingLine: MutableState<Any?>,
    private val receiptText: MutableState<Any?>,
    private val posState: PosState,
    private val jobs: Array<Job?>,
    private val recentLines: SnapshotStateList<Any?>,
    private val lastReceipt: Ref.ObjectRef<Any?>,
    private val itemSnapshot: MutableState<Any?>,
    private val busy: MutableState<Any?>,
    private val showPay: MutableState<Any?>,
    private val showSplit: MutableState<Any?>,
    private val showTip: MutableState<Any?>,
    private val payMethod: MutableState<Any?>,
    private val cardSwipe: MutableState<Any?>,
    private val cardNo: MutableState<Any?>,
    private val approvalCode: MutableState<Any?>,
    private val reasonText: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(reason: String) {
        // With no line selected, nothing is audited or removed, and only the reason field is
        // cleared below.
        voidLine.value?.let { line ->
            db.auditLocal("VOID_ITEM", voidOrderNo.value, "${line.item.name}; reason=$reason")
            // The audit is written before removal, so it is recorded even if the line is no longer
            // in the list; remove drops the first equal element and does nothing when there is
            // none.
            lines.remove(line)
            voidLine.value = null
            // posScreenLiveAudit gets "Item void" and the reason as its last two arguments;
            // voidLine is already null by the time it is passed on.
            if (liveAuditEnabled) {
                posScreenLiveAudit(
                    liveAuditEnabled,
                    lines,
                    scope,
                    orderSeq,
                    orderStage,
                    draftText,
                    db,
                    qtyText,
                    screenMode,
                    pendingLine,
                    receiptText,
                    posState,
                    jobs,
                    recentLines,
                    lastReceipt,
                    itemSnapshot,
                    voidOrderNo,
                    busy,
                    voidLine,
                    showPay,
                    showSplit,
                    showTip,
                    payMethod,
                    cardSwipe,
                    cardNo,
                    approvalCode,
                    "Item void",
                    reason,
                )
            }
        }
        // Runs after both paths, so the field is empty for the next void.
        reasonText.value = ""
    }
}
