package com.tordetix.v1

import androidx.compose.runtime.Composable

/**
 * The plain (no RowScope) bodies that the Pizza, OpenFood, PosInputs, RewardsSignup and OrderLook
 * holders key with composableLambdaInstance; each is one of [ComposableSingletonsPizzaLambda1]'s.
 */
object PizzaLambda1 {
    val pizzaLambda_1: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_5
    val openFoodLambda_2: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_13
    val posInputsLambda_1: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_3
    val rewardsSignupLambda_1: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_11
    val orderLookLambda_1: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_1
    val orderLookLambda_4: @Composable () -> Unit = ComposableSingletonsPizzaLambda1.lambda_26
}
