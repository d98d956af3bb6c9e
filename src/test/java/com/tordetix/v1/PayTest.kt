package com.tordetix.v1

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import printer.PrinterStandIn

/** The register's PAY through the first commit's pay body (completePayment, its receipt step). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class PayTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        server = LanServer.start(0)
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null; Employees.lastApprover = ""
        ZFollow.notice = null
    }
    @After fun down() {
        app?.close()
        server.stop()
        Offline.active = false
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx)
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String, n: Int = 1) = compose.waitUntil(15_000) { compose.waitForIdle(); count(text) >= n }

    /** Signed in as the cashier with the drawer in, a Cheeseburger ($10.28 with the store's tax) rung up on a new order. */
    private fun cheeseburgerOrder() {
        settings().apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
        }
        app = ActivityScenario.launch(MainActivity::class.java)
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("CASHIER IN REQUIRED")
        compose.onNodeWithText("CASHIER IN").performClick()
        waitText("Enter the starting cash in this drawer.")
        "150".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("ENTER").performClick()
        waitText("READY FOR SERVICE")
        compose.waitUntil(15_000) { compose.waitForIdle(); settings().setting("store_tax_rate", "0") == "8.25" }
        compose.waitMenuSynced(ctx)
        compose.onNode(hasText("NEW ORDER") and hasClickAction()).performClick()
        waitText("Bagged at the counter")
        compose.onAllNodesWithText("Bagged at the counter", substring = true).onFirst().performClick()
        waitText("Cheeseburger")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        waitText("CHEESEBURGER")
        compose.onNode(hasText("DONE") and hasClickAction()).performClick()
        waitText("PAY $10.28")
    }

    /** A cash payment closes the check through completePayment: its receipt step comes up, NO RECEIPT takes it to
     *  THANKS and the home comes back with MANAGER, CASHIER OUT, CLOCK OUT and SIGN OUT; NEW ORDER asks the next
     *  order's type. The paid order is kept on this register as closed, with its payment. */
    @Test fun cashPaymentReturnsToTheHomeThroughTheReceiptStep() {
        cheeseburgerOrder()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        // PAY saved the order as its live check on the store server first (PosSaveThenPay).
        waitText("saved \u2022 ready to pay")
        waitText("DUE $10.28")
        compose.onNode(hasText("$20.00") and hasClickAction()).performClick()
        compose.onNode(hasText("PAY $20.00") and hasClickAction()).performClick()
        waitText("paid - change $9.72")
        waitText("NO RECEIPT")
        assertEquals(0, count("CASHIER OUT"))
        compose.onNode(hasText("NO RECEIPT") and hasClickAction()).performClick()
        listOf("MANAGER", "CASHIER OUT", "CLOCK OUT", "SIGN OUT").forEach { waitText(it) }
        compose.onNode(hasText("NEW ORDER") and hasClickAction()).performClick()
        waitText("Bagged at the counter")
        val db = settings()
        val orderId = db.readableDatabase.rawQuery("SELECT id FROM open_order WHERE status='CLOSED'", null)
            .use { assertEquals(1, it.count); it.moveToFirst(); it.getLong(0) }
        assertEquals("""[{"method":"CASH","amount":10.28}]""", db.setting("payments_order_$orderId", ""))
    }

    /** EMAIL RECEIPT waits for an address with an "@"; once typed, the store server e-mails the paid check's receipt, and a
     *  station that starts the next order itself (station_auto_new_order) stays on the order screen. */
    @Test fun emailReceiptNeedsAnAddress() {
        settings().setSetting("station_auto_new_order", "true")
        cheeseburgerOrder()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("$20.00") and hasClickAction()).performClick()
        compose.onNode(hasText("PAY $20.00") and hasClickAction()).performClick()
        waitText("EMAIL RECEIPT")
        compose.onNode(hasText("EMAIL RECEIPT") and hasClickAction()).assertIsNotEnabled()
        compose.onNode(hasSetTextAction() and hasText("E-MAIL")).performTextInput("lee@example.com")
        compose.onNode(hasText("EMAIL RECEIPT") and hasClickAction()).performClick()
        waitText("Receipt emailed to lee@example.com")
        waitText("Cheeseburger")
        assertEquals(0, count("CASHIER OUT"))
    }

    /** The live-checks lab's quick cash tender pays its check through the first commit's payCheck: what is due, with
     *  $20.00 handed over, and the change is given. */
    @Test fun labQuickCashTenderPaysTheCheck() {
        val db = settings().apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
        }
        val conn = Loyalty.connection(db)
        val c = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 2", JSONObject().put("name", "Dee"))
        LocalServerSync.saveAdapted(conn, c, "Station 2", listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))),
            false, c.getJSONObject("info"), null)
        val item = Loyalty.get(conn, c.getString("id"))
        val due = item.getInt("balance_cents")
        val message = mutableStateOf(""); val busy = mutableStateOf(false)
        payCash(due, 2000, "", db, item.getString("id"), conn, "Station 2", item, mutableStateOf<JSONObject?>(item),
            mutableStateOf(JSONArray()), message, CoroutineScope(Dispatchers.IO), busy)
        val until = System.currentTimeMillis() + 15_000
        while (busy.value && System.currentTimeMillis() < until) Thread.sleep(50)
        assertEquals("Cash ${LiveV2Codec.money(due)} recorded \u2022 CHANGE DUE ${LiveV2Codec.money(2000 - due)} \u2022 CHECK PAID", message.value)
    }
    /** Offline (no live check) the pay screen's PRINT prints this ticket's customer check on the
     *  register's receipt printer (the first commit's PrintCustomerCheck), under a new order number. */
    @Test fun offlinePrintGivesTheCustomerCheck() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        cheeseburgerOrder()
        server.stop()
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); Offline.active }
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("PRINT") and hasClickAction()).performClick()
        waitText("Customer check printed")
        val text = PrinterStandIn.text(printer.awaitJobs(1, 10_000)[0])
        assertTrue(text, text.contains("Cheeseburger") && text.contains("10.28"))
    }
}
