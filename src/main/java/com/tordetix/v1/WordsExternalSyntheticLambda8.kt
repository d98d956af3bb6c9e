package com.tordetix.v1

import androidx.compose.runtime.Composable

public class WordsExternalSyntheticLambda8(
    val line: Line,
    val classId: Int
) {

    /**
     * Re-runs LineName for id 0 and LineMods for any other id, using the captured line.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> Qr.LineName(line)
            1 -> Qr.LineMods(line)
            else -> Qr.LineMods(line)
        }
    }
}
