/*
 * Wraps a check and five float values so that PlanDrawing can be invoked later as a composable
 * with exactly those captured arguments.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

internal class TablesLambda86(
    @JvmField val check: JSONObject,
    private val f0: Float,
    private val f1: Float,
    private val f2: Float,
    private val f3: Float,
    private val f4: Float
) {
    /**
     * Re-runs the drawing with the captured check and sizes.
     */
    @Composable
    operator fun invoke() {
        PlanDrawing(
            check, f0, f1, f2, f3, f4,
        )
    }
}
