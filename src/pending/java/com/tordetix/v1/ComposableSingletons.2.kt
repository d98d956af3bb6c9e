/*
 * Holds thirty-three shared composable lambda instances, each of which wraps exactly one preview
 * function and calls it with a changed mask of 0. Because they are top-level vals, each instance
 * is built once when the file's class initializes, and every caller gets the same object, so
 * whoever hosts these lambdas sees a stable reference across recompositions. Every body follows
 * the same order: test the low two bits of the incoming changed mask, ask the composer whether
 * skipping is allowed, then either jump to the group end and return or render the preview. The
 * lambdas share no state beyond the Composer passed in on each call.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Each lambda skips its body when its inputs are unchanged and the composer allows skipping.
val lambda_1 = composableLambdaInstance(-1223654361, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        // The outer test passes only when the two low bits read binary 10. A mask of 2 or 6
        // passes, while 0, 1 or 3 fail and the preview always renders. Even when the test passes,
        // skipping needs the composer's consent, so a mask of 2 still renders the preview when
        // composer.skipping is false.
        if (composer.skipping) {
            // skipToGroupEnd moves the composer past everything recorded in this lambda's group
            // and keeps the previously composed preview in place rather than clearing it.
            composer.skipToGroupEnd()
            // The labeled return is required. Falling through would compose the preview after the
            // composer has already been moved to the end of the group, mixing new output with the
            // output it just kept.
            return@composableLambdaInstance
        }
    }
    // The preview gets a changed mask of 0, so this lambda passes on no knowledge about its own
    // inputs, and any skip decision inside PreviewKeypad is left to that function.
    PreviewKeypad(composer, 0)
}
/**
 * Each instance carries its own integer key and false as its second argument. All 33 keys here
 * differ, and any new entry must keep them distinct so that no two lambdas share a key.
 */
val lambda_2 = composableLambdaInstance(77242553, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewInvoice(composer, 0)
}
val lambda_3 = composableLambdaInstance(1755044347, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewInvoiceList(composer, 0)
}
val lambda_4 = composableLambdaInstance(278898767, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewPrintPreview(composer, 0)
}
/**
 * Like the others, lambda_5 has no parameters beyond the composer and the mask, so the mask
 * carries only the two low control bits and there are no per-argument bits to check.
 */
val lambda_5 = composableLambdaInstance(1082769065, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewPosScreenGrand(composer, 0)
}
val lambda_6 = composableLambdaInstance(-1980594424, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewSaleHeader(composer, 0)
}
val lambda_7 = composableLambdaInstance(-319046331, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewCartLine(composer, 0)
}
val lambda_8 = composableLambdaInstance(-1010665365, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewDateFilterChips(composer, 0)
}
val lambda_9 = composableLambdaInstance(1130550977, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewLavaToggle(composer, 0)
}
val lambda_10 = composableLambdaInstance(958471259, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewLavaCartSlider(composer, 0)
}
val lambda_11 = composableLambdaInstance(-41537736, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewChitComposerBar(composer, 0)
}
val lambda_12 = composableLambdaInstance(-688533899, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewChit(composer, 0)
}
val lambda_13 = composableLambdaInstance(134508535, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewItemTile(composer, 0)
}
val lambda_14 = composableLambdaInstance(2059644224, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewBumpedDialog(composer, 0)
}
val lambda_15 = composableLambdaInstance(1947901669, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewTakenDialog(composer, 0)
}
val lambda_16 = composableLambdaInstance(1295200170, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    // Nothing here catches exceptions, so a failure inside PreviewPaymentSheet propagates out
    // through the lambda to whoever invoked it.
    PreviewPaymentSheet(composer, 0)
}
val lambda_17 = composableLambdaInstance(950872308, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewCurrentTicketCard(composer, 0)
}
val lambda_18 = composableLambdaInstance(1150469649, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewTicketActionSheet(composer, 0)
}
val lambda_19 = composableLambdaInstance(-240849239, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewSettlementSheet(composer, 0)
}
val lambda_20 = composableLambdaInstance(-1823256096, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewSplitSheet(composer, 0)
}
val lambda_21 = composableLambdaInstance(50676083, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            // Returning early ends only this lambda. The other instances are separate objects, so
            // one of them skipping has no effect on whether another renders.
            return@composableLambdaInstance
        }
    }
    PreviewCatalogCell(composer, 0)
}
val lambda_22 = composableLambdaInstance(126216672, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewActorFilterChip(composer, 0)
}
val lambda_23 = composableLambdaInstance(-148350121, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewEtaPanel(composer, 0)
}
val lambda_24 = composableLambdaInstance(-487825780, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewLineNotesSheet(composer, 0)
}
val lambda_25 = composableLambdaInstance(675755405, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewFloorPlanSheet(composer, 0)
}
/**
 * Each val is independent of the others and reads none of them during initialization, so
 * reordering or removing one does not change how the rest behave.
 */
val lambda_26 = composableLambdaInstance(-964898568, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewCourseStepper(composer, 0)
}
val lambda_27 = composableLambdaInstance(-1463668719, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewCategoryFilter(composer, 0)
}
val lambda_28 = composableLambdaInstance(-13487327, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewScopeToggle(composer, 0)
}
val lambda_29 = composableLambdaInstance(-128468336, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewAlertStrip(composer, 0)
}
val lambda_30 = composableLambdaInstance(-672985238, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewEtaHealthPanel(composer, 0)
}
val lambda_31 = composableLambdaInstance(1215834515, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        // The skip path is written out separately in every lambda, so changing the condition here
        // does not change it anywhere else, and each copy must be edited on its own.
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewShellTile(composer, 0)
}
val lambda_32 = composableLambdaInstance(690257995, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewStaffingBars(composer, 0)
}
/**
 * lambda_33 is the last entry. An added preview follows the same shape: a new top-level val, a key
 * unlike the 33 used here, the two-step skip check, and then the call with a mask of 0.
 */
val lambda_33 = composableLambdaInstance(-61925050, false) { composer: Composer, changed: Int ->
    if ((changed and 0x3) == 0x2) {
        if (composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
    }
    PreviewProofFooterStrip(composer, 0)
}
