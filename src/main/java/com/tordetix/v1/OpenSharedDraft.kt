/*
 * Loads the newest revision of a shared check into the opened state and reports the outcome in
 * info.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A null id throws at id!!, which is caught and shown as an open failure. Busy is always cleared.
 */
suspend fun openSharedDraft(config: LocalServerApi.Connection, id: String?, opened: MutableState<JSONObject?>, info: MutableState<String>, busy: MutableState<Boolean>) { try { opened.value=withContext(Dispatchers.IO){Loyalty.getSharedCheck(config,id!!)}; info.value="Latest revision loaded from server." } catch(e:Exception){info.value="Open failed: ${e.message}"} finally{busy.value=false} }
