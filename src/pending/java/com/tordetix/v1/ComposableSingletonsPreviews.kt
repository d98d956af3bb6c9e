package com.tordetix.v1

import androidx.compose.runtime.Composable

// The preview lambdas of ComposableSingletons: the Preview* composables they show are not in
// this code, so they wait here.

// Preview lambdas, one per preview function; each shows its preview.
val lambda_1: @Composable () -> Unit = { PreviewKeypad() }
val lambda_2: @Composable () -> Unit = { PreviewInvoice() }
val lambda_3: @Composable () -> Unit = { PreviewInvoiceList() }
val lambda_4: @Composable () -> Unit = { PreviewPrintPreview() }
val lambda_5: @Composable () -> Unit = { PreviewPosScreenGrand() }
val lambda_6: @Composable () -> Unit = { PreviewSaleHeader() }
val lambda_7: @Composable () -> Unit = { PreviewCartLine() }
val lambda_8: @Composable () -> Unit = { PreviewDateFilterChips() }
val lambda_9: @Composable () -> Unit = { PreviewLavaToggle() }
val lambda_10: @Composable () -> Unit = { PreviewLavaCartSlider() }
val lambda_11: @Composable () -> Unit = { PreviewChitComposerBar() }
val lambda_12: @Composable () -> Unit = { PreviewChit() }
val lambda_13: @Composable () -> Unit = { PreviewItemTile() }
val lambda_14: @Composable () -> Unit = { PreviewBumpedDialog() }
val lambda_15: @Composable () -> Unit = { PreviewTakenDialog() }
// Nothing here catches exceptions, so a failure inside PreviewPaymentSheet propagates out
// through the lambda to whoever invoked it.
val lambda_16: @Composable () -> Unit = { PreviewPaymentSheet() }
val lambda_17: @Composable () -> Unit = { PreviewCurrentTicketCard() }
val lambda_18: @Composable () -> Unit = { PreviewTicketActionSheet() }
val lambda_19: @Composable () -> Unit = { PreviewSettlementSheet() }
val lambda_20: @Composable () -> Unit = { PreviewSplitSheet() }
val lambda_21: @Composable () -> Unit = { PreviewCatalogCell() }
val lambda_22: @Composable () -> Unit = { PreviewActorFilterChip() }
val lambda_23: @Composable () -> Unit = { PreviewEtaPanel() }
val lambda_24: @Composable () -> Unit = { PreviewLineNotesSheet() }
val lambda_25: @Composable () -> Unit = { PreviewFloorPlanSheet() }
val lambda_26: @Composable () -> Unit = { PreviewCourseStepper() }
val lambda_27: @Composable () -> Unit = { PreviewCategoryFilter() }
val lambda_28: @Composable () -> Unit = { PreviewScopeToggle() }
val lambda_29: @Composable () -> Unit = { PreviewAlertStrip() }
val lambda_30: @Composable () -> Unit = { PreviewEtaHealthPanel() }
val lambda_31: @Composable () -> Unit = { PreviewShellTile() }
val lambda_32: @Composable () -> Unit = { PreviewStaffingBars() }
val lambda_33: @Composable () -> Unit = { PreviewProofFooterStrip() }
