package com.tordetix.v1

import org.json.JSONObject

// Click handlers for one host-dialog entry, picked by `$id`:
// 0 seats it as "RES", 1 runs `collect` and opens the entry,
// any other id seats it as "WAIT".
class HostDialogNestedLambda1(
    private val `$item`: JSONObject,
    private val collect: () -> Unit,
    private val `$id`: Int
): () -> Any {

    /**
     * This two-argument form always builds the open handler (id 1).
     */
    constructor(collect: () -> Unit, item: JSONObject) : this(item, collect, 1)

    override fun invoke(): Any {
        when (`$id`) {
            0 -> HostKt.hostDialogSeat(collect, "RES", `$item`)
            1 -> {
                // `collect` runs first; if `FutureUi.open` is null, the entry is not opened.
                collect()
                FutureUi.open?.invoke(`$item`)
            }
            else -> HostKt.hostDialogSeat(collect, "WAIT", `$item`)
        }
        return Unit
    }
}
