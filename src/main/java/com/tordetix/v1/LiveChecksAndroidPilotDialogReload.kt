/*
 * Fetches the checks list on the IO dispatcher, then reports either the count or the error message
 * in status.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

suspend fun liveChecksAndroidPilotDialogReload(
  conn:LocalServerApi.Connection?,
  checks:MutableState<JSONArray>,
  status:MutableState<String>,
  busy:MutableState<Boolean>
){
  try{
    checks.value=withContext(Dispatchers.IO){Loyalty.listLiveChecks(conn!!)}
    status.value="${checks.value.length()} shared test checks found."
  }catch(e:Exception){
    status.value="Refresh failed: ${e.message}"
  }finally{
    // Runs on success and on failure, so Refresh always re-enables.
    busy.value=false
  }
}
