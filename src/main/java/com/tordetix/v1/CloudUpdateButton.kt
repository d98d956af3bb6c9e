package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * App update from the cloud server: polls for the offered build (CloudUpdatePollJob); when it
 * differs from this app's version an UPDATE button shows, and after a manager PIN the build is
 * downloaded, checked and installed (CloudUpdateInstallJob). [color] is the text colour.
 */
@Composable
fun AppInfo.CloudUpdateButton(db: TordetixDb, color: Color = Color.White) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val offered = remember { mutableStateOf<JSONObject?>(null) }
    val updateDialog = remember { mutableStateOf(false) }
    LaunchedEffect(db) { CloudUpdatePollJob(db, offered).invoke(this) }
    val next = offered.value
    Column {
        if (next != null && CloudUpdate.name(next) != version) {
            OutlinedButton({ updateDialog.value = true }, Modifier.fillMaxWidth(), enabled = !CloudUpdate.busy) {
                Text("UPDATE THE APP TO ${CloudUpdate.name(next)}", color = color, fontWeight = FontWeight.Bold)
            }
        }
        if (CloudUpdate.note.isNotBlank()) Text(CloudUpdate.note, color = color, style = MaterialTheme.typography.bodySmall)
    }
    if (updateDialog.value && next != null) {
        // Approved: the first commit's AppUpdateSyntheticLambda1 kind 0 downloads and installs the build.
        ManagerPinOnlyDialog("UPDATE THE APP \u2022 MANAGER", { updateDialog.value = false }, managerOnly = true,
            onVerified = AppUpdateSyntheticLambda1(next, scope, updateDialog, ctx, db, 0))
    }
}
