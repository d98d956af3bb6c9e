package com.tordetix.v1

public final /* synthetic */ class GiftCardsKtExternalSyntheticLambda11(
    private val /* synthetic */ classId: Int,
    private val /* synthetic */ function: () -> Any?
) :
    (Any?) -> Any? {
    // The argument (keyboard action scope, JSON result or toggle state) is not used.
    override fun invoke(p0: Any?): Any? {
        // Ids 0 to 4 run the function only for its effect and return Unit; any other id hands the
        // function's own result back to the caller.
        return when (classId) {
            0 -> {
                function()
                Unit
            }
            1 -> {
                function()
                Unit
            }
            2 -> {
                function()
                Unit
            }
            3 -> {
                function()
                Unit
            }
            4 -> {
                function()
                Unit
            }
            else ->
                function()
        }
    }
}
