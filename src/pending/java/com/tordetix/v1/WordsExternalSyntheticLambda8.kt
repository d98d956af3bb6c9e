package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

public class WordsExternalSyntheticLambda8(
    val line: Line,
    changed: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Re-runs LineName for id 0 and LineMods for any other id, using the captured line. Only the
     * force bit is passed.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        when (classId) {
            0 -> Qr.LineName(line, composer, AnchoredGroupPath.updateChangedFlags(1))
            1 -> Qr.LineMods(line, composer, AnchoredGroupPath.updateChangedFlags(1))
            else -> Qr.LineMods(line, composer, AnchoredGroupPath.updateChangedFlags(1))
        }
        return Unit
    }
}
