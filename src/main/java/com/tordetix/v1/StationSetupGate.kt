package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/** Station setup from a provisioning setup code: while a stored code is claimed from the store
 *  (or the claim failed), the gate covers the app; RETRY runs the claim again. After a claim the
 *  app restarts through [onDone] and the ready card shows the claimed station until OPEN. */
@Composable
fun StationSetupGate(db: TordetixDb, onDone: () -> Unit) {
    val context = LocalContext.current
    val tries = remember { mutableIntStateOf(0) }
    LaunchedEffect(tries.intValue) { stationSetupGateCheck(context, db, onDone) }
    val ready = DeviceSetup.ready
    if (ready != null) {
        DriverKtExternalSyntheticLambda18(db, ready, remember(context) { DeviceSetupExternalSyntheticLambda0(context, 0) }, 1)()
        return
    }
    if (!DeviceSetup.working && DeviceSetup.error.isBlank()) return
    Box(Modifier.fillMaxSize().background(Color(0xF20B0F14)), contentAlignment = Alignment.Center) {
        StationSetupGateContent(context, tries)
    }
}

/** The card that shows what the claimed station [r] got; SureTap's install is watched while it
 *  is the card device. The first commit's restart lambda [DriverKtExternalSyntheticLambda18] draws it. */
@Composable
fun AppInfo.StationReadyCard(db: TordetixDb, r: JSONObject, onClose: () -> Unit) {
    val ctx = LocalContext.current
    val sureTap = remember { mutableStateOf(DeviceSetup.sureTapInstalled(ctx)) }
    val card = r.optString("card").ifBlank { null }
    if (card == "SURETAP") LaunchedEffect(Unit) { stationReadyCardSureTapPoll(ctx, sureTap) }
    Box(Modifier.fillMaxSize().background(Color(0xF20B0F14)), contentAlignment = Alignment.Center) {
        StationReadyCardContent(r, ctx, r.optString("screen"), card, onClose, Color(0xFF22C55E), Color(0xFFFBBF24), sureTap)
    }
}

/** One line of the ready card: a mark, the text, and the hint while the step is not done. */
@Composable
fun stationReadyCardLine(green: Color, amber: Color, ok: Boolean, text: String, hint: String?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(if (ok) "✓" else "•", color = if (ok) green else amber, fontSize = 22.sp)
        Spacer(Modifier.width(10.dp))
        Text(text, color = Color.White, fontSize = 18.sp)
        if (!ok && !hint.isNullOrBlank()) {
            Spacer(Modifier.width(8.dp))
            Text(hint, color = Color(0xFF9FB0C4), fontSize = 15.sp)
        }
    }
}
