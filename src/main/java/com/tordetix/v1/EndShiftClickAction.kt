package com.tordetix.v1

/**
 * The click action of the shared button labels ([ComposableSingletonsDriverKtLambda1],
 * [ComposableSingletonsPizzaLambda1]): they capture nothing, so [classId] names which button it is
 * and a click does nothing of its own.
 */
class EndShiftClickAction(private val classId: Int) : Function0<Unit> {
    override fun invoke() = Unit
}

typealias EndShiftExternalSyntheticLambda1 = EndShiftClickAction

/** The same click action under the name the loyalty labels ([ComposableSingletonsLoyaltyLambda7]) give it. */
typealias `EndShift$$ExternalSyntheticLambda1` = EndShiftClickAction
