/*
 * Finishes a paid checkout by deciding whether the ticket's unsent lines go to kitchen printers,
 * to the offline print queue or nowhere, marking them sent, and closing the order on the IO
 * dispatcher. It then stores the payments, per-order tax settings and an audit entry, and may post
 * the order to a LAN KDS. Next it builds the paid-receipt preview from copies of the ticket, works
 * out cash change, clears receipt-send state and calls newOrder. Finally it picks the next
 * workspace and banner. The order number is read once into a local and used throughout, including
 * after newOrder has been handed orderNo.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun completePayment(
    ticket: SnapshotStateList<Line>,
    db: TordetixDb,
    partialPayments: Ref.ObjectRef<SnapshotStateList<PartialPayment>>,
    posState: PosState,
    taxRate: Double,
    tax: Double,
    total: Double,
    paymentLabel: String,
    tender: Double,
    method: String,
    amount: Double,
    rs: ReceiptSendState,
    orderNo: MutableState<String>,
    activeOpenId: MutableState<Long>,
    orderInfo: MutableState<OrderInfo>,
    orderNote: MutableState<String>,
    taxExempt: MutableState<Boolean>,
    checkoutStage: MutableState<String>,
    orderTakenBy: MutableState<String>,
    needsOrderType: MutableState<Boolean>,
    selected: MutableState<Line?>,
    quantityDigits: MutableState<String>,
    liveCheck: MutableState<Line?>,
    loyaltyMember: MutableState<String>,
    status: MutableState<String>,
    workspace: MutableState<String>,
    category: MutableState<String>,
    homeVisible: MutableState<Boolean>,
    banner: MutableState<String>
) {
        val unsentLines = ticket.filterNot { it.sentToKitchen }
        val printingMode = db.setting("station_printing_mode", "ALL")
        // Kitchen paper is allowed only when global output is not KDS_ONLY and store output is ALL
        // or PRINT.
        val globalKitchenOutput = db.setting("kitchen_output", "BOTH") != "KDS_ONLY"
        val storeKitchenMayPrint = globalKitchenOutput &&
            db.setting("store_kitchen_output", "ALL") in setOf("ALL", "PRINT")
        // Only printers whose role is neither Receipt nor Report, compared ignoring case, count as
        // kitchen printers, and only in ALL station mode.
        val printers = if (printingMode == "ALL" && storeKitchenMayPrint) {
            db.printers().filter { !it.role.equals("Receipt", true) && !it.role.equals("Report", true) }
        } else {
            emptyList()
        }
        val printMode = db.setting("kitchen_print_mode", "BOTH")
        val printKitchen = printingMode == "ALL" && storeKitchenMayPrint &&
            printMode != "SEND_ONLY" && unsentLines.isNotEmpty() && printers.isNotEmpty()
        // Offline queuing uses a looser store check than online printing (anything but NONE) and
        // needs a non-null offline setup instead of a printer list.
        val offlinePrint = Offline.active && printingMode == "ALL" &&
            db.setting("store_kitchen_output", "ALL") != "NONE" && printMode != "SEND_ONLY" &&
            unsentLines.isNotEmpty() && LivePrintQueue.offlineSetup(db) != null
        val unsentLinesSnapshot = unsentLines.toList()
        val unsentIndexesSnapshot = ticket.indices.filter { !ticket[it].sentToKitchen }
        // Lines are marked sent when they print now, are queued offline, or when this station or
        // store does not print. Example: ALL mode, printing allowed, online and no kitchen
        // printers leaves them unsent, so kitchenSent is false.
        if (printKitchen || offlinePrint || printingMode != "ALL" || !storeKitchenMayPrint) unsentLines.forEach { it.sentToKitchen = true }
        if (Offline.active) ItemCount.offlineTake(db, unsentLines.map { it.item.id })
        val kitchenSent = printKitchen || offlinePrint || printingMode != "ALL" ||
            !storeKitchenMayPrint || unsentLines.isEmpty()
        val orderNumber = orderNo.value
        // The returned order id keys every later setting, payment and delivery record.
        val orderId = withContext(Dispatchers.IO) {
            closeOrderForPayment(
                db, orderNumber, ticket, total, printKitchen, printers,
                unsentIndexesSnapshot, activeOpenId, orderInfo, orderNote
            )
        }
        db.saveOrderPayments(orderId, partialPayments.element.toList())
        if (offlinePrint) withContext(Dispatchers.IO) {
            queueOfflinePrint(db, orderId, unsentLinesSnapshot, orderNumber, orderInfo)
        }
        if (Offline.active) {
            db.markOffline(orderId)
            Loyalty.attach(db, orderId, orderNumber)
        }
        Loyalty.keepOffline(db, orderId, posState.offlineLoyaltyPhone)
        // Tax state is kept as string settings named with the order id.
        db.setSetting("tax_exempt_order_$orderId", taxExempt.value.toString())
        db.setSetting("tax_rate_order_$orderId", taxRate.toString())
        db.setSetting("tax_amount_order_$orderId", tax.toString())
        db.auditLocal(
            "PAY_COMPLETE",
            orderNumber,
            "payments=${partialPayments.element.joinToString { "${it.method} ${it.amountCents.dollars()}" }}; kitchenSent=$kitchenSent"
        )
        // Send the paid order to the KDS over LAN when LAN is enabled, the store is online
        // and it was not delivered yet. Failures are recorded; the order stays saved.
        var lanError: String? = null
        // The delivered flag stops a second post of the same order, and offline or still-local
        // orders are skipped.
        if (
            db.setting("lan_enabled", "false") == "true" &&
            db.setting("lan_delivered_$orderId", "false") != "true" &&
            !Offline.active && !db.offlineStillLocal(orderId)
        ) try {
            val host = db.setting("lan_host", "").trim()
            val key = db.setting("lan_key", "").trim()
            // check throws IllegalStateException, which the catch below turns into lanError.
            check(host.isNotBlank() && key.isNotBlank()) { "LAN host/key not configured" }
            val mods = JSONArray()
            // Each ticket line becomes one entry with quantity 1, and a blank route defaults to
            // Kitchen.
            ticket.forEach { ln ->
                val lm = JSONArray()
                ln.mods.forEach { m ->
                    lm.put(JSONObject().put("name", m.name).put("action", m.action))
                }
                val item = ln.item
                mods.put(
                    JSONObject()
                        .put("name", item.name)
                        .put("route", item.route.ifBlank { "Kitchen" })
                        .put("quantity", 1)
                        .put("modifiers", lm)
                        .put("note", ln.note)
                )
            }
            val station = db.setting("station_name", "POS1") + ":" + orderId
            withContext(Dispatchers.IO) {
                sendLanOrder(host, key, station, db, orderNumber, total, mods)
            }
            db.setSetting("lan_delivered_$orderId", "true")
            db.setSetting("lan_delivery_error_$orderId", "")
        } catch (e: Exception) {
            // A null message gets fallback text so the banner always shows a reason.
            lanError = e.message ?: "Network or server error"
            db.setSetting("lan_delivery_error_$orderId", lanError)
            db.auditLocal("KDS_PAY_DELIVERY_FAILED", orderNumber, lanError)
        }
        // Lines are copied with fresh modifier lists so later ticket edits do not alter the
        // receipt.
        val receiptLines = ticket.map { it.copy(mods = it.mods.toMutableList()) }
        val receiptNote = orderNote.value
        val postedInfo = orderInfo.value
        posState.receiptChoice = PrintPreviewData(
            "PAID RECEIPT",
            orderNumber,
            receiptLines,
            total,
            receiptNote,
            true,
            if (partialPayments.element.size > 1) "SPLIT PAYMENT" else paymentLabel,
            tender,
            partialPayments.element.toList(),
            postedInfo,
            db.activeShift()?.employee ?: "Cashier"
        )
        // Cash paid beyond the amount is change due; other methods give none.
        posState.changeDue = if (method == "CASH") {
            // Change is in cents: tender 20.00 and amount 13.47 give 653, and an underpayment
            // clamps to 0.
            Math.round((tender - amount) * 100).toInt().coerceAtLeast(0)
        } else {
            0
        }
        rs.checkId = ""
        rs.lastReceiptTax = tax
        rs.lastReceiptExempt = taxExempt.value
        rs.receiptMode = ""
        rs.receiptContact = ""
        rs.receiptMessage = ""
        checkoutStage.value = "RECEIPT"
        newOrder(
            orderTakenBy,
            posState,
            db,
            partialPayments,
            ticket,
            checkoutStage,
            taxExempt,
            needsOrderType,
            orderInfo,
            selected,
            quantityDigits,
            activeOpenId,
            liveCheck,
            loyaltyMember,
            orderNote,
            orderNo,
            status,
            workspace,
            category
        )
        homeVisible.value = false
        workspace.value = if (checkoutStage.value == "RECEIPT") "RECEIPT" else "MENU"
        // THANKS returns to home and asks for an order type again.
        if (checkoutStage.value == "THANKS") {
            homeVisible.value = true
            needsOrderType.value = true
        }
        // A LAN failure outranks a kitchen problem, which outranks the plain success message.
        banner.value = when {
            lanError != null ->
                "PAID, but KDS delivery NOT confirmed for #$orderNumber: ${lanError!!}. Check KDS before preparing."
            !kitchenSent ->
                "Order #$orderNumber paid; kitchen printer needs attention"
            else -> "Order #$orderNumber paid and closed"
        }
}
