package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.text.style.TextAlign

public class WordsExternalSyntheticLambda3(
    val text: String,
    val fontSize: Long,
    val color: Long,
    val underText: String,
    val align: TextAlign?,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Re-runs Under_KKn58gU with the captured arguments. align may be null, and defaults is
     * forwarded unchanged so omitted parameters keep their defaults.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        Qr.Under_KKn58gU(
            text, fontSize, color, underText, align, composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1), defaults
        )
        return Unit
    }
}
