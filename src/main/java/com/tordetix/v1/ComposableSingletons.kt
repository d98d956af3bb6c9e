/*
 * Holds a fixed set of composable lambdas as fields of nested singleton objects. Each field is
 * built once, when its holder object is first loaded, and then returned unchanged on every read,
 * so composition sees the same lambda instance each time. Every field either forwards its receiver
 * scope or string to a member of LoyaltyLambdas or HostLambda3, or calls a
 * ComposableSingletonsLoyaltyLambda7 member with the current composer. The holders share no state,
 * and their fields can be read in any order.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Holds composable lambdas as process-wide singletons, so callers reuse one lambda per body
 * instead of allocating a new one on every recomposition.
 */
object ComposableSingletons {
    /**
     * Fields are numbered from lambda_1 to lambda_37 with no gaps. Most take a RowScope receiver,
     * so they fit content slots that are laid out as a row.
     */
    object LiveChecksV2Kt {
        @JvmField val lambda_1: @Composable RowScope.() -> Unit = { HostLambda3.instance24(this) }
        /**
         * Unlike its neighbours, this field holds ButtonLabelLambda.instance0 directly instead of
         * wrapping it in a new lambda, so reading it returns that same object.
         */
        @JvmField val lambda_2: @Composable RowScope.() -> Unit = ButtonLabelLambda.instance0
        /**
         * The only entry that takes a plain String parameter instead of a scope receiver. It
         * passes the string through unchanged.
         */
        @JvmField val lambda_3: @Composable (String) -> Unit = { LoyaltyLambdas.MESSAGE_BANNER(it) }
        @JvmField val lambda_4: @Composable RowScope.() -> Unit = { LoyaltyLambdas.REPRINT_CHECK_BUTTON(this) }
        @JvmField val lambda_5: @Composable RowScope.() -> Unit = { LoyaltyLambdas.ADJUST_TIP_BUTTON(this) }
        @JvmField val lambda_6: @Composable RowScope.() -> Unit = { LoyaltyLambdas.REOPEN_TABLE_BUTTON(this) }
        @JvmField val lambda_7: @Composable RowScope.() -> Unit = { LoyaltyLambdas.VOID_PAYMENT_BUTTON(this) }
        @JvmField val lambda_8: @Composable RowScope.() -> Unit = { LoyaltyLambdas.REFUND_BUTTON(this) }
        @JvmField val lambda_9: @Composable RowScope.() -> Unit = { LoyaltyLambdas.LIST_BUTTON(this) }
        @JvmField val lambda_10: @Composable RowScope.() -> Unit = { HostLambda3.instance25(this) }
        @JvmField val lambda_11: @Composable RowScope.() -> Unit = { HostLambda3.instance26(this) }
        @JvmField val lambda_12: @Composable RowScope.() -> Unit = { HostLambda3.instance27(this) }
        @JvmField val lambda_13: @Composable RowScope.() -> Unit = { HostLambda3.instance28(this) }
        @JvmField val lambda_14: @Composable RowScope.() -> Unit = { HostLambda3.instance29(this) }
        @JvmField val lambda_15: @Composable RowScope.() -> Unit = { LoyaltyLambdas.CLEAR_BUTTON(this) }
        @JvmField val lambda_16: @Composable RowScope.() -> Unit = { LoyaltyLambdas.CLOSE_TEXT_BUTTON(this) }
        /**
         * Takes no receiver and calls with the ambient currentComposer and a constant 0 as the
         * second argument. lambda_20, lambda_21, lambda_23, lambda_27 and lambda_31 follow the
         * same pattern with the next instance numbers.
         */
        @JvmField val lambda_17: @Composable () -> Unit = { ComposableSingletonsLoyaltyLambda7.instance6(currentComposer, 0) }
        @JvmField val lambda_18: @Composable RowScope.() -> Unit = { LoyaltyLambdas.CANCEL_TEXT_BUTTON(this) }
        @JvmField val lambda_19: @Composable RowScope.() -> Unit = { LoyaltyLambdas.FULL_OUTLINED_BUTTON(this) }
        @JvmField val lambda_20: @Composable () -> Unit = { ComposableSingletonsLoyaltyLambda7.instance7(currentComposer, 0) }
        /**
         * The only entry with a LazyItemScope receiver, so it matches the item content type of a
         * lazy list rather than a row slot.
         */
        @JvmField val lambda_21: @Composable () -> Unit = { ComposableSingletonsLoyaltyLambda7.instance8(currentComposer, 0) }
        @JvmField val lambda_22: @Composable RowScope.() -> Unit = { LoyaltyLambdas.CLOSE_TEXT_BUTTON_ALT(this) }
        @JvmField val lambda_23: @Composable () -> Unit = { ComposableSingletonsLoyaltyLambda7.instance9(currentComposer, 0) }
        @JvmField val lambda_24: @Composable RowScope.() -> Unit = { LoyaltyLambdas.REFRESH_OUTLINED_BUTTON(this) }
        @JvmField val lambda_25: @Composable RowScope.() -> Unit = { LoyaltyLambdas.CLOSE_BUTTON(this) }
        @JvmField val lambda_26: @Composable RowScope.() -> Unit = { LoyaltyLambdas.NEW_CHECK_BUTTON(this) }
        @JvmField val lambda_27: @Composable () -> Unit = { ComposableSingletonsLoyaltyLambda7.instance10(currentComposer, 0) }
        @JvmField val lambda_28: @Composable RowScope.() -> Unit = { LoyaltyLambdas.EDIT_OUTLINED_BUTTON(this) }
        @JvmField val lambda_29: @Composable RowScope.() -> Unit = { LoyaltyLambdas.RETRY_PAYMENT_BUTTON(this) }
        @JvmField val lambda_30: @Composable RowScope.() -> Unit = { LoyaltyLambdas.CANCEL_IT_OUTLINED_BUTTON(this) }
        @JvmField val lambda_31: @Composable () -> Unit = { ComposableSingletonsLoyaltyLambda7.instance11(currentComposer, 0) }
        @JvmField val lambda_32: @Composable RowScope.() -> Unit = { LoyaltyLambdas.PAY_PARTIAL_BUTTON(this) }
        @JvmField val lambda_33: @Composable RowScope.() -> Unit = { LoyaltyLambdas.PRINT_BUTTON(this) }
        @JvmField val lambda_34: @Composable RowScope.() -> Unit = { LoyaltyLambdas.CLOSE_OUTLINED_BUTTON(this) }
        @JvmField val lambda_35: @Composable LazyItemScope.() -> Unit = { LoyaltyLambdas.EMPTY_ADJUSTMENTS_ITEM(this) }
        @JvmField val lambda_36: @Composable RowScope.() -> Unit = { LoyaltyLambdas.SHOW_REPORT_BUTTON(this) }
        @JvmField val lambda_37: @Composable RowScope.() -> Unit = { LoyaltyLambdas.CANCEL_TEXT_BUTTON_ALT(this) }
    }

    /**
     * Separate holder with a single entry.
     */
    object LoyaltyCardHolder {
        /**
         * Its field name restarts at lambda_1 because numbering is local to each holder object.
         */
        @JvmField val lambda_1: @Composable RowScope.() -> Unit = { LoyaltyLambdas.OK_OUTLINED_BUTTON(this) }
    }

    /**
     * Draws LoyaltyLambdas ids 25 and 26.
     */
    object LookSyncHolder {
        /**
         * Both fields of this holder forward their RowScope receiver to LoyaltyLambdas in the same
         * way as the entries in LiveChecksV2Kt.
         */
        @JvmField val lambda_1: @Composable RowScope.() -> Unit = { LoyaltyLambdas.SYNC_LAYOUT_OUTLINED_BUTTON(this) }
        @JvmField val lambda_2: @Composable RowScope.() -> Unit = { LoyaltyLambdas.CONFIRM_SYNC_LAYOUT_BUTTON(this) }
    }
}
