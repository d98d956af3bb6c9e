package com.tordetix.v1

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import org.json.JSONObject

/**
 * SPLIT ITEM of a ticket [line] on the live [check]: shared evenly between 2 to 10 guests (one per
 * seat on a table check, if asked), or with the table's other open checks picked
 * ([SplitItemDialogContent]); SPLIT N WAYS saves the check ([save]) and splits the line on the store
 * server ([splitItemSubmit]), whose answer is [loaded].
 */
@Composable
fun SplitItemDialog(db: TordetixDb, line: Line, check: JSONObject, save: suspend () -> JSONObject, loaded: (JSONObject) -> Unit, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val picked = remember { mutableStateListOf<String>() }
    val ways = remember { mutableIntStateOf(2) }
    val bySeat = remember { mutableStateOf(false) }
    val others = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val msg = remember { mutableStateOf<String?>(null) }
    val shown = remember { derivedStateOf { msg.value.orEmpty() } }
    val busy = remember { mutableStateOf(false) }
    val isTable = FullService.info(check)?.optString("table").orEmpty().isNotBlank()
    LaunchedEffect(check) { loadOtherChecks(check, isTable, db, others) }
    val n = if (picked.isEmpty()) ways.intValue else picked.size + 1
    AlertDialog(close,
        title = { SplitItemTexts(line, 0) },
        text = { SplitItemDialogContent(picked, isTable, n, line.item.price + line.mods.sumOf { it.chargedPrice }, ways, bySeat, others, shown) },
        confirmButton = { SplitItemButton(scope, save, line, db, loaded, close, busy, msg, picked, ways, bySeat, n) },
        dismissButton = { TextButton(close) { Text("CANCEL") } })
}
