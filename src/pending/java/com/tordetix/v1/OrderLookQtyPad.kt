package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpKt
import org.json.JSONObject

// kind 0: quantity keypad, kind 1: cash order header, otherwise: table header
class OrderLookQtyPad(
    @JvmField val start: Int,
    @JvmField val kind: Int,
    @JvmField val v: Any?
) : Function2<Any?, Any?, Any?> {
    /**
     * Composes one of three views picked by kind. start and v change meaning with it: the fallback
     * count and entry text state for the keypad, the cash amount and order JSON for the cash
     * header, and the guest count and table JSON for the table header.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        val number = start
        val target = v
        when (kind) {
            0 -> {
                val composer = o as ComposerImpl
                // The group is skipped only when the flags report no change (low two bits equal 2)
                // and the composer allows skipping; otherwise the whole view is emitted again.
                if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier
                    val mf = SizeKt.fillMaxWidth(companion, 1.0f)
                    val spacing = 8f
                    val horizontal = Alignment.CenterHorizontally
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(spacing), horizontal,
                        composer, 54)
                    val compoundKeyHash = composer.compoundKeyHash
                    val map = composer.currentCompositionLocalScope()
                    val materialized = Modifier_jvmKt.materializeModifier(composer, mf)
                    val constructor = ComposeUiNode.Constructor
                    // On recomposition the existing column node is reused, and a node is created
                    // only while inserting, so the node tree keeps the same shape.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only for a new node or when the remembered hash
                    // differs, so an unchanged node is not updated on every pass.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    val state = target as MutableState<String>
                    var str = state.value
                    // A blank entry shows start instead, e.g. start 2 with nothing typed displays
                    // "2".
                    if (str.isBlank()) str = number.toString()
                    val sp = DpKt.getSp(40)
                    val weight = FontWeight.ExtraBold
                    TextKt.Text__4IGK_g(
                        str, SizeKt.fillMaxWidth(companion, 1.0f), 0L, sp, weight, null, 0L, null,
                        TextAlign(3), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130516
                    )
                    // This replace group holds the whole key grid and must be closed by the
                    // end(false) after the loop, before the column node ends.
                    composer.startReplaceGroup(465291325)
                    // Four rows of three keys, with CLEAR and backspace sharing the bottom row
                    // with 0.
                    for (cells in listOf(
                        listOf("1", "2", "3"),
                        listOf("4", "5", "6"),
                        listOf("7", "8", "9"),
                        listOf("CLEAR", "0", "⌫")
                    )) {
                        val pt = Alignment.Top
                        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(spacing), pt, composer, 6)
                        val rowKeyHash = composer.compoundKeyHash
                        val rowMap = composer.currentCompositionLocalScope()
                        val rowModifier = Modifier_jvmKt.materializeModifier(composer, companion)
                        val rowConstructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(rowConstructor)
                        } else {
                            composer.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, rowMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val rowSetHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            `Anchor$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, rowKeyHash, rowSetHash)
                        }
                        AnchoredGroupPath.set_impl(composer, rowModifier, ComposeUiNode.SetModifier)
                        // Each row's keys get their own replace group, which is closed before the
                        // row node ends.
                        composer.startReplaceGroup(-1484806660)
                        for (key in cells) {
                            val msize = SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(companion, 84f), 64f)
                            val zero = 0f
                            val contentpadding = PaddingValuesImpl(zero, zero, zero, zero)
                            val contentpadding2 = ButtonDefaults.ContentPadding
                            // multi-character keys (CLEAR) get their own colour
                            val cok = if (key.length > 1) ColorKt.Color(4284099114L) else OrderLook.dark
                            val colors = ButtonDefaults.buttonColors_ro_MJ88(cok, 0L, 0L, 0L, composer, 14)
                            composer.startReplaceGroup(-646576024)
                            // The click handler is remembered per key and rebuilt only when that
                            // key changes, so later passes reuse the same instance. It captures
                            // state, so presses edit the text shown above the grid.
                            val changed = composer.changed(key)
                            var onClick = composer.rememberedValue()
                            if (changed || onClick === Composer.Empty) {
                                onClick = `ZDayKt$$ExternalSyntheticLambda2`(key, state, 11)
                                composer.updateRememberedValue(onClick)
                            }
                            val function = onClick as () -> Unit
                            // Closes the remember group opened for this key.
                            composer.end(false)
                            SqButton(
                                function, msize, false, null, colors, null, contentpadding,
                                Utils_jvmKt.rememberComposableLambda(
                                    -835947683, true, `RushKt$RushButton$1`(key, 9), composer
                                ), composer, 817889328, 364
                            )
                        }
                        // end(false) closes the row's key group, then end(true) closes the row
                        // node started with startReusableNode.
                        composer.end(false)
                        composer.end(true)
                    }
                    // Same pairing for the column: the grid group first, then the column node.
                    composer.end(false)
                    composer.end(true)
                }
                return Unit
            }
            1 -> {
                val composer = o as ComposerImpl
                if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A missing order_no does not throw. E.g. order_no "17" gives "#17 - cash "
                    // followed by Driver.money(start).
                    val s = (target as JSONObject).optString("order_no")
                    TextKt.Text__4IGK_g(
                        `Anchor$$ExternalSyntheticOutline0`.m("#", s, " - cash ", Driver.money(number)),
                        null, 0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 196608, 0, 131038
                    )
                }
                return Unit
            }
            else -> {
                val composer = o as ComposerImpl
                if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A missing label does not throw. E.g. label "5" and start 4 gives "TABLE 5 •
                    // 4 guests • WHICH SERVER?".
                    val s = (target as JSONObject).optString("label")
                    TextKt.Text__4IGK_g(
                        `Anchor$$ExternalSyntheticOutline0`.m(
                            StringBuilder("TABLE ").append(s).append(" • "), number, " guests • WHICH SERVER?"
                        ), null, 0L, 0L, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
                return Unit
            }
        }
    }
}
