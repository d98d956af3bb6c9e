/*
 * Builds one of two Compose layouts over the shared menu and web states. Id 0 is a menu with
 * reload, database and exit buttons. Any other id is a confirm button that saves both states
 * through WebScreen.set and then exits.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class WebScreenDeviceContent(val db: TordetixDb, val exitApp: Function0<Unit>, val menu: MutableState<Any?>, val web: MutableState<Any?>, val classId: Int) {
@Composable
operator fun invoke() {
when (classId) {
0 -> {
Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
// remember keeps one WebScreenActions across recompositions; id 4 falls to its else branch, which
// closes the menu and reloads the WebView in web.
Button(
        onClick = remember { WebScreenActions(menu, web, 4) },
        modifier = Modifier.fillMaxWidth().height(60.dp),
        content = WebScreenLabels.reload
    )
// Closes the menu, then passes two empty strings to WebScreen.set.
Button(
        onClick = remember(db) { { menu.value = false; WebScreen.set(db, "", "") } },
        modifier = Modifier.fillMaxWidth().height(60.dp),
        content = WebScreenLabels.database
    )
Button(
        onClick = remember(exitApp) { { menu.value = false; exitApp() } },
        modifier = Modifier.fillMaxWidth().height(60.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB63B32)),
        content = WebScreenLabels.exit
    )
}
}
else -> {
// Here both states must hold Strings, or the casts throw; the web text is cleaned the same way for
// saving as for the enabled check.
Button(onClick = remember(db, exitApp) { { WebScreen.set(db, menu.value as String, WebScreen.clean(web.value as String)); exitApp() } },
            enabled = !(WebScreen.clean(web.value as String).isBlank()),
            content = WebScreenLabels.confirm
        )
}
}
}
}
