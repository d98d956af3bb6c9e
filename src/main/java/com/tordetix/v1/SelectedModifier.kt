/*
 * Holds one chosen modifier option and turns it into its display label; the secondary constructor
 * takes the option name second and passes it on as name.
 */
package com.tordetix.v1

data class SelectedModifier(
    val optionId: Long,
    val groupId: Long,
    val groupName: String,
    val name: String,
    val action: String,
    val basePrice: Double,
    val chargedPrice: Double,
    val displayMode: String
) {
    /** The same modifier under the names the modifier editor's pick rules use. */
    constructor(optionId: Long, optionName: String, groupId: Long, groupName: String, action: String, price: Double, charge: Double,
        displayMode: String) : this(optionId, groupId, groupName, optionName, action, price, charge, displayMode)

    /**
     * The action picks the label. ADD gets an ADD prefix unless the name starts with NO, so "no
     * onion" stays as is. Unlisted actions prefix themselves, e.g. HALF with Olives gives HALF
     * Olives.
     */
    fun display(): String = when (action) {
        "PICK" -> name
        "ADD" -> if (name.trim().uppercase().startsWith("NO ")) name else "ADD $name"
        "SIZE" -> name
        "CRUST" -> name
        "EXTRA LEFT" -> "LEFT EXTRA $name"
        "EXTRA RIGHT" -> "RIGHT EXTRA $name"
        else -> "$action $name"
    }
}
