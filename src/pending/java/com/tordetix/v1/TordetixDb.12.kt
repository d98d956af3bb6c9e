package com.tordetix.v1

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class TordetixDb(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {
    data class KitchenJob(
        val id: Long,
        val orderNo: String,
        val station: String,
        val stationId: Long?,
        val printerHost: String,
        val payload: String,
        val attempts: Int
    )
    data class SyncOrder(
        val orderId: String,
        val revision: Long,
        val payload: String,
        val updatedAt: Long,
        val updatedBy: String
    )
    data class CashierShift(
        val id: Long,
        val shiftNo: Int,
        val employee: String,
        val station: String,
        val startCash: Double,
        val startedAt: Long,
        val endedAt: Long?,
        val actualCash: Double?,
        val expectedCash: Double?,
        val overShort: Double?,
        val status: String,
        val blindClose: Boolean
    )
    data class ShiftTender(val type: String, val count: Int, val amount: Double)
    data class ShiftTxRow(
        val id: Long,
        val type: String,
        val amount: Double,
        val orderNo: String,
        val details: String,
        val createdAt: Long
    )

    fun shiftLiabilityText(sh: CashierShift, extra: String = "",
                           cardTypes: List<ShiftExtras.Line>): String {
        val txs = shiftTenders(sh.id)
        /**
         * shiftTenders groups by type, so this yields at most one row; a missing type sums to 0.
         */
        fun t(type: String) = txs.filter { it.type == type }
        fun total(type: String) = t(type).sumOf { it.amount }
        fun count(type: String) = t(type).sumOf { it.count }
        val orderNos = shiftOrderNumbers(sh.id)
        val dtf = java.text.SimpleDateFormat("MM/dd/yyyy hh:mm a", java.util.Locale.US)

        // ---- collect the money in this shift ----
        val cashSales = total("CASH_SALE")
        val cardSales = total("CREDIT_CARD_SALE")
        val giftRedeem = total("GIFT_CARD_SALE")
        val house = total("HOUSE_ACCOUNT_CHARGE")
        // Custom sale tenders (X:<name>_SALE) each get their own row; any other
        // non-standard SALE rows fall into the "Other payments" bucket.
        val customSales =ArrayList<ShiftTender>()
        for (r in txs) {          val ty = r.type
            if (ty.startsWith("X:") && ty.endsWith("_SALE")) customSales.add(r)
        }
        val byPages =ArrayList<ShiftTender>()
        for (r in txs) {          val ty = r.type
            // Catch-all for SALE types that are neither standard nor custom. HOUSE_ACCOUNT_CHARGE
            // does not end in SALE and is added separately, so nothing is counted twice.
            if (ty.endsWith("SALE") && ty !in listOf("CASH_SALE", "CREDIT_CARD_SALE",
                    "GIFT_CARD_SALE") && !(ty.startsWith("X:") && ty.endsWith("_SALE")))
                byPages.add(r)
        }
        val otherSalesTotal = byPages.sumOf { it.amount }
        val totalPayments = cashSales + cardSales + giftRedeem + otherSalesTotal + house +
            customSales.sumOf { it.amount }
        val paidIn = total("PAID_IN")
        val paidOut = total("PAID_OUT")
        val refunds = total("CASH_REFUND")
        val giftLoadCash = total("GIFT_CARD_LOAD_CASH")
        val giftLoadCard = total("GIFT_CARD_LOAD_CARD")
        /**
         * Includes house charges and custom tenders but never gift card loads, which are reported
         * below as money owed.
         */
        val grossSales = totalPayments    // all real payment tenders; giftLoad never double-counted
        val tipCash = total("TIP_CASH")
        val tipCard = total("TIP_CARD")
        /**
         * Prefer the amount locked on the shift; recompute only while it is still unset.
         */
        val expected = sh.expectedCash ?: expectedCash(sh.id)
        val counted = sh.actualCash
        /**
         * Null when the drawer was not counted, which also suppresses the OVER/SHORT block below.
         */
        val over = counted?.minus(expected)

        val fmt = java.text.SimpleDateFormat("h:mm a", java.util.Locale.US)
        val s = StringBuilder("[[T]]CASHIER OUT\n")
        // Only show a name the owner actually set in Brand — otherwise the
        // "YOUR RESTAURANT" demo placeholder (and its line) is omitted.
        ReceiptBranding.name.takeIf { it.isNotBlank() && it != "YOUR RESTAURANT" }
            ?.let { s.append("[[C]]$it").append('\n') }
        s.append("[[c]]" + java.text.SimpleDateFormat("EEE MMM d, yyyy", java.util.Locale.US)
            .format(java.util.Date(sh.endedAt ?: sh.startedAt))).append('\n')
        fun row(label: String, amt: String) = shiftLiabilityTextAmountRow(label, amt)
        s.append("----\n")
        s.append("[[B]]Cashier: ${sh.employee}").append('\n')
        s.append("In:  ${fmt.format(java.util.Date(sh.startedAt))}|" +
            (sh.endedAt?.let { "Out: ${fmt.format(java.util.Date(it))}" } ?: "still open")).append('\n')
        s.append(row("Drawer  (shift #${sh.shiftNo})", sh.station)).append('\n')

        s.append("[[K]]SALES").append('\n')
        s.append(row("Orders", orderNos.size.toString())).append('\n')
        s.append("[[B]]").append(row("Total sales", shiftLiabilityTextAmt(grossSales))).append('\n')

        // Payments — how the orders were settled.
        s.append("[[K]]PAYMENTS").append('\n')
        s.append(row("Cash (${count("CASH_SALE")})", shiftLiabilityTextAmt(cashSales))).append('\n')
        s.append(row("Card (${count("CREDIT_CARD_SALE")})", shiftLiabilityTextAmt(cardSales))).append('\n')
        // Card-type breakdown lines passed in from ShiftExtras.
        for (l in cardTypes) {
            // Card-type lines carry cents and go through ShiftExtras.money, unlike the double
            // amounts elsewhere.
            s.append(row("   ${l.label} (${l.count})", ShiftExtras.money(l.cents))).append('\n')
        }
        if (giftRedeem != 0.0) s.append(row("Gift card (${count("GIFT_CARD_SALE")})", shiftLiabilityTextAmt(giftRedeem))).append('\n')
        for (cs in customSales)
            s.append(row("${cs.type.removePrefix("X:").removeSuffix("_SALE")} (${cs.count})",
                shiftLiabilityTextAmt(cs.amount))).append('\n')
        if (otherSalesTotal != 0.0) s.append(row("Other payments", shiftLiabilityTextAmt(otherSalesTotal))).append('\n')
        if (house != 0.0) s.append(row("House charges (on account)", shiftLiabilityTextAmt(house))).append('\n')
        // Explicit running total — clean break, bold labels and amounts.
        s.append("....\n")
        s.append("[[B]]").append(row("TOTAL PAYMENTS", shiftLiabilityTextAmt(grossSales))).append('\n')
        /**
         * Appended verbatim, so the caller must supply its own line breaks.
         */
        if (extra.isNotBlank()) s.append(extra)

        // Cash in drawer — the reconciliation: open → + cash sold → cash tips →
        // cash changed hands (paid-out, cash refunds) → expected, then the count.
        s.append("[[K]]CASH IN DRAWER").append('\n')
        s.append(row("Starting cash", shiftLiabilityTextAmt(sh.startCash))).append('\n')
        s.append(row("+ Cash sales", shiftLiabilityTextAmt(cashSales))).append('\n')
        if (giftLoadCash != 0.0) { s.append(row("+ Gift cards sold (cash)", shiftLiabilityTextAmt(giftLoadCash))).append('\n') }
        // The cash tips are cash that came IN — include them here so the
        // reconciliation stays internally consistent.
        if (tipCash != 0.0) s.append(row("+ Cash tips received", shiftLiabilityTextAmt(tipCash))).append('\n')
        if (paidIn != 0.0) { s.append(row("+ Cash added", shiftLiabilityTextAmt(paidIn))).append('\n') }
        /**
         * Stored amounts are positive; the minus sign is added only for display.
         */
        if (paidOut != 0.0) { s.append(row("- Cash paid out", "-" + shiftLiabilityTextAmt(paidOut))).append('\n') }
        if (refunds != 0.0) { s.append(row("- Cash refunds", "-" + shiftLiabilityTextAmt(refunds))).append('\n') }
        // Tips paid from drawer mode decrements expected cash (see CardFees) —
        // show it as an explicit drawer line so expected still reconciles.
        // Use the locked expected amount when present.
        val drawerTips = sh.expectedCash?.let {
            // With a locked expected amount, tips paid from the drawer are whatever the other cash
            // lines leave unexplained. For example, 100 start + 200 cash sales + 20 cash tips - 10
            // paid out - 5 refunds - 280 expected leaves 25.
            sh.startCash + cashSales + giftLoadCash + tipCash + paidIn - paidOut - refunds - it
        } ?: if (setting("cd_tips_from_drawer", "false") == "true") CardFees.cashOut(this, tipCash + tipCard) else 0.0
        /**
         * Only print the line above a fraction of a cent, so floating-point residue from the
         * subtraction above does not show as a tips line.
         */
        if (kotlin.math.abs(drawerTips) > 0.004) { s.append(row("- Tips paid from cash", "-" + shiftLiabilityTextAmt(drawerTips))).append('\n') }
        s.append("....\n")
        // Expected and counted are bold.
        s.append("[[B]]").append(row("CASH EXPECTED", shiftLiabilityTextAmt(expected))).append('\n')
        // Blind close: the drawer was not counted; the approving manager is named.
        val blindBy = setting("shift_blind_by_" + sh.id, "")
        if (blindBy.isNotBlank()) {
            s.append("BLIND CLOSE - not counted, assumed correct (approved by $blindBy)").append('\n')
        } else {
            s.append("[[B]]").append(row("CASH COUNTED", counted?.let { shiftLiabilityTextAmt(it) } ?: "NOT COUNTED")).append('\n')
        }
        if (over != null) {
            s.append("----\n")
            // Anything within half a cent either way prints as BALANCED. The amount is always
            // printed unsigned, and the label carries the direction.
            s.append("[[G]]" + row(if (over < -0.005) "SHORT" else if (over > 0.005) "OVER" else "BALANCED", shiftLiabilityTextAmt(kotlin.math.abs(over))) + "\n----\n")
        }

        // Gift cards sold — money owed on them, never sales.
        if (giftLoadCash != 0.0 || giftLoadCard != 0.0) {
            s.append("[[K]]GIFT CARDS SOLD (not sales)").append('\n')
            if (giftLoadCash != 0.0) s.append(row("Cash (${count("GIFT_CARD_LOAD_CASH")})", shiftLiabilityTextAmt(giftLoadCash))).append('\n')
            if (giftLoadCard != 0.0) s.append(row("Card (${count("GIFT_CARD_LOAD_CARD")})", shiftLiabilityTextAmt(giftLoadCard))).append('\n')
            s.append("[[B]]").append(row("TOTAL GIFT CARDS SOLD", shiftLiabilityTextAmt(giftLoadCash + giftLoadCard))).append('\n')
        }

        if (tipCash != 0.0 || tipCard != 0.0) {
            // How you pay tips — header follows the shop's drawer setting.
            s.append("[[K]]" +
                if (setting("cd_tips_from_drawer", "false") == "true") "TIPS PAID FROM CASH"
                else "TIPS TO BE PAID").append('\n')
            if (tipCash != 0.0) s.append(row("Cash tips (${count("TIP_CASH")})", shiftLiabilityTextAmt(tipCash))).append('\n')
            if (tipCard != 0.0) s.append(row("Card / other tips (${count("TIP_CARD")})", shiftLiabilityTextAmt(tipCard))).append('\n')
            s.append("[[B]]").append(row("TOTAL TIPS", shiftLiabilityTextAmt(tipCash + tipCard))).append('\n')
        }

        /**
         * first and last rely on the numeric ordering from shiftOrderNumbers to give the lowest
         * and highest order number.
         */
        if (orderNos.isNotEmpty()) { s.append("[[K]]ORDERS").append('\n'); val firstNo = orderNos.first(); val lastNo = orderNos.last()
            s.append(row("From #$firstNo to #$lastNo", orderNos.size.toString())).append('\n') }
        // Signature lines.
        s.append("----\n")
        s.append("\nCashier ______________________\n")
        s.append("\nManager ______________________\n\n")
        s.append("[[c]]Printed ${fmt.format(java.util.Date())}  ${sh.station}").append('\n')
        return s.toString()
    }

    fun shiftOrderNumbers(shiftId: Long): ArrayList<String> {
        val nos =ArrayList<String>()
        readableDatabase.rawQuery(
            "SELECT DISTINCT order_no FROM shift_tx WHERE shift_id=? AND order_no IS NOT NULL AND order_no<>'' ORDER BY CAST(order_no AS INTEGER)",
            arrayOf(shiftId.toString())
        ).use { while (it.moveToNext()) nos.add(it.getString(0)) }
        return nos
    }

    fun shiftTenders(shiftId: Long): ArrayList<ShiftTender> {
        val out =ArrayList<ShiftTender>()
        readableDatabase.rawQuery(
            "SELECT type,COUNT(*),COALESCE(SUM(amount),0) FROM shift_tx WHERE shift_id=? GROUP BY type ORDER BY type",
            arrayOf(shiftId.toString())
        ).use { c -> while (c.moveToNext()) out.add(ShiftTender(c.getString(0), c.getInt(1), c.getDouble(2))) }
        return out
    }

    fun shiftTxRows(shiftId: Long): ArrayList<ShiftTxRow> {
        val out =ArrayList<ShiftTxRow>()
        readableDatabase.rawQuery(
            "SELECT id,type,amount,COALESCE(order_no,''),details,created_at FROM shift_tx WHERE shift_id=? ORDER BY id",
            arrayOf(shiftId.toString())
        ).use { c -> while (c.moveToNext())
            out.add(ShiftTxRow(c.getLong(0), c.getString(1), c.getDouble(2), c.getString(3), c.getString(4), c.getLong(5))) }
        return out
    }

    fun shifts(): ArrayList<CashierShift> {
        val s =ArrayList<CashierShift>()
        readableDatabase.rawQuery(
            "SELECT id,shift_no,employee,station,start_cash,started_at,ended_at,actual_cash,expected_cash,over_short,status,blind_close FROM cashier_shift ORDER BY id DESC", null
        ).use { while (it.moveToNext()) s.add(CashierShift(
            it.getLong(0), it.getInt(1), it.getString(2), it.getString(3), it.getDouble(4),
            it.getLong(5), if (it.isNull(6)) null else it.getLong(6),
            if (it.isNull(7)) null else it.getDouble(7),
            if (it.isNull(8)) null else it.getDouble(8),
            if (it.isNull(9)) null else it.getDouble(9),
            it.getString(10), it.getInt(11) == 1
        )) }
        return s
    }

    fun syncOrder(orderId: String): SyncOrder? {
        readableDatabase.rawQuery(
            "SELECT order_id,revision,payload,updated_at,updated_by FROM sync_order WHERE order_id=?",
            arrayOf(orderId)
        ).use { c ->
            if (c.moveToFirst()) return SyncOrder(c.getString(0), c.getLong(1), c.getString(2), c.getLong(3), c.getString(4))
        }
        return null
    }

    fun updateKitchenJob(job: KitchenJob, printed: Boolean, error: String) {
        val v = ContentValues()
        v.put("state", if (printed) "PRINTED" else "RETRY")
        // attempts rises on success as well as failure.
        v.put("attempts", job.attempts + 1)
        // Stored error text is capped at 300 characters.
        v.put("last_error", error.take(300))
        // A failed job gets updated_at 30 seconds in the future, while a printed job gets the
        // current time.
        v.put("updated_at", System.currentTimeMillis() + if (printed) 0L else 30_000L)
        writableDatabase.update("kitchen_print_queue", v, "id=?", arrayOf(job.id.toString()))
    }

    fun updateModifierGroup(groupId: Long, name: String, required: Boolean, minSelect: Int, maxSelect: Int, freeCount: Int) {
        val v = ContentValues(); v.put("name", name); v.put("required", if (required) 1 else 0); v.put("min_select", minSelect); v.put("max_select", maxSelect); v.put("free_count", freeCount)
        writableDatabase.update("modifier_group", v, "id=?", arrayOf(groupId.toString()))
        // Runs after the local update, so the pushed group reflects the new values.
        queueGroupPush(groupId)
    }

}
