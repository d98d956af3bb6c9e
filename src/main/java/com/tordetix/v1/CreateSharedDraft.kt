/*
 * Creates an empty shared draft check on the server and fetches it back into the opened state. It
 * then refreshes the list of shared checks, with messages and the busy flag reporting the outcome.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The order number is SH- plus the first eight UUID characters in upper case. A failed list reload
 * has its own try, so the draft still counts as created and stays opened.
 */
suspend fun createSharedDraft(config: LocalServerApi.Connection, station: String, opened: MutableState<JSONObject?>, checks: MutableState<JSONArray>, info: MutableState<String>, busy: MutableState<Boolean>) { try { val orderId=UUID.randomUUID().toString(); val orderNo="SH-${orderId.take(8).uppercase(Locale.ROOT)}"; val draft=withContext(Dispatchers.IO){Loyalty.request(config,"/api/v1/checks",JSONObject().put("id",orderId).put("station_id",station).put("order_no",orderNo).put("lines",JSONArray())); Loyalty.request(config,"/api/v1/checks/"+URLEncoder.encode(orderId,"UTF-8"),null)}; opened.value=draft; info.value=try { checks.value=withContext(Dispatchers.IO){Loyalty.listSharedChecks(config).getJSONArray("checks")}; "Draft $orderNo created. Other station: REFRESH to open." } catch(e:Exception){"Draft $orderNo created, but reloading the list failed: ${e.message}"} } catch(e:Exception){info.value="Create failed: ${e.message}"} finally{busy.value=false} }
