package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.DriverService
import com.tordetix.stubs.lan.LanServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** The driver phone takes a card at the door: the sale runs on the card reader through the store
 *  server's payment path, and a declined card is shown on the run list with the check still due. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port")
class DriverDoorTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private lateinit var driver: DriverService
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        server = LanServer.start(0)
        driver = DriverService.start(0, server.store())
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null
    }
    @After fun down() {
        app?.close()
        driver.stop()
        server.stop()
    }

    /** CARD at the door with the store's 15% tip: the card pays the check and its tip, 15% of
     *  $12.50 in whole cents. */
    @Test fun cardAtTheDoorPaysWithTheTipPicked() {
        val (conn, check) = driverWithADelivery(price = 12.50)
        compose.onNodeWithText("CARD").performClick()
        compose.onNodeWithText("15%  -  $ 1.87").performClick()
        compose.waitUntil(15_000) { Loyalty.get(conn, check.getString("id")).optLong("balance_cents") == 0L }
        assertEquals(187L, Loyalty.get(conn, check.getString("id")).optLong("tip_cents"))
    }

    /** CARD at the door when the store asks for no tip (no tip percents): the card pays the check at once, with no
     *  tip screen and no tip (TipCheck). */
    @Test fun cardAtTheDoorWithoutTipPercentsPaysAtOnce() {
        driver.stop(); server.stop()
        server = storeServerOnSeed { it.getJSONObject("checkout_settings").remove("tip_percents") }
        driver = DriverService.start(0, server.store())
        val (conn, check) = driverWithADelivery(price = 12.50)
        compose.onNodeWithText("CARD").performClick()
        compose.waitUntil(15_000) { Loyalty.get(conn, check.getString("id")).optLong("balance_cents") == 0L }
        assertEquals(0L, Loyalty.get(conn, check.getString("id")).optLong("tip_cents"))
    }

    /** CASH at the door: $20 handed over for $10.13 shows the change to give back; CONFIRM pays the
     *  check on the store server. */
    @Test fun cashAtTheDoorShowsTheChangeAndPays() {
        val (conn, check) = driverWithADelivery()
        compose.onNodeWithText("CASH").performClick()
        compose.onNodeWithText("Exact - no change").assertExists()
        repeat(5) { compose.onNodeWithText("\u232B").performClick() }
        "20".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("Change to give back: $ 9.87").assertExists()
        compose.onNodeWithText("CONFIRM").performClick()
        compose.waitUntil(15_000) { Loyalty.get(conn, check.getString("id")).optLong("balance_cents") == 0L }
    }

    /** DELIVERED on a run marks the delivery done on the store server. */
    @Test fun deliveredMarksTheRunDone() {
        val (conn, check) = driverWithADelivery()
        compose.onNodeWithText("DELIVERED").performClick()
        compose.waitUntil(15_000) { Loyalty.get(conn, check.getString("id")).getJSONObject("info").has("delivered_at") }
    }

    /** SHOW DOOR PAYMENT QR: SEND TO CUSTOMER SCREEN has the store send the run's pay link, and once
     *  the customer pays by it the dialog says so. */
    @Test fun doorPaymentQrSeesTheCustomerPay() {
        val (conn, check) = driverWithADelivery()
        val id = check.getString("id")
        compose.onNodeWithText("SHOW DOOR PAYMENT QR").performClick()
        compose.onNodeWithText("SEND TO CUSTOMER SCREEN").performClick()
        compose.waitUntil(15_000) { Loyalty.get(conn, id).getJSONObject("info").optString("pay_link").endsWith("/pay/$id") }
        LocalServerApi.call(conn, "/api/v2/checks/$id/pay", JSONObject().put("tender", "CARD"))
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Payment received").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Without the store server's key the door payment QR asks for the setting instead. */
    @Test fun doorPaymentQrWithoutTheServerKeyAsksForIt() {
        driverWithADelivery()
        TordetixDb("tordetix_v1.db", ctx).setSetting("lan_key", "")
        compose.onNodeWithText("SHOW DOOR PAYMENT QR").performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Set the server IP and key under LAN / KDS").fetchSemanticsNodes().isNotEmpty() }
    }

    /** REFRESH (the first commit's reloadDriverRuns) pulls the run list again: a delivery made
     *  since shows. */
    @Test fun refreshShowsANewDelivery() {
        val (conn, _) = driverWithADelivery()
        val check = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 1",
            JSONObject().put("type", "DELIVERY").put("name", "Bob").put("address", "2 Oak Ave"))
        LocalServerSync.saveAdapted(conn, check, "Station 1", listOf(Line(item = MenuItem("burger", "Cheeseburger", 10.0, "Burgers", "Kitchen"))),
            true, check.getJSONObject("info"), null)
        compose.onNodeWithText("REFRESH").performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("2 Oak Ave", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** A driver phone not paired yet: the code from the dispatch screen, typed with the driver
     *  service's address under STORE SERVER, pairs it, and its run list shows. */
    @Test fun driverPairsWithTheDispatchCode() {
        driverWithADelivery(paired = false)
        compose.onNodeWithText("STORE SERVER").performClick()
        compose.onNode(hasSetTextAction() and hasText("Store server")).performTextReplacement("http://127.0.0.1:${driver.port()}")
        compose.onNode(hasSetTextAction() and hasText("Code")).performTextInput(server.store().driverCode())
        compose.onNodeWithText("PAIR").performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("To collect: $ 10.13").fetchSemanticsNodes().isNotEmpty() }
    }

    /** The driver phone paired (unless [paired] is false: its pairing screen shows), with a $10.13
     *  delivery for Ann on its run list; the store connection and the check. */
    private fun driverWithADelivery(paired: Boolean = true, price: Double = 10.13): Pair<LocalServerApi.Connection, JSONObject> {
        val db = TordetixDb("tordetix_v1.db", ctx).apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
            setSetting("device_driver", "true")
            setSetting("dsi_card_ok", "true")
        }
        if (paired) Driver.pair(db, "http://127.0.0.1:${driver.port()}", server.store().driverCode())
        val conn = Loyalty.connection(db)
        val check = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 1",
            JSONObject().put("type", "DELIVERY").put("name", "Ann").put("address", "1 Main St"))
        LocalServerSync.saveAdapted(conn, check, "Station 1", listOf(Line(item = MenuItem("burger", "Cheeseburger", price, "Burgers", "Kitchen"))),
            true, check.getJSONObject("info"), null)
        app = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(15_000) { compose.onAllNodesWithText(if (paired) "To collect: $ " + "%.2f".format(price) else "DELIVERY DRIVER").fetchSemanticsNodes().isNotEmpty() }
        return conn to check
    }
}
