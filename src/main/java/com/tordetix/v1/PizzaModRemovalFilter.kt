package com.tordetix.v1

/** The modifiers a line's meal added (its MEAL steps), taken off when the meal is removed. */
val pizzaModRemovalFilter: (SelectedModifier) -> Boolean = { it.displayMode == "MEAL" }
