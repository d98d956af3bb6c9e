package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * There are eight instances here, each keyed with its own literal so Compose can tell their groups
 * apart.
 */
internal val `rewardsSignupLambda-1` = composableLambdaInstance(
    key = 361080513,
    tracked = false,
    block = PizzaLambda1.rewardsSignupLambda_1,
)

/**
 * From here on, all blocks come from RushLambda1; the wrapper setup is identical, and only this
 * reference names where each block lives.
 */
internal val `rewardsSignupLambda-2`: @Composable RowScope.() -> Unit = RushLambda1.instance1

internal val `rewardsSignupLambda-3`: @Composable RowScope.() -> Unit = RushLambda1.instance2

internal val `rewardsSignupLambda-4`: @Composable RowScope.() -> Unit = RushLambda1.instance3

internal val `rewardsSignupLambda-5`: @Composable RowScope.() -> Unit = RushLambda1.instance4

internal val `rewardsSignupLambda-6`: @Composable RowScope.() -> Unit = RushLambda1.instance5

internal val `rewardsSignupLambda-7`: @Composable RowScope.() -> Unit = RushLambda1.instance6

internal val `rewardsSignupLambda-8`: @Composable RowScope.() -> Unit = RushLambda1.instance7
