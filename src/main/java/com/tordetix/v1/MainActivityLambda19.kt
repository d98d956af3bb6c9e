/*
 * Wraps one integer and, when invoked as a composable, emits one fixed piece of text chosen by
 * that integer. The companion object builds thirty ready instances, ids 0 through 29, so a caller
 * can pass a stored object as composable content instead of a new lambda. Ids 0 to 28 each render
 * a single Text label, prompt or warning. Id 29, and any other id, falls to the else branch, which
 * draws a centered white emblem above a heading. Nothing changes after construction, so every call
 * for one instance shows the same content.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Shared composable contents of MainActivity; classId selects which one is shown.
class MainActivityLambda19(
    private val classId: Int,
) {

    /**
     * The instances are created once, when the companion is first used. Declaration order does not
     * matter, since only the classId passed in picks the branch. instance29 has no matching
     * branch, so it shows the else content.
     */
    companion object {
        val instance1 = MainActivityLambda19(1)
        val instance2 = MainActivityLambda19(2)
        val instance3 = MainActivityLambda19(3)
        val instance4 = MainActivityLambda19(4)
        val instance5 = MainActivityLambda19(5)
        val instance6 = MainActivityLambda19(6)
        val instance0 = MainActivityLambda19(0)
        val instance7 = MainActivityLambda19(7)
        val instance8 = MainActivityLambda19(8)
        val instance9 = MainActivityLambda19(9)
        val instance10 = MainActivityLambda19(10)
        val instance11 = MainActivityLambda19(11)
        val instance12 = MainActivityLambda19(12)
        val instance13 = MainActivityLambda19(13)
        val instance14 = MainActivityLambda19(14)
        val instance15 = MainActivityLambda19(15)
        val instance16 = MainActivityLambda19(16)
        val instance17 = MainActivityLambda19(17)
        val instance18 = MainActivityLambda19(18)
        val instance19 = MainActivityLambda19(19)
        val instance20 = MainActivityLambda19(20)
        val instance21 = MainActivityLambda19(21)
        val instance22 = MainActivityLambda19(22)
        val instance23 = MainActivityLambda19(23)
        val instance24 = MainActivityLambda19(24)
        val instance25 = MainActivityLambda19(25)
        val instance26 = MainActivityLambda19(26)
        val instance27 = MainActivityLambda19(27)
        val instance28 = MainActivityLambda19(28)
        val instance29 = MainActivityLambda19(29)
    }

    /**
     * Because invoke is an operator marked Composable, a caller writes instanceN() inside
     * composable code, and it can only be called from a composable context.
     */
    @Composable
    operator fun invoke() {
        // Branches are matched by exact value, so negative ids and ids of 29 or more all reach the
        // else branch.
        when (classId) {
            0 -> {
                Text(
                    text = "LAN / KDS settings",
                )
            }
            1 -> {
                Text(
                    text = "Item name",
                )
            }
            2 -> {
                Text(
                    text = "Price",
                )
            }
            // Id 3 is the only branch that sets a bold weight; the others use the ambient text
            // style.
            3 -> {
                Text(
                    text = "BULK PRINT ROUTE",
                    fontWeight = FontWeight.Bold,
                )
            }
            // Ids 4 and 10 show identical text but are separate branches, so editing one does not
            // change the other.
            4 -> {
                Text(
                    text = "New group name",
                )
            }
            // This text is a sample value shown as a hint. It is not parsed or checked here.
            5 -> {
                Text(
                    text = "Example: 192.168.1.100",
                )
            }
            6 -> {
                // Ids 6, 12 and 19 are explanatory texts for removal prompts; the removal itself
                // happens in whatever code shows them.
                Text(
                    text = "This removes the printer setup. It does not delete any orders.",
                )
            }
            7 -> {
                Text(
                    text = "MASTER MENU",
                )
            }
            8 -> {
                Text(
                    text = "⏻ EXIT PROGRAM (manager PIN)",
                )
            }
            9 -> {
                Text(
                    text = "RENAME MODIFIER GROUP",
                )
            }
            10 -> {
                Text(
                    text = "New group name",
                )
            }
            11 -> {
                Text(
                    text = "DELETE MASTER CHOICE?",
                )
            }
            12 -> {
                Text(
                    text = "Remove this choice from the master library? Existing group choices and previous orders are preserved.",
                )
            }
            13 -> {
                Text(
                    text = "CHOICE NAME",
                )
            }
            // The dollar sign stays literal because it is followed by a parenthesis, not a name or
            // brace, so no string template substitution happens.
            14 -> {
                Text(
                    text = "BASE PRICE ($)",
                )
            }
            15 -> {
                Text(
                    text = "PRICE ($)",
                )
            }
            16 -> {
                Text(
                    text = "CHOICE ACTIONS & DEFAULT PRICES",
                )
            }
            // Ids 15 and 17 render the same text, just as 4 and 10 do.
            17 -> {
                Text(
                    text = "PRICE ($)",
                )
            }
            18 -> {
                Text(
                    text = "DELETE MODIFIER GROUP?",
                )
            }
            19 -> {
                Text(
                    text = "This permanently removes the group, its choices, and its assignments to menu items. Existing saved orders are not changed.",
                )
            }
            20 -> {
                Text(
                    text = "SEARCH CHOICES",
                )
            }
            21 -> {
                Text(
                    text = "GROUP NAME — e.g. Burger Toppings",
                )
            }
            22 -> {
                Text(
                    text = "NEW CHOICE NAME (e.g. Pickles)",
                )
            }
            23 -> {
                Text(
                    text = "ADDITIONAL PRICE ($)",
                )
            }
            // maxLines = 1 keeps the lone symbol on one line, even in a narrow slot.
            24 -> {
                Text(
                    text = "$",
                    maxLines = 1,
                )
            }
            25 -> {
                Text(
                    text = "FIND MENU ITEM",
                )
            }
            26 -> {
                Text(
                    text = "REQUIRED / AUTO",
                )
            }
            27 -> {
                Text(
                    text = "MANUAL",
                )
            }
            28 -> {
                Text(
                    text = "MEAL POPUP",
                )
            }
            else -> {
                // The Column centers its two children across its width and within whatever height
                // its parent gives it.
                Column(
                    horizontalAlignment =
                    Alignment.CenterHorizontally,
                    verticalArrangement =
                    Arrangement.Center,
                ) {
                    // Both texts use fixed white instead of a theme color, so they stay visible
                    // only on a background that is not white.
                    Text(
                        text = "🍽",
                        color = Color.White,
                        style = MaterialTheme.typography.displayMedium,
                    )
                    Text(
                        text = "YOUR RESTAURANT",
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                }
            }
        }
    }
}
