/*
 * Sends the register's current ticket at checkout. It numbers the order if needed, works out
 * kitchen printing from the station settings and offline mode, and saves the order, its payments
 * and its tax figures. It then delivers to the LAN KDS, either as a first full delivery or as a
 * pending batch of added lines. Settings keyed by order id carry state between sends:
 * lan_pending_batch_<id> holds an unconfirmed batch and lan_delivered_<id> marks that the first
 * delivery happened. The screen is reset only after every step succeeds, and isSending is always
 * cleared in finally.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

// Checkout sender: saves the order, queues kitchen output and delivers the ticket to the LAN KDS.
@Suppress("UNCHECKED_CAST") internal suspend fun sendPosOrder(db:TordetixDb, total:Double, ticket:SnapshotStateList<Line>, partialPayments:Ref.ObjectRef<List<Pair<String,Double>>>, posState: PosState, taxRate: Double, tax: Double, orderNo: MutableState<String>, activeOpenId: MutableState<String?>, orderInfo: MutableState<OrderInfo>, orderNote: MutableState<String>, taxExempt: MutableState<Boolean>, orderTakenBy: MutableState<String>, checkoutStage: MutableState<String>, needsOrderType: MutableState<Boolean>, selected: MutableState<Line?>, quantityDigits: MutableState<String>, liveCheck: MutableState<JSONObject?>, loyaltyMember: MutableState<JSONObject?>, status: MutableState<String>, workspace: MutableState<String>, category: MutableState<String>, banner: MutableState<String>, isSending: MutableState<Boolean>) {
    try {
        // A number is taken only when none is set, so a retry after a failure keeps the same order
        // number; the open id is captured before it can change further down.
        if(orderNo.value.isBlank()){setOrderNoState(orderNo, Offline.orderNo(db,false))}; val fired = orderNo.value; val openIdAtSend = getActiveOpenId(activeOpenId)
                if(openIdAtSend != null){val orderId=openIdAtSend
                    val oldPendingId = db.setting("lan_pending_batch_$orderId","")
                    // A pending LAN batch blocks new unsent lines that are not part of it.
                    if(oldPendingId.isNotBlank()){val pendingArray=JSONObject(oldPendingId).optJSONArray("line_ids")?:JSONArray();val pendingIds=(0 until pendingArray.length()).map{pendingArray.getString(it)}.toSet();ticket.forEach{if(!it.sentToKitchen && it.id !in pendingIds)error("Previous kitchen addition awaits KDS confirmation. Retry SEND before adding more items.")}}}
                // unsentLines holds the ticket's own Line objects, so marking them further down
                // changes the visible ticket too.
                val lineSnap = ticket.toList(); val unsentLines = lineSnap.filter{!it.sentToKitchen}
                val info = orderInfo.value; val note = orderNote.value; val employeeName = db.activeShift()?.employee ?: "Cashier"
                val stationMode = db.setting("station_printing_mode","ALL"); val stationPrinterOutput = db.setting("kitchen_output","BOTH"); val stationStoreOutput = db.setting("store_kitchen_output","ALL")
                // Printers are allowed only when kitchen_output is not KDS_ONLY and the store
                // output is ALL or PRINT; for example, BOTH with store output KDS gives false.
                val printerOutputAllowed = stationPrinterOutput != "KDS_ONLY" && stationStoreOutput in setOf("ALL", "PRINT")
                // Every printer whose role is neither Receipt nor Report, compared ignoring case,
                // counts as a kitchen printer.
                val kitchenPrinters = if (stationMode == "ALL" && printerOutputAllowed) db.printers().filter { !it.role.equals("Receipt", true) && !it.role.equals("Report", true) } else emptyList()
                val kitchenTicketMode = db.setting("kitchen_print_mode", "BOTH")
                val shouldQueueKitchen = stationMode == "ALL" && printerOutputAllowed && kitchenTicketMode != "PAYMENT_ONLY" && unsentLines.isNotEmpty() && kitchenPrinters.isNotEmpty()
                // Unlike the online path, this needs no kitchen printer list, only an offline
                // setup copy and a store output other than NONE.
                val queueOfflineKitchen = Offline.active && stationMode == "ALL" && stationStoreOutput != "NONE" && kitchenTicketMode != "PAYMENT_ONLY" &&
                    unsentLines.isNotEmpty() && LivePrintQueue.offlineSetup(db) != null
                val offlineKitchenLines = unsentLines.toList()
                // Must run before the lines are marked sent, since it selects positions in
                // lineSnap by the unsent flag.
                val offlineKitchenSourceIndices = lineSnap.indices.filter { !lineSnap[it].sentToKitchen }
                // Lines stay unsent when printing is allowed but nothing is queued, for example
                // with no kitchen printers or PAYMENT_ONLY mode.
                if(shouldQueueKitchen || queueOfflineKitchen || stationMode != "ALL" || !printerOutputAllowed) unsentLines.forEach{it.setSentToKitchen()}
                // Offline stock control: count the items on this ticket as claimed.
                if(Offline.active){ItemCount.offlineTake(db, ArrayList(unsentLines.map { it.item.id }))}
                // The returned order id keys every setting, payment and LAN record below.
                val orderId = withContext(Dispatchers.IO){
                    saveOrderForSend(db,openIdAtSend,fired,lineSnap,total,info,note,shouldQueueKitchen,kitchenPrinters,offlineKitchenSourceIndices,employeeName)}
                db.saveOrderPayments(orderId,partialPayments.element.toList());if(queueOfflineKitchen) withContext(Dispatchers.IO){finishOfflineKitchen(db,orderId,offlineKitchenLines,fired,info,employeeName)}
                // Tax exemption, rate and amount are stored as strings under per-order setting
                // keys.
                if(Offline.active){db.markOffline(orderId)}; Loyalty.keepOffline(db,orderId,posState.offlineLoyaltyPhone);db.setSetting("tax_exempt_order_$orderId",getTaxExempt(taxExempt).toString());db.setSetting("tax_rate_order_$orderId",taxRate.toString()); db.setSetting("tax_amount_order_$orderId",tax.toString())
                // A new batch is built only for an order already delivered once that has new lines
                // and no batch waiting; an existing batch is resent instead.
                val lanEnabled = db.setting("lan_enabled","false") == "true"; val redeliverLan = lanEnabled && db.setting("lan_delivered_$orderId","false") == "true" && unsentLines.isNotEmpty() && db.setting("lan_pending_batch_$orderId","").isBlank()
                // Each line goes out with quantity 1 and route Kitchen when blank; its id is kept
                // so that the check on a later send recognises lines already in the batch.
                if(redeliverLan){val batch=JSONArray();unsentLines.forEach{batch.put(JSONObject().put("name",it.item.name).put("route",it.item.route.ifBlank{"Kitchen"}).put("quantity",1).put("modifiers",JSONArray().also{m->it.mods.forEach{x->m.put(JSONObject().put("name",x.name).put("action",x.action))}}).put("note",it.note))};var batchIds=JSONArray();unsentLines.forEach{batchIds.put(it.id)};db.setSetting("lan_pending_batch_$orderId",JSONObject().put("batch_id",UUID.randomUUID().toString()).put("lines",batch).put("line_ids",batchIds).toString())}
                // LAN delivery is skipped while offline or while the order is still held only
                // locally.
                if(lanEnabled && (!Offline.active && !db.offlineStillLocal(orderId))) {
                    setActiveOpenId(activeOpenId, orderId)
                    // This error reaches the catch below, so the banner shows it and the ticket
                    // stays on screen.
                    val host=db.setting("lan_host","").trim(); val key=db.setting("lan_key","").trim(); if(host.isBlank()||key.isBlank()) error("Set LAN host and key under LAN / KDS")
                    val station = db.setting("station_name","POS1")+":$orderId"
                    // The pending batch is cleared only after sendKitchenBatch returns, so a
                    // failed send leaves it for retry. A first delivery sends the whole snapshot,
                    // including lines already sent.
                    if(db.setting("lan_delivered_$orderId","false")=="true"){val pending=db.setting("lan_pending_batch_$orderId",""); if(pending.isNotBlank()){val batch=JSONObject(pending); withContext(Dispatchers.IO){sendKitchenBatch(db,host,key,station,batch)};db.setSetting("lan_pending_batch_$orderId","")}} else {val sent=JSONArray(); lineSnap.forEach{sent.put(JSONObject().put("name",it.item.name).put("route",it.item.route.ifBlank{"Kitchen"}).put("quantity",1).put("modifiers",JSONArray().also{m->it.mods.forEach{x->m.put(JSONObject().put("name",x.name).put("action",x.action))}}).put("note",it.note))}
                        // Once the delivered flag is set, later sends of this order take the batch
                        // path.
                        withContext(Dispatchers.IO){deliverToLan(host,key,station,db,fired,total,sent)};db.setSetting("lan_delivered_$orderId","true")}
                }
                // Clear only after persistence and LAN delivery; a failure above
                // leaves the visible ticket intact.
                posScreenNewOrder(orderTakenBy,posState,db,partialPayments,ticket,checkoutStage,taxExempt,needsOrderType,orderInfo,selected,quantityDigits,activeOpenId,liveCheck,loyaltyMember,orderNote,orderNo,status,workspace,category)
                // The first matching condition wins, so the offline messages take priority over
                // the LAN and printing-mode messages.
                setBanner(banner,
                    if (queueOfflineKitchen) "OFFLINE order #$fired saved - kitchen ticket printing here (sent to the cloud when the internet is back)"
                    else if (Offline.active && stationMode == "ALL" && offlineKitchenLines.isNotEmpty() && LivePrintQueue.offlineSetup(db) == null) "OFFLINE order #$fired saved - NO kitchen ticket printed: no Kitchen Setup copy on this register yet"
                    else if (lanEnabled && !Offline.active && !db.offlineStillLocal(orderId)) "Order #$fired delivered to LAN KDS"
                    else if (stationMode == "OFF") "Order #$fired saved — all printing disabled"
                    else if (stationMode == "RECEIPTS") "Order #$fired saved — kitchen/bar printing disabled"
                    else if (!shouldQueueKitchen) "Order #$fired saved — no kitchen print queued"
                    else "Order #$fired saved — kitchen ticket queued"
                )
            } catch(e:Exception){setBanner(banner,"SEND/KDS delivery failed: ${e.message ?: "Unknown error"}. Order remains on screen; retry SEND after reconnecting.")} finally {clearIsSending(isSending)}
}
