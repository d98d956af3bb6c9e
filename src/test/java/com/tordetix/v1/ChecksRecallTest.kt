package com.tordetix.v1

import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import java.util.UUID
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** RECALL ORDERS' rows as the first commit draws them, and the live-checks lab on the store server's checks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class ChecksRecallTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        server = LanServer.start(0)
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null
    }
    @After fun down() {
        app?.close()
        server.stop()
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx).apply {
        setSetting("lan_host", "127.0.0.1:${server.port()}")
        setSetting("lan_key", server.store().storeKey())
    }
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String) = compose.waitUntil(15_000) { compose.waitForIdle(); count(text) > 0 }
    private fun tap(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()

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
    }

    /** Dee's open check of French Fries on the store server. */
    private fun friesCheck(): JSONObject {
        val conn = Loyalty.connection(settings())
        val c = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 2", JSONObject().put("name", "Dee"))
        LocalServerSync.saveAdapted(conn, c, "Station 2", listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))),
            false, c.getJSONObject("info"), null)
        return Loyalty.get(conn, c.getString("id"))
    }

    /** A tap on a recall row picks its check for the ticket pane, a second tap lets it go, and a double
     *  tap opens it on the register. */
    @Test fun recallRowPicksOnATapAndOpensOnADoubleTap() {
        val no = friesCheck().getString("order_no")
        signIn()
        tap("RECALL ORDERS")
        waitText("Dee")
        val row = hasText("#$no") and hasClickAction()
        compose.onNode(row).performClick()
        waitText("OPEN ORDER")
        compose.onNode(row).performClick()
        waitText("Pick an order to see it here")
        compose.onNode(row).performTouchInput { doubleClick() }
        waitText("Order #$no recalled")
    }

    /** The lab on the store server: a new check, an item added, sent to the kitchen and paid exactly in cash. */
    @Test fun labCheckIsFilledSentAndPaidInCash() {
        signIn()
        val db = settings()
        app!!.onActivity { it.setContent { LiveChecksV2Dialog(db) {} } }
        waitText("LIVE CHECKS v2 • LAB")
        tap("New check")
        waitText("created.")
        val item = db.menu().first { db.groupAssignments(it.id).isEmpty() }
        tap(item.category)
        tap(item.name)
        waitText("Added ${item.name}.")
        val conn = Loyalty.connection(db)
        val id = Loyalty.listLiveChecks(conn).getJSONObject(0).getString("id")
        tap("SEND 1")
        waitText("Sent to the kitchen.")
        compose.onAllNodes(hasText("EXACT", substring = true) and hasClickAction()).onFirst().performClick()
        waitText("paid. Change \$0.00.")
        val check = Loyalty.get(conn, id)
        assertEquals("PAID", check.optString("status"))
        assertEquals("SENT", check.getJSONArray("lines").getJSONObject(0).optString("kitchen_state"))
    }

    /** A cash payment begun and never confirmed is retried under its own intent, so the check is paid
     *  once; an other amount under what is due is refused first. */
    @Test fun unconfirmedLabCashPaymentIsRetriedOnce() {
        val c = friesCheck()
        val id = c.getString("id")
        signIn()
        val db = settings()
        val intent = JSONObject().put("intent_id", UUID.randomUUID().toString()).put("tender", "CASH")
            .put("amount_cents", c.getInt("balance_cents")).put("tendered_cents", c.getInt("balance_cents"))
        Loyalty.beginPayment(c.getInt("revision"), Loyalty.connection(db), id, "Station 1", intent)
        db.setSetting(pendingIntentKey(id), intent.toString())
        app!!.onActivity { it.setContent { LiveChecksV2Dialog(db) {} } }
        waitText(id)
        tap(id)
        waitText("Unconfirmed cash payment")
        tap("Retry")
        waitText("paid. Change")
        val paid = Loyalty.get(Loyalty.connection(db), id)
        assertEquals("PAID", paid.optString("status"))
        assertEquals(1, Loyalty.capturedPayments(paid).size)
        assertEquals("", db.setting(pendingIntentKey(id), ""))
    }

    /** Other amount under the balance is refused with what is due; nothing is paid. */
    @Test fun labOtherAmountUnderTheBalanceIsRefused() {
        val c = friesCheck()
        signIn()
        val db = settings()
        app!!.onActivity { it.setContent { LiveChecksV2Dialog(db) {} } }
        waitText(c.getString("id"))
        tap(c.getString("id"))
        waitText("CASH PAYMENT (LAB)")
        compose.onNode(hasSetTextAction() and hasText("Other amount")).performTextInput("1")
        tap("Pay")
        waitText("Enter at least")
        assertEquals("OPEN", Loyalty.get(Loyalty.connection(db), c.getString("id")).optString("status"))
    }
}
