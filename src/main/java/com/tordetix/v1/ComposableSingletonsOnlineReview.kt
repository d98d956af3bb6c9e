/*
 * Holds six row-scoped composable lambdas, all set once when the object is first used. The first
 * three are new wrappers that pass the RowScope receiver on to shared instances. The last three
 * are rejectLabel, editLabel and closeLabel, assigned as they are.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$OnlineReviewKt` {
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_27(this) }

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_28(this) }

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_29(this) }

    @JvmField val lambda_4: @Composable RowScope.() -> Unit = rejectLabel

    @JvmField val lambda_5: @Composable RowScope.() -> Unit = editLabel

    @JvmField val lambda_6: @Composable RowScope.() -> Unit = closeLabel
}
