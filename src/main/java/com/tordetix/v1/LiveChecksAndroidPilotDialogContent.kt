/*
 * Draws the live-checks pilot dialog: a header with Close, a test-only notice, a status line,
 * Refresh, a row for creating a check, and a scrolling list of checks, each with item and SEND
 * controls. The dialog keeps no state of its own; every value it shows lives in MutableState
 * holders passed in by the caller. Reading those holders drives recomposition, and clicks either
 * write to them or pass them to suspend helpers launched on the given scope. Only Refresh sets
 * busy to true here, and liveChecksAndroidPilotDialogReload clears it.
 */
package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

// Row borders: the selected check's and the others'.
private val Brand = Color(0xFF174F89)
private val Border = Color(0xFFD0D7E2)

/**
 * Implements the composable function type, so an instance can be passed wherever a no-argument
 * composable lambda is expected, such as dialog content.
 */
class LiveChecksAndroidPilotDialogContent(
    private val station:String,
    private val host:String,
    private val key:String,
    private val scope:CoroutineScope,
    private val conn:LocalServerApi.Connection?,
    private val close:()->Unit,
    private val status:MutableState<String>,
    private val busy:MutableState<Boolean>,
    private val checks:MutableState<JSONArray>,
    private val newNumber:MutableState<String>,
    private val selected:MutableState<JSONObject?>,
    private val itemName:MutableState<String>
):@Composable ()->Unit{
@Composable
override fun invoke(){
// Takes 95% of the available width and 90% of the height, leaving a margin around the dialog.
Surface(
Modifier.fillMaxWidth(.95f).fillMaxHeight(.9f),
shape=RoundedCornerShape(16.dp),
color=androidx.compose.ui.graphics.Color.White
){
Column(Modifier.padding(14.dp),verticalArrangement=Arrangement.spacedBy(8.dp)){
Row(verticalAlignment=Alignment.CenterVertically){
Text("LIVE CHECKS • ANDROID PILOT",fontWeight=FontWeight.Bold,modifier=Modifier.weight(1f))
TextButton(close){Text("Close")}
}
Text("$station • TEST ONLY • Does not affect actual OPEN ORDERS, SEND, PAY or kitchen printers.",color=Color(0xFF9B3F09))
Text(status.value,style=MaterialTheme.typography.bodySmall)
// A blank host or key shows this warning and also disables Refresh and Create below.
if(host.isBlank()||key.isBlank())Text("Configure LAN / KDS first.",color=Color.Red)
// busy is set before the coroutine starts, so the button disables at once and a second tap cannot
// launch a second reload.
OutlinedButton(onClick={busy.value=true;scope.launch{liveChecksAndroidPilotDialogReload(conn,checks,status,busy)}},enabled=!busy.value&&host.isNotBlank()&&key.isNotBlank()){Text("Refresh")}
Row(Modifier,horizontalArrangement=Arrangement.spacedBy(6.dp),verticalAlignment=Alignment.Top){
PosTextField(newNumber.value,{newNumber.value=it},Modifier.weight(1f),label={Text("New check #")},singleLine=true,keys=PosKeys.NUMBER)
// Enabled only when not busy, a check number is entered, and host and key are both set.
Button(onClick={scope.launch{createLiveCheck(newNumber,busy,status,selected,checks,conn,station)}},enabled=!busy.value&&newNumber.value.isNotBlank()&&host.isNotBlank()&&key.isNotBlank()){Text("Create")}
}
// weight(1f) gives the list all the height left over after the fixed rows above.
LazyColumn(Modifier.weight(1f),verticalArrangement=Arrangement.spacedBy(6.dp)){
// The row count comes from the JSONArray length, so replacing checks.value recomposes the list.
items(checks.value.length()){i->
val c=liveCheckAt(checks,i)
val checkId=liveCheckId(c,i)
// When nothing is selected, the safe call yields null, which never equals checkId, so no row is
// highlighted.
val sel=selected.value?.optString("_id")==checkId
Surface(shape=RoundedCornerShape(10.dp),color=if(sel)androidx.compose.ui.graphics.Color(0xFFEAF7FF) else androidx.compose.ui.graphics.Color(0xFFF5F7FA),border=BorderStroke(1.dp,if(sel)Brand else Border)){
// clickable comes before padding, so the padded margin is also part of the tap target that selects
// this check.
Column(Modifier.fillMaxWidth().clickable{selected.value=c}.padding(8.dp)){
Row(verticalAlignment=Alignment.CenterVertically){
Text("Check ${c.optInt("checkNumber")} • ${c.optString("customerName")}",modifier=Modifier.weight(1f),fontWeight=FontWeight.Bold)
Button(onClick={scope.launch{addLiveCheckItem(busy,itemName,selected,checks,status,conn,station,checkId)}},enabled=!busy.value&&itemName.value.isNotBlank(),contentPadding=PaddingValues(horizontal=8.dp,vertical=0.dp)){Text("Add")}
}
Row(verticalAlignment=Alignment.CenterVertically,horizontalArrangement=Arrangement.spacedBy(6.dp)){
// Every row binds the same itemName state, so text typed in one row's field appears in all rows.
OutlinedTextField(itemName.value,{itemName.value=it},Modifier.weight(1f),singleLine=true,label={Text("Item")})
Button(onClick={scope.launch{sendLiveCheck(busy,selected,status,conn,station,checkId)}},enabled=!busy.value,contentPadding=PaddingValues(horizontal=10.dp,vertical=0.dp)){Text("SEND")}
}
}
}
}
}
}
}
}
}
