package com.tordetix.v1

import androidx.compose.runtime.MutableState

// Skips the steps that are not asked for and finishes right away when nothing is left to ask.
internal class AskItemDialogSuspendAction(private val askPrice: Boolean, private val askDesc: Boolean, private val done: (Double, String) -> Unit, private val step: MutableState<Int>, private val amount: MutableState<Double>) {
	fun run() {
						// Order matters: once step 1 falls through to 2, the same run can finish
						// at once with an empty description.
						if (step.value == 1 && !askPrice) step.value = 2
						if (step.value == 2 && !askDesc) done(amount.value,"")
                    }
}
