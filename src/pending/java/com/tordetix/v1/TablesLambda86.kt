package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import org.json.JSONObject

internal class TablesLambda86(
    @JvmField val check: JSONObject,
    private val f0: Float,
    private val f1: Float,
    private val f2: Float,
    private val f3: Float,
    private val f4: Float
) : Function2<Any?, Any?, Unit> {
    /**
     * The changed argument is ignored; the drawing is always recomposed with flags built from 1.
     */
    override fun invoke(composer: Any?, changed: Any?) {
        PlanDrawing(
            check, f0, f1, f2, f3, f4,
            composer as ComposerImpl?,
            AnchoredGroupPath.updateChangedFlags(1)
        )
    }
}
