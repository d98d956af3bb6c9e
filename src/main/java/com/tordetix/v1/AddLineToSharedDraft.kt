/*
 * Appends one edited order line, with its modifiers, to a shared draft check on the server, then
 * reloads that check so the caller's opened state shows the new revision. The result message and
 * the cleared busy flag are written into the UI state objects passed in.
 */
package com.tordetix.v1

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import java.net.URLEncoder
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The base array is copied through its string form, so the caller's lines stay untouched. Price
 * becomes cents by rounding, e.g. 4.35 gives 435. The edit sends expected_revision, and any
 * failure, including a stale revision, only sets the message. Busy is cleared in every case.
 */
suspend fun addLineToSharedDraft(line: Line, base: JSONArray, editingQty: IntState, config: LocalServerApi.Connection, station: String, draftId: String, rev: Int, opened: MutableState<JSONObject?>, info: MutableState<String>, busy: MutableState<Boolean>) { val item = line.item; try { val modifiers=JSONArray(); line.mods.forEach{modifiers.put(JSONObject().put("optionId",it.optionId).put("groupId",it.groupId).put("groupName",it.groupName).put("name",it.name).put("action",it.action).put("basePrice",it.basePrice).put("chargedPrice",it.chargedPrice).put("displayMode",it.displayMode))}; val lines=JSONArray(base.toString()).put(JSONObject().put("id",UUID.randomUUID().toString()).put("menu_item_id",item.id).put("name",item.name).put("qty",editingQty.intValue).put("unit_price_cents",Math.round(item.price*100)).put("route",item.route).put("modifiers",modifiers).put("note",line.note)); withContext(Dispatchers.IO){Loyalty.request(config,"/api/v1/checks/"+URLEncoder.encode(draftId,"UTF-8")+"/edit",JSONObject().put("station_id",station).put("expected_revision",rev).put("lines",lines))}; opened.value=withContext(Dispatchers.IO){Loyalty.getSharedCheck(config,draftId)}; info.value="Item and modifiers saved to shared draft. Refresh on the other station." } catch(e:Exception){info.value="Save failed: ${e.message}; reopen draft to refresh revision."} finally{busy.value=false} }
