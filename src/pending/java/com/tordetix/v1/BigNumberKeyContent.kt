package com.tordetix.v1

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class BigNumberKeyContent(
    private val k: String,
    private val clear: Boolean,
    private val dark: Boolean,
) : (Any?, Any?) -> Any? {
    override fun invoke(value: Any?, value1: Any?): Any? {
        val impl = value as ComposerImpl
        if (((value1 as Number).toInt() and 3) == 2 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            val alignment = Alignment.Center
            val companion = Modifier
            val policy = maybeCachedBoxMeasurePolicy(alignment, false)
            val compoundKeyHash = impl.compoundKeyHash
            val map = impl.currentCompositionLocalScope()
            val modifier = materializeModifier(impl, companion)
            ComposeUiNode.Companion.javaClass
            val o2 = ComposeUiNode.Companion.Constructor
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(o2)
            } else {
                impl.useNode()
            }
            AnchoredGroupPath.set_impl(impl, policy, ComposeUiNode.Companion.SetMeasurePolicy)
            AnchoredGroupPath.set_impl(impl, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            val o3 = ComposeUiNode.Companion.SetCompositeKeyHash
            if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                `Anchor$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, o3)
            }
            AnchoredGroupPath.set_impl(impl, modifier, ComposeUiNode.Companion.SetModifier)
            val z = clear
            val z1 = dark
            val l = if (!z && !z1) {
                Color(4279509293L)
            } else {
                Color.White
            }
            val weight = FontWeight.Black
            val sp = (if (z) {
                18
            } else {
                if (z1) 26 else 34
            }).sp
            Text__4IGK_g(k, null, l, sp, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 196608, 0, 131026)
            impl.end(true)
        }
        return Unit
    }
}
