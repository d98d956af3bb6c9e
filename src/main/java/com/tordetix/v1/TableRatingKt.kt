/*
 * Puts an optional rating step in front of a screen for one check. TableRatingGate asks the local
 * server, using the lan_host and lan_key settings, whether the check should be rated. It shows a
 * spinner while it waits and then shows either TableRatingScreen or the wrapped content. The
 * rating screen collects a face score, quick words, a vote per item, a comment and an email for
 * low scores. It posts these to the same reviews path, then shows a thank-you page. Both the
 * thank-you button and SKIP call onDone, which flips the gate to the wrapped content.
 */
package com.tordetix.v1

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared colours used by both the gate spinner and the rating screen.
 */
val RtBg = Color(0xFFFFF8EE)
val RtInk = Color(0xFF2B2118)
val RtOrange = Color(0xFFF26B1D)
/**
 * Five faces in rising order; entry i stands for a score of i + 1, so scores run from 1 to 5.
 */
val RtFaces = listOf("\uD83D\uDE1E" to "Bad", "\uD83D\uDE41" to "Poor", "\uD83D\uDE10" to "OK", "\uD83D\uDE42" to "Good", "\uD83D\uDE0D" to "Great")

// Asks the server whether this check should be rated; if rating is on, shows the
// rating screen first, otherwise (or on timeout / failure) shows [content].
@Composable
fun TableRatingGate(db: TordetixDb, checkId: String, content: @Composable () -> Unit) {
    // State is one of "CHECK", "RATE" or "DONE" and is remembered per checkId. A blank id goes
    // straight to "DONE" so no request is made.
    var state by remember(checkId) { mutableStateOf(if (checkId.isBlank()) "DONE" else "CHECK") }
    var info by remember(checkId) { mutableStateOf<JSONObject?>(null) }
    LaunchedEffect(checkId) {
        // Only the initial "CHECK" state fetches; a blank id already starts in "DONE".
        if (state != "CHECK") return@LaunchedEffect
        // The call is given 3500 while the whole lookup is capped at 4000 ms. runCatching turns
        // any thrown error, including missing settings, into null, so a slow or failing server
        // never blocks the content.
        val res = withTimeoutOrNull(4000L) {
            withContext(Dispatchers.IO) {
                runCatching {
                    val host = db.setting("lan_host", "").trim(); val key = db.setting("lan_key", "").trim()
                    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
                    Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/reviews/table/$checkId", null, 3500)
                }.getOrNull()
            }
        }
        // Only a response with "on": true opens the rating screen. Null from a timeout or error,
        // or "on" missing or false, falls through to the content.
        if (res != null && res.optBoolean("on", false)) { info = res; state = "RATE" } else state = "DONE"
    }
    when (state) {
        "CHECK" -> Box(Modifier.fillMaxSize().background(RtBg), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = RtOrange)
        }
        "RATE" -> {
            // Copy to a local val so the null check smart-casts; info is a delegated var.
            val rateInfo = info
            // onDone sets "DONE", so after sending or skipping the content is shown and this check
            // is not asked again while the gate stays remembered.
            if (rateInfo != null) TableRatingScreen(db, checkId, rateInfo) { state = "DONE" } else content()
        }
        else -> content()
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TableRatingScreen(db: TordetixDb, checkId: String, body: JSONObject, onDone: () -> Unit) {
    // 0 means no face picked yet; 1..5 come from RtFaces index + 1.
    var stars by remember { mutableIntStateOf(0) }
    // Quick words the guest tapped, each at most once, because a tap on a selected word removes
    // it.
    val words = remember { mutableStateListOf<String>() }
    val votes = remember { mutableStateMapOf<String, String>() }  // itemKey -> UP/DOWN
    var comment by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    // Guards against double sends together with the button's enabled flag.
    var sending by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf("") }
    // When true, the whole body switches to the thank-you page.
    var thanks by remember { mutableStateOf(false) }   // thank-you screen after sending
    val scope = rememberCoroutineScope()
    val items = body.optJSONArray("items") ?: JSONArray()
    val lowMax = body.optInt("low_max", 2)
    // low holds only for a picked score at or below low_max. With the default 2, scores 1 and 2
    // are low, 3 is not, and 0 (nothing picked) is never low.
    val low = stars in 1..lowMax

    Column(Modifier.fillMaxSize().background(RtBg).verticalScroll(rememberScrollState())
        .padding(18.dp), horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // optString yields an empty string when "store" is missing, so the header is then blank.
        Text(body.optString("store").uppercase(), color = RtOrange, fontSize = 15.sp,
            fontWeight = FontWeight.ExtraBold, letterSpacing = 1.sp)

        if (thanks) {
            Spacer(Modifier.height(10.dp))
            Text("Thank you!", color = RtInk, fontSize = 34.sp, fontWeight = FontWeight.ExtraBold)
            // The apology text follows the same low flag that shows the email field.
            Text(if (low) "We're sorry. A manager will look at this today."
                 else "We're glad you came in. See you soon!",
                color = RtInk, fontSize = 18.sp, textAlign = TextAlign.Center)
            val google = body.optString("google_url")
            if (google.isNotBlank()) {
                Spacer(Modifier.height(6.dp))
                Text("Tell others on Google - scan with your phone", color = RtInk,
                    fontSize = 17.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                // The QR bitmap is built once per URL. Any failure gives null, and the image is
                // then left out while the heading stays.
                val qr = remember(google) { runCatching { Qr.bitmap(google, 480).asImageBitmap() }.getOrNull() }
                if (qr != null) Image(qr, "Google review QR", Modifier.size(230.dp)
                    .background(Color.White).padding(8.dp))
            }
            Spacer(Modifier.height(10.dp))
            // Leaving the thank-you page hands control back to the gate through onDone.
            Button(onClick = { onDone() }, colors = ButtonDefaults.buttonColors(containerColor = RtOrange),
                modifier = Modifier.fillMaxWidth().height(64.dp)) { `ComposableSingletons$TableRatingKt`.lambda_1(this) }
        } else {
            Text("How was everything?", color = RtInk, fontSize = 28.sp,
                fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)

            // Face row — one tap, no typing first.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                RtFaces.forEachIndexed { i, (face, label) ->
                    val on = stars == i + 1
                    Column(Modifier.weight(1f).height(92.dp)
                        .background(if (on) Color(0xFFFFE3CF) else Color.White, RoundedCornerShape(14.dp))
                        .border(if (on) 3.dp else 1.dp, if (on) RtOrange else Color(0xFFE2D6C8), RoundedCornerShape(14.dp))
                        .clickable { stars = i + 1; words.clear() },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(face, fontSize = 34.sp)
                        Text(label, color = RtInk, fontSize = 13.sp,
                            fontWeight = if (on) FontWeight.Bold else FontWeight.Normal)
                    }
                }
            }
            // Words, item votes, comment and Send appear only after a face is picked.
            if (stars == 0) {
                Text("Tap a face", color = Color(0xFF8A7B6C), fontSize = 16.sp)
            } else {
                // Quick words to tap for the chosen face.
                FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Pools are keyed by the score as a string. For example, 4 stars reads
                    // words["4"], and a missing key gives no chips.
                    val pool = body.optJSONObject("words")?.optJSONArray(stars.toString()) ?: JSONArray()
                    for (i in 0 until pool.length()) {
                        val word = pool.optString(i)
                        // on is read at composition, so the click handler adds or removes the word
                        // based on the state shown.
                        val on = word in words
                        Text(word, color = if (on) Color.White else RtInk, fontSize = 15.sp,
                            modifier = Modifier.background(if (on) RtOrange else Color.White, RoundedCornerShape(20.dp))
                                .clickable { if (on) words.remove(word) else words.add(word) }
                                .padding(horizontal = 14.dp, vertical = 8.dp))
                    }
                }
                if (items.length() > 0) {
                    Text("How was each item? (optional)", color = RtInk, fontSize = 16.sp,
                        fontWeight = FontWeight.Bold, modifier = Modifier.fillMaxWidth())
                    for (i in 0 until items.length()) {
                        val it = items.getJSONObject(i)
                        val key = it.optString("key")
                        Row(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(12.dp)).padding(start = 12.dp, top = 6.dp, bottom = 6.dp, end = 6.dp),
                            verticalAlignment = Alignment.CenterVertically) {
                            // A quantity suffix appears only above 1. A qty of 3 shows the name
                            // followed by "  x3"; a missing qty reads as 0 and shows no suffix.
                            Text(it.optString("name") + (if (it.optInt("qty") > 1) "  x${it.optInt("qty")}" else ""),
                                modifier = Modifier.weight(1f), color = RtInk, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                            for ((v, em) in listOf("UP" to "\uD83D\uDC4D", "DOWN" to "\uD83D\uDC4E")) {
                                // votes keeps at most one vote per item key. Tapping the selected
                                // thumb clears it, and tapping the other thumb replaces it. Items
                                // sharing a key share one vote.
                                val sel = votes[key] == v
                                Box(Modifier.padding(start = 6.dp).size(56.dp)
                                    .background(if (sel) if (v == "UP") Color(0xFFD6F5DD) else Color(0xFFFFDAD6) else Color(0xFFF6F0E8), RoundedCornerShape(12.dp))
                                    .border(if (sel) 3.dp else 0.dp, if (v == "UP") Color(0xFF12A83E) else Color(0xFFE33D32), RoundedCornerShape(12.dp))
                                    .clickable { if (sel) votes.remove(key) else votes[key] = v },
                                    contentAlignment = Alignment.Center) { Text(em, fontSize = 26.sp) }
                            }
                        }
                    }
                }
                // This label uses a fixed cutoff of 2, not low_max.
                PosTextField(comment, { comment = it }, Modifier.fillMaxWidth(),
                    label = { Text(if (stars <= 2) "What could we do better?" else "Anything else to tell us?") })
                // Typing in the email field clears any shown error. The email state is still sent
                // as contact even when a later higher score hides the field.
                if (low) PosTextField(email, { email = it; error = "" }, Modifier.fillMaxWidth(),
                    label = { Text("Email") }, singleLine = true,
                    keys = PosKeys.EMAIL)
                if (error.isNotBlank()) Text(error, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold)

                // Only a "Check the ..." error is shown; any other failure still
                // counts as sent and shows the thanks.
                Button(onClick = {
                    if (!sending) {
                        // sending is set before the coroutine starts, so a second tap in the same
                        // frame is ignored.
                        sending = true; error = ""
                        // The payload is taken from the current state before launching, so edits
                        // made while sending do not change what is posted. Each vote becomes one
                        // {key, vote} object under "items".
                        val payload = JSONObject()
                            .put("stars", stars)
                            .put("words", JSONArray(words))
                            .put("comment", comment.trim())
                            .put("contact", email.trim())
                            .put("items", JSONArray(votes.map { JSONObject().put("key", it.key).put("vote", it.value) }))
                        // scope belongs to this composition, so leaving the screen cancels an
                        // unfinished send.
                        scope.launch {
                            try {
                                withContext(Dispatchers.IO) {
                                    val host = db.setting("lan_host", "").trim(); val key = db.setting("lan_key", "").trim()
                                    // This message does not contain "Check the", so missing
                                    // settings end on the thank-you page rather than an error.
                                    if (host.isBlank() || key.isBlank()) throw IllegalStateException("Set the server IP and key under LAN / KDS")
                                    Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/reviews/table/$checkId", payload)
                                }
                                thanks = true
                            } catch (e: Exception) {
                                val msg = e.message ?: ""
                                // Text after the first ": " is shown. For example, "Error: Check
                                // the key" shows "Check the key", and a message without ": " is
                                // shown whole.
                                if (msg.contains("Check the")) error = msg.substringAfter(": ", msg)
                                else thanks = true
                            } finally { sending = false }
                        }
                    }
                }, enabled = !sending, colors = ButtonDefaults.buttonColors(containerColor = RtOrange),
                    modifier = Modifier.fillMaxWidth().height(64.dp)) {
                    Text(if (sending) "Sending..." else "Send", fontSize = 20.sp, fontWeight = FontWeight.Bold)
                }
            }
            Spacer(Modifier.height(4.dp))
            // SKIP works with or without a picked face and calls onDone without sending anything.
            Text("SKIP", color = Color(0xFF8A7B6C), fontSize = 15.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { onDone() }.padding(horizontal = 30.dp, vertical = 12.dp))
        }
    }
}
