package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.tordetix.stubs.lan.LanServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import printer.PrinterStandIn

/** The station database, opened as MainActivity opens it, through its own members. */
@RunWith(RobolectricTestRunner::class)
class TordetixDbTest {
    private fun open(name: String) = TordetixDb(dbName = name, context = RuntimeEnvironment.getApplication())

    private fun burgerLine(db: TordetixDb): Line {
        val burger = db.menu().first { it.name == "Classic Burger" }
        val mods = SnapshotStateList<SelectedModifier>()
        mods += SelectedModifier(7L, 3L, "BURGER TOPPINGS", "Bacon", "ADD", 1.0, 1.0, "STANDARD")
        return Line(item = burger, mods = mods, note = "well done")
    }

    @Test fun settingsAreStoredAndReadBackByEveryHelperOnTheFile() {
        val db = open("settings.db")
        assertFalse(db.getBool("orders_local_only"))
        db.setSetting("orders_local_only", "true")
        db.setSetting("lan_host", " 127.0.0.1 ")
        val again = open("settings.db")
        assertTrue(again.getBool("orders_local_only"))
        assertEquals("127.0.0.1", again.getTrimmedSetting("lan_host", ""))
        assertEquals("101", again.nextOrderNumber())
        assertEquals("102", db.nextOrderNumber())
    }

    @Test fun orderWithLinesIsSavedAndRecalled() {
        val db = open("orders.db")
        val lines = listOf(burgerLine(db), Line(item = db.menu().first { it.name == "Lemonade" }))
        val id = db.saveOrder(null, "101", lines, 12.98, "OPEN", "table 4")
        val saved = db.orders("OPEN").single()
        assertEquals(id, saved.id)
        assertEquals(12.98, saved.total, 0.001)
        assertEquals("table 4", saved.orderNote)
        val back = TordetixDb.recallOpen(saved)
        assertEquals(listOf("Classic Burger", "Lemonade"), back.map { it.item.name })
        assertEquals("Bacon", back[0].mods.single().name)
        assertEquals("well done", back[0].note)
        assertEquals(listOf(saved), db.openOrders())
    }

    @Test fun cashierShiftClosesWithExpectedCashAndOverShort() {
        val db = open("shift.db")
        db.openCashierShift(100.0)
        val shift = db.activeShift()!!
        db.addShiftTx("CASH_SALE", 50.0, "101", "")
        db.addShiftTx("TIP_CASH", 10.0, "101", "")
        db.addShiftTx("CREDIT_CARD_SALE", 30.0, "102", "")
        db.addShiftTx("PAID_OUT", 20.0, "", "ice")
        val closed = db.closeCashierShift(shift, 135.0)!!
        assertEquals(140.0, closed.expectedCash!!, 0.001)
        assertEquals(-5.0, closed.overShort!!, 0.001)
        assertEquals("CLOSED", closed.status)
        assertNull(db.activeShift())
        assertEquals(listOf("101", "102"), db.shiftOrderNumbers(shift.id))
    }

    @Test fun houseAccountBalanceFollowsChargesAndPayments() {
        val db = open("house.db")
        val w = db.writableDatabase
        val acct = w.insertOrThrow("house_account", null, android.content.ContentValues().apply {
            put("first_name", "Ada"); put("last_name", ""); put("credit_limit_cents", 50000); put("created_at", 1L)
        })
        w.execSQL("INSERT INTO house_ledger(account_id,kind,amount_cents,order_no,created_at) VALUES(?,?,?,?,?)", arrayOf<Any>(acct, "CHARGE", 12050, "101", 10L))
        w.execSQL("INSERT INTO house_ledger(account_id,kind,amount_cents,order_no,created_at) VALUES(?,?,?,?,?)", arrayOf<Any>(acct, "PAYMENT", -2000, "", 20L))
        val a = db.houseAccounts().single()
        assertEquals("Ada", a.name)
        assertEquals(100.5, a.balance, 0.001)
        assertEquals(399.5, a.available, 0.001)
        assertEquals(listOf("PAYMENT", "CHARGE"), db.houseEntries(acct).map { it.kind })
    }

