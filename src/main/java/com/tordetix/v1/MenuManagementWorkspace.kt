package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.UUID

/** The menu manager's departments and items ([MenuGateComposeAction] 1): each department's rows
 *  (the first commit's [MenuManagerItemsLambda]); a tapped item is loaded into the editor
 *  ([MenuManagerEditorLambda], [menuManagerLoad]), whose name and price are saved on the store
 *  server ([createAdminChange]); a department's + NEW ITEM opens it empty
 *  ([MenuManagerCreateItemLambda]), and the new item is saved on this register ([TordetixDb.saveItem])
 *  and sent to the store server ([MenuPush]); an item's modifier groups are ordered and set
 *  there ([MenuManagerLambda]); ASSIGN PRINT ROUTES opens [BulkPrintRouteDialog]. [function] runs once the store server took one. */
@Composable
fun MenuManagementWorkspace(db: TordetixDb, list: SnapshotStateList<Dept>, function: () -> Unit) {
    val scope = rememberCoroutineScope()
    val selected = remember { mutableStateOf<MenuItem?>(null) }
    val show = remember { mutableStateOf<Any?>(false) }
    val editingId = remember { mutableStateOf<Any?>(null) }
    val name = remember { mutableStateOf<Any?>("") }
    val price = remember { mutableStateOf<Any?>("") }
    val route = remember { mutableStateOf<Any?>("") }
    val sameAsItem = remember { mutableStateOf<Any?>(false) }
    val confirmDelete = remember { mutableStateOf<Any?>(false) }
    val groupName = remember { mutableStateOf<String?>(null) }
    val msg = remember { mutableStateOf<String?>("") }
    val bulk = remember { mutableStateOf(false) }
    LaunchedEffect(selected.value?.id) {
        // An item just saved as new is already in the editor.
        val picked = selected.value ?: return@LaunchedEffect
        if (editingId.value == picked.id) return@LaunchedEffect
        MenuManagerEditorLambda(picked, show, editingId, name, price, route, sameAsItem, confirmDelete, 0)()
        msg.value = ""
    }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The item in the editor, whether a row or a card loaded it.
        val item = list.flatMap { it.items }.firstOrNull { it.id == editingId.value }
        LaunchedEffect(item) { if (item != null) selected.value = item }
        if (show.value == true) {
            Text(if (item == null) "NEW ITEM IN ${groupName.value.orEmpty().uppercase()}" else "EDIT ${item.name.uppercase()}", fontWeight = FontWeight.ExtraBold)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The fields' labels are the first commit's easy edit's NEW NAME and NEW PRICE.
                @Suppress("UNCHECKED_CAST")
                PosOutlinedTextField(name.value as String, AskItemLambda1(name, msg as MutableState<Any?>, 0), `ComposableSingletons$EasyEditKt`.lambda_3, Modifier.weight(2f), singleLine = true)
                PosOutlinedTextField(price.value as String, { price.value = it; msg.value = "" }, `ComposableSingletons$EasyEditKt`.lambda_2, Modifier.weight(1f), singleLine = true)
                val edited = item == null || name.value != item.name || price.value != "%.2f".format(item.price)
                Button({
                    val p = (price.value as String).trim().toDoubleOrNull()
                    val n = (name.value as String).trim()
                    if (p == null || p < 0 || n.isBlank()) msg.value = "Not saved: a name and a price of 0.00 or more"
                    else if (item == null) scope.launch {
                        val dept = groupName.value.orEmpty()
                        val added = MenuItem("item-" + UUID.randomUUID().toString().take(8), n, p, dept, (route.value as String).ifBlank { "Kitchen" })
                        val sent = withContext(Dispatchers.IO) {
                            db.saveItem(added)
                            MenuPush.push(db)
                            db.pendingMenuPush().none { it.first == added.id }
                        }
                        val di = list.indexOfFirst { it.name == dept }
                        if (di >= 0) list[di] = Dept(dept, list[di].items + added)
                        editingId.value = added.id
                        selected.value = added
                        msg.value = if (sent) "Saved" else "Saved on this register; it goes to the store server once it is reached"
                        if (sent) function()
                    }
                    else scope.launch {
                        val r = db.createAdminChange(JSONObject().put("item_id", item.id).put("name", n).put("price", p))
                        if (!r.success) { msg.value = "Not saved: ${r.error}"; return@launch }
                        val di = list.indexOfFirst { d -> d.items.any { it.id == item.id } }
                        val saved = item.copy(name = n, price = p)
                        if (di >= 0) list[di] = Dept(list[di].name, list[di].items.map { if (it.id == item.id) saved else it })
                        selected.value = saved
                        msg.value = "Saved"
                        function()
                    }
                }, enabled = edited) { Text("SAVE") }
            }
            // The item's modifier groups, each with its order, mode and default ingredients (the
            // first commit's [MenuManagerLambda]); a change is saved on this register and queued for the store server.
            if (item != null) {
                val refresh = remember { mutableIntStateOf(0) }
                val assigned = remember(item.id, refresh.intValue) { db.groupAssignments(item.id) }
                val groups = ArrayList(assigned.map { it.group })
                assigned.forEachIndexed { i, a -> key(a.group.id) { MenuManagerLambda(db, item.id, a.group, navy, i, groups, refresh, a)() } }
            }
        }
        if (!msg.value.isNullOrBlank()) Text(msg.value.orEmpty(), fontWeight = FontWeight.Bold)
        // A department's key is the first commit's MenuGroupItem (picks it, the editor closed); the
        // picked one lists its items as MenuItemCard (a tap edits, the handle and arrows reorder it).
        val movedId = remember { mutableStateOf("") }
        val refresh = remember { mutableIntStateOf(0) }
        LaunchedEffect(refresh.intValue) { if (refresh.intValue > 0) Dept.load(db, list) }
        val names = list.map { it.name }
        @Suppress("UNCHECKED_CAST") val g = groupName as MutableState<String>
        @Suppress("UNCHECKED_CAST") val on = show as MutableState<Boolean>
        @Suppress("UNCHECKED_CAST") val id = editingId as MutableState<String>
        @Suppress("UNCHECKED_CAST") val n = name as MutableState<String>
        @Suppress("UNCHECKED_CAST") val p = price as MutableState<String>
        @Suppress("UNCHECKED_CAST") val r = route as MutableState<String>
        @Suppress("UNCHECKED_CAST") val same = sameAsItem as MutableState<Boolean>
        @Suppress("UNCHECKED_CAST") val del = confirmDelete as MutableState<Boolean>
        OutlinedButton({ bulk.value = true }) { Text("ASSIGN PRINT ROUTES TO MULTIPLE ITEMS / GROUP") }
        if (bulk.value) BulkPrintRouteDialog(db, selected.value?.category ?: groupName.value ?: list.firstOrNull()?.name.orEmpty()) { bulk.value = false }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            list.forEachIndexed { di, d ->
                item {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Box(Modifier.weight(1f)) {
                            MenuGroupItem(names, Look.blue, g, on, id, n, p, r, same, del)(this@item, di)
                        }
                        // The department's order on this register: A–Z or CUSTOM (the first commit's
                        // [MenuManagerDraftLambda] 0 / 1, labelled by [MenuManagerLambda2]).
                        val dept = remember(d.name) { mutableStateOf(d.name) }
                        val order = remember { mutableIntStateOf(0) }
                        OutlinedButton(MenuManagerDraftLambda(db, dept, order, 0)) { order.intValue; MenuManagerLambda2(db, dept).azOrderLabel(this) }
                        OutlinedButton(MenuManagerDraftLambda(db, dept, order, 1)) { order.intValue; MenuManagerLambda2(db, dept).customOrderLabel(this) }
                        OutlinedButton({
                            groupName.value = d.name
                            selected.value = null
                            MenuManagerCreateItemLambda(show, editingId, name, price, route, sameAsItem, confirmDelete, groupName, msg, 0)()
                        }) { Text("+ NEW ITEM") }
                    }
                }
                if (d.name == groupName.value) items(d.items.size) { i ->
                    MenuItemCard(d.items, id, movedId, on, n, p, r, same, del, db, d.items, navy, g, refresh)(this, i)
                }
                else MenuManagerItemsLambda(d.items, di.toLong(), selected)(this)
            }
        }
    }
}
