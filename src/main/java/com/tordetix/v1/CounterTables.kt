package com.tordetix.v1

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The switch between the counter order and table service. */
object CounterTables {

    /** The employee who switched to table mode, or null when in counter mode. */
    var forWho by mutableStateOf<Employees.Employee?>(null)

    /** True when table mode is on for the current employee. */
    @JvmStatic
    fun active() = forWho != null && forWho == Employees.current

    /** Toggle between counter and tables; hidden on handhelds, outside full service and during a manager switch. */
    @Composable
    fun Button(db: TordetixDb) {
        if (Handheld.on) return
        if (!FullService.storeFull || Employees.current == null
            || ManagerSwitch.active() != null) return
        // Read once so the click handler and the label act on the state that was drawn. Table mode
        // set by another employee reads as off here.
        val active = active()
        // Switching to tables is not offered while an order is open.
        if (!active && FullService.on(db)) return
        // Either direction starts a new order and runs the empty-order reset hook if one is set.
        OutlinedButton(
            onClick = { forWho = if (active) null else Employees.current; FullService.newOrder(); ManagerSwitch.emptyOrderReset?.invoke() },
            modifier = Modifier.height(38.dp),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = if (active) Color(0xFFF26A1B) else Color.Transparent,
            ),
        ) { Text(if (active) "\u2190 COUNTER" else "\uD83C\uDF7D TABLES", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold) }
    }
}
