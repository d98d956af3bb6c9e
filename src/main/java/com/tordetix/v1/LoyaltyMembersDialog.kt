/*
 * Shows a full-screen dialog for finding rewards members and editing the one picked. All its
 * handlers share the same remembered Compose states. q and data drive the search list, and m holds
 * the opened member, which switches the dialog from the list to the detail view. name, phone, pts
 * and reason feed the edit rows, and msg is passed to each handler for its outcome. Searches run
 * through loyaltyMembersDialogStart when the dialog opens and on each SEARCH or ALL MEMBERS;
 * setting m back to null returns to the list.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Loads the rewards members matching [q] into [data] in [scope] (the first commit's [loadMembers]); a failure goes to [msg]. */
internal fun loyaltyMembersDialogLoad(
    scope: CoroutineScope, msg: MutableState<String>, q: MutableState<String>, data: MutableState<JSONObject?>, db: TordetixDb,
) = scope.launch {
    // scope.launch returns its Job at once, so the caller never waits for the members to load.
    loadMembers(db, msg, q, data)
}

/**
 * LOYALTY MEMBERS (manager tools): the rewards members, found by name or phone
 * ([loyaltyMembersDialogStart]); the one picked can have its name and phone changed
 * ([loyaltyMembersDialogUpdate]) and points added or taken off with a reason
 * ([loyaltyMembersDialogAdjust]).
 */
@Composable
fun Offers.LoyaltyMembersDialog(db: TordetixDb, close: () -> Unit) {
    // This scope is tied to the dialog's composition, so a search or save still running is
    // cancelled when the dialog leaves the screen.
    val scope = rememberCoroutineScope()
    fun <T> state(v: T) = mutableStateOf(v)
    // Each state is wrapped in remember so its value survives recomposition; without remember
    // every redraw would reset the fields.
    val msg = remember { state("") }; val q = remember { state("") }
    val data = remember { state<JSONObject?>(null) }; val m = remember { state<JSONObject?>(null) }
    val name = remember { state("") }; val phone = remember { state("") }
    // adjKey is a random UUID made once per opening; this composable never renews it, so it only
    // changes if the points handler writes to it.
    val pts = remember { state("") }; val reason = remember { state("") }; val adjKey = remember { state(UUID.randomUUID().toString()) }
    // LaunchedEffect(Unit) runs once on entry, so the first search runs with an empty q rather
    // than on every recomposition.
    LaunchedEffect(Unit) { loyaltyMembersDialogStart(scope, msg, q, data, db) }
    // The US-locale month/day/year formatter is built once and shared by every member row.
    val fmt = remember { SimpleDateFormat("MM/dd/yyyy", Locale.US) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        Column(Modifier.fillMaxSize().background(Color(0xFF1B2733)).padding(18.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("⭐ LOYALTY MEMBERS", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
                Spacer(Modifier.weight(1f))
                OutlinedButton(close) { Text("CLOSE", color = Color.White) }
            }
            // msg shows above both the list and the detail view whenever it is non-blank.
            if (msg.value.isNotBlank()) Text(msg.value, color = Color(0xFFFFD27F), fontWeight = FontWeight.Bold)
            // m is read once per composition; the null check lets cur be used as non-null below.
            val cur = m.value
            if (cur == null) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    PosOutlinedTextField(q.value, { q.value = it }, { Text("Name or phone") }, Modifier.weight(1f), singleLine = true)
                    Button({ loyaltyMembersDialogStart(scope, msg, q, data, db) }) { Text("SEARCH") }
                }
                // With data null, or with no members array, the loop runs zero times, so the !!
                // below is only reached when members exists.
                val members = data.value?.optJSONArray("members")
                for (i in 0 until (members?.length() ?: 0)) {
                    val row = members!!.getJSONObject(i)
                    Box(Modifier.fillMaxWidth().background(Color(0xFF243545)).clickable {
                        // The member read again from the store server: the first commit's openMember (this
                        // dialog has no separate minus switch; a sign typed in the points does it).
                        scope.launch { openMember(db, row.optLong("id"), m, name, phone, pts, reason, mutableStateOf(false), msg) }
                    }) { LoyaltyMemberRows(fmt, row)() }
                }
                // Returning from the Column lambda stops the detail rows and ALL MEMBERS from
                // being composed while the list is shown.
                return@Column
            }
            // optInt truncates a fractional balance, so 12.7 points shows as 12; a blank name
            // shows as —.
            Text("${cur.optString("name").ifBlank { "—" }} • ${Loyalty.prettyPhone(cur.optString("phone"))} • ${cur.optInt("points")} points",
                color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                PosOutlinedTextField(name.value, { name.value = it }, { Text("Name") }, Modifier.weight(1f), singleLine = true)
                PosOutlinedTextField(phone.value, { phone.value = it }, { Text("Phone") }, Modifier.weight(1f), singleLine = true, keyboardType = KeyboardType.Phone)
                // SAVE passes cur as it stood at this composition, together with the edited name
                // and phone fields.
                Button({ scope.launch { loyaltyMembersDialogUpdate(db, cur, name, phone, m, msg) } }) { Text("SAVE") }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                // Typed Unicode minus signs become ASCII hyphens so toIntOrNull can parse them,
                // e.g. −25 becomes -25.
                PosOutlinedTextField(pts.value, { pts.value = it.replace("−", "-") }, { Text("Points (+ or −)") }, Modifier.weight(1f), singleLine = true)
                PosOutlinedTextField(reason.value, { reason.value = it }, { Text("Reason") }, Modifier.weight(2f), singleLine = true)
                // Empty or non-numeric text gives 0, which disables the button; +10 parses as 10
                // and -25 as -25.
                val n = pts.value.toIntOrNull() ?: 0
                // The first commit's shared handler (LoyaltyLambda26 kind 0) and its label (PosLoginPointsButtonLabel); this
                // dialog has no minus switch (it stays off) or adjust box to close.
                val minus = remember { mutableStateOf<Any?>(false) }
                // The handler is built anew on every recomposition from the shared states; the
                // button needs a non-zero n and a non-blank reason.
                Button(LoyaltyLambda26(scope, mutableStateOf<Any?>(false), m.cast(), pts.cast(), minus, db, reason.cast(),
                    adjKey.cast(), msg.cast())::invoke,
                    enabled = n != 0 && reason.value.isNotBlank()) { PosLoginPointsButtonLabel(minus.cast(), pts) }
            }
            // Clearing m returns to the list and reruns the search with the current q.
            OutlinedButton({ m.value = null; loyaltyMembersDialogStart(scope, msg, q, data, db) }) { Text("ALL MEMBERS", color = Color.White) }
        }
    }
}
