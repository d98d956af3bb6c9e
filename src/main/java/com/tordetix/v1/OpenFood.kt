package com.tordetix.v1

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * + OPEN FOOD, while the store allows it (`store_open_food`): something not on the menu, handed
 * to [function] as an OPEN FOOD item whose description and price [OpenFoodDialog] asks for.
 */
@Composable
fun Offers.OpenFoodButton(db: TordetixDb, function: (Any?) -> Unit) {
    if (db.setting("store_open_food", "true") == "true")
        Button({ function(MenuItem("OPEN_FOOD", "OPEN FOOD", 0.0, "OPEN FOOD", "Kitchen")) }, Modifier.height(56.dp), content = `ComposableSingletons$OpenFoodKt`.lambda_1)
}

/**
 * The open food's description (the ones used lately offered to tap) and its price typed in cents
 * on the keypad; [done] gets both. A price over the store's `store_open_food_max` needs a
 * manager's PIN first.
 */
@Composable
fun Offers.OpenFoodDialog(db: TordetixDb, item: MenuItem, cancel: () -> Unit, done: (Double, String) -> Unit) {
    val what = remember { mutableStateOf("") }
    val digits = remember { mutableStateOf("") }
    val askMgr = remember { mutableStateOf(false) }
    val recent = remember { db.setting("open_food_recent", "").lines().filter { it.isNotBlank() } }
    val amount = (digits.value.toLongOrNull() ?: 0L) / 100.0
    val max = db.setting("store_open_food_max", "25").toDoubleOrNull() ?: 0.0
    Dialog(cancel, DialogProperties(usePlatformDefaultWidth = false)) {
        OpenFoodDialogContent(item, recent, what, amount, digits, cancel, db, done, what.value.isNotBlank() && amount > 0, max, askMgr)()
    }
    if (askMgr.value) ManagerPinOnlyDialog("OPEN FOOD OVER " + Loyalty.money(Math.round(max * 100)) + " • MANAGER PIN", { askMgr.value = false },
        managerOnly = true, onVerified = OpenFoodApprovedAction(askMgr, db, done, amount, what))
}

/** Adds the open food through [done]; its description comes first among the recent ones. */
fun Offers.`OpenFoodDialog$finish`(db: TordetixDb, done: (Double, String) -> Unit, amount: Double, whatState: MutableState<String>) {
    val what = whatState.value.trim()
    val recent = db.setting("open_food_recent", "").lines().filter { it.isNotBlank() && it != what }
    db.setSetting("open_food_recent", (listOf(what) + recent).take(8).joinToString("\n"))
    done(amount, what)
}
