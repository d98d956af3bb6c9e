/*
 * Runs the wrapped action only when the captured enabled flag allows it: id 1 runs it only when
 * enabled is false, and every other id only when it is true.
 */
package com.tordetix.v1

public final /* synthetic */ class GiftCardsKtExternalSyntheticLambda23(
    private val enabled: Boolean,
    private val action: () -> Unit,
    private val /* synthetic */ classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 ->
                if (enabled) {
                    action()
                }
            1 ->
                if (!enabled) {
                    action()
                }
            else ->
                if (enabled) {
                    action()
                }
        }
    }
}
