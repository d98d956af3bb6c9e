package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.text.font.FontWeight

public class WordsExternalSyntheticLambda2(
    val text: String,
    val weight: FontWeight,
    val fontSize: Long,
    val color: Long,
    val subText: String,
    val subColor: Long,
    val variant: Int,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Re-runs BiText_EwDjefk with every captured argument. defaults is passed through untouched so
     * parameters left at their defaults keep them, and bit 0 of changed forces recomposition.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        Qr.BiText_EwDjefk(
            text, weight, fontSize, color, subText, subColor, variant, composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1), defaults
        )
        return Unit
    }
}
