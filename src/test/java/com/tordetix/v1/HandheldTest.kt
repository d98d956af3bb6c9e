package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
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

/** A server's handheld (a phone-sized station) against the store-server stand-in: the handheld's
 *  own screen after sign-in, its menu grid and its cart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-port")
class HandheldTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        server = LanServer.start(0)
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null
    }
    @After fun down() {
        Lang.doc = org.json.JSONObject(); Words.lang = ""; Words.picker = null
        app?.close()
        server.stop()
        // Handheld mode lives in an object that outlives one test's activity.
        Handheld.smallScreen = false; Offline.active = false
        FullService.storeFull = false; FullService.style = ""; FullService.bank = null
        Handheld.refresh(settings())
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx)
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String, n: Int = 1) = compose.waitUntil(15_000) { compose.waitForIdle(); count(text) >= n }
    private fun tap(text: String) {
        waitText(text)
        compose.onNode(hasText(text, substring = true) and hasClickAction()).performClick()
    }

    /** Sam Server (or the employee of [pin]) signs in on the handheld: its screen, not the
     *  register's, with the store's menu. */
    private fun signIn(pin: String = "4444") {
        settings().apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
        }
        app = ActivityScenario.launch(MainActivity::class.java)
        pin.forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("ORDER (0)")
        // The back-office sync brings the store's tax rate.
        compose.waitUntil(15_000) { compose.waitForIdle(); settings().setting("store_tax_rate", "0") == "8.25" }
    }

    /** The store server started again as a full-service store ([edit] changes its seed further), then [signIn]. */
    private fun signInUnderFullService(edit: (JSONObject) -> Unit = {}) {
        server.stop()
        server = storeServerOnSeed { seed -> seed.getJSONObject("store").put("service_style", "FULL"); edit(seed) }
        signIn()
        compose.waitUntil(15_000) { compose.waitForIdle(); FullService.storeFull }
    }

    /** An employee who picked Spanish at sign-in sees a cart line's name in it under the English
     *  one (the first commit's WordsExternalSyntheticLambda8). */
    @Test fun cartLineNamedInTheEmployeesLanguage() {
        Lang.doc = org.json.JSONObject("{\"on\":true,\"register\":\"pick\",\"\":[\"en\",\"es\"],\"labels\":{\"es\":\"ESPA\u00d1OL\"}," +
            "\"names\":{\"es\":{\"items\":{\"fries\":\"Papas fritas\"}}}}")
        settings().apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
        }
        app = ActivityScenario.launch(MainActivity::class.java)
        "4444".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("choose your language")
        compose.onNodeWithText("ESPA\u00d1OL").performClick()
        compose.onNode(hasText("EMPEZAR", substring = true) and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); Words.picker == null }
        tap("French Fries")
        tap("ORDER (1)")
        waitText("1× French Fries")
        waitText("Papas fritas")
    }

    /** Items tapped on the menu grid go on the order, the action button names its lines and total
     *  with tax, and the cart groups equal lines; the order takes a note. */
    @Test fun menuGridRingsUpTheCart() {
        signIn()
        tap("Soda"); tap("Soda"); tap("French Fries")
        // 2.00 + 2.00 + 3.75 = 7.75, with 8.25% tax 8.39.
        waitText("ORDER (3) • $8.39")
        tap("ORDER (3)")
        waitText("2× Soda")
        waitText("1× French Fries")
        waitText("TOTAL  $8.39")
        tap("ORDER NOTE")
        compose.onNode(hasSetTextAction()).performTextInput("  window seat ")
        tap("OK")
        waitText("Note: window seat")
        tap("+ ADD ITEMS")
        waitText("ORDER (3) • $8.39")
    }

    /** A cart line's actions: REPEAT ITEM adds one more, ITEM NOTE sets the note of that line only
     *  (it leaves the group of equal lines), VOID / REMOVE ITEM takes a line the kitchen does not
     *  have off at once. */
    @Test fun cartLineRepeatNoteAndRemove() {
        signIn()
        tap("Lemonade")
        tap("ORDER (1)")
        tap("1× Lemonade")
        tap("REPEAT ITEM")
        waitText("2× Lemonade")
        tap("2× Lemonade")
        tap("ITEM NOTE")
        compose.onNode(hasSetTextAction()).performTextInput("no ice")
        tap("OK")
        waitText("* no ice")
        assertEquals(2, count("1× Lemonade"))
        tap("* no ice")
        waitText("ITEM NOTE ✓")
        tap("VOID / REMOVE ITEM")
        waitText("1 items")
        assertEquals(1, count("1× Lemonade"))
        assertEquals(0, count("* no ice"))
    }

    /** RECALL lists the store's open checks by guest; the one picked becomes the handheld's order
     *  with its lines, already with the kitchen. */
    @Test fun recallOpensAnOpenCheck() {
        signIn()
        runBlocking {
            withContext(Dispatchers.IO) {
                val check = saveLiveCheck(settings(), null, JSONObject().put("type", "DINE IN").put("name", "Pat Guest"),
                    listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))), false)
                sendLiveBatch(settings(), check, true)
            }
        }
        tap("RECALL")
        waitText("RECALL • OPEN ORDERS")
        tap("Pat Guest")
        waitText("1× French Fries")
        waitText("SENT")
        waitText("DINE IN")
    }

    /** A recalled check of a customer the store flagged shows the flag over the order. */
    @Test fun recalledFlaggedCustomerShowsTheWarning() {
        signIn()
        runBlocking {
            withContext(Dispatchers.IO) {
                saveLiveCheck(settings(), null, JSONObject().put("type", "PICKUP").put("name", "Rick Rude").put("phone", "2175550166"),
                    listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))), false)
            }
        }
        tap("RECALL")
        tap("Rick Rude")
        waitText("PREPAY ONLY")
        waitText("Two unpaid delivery orders")
    }

    /** VOID ITEM on a line the kitchen has asks the reason, then saves the check without it on the
     *  store server. */
    @Test fun voidASentLineWithAReason() {
        signIn()
        val id = runBlocking {
            withContext(Dispatchers.IO) {
                val check = saveLiveCheck(settings(), null, JSONObject().put("type", "DINE IN").put("name", "Pat Guest"),
                    listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))), false)
                sendLiveBatch(settings(), check, true).getJSONObject("check").getString("id")
            }
        }
        tap("RECALL")
        tap("Pat Guest")
        tap("1× French Fries")
        tap("VOID ITEM (reason)")
        compose.onNode(hasSetTextAction()).performTextInput("wrong item")
        tap("OK")
        waitText("✓ Item void saved on order #")
        waitText("reason: wrong item")
        val lines = Loyalty.get(Loyalty.connection(settings()), id).getJSONArray("lines")
        assertEquals(0, (0 until lines.length()).count { !lines.getJSONObject(it).optBoolean("voided") })
    }

    /** SEND on the cart saves the order as a check on the store server and sends it to the kitchen:
     *  SENT with its order number, and the next order starts empty. */
    @Test fun sendSendsTheOrderToTheKitchen() {
        signIn()
        tap("French Fries")
        tap("ORDER (1)")
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("✓ SENT • ORDER #")
        val checks = Loyalty.list(Loyalty.connection(settings()), false)
        assertEquals("SENT", checks.getJSONObject(0).getJSONArray("lines").getJSONObject(0).optString("kitchen_state"))
        tap("NEW ORDER")
        waitText("ORDER (0)")
    }

    /** SEND while the store server is away keeps the order on the phone (the first commit's
     *  sendOffers), marked to go up with the offline orders: SENT with the OFFLINE banner. */
    @Test fun offlineSendKeepsTheOrderOnThePhone() {
        signIn()
        tap("French Fries")
        tap("ORDER (1)")
        // The station's offline print plan comes with the checkout-settings sync, which can end after sign-in.
        compose.waitUntil(15_000) { compose.waitForIdle(); settings().setting("offline_print_plan", "").isNotBlank() }
        server.stop(); Offline.active = true
        try {
            compose.onNode(hasText("SEND") and hasClickAction()).performClick()
            waitText("OFFLINE - kitchen ticket printed here")
            waitText("✓ SENT • ORDER #")
            val kept = settings().offlineOrdersRecent().single()
            assertEquals("PENDING", kept.second)
            assertTrue(kept.first.payload.contains("French Fries"))
        } finally { server = LanServer.start(0) }
    }

    /** The menu's categories: SIDES shows only its items, a second tap all of them again. */
    @Test fun categoryShowsOnlyItsItems() {
        signIn()
        tap("SIDES")
        waitText("French Fries")
        assertEquals(0, count("Soda"))
        tap("SIDES")
        waitText("Soda")
    }

    /** Under full service the cart's course bar: fries rung up on course 1, then C2 picked and a
     *  soda rung up; FIRE COURSE 2 saves the order and sends only the soda to the kitchen; RUSH
     *  puts the check on top for the kitchen. */
    @Test fun fireCourseSendsOnlyThatCourse() {
        signInUnderFullService()
        tap("French Fries")
        tap("ORDER (1)")
        tap("C2")
        tap("+ ADD ITEMS")
        tap("Soda")
        tap("ORDER (2)")
        tap("FIRE COURSE 2")
        waitText("COURSE 2 (MAINS) FIRED")
        waitText("C2 ✓")
        val lines = Loyalty.list(Loyalty.connection(settings()), false).getJSONObject(0).getJSONArray("lines")
        assertEquals(listOf("Soda"), (0 until lines.length()).map { lines.getJSONObject(it) }
            .filter { it.optString("kitchen_state") == "SENT" }.map { it.optString("name") })
        tap("RUSH")
        waitText("✓ RUSH - the kitchen has it on top")
        waitText("RUSH ✓")
        assertEquals(true, Loyalty.list(Loyalty.connection(settings()), false).getJSONObject(0).getJSONObject("info").optBoolean("rush"))
    }

    /** A line held for a later course comes back held when its check is read again from the
     *  store server (which keeps the flag as true/false). */
    @Test fun heldLineStaysHeldWhenRecalled() {
        settings().apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
        }
        val menu = mapOf("fries" to MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))
        val id = runBlocking {
            withContext(Dispatchers.IO) {
                saveLiveCheck(settings(), null, JSONObject().put("type", "DINE IN"),
                    listOf(Line(item = menu.getValue("fries"), hold = true)), false).getString("id")
            }
        }
        assertEquals(true, Loyalty.ticketLines(Loyalty.get(Loyalty.connection(settings()), id), menu).single().hold)
    }

    /** Under full service TABLES shows the store's floor; a FREE table tapped asks how many guests,
     *  seats them there for this server and opens the table's check on the handheld. */
    @Test fun tablesSeatAFreeTable() {
        signInUnderFullService()
        tap("TABLES")
        waitText("Dining room")
        compose.onNode(hasText("2") and hasClickAction()).performClick()
        waitText("TABLE 2 • HOW MANY GUESTS?")
        compose.onNode(hasText("5") and hasClickAction()).performClick()
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); Loyalty.list(Loyalty.connection(settings()), false).length() == 1 }
        val info = Loyalty.list(Loyalty.connection(settings()), false).getJSONObject(0).getJSONObject("info")
        assertEquals(listOf("T2", "Sam", 5), listOf(info.optString("table"), info.optString("employee").substringBefore(" "), info.optInt("guests")))
        waitText("No items yet")
    }

    /** Under full service a handheld left untouched for the store's lock time (a minute here) signs
     *  out by itself, back to the sign-in board. */
    @Test fun idleHandheldSignsOut() {
        server.stop()
        server = storeServerOnSeed { seed -> seed.getJSONObject("store").put("service_style", "FULL") }
        settings().setSetting("handheld_lock_min", "1")
        signIn()
        compose.waitUntil(15_000) { compose.waitForIdle(); FullService.storeFull }
        compose.waitUntil(120_000) { compose.mainClock.advanceTimeBy(10_000); compose.waitForIdle(); count("LOG IN") > 0 }
    }

    /** A long press on a seated table offers its actions: MOVE TABLE, then the FREE table tapped,
     *  moves its check there on the store server. */
    @Test fun tablesMoveASeatedTable() {
        signInUnderFullService()
        tap("TABLES")
        waitText("Dining room")
        compose.onNode(hasText("2") and hasClickAction()).performClick()
        compose.onNodeWithText("OK").performClick()
        waitText("No items yet")
        tap("TABLES")
        waitText("SEATED")
        compose.onNode(hasText("2") and hasClickAction()).performTouchInput { longClick() }
        tap("MOVE TABLE")
        waitText("TAP A TABLE AS THE DESTINATION FOR MOVE")
        compose.onNode(hasText("1") and hasClickAction()).performClick()
        waitText("✓ TABLE 2 moved to 1")
        assertEquals("T1", Loyalty.list(Loyalty.connection(settings()), false).getJSONObject(0).getJSONObject("info").optString("table"))
    }

    /** Under full service: the tables [seat] seated for the signed-in server, TABLES open on the
     *  handheld and [action] picked in table [label]'s long-press actions. */
    private fun tableAction(label: String, action: String, seat: List<String>) {
        signInUnderFullService()
        seat.forEach { FullService.openTable(settings(), it, 2) }
        tap("TABLES")
        waitText("SEATED", seat.size)
        compose.onNode(hasText(label) and hasClickAction()).performTouchInput { longClick() }
        tap(action)
    }
    private fun checks() = Loyalty.list(Loyalty.connection(settings()), false)

    /** The server's seated table tapped on TABLES: its one check opens on the handheld's cart (the
     *  first commit's TableActionCallback). */
    @Test fun tablesOpenASeatedTablesCheck() {
        signInUnderFullService()
        FullService.openTable(settings(), "T2", 2)
        tap("TABLES")
        waitText("SEATED")
        assertEquals(0, count("No items yet"))
        compose.onNode(hasText("2") and hasClickAction()).performClick()
        waitText("No items yet")
    }

    /** UNSEAT in a seated table's actions (the first commit's TableSeatCallback): its party ends on the
     *  store server, its empty check goes and the table is FREE. */
    @Test fun tablesUnseatAParty() {
        tableAction("2", "UNSEAT", listOf("T2"))
        waitText("✓ TABLE 2 unseated")
        compose.waitUntil(15_000) { compose.waitForIdle(); checks().length() == 0 }
    }

    /** MERGE INTO TABLE, then another seated table tapped: the first table's check goes into that
     *  table's check on the store server. */
    @Test fun tablesMergeIntoATable() {
        tableAction("2", "MERGE INTO TABLE", listOf("T1", "T2"))
        compose.onNode(hasText("1") and hasClickAction()).performClick()
        waitText("✓ TABLE 2 merged into 1")
        assertEquals(listOf("T1"), (0 until checks().length()).map { checks().getJSONObject(it).getJSONObject("info").optString("table") })
    }

    /** CHECKS TO TABLE, then a FREE table tapped: the seated table's check goes to that table. */
    @Test fun tablesChecksToAFreeTable() {
        tableAction("2", "CHECKS TO TABLE", listOf("T2"))
        compose.onNode(hasText("1") and hasClickAction()).performClick()
        waitText("✓ 2 went to TABLE 1")
        assertEquals("T1", checks().getJSONObject(0).getJSONObject("info").optString("table"))
    }

    /** ADD A TABLE TO THE PARTY, then a FREE table tapped: it joins the seated table's party. */
    @Test fun tablesAddATableToTheParty() {
        tableAction("2", "ADD A TABLE TO THE PARTY", listOf("T2"))
        compose.onNode(hasText("1") and hasClickAction()).performClick()
        waitText("✓ TABLE 1 added to the party")
        waitText("2+1")
    }

    /** A table whose party paid and left is TO BUS on the floor; tapped, it is bussed and FREE. */
    @Test fun tablesBusADirtyTable() {
        signInUnderFullService()
        val db = settings()
        val conn = Loyalty.connection(db)
        val c = FullService.openTable(db, "T2", 2)
        LocalServerSync.saveAdapted(conn, c, "Station 1", listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))),
            true, c.getJSONObject("info"), null)
        val due = Loyalty.get(conn, c.getString("id")).optInt("balance_cents")
        runBlocking { Loyalty.pay(db, Loyalty.get(conn, c.getString("id")), "CASH", due, due) }
        tap("TABLES")
        waitText("TO BUS")
        compose.onNode(hasText("2") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("TO BUS") == 0 }
        val t2 = arr(FullService.floor(db).getJSONArray("rooms").getJSONObject(0).getJSONArray("tables")).first { it.optString("id") == "T2" }
        assertEquals("FREE", t2.optString("state"))
    }

    /** The handheld's menu (☰) lists the checks, customers and item library, and SIGN OUT there
     *  signs the server out: the PIN pad again. */
    @Test fun menuSignsOut() {
        signIn()
        tap("☰")
        waitText("CHECKS")
        waitText("ITEM LIBRARY")
        tap("SIGN OUT")
        waitText("LOG IN")
        assertEquals(null, Employees.current)
    }

    /** VOID ORDER on a recalled check asks the reason and voids it on the store server; the next
     *  order starts empty. */
    @Test fun voidOrderVoidsTheCheck() {
        signIn()
        val id = runBlocking {
            withContext(Dispatchers.IO) {
                saveLiveCheck(settings(), null, JSONObject().put("type", "DINE IN").put("name", "Pat Guest"),
                    listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))), false).getString("id")
            }
        }
        tap("RECALL")
        tap("Pat Guest")
        tap("VOID ORDER")
        compose.onNode(hasSetTextAction()).performTextInput("guest left")
        tap("OK")
        waitText("VOIDED • reason: guest left")
        waitText("ORDER (0)")
        assertEquals("VOID", Loyalty.get(Loyalty.connection(settings()), id).optString("status"))
    }

    /** DISCOUNT on the cart takes 10% off the whole order with a reason and saves the check on the
     *  store server; TAX EXEMPT, once confirmed, drops the sales tax and saves again. */
    @Test fun orderDiscountAndTaxExempt() {
        signIn()
        tap("Soda"); tap("Soda")
        tap("ORDER (2)")
        waitText("TOTAL  $4.33")
        tap("DISCOUNT")
        waitText("WHOLE ORDER")
        // The dialog scrolls on a phone: each key is brought into view before it is pressed.
        listOf("1", "0").forEach { compose.onAllNodesWithText(it)[0].performScrollTo().performClick() }
        compose.onNode(hasText("OTHER", substring = true) and hasClickAction()).performScrollTo().performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); compose.onAllNodesWithText("V").fetchSemanticsNodes().isNotEmpty() }
        listOf("V", "I", "P").forEach { compose.onAllNodesWithText(it)[0].performScrollTo().performClick(); compose.waitForIdle() }
        tap("APPLY")
        // 4.00 less 10% is 3.60, with 8.25% tax 3.90.
        waitText("✓ Order discount saved on order #")
        waitText("reason: VIP")
        waitText("TOTAL  $3.90")
        tap("TAX EXEMPT")
        waitText("APPLY TAX EXEMPT?")
        tap("YES")
        waitText("✓ Tax exempt saved on order #")
        waitText("TOTAL  $3.60")
    }

    /** PAY (Mark Manager takes payments) saves the order on the store server and shows its
     *  balance; a 15% TIP goes on top and CASH takes it all on the server: the sale is PAID with
     *  its total and tip. */
    @Test fun cashPaymentWithATip() {
        signIn("2222")
        tap("Soda"); tap("Soda")
        tap("ORDER (2)")
        tap("PAY")
        waitText("DUE $4.33")
        tap("TIP")
        // 15% of 4.33 is 0.65.
        tap("15%")
        tap("DONE")
        tap("EXACT $4.98")
        waitText("✓ PAID")
        waitText("TOTAL $4.98")
        waitText("TIP $0.65")
        tap("NEW ORDER")
        waitText("ORDER (0)")
    }

    /** PAY by a server whose security level takes no payments saves nothing: they SEND the order. */
    @Test fun payNeedsTheRightToTakePayments() {
        signIn()
        tap("Soda")
        tap("ORDER (1)")
        tap("PAY")
        waitText("Your security level can't take payments")
        assertEquals(0, Loyalty.list(Loyalty.connection(settings()), false).length())
    }

    /** Under full service a server takes money into their own bank: once banked in at a register
     *  (on the store server) PAY on the handheld goes on to the PAY step. */
    @Test fun payIntoTheServersBank() {
        signInUnderFullService { seed ->
            seed.put("role_permissions", JSONObject().put("EMPLOYEE", org.json.JSONArray().put("TAKE_ORDERS").put("TAKE_PAYMENT")))
        }
        tap("Soda")
        tap("ORDER (1)")
        tap("PAY")
        waitText("BANK IN at a register first")
        Loyalty.call(Loyalty.connection(settings()), "/api/v2/banks/in", FullService.whoBody(settings()).put("start_cents", 10000))
        // The bank is read again within 15 s.
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); FullService.ownBankOpen }
        tap("PAY")
        waitText("DUE $")
    }

    /** Under full service, with the guest rating on at the store server, the paid check is rated before
     *  PAID (the first commit's TableRatingGate): a face and a word, SEND, then thanks, and DONE goes on to PAID. */
    @Test fun paidTableCheckRatedByTheGuest() {
        signInUnderFullService { seed ->
            seed.put("role_permissions", JSONObject().put("EMPLOYEE", org.json.JSONArray().put("TAKE_ORDERS").put("TAKE_PAYMENT")))
        }
        // The server's own bank takes the payment.
        Loyalty.call(Loyalty.connection(settings()), "/api/v2/banks/in", FullService.whoBody(settings()).put("start_cents", 10000))
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); FullService.ownBankOpen }
        tap("Soda")
        tap("ORDER (1)")
        tap("PAY")
        waitText("DUE $")
        compose.onNode(hasText("CARD") and hasClickAction()).performClick()
        waitText("How was everything?")
        tap("Great")
        tap("Tasty")
        tap("Send")
        waitText("Thank you!")
        // DONE hands the phone back to the server's paid order.
        tap("DONE - HAND BACK TO YOUR SERVER")
        waitText("PRINT ORDER SLIP")
        val day = Loyalty.listDay(Loyalty.connection(settings()), 0, System.currentTimeMillis() / 1000 + 60)
        val id = day.getJSONObject(day.length() - 1).getString("id")
        // Rated once: the store server asks no more for this check.
        assertEquals(false, Loyalty.call(Loyalty.connection(settings()), "/api/v2/reviews/table/$id").optBoolean("on", true))
    }

    /** CARD on the PAY step charges the check's balance here and closes the sale: PAID with its
     *  order number, and the next order starts empty. */
    @Test fun cardPaymentClosesTheSale() {
        signIn("2222")
        tap("French Fries")
        tap("ORDER (1)")
        tap("PAY")
        waitText("DUE $4.06")
        compose.onNode(hasText("CARD") and hasClickAction()).performClick()
        waitText("✓ PAID")
        waitText("ORDER #")
        // PRINT ORDER SLIP sends the check to the store's print relay.
        tap("PRINT ORDER SLIP")
        waitText("Sent to the print relay register")
        tap("NEW ORDER")
        waitText("ORDER (0)")
    }

    /** The paid sale's receipt by EMAIL: an address the store server refuses is NOT sent; a good one
     *  is e-mailed and the handheld goes back to its menu. */
    @Test fun paidSaleReceiptEmailed() {
        signIn("2222")
        tap("French Fries")
        tap("ORDER (1)")
        tap("PAY")
        waitText("DUE $4.06")
        compose.onNode(hasText("CARD") and hasClickAction()).performClick()
        waitText("✓ PAID")
        tap("EMAIL")
        compose.onNode(hasSetTextAction()).performTextReplacement("ann.example.com")
        tap("SEND EMAIL RECEIPT")
        waitText("That email address is not valid")
        assertEquals(1, count("NOT sent"))
        compose.onNode(hasSetTextAction()).performTextReplacement("ann@example.com")
        tap("SEND EMAIL RECEIPT")
        waitText("✓ Receipt emailed to ann@example.com")
    }

    /** GIFT CARD on the PAY step pays the balance from the store's card: PAID, and the store
     *  server takes it off the card's $25.00. */
    @Test fun giftCardPaysTheBalance() {
        signIn("2222")
        tap("Soda"); tap("Soda")
        tap("ORDER (2)")
        tap("PAY")
        waitText("DUE $4.33")
        tap("GIFT CARD")
        compose.onNode(hasSetTextAction()).performTextInput("6000000000000001")
        compose.onNode(hasText("PAY") and hasClickAction()).performClick()
        waitText("✓ PAID")
        assertEquals(2067L, runBlocking { GiftCards.lookup(settings(), "6000000000000001", 0) }.optLong("balance_cents"))
    }
    /** Under full service the server is signed out once the order is SENT: the sign-out bar counts
     *  down and the PIN pad comes back (the first commit's updatePrevStep). */
    @Test fun sentOrderSignsTheServerOut() {
        signInUnderFullService()
        tap("Soda")
        tap("ORDER (1)")
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("✓ SENT • ORDER #")
        waitText("signing out in")
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(1_000); compose.waitForIdle(); count("LOG IN") > 0 }
        assertEquals(null, Employees.current)
    }

    /** GUESTS on the course bar asks how many, saves the order and sets the check's guest count
     *  on the store server: "✓ 4 GUESTS". */
    @Test fun guestsKeySetsTheChecksGuestCount() {
        signInUnderFullService()
        tap("Soda")
        tap("ORDER (1)")
        tap("GUESTS")
        waitText("HOW MANY GUESTS?")
        compose.onNode(hasText("4") and hasClickAction()).performClick()
        compose.onNodeWithText("OK").performClick()
        waitText("✓ 4 GUESTS")
        assertEquals(4, checks().getJSONObject(0).getJSONObject("info").optInt("guests"))
    }

    /** With dual prices rounded to 5 cents the cart's card total takes the order's own card uplift
     *  (two sodas: $2.00 is $2.05 by card, 2.5%), not the store's 3.2%. */
    @Test fun cardTotalTakesTheOrdersOwnUplift() {
        server.stop()
        server = storeServerOnSeed { seed ->
            seed.put("card_fees", JSONObject().put("mode", "DUAL").put("dual_percent", 3.2).put("dual_round", "0.05"))
        }
        signIn()
        tap("Soda"); tap("Soda")
        tap("ORDER (2)")
        // 4.33 with 2.5% is 4.44 (with 3.2%, 4.47).
        waitText("TOTAL  $4.44")
    }

    /** A sold-out item tapped on the menu grid shows its notice and does not go on the order. */
    @Test fun soldOutItemShowsItsNotice() {
        signIn()
        SoldOut.set(settings(), "item", "soda", true)
        tap("Soda")
        waitText("Sold out today.")
        tap("CLOSE")
        waitText("ORDER (0)")
    }

    /** WI-FI SETTINGS in the ☰ menu takes a manager's PIN (a server's is refused), then opens
     *  Android's Wi-Fi settings. */
    @Test fun wifiSettingsOpenAfterAManagersPin() {
        signIn()
        tap("☰")
        tap("WI-FI SETTINGS")
        val pin = { p: String ->
            p.forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
            compose.onNode(hasText("OK") and hasClickAction()).performClick()
        }
        pin("4444")
        waitText("is not a manager")
        var started: android.content.Intent? = null
        app!!.onActivity { started = org.robolectric.Shadows.shadowOf(it).peekNextStartedActivity() }
        assertEquals(null, started)
        pin("2222")
        compose.waitUntil(15_000) {
            compose.waitForIdle(); app!!.onActivity { started = org.robolectric.Shadows.shadowOf(it).peekNextStartedActivity() }; started != null
        }
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, started!!.action)
    }

    /** Where the store asks a server to sign out on the charger, SIGN OUT off power says so; once
     *  the handheld is plugged in the server is signed out. */
    @Test fun signOutWaitsForTheCharger() {
        settings().setSetting("handheld_signout_charging", "true")
        signIn()
        tap("☰")
        tap("SIGN OUT")
        waitText("PUT THE HANDHELD ON THE CHARGER TO SIGN OUT")
        assertEquals(0, count("LOG IN"))
        ctx.sendStickyBroadcast(android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED)
            .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, android.os.BatteryManager.BATTERY_PLUGGED_AC))
        compose.waitUntil(15_000) { compose.mainClock.advanceTimeBy(1_000); compose.waitForIdle(); count("LOG IN") > 0 }
    }

    /** The OFFLINE banner of an order kept on the phone goes once the store server answers again. */
    @Test fun offlineBannerClearsWhenTheServerIsBack() {
        signIn()
        tap("French Fries")
        tap("ORDER (1)")
        compose.waitUntil(15_000) { compose.waitForIdle(); settings().setting("offline_print_plan", "").isNotBlank() }
        val (port, store) = server.port() to server.store()
        server.stop(); Offline.active = true
        try {
            compose.onNode(hasText("SEND") and hasClickAction()).performClick()
            waitText("OFFLINE - kitchen ticket printed here")
        } finally { server = LanServer.start(port, store) }
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); count("OFFLINE - kitchen") == 0 }
    }
}
