/*
 * Gathers dotComKeyLabel, spaceKeyLabel, clearKeyLabel and doneKeyLabel into one object, so each
 * is reached through a @JvmField field and one instance is reused across recompositions.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PosTouch` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = dotComKeyLabel

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = spaceKeyLabel

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = clearKeyLabel

    @JvmField val lambda_4: @Composable RowScope.() -> Unit = doneKeyLabel
}
