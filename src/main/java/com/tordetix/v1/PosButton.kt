/*
 * Draws one fixed-height POS button whose click hands the whole screen's state to deletePanel. The
 * class only holds references to the mutable states, the ticket and menu lists, the database, the
 * coroutine scope, the loyalty job slot and the panels. It passes every one of them on unchanged,
 * so deletePanel alone decides what is read or changed.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The onClick call passes the fields in the same order as they are declared here. Adding, removing
 * or reordering a field means editing that call too. Most fields are star-projected MutableState,
 * so swapping two of them would still compile.
 */
private class PosButton(
    private val dialogDelegate: MutableState<*>,
    private val loyaltyMemberDelegate: MutableState<*>,
    private val ticket: SnapshotStateList<*>,
    private val db: TordetixDb,
    private val liveActive: Boolean,
    private val bannerDelegate: MutableState<*>,
    private val ticketRefreshDelegate: MutableState<*>,
    private val orderNoDelegate: MutableState<*>,
    private val liveCheckDelegate: MutableState<*>,
    private val scope: CoroutineScope,
    private val isSendingDelegate: MutableState<*>,
    private val orderInfoDelegate: MutableState<*>,
    private val orderNoteDelegate: MutableState<*>,
    private val orderTakenByDelegate: MutableState<*>,
    private val taxExemptDelegate: MutableState<*>,
    private val posState: PosState,
    private val loyaltyJob: Array<Job?>,
    private val menu: SnapshotStateList<*>,
    private val partialPayments: Ref.ObjectRef<*>,
    private val activeOpenIdDelegate: MutableState<*>,
    private val selectedDelegate: MutableState<*>,
    private val statusDelegate: MutableState<*>,
    private val needsOrderTypeDelegate: MutableState<*>,
    private val checkoutStageDelegate: MutableState<*>,
    private val quantityDigitsDelegate: MutableState<*>,
    private val workspaceDelegate: MutableState<*>,
    private val categoryDelegate: MutableState<*>,
    private val homeVisibleDelegate: MutableState<*>,
    private val ui: PosPanels,
) {

    @Composable
    operator fun invoke() {
        // The label comes from a shared composable lambda rather than being built here. The height
        // is fixed at 56 dp and the container colour is a fixed ARGB value, so theme changes do
        // not recolour the button.
        Button(
            onClick = { deletePanel(dialogDelegate, loyaltyMemberDelegate, ticket, db, liveActive, bannerDelegate, ticketRefreshDelegate, orderNoDelegate, liveCheckDelegate, scope, isSendingDelegate, orderInfoDelegate, orderNoteDelegate, orderTakenByDelegate, taxExemptDelegate, posState, loyaltyJob, menu, partialPayments, activeOpenIdDelegate, selectedDelegate, statusDelegate, needsOrderTypeDelegate, checkoutStageDelegate, quantityDigitsDelegate, workspaceDelegate, categoryDelegate, homeVisibleDelegate, ui) },
            modifier = Modifier.height(56.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB63B32)),
            content = `ComposableSingletons$MainActivityKt`.lambda_40,
        )
    }

}
