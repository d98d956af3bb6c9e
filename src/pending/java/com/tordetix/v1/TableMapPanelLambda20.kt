package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Composable slots of the table map panel; classId selects which slot this instance draws.
class TableMapPanelLambda20(state: MapState, val classId: Int) : Function2<Any?, Any?, Any?> {
    val st = state

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        val changed = (p2 as Number).toInt()
        // The low two bits of changed equal to 2 mean the caller reports nothing changed, so a
        // skipping composer reuses the previous output of this slot.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Each instance draws one slot. Any classId outside 0 to 8, including negative values,
        // falls to the last branch.
        when (classId) {
            0 -> {
                // Each branch uses its own group key, so remembered values from one slot are never
                // read back by another.
                composer.startReplaceGroup(773302284)
                // The click lambda is rebuilt only when st is a different instance or on the first
                // composition. Otherwise the remembered one is reused, so TextButton sees the same
                // onClick object.
                val changedInstance = composer.changedInstance(st)
                var onClick = composer.rememberedValue()
                if (changedInstance || onClick == Composer.Empty) {
                    // All the button slots build the same lambda class with st. Only the code
                    // differs: 20 here, then 16 to 19 and 21 to 23 elsewhere.
                    onClick = `TablesKt$$ExternalSyntheticLambda11`(st, 20)
                    composer.updateRememberedValue(onClick)
                }
                // The replace group covers only the remembered lambda. It must be closed before
                // the button is composed.
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                PosTouchKt.TextButton(onClick as () -> Unit, null, false, null, null, null,
                    `ComposableSingletons$TablesKt`.lambda_16, composer, 805306368, 510)
            }
            1 -> {
                composer.startReplaceGroup(439701427)
                val changedInstance = composer.changedInstance(st)
                var onClick = composer.rememberedValue()
                if (changedInstance || onClick == Composer.Empty) {
                    onClick = `TablesKt$$ExternalSyntheticLambda11`(st, 16)
                    composer.updateRememberedValue(onClick)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                PosTouchKt.TextButton(onClick as () -> Unit, null, false, null, null, null,
                    `ComposableSingletons$TablesKt`.lambda_7, composer, 805306368, 510)
            }
            2 -> {
                composer.startReplaceGroup(439734541)
                val changedInstance = composer.changedInstance(st)
                var onClick = composer.rememberedValue()
                if (changedInstance || onClick == Composer.Empty) {
                    onClick = `TablesKt$$ExternalSyntheticLambda11`(st, 17)
                    composer.updateRememberedValue(onClick)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                PosTouchKt.TextButton(onClick as () -> Unit, null, false, null, null, null,
                    `ComposableSingletons$TablesKt`.lambda_9, composer, 805306368, 510)
            }
            3 -> {
                composer.startReplaceGroup(439879278)
                val changedInstance = composer.changedInstance(st)
                var onClick = composer.rememberedValue()
                if (changedInstance || onClick == Composer.Empty) {
                    onClick = `TablesKt$$ExternalSyntheticLambda11`(st, 18)
                    composer.updateRememberedValue(onClick)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                PosTouchKt.TextButton(onClick as () -> Unit, null, false, null, null, null,
                    `ComposableSingletons$TablesKt`.lambda_11, composer, 805306368, 510)
            }
            4 -> {
                composer.startReplaceGroup(439919627)
                val changedInstance = composer.changedInstance(st)
                var onClick = composer.rememberedValue()
                if (changedInstance || onClick == Composer.Empty) {
                    onClick = `TablesKt$$ExternalSyntheticLambda11`(st, 19)
                    composer.updateRememberedValue(onClick)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                PosTouchKt.TextButton(onClick as () -> Unit, null, false, null, null, null,
                    `ComposableSingletons$TablesKt`.lambda_13, composer, 805306368, 510)
            }
            5 -> {
                // The text is read before the group opens, on every recomposition of this slot.
                val text = st.tabName
                composer.startReplaceGroup(773289043)
                val changedInstance = composer.changedInstance(st)
                var onValueChange = composer.rememberedValue()
                if (changedInstance || onValueChange == Composer.Empty) {
                    // The text field gets a remembered callback under the same rule as the
                    // buttons: rebuilt only when st changes.
                    onValueChange = `TablesKt$$ExternalSyntheticLambda17`(st, 3)
                    composer.updateRememberedValue(onValueChange)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                PosTouchKt.PosTextField(text, onValueChange as (String) -> Unit, null, false, null,
                    `ComposableSingletons$TablesKt`.lambda_18, null, null, null, null, true, 0, 0, null, null,
                    composer, 1572864, 196608, 1015740)
            }
            // This slot emits its own Row node inline, with 8 dp padding and vertically centered
            // children.
            6 -> {
                // Row(padding 8, centered vertically): hint text plus an outlined button
                val modifier = Modifier.padding(8.dp)
                val policy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                // A new layout node is created on first insertion. On recomposition the existing
                // node is reused.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is pushed to the node only when inserting or when it differs from
                // the remembered one. This avoids a redundant apply on every pass.
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    composer.updateRememberedValue(compoundKeyHash)
                    composer.apply(compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                val color = Color.White
                val weight = FontWeight.ExtraBold
                // The weight is the constant 1.0, so this check never throws. It matches the rule
                // that a layout weight must be above zero.
                if (!(1.0f > 0.0)) {
                    InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                }
                // Weight 1 with fill true makes the text take all remaining row width, which
                // pushes the button to the end.
                TextKt.Text__4IGK_g("Tap a FREE table to assign it to a server",
                    LayoutWeightElement(1.0f, true), color, 0L, weight, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 196998, 0, 131032)
                composer.startReplaceGroup(-412479926)
                val changedInstance = composer.changedInstance(st)
                var onClick = composer.rememberedValue()
                if (changedInstance || onClick == Composer.Empty) {
                    onClick = `TablesKt$$ExternalSyntheticLambda11`(st, 21)
                    composer.updateRememberedValue(onClick)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                PosTouchKt.OutlinedButton(onClick as () -> Unit, null, false, null, null, null, null,
                    `ComposableSingletons$TablesKt`.lambda_2, composer, 805306368, 510)
                // This closes the reusable node opened by startReusableNode. Every path through
                // this branch must reach it.
                composer.end(true)
            }
            7 -> {
                // Row(padding 8, centered vertically): pick-mode prompt plus an outlined button
                val modifier = Modifier.padding(8.dp)
                // This slot uses the same Row layout as slot 6. Only the text weight, the prompt
                // and the button differ.
                val policy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    composer.updateRememberedValue(compoundKeyHash)
                    composer.apply(compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // Any pick other than the three named values, including null, shows the MERGE
                // prompt. If pickFrom is null, the label appears as the text "null".
                val prompt = when (st.pick) {
                    "COMBINE" ->
                        "Tap the FREE table to add to table ${st.pickFrom?.optString("label")}'s party"
                    "MOVE" ->
                        "Tap the FREE table to move table ${st.pickFrom?.optString("label")} to"
                    "TOTABLE" ->
                        "Tap the dining table for ${st.pickFrom?.optString("label")}: a FREE table, or the guest's party"
                    else ->
                        "Tap the table to MERGE into ${st.pickFrom?.optString("label")}"
                }
                val color = Color.White
                val weight = FontWeight.Bold
                if (!(1.0f > 0.0)) {
                    InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                }
                TextKt.Text__4IGK_g(prompt, LayoutWeightElement(1.0f, true), color, 0L, weight, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131032)
                composer.startReplaceGroup(-412450055)
                val changedInstance = composer.changedInstance(st)
                var onClick = composer.rememberedValue()
                if (changedInstance || onClick == Composer.Empty) {
                    onClick = `TablesKt$$ExternalSyntheticLambda11`(st, 22)
                    composer.updateRememberedValue(onClick)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                PosTouchKt.OutlinedButton(onClick as () -> Unit, null, false, null, null, null, null,
                    `ComposableSingletons$TablesKt`.lambda_3, composer, 805306368, 510)
                // This pairs with startReusableNode above and closes the Row node.
                composer.end(true)
            }
            8 -> {
                // This slot has no callback, so no replace group or remembered value is needed.
                val text = st.notice
                val color = Color.White
                val weight = FontWeight.Bold
                TextKt.Text__4IGK_g(text, Modifier.padding(8.dp), color, 0L,
                    weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 197040, 0, 131032)
            }
            else -> {
                // This branch is reached for every unlisted classId, not only 9.
                composer.startReplaceGroup(439644716)
                val changedInstance = composer.changedInstance(st)
                var onClick = composer.rememberedValue()
                if (changedInstance || onClick == Composer.Empty) {
                    onClick = `TablesKt$$ExternalSyntheticLambda11`(st, 23)
                    composer.updateRememberedValue(onClick)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                PosTouchKt.TextButton(onClick as () -> Unit, null, false, null, null, null,
                    `ComposableSingletons$TablesKt`.lambda_5, composer, 805306368, 510)
            }
        }
        return Unit
    }
}
