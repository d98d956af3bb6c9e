package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/** The offline Z's approve button label: "DO THE OFFLINE Z". */
@Composable
fun RowScope.OfflineZApproveLabel() = `ComposableSingletons$OfflineZKt`.lambda_2(this)

/**
 * The end of day's offline Z while the store server cannot be reached: OFFLINE Z - WHOLE DAY
 * previews this register's Z ([OfflineZLambda4] kind 0), DO THE OFFLINE Z takes it
 * ([OfflineZContent] kind 0, its [OfflineZActionLambda] kind 0) and shows its report, CANCEL drops the preview
 * ([DriverKtExternalSyntheticLambda15] kind 7). [OfflineZEntry] then sends it once the server is back.
 */
@Composable
fun OfflineZPanel(db: TordetixDb) {
    val scope = rememberCoroutineScope()
    val asking = remember { mutableStateOf<Any?>(true) }
    val who = remember { mutableStateOf<Any?>(null) }
    val preview = remember { mutableStateOf<Any?>(null) }
    val err = remember { mutableStateOf<Any?>(null) }
    val done = remember { mutableStateOf<Any?>(null) }
    val print = remember { mutableStateOf<Any?>(null) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val d = done.value as String?
        val p = preview.value as JSONObject?
        if (d != null) {
            Text("OFFLINE Z DONE • it goes to the server once the internet is back", color = Color(0xFF8FE39D))
            ReportTextView(d, Modifier.fillMaxWidth())
        } else if (p == null) {
            Button(OfflineZLambda4(asking, scope, db, who, preview, err, 0), Modifier.fillMaxWidth().height(70.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB63B32))) { `ComposableSingletons$OfflineZKt`.lambda_1(this) }
        } else {
            ReportTextView(p.optString("text"), Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                OfflineZContent(preview, scope, db, who, done, print, err, 0)()
                OutlinedButton(DriverKtExternalSyntheticLambda15(db, preview, 7)) { `ComposableSingletons$OfflineZKt`.lambda_3(this) }
            }
        }
        (err.value as String?)?.let { Text(it, color = Color(0xFFFFA58D)) }
    }
}
