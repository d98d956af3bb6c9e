/*
 * Picks a composable by kind and gives each one the same text and String callback. Kind is fixed
 * for each instance, so every recomposition renders the same screen.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

internal class HostLambda19(
    private val text: String,
    private val content: (String) -> Unit,
    private val kind: Int,
) {

    /**
     * Kinds other than 0 and 1 render TipPad.
     */
    @Composable
    operator fun invoke() =
        when (kind) {
        0 ->
            HostNotes(
                text,
                content,
            )
        1 ->
            Offers.OneScreenActs(
                text,
                content,
            )
        else ->
            TipPad(
                text,
                content,
            )
    }
}
