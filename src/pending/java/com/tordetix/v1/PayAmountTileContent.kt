package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpKt
import kotlin.jvm.functions.Function2

/** PayAmountTile content: an optional label above the amount, centred in a full-size column. */
class PayAmountTileContent(
    val label: String,
    val labelInk: Long,
    val amount: String,
    val ink: Long,
    val amountSize: Long
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        // The body is skipped only when the low two bits of the flags are exactly 2 and the
        // composer allows skipping; any other value emits it again.
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val rowMp = SizeKt.FillWholeMaxSize
            val rowMa = Arrangement.Center
            val rowMpol = ColumnKt.columnMeasurePolicy(rowMa, Alignment.CenterHorizontally, composer, 0x00000036)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalScope()
            val materialized = Modifier_jvmKt.materializeModifier(composer, rowMp)
            val nodeConstructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            // A new node is created only while inserting; otherwise the node already in this slot
            // is reused and its properties are set again below.
            if (composer.inserting) composer.createNode(nodeConstructor) else composer.useNode()
            AnchoredGroupPath.set_impl(composer, rowMpol, ComposeUiNode.SetMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on first insert or when it differs from the remembered
            // value, so an unchanged key costs no update.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(keyHash, composer, keyHash, setKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
            // This group is opened whether or not the label shows, so the slot layout stays the
            // same when the label turns empty or non-empty.
            composer.startReplaceGroup(1793349406)
            if (label.length > 0) {
                TextKt.Text__4IGK_g(label, null, labelInk, DpKt.getSp(14), FontWeight.ExtraBold, null, DpKt.getSp(1.5),
                    null, null, 0L, 0, false, 1, 0, null, null, composer, 12782592, 3072, 122706)
            }
            composer.end(false)
            TextKt.Text__4IGK_g(amount, null, ink, amountSize, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false,
                1, 0, null, null, composer, 196608, 3072, 122834)
            // Closes the column node from startReusableNode; it must come after the replace group
            // and the amount text.
            composer.end(true)
        }
        return Unit
    }
}
