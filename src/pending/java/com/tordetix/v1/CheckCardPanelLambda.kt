package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import org.json.JSONObject

internal class CheckCardPanelLambda(
    private val db: TordetixDb,
    private val payload: JSONObject,
    private val onDone: (Boolean) -> Unit,
    private val onNotice: (String) -> Unit,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        // Reruns CheckCardPanel with the captured arguments. p1 is the composer, and `changed or
        // 1` sets the lowest bit of the flags passed on.
        AppInfo.CheckCardPanel(
            db,
            payload,
            onDone,
            onNotice,
            p1 as ComposerImpl,
            AnchoredGroupPath.updateChangedFlags(changed or 1),
        )
    }
}
