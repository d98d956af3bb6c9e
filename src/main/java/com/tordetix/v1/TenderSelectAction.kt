package com.tordetix.v1

import kotlin.jvm.functions.Function0

/** Tender button action: kind 0 routes "EVEN SPLIT" to [onSplit] and any other tender to [onSelect];
 *  kind 1 passes the tender to [onSelect] and then calls [onSplit]. */
class TenderSelectAction private constructor(
    val kind: Int,
    val text: String,
    val onSplit: () -> Unit,
    val onSelect: (String) -> Unit
) : Function0<Unit> {
    constructor(text: String, onSplit: () -> Unit, onSelect: (String) -> Unit) : this(0, text, onSplit, onSelect)

    /**
     * Told apart from the kind-0 constructor only by argument order, so swapping arguments
     * silently swaps the behaviour.
     */
    constructor(onSelect: (String) -> Unit, text: String, onSplit: () -> Unit) : this(1, text, onSplit, onSelect)

    override fun invoke() {
        when (kind) {
            // Exact, case-sensitive match: "even split" goes to onSelect. Kind 1 always calls
            // onSelect before onSplit.
            0 -> { if (text == "EVEN SPLIT") onSplit() else onSelect(text) }
            else -> { onSelect(text); onSplit() }
        }
    }
}
