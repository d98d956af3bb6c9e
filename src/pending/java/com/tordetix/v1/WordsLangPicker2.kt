package com.tordetix.v1

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.SurfaceKt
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpKt

// Language picker screen: classId 0 is the surface, any other value its two-pane content.
public class WordsLangPicker2(
    val db: TordetixDb,
    val employee: Employees.Employee,
    val choices: ArrayList<String>,
    val pickState: MutableState<String?>,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Both ids draw from the same captured db, employee, choice list and pick state. Id 0 creates
     * the id 1 instance as its surface content.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = p1 as ComposerImpl
                // Bits 0–1 of p2 equal to 2 means no inputs changed. When the composer also allows
                // skipping, the previous output is reused.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Fills the whole screen with Look.bg and hosts the two-pane content. The
                    // lambda key must stay the same so the remembered content lambda is reused on
                    // every recomposition.
                    SurfaceKt.Surface_T9BRK9s(
                        SizeKt.FillWholeMaxSize, null, Look.bg, 0L, 0.0f, 0.0f, null,
                        Utils_jvmKt.rememberComposableLambda(
                            1246869987, true,
                            WordsLangPicker2(db, employee, choices, pickState, 1), composer
                        ),
                        composer, 12583302, 122
                    )
                }
            }
            else -> {
                val composer = p1 as ComposerImpl
                // Draws unless nothing changed and skipping is allowed, in which case it falls
                // through to skipToGroupEnd below.
                if (((p2 as Number).toInt() and 3) != 2 || !composer.skipping) {
                    val companion = Modifier
                    val fillMax = SizeKt.FillWholeMaxSize
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowModifier = Modifier_jvmKt.materializeModifier(composer, fillMax)
                    val constructor = ComposeUiNode.Constructor
                    // Every layout node here follows the same order: start the node, create it on
                    // first insert or reuse the existing one, then apply measure policy,
                    // composition locals, key hash and modifier. The setters need the node in
                    // place first.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(composer, rowLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insert or when it differs from the
                    // remembered one, so unchanged nodes are not updated again.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    AnchoredGroupPath.set_impl(composer, rowModifier, setModifier)

                    // Left pane: brand and station name.
                    val leftWeight = 0.38f
                    // A layout weight must be positive, and values above Float.MAX_VALUE are
                    // capped. 0.38 and 0.62 sum to 1, so on a 1000 px row the panes get about 380
                    // px and 620 px.
                    if (!(0.38f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Background comes before padding, so the navy fill covers the 40 padding as
                    // well as the content.
                    val leftModifier = OffsetKt.padding_3ABfNKs(
                        ImageKt.background_bw27NRU(
                            LayoutWeightElement(
                                if (0.38f > Float.MAX_VALUE) Float.MAX_VALUE else leftWeight, true
                            ).then(fillMax),
                            Look.navy, ColorKt.RectangleShape
                        ), 40f
                    )
                    val top = Arrangement.Top
                    val start = Alignment.Start
                    val leftPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                    val leftKeyHash = composer.compoundKeyHash
                    val leftLocals = composer.currentCompositionLocalScope()
                    val leftMaterialized = Modifier_jvmKt.materializeModifier(composer, leftModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, leftPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, leftLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != leftKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(leftKeyHash, composer, leftKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, leftMaterialized, setModifier)
                    val white = Color.White
                    val weight = FontWeight.ExtraBold
                    TextKt.Text__4IGK_g(
                        "Tillhouse", null, white, DpKt.getSp(34), weight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 200070, 0, 131026
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 30f))
                    // Station name comes from settings, with "Station 1" used when none is stored.
                    TextKt.Text__4IGK_g(
                        db.setting("station_name", "Station 1"), null, ColorKt.Color(4290365138L),
                        DpKt.getSp(18), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456,
                        0, 131058
                    )
                    // Closes the left column node. This must come before the right pane starts, or
                    // the right pane's children would nest inside the left column.
                    composer.end(true)

                    // Right pane: greeting, language choices and confirm button.
                    val rightWeight = 0.62f
                    if (!(0.62f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    val rightModifier = OffsetKt.padding_VpY3zN4(
                        LayoutWeightElement(
                            if (0.62f > Float.MAX_VALUE) Float.MAX_VALUE else rightWeight, true
                        ).then(fillMax), 46f, 36f
                    )
                    // Children of the right column are spaced 16 apart.
                    val rightPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(16f), start, composer, 6)
                    val rightKeyHash = composer.compoundKeyHash
                    val rightLocals = composer.currentCompositionLocalScope()
                    val rightMaterialized = Modifier_jvmKt.materializeModifier(composer, rightModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, rightPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, rightLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rightKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(rightKeyHash, composer, rightKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, rightMaterialized, setModifier)
                    TextKt.Text__4IGK_g(
                        "Hi " + Employees.shortName(employee) + ", choose your language", null, Look.ink,
                        DpKt.getSp(28), weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        200064, 0, 131026
                    )
                    // The prompt is repeated once per language from Lang.langs(), each translated
                    // by Words.word. The replace group keeps this variable-length run apart from
                    // its siblings.
                    composer.startReplaceGroup(1857122538)
                    for (lang in Lang.langs()) {
                        Qr.Under_KKn58gU(
                            "", DpKt.getSp(20), Look.muted, Words.word(lang, "CHOOSE YOUR LANGUAGE"),
                            null, composer, 438, 16
                        )
                    }
                    composer.end(false)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 6f))
                    composer.startReplaceGroup(1857128821)
                    for (choice in choices) {
                        // A null pick matches no choice, so no tile is highlighted until one is
                        // tapped.
                        val selected = pickState.value == choice
                        val fill = if (selected) ColorKt.Color(4294965233L) else Color.White
                        val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(14f)
                        val borderWidth = if (selected) 4f else 2f
                        val stroke = ImageKt.BorderStroke_cXLIe8U(
                            borderWidth,
                            if (selected) Look.orange else ColorKt.Color(4292205795L)
                        )
                        val tileModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 96f)
                        composer.startReplaceGroup(376013665)
                        // The click handler is rebuilt when pickState or choice changes, so a slot
                        // reused for a different choice does not keep a stale handler.
                        // Composer.Empty means nothing was remembered yet for this slot.
                        val invalid = composer.changed(pickState) or composer.changed(choice)
                        var onPick = composer.rememberedValue()
                        if (invalid || onPick === Composer.Empty) {
                            onPick = ZDayExternalSyntheticLambda2(choice, pickState, 20)
                            composer.updateRememberedValue(onPick)
                        }
                        composer.end(false)
                        SurfaceKt.Surface_T9BRK9s(
                            ImageKt.`clickable_XHw0xAI$default`(tileModifier, false, null, onPick as Function0<*>, 7),
                            shape, fill, 0L, 0.0f, 0.0f, stroke,
                            Utils_jvmKt.rememberComposableLambda(
                                1723807872, true,
                                PosInputsKioskKey1(selected, choice, 9), composer
                            ),
                            composer, 12582912, 56
                        )
                    }
                    composer.end(false)
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // A weight-1 spacer takes the leftover height, pushing the hint and confirm
                    // button to the bottom of the column.
                    OffsetKt.Spacer(composer, LayoutWeightElement(1.0f, true))
                    TextKt.Text__4IGK_g(
                        "Change it any time with \uD83C\uDF10 on the register top bar.", null,
                        Look.muted, DpKt.getSp(16), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 3462, 0, 131058
                    )
                    composer.startReplaceGroup(1857178291)
                    // The confirm handler is rebuilt when db, employee or pickState changes, and
                    // changedInstance compares db by identity.
                    val invalid = composer.changedInstance(db) or composer.changed(employee) or composer.changed(pickState)
                    var onConfirm = composer.rememberedValue()
                    if (invalid || onConfirm === Composer.Empty) {
                        onConfirm = TrainingExternalSyntheticLambda5(db, employee, pickState)
                        composer.updateRememberedValue(onConfirm)
                    }
                    composer.end(false)
                    val buttonModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 72f)
                    val buttonShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12f)
                    Button(
                        onConfirm as Function0<*>, buttonModifier, false, buttonShape,
                        ButtonDefaults.buttonColors_ro_MJ88(Look.green, Color.White, 0L, 0L, composer, 12), null,
                        null, null,
                        Utils_jvmKt.rememberComposableLambda(
                            2114603300, true,
                            TablesBankDialog5113(pickState, 20), composer
                        ),
                        composer, 805306416, 484
                    )
                    // Closes the right column and then the row, inner node first. The return skips
                    // the skipToGroupEnd used only when nothing changed.
                    composer.end(true)
                    composer.end(true)
                    return Unit
                }
                composer.skipToGroupEnd()
            }
        }
        return Unit
    }
}
