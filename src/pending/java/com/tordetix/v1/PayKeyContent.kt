package com.tordetix.v1

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpKt
import androidx.compose.ui.unit.TextUnit
import kotlin.jvm.functions.Function2

/** PayKey content: the key text centred in a horizontally padded box; white on filled keys. */
class PayKeyContent(
    val fill: Color?,
    val ink: Long,
    val size: Long,
    val text: String
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        // Skipped only when the low two bits of the flags are 2 and the composer is skipping;
        // otherwise the key is emitted.
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // 14 of padding on the left and right, none above or below.
            val padded = OffsetKt.`padding_VpY3zN4$default`(Modifier, 14f, 0.0f, 2)
            val rowMp = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalScope()
            val materialized = Modifier_jvmKt.materializeModifier(composer, padded)
            val nodeConstructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(nodeConstructor) else composer.useNode()
            AnchoredGroupPath.set_impl(composer, rowMp, ComposeUiNode.SetMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(keyHash, composer, keyHash, setKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
            // Any non-null fill, whatever its colour, gives white text; ink is used only when fill
            // is null.
            val textColor = if (fill != null) Color.White else ink
            val fontWeight = FontWeight.ExtraBold
            val fontSize = size
            // Fails on an unspecified font size before it is scaled; for example 20 sp gives a 22
            // sp line height, and the mask keeps only fontSize's unit part.
            DpKt.checkArithmetic__R2X_6o(fontSize)
            // Line height is 1.1 times the font size, in the font size's unit.
            val lineHeight = DpKt.pack(TextUnit.getValue_impl(fontSize) * 1.1f, 0xff00000000L and fontSize)
            val textAlign = TextAlign(3)
            TextKt.Text__4IGK_g(text, null, textColor, fontSize, fontWeight, null, 0L, null, textAlign, lineHeight, 0, false,
                2, 0, null, null, composer, 196608, 3072, 121298)
            // Closes the box node; the text must be emitted before this call.
            composer.end(true)
        }
        return Unit
    }
}
