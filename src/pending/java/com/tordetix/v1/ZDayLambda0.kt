package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import org.json.JSONObject

/**
 * Restart callback that re-runs Qr.ZCardBatchLines with the captured arguments; every classId
 * makes the same call.
 */
class ZDayLambda0(
    val json: JSONObject,
    val number: Int?,
    val flag: Boolean,
    val changed: Int,
    val extra: Int,
    val classId: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * The force argument is unused; the low bit of changed is always set before updateChangedFlags
     * is applied.
     */
    override operator fun invoke(composer: Composer?, force: Int) {
        when (classId) {
            0x0 -> Qr.ZCardBatchLines(
                json,
                number,
                flag,
                composer as ComposerImpl?,
                updateChangedFlags(
                    changed.or(
                        1
                    )
                ),
                extra
            )

            else -> Qr.ZCardBatchLines(
                json,
                number,
                flag,
                composer as ComposerImpl?,
                updateChangedFlags(
                    changed.or(
                        1
                    )
                ),
                extra
            )
        }
    }
}
