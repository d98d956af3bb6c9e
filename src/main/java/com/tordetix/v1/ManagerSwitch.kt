package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// ==============================================================
//  ManagerSwitch — "just for me", for managers only
//
//  A device-local override of which screen this register shows. It is
//  held in memory only and applies while the manager who set it is the
//  one signed in; nothing about it is written to the DB.

object ManagerSwitch {

    /** Active override: which screen ("COUNTER"/"DRIVETHRU"/"TABLES")
     *  and for WHOM (the Employees.Employee object itself — a
     *  different employee signed in, or nobody, reads as "off" without
     *  any explicit clearing). Both null = register default, no
     *  override. */
    var screen by mutableStateOf<String?>(null)
    /**
     * active() compares this with the signed-in employee by identity (===), so only the very same
     * Employee object counts as the owner. A different object for the same person reads as "off".
     */
    var forWho by mutableStateOf<Employees.Employee?>(null)

    /** Whether the screen picker dialog is showing. */
    var open by mutableStateOf(false)

    /** Optional reset of the open order, run after every screen
     *  change. */
    var emptyOrderReset: (() -> Unit)? = null

    /** Apply a screen change: immediate local effect first, then an
     *  audit row and a best-effort report to the server in the
     *  background. `null` = back to the register default. */
    /** [pick] as the register's other screens call it (back to the default with a null screen). */
    fun accessPick(db: TordetixDb, newScreen: String?, scope: CoroutineScope) = pick(db, newScreen, scope)

    private fun pick(db: TordetixDb, newScreen: String?, scope: CoroutineScope) {
        // Read once, so the stored owner, the audit row and the report all name the same employee.
        val who = Employees.current
        screen = newScreen
        forWho = who
        open = false
        // A new mode starts from a fresh order.
        FullService.newOrder()
        // Runs after FullService.newOrder(); skipped when no reset is registered.
        emptyOrderReset?.invoke()
        // The audit row is written on the calling thread before the launch, so it exists even when
        // the server report fails. With nobody signed in, the name part is empty.
        db.auditLocal(
            "MANAGER_SCREEN_SWITCH", "",
            "${who?.name ?: ""} -> ${newScreen ?: "REGISTER DEFAULT"}"
        )
        // The scope comes from rememberCoroutineScope, so it is cancelled if TopLabel leaves
        // composition, and the report may then never be sent.
        scope.launch {
            withContext(Dispatchers.IO) {
                // Best-effort: the local switch already happened and a
                // failed report does not undo it.
                runCatching {
                    // A null screen is reported as "OFF" here but audited as "REGISTER DEFAULT".
                    // With nobody signed in, the employee is sent as "".
                    Loyalty.call(
                        Loyalty.connection(db),
                        "/api/v2/manager-switch",
                        JSONObject()
                            .put("station_id", Loyalty.station(db))
                            .put("employee", who?.let { Employees.shortName(it) } ?: "")
                            .put("screen", newScreen ?: "OFF")
                    )
                }
            }
        }
    }

    /** The override screen, only while it was set for whoever is signed
     *  in right now AND that person still holds manager rank. */
    fun active(): String? {
        val who = Employees.current ?: return null
        // Manager rank is checked on every call, so losing it turns the override off without
        // clearing screen or forWho.
        return if (screen != null && forWho === who && Staff.isManagerNow()) screen else null
    }

    /** Name of the screen this register currently shows. */
    fun label(db: TordetixDb): String = when (active()) {
        "COUNTER" -> "COUNTER"
        "DRIVETHRU" -> "DRIVE-THRU"
        "TABLES" -> "TABLES"
        else ->
            if (FullService.on(db)) "FULL SERVICE" else "QUICK SERVICE"
    }

    /** The service-mode label in the top bar. For a manager on a
     *  register it is a button that opens the screen picker; otherwise
     *  a passive badge (nothing at all when compact). */
    @Composable
    fun TopLabel(db: TordetixDb, compact: Boolean = false) {
        val scope = rememberCoroutineScope()
        // Non-managers and handhelds see the plain service mode, never the override label.
        if (!Staff.isManagerNow() || Handheld.on) {
            if (compact) return
            // A passive badge, no onClick.
            Text(
                if (FullService.on(db)) "FULL SERVICE" else "QUICK SERVICE",
                color = Color.LightGray, style = MaterialTheme.typography.labelLarge,
            ); return
        }
        // This uses active() rather than screen, so an override left by another employee gives no
        // tint and no reset button.
        val live = active() != null   // tint only while a switch actually runs
        // Compact: just the arrow unless an override is on.
        OutlinedButton(onClick = { open = true }, modifier = Modifier.height(38.dp),
            colors = androidx.compose.material3.ButtonDefaults.outlinedButtonColors(
                containerColor = if (live) Color(0xFFF26A1B) else Color.Transparent),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp)) {
            // Compact with no override shows just "⇄". With one it shows, for example, "⇄
            // DRIVE-THRU".
            Text(if (compact) (if (live) "⇄ ${label(db)}" else "⇄")
                 else "⇄ ${label(db)} ▾",
                color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        if (!open) return
        // TABLES is only offered when the store runs full service.
        val fullSvc = FullService.storeFull
        AlertDialog(onDismissRequest = { open = false }, confirmButton = {},
            title = { Text("Switch this register") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text("Only for you, until you sign out. The next person gets the register's normal screen.",
                        fontSize = 15.sp)
                    listOf(
                        "COUNTER" to "🧾  COUNTER  ·  new orders FOR HERE",
                        "DRIVETHRU" to "🚗  DRIVE-THRU  ·  new orders DRIVE THRU",
                    ).plus(
                        if (fullSvc) listOf("TABLES" to "🍽  TABLES  ·  table map")
                        else emptyList()
                    ).forEach { (id, lbl) ->
                        Button(onClick = { pick(db, id, scope); open = false },
                            modifier = Modifier.fillMaxWidth().height(60.dp),
                            colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                                containerColor = Color(if (active() == id) 0xFFF26A1B else 0xFF1D3557))
                        ) { Text(lbl, fontSize = 18.sp, color = Color.Black) }
                    }
                    // Offered only while an override is active for the current user.
                    if (live)
                        OutlinedButton(onClick = { pick(db, null, scope); open = false },
                            modifier = Modifier.fillMaxWidth().height(54.dp)) {
                            Text("BACK TO REGISTER DEFAULT", fontSize = 15.sp)
                        }
                }
            })
    }
}
