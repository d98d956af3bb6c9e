package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/** A recalled order's card ([HandheldRecallItem]): its number and name ([FullService.title]), total
 *  and status, and the station that has it open when another one does. */
@Composable
fun RecallOrderTicketDetail(info: JSONObject?, o: JSONObject, openOnOtherStation: String, viewOnly: Boolean) {
    Column(Modifier.padding(10.dp)) {
        Text("#${o.optString("order_no")}  ${FullService.title(info)}", fontWeight = FontWeight.ExtraBold)
        Text("${AppInfo.fMoney(o.optLong("total_cents"))}  •  ${o.optString("status")}${if (viewOnly) "  •  VIEW ONLY" else ""}")
        if (openOnOtherStation.isNotBlank()) Text("OPEN ON $openOnOtherStation", fontWeight = FontWeight.Bold)
    }
}
