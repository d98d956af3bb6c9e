package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import java.util.UUID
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

/** The order screen through MainActivity with the default order look: its action column (the first commit's
 *  PosScreenButtons: Clear, Void Item, Cancel Order), and a new order's customer saved, or their last order repeated. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class OrderScreenTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        server = LanServer.start(0)
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null; Employees.lastApprover = ""
    }
    @After fun down() {
        app?.close()
        server.stop()
        Offline.active = false; Offline.lastNote = ""
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx).apply {
        setSetting("lan_host", "127.0.0.1:${server.port()}")
        setSetting("lan_key", server.store().storeKey())
    }
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String, n: Int = 1) = compose.waitUntil(15_000) { compose.waitForIdle(); count(text) >= n }

    /** Clear with no line selected discards the order and goes back to the home; the next order starts empty. */
    @Test fun clearTakesTheOrderOffAndGoesHome() {
        ringUpCheeseburger()
        compose.onNode(hasText("Clear") and hasClickAction()).performClick()
        waitText("NEW ORDER")
        newOrder()
        assertEquals(0, count("1 Cheeseburger"))
    }

    /** A line selected turns Clear into Void Item: its void asks for a reason (VOID stays off without one)
     *  and, for a cashier, a manager's PIN; the line leaves the ticket. */
    @Test fun voidItemOfTheSelectedLine() {
        ringUpCheeseburger()
        compose.onNode(hasText("1 Cheeseburger", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("CLOSE") and hasClickAction()).performClick()
        compose.onNode(hasText("Void Item") and hasClickAction()).performClick()
        compose.onNode(hasText("VOID SELECTED ITEM") and hasClickAction()).assertIsNotEnabled()
        compose.onNode(hasSetTextAction() and hasText("Reason")).performTextInput("Wrong item")
        compose.onNode(hasText("VOID SELECTED ITEM") and hasClickAction()).performClick()
        waitText("MANAGER PIN")
        "2222".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("Cheeseburger voided")
        assertEquals(0, count("1 Cheeseburger"))
        compose.onNode(hasText("Clear") and hasClickAction()).assertExists()
    }

    /** A ticket line opened again (CHANGE) and changed: CANCEL puts back what it held when it was opened. */
    @Test fun cancelPutsBackALineOpenedAgain() {
        signIn()
        newOrder()
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        waitText("CHEESEBURGER")
        compose.onAllNodes(hasText("ADD") and hasClickAction())[1].performClick() // Swiss
        compose.onNode(hasText("DONE") and hasClickAction()).performClick()
        waitText("1 Cheeseburger")
        compose.onAllNodes(hasText("1 Cheeseburger", substring = true) and hasClickAction()).onFirst().performClick()
        compose.onNode(hasText("CHANGE") and hasClickAction()).performClick()
        waitText("CHEESEBURGER")
        compose.onAllNodes(hasText("ADD") and hasClickAction())[1].performClick() // Swiss off
        compose.onNode(hasText("CANCEL") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("CHEESEBURGER") == 0 }
        assertTrue(count("Swiss") > 0)
    }

    /** Cancel Order of a check recalled from the store server: refused while a payment stands on it (the
     *  banner says so and the check stays open), then, once that payment is voided, the store server voids
     *  the check and the register goes home. */
    @Test fun cancelOrderVoidsTheLiveCheck() {
        val conn = Loyalty.connection(settings())
        val check = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 2", JSONObject().put("type", "TO GO").put("name", "Ann"))
        val id = check.getString("id")
        LocalServerSync.saveAdapted(conn, check, "Station 2", listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))),
            false, check.getJSONObject("info"), null)
        val paid = Loyalty.call(conn, "/api/v2/checks/$id/pay", JSONObject().put("intent_id", UUID.randomUUID().toString())
            .put("amount_cents", 100).put("tender", "CASH")).getJSONObject("intent")
        signIn()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        waitText("Ann")
        compose.onNode(hasText("#" + check.getString("order_no")) and hasClickAction()).performTouchInput { doubleClick() }
        waitText("1 French Fries")
        compose.onNode(hasText("Cancel Order") and hasClickAction()).performClick()
        waitText("Void or refund the payments first")
        assertEquals("OPEN", Loyalty.get(conn, id).optString("status"))
        Loyalty.call(conn, "/api/v2/payments/${paid.getString("intent_id")}/void", JSONObject().put("employee", "Olivia Owner"))
        compose.onNode(hasText("Cancel Order") and hasClickAction()).performClick()
        waitText("NEW ORDER")
        assertEquals("VOID", Loyalty.get(conn, id).optString("status"))
    }

    /** START of a pickup saves its new customer on the store server: the next LOOK UP of the phone finds them. */
    @Test fun startSavesTheNewCustomer() {
        signIn()
        pickupFor("(217) 555-0199")
        waitText("New customer - enter the name")
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Kim Park")
        compose.onNode(hasText("START") and hasClickAction()).performClick()
        waitText("Cheeseburger")
        compose.waitUntil(15_000) {
            LocalServerApi.call(LocalServerApi.Connection("127.0.0.1:${server.port()}", server.store().storeKey()),
                "/api/v2/customers/lookup?phone=2175550199", null).optString("name") == "Kim Park"
        }
    }

    /** A pickup for a customer the store flagged (prepay only) shows the flag over the ticket. */
    @Test fun flaggedCustomerShowsTheWarning() {
        signIn()
        pickupFor("(217) 555-0166")
        waitText("Returning customer")
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Rick")
        compose.onNode(hasText("START") and hasClickAction()).performClick()
        waitText("PREPAY ONLY")
        waitText("Two unpaid delivery orders")
    }

    /** SEND of a blocked customer's order waits for a manager: OVERRIDE and a manager's PIN send it. */
    @Test fun blockedCustomerIsSentOnlyWithAManagersOverride() {
        signIn()
        pickupFor("(217) 555-0177")
        waitText("Returning customer")
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Bo")
        compose.onNode(hasText("START") and hasClickAction()).performClick()
        waitText("CUSTOMER BLOCKED")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        waitText("CHEESEBURGER")
        compose.onNode(hasText("DONE") and hasClickAction()).performClick()
        waitText("1 Cheeseburger")
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("OVERRIDE (MANAGER)")
        compose.onNode(hasText("OVERRIDE (MANAGER)") and hasClickAction()).performClick()
        waitText("MANAGER OR OWNER PIN")
        // The PIN dialog's keys, over the order screen's.
        "2222".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onAllNodes(hasText("OK") and hasClickAction()).onLast().performClick()
        waitText("1 item(s) sent to the kitchen")
    }

    /** LOOK UP lists a returning customer's last orders; one is ordered again only once the customer has a
     *  name, and then its lines come onto the ticket. */
    @Test fun lastOrderOfAReturningCustomerOrderedAgain() {
        val conn = Loyalty.connection(settings())
        val check = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 2", JSONObject().put("type", "PICKUP").put("phone", "2175550123"))
        LocalServerSync.saveAdapted(conn, check, "Station 2", listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))),
            false, check.getJSONObject("info"), null)
        signIn()
        pickupFor("(217) 555-0123")
        waitText("LAST ORDERS")
        val row = hasText("#${check.getString("order_no")} •", substring = true)
        compose.onNode(row).performClick()
        compose.onNodeWithText("Enter the customer's name first.").assertExists()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Ann")
        compose.onNode(row).performClick()
        waitText("1 French Fries")
        assertEquals(0, count("Enter the customer's name first."))
    }

    /** SAVE while offline holds the order on this register under the label typed (the first commit's
     *  PosCheckAction and HoldOrderLabelHandler); a new order starts. */
    @Test fun offlineSaveHoldsTheOrderHere() {
        ringUpCheeseburger()
        server.stop()
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); Offline.active }
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Label")).performTextInput("Window seat")
        compose.onNode(hasText("PLACE ORDER ON HOLD") and hasClickAction()).performClick()
        waitText("placed on HOLD")
        val held = settings().openOrders().single()
        assertEquals("HOLD", held.status)
        assertTrue(held.payload, held.payload.contains("Cheeseburger") && held.orderNote.endsWith("Window seat"))
        assertEquals(0, count("1 Cheeseburger"))
    }

    /** NEW ORDER as a pickup, the customer's [phone] looked up. */
    private fun pickupFor(phone: String) {
        compose.onNode(hasText("NEW ORDER") and hasClickAction()).performClick()
        waitText("Name + phone + time")
        compose.onAllNodesWithText("Name + phone + time", substring = true).onFirst().performClick()
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput(phone)
        compose.onNode(hasText("LOOK UP") and hasClickAction()).performClick()
    }

    private fun signIn() {
        settings()
        app = ActivityScenario.launch(MainActivity::class.java)
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("CASHIER IN REQUIRED")
        compose.onNodeWithText("CASHIER IN").performClick()
        waitText("Enter the starting cash in this drawer.")
        "150".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("ENTER").performClick()
        waitText("READY FOR SERVICE")
        compose.waitMenuSynced(ctx)
    }

    /** NEW ORDER, bagged at the counter: the menu. */
    private fun newOrder() {
        compose.onNode(hasText("NEW ORDER") and hasClickAction()).performClick()
        waitText("Bagged at the counter")
        compose.onAllNodesWithText("Bagged at the counter", substring = true).onFirst().performClick()
        waitText("Cheeseburger")
    }

    /** Signed in, NEW ORDER and a plain cheeseburger on the ticket. */
    private fun ringUpCheeseburger() {
        signIn()
        newOrder()
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        waitText("CHEESEBURGER")
        compose.onNode(hasText("DONE") and hasClickAction()).performClick()
        waitText("1 Cheeseburger")
    }
}
