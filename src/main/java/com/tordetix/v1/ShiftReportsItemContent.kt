/*
 * Renders one row of a lazy list whose element type depends on classId: cashier shifts inside a
 * Card, groups of Line records inside a Surface that can be highlighted, or menu items shown as a
 * SoldOutRow with stock text and remembered actions. The same instance is invoked for each index,
 * so items must hold the type that classId expects. reportScope must be a CoroutineScope for
 * classId 0 and the default branch, but a MutableState for classId 1, or the cast throws
 * ClassCastException. viewTitle and reportToPrint are shared state passed down to every child
 * composable.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Lazy list item content: the [classId] picks the concrete type out of [items]. */
class ShiftReportsItemContent(
    private val classId: Int,
    private val items: List<*>,
    private val viewTitle: MutableState<Line?>,
    private val reportToPrint: MutableState<Any?>,
    private val reportScope: Any,
    private val db: TordetixDb,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItem: LazyItemScope, index: Int) {
        when (classId) {
            0 -> {
                val shift = items[index] as TordetixDb.CashierShift
                Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    WaitAddDialog2(
                        viewTitle, reportToPrint, shift, db,
                        reportScope as CoroutineScope
                    )
                }
            }
            1 -> {
                val listItems = items[index] as List<Line>
                // Takes the group's last Line, and last() throws on an empty group, so each group
                // must hold at least one Line.
                val first = listItems.last()
                // highlight the row when one of its lines is the selected one
                Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(4.dp),
                    color = if (listItems.any { it.id == viewTitle.value?.id })
                        Color(0xFFDCEBFA) else Color.Transparent
                ) {
                    TableMapPanel19(
                        first, reportToPrint, viewTitle, reportScope as MutableState<Any?>,
                        db, listItems
                    )
                }
            }
            else -> {
                val item = items[index] as MenuItem
                val left = item.name
                val count = ItemCount.left(item.id)
                // A null count falls back to the category. A count of 5 shows "COUNT: 5 left", and
                // any count at or below zero, such as -2, shows "COUNT: 0 left".
                val right = if (count != null)
                    (if (count <= 0) "COUNT: 0 left" else "COUNT: $count left") else item.category
                val soldOut: JSONObject? = SoldOut.items[item.id]
                // The cart action exists only while ItemCount.on is true, and it is rebuilt only
                // when item changes.
                val action = if (ItemCount.on) remember(item) {
                    HandheldCartAction(
                        3, item, viewTitle
                    )
                } else null
                val scope = reportScope as CoroutineScope
                // This action is kept across recompositions until scope, db or item changes.
                val dialogAction = remember(scope, db, item) {
                    SoldOutDialogAction(
                        0, reportToPrint, db, item,
                        scope
                    )
                }
                SoldOutRow(
                    left, right,
                    soldOut,
                    action, dialogAction
                )
            }
        }
    }
}
