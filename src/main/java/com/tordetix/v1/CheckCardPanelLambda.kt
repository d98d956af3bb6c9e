/*
 * Holds CheckCardPanel's four arguments, so a single object can draw the panel later through its
 * composable invoke.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

internal class CheckCardPanelLambda(
    private val db: TordetixDb,
    private val payload: JSONObject,
    private val onDone: (Boolean) -> Unit,
    private val onNotice: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Reruns CheckCardPanel with the captured arguments.
        AppInfo.CheckCardPanel(
            db,
            payload,
            onDone,
            onNotice,
        )
    }
}
