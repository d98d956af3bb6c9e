package com.tordetix.v1

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.launch

/** Button labels of the web screen's menu and setup dialog. */
internal object WebScreenLabels {
    val confirm = ZDayLambda1.LAMBDA_20
    val reload = ZDayLambda1.LAMBDA_23
    val database = ZDayLambda1.LAMBDA_24
    val exit = ZDayLambda1.LAMBDA_25
    val cancel = ZDayLambda1.LAMBDA_26
}

/** Page each screen kind opens at the screen address. */
private val webScreenPages = mapOf("kds" to "/kds", "kiosk" to "/kiosk", "menuboard" to "/board")

/**
 * The whole app while this device is a web screen (KDS, kiosk, menu board): the page fills the
 * screen; five taps in the top-left corner and a manager PIN open the menu (reload, stop the
 * screen mode, exit).
 */
@Composable
fun WebScreenDevice(db: TordetixDb, exitApp: () -> Unit) {
    val base = remember { WebScreen.address(db) }
    val down = remember { mutableStateOf(false) }
    val menu = remember { mutableStateOf<Any?>(false) }
    val web = remember { mutableStateOf<Any?>(null) }
    @Suppress("UNCHECKED_CAST")
    val view = web as MutableState<WebView?>
    var taps by remember { mutableIntStateOf(0) }
    var pin by remember { mutableStateOf(false) }
    LaunchedEffect(down.value) { WebScreenDeviceReloader(down, view) }
    Box(Modifier.fillMaxSize()) {
        AndroidView(
            // The page through the first commit's PlusMinusLambda1 (kind 11): the card bridge in kiosk mode only.
            factory = { ctx -> PlusMinusLambda1(base + (webScreenPages[WebScreen.on] ?: "/kds"), down, base, web)(ctx) as WebView },
            modifier = Modifier.fillMaxSize(),
        )
        if (down.value) Text(
            "Can't reach $base - trying again",
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color(0xFFB45309))
                .padding(10.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
        )
        Box(
            Modifier
                .align(Alignment.TopStart)
                .size(80.dp)
                .clickable(remember { MutableInteractionSource() }, null) {
                    taps++
                    if (taps >= 5) {
                        taps = 0
                        pin = true
                    }
                }
        )
    }
    if (pin) WebScreenPin(base, { pin = false; menu.value = true }, { pin = false })
    if (menu.value == true) AlertDialog(
        onDismissRequest = { menu.value = false },
        title = { Text(WebScreen.KINDS[WebScreen.on] ?: "SCREEN", fontWeight = FontWeight.ExtraBold) },
        text = { WebScreenDeviceContent(db, exitApp, menu, web, 0)() },
        confirmButton = {},
        dismissButton = { TextButton(onClick = { menu.value = false }, content = WebScreenLabels.cancel) },
    )
}

/** Manager PIN pad in front of the web screen's menu; the store server checks the PIN. */
@Composable
fun WebScreenPin(base: String, onOk: () -> Unit, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val pin = remember { mutableStateOf<Any?>("") }
    val err = remember { mutableStateOf<Any?>("") }
    val busy = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("MANAGER PIN", fontWeight = FontWeight.ExtraBold) },
        text = { TablesTipsDialog4(pin, err, 12)() },
        confirmButton = {
            Button(onClick = {
                busy.value = true
                @Suppress("UNCHECKED_CAST")
                scope.launch { WebScreenPinCheck(base, onOk, pin as MutableState<String>, busy, err as MutableState<String?>) }
            }, enabled = !busy.value && (pin.value as String).isNotBlank()) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("CANCEL") } },
    )
}

/** Makes this device a web screen: pick the kind and the address, then START. */
@Composable
fun WebScreenSetupDialog(db: TordetixDb, kind: String, onClose: () -> Unit) {
    val picked = remember { mutableStateOf<Any?>(kind.ifBlank { "kds" }) }
    val address = remember { mutableStateOf<Any?>(db.setting("web_screen_address", "")) }
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text("USE THIS SCREEN AS " + (WebScreen.KINDS[picked.value] ?: "KDS"), fontWeight = FontWeight.ExtraBold) },
        // Any id the body class does not list draws the kind picker and the address field.
        text = { TablesTipsDialog4(picked, address, -1)() },
        confirmButton = { WebScreenDeviceContent(db, onClose, picked, address, 1)() },
        dismissButton = { TextButton(onClick = onClose, content = WebScreenLabels.cancel) },
    )
}

/** [WebScreenPin] under the name the to-go panel's content ([ToGoPanelLambda7]) calls it by. */
@Composable
fun Qr.WebScreenPin(base: String, onOk: () -> Unit, onDismiss: () -> Unit) = webScreenPinAsked(base, onOk, onDismiss)

@Composable
private fun webScreenPinAsked(base: String, onOk: () -> Unit, onDismiss: () -> Unit) = WebScreenPin(base, onOk, onDismiss)
