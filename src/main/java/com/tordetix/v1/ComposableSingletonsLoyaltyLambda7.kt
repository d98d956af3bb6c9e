/*
 * Supplies thirty fixed composable bodies: mostly field labels, prompts and headings, plus two
 * buttons. Each is reached through a shared instance in the companion object, keyed by an integer
 * id. Compose calls invoke with a Composer and an Int, and invoke passes both unchanged to the
 * body lambda, which runs Content. Content's when on id picks what to draw. Because id is fixed at
 * construction, each instance always takes the same branch, though branches 3 and 4 read
 * ItemCount.refusedMsg each time they compose.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// One class serves many small composable bodies; id picks the one to draw.
class ComposableSingletonsLoyaltyLambda7(private val id : Int) : Function2<Composer, Int, Unit> {
	// A composable lambda compiles to a (Composer, Int) function that skips itself when nothing changed.
	private val body: @Composable () -> Unit = { Content() }

	/**
	 * Lets a plain instance be passed wherever a composable content slot is expected, since it
	 * matches the (Composer, Int) shape that body has at runtime.
	 */
	override fun invoke(composer: Composer, stack: Int) : Unit {
		// The cast only succeeds because a composable lambda takes the Composer and the Int as its
		// real parameters; calling body directly is not allowed outside a composable context.
		@Suppress("UNCHECKED_CAST")
		(body as (Composer, Int) -> Unit).invoke(composer, stack)
	}

	@Composable
	private fun Content() {
		// Ids 0 to 28 each have a branch; any other id, including the 29 used in the companion,
		// falls to the else branch.
		when(id) {
			0 -> {
				Text(text = "Name (optional)")
			}
			1 -> {
				// remember keeps one click-handler object across recompositions instead of
				// building a new one each time. The argument 12 here and 13 in the next branch
				// select different handlers.
				@Suppress("UNCHECKED_CAST")
				Button(remember { `EndShift$$ExternalSyntheticLambda1`(12) as () -> Unit }, Modifier.widthIn(min = 120.dp), colors = ButtonDefaults.buttonColors(containerColor = Grey), content = `ComposableSingletons$ItemCountKt`.lambda_9)
			}
			2 -> {
				@Suppress("UNCHECKED_CAST")
				Button(remember { `EndShift$$ExternalSyntheticLambda1`(13) as () -> Unit }, Modifier.widthIn(min = 140.dp), content = `ComposableSingletons$ItemCountKt`.lambda_1)
			}
			3 -> {
				// The match needs the leading space, so "Burger is 86" gives SOLD OUT, while "Only
				// 2 left" or a message starting with "is 86" gives NOT ENOUGH LEFT.
				Text(text = if (ItemCount.refusedMsg.contains(" is 86")) "SOLD OUT" else "NOT ENOUGH LEFT", color = Red, fontWeight = FontWeight.ExtraBold)
			}
			4 -> {
				// Shows the refusal message itself under the heading from branch 3; it shows
				// nothing visible if the message is empty.
				Text(text = ItemCount.refusedMsg, fontSize = 18.sp, fontWeight = FontWeight.Bold)
			}
			5 -> {
				Text(text = "It was voided after SEND. NO = the food was made, the count stays. YES = it goes back on the count.", fontSize = 16.sp)
			}
			6 -> {
				Text(text = "PRINT")
			}
			7 -> {
				Text(text = "Customer phone")
			}
			8 -> {
				Text(text = "Reason")
			}
			9 -> {
				Text(text = "BACKUP SERVER (CENTRAL DATABASE)")
			}
			10 -> {
				Text(text = "Kitchen note")
			}
			11 -> {
				Text(text = "Partial amount")
			}
			12 -> {
				Text(text = "Search phone (any digits) or name")
			}
			13 -> {
				Text(text = "Name")
			}
			14 -> {
				Text(text = "Phone")
			}
			15 -> {
				Text(text = "Points")
			}
			16 -> {
				Text(text = "Reason (required)")
			}
			17 -> {
				Text(text = "⏱ CLOCK IN?", fontWeight = FontWeight.ExtraBold)
			}
			18 -> {
				Text(text = "Postal code")
			}
			19 -> {
				Text(text = "Tax account number (optional)")
			}
			20 -> {
				// The backslash keeps the dollar sign as a literal character instead of starting a
				// string template.
				Text(text = "Credit limit (\$)")
			}
			21 -> {
				Text(text = "Expires YYYY-MM-DD")
			}
			22 -> {
				Text(text = "Account notes")
			}
			23 -> {
				Text(text = "TIP AMOUNT")
			}
			24 -> {
				// Draws nothing.
			}
			25 -> {
				Text(text = "COUNTED \$0.00?")
			}
			26 -> {
				Text(text = "You entered \$0.00 as the cash in the drawer. Is that right? If you did not count, use BLIND CLOSE (manager).")
			}
			27 -> {
				Text(text = "CASHIER SHIFT REPORTS")
			}
			28 -> {
				Text(text = "SELECT PRINT ROUTES", fontWeight = FontWeight.ExtraBold)
			}
			else -> {
				// Reached only by id 29 among the companion's instances.
				Text(text = "Search items")
			}
		}
	}
	/**
	 * Holds exactly one instance per id from 0 to 29. The declaration order is not numeric, so
	 * look an instance up by name, not by position.
	 */
	companion object {
		@JvmField val instance1 = ComposableSingletonsLoyaltyLambda7(1)
		@JvmField val instance13 = ComposableSingletonsLoyaltyLambda7(13)
		@JvmField val instance14 = ComposableSingletonsLoyaltyLambda7(14)
		@JvmField val instance15 = ComposableSingletonsLoyaltyLambda7(15)
		@JvmField val instance16 = ComposableSingletonsLoyaltyLambda7(16)
		@JvmField val instance24 = ComposableSingletonsLoyaltyLambda7(24)
		@JvmField val instance21 = ComposableSingletonsLoyaltyLambda7(21)
		@JvmField val instance22 = ComposableSingletonsLoyaltyLambda7(22)
		@JvmField val instance26 = ComposableSingletonsLoyaltyLambda7(26)
		@JvmField val instance0 = ComposableSingletonsLoyaltyLambda7(0)
		@JvmField val instance27 = ComposableSingletonsLoyaltyLambda7(27)
		@JvmField val instance19 = ComposableSingletonsLoyaltyLambda7(19)
		@JvmField val instance12 = ComposableSingletonsLoyaltyLambda7(12)
		@JvmField val instance4 = ComposableSingletonsLoyaltyLambda7(4)
		@JvmField val instance10 = ComposableSingletonsLoyaltyLambda7(10)
		@JvmField val instance7 = ComposableSingletonsLoyaltyLambda7(7)
		@JvmField val instance11 = ComposableSingletonsLoyaltyLambda7(11)
		@JvmField val instance2 = ComposableSingletonsLoyaltyLambda7(2)
		@JvmField val instance29 = ComposableSingletonsLoyaltyLambda7(29)
		@JvmField val instance23 = ComposableSingletonsLoyaltyLambda7(23)
		@JvmField val instance6 = ComposableSingletonsLoyaltyLambda7(6)
		@JvmField val instance28 = ComposableSingletonsLoyaltyLambda7(28)
		@JvmField val instance5 = ComposableSingletonsLoyaltyLambda7(5)
		@JvmField val instance18 = ComposableSingletonsLoyaltyLambda7(18)
		@JvmField val instance17 = ComposableSingletonsLoyaltyLambda7(17)
		@JvmField val instance8 = ComposableSingletonsLoyaltyLambda7(8)
		@JvmField val instance25 = ComposableSingletonsLoyaltyLambda7(25)
		@JvmField val instance9 = ComposableSingletonsLoyaltyLambda7(9)
		@JvmField val instance3 = ComposableSingletonsLoyaltyLambda7(3)
		@JvmField val instance20 = ComposableSingletonsLoyaltyLambda7(20)
	}
}
