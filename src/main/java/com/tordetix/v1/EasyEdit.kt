/*
 * Provides a menu-fetch helper and a dialog for editing one menu item. EasyEdit.view reads the LAN
 * host and key from settings and fetches the easy-edit menu with Loyalty.call. HoldItemCard offers
 * sold out, a count pad, and name, price and screen edits. Each of the three edits is unlocked one
 * at a time by a manager PIN dialog. Each save posts a change tagged with the item id through
 * db.createAdminChange and locks the edits again on success. Big and Save are shared large-button
 * composables, and the colors at the end style them.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch
import java.util.Locale

object EasyEdit {

    /**
     * This is Compose snapshot state, so any composable that reads saved recomposes when it
     * changes.
     */
    var saved by mutableStateOf(0)

    /** Fetches the easy-edit menu view from the LAN server.
     *  Throws IllegalStateException when the server host or key is not set. */
    fun view(db: TordetixDb): JSONObject {
        // Both settings are trimmed and default to empty. A missing setting therefore fails the
        // blank check below before any connection is built.
        val host = db.getTrimmedSetting("lan_host", "")
        val key = db.getTrimmedSetting("lan_key", "")
        if (host.isBlank() || key.isBlank()) {
            throw IllegalStateException("Set the server IP and key under LAN / KDS")
        }
        // A new connection is built on every call. view does not catch anything thrown by
        // Loyalty.call.
        val conn = LocalServerApi.Connection(host, key)
        return Loyalty.call(conn, "/api/v2/menu/easy")
    }

}

/**
 * The fixed 130dp height is appended to the caller's modifier, so a weight passed in still sets
 * the width inside a Row.
 */
@Composable
fun Big(
    title: String,
    subtitle: String,
    color: Color,
    modifier: Modifier,
    onClick: () -> Unit,
) = Button(
    onClick,
    modifier.height(130.dp),
    shape = RoundedCornerShape(16.dp),
    colors = ButtonDefaults.buttonColors(containerColor = color),
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
        Text(subtitle, fontSize = 14.sp)
    }
}

