/*
 * Wraps one table object as a no-argument action that passes it to toTable.
 */
package com.tordetix.v1

import org.json.JSONObject

private class TabsListAction(private val toTable: (JSONObject) -> Unit, private val t: JSONObject) : () -> Unit {
    override fun invoke() { toTable(t) }
}
