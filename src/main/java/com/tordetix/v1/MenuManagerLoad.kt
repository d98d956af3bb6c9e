package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/**
 * The menu manager's item editor loaded with [item] (its id, name, price and print route, with
 * "same as item" and the delete question off), or emptied and closed when [item] is null.
 */
fun menuManagerLoad(
    showItemEditor: MutableState<Any?>, editingId: MutableState<Any?>, name: MutableState<Any?>, price: MutableState<Any?>,
    route: MutableState<Any?>, sameAsItem: MutableState<Any?>, confirmDelete: MutableState<Any?>, item: MenuItem?,
) {
    showItemEditor.value = item != null
    editingId.value = item?.id
    name.value = item?.name ?: ""
    price.value = item?.let { "%.2f".format(it.price) } ?: ""
    route.value = item?.route ?: ""
    sameAsItem.value = false
    confirmDelete.value = false
}

/** The menu manager's loaded data dropped ([item] null) so that it is read again: not busy, no
 *  message, nothing done, no menu, categories, items or modifiers held. */
@JvmName("menuManagerReload")
@Suppress("UNUSED_PARAMETER")
fun menuManagerLoad(
    busy: MutableState<Boolean>, msg: MutableState<String>, done: MutableState<String>, data: MutableState<JSONObject?>,
    categories: MutableState<JSONObject?>, items: MutableState<JSONObject?>, modifiers: MutableState<JSONObject?>, item: MenuItem?,
) {
    busy.value = false
    msg.value = ""
    done.value = ""
    data.value = null
    categories.value = null
    items.value = null
    modifiers.value = null
}

/** The item editor closed and emptied ([menuManagerLoad] with no item), its group and message cleared. */
fun rewardsSignupDeviceReset(
    showEditor: MutableState<Any?>, editingId: MutableState<Any?>, name: MutableState<Any?>, price: MutableState<Any?>,
    route: MutableState<Any?>, sameAsItem: MutableState<Any?>, confirmDelete: MutableState<Any?>,
    groupName: MutableState<String?>, message: MutableState<String?>,
) {
    menuManagerLoad(showEditor, editingId, name, price, route, sameAsItem, confirmDelete, null)
    groupName.value = null
    message.value = null
}

/** A department's item row ([MenuManagerItemsLambda]): name and price; a tap picks the item into
 *  [state], and the picked one shows in blue. [id] is the department the rows belong to. */
@Suppress("UNUSED_PARAMETER")
fun menuItemsContent(list: List<MenuItem>, id: Long, state: MutableState<MenuItem?>): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val item = list[i]
    Text(
        "${item.name}  \u2022  ${"%.2f".format(item.price)}",
        Modifier.fillMaxWidth().clickable { state.value = item }.padding(vertical = 10.dp, horizontal = 8.dp),
        color = if (state.value?.id == item.id) Look.blue else Color.Unspecified,
        fontWeight = if (state.value?.id == item.id) FontWeight.ExtraBold else FontWeight.Normal,
    )
}

/** A department's item row ([MenuManagerFullItemsLambda]): a tap opens the editor on the item, its
 *  name, price and route, "same as item" and the delete question off, [editState] its id. */
@Suppress("UNUSED_PARAMETER")
fun menuItemsFullContent(
    list: List<MenuItem>, id: Long, showState: MutableState<Boolean?>, nameState: MutableState<String?>, priceState: MutableState<String?>,
    routeState: MutableState<String?>, sameState: MutableState<Boolean?>, deleteState: MutableState<Boolean?>,
    editState: MutableState<String?>, idState: MutableState<String?>,
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val item = list[i]
    Text(
        "${item.name}  \u2022  ${"%.2f".format(item.price)}",
        Modifier.fillMaxWidth().clickable {
            showState.value = true; nameState.value = item.name; priceState.value = "%.2f".format(item.price)
            routeState.value = item.route; sameState.value = false; deleteState.value = false
            editState.value = item.id; idState.value = item.id
        }.padding(vertical = 10.dp, horizontal = 8.dp),
        color = if (editState.value == item.id) Look.blue else Color.Unspecified,
    )
}

/** The item form of [MenuManagerLambda13] filled from [item] (id, name, price, department, print
 *  route; the last text empty) and shown, or emptied and hidden when [item] is null. */
fun load(
    shown: MutableState<Boolean>, id: MutableState<String>, name: MutableState<String>, price: MutableState<String>,
    category: MutableState<String>, route: MutableState<String>, extra: MutableState<String>, item: MenuItem?,
) {
    shown.value = item != null
    id.value = item?.id ?: ""
    name.value = item?.name ?: ""
    price.value = item?.let { "%.2f".format(it.price) } ?: ""
    category.value = item?.category ?: ""
    route.value = item?.route ?: ""
    extra.value = ""
}

/** The categories and groups editor's refresh counter set to [value], so its lists are read again. */
fun menuTaxonomyManagerLambda(refresh: MutableIntState, value: Int) {
    refresh.intValue = value
}

/** A group button of the menu manager ([MenuGroupItem]): [group] becomes the selected one and the
 *  item editor is closed and emptied, as [menuManagerLoad] does with no item. */
class GroupEditAction(
    private val group: String, private val selectedGroup: MutableState<String>, private val showItemEditor: MutableState<Boolean>,
    private val editingId: MutableState<String>, private val name: MutableState<String>, private val price: MutableState<String>,
    private val route: MutableState<String>, private val sameAsItem: MutableState<Boolean>, private val confirmDelete: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedGroup.value = group
        showItemEditor.value = false
        editingId.value = ""; name.value = ""; price.value = ""; route.value = ""
        sameAsItem.value = false
        confirmDelete.value = false
    }
}

/** The menu manager's item row ([MenuManagerLambda12]): name, department and price; a tap loads the
 *  item into the editor's fields (id, department, name, route, price) and names it in [status]. */
@Suppress("UNUSED_PARAMETER")
fun MenuManagerItemContent(
    items: List<MenuItem>, menuName0: MutableState<String>, menuName: MutableState<String>, menuSel: MutableState<String>,
    idIn: MutableState<String>, catIn: MutableState<String>, nameIn: MutableState<String>, routeIn: MutableState<String>,
    priceIn: MutableState<String>, db: TordetixDb, shown: List<MenuItem>, idxT: Long, status: MutableState<String>,
    showBuilder: MutableIntState,
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val item = shown[i]
    val picked = idIn.value == item.id
    Text(
        "${item.name}  \u2022  ${item.category}  \u2022  ${"%.2f".format(item.price)}",
        Modifier.fillMaxWidth().clickable {
            idIn.value = item.id; catIn.value = item.category; nameIn.value = item.name
            routeIn.value = item.route; priceIn.value = "%.2f".format(item.price)
            status.value = "Editing ${item.name}"
        }.padding(vertical = 10.dp, horizontal = 8.dp),
        color = if (picked) Look.blue else Color.Unspecified,
        fontWeight = if (picked) FontWeight.ExtraBold else FontWeight.Normal,
    )
}

/** The lazy-list key of a menu row ([MenuManagerLambda12] takes kind 7): the item's id. */
@Suppress("UNUSED_PARAMETER")
fun PizzaLambda(kind: Int): (MenuItem) -> Any = { it.id }
