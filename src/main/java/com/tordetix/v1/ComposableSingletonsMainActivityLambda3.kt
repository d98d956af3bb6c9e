/*
 * Draws one fixed Compose text label per instance, chosen by the integer id passed to the
 * constructor. The companion object builds one instance for each id from 0 through 29, so callers
 * reuse the same object instead of creating a new lambda. On every composition, invoke runs a when
 * over classId and emits a single Text with that label's weight and style. Only id 6 reads state
 * outside the class, so its wording can differ between compositions while the other labels stay
 * constant. Ids without a branch of their own fall through to the else label.
 */
package com.tordetix.v1

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// Shared body for the MainActivity composable lambdas; classId selects the label that is drawn.
class ComposableSingletonsMainActivityLambda3(
    val classId: Int,
) : @Composable () -> Unit {
    /**
     * classId is fixed at construction, so each instance always draws the same label.
     */
    @Composable
    override fun invoke() {
        // The when is evaluated on every composition, but classId never changes, so each instance
        // takes the same branch every time. Branch order does not matter because each branch
        // matches one exact integer.
        when (classId) {
            0 -> {
                // ExtraBold marks the heading-style prompts (ids 0, 1 and 26, 27 and the
                // fallback). Body and hint texts such as ids 2 or 5 keep the default weight.
                Text(
                    text = "\u23f1 CLOCK IN TO START",
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            1 -> {
                Text(
                    text = "CLOSE TILLDESK?",
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            2 -> {
                Text(
                    text = "The register app will close. Open orders stay saved.",
                )
            }
            3 -> {
                Text(
                    text = "PAYMENT, DRAWER & KITCHEN SETTINGS",
                )
            }
            4 -> {
                Text(
                    text = "NO SALE / OPEN DRAWER",
                )
            }
            5 -> {
                Text(
                    text = "Tap to enter reason",
                )
            }
            // This is the only branch whose text depends on state outside this class. KeyCard.on
            // picks between a typed-entry prompt and an insert-or-tap prompt, and it is read at
            // the moment this label composes.
            6 -> {
                Text(
                    text = if (KeyCard.on) "Type the card number on the card pad." else "Customer: insert or tap the card on the card pad.",
                    fontWeight = FontWeight.Bold,
                )
            }
            // No branch exists for 7, so an instance built with 7 shows the else label instead of
            // a card-pad or refund text.
            8 -> {
                Text(
                    text = "GENERAL REFUND",
                )
            }
            9 -> {
                Text(
                    text = "Tap for Tilldesk keyboard",
                )
            }
            10 -> {
                Text(
                    text = "PAYMENT ALREADY VOIDED",
                )
            }
            11 -> {
                Text(
                    text = "This order's payment has already been voided.",
                )
            }
            12 -> {
                Text(
                    text = "New name",
                )
            }
            13 -> {
                Text(
                    text = "Category name",
                )
            }
            14 -> {
                Text(
                    text = "New menu group name",
                )
            }
            15 -> {
                Text(
                    text = "CHECK OPTIONS",
                )
            }
            16 -> {
                Text(
                    text = "CONNECT TO THE SERVER",
                )
            }
            17 -> {
                Text(
                    text = "Store address (e.g. yourstore.example)",
                )
            }
            18 -> {
                Text(
                    text = "Station name (e.g. Station 5) - each device its own name",
                )
            }
            19 -> {
                Text(
                    text = "Pairing code (Back Office \u2192 Devices)",
                )
            }
            20 -> {
                Text(
                    text = "SHARED CHECKS \u2022 TEST ONLY",
                )
            }
            21 -> {
                Text(
                    text = "Test item name, e.g. Fries",
                )
            }
            22 -> {
                Text(
                    text = "MASTER MENU (SERVER)",
                )
            }
            23 -> {
                Text(
                    text = "Test check number",
                )
            }
            24 -> {
                Text(
                    text = "Test item name",
                )
            }
            25 -> {
                Text(
                    text = "Find menu item",
                )
            }
            26 -> {
                Text(
                    text = "REMOVE THIS DISCOUNT?",
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            // Ids 27 and 28 together make up the sign-out confirmation: a headlineMedium title and
            // a titleMedium body. Both styles come from whatever MaterialTheme is in effect where
            // the lambda is invoked.
            27 -> {
                Text(
                    text = "SIGN OUT?",
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.headlineMedium,
                )
            }
            28 -> {
                Text(
                    text = "Do you want to sign out? Your cashier shift stays open. Select CANCEL to return to your current screen.",
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            else -> {
                // This fallback covers every id not listed above, including 7, 29 and any negative
                // or larger value passed to the constructor.
                Text(
                    text = "RESTAURANT LOGO",
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }
    }

    companion object {
        @JvmField val instance = ComposableSingletonsMainActivityLambda3(0)

        @JvmField val instance1 = ComposableSingletonsMainActivityLambda3(1)

        @JvmField val instance2 = ComposableSingletonsMainActivityLambda3(2)

        @JvmField val instance3 = ComposableSingletonsMainActivityLambda3(3)

        @JvmField val instance4 = ComposableSingletonsMainActivityLambda3(4)

        @JvmField val instance5 = ComposableSingletonsMainActivityLambda3(5)

        @JvmField val instance6 = ComposableSingletonsMainActivityLambda3(6)

        /**
         * instance7 draws the RESTAURANT LOGO fallback, the same as instance29, because 7 has no
         * case of its own.
         */
        @JvmField val instance7 = ComposableSingletonsMainActivityLambda3(7)

        @JvmField val instance8 = ComposableSingletonsMainActivityLambda3(8)

        @JvmField val instance9 = ComposableSingletonsMainActivityLambda3(9)

        @JvmField val instance10 = ComposableSingletonsMainActivityLambda3(10)

        @JvmField val instance11 = ComposableSingletonsMainActivityLambda3(11)

        @JvmField val instance12 = ComposableSingletonsMainActivityLambda3(12)

        @JvmField val instance13 = ComposableSingletonsMainActivityLambda3(13)

        @JvmField val instance14 = ComposableSingletonsMainActivityLambda3(14)

        @JvmField val instance15 = ComposableSingletonsMainActivityLambda3(15)

        @JvmField val instance16 = ComposableSingletonsMainActivityLambda3(16)

        @JvmField val instance17 = ComposableSingletonsMainActivityLambda3(17)

        @JvmField val instance18 = ComposableSingletonsMainActivityLambda3(18)

        @JvmField val instance19 = ComposableSingletonsMainActivityLambda3(19)

        @JvmField val instance20 = ComposableSingletonsMainActivityLambda3(20)

        @JvmField val instance21 = ComposableSingletonsMainActivityLambda3(21)

        @JvmField val instance22 = ComposableSingletonsMainActivityLambda3(22)

        @JvmField val instance23 = ComposableSingletonsMainActivityLambda3(23)

        @JvmField val instance24 = ComposableSingletonsMainActivityLambda3(24)

        @JvmField val instance25 = ComposableSingletonsMainActivityLambda3(25)

        @JvmField val instance26 = ComposableSingletonsMainActivityLambda3(26)

        @JvmField val instance27 = ComposableSingletonsMainActivityLambda3(27)

        @JvmField val instance28 = ComposableSingletonsMainActivityLambda3(28)

        @JvmField val instance29 = ComposableSingletonsMainActivityLambda3(29)
    }
}