    @Test fun kitchenJobIsQueuedWithItsOrderAndTakenOncePrinted() {
        val db = open("kitchen.db")
        assertNull(db.savePrinterDetails(null, "Grill", "127.0.0.1", 9100, "Kitchen", "TM-T20"))
        val printer = db.printers().single()
        val orderId = db.saveOrderAndQueue(null, "103", listOf(burgerLine(db)), 9.99, "OPEN", "",
            listOf(printer.id, printer.id), listOf("0"), "{}", "Ann")
        val job = db.pendingKitchenJobs().single()
        assertEquals(orderId, job.orderId)
        assertEquals(printer.id, job.printerId)
        assertEquals("Ann", job.cashier)
        assertEquals("Classic Burger", db.kitchenJobLines(job).single().item.name)
        // A failed print is retried later, not at once.
        db.updateKitchenJob(job, false, "timeout")
        assertTrue(db.pendingKitchenJobs().isEmpty())
        db.writableDatabase.execSQL("UPDATE kitchen_print_queue SET updated_at=0")
        val retry = db.pendingKitchenJobs().single()
        assertEquals(1, retry.attempts)
        db.updateKitchenJob(retry, true, "")
        assertTrue(db.pendingKitchenJobs().isEmpty())
        assertTrue(db.hasKitchenJobs(orderId))
    }

    @Test fun movedModifierChoiceKeepsItsPlace() {
        val db = open("choices.db")
        val group = db.modifierGroups().first { it.name == "BURGER COOKING" }
        val wellDone = db.modifierOptions(group.id).first { it.name == "Well Done" }
        db.moveModifierChoice(group.id, wellDone.id, -1)
        assertEquals(listOf("Medium", "Well Done", "Medium Well"), db.modifierOptions(group.id).map { it.name })
    }

    @Test fun menuGroupDraftIsPublishedOnlyAfterSaveAndDiscardDropsUnsavedEdits() {
        val db = open("taxonomy.db")
        db.addReportingCategory("DESSERTS")
        assertNull(db.addDraftMenuGroup("Pies", "DESSERTS"))
        db.saveMenuTaxonomyDraft()
        db.addDraftMenuGroup("Cakes", "DESSERTS")
        db.discardMenuDraft()
        assertEquals(listOf("Pies"), db.draftMenuGroups().filter { it.reportingCategory == "DESSERTS" }.map { it.name })
        assertFalse("Pies" in db.publishedMenuGroupNames())
        db.publishSavedMenuTaxonomy()
        assertTrue("Pies" in db.publishedMenuGroupNames())
    }

    @Test fun cancelledOrderLeavesTheOpenOrders() {
        val db = open("cancel.db")
        val held = db.saveOrder(null, "101", listOf(burgerLine(db)), 9.99, "HOLD", "")
        val current = db.saveOrder(null, "102", listOf(burgerLine(db)), 9.99, "OPEN", "")
        assertEquals(current, db.cancelCurrentOpenOrder())
        assertEquals(listOf(held), db.openOrders().map { it.id })
        assertEquals(0L, db.cancelCurrentOpenOrder())
    }

    @Test fun soldOutTodayMarksEndWithTheOperatingDay() {
        val db = open("soldout.db")
        db.setSetting("operating_date", "2026-03-01")
        db.setSoldOutToday("burger", true)
        db.setSoldOutToday(5L, true)
        db.setSoldOutToday(5L, false)
        assertTrue(db.soldOutFlag("burger") != null)
        assertNull(db.soldOutFlag(5L))
        db.clearExpiredSoldOut()
        assertTrue(db.soldOutFlag("burger") != null)
        db.setSetting("operating_date", "2026-03-02")
        db.clearExpiredSoldOut()
        assertNull(db.soldOutFlag("burger"))
    }

    /** A server's bank on the store server: opened with a float, closed with the count (the
     *  report gives over/short), its checkout printed on the receipt printer. */
    @Test fun bankOpensClosesAndPrintsItsCheckout() = runBlocking {
        val server = LanServer.start(0)
        PrinterStandIn(0).use { printer ->
            val db = open("bank.db")
            db.setSetting("lan_host", "127.0.0.1:${server.port()}")
            db.setSetting("lan_key", server.store().storeKey())
            db.savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
            Employees.current = Employees.Employee(4, "Sam Server", "SERVER", false, true)
            try {
                assertTrue(db.openBank(10000).optBoolean("open"))
                val out = db.closeBank(9500, false, false)
                assertEquals(-500L, out.getJSONObject("report").optLong("over_short_cents"))
                assertNull(FullService.bank)
                db.printBankReport(out.getJSONObject("report"))
                assertTrue(PrinterStandIn.text(printer.awaitJobs(1, 5000)[0]).contains("SERVER CHECKOUT"))
            } finally {
                Employees.current = null
                server.stop()
            }
        }
    }
}
