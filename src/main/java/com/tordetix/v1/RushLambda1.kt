/*
 * Supplies composable content blocks, each chosen by an integer id fixed at construction. Callers
 * pass one of the companion's shared instances as button or row content. invoke then branches on
 * the id, and most branches draw a single styled Text label. Ids 17 and 19 instead draw a 64 dp
 * tall button that resets the SignOutCountdown state when clicked, so those two need a Modifier as
 * receiver. No state is kept apart from the id.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * classId never changes after construction, so an instance renders the same branch on every call.
 * Because the class is itself a composable function of RowScope, an instance can be passed
 * directly wherever row-scoped content is expected.
 */
class RushLambda1(private val classId: Int) : @Composable (RowScope) -> Unit {

    companion object {

        /**
         * Shared instances for ids 0 through 29, one per id, so callers reuse these rather than
         * constructing new ones.
         */
        val instance0 = RushLambda1(0)
        val instance1 = RushLambda1(1)
        val instance2 = RushLambda1(2)
        val instance3 = RushLambda1(3)
        val instance4 = RushLambda1(4)
        val instance5 = RushLambda1(5)
        val instance6 = RushLambda1(6)
        val instance7 = RushLambda1(7)
        val instance8 = RushLambda1(8)
        val instance9 = RushLambda1(9)
        val instance10 = RushLambda1(10)
        val instance11 = RushLambda1(11)
        val instance12 = RushLambda1(12)
        val instance13 = RushLambda1(13)
        val instance14 = RushLambda1(14)
        val instance15 = RushLambda1(15)
        val instance16 = RushLambda1(16)
        val instance17 = RushLambda1(17)
        val instance18 = RushLambda1(18)
        val instance19 = RushLambda1(19)
        val instance20 = RushLambda1(20)
        val instance21 = RushLambda1(21)
        val instance22 = RushLambda1(22)
        val instance23 = RushLambda1(23)
        val instance24 = RushLambda1(24)
        val instance25 = RushLambda1(25)
        val instance26 = RushLambda1(26)
        val instance27 = RushLambda1(27)
        val instance28 = RushLambda1(28)
        val instance29 = RushLambda1(29)
    }

    /** As button content: the row is the receiver. */
    @Composable
    override fun invoke(scope: RowScope) = invoke(scope as Any)

    // The receiver is a RowScope, a LazyItemScope or, for 17 and 19, the Modifier to size the button with.
    @Composable
    operator fun invoke(
        receiver: Any,
    ) {
        // Reached from the RowScope override through its cast to Any, which selects this overload
        // instead of having the override call itself. Any id without its own branch falls to else,
        // including 29 and any negative or larger value.
        when (classId) {
            0 -> {
                Text("BACK", fontWeight = FontWeight.Bold)
            }

            1 -> {
                Text("CLOSE", color = Color.White)
            }

            2 -> {
                Text(
                    "SKIP BIRTHDAY ➜",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            3 -> {
                Text("REMOVE")
            }

            4 -> {
                Text(
                    "BACK",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            5 -> {
                Text("← MONTH", fontWeight = FontWeight.Bold)
            }

            6 -> {
                Text("CANCEL", fontWeight = FontWeight.Bold)
            }

            7 -> {
                Text(
                    "🎂 ADD MY BIRTHDAY (optional)",
                    color = Look.ink,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            8 -> {
                Text(
                    "SKIP",
                    color = Look.ink,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            9 -> {
                Text("CLOSE")
            }

            10 -> {
                Text("REFRESH")
            }

            11 -> {
                Text("NEW SHARED DRAFT")
            }

            12 -> {
                Text("CHOOSE MODIFIERS / ADD TO DRAFT")
            }

            13 -> {
                Text("LOAD DRAFT INTO EMPTY LOCAL TICKET")
            }

            14 -> {
                Text("CANCEL", fontWeight = FontWeight.ExtraBold)
            }

            15 -> {
                Text("OK", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
            }

            16 -> {
                Text(
                    text = "STAY SIGNED IN",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            // The receiver must be a Modifier here, or the cast throws ClassCastException. The 64
            // dp height is added after whatever the caller's modifier already sets.
            17 -> {
                // Clicking dismisses the countdown without running its pending action: left
                // becomes -1 and action is cleared.
                Button(
                    onClick = { SignOutCountdown.left = -1; SignOutCountdown.action = null },
                    modifier = (receiver as Modifier).height(64.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(4281236786)),
                    content = `ComposableSingletons$SignOutBarKt`.lambda_1,
                )
            }

            18 -> {
                Text(
                    text = "SIGN OUT NOW",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            // Same layout as 17 but with a different container colour and label, and clicking runs
            // the pending action.
            19 -> {
                // also returns the action read before the reset, so left becomes -1 and action
                // becomes null first, then the captured action runs. If no action was pending, ?.
                // skips the call. An action that starts a new countdown is not wiped, because the
                // reset has already happened.
                Button(
                    onClick = { SignOutCountdown.action.also { SignOutCountdown.left = -1; SignOutCountdown.action = null }?.invoke() },
                    modifier = (receiver as Modifier).height(64.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(4289930782)),
                    content = `ComposableSingletons$SignOutBarKt`.lambda_3,
                )
            }

            20 -> {
                Text("BACK IN STOCK", fontWeight = FontWeight.Bold)
            }

            21 -> {
                Text("OK", fontWeight = FontWeight.Bold)
            }

            22 -> {
                Text("BACK", fontWeight = FontWeight.Bold)
            }

            23 -> {
                Text("ALL BACK IN STOCK", fontWeight = FontWeight.Bold)
            }

            24 -> {
                Text("ITEMS", color = Navy, fontWeight = FontWeight.ExtraBold)
            }

            25 -> {
                // The 8 dp top padding is built on a fresh Modifier, not on the receiver, so only
                // this label is offset and the caller's layout is untouched.
                Text(
                    text = "CHOICES",
                    modifier = Modifier.padding(top = 8.dp),
                    color = Navy,
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            26 -> {
                Text("COUNT", fontWeight = FontWeight.Bold)
            }

            27 -> {
                Text("OK")
            }

            28 -> {
                Text("🔑 CHANGE PIN", fontWeight = FontWeight.Bold)
            }

            else -> {
                // Also reached by instance29, the only shared instance without a branch of its
                // own.
                Text("KEEP THE CURRENT PIN", color = Color(4288203263))
            }
        }
    }
}
