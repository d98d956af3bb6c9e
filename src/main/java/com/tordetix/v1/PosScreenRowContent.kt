/*
 * Lays out the point-of-sale screen's main row: a rounded ticket panel on the left, a 6 dp gap,
 * and a rounded workspace panel on the right. The class holds no logic of its own. It takes every
 * state holder and callback from its caller and hands them on, so both panels read and write the
 * same objects and see each other's changes on recomposition.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

/**
 * Colors, totals and tax figures are plain values fixed for this instance. Everything else is a
 * shared holder whose contents the panels change: the MutableStates, the snapshot lists, the job
 * array and the Ref box. panel and workspaceBg color the two surfaces. purple and green go only to
 * the ticket panel, and blue, cats, receiptSend, custPhone and mid go only to the workspace.
 */
class PosScreenRowContent(
    private val panel: Color, private val workspaceBg: Color, private val liveActive: Boolean,
    private val db: TordetixDb, private val ticket: SnapshotStateList<Line>, private val menu: SnapshotStateList<MenuItemRow>,
    private val customerFlag: CustomerFlagState, private val posState: PosState, private val ringItem: (MenuItemRow) -> Unit,
    private val tax: Double, private val total: Double, private val orderNoState: MutableState<String?>, private val changeOrderTypeState: MutableState<Boolean>,
    private val orderInfoState: MutableState<String?>, private val ui: PosPanels, private val loyaltyMemberState: MutableState<UiLoyaltyMember?>,
    private val taxExemptState: MutableState<Boolean>, private val liveCheckState: MutableState<HeldCheckPayload?>, private val selectedState: MutableState<Line?>,
    private val orderNoteState: MutableState<String?>, private val orderTakenByState: MutableState<String?>, private val loyaltyJobs: Array<Job>,
    private val scope: CoroutineScope, private val partialPayments: Ref.ObjectRef<MutableList<PartialPaymentRecordState>?>,
    private val bannerState: MutableState<String?>, private val activeOpenIdState: MutableState<Long?>, private val statusState: MutableState<String?>,
    private val needsOrderTypeState: MutableState<Boolean>, private val ticketRefreshState: MutableState<Int>, private val dialogState: MutableState<String?>,
    private val workspaceState: MutableState<String>, private val checkoutStageState: MutableState<String>, private val isSendingState: MutableState<Boolean>,
    private val quantityDigitsState: MutableState<String>, private val categoryState: MutableState<String?>,
    private val homeVisibleState: MutableState<Boolean>, private val purple: Color, private val green: Color,
    private val onSignOut: () -> Unit, private val taxRate: Double, private val tipCentsState: MutableIntState,
    private val cats: List<String>, private val receiptSend: ReceiptSendState, private val custPhone: String,
    private val mid: Long, private val blue: Color,
) {
    // Must be called from inside a Row, since the weights come from the RowScope passed in. The
    // two weighted surfaces split whatever width is left after the fixed 6 dp spacer.
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Left panel: ticket side of the row
        Surface(
            modifier = with(rowScope) { Modifier.weight(0.30f, true) }.fillMaxHeight(1.0f),
            shape = RoundedCornerShape(7.dp),
            color = panel,
        ) {
            // Arguments are positional, so their order must match the ticket panel's parameter
            // order exactly. Swapping two states of the same type would still compile but wire the
            // wrong state. The trailing () invokes the built object inside the surface.
            PosScreenPanelContent(
                liveActive,
                db,
                ticket,
                menu,
                customerFlag,
                posState,
                ringItem,
                tax,
                total,
                orderNoState,
                changeOrderTypeState,
                orderInfoState,
                ui,
                loyaltyMemberState,
                taxExemptState,
                liveCheckState,
                selectedState,
                orderNoteState,
                orderTakenByState,
                loyaltyJobs,
                scope,
                partialPayments,
                bannerState,
                activeOpenIdState,
                statusState,
                needsOrderTypeState,
                ticketRefreshState,
                dialogState,
                workspaceState,
                checkoutStageState,
                isSendingState,
                quantityDigitsState,
                categoryState,
                homeVisibleState,
                purple,
                green,
                onSignOut,
                taxRate,
                tipCentsState
            )()
        }
        // Not weighted, so the gap stays 6 dp however the panel split changes.
        Spacer(
            Modifier.width(
                6.dp
            )
        )
        // Workspace panel is wider while the modifier workspace is shown
        Surface(
            modifier = with(rowScope) {
                // Reading workspaceState.value here makes the row recompose when the workspace
                // changes. Weights are relative: 0.30 to 0.70 gives the ticket 30% and the
                // workspace 70%. In MOD the ratio is 0.30 to 0.78, so the workspace gets
                // 0.78/1.08, about 72%.
                Modifier.weight(
                    if (workspaceState.value == "MOD") 0.78f else 0.70f,
                    true
                )
            }.fillMaxHeight(1.0f),
            shape = RoundedCornerShape(7.dp),
            color = workspaceBg,
        ) {
            // Takes a different positional order than the ticket panel, plus the values only the
            // workspace uses. customerFlag, liveActive and the shared states are the same objects
            // passed to the left panel.
            PosScreenWorkspaceContent(
                cats,
                db,
                workspaceState,
                categoryState,
                ticket,
                posState,
                bannerState,
                selectedState,
                quantityDigitsState,
                ringItem,
                menu,
                ui,
                total,
                partialPayments,
                orderTakenByState,
                checkoutStageState,
                taxExemptState,
                needsOrderTypeState,
                orderInfoState,
                activeOpenIdState,
                liveCheckState,
                loyaltyMemberState,
                orderNoteState,
                orderNoState,
                statusState,
                loyaltyJobs,
                scope,
                dialogState,
                tipCentsState,
                taxRate,
                tax,
                isSendingState,
                receiptSend,
                custPhone,
                homeVisibleState,
                onSignOut,
                mid,
                blue,
                liveActive,
                customerFlag
            )()
        }
    }
}
