/*
 * Draws the handheld tables screen in two forms that share one name: a LazyListScope function
 * object that adds one row per list entry, and the composable body of the screen. The composable
 * only reads the states it is given and writes them back from clicks. The caller owns and fills
 * them, for example floor, which is null until loaded. TableTile receives the same pick, message,
 * floor and busy states, so whatever it writes to them shows up in the banners drawn here.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/**
 * Function-object form of a lazy list's content. Every item is produced by one handheldTablesItem
 * result, built from all of these fields.
 */
@Suppress("LocalVariableName", "NAME_SHADOWING", "PropertyName")
internal class HandheldTablesContent(
    private val APP_MAR: List<*>,
    private val appMar: CoroutineScope,
    private val legend: TordetixDb,
    private val appColor: (Any?) -> Unit,
    private val appBg: Long,
    private val appButton: MutableState<Any?>,
    private val appClick: MutableState<Any?>,
    private val appDisabled: MutableState<Any?>,
    private val appCorner: MutableState<Any?>,
    private val appShape: MutableState<Any?>,
    private val appFamily: MutableState<Any?>,
    private val appModifier: MutableState<Any?>,
    private val appState: MutableState<Any?>,
    private val appItems: Long?,
    private val appBorder: Boolean,
) : Function1<LazyListScope, Unit> {
    override fun invoke(content: LazyListScope) {
        val appLineHeight = APP_MAR.size
        // Passes a null key and a null content type for every item, so rows are tracked by
        // position only. An empty APP_MAR adds no rows.
        content.items(appLineHeight, null, { null }, handheldTablesItem(APP_MAR, appMar, legend, appColor, appBg, appButton, appClick, appDisabled, appCorner, appShape, appFamily, appModifier, appState, appItems, appBorder))
    }
}

// Body of the handheld tables screen: header, filter buttons, banners and the table list.
@Composable
internal fun HandheldTablesContent(
    bar: Boolean,
    db: TordetixDb,
    menu: Map<*, *>,
    rows: List<TablesRow>,
    now: Long,
    scope: CoroutineScope,
    open: (String) -> Unit,
    myId: Long?,
    multiRoom: Boolean,
    close: () -> Unit,
    floor: MutableState<JSONObject?>,
    newTab: MutableState<Boolean>,
    all: MutableState<Boolean>,
    msg: MutableState<String>,
    pick: MutableState<String>,
    pickFrom: MutableState<JSONObject?>,
    busy: MutableState<Boolean>,
    actionsFor: MutableState<JSONObject?>,
    seatFor: MutableState<JSONObject?>,
    pickCheck: MutableState<JSONObject?>
) {
        // The outer column fills the screen, keeps clear of the status and navigation bars, and
        // spaces its children 8 dp apart.
        Column(
            Modifier.fillMaxSize().background(Color(0xFF171B1F)).statusBarsPadding().navigationBarsPadding().padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shows the first element of the pair returned by FullService.me after the title.
                Text("TABLES • ${FullService.me(db).first}", Modifier.weight(1f), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
                OutlinedButton(onClick = close) { Text("CLOSE") }
            }
            if (bar) {
                // The new-tab button shows when the floor is not loaded, when it has no options
                // object, or when tabs_on is missing or true. Only an explicit false hides it.
                val o = floor.value?.optJSONObject("options")
                if (o == null || o.optBoolean("tabs_on", true)) Button(onClick = { newTab.value = true }, modifier = Modifier.fillMaxWidth().height(52.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))) {
                    Text("＋ NEW TAB", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each pair is the value stored in all and its label. The button whose value
                // equals all.value turns blue, so MY TABLES is highlighted while all is false.
                listOf(false to "MY TABLES", true to "ALL").forEach { (v, l) ->
                    Button(onClick = { all.value = v }, modifier = Modifier.weight(1f).height(46.dp), colors = ButtonDefaults.buttonColors(containerColor = if (all.value == v) Color(0xFF1685F8) else Color(0xFF394149))) {
                        Text(l, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    }
                }
                Button(onClick = {}, modifier = Modifier.weight(1f).height(46.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF394149))) {
                    Text("END SHIFT", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                }
            }
            // The closed-tables section sits between the filter row and the banners and is given
            // the database, the menu and true.
            ClosedTablesScreen(db, menu, true)
            // The message banner shows while msg is non-blank. Tapping it sets msg to empty, which
            // hides it on the next recomposition.
            if (msg.value.isNotBlank()) Surface(color = Color(0xFF8A5A19), shape = RoundedCornerShape(8.dp), modifier = Modifier.fillMaxWidth().clickable(onClick = { msg.value = "" })) {
                Text(msg.value, Modifier.padding(10.dp), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            }
            // The pick banner shows while pick holds a non-blank label, and the prompt repeats
            // that label.
            if (pick.value.isNotBlank()) Surface(color = Color(0xFFB36B00), shape = RoundedCornerShape(8.dp), modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("TAP A TABLE AS THE DESTINATION FOR ${pick.value}", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    // Cancel clears both pick and pickFrom, so no pick is left with only one of
                    // them set.
                    Button(onClick = { pick.value = ""; pickFrom.value = null }, modifier = Modifier.height(40.dp).padding(horizontal = 6.dp)) { Text("CANCEL") }
                }
            }
            // The list below still renders while floor is null, so the loading line can appear
            // together with whatever rows are passed in.
            if (floor.value == null) Text("Loading the tables…", color = Color.LightGray)
            // weight(1f) gives the list the height left after the header, buttons and banners, and
            // the list alone scrolls.
            LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Each row gets now, myId, multiRoom and the shared states, so a tile can open a
                // table, set a pick or post a message.
                items(rows) { t -> TableTile(t, now, scope, db, open, busy, pick, pickFrom, actionsFor, msg, floor, seatFor, pickCheck, myId, multiRoom) }
            }
        }
}