@Composable
fun HoldItemCard(
    db: TordetixDb,
    item: MenuItem,
    sold: () -> Unit,
    close: () -> Unit,
) {
    // The remember blocks read item only on first composition. Later changes to item do not reset
    // the name, the price text or the header.
    val scope = rememberCoroutineScope()
    var counting by remember { mutableStateOf(false) }
    var requested by remember { mutableStateOf<String?>(null) }
    var unlocked by remember { mutableStateOf("") }
    var screens by remember { mutableStateOf<List<Pair<Int, String>>?>(null) }
    var priceMsg by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var name by remember { mutableStateOf(item.name) }
    var amount by remember { mutableStateOf(String.format(Locale.ROOT, "%.2f", item.price)) }
    var original by remember { mutableStateOf(item.price) }
    var located by remember {
        mutableStateOf(item.name.uppercase() + "  $%.2f".format(item.price))
    }
    // Screen targets load once when the card enters composition. Until they arrive, screens is
    // null and the screen edit shows no buttons.
    LaunchedEffect(Unit) {
        screens = db.screenTargets()
    }

    // The busy flag drops clicks while a save is running. put adds item_id to the same change
    // object, so done receives it with the id included. On success, unlocked is cleared so the
    // next edit needs a new PIN. On failure, the error is shown and the edit stays open, and busy
    // is cleared in both cases.
    fun send(change: JSONObject, done: (JSONObject) -> Unit) {
        if (busy) return
        busy = true
        priceMsg = ""
        scope.launch {
            val ok = db.createAdminChange(change.put("item_id", item.id))
            if (ok.success) {
                unlocked = ""
                done(change)
            } else {
                priceMsg = ok.error ?: ""
            }
            busy = false
        }
    }

    // Turning off the platform default width lets the card take 70% of the screen width.
    Dialog(onDismissRequest = close, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Card(
            Modifier.fillMaxWidth(0.7f),
            colors = CardDefaults.cardColors(containerColor = Color(0xFF070A07)),
        ) {
            Column(Modifier.padding(22.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text(
                    located,
                    color = Gold,
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 18.sp,
                    letterSpacing = 0.6.sp,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                    // The dialog is closed first, and then the sold callback runs.
                    Big("SOLD OUT", "Mark sold out", Red, Modifier.weight(1f)) {
                        close()
                        sold()
                    }
                    Big("COUNT", "Set count left", Gold, Modifier.weight(1f)) { counting = true }
                }
                // Edits stay locked until a manager approves the requested one.
                Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                    Big("NAME", "Rename", Slate, Modifier.weight(1f)) { requested = "name" }
                    Big("PRICE", "Change price", Hide, Modifier.weight(1f)) { requested = "price" }
                    Big("SCREEN", "Move screen", Soft, Modifier.weight(1f)) { requested = "screen" }
                }
                // Only the edit the manager approved is shown. An empty unlocked value shows no
                // editor.
                when (unlocked) {
                    "name" -> {
                        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), singleLine = true)
                        Save("SAVE NAME", busy) {
                            send(JSONObject().put("name", name)) {
                                // The header uses original, the last saved price, not any unsaved
                                // text in the price field.
                                located = name.uppercase() + "  $%.2f".format(original)
                            }
                        }
                    }

                    "price" -> {
                        // Only digits and dots are kept, but several dots can still get through.
                        OutlinedTextField(
                            amount,
                            { amount = it.filter { c -> c.isDigit() || c == '.' } },
                            Modifier.fillMaxWidth(),
                            singleLine = true,
                        )
                        Save("SAVE PRICE", busy) {
                            // Text such as "1.2.3" does not parse, so the click returns without
                            // sending anything.
                            val newPrice = amount.toDoubleOrNull() ?: return@Save
                            send(JSONObject().put("price", newPrice)) {
                                original = newPrice
                                located = name.uppercase() + "  $%.2f".format(newPrice)
                            }
                        }
                    }

                    "screen" -> {
                        // Each screen target becomes a button that sends its id. Its done callback
                        // is empty, so the header stays the same.
                        screens?.forEach { screen ->
                            Save(screen.second, busy, Soft) {
                                send(JSONObject().put("screen_id", screen.first)) { }
                            }
                        }
                    }
                }
                // Errors from any of the three saves appear here, not just errors from price
                // saves.
                priceMsg.takeIf { it != "" }?.let { Text(it, color = Red, fontWeight = FontWeight.Bold) }
            }
        }
    }
    // An edit button only records the request. The PIN dialog's dismiss lambda clears it, and its
    // trailing lambda moves the request into unlocked.
    requested?.let { wanted ->
        ManagerPinOnlyDialog("EDIT MENU • MANAGER", { requested = null }) {
            unlocked = wanted
            requested = null
        }
    }
    if (counting) {
        // The count pad reports back through its callback, which resets counting and hides it.
        CountPadDialog(db, item.id, item.name, { counting = false })
    }
}

/**
 * While busy is true, the button is disabled and shows a spinner instead of its label, so a save
 * cannot be sent twice.
 */
@Composable
fun Save(
    label: String,
    busy: Boolean,
    color: Color = Ok,
    onClick: () -> Unit,
) = Button(
    onClick,
    Modifier
        .fillMaxWidth()
        .height(72.dp),
    enabled = !busy,
    shape = RoundedCornerShape(14.dp),
    colors = ButtonDefaults.buttonColors(containerColor = color),
) {
    if (busy) {
        CircularProgressIndicator(Modifier.size(28.dp), color = Color.White)
    } else {
        Text(label, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
    }
}

/**
 * These shared colors are used by the buttons and header text in this file.
 */
val Gold = Color(0xFFC98A00)
val Slate = Color(0xFF394149)
val Hide = Color(0xFF5A6470)
val Ok = Color(0xFF12A83E)
val Soft = Color(0xFF9FB0C4)
