package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$OutsReprintKt` {
    /**
     * All seven use tracked false: each block is fixed once this val is set, so no caller ever needs
     * invalidating for a block change.
     */
    @JvmField val lambda_1 = composableLambdaInstance(
        key = 2137074632,
        tracked = false,
        block = PizzaLambda2.outsReprintLambda_1,
    )

    @JvmField val lambda_2 = composableLambdaInstance(
        key = -520492751,
        tracked = false,
        block = PizzaLambda2.outsReprintLambda_2,
    )

    @JvmField val lambda_3 = composableLambdaInstance(
        key = -708999270,
        tracked = false,
        block = PizzaLambda2.outsReprintLambda_3,
    )

    @JvmField val lambda_4 = composableLambdaInstance(
        key = 1386836281,
        tracked = false,
        block = PizzaLambda2.outsReprintLambda_4,
    )

    @JvmField val lambda_5 = composableLambdaInstance(
        key = 668696853,
        tracked = false,
        block = PizzaLambda2.outsReprintLambda_5,
    )

    @JvmField val lambda_6 = composableLambdaInstance(
        key = 1688813964,
        tracked = false,
        block = PizzaLambda2.outsReprintLambda_6,
    )

    /**
     * Keys are compared only as Ints; their size or sign carries no meaning here.
     */
    @JvmField val lambda_7 = composableLambdaInstance(
        key = 106597980,
        tracked = false,
        block = PizzaLambda2.outsReprintLambda_7,
    )
}
