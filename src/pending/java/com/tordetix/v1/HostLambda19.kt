package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

internal class HostLambda19(
    private val text: String,
    private val content: (String) -> Unit,
    changed: Int,
    private val kind: Int,
) :
    (Any?, Any?) -> Any {

    /**
     * The first argument must be the ComposerImpl or the cast throws. Kinds other than 0 and 1
     * render TipPad. Each branch passes its own constant to updateChangedFlags.
     */
    override fun invoke(it: Any?, changedFlags: Any?) =
        when (kind) {
        0 ->
            HostNotes(
                text,
                content,
                it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(433),
            )
        1 ->
            Offers.OneScreenActs(
                text,
                content,
                it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(49),
            )
        else ->
            TipPad(
                text,
                content,
                it as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(49),
            )
    }
}
