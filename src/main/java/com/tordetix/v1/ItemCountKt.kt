/*
 * Shows each item's stock count as a coloured badge, offers a keypad dialog for changing that
 * count, and shows the dialogs that item counts raise. All three read their state from ItemCount.
 * ItemCountLayer checks ItemCount's fields in a fixed order: keypad, refused message, put-back
 * queue, then alert. It returns after the first one that has something to show, so only one dialog
 * is open at a time. A dialog closes by clearing its matching field, and server calls run on
 * Dispatchers.IO before their results return to the composition scope.
 */
package com.tordetix.v1

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Public colour used for the warning badge and the running-low alert title.
 */
val Orange = Color(0xFFF26A1B)
// A brighter red than the shared Red (SoldOut.kt), kept for this file's badges and errors.
private val CountRed = Color(0xFFD92D20)

/**
 * Draws nothing while counting is off or the id has no entry. The colour is picked in order: zero
 * or less is dark, 1 or 2 is red, then up to c.warn is orange, else green. With warn = 5, left = 4
 * gives orange and left = 6 gives green. Left = 2 is red even when warn is below 2, because the
 * red test comes first.
 */
@Composable
fun CountBadge(id: String, modifier: Modifier, big: Boolean = true) {
    if (!ItemCount.on) return
    val c = ItemCount.items[id] ?: return
    val left = c.left
    val bg = when {
        left <= 0 -> Color(0xFF1D2430)
        left <= 2 -> CountRed
        left <= c.warn -> Orange
        else -> Color(0xFF12A150)
    }
    // Only the last one or two items pulse.
    var scale = 1f
    // The transition exists only while left is 1 or 2. Scale grows from 1 to 1.18 over 500 ms and
    // repeats without end.
    if (left in 1..2) {
        val blink = rememberInfiniteTransition(label = "countBlink")
        scale = blink.animateFloat(1f, 1.18f, infiniteRepeatable(tween(500)), label = "countScale").value
    }
    // graphicsLayer comes before background, so the whole pill scales while its layout size stays
    // the same.
    Box(
        modifier
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .background(bg, RoundedCornerShape(13.dp))
            .padding(horizontal = if (big) 8.dp else 6.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Any count of zero or below reads as "86", so a negative count never shows as a number.
        Text(if (left <= 0) "86" else "$left", color = Color.White, fontSize = if (big) 15.sp else 13.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)
    }
}

/**
 * Digits build up as a string in typed. The current count is read again from ItemCount.left(id) on
 * each recomposition.
 */
@Composable
fun CountPadDialog(db: TordetixDb, id: String, name: String, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    var typed by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var err by remember { mutableStateOf("") }
    val now = ItemCount.left(id)

    // Every action goes through here. The busy flag stops a second request while one is still
    // running, and the buttons are also disabled on busy. runCatching turns a thrown error into
    // the err text instead of a crash. Success closes the dialog, and failure keeps it open with
    // the exception message or the fallback text.
    fun run(action: String, value: Int?) {
        if (busy) return
        busy = true
        scope.launch {
            val r = withContext(Dispatchers.IO) { runCatching { ItemCount.set(db, id, action, value) } }
            busy = false
            r.onSuccess { close() }.onFailure { err = it.message ?: "Server not reachable - try again" }
        }
    }

    Dialog(onDismissRequest = close) {
        Surface(shape = RoundedCornerShape(20.dp), color = Color.White, modifier = Modifier.widthIn(min = 380.dp, max = 460.dp)) {
            Column(
                Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("${name.uppercase()} - how many left?", color = Color(0xFF142C4B), fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
                Text(
                    when {
                        // Null means the item has no count at all, which is different from zero.
                        now == null -> "No count now"
                        now <= 0 -> "Now: 86 (0 left)"
                        else -> "Now: $now left"
                    },
                    color = Color(0xFF53667E),
                )
                Surface(shape = RoundedCornerShape(10.dp), color = Color(0xFFF3F6FA), modifier = Modifier.fillMaxWidth().height(64.dp)) {
                    Box(contentAlignment = Alignment.Center) {
                        // An empty entry is displayed as 0, but SET stays disabled until a digit
                        // is typed.
                        Text(typed.ifEmpty { "0" }, fontSize = 32.sp, fontWeight = FontWeight.ExtraBold, color = Navy)
                    }
                }
                // Four rows of three keys. C empties the entry, ⌫ drops the last character, and
                // digits are appended. Leading zeros stay in the display but parse away, so typing
                // 0, 0, 7 sets 7.
                listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("C", "0", "⌫")).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        row.forEach { key ->
                            Button(
                                onClick = {
                                    typed = when (key) {
                                        "C" -> ""
                                        "⌫" -> typed.dropLast(1)
                                        else -> typed + key
                                    }
                                },
                                modifier = Modifier.width(96.dp).height(60.dp),
                                shape = RoundedCornerShape(10.dp),
                                contentPadding = ButtonDefaults.ContentPadding,
                                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE6EBF1), contentColor = Color(0xFF142C4B)),
                            ) { Text(key, fontWeight = FontWeight.ExtraBold) }
                        }
                    }
                }
                if (err.isNotEmpty()) Text(err, color = CountRed, fontWeight = FontWeight.Bold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Sends the parsed number as an absolute count.
                    Button(
                        onClick = { run("SET", typed.toIntOrNull() ?: 0) },
                        enabled = !busy && typed.isNotEmpty(),
                        modifier = Modifier.weight(1f).height(60.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Green),
                    ) { Text("SET", fontWeight = FontWeight.ExtraBold) }
                    // With nothing typed, or a value of zero or below, ADD sends 10. For example,
                    // empty gives 10 and "3" gives 3. The label shows "ADD 10" only when the entry
                    // is empty.
                    Button(
                        onClick = { run("ADD", typed.toIntOrNull().let { if (it == null || it <= 0) 10 else it }) },
                        enabled = !busy,
                        modifier = Modifier.weight(1f).height(60.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Navy),
                    ) { Text(if (typed.isEmpty()) "ADD 10" else "ADD $typed", fontWeight = FontWeight.ExtraBold) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // OUT and NONE carry no value, so the action string alone tells ItemCount.set
                    // what to do.
                    Button(
                        onClick = { run("OUT", null) }, enabled = !busy,
                        modifier = Modifier.weight(1f).height(60.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = CountRed),
                    ) { Text("86 IT", fontWeight = FontWeight.ExtraBold) }
                    Button(
                        onClick = { run("NONE", null) }, enabled = !busy,
                        modifier = Modifier.weight(1f).height(60.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Grey),
                    ) { Text("NO COUNT", fontWeight = FontWeight.ExtraBold) }
                }
                // Closes without sending anything.
                OutlinedButton(onClick = close, modifier = Modifier.fillMaxWidth().height(56.dp)) { Text("CANCEL") }
            }
        }
    }
}

