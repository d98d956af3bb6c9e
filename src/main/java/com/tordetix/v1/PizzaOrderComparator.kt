package com.tordetix.v1

/** Pizza display order: size, crust, whole-pie ingredients, then LEFT, then RIGHT. */
class PizzaOrderComparator(
    private val sizeGroup: Long,
    private val crustGroup: Long,
) : Comparator<SelectedModifier> {
    override fun compare(a: SelectedModifier, b: SelectedModifier) =
        rank(a).compareTo(rank(b))

    /**
     * Group is checked before action, so size and crust never rank as halves.
     */
    private fun rank(m: SelectedModifier) = when (m.groupId) {
        sizeGroup -> 0
        crustGroup -> 1
        else -> when {
            // Equal ranks compare as 0, leaving their order to the sort.
            m.action.endsWith("LEFT") -> 3
            m.action.endsWith("RIGHT") -> 4
            else -> 2
        }
    }
}
