package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** RECALL ORDERS' rows as the first commit draws them. */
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
        Offline.active = false; Offline.fails = 0; Offline.lastNote = ""; Loyalty.pending = null; DispatchUi.openCheck = null
        recallServerChecks.value = false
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
    /** Signed in, RECALL ORDERS with [friesCheck]'s guest listed. */
    private fun openRecall() {
        signIn()
        tap("RECALL ORDERS")
        waitText("Dee")
    }

    private fun friesCheck(guest: String = "Dee"): JSONObject {
        val conn = Loyalty.connection(settings())
        val c = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 2", JSONObject().put("name", guest))
        LocalServerSync.saveAdapted(conn, c, "Station 2", listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))),
            false, c.getJSONObject("info"), null)
        return Loyalty.get(conn, c.getString("id"))
    }

    /** A tap on a recall row picks its check for the ticket pane, a second tap lets it go, and a double
     *  tap opens it on the register. */
    @Test fun recallRowPicksOnATapAndOpensOnADoubleTap() {
        val no = friesCheck().getString("order_no")
        openRecall()
        val row = hasText("#$no") and hasClickAction()
        compose.onNode(row).performClick()
        waitText("OPEN ORDER")
        compose.onNode(row).performClick()
        waitText("Pick an order to see it here")
        compose.onNode(row).performTouchInput { doubleClick() }
        waitText("Order #$no recalled")
    }

    /** A recall tab tapped (the first commit's StaffEmployeeEditDialogLambda6 kind 1): OPEN tapped again
     *  reads the store server's checks again, and VOIDED turned on under ALL TODAY is off after OPEN. */
    @Test fun recallTabTappedAgainReadsAgainAndOpenTurnsVoidedOff() {
        friesCheck()
        openRecall()
        friesCheck("Eve")
        val openTab = hasText("OPEN") and hasText(" order", substring = true) and hasClickAction()
        compose.onNode(openTab).performClick()
        waitText("Eve")
        tap("ALL TODAY")
        tap("VOIDED")
        waitText("VOIDED \u2713")
        compose.onNode(openTab).performClick()
        tap("ALL TODAY")
        waitText("VOIDED")
        assertEquals(0, count("VOIDED \u2713"))
    }

    /** The store server stops answering while a recalled check is on screen: this register takes the
     *  order over; once the server answers again the order on screen joins its check again. */
    @Test fun checkOnScreenRejoinsItsCheckWhenTheServerIsBack() {
        val no = friesCheck().getString("order_no")
        openRecall()
        compose.onNode(hasText("#$no") and hasClickAction()).performTouchInput { doubleClick() }
        waitText("Order #$no recalled")
        val port = server.port()
        server.stop()
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); Offline.active }
        waitText("order #$no stays on this register")
        server = LanServer.start(port, server.store())
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); count("order #$no is connected again") > 0 }
    }

    /** PAY in the header of a check on screen opens the live checks pane with the store server's open
     *  checks; one opened there is read from the server, and Close takes the pane away. */
    @Test fun headerPayOpensTheLiveChecksPane() {
        val check = friesCheck()
        val no = check.getString("order_no")
        openRecall()
        compose.onNode(hasText("#$no") and hasClickAction()).performTouchInput { doubleClick() }
        waitText("Order #$no recalled")
        tap("PAY")
        waitText("LIVE CHECKS v2 • LAB")
        compose.waitUntil(15_000) { compose.waitForIdle(); compose.onAllNodes(hasText(check.getString("id")) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        tap(check.getString("id"))
        waitText("Check #$no opened.")
        compose.waitUntil(15_000) { compose.waitForIdle(); compose.onAllNodes(hasText("Close") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        tap("Close")
        compose.waitUntil(15_000) { compose.waitForIdle(); count("LIVE CHECKS v2") == 0 }
    }

    /** A check named for editing ([DispatchUi.openCheck]) while the order screen is up opens there
     *  through the first commit's openCheckTask: the menu shown, the check's number on the order. */
    @Test fun checkNamedForEditingOpensOnTheOrderScreen() {
        val check = friesCheck()
        val no = check.getString("order_no")
        openRecall()
        DispatchUi.openCheck = check
        waitText("Order #$no is open - add the items and tap SEND")
        waitText("ORDER #$no")
        compose.waitUntil(15_000) { DispatchUi.openCheck == null }
    }

    private fun inDialog(text: String) = compose.onAllNodes(hasText(text, substring = true) and hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performClick()
    private fun screen() = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { screenTexts(it) }

    /** Signed in on a new order bagged at the counter ([ring] rung up first, through its editor's DONE), then
     *  SERVER ▾ › SHARED ORDERS and NEW SHARED DRAFT: the draft made on the store server and opened. */
    private fun newSharedDraft(ring: String? = null) {
        signIn()
        compose.waitMenuSynced(ctx)
        tap("NEW ORDER")
        waitText("Bagged at the counter")
        compose.onAllNodes(hasText("Bagged at the counter", substring = true) and hasClickAction()).onFirst().performClick()
        waitText("SERVER \u25be")
        if (ring != null) { tap(ring); waitText("DONE"); tap("DONE"); waitText("1 $ring") }
        tap("SERVER \u25be")
        tap("SHARED ORDERS")
        waitText("SHARED ORDERS \u2022 STATION")
        inDialog("NEW SHARED DRAFT")
        waitText("Other station: REFRESH to open.")
    }

    /** A draft shared between stations: made on the store server, the burger with Swiss added to it through the
     *  modifier editor, then loaded into the empty ticket here (the line with its Swiss on it) and the panel closed. */
    @Test fun sharedDraftTakesAnItemWithModifiersAndLoadsIntoTheEmptyTicket() {
        newSharedDraft()
        inDialog("Cheeseburger")
        inDialog("CHOOSE MODIFIERS / ADD TO DRAFT")
        waitText("CHEESEBURGER")
        compose.onAllNodes(hasText("ADD") and hasClickAction() and hasAnyAncestor(isDialog()))[1].performClick() // Swiss
        inDialog("DONE")
        waitText("Item and modifiers saved to shared draft.")
        waitText("1 Cheeseburger  \u2022 Swiss")
        inDialog("LOAD DRAFT INTO EMPTY LOCAL TICKET")
        waitText("Shared draft loaded locally.")
        compose.waitUntil(15_000) { compose.waitForIdle(); count("SHARED ORDERS \u2022 STATION") == 0 }
        val texts = screen()
        assertTrue(texts.toString(), texts.any { it.startsWith("1 Cheeseburger") } && texts.any { "Swiss" in it })
    }

    /** LOAD with lines already on the ticket loads nothing: the panel stays with the reason. */
    @Test fun sharedDraftIsNotLoadedOverAnOrderInProgress() {
        newSharedDraft(ring = "Cheeseburger")
        inDialog("LOAD DRAFT INTO EMPTY LOCAL TICKET")
        waitText("Clear or finish current order before loading a shared draft")
        assertTrue(count("SHARED ORDERS \u2022 STATION") > 0)
    }

    /** SERVER ▾ on a new order's screen, then its item [text]. */
    private fun serverMenu(text: String) {
        tap("NEW ORDER")
        waitText("Bagged at the counter")
        compose.onAllNodesWithText("Bagged at the counter", substring = true).onFirst().performClick()
        waitText("SERVER \u25be")
        tap("SERVER \u25be")
        tap(text)
    }
    private fun objects(a: JSONArray) = (0 until a.length()).map { a.getJSONObject(it) }
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)
    private fun idle(text: String) =
        compose.waitUntil(15_000) { compose.waitForIdle(); compose.onAllNodes(hasText(text) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }

    /** Signed in, RECALL ORDERS' SERVER CHECKS lists the store server's checks and check [id] is loaded. */
    private fun openServerCheck(id: String) {
        openRecall()
        tap("SERVER CHECKS")
        idle("REFRESH SERVER CHECKS")
        tap("REFRESH SERVER CHECKS")
        idle(id)
        tap(id)
        waitText("Server check loaded. Read only.")
    }

    /** RECALL ORDERS' SERVER CHECKS opens the server checks pilot: another station's check is listed, loaded, an
     *  item of this register's menu is added to it on the store server, and a test payment claim is held and released. */
    @Test fun serverChecksPilotAddsAnItemToAnotherStationsCheck() {
        val id = friesCheck().getString("id")
        openServerCheck(id)
        type("Find menu item", "Fries")
        idle("+ French Fries")
        tap("+ French Fries")
        waitText("Added French Fries on the server.")
        val conn = Loyalty.connection(settings())
        assertEquals(2, Loyalty.get(conn, id).getJSONArray("lines").length())
        // The test payment claim holds the check on the server until it is released.
        idle("TEST CLAIM PAYMENT (NO CHARGE)")
        tap("TEST CLAIM PAYMENT (NO CHARGE)")
        waitText("PAYMENT CLAIM HELD (test only).")
        assertEquals(true, Loyalty.get(conn, id).has("claim"))
        idle("RELEASE TEST PAYMENT CLAIM")
        tap("RELEASE TEST PAYMENT CLAIM")
        waitText("Test payment claim released.")
        assertEquals(false, Loyalty.get(conn, id).has("claim"))
    }

    /** A check changed on another station after it was loaded here: the pilot's add is refused at the old
     *  revision, and the check keeps the other station's lines. */
    @Test fun serverChecksPilotRefusesAnAddToAStaleCheck() {
        val check = friesCheck()
        val id = check.getString("id")
        openServerCheck(id)
        val conn = Loyalty.connection(settings())
        Loyalty.editLiveCheck(conn, "Station 2", id, check.getInt("revision"), JSONArray())
        type("Find menu item", "Fries")
        idle("+ French Fries")
        tap("+ French Fries")
        waitText("Refresh this check before retrying.")
        assertEquals(0, Loyalty.get(conn, id).getJSONArray("lines").length())
    }

    /** SERVER ▾ › SHARED CHECKS • TEST ONLY: NEW PILOT CHECK makes an empty shared check, ADD TEST ITEM puts a
     *  test item on it at the store server. */
    @Test fun sharedChecksPilotMakesACheckAndAddsATestItem() {
        signIn()
        serverMenu("SHARED CHECKS \u2022 TEST ONLY")
        idle("NEW PILOT CHECK")
        tap("NEW PILOT CHECK")
        waitText("Pilot check created.")
        type("Test item name, e.g. Fries", "Onion Rings")
        idle("ADD TEST ITEM")
        tap("ADD TEST ITEM")
        waitText("1 Onion Rings")
        val conn = Loyalty.connection(settings())
        val pilot = objects(Loyalty.listSharedChecks(conn).getJSONArray("checks")).single { it.optString("order_no").startsWith("PILOT-") }
        assertEquals("Onion Rings", pilot.getJSONArray("lines").getJSONObject(0).getString("name"))
    }

    /** SERVER ▾ › SHARED CHECKS • TEST ONLY: a row tapped loads its check's latest revision, with the line
     *  another station added after the list was read. */
    @Test fun sharedChecksPilotRowLoadsTheLatestRevision() {
        val check = friesCheck()
        signIn()
        serverMenu("SHARED CHECKS \u2022 TEST ONLY")
        idle("SEARCH")
        tap("SEARCH")
        val row = "${check.optString("order_no")} \u2022 rev ${check.optInt("revision")}"
        waitText(row)
        Loyalty.request(Loyalty.connection(settings()), "/api/v1/checks/${check.getString("id")}/edit", JSONObject().put("station_id", "Station 2")
            .put("expected_revision", check.getInt("revision")).put("lines", check.getJSONArray("lines").put(JSONObject()
                .put("line_id", UUID.randomUUID().toString()).put("item_id", "rings").put("name", "Onion Rings").put("qty", 1))))
        compose.onNode(hasText(row, substring = true) and hasClickAction()).performClick()
        waitText("Loaded latest check revision.")
        waitText("1 Onion Rings")
    }

    /** SERVER ▾ › LIVE CHECKS • ANDROID PILOT: Refresh lists the store server's checks, Add puts a test item on
     *  one (the first commit's saveTestItem) and SEND marks it sent on the server; a second SEND has nothing new to send. */
    @Test fun liveChecksPilotAddsAnItemAndSendsIt() {
        val check = friesCheck()
        val id = check.getString("id")
        signIn()
        serverMenu("LIVE CHECKS \u2022 ANDROID PILOT")
        idle("Refresh")
        tap("Refresh")
        waitText("Check ${check.getString("order_no")} \u2022 Dee")
        type("Item", "Soda")
        idle("Add")
        tap("Add")
        waitText("Test item saved on server.")
        val conn = Loyalty.connection(settings())
        assertEquals(listOf("French Fries", "Soda"), objects(Loyalty.get(conn, id).getJSONArray("lines")).map { it.getString("name") })
        // The pilot's own SEND, over the order screen's.
        idle("SEND")
        compose.onAllNodes(hasText("SEND") and hasClickAction()).onLast().performClick()
        waitText("Sent on the server (test only).")
        idle("SEND")
        compose.onAllNodes(hasText("SEND") and hasClickAction()).onLast().performClick()
        waitText("Nothing new to send.")
    }
}