/**
 * Mount this once so the dialogs for the whole screen come from ItemCount's state.
 */
@Composable
fun ItemCountLayer(db: TordetixDb) {
    val scope = rememberCoroutineScope()
    val pad = ItemCount.pad
    // pad holds the item's id and display name, and closing sets it back to null so the next check
    // can run.
    if (pad != null) {
        CountPadDialog(db, pad.first, pad.second, close = { ItemCount.pad = null })
        return
    }
    // A non-empty refusedMsg blocks the dialogs after it until it is cleared to "".
    if (ItemCount.refusedMsg.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { ItemCount.refusedMsg = "" },
            confirmButton = { Button(onClick = { ItemCount.refusedMsg = "" }) { Text("OK") } },
            title = { Text("NOT ENOUGH LEFT", fontWeight = FontWeight.ExtraBold) },
            text = { Text(ItemCount.refusedMsg, fontSize = 18.sp) },
        )
        return
    }
    // putBack is a queue, and only its head is shown. Each entry breaks down into id, name and
    // quantity. Dropping the head lets the next entry appear on the following composition.
    val back = ItemCount.putBack.firstOrNull()
    if (back != null) {
        val (id, name, qty) = back
        // The flag is cleared once its entry is dropped, so the next head starts fresh even with the same (id, qty).
        val busy = remember(id, qty) { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { if (!busy.value) ItemCount.putBack = ItemCount.putBack.drop(1) },
            title = { Text("PUT BACK $qty ${name.uppercase()}?", fontWeight = FontWeight.ExtraBold) },
            text = { Text("Adds them back to the count.", fontSize = 18.sp) },
            dismissButton = {
                Button(
                    onClick = {
                        if (!busy.value) {
                            // The flag blocks the other buttons and outside taps while the request
                            // runs, so the same entry can't be dropped twice.
                            busy.value = true
                            scope.launch {
                                // Any failure is caught here and not reported, and the entry is
                                // then dropped either way.
                                withContext(Dispatchers.IO) { runCatching { ItemCount.putBackNow(db, id, qty) } }
                                // The entry is removed only after the call returns, so the dialog
                                // stays up while it runs.
                                ItemCount.putBack = ItemCount.putBack.drop(1)
                                busy.value = false
                            }
                        }
                    },
                    modifier = Modifier.widthIn(min = 150.dp).height(60.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Green),
                ) { Text("PUT BACK", fontWeight = FontWeight.ExtraBold) }
            },
            confirmButton = { Button(onClick = { if (!busy.value) ItemCount.putBack = ItemCount.putBack.drop(1) }) { Text("NO") } },
        )
        return
    }
    // Any kind other than "OUT" is shown as running low with its left value. Both buttons and an
    // outside tap clear the alert.
    val alert = ItemCount.alert
    if (alert != null) {
        // The kind decides the title suffix and its colour: red "IS 86" for OUT, orange "IS
        // RUNNING LOW" otherwise.
        val isOut = alert.optString("kind") == "OUT"
        AlertDialog(
            onDismissRequest = { ItemCount.alert = null },
            title = {
                Text(
                    "${alert.optString("name").uppercase()}${if (isOut) " IS 86" else " IS RUNNING LOW"}",
                    color = if (isOut) CountRed else Orange,
                    fontWeight = FontWeight.ExtraBold,
                )
            },
            text = {
                Text(
                    if (isOut) "Sold out - registers grey it, kiosk and online hide it. Add more and it comes back by itself."
                    else "${alert.optInt("left")} left.",
                    fontSize = 18.sp,
                )
            },
            confirmButton = { Button(onClick = { ItemCount.alert = null }) { Text("OK") } },
            dismissButton = { Button(onClick = { ItemCount.alert = null }) { Text("CLOSE") } },
        )
    }
}
