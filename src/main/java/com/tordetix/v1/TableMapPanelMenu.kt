package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

// The TABLES screen in the form TablesLambda38 restarts it, written from that call.

/** The action a table's check runs once opened from the TABLES screen ([TablesLambda38]). */
typealias MainActivityLambda83 = () -> Unit

/**
 * [TableMapPanel] with the menu its checks are read against ([menu], by item id): a check opened
 * goes to [onOpen], is picked ([onSelect], its id) and [onAction] runs; CLOSE goes to [onClose].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun TableMapPanel(
    db: TordetixDb, menu: Map<*, *>, onOpen: (JSONObject) -> Unit, onAction: MainActivityLambda83, onClose: () -> Unit,
    onSelect: (Any?) -> Unit,
) = TableMapPanel(db, { check: JSONObject ->
    onOpen(check)
    onSelect(check.optString("id"))
    onAction()
}, onClose)
