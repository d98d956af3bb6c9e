/*
 * Keeps seven content lambdas that reuse existing labels and items. Five take a RowScope receiver,
 * for content laid out in a row. Two take a LazyItemScope receiver, so they can serve as items of
 * a lazy list.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

internal object `ComposableSingletons$OutsReprintKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = outlinedCloseLabel

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = leftArrowLabel

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = rightArrowLabel

    @JvmField val lambda_4: @Composable RowScope.() -> Unit = todayLabel

    @JvmField val lambda_5: @Composable LazyItemScope.() -> Unit = loadingItem

    @JvmField val lambda_6: @Composable LazyItemScope.() -> Unit = nothingClosedItem

    @JvmField val lambda_7: @Composable RowScope.() -> Unit = printLabel
}
