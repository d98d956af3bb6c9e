package com.tordetix.v1

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpKt
import kotlin.jvm.functions.Function2

/** PayTenderRow button bodies by kind: 0 = icon with its label (row when compact, column otherwise),
 *  1 = the tender's line icon on a tinted rounded square. */
class PayTenderRowContent private constructor(
    val kind: Int,
    val tender: String,
    val selected: Boolean,
    val compact: Boolean,
    val accent: Long
) : Function2<Any?, Any?, Any?> {
    /**
     * Kind 0 builds a whole button body; it is told apart from the kind-1 constructor only by
     * argument order.
     */
    constructor(tender: String, selected: Boolean, compact: Boolean, accent: Long) :
        this(0, tender, selected, compact, accent)

    /**
     * Kind 1 draws the icon square and receives the flags crossed, so its selected means compact
     * and its compact means selected.
     */
    constructor(selected: Boolean, compact: Boolean, accent: Long, tender: String) :
        this(1, tender, selected, compact, accent)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as ComposerImpl
                // Skipped only when the low two bits of the flags are 2 and the composer is
                // skipping.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon body is built with the flags crossed: its [selected] holds this row's compact flag
                    // and its [compact] holds the selection.
                    val icon = Utils_jvmKt.rememberComposableLambda(983654448, true,
                        PayTenderRowContent(compact, selected, accent, tender), composer)
                    // Only a selected "EVEN SPLIT" becomes "SPLIT ✓"; an unselected one keeps its
                    // full text, and "X:STAMPS" shows as "STAMPS".
                    val tenderLabel = if (tender == "EVEN SPLIT" && selected) {
                        "SPLIT \u2713"
                    } else {
                        tender.removePrefix("X:")
                    }
                    // Selected buttons get white text; all others use Look.ink.
                    val ink = if (selected) Color.White else Look.ink
                    // Each layout sits in a replace group with its own key, so toggling compact
                    // replaces the whole subtree instead of reusing nodes from the other layout.
                    if (compact) {
                        composer.startReplaceGroup(-303738425)
                        // Compact rows: 6 of horizontal padding, a 7-wide gap after the icon, 13
                        // sp text on 14 sp lines.
                        val rowMp = OffsetKt.`padding_VpY3zN4$default`(SizeKt.FillWholeMaxSize, 6f, 0.0f, 2)
                        val rowMa = Arrangement.Center
                        val rowMpol = RowKt.rowMeasurePolicy(rowMa, Alignment.CenterVertically, composer, 0x00000036)
                        val keyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalScope()
                        val materialized = Modifier_jvmKt.materializeModifier(composer, rowMp)
                        val nodeConstructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) composer.createNode(nodeConstructor) else composer.useNode()
                        AnchoredGroupPath.set_impl(composer, rowMpol, ComposeUiNode.SetMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            `Anchor$$ExternalSyntheticOutline0`.m(keyHash, composer, keyHash, setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                        // The icon is emitted before the spacer and label, which fixes their
                        // left-to-right order.
                        icon.invoke(composer, 6)
                        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier, 7f))
                        TextKt.Text__4IGK_g(tenderLabel, null, ink, DpKt.getSp(13), FontWeight.ExtraBold, null, 0L, null,
                            null, DpKt.getSp(14), 0, false, 2, 0, null, null, composer, 199680, 3078, 121810)
                        // end(true) closes the row node and end(false) the replace group from 374;
                        // the order must mirror the opens.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-303380592)
                        // Full layout: 4 of padding all round, a 5-high gap below the icon,
                        // centred 14 sp text on 15 sp lines.
                        val rowMp = OffsetKt.padding_3ABfNKs(SizeKt.FillWholeMaxSize, 4f)
                        val rowMa = Alignment.CenterHorizontally
                        val rowMpol = ColumnKt.columnMeasurePolicy(Arrangement.Center, rowMa, composer, 0x00000036)
                        val keyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalScope()
                        val materialized = Modifier_jvmKt.materializeModifier(composer, rowMp)
                        val nodeConstructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) composer.createNode(nodeConstructor) else composer.useNode()
                        AnchoredGroupPath.set_impl(composer, rowMpol, ComposeUiNode.SetMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            `Anchor$$ExternalSyntheticOutline0`.m(keyHash, composer, keyHash, setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                        icon.invoke(composer, 6)
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 5f))
                        TextKt.Text__4IGK_g(tenderLabel, null, ink, DpKt.getSp(14), FontWeight.ExtraBold, null, 0L, null,
                            TextAlign(3), DpKt.getSp(15), 0, false, 2, 0, null, null, composer, 199680, 3078, 121298)
                        // end(true) closes the column node, then end(false) closes the replace
                        // group from 398.
                        composer.end(true)
                        composer.end(false)
                    }
                }
            }
            else -> {
                val composer = p1 as ComposerImpl
                // Skipped only when the low two bits of the flags are 2 and the composer is
                // skipping.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Built with crossed flags: here [selected] is the row's compact flag and [compact] its selection.
                    val iconBox = SizeKt.size_3ABfNKs(Modifier, if (selected) 32f else 40f)
                    // The box is 32 on compact rows and 40 otherwise; its background is 22% white
                    // on a selected row, else the accent at 16%.
                    val iconBgColor = if (compact) {
                        Color.`copy_wmQWz5c$default`(0.22f, Color.White)
                    } else {
                        Color.`copy_wmQWz5c$default`(0.16f, accent)
                    }
                    val background = ImageKt.background_bw27NRU(iconBox, iconBgColor,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(10f))
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = Modifier_jvmKt.materializeModifier(composer, background)
                    val nodeConstructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(nodeConstructor) else composer.useNode()
                    AnchoredGroupPath.set_impl(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(keyHash, composer, keyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // The "X:" prefix is checked first, so every prefixed tender shows RECEIPT;
                    // names match exactly, and any unlisted name, "EVEN SPLIT" included, falls to
                    // SPLIT.
                    val id = if (tender.startsWith("X:")) {
                        "RECEIPT"
                    } else {
                        when (tender) {
                            "CASH" -> "CASH"
                            "GIFT CARD" -> "GIFT"
                            "HOUSE ACCOUNT" -> "HOUSE"
                            "STORE CREDIT" -> "CREDIT"
                            "CREDIT CARD" -> "CARD"
                            else -> "SPLIT"
                        }
                    }
                    // The icon is 20 on compact rows and 24 otherwise, white on a selected row and
                    // the accent otherwise.
                    val iconSz = if (selected) 20f else 24f
                    Qr.LineIcon_PZ_HvWI(id, iconSz, if (compact) Color.White else accent, 0.0f, composer, 0, 8)
                    // Closes the box node opened above; the icon must be emitted before it.
                    composer.end(true)
                }
            }
        }
        return Unit
    }
}
