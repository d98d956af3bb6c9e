/*
 * Turns a one-argument callback into a no-argument one by calling f0 with a constant chosen by
 * classId. The constant is null, an empty string, 0, a boolean or a fixed label such as "RECEIPT"
 * or "REFUND". Any id outside 0 to 28 falls back to null.
 */
package com.tordetix.v1

// Calls f0 with the fixed argument that belongs to classId.
class JobPickLambda2(
    private val classId: Int,
    private val f0: (Any?) -> Unit,
) : Function0<Unit> {
    override operator fun invoke(): Unit = when (classId) {
        0 -> { f0(null) }
        1 -> { f0("") }
        2 -> { f0("") }
        3 -> { f0(0) }
        4 -> { f0(0) }
        5 -> { f0("checkoptions") }
        6 -> { f0("") }
        7 -> { f0(0) }
        8 -> { f0("") }
        9 -> { f0(null) }
        10 -> { f0("item_note") }
        11 -> { f0("price") }
        12 -> { f0("discount_item") }
        13 -> { f0("void_item") }
        14 -> { f0(true) }
        15 -> { f0(false) }
        16 -> { f0(null) }
        17 -> { f0("") }
        18 -> { f0("") }
        19 -> { f0(false) }
        // Ids 20 and 21 pass the same "RECEIPT" argument, so f0 cannot tell them apart.
        20 -> { f0("RECEIPT") }
        21 -> { f0("RECEIPT") }
        22 -> { f0("CHECK") }
        23 -> { f0("TIP") }
        24 -> { f0("REOPEN") }
        25 -> { f0("VOID PAYMENT") }
        26 -> { f0("REFUND") }
        27 -> { f0("") }
        28 -> { f0("") }
        else -> { f0(null) }
    }
}
