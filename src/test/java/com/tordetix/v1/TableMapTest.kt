package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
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

/** A full-service store: the home's TABLES opens the floor map, where tables are seated, opened
 *  and moved on the store server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class TableMapTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null
        // The map's last floor outlives the activity: an earlier test's is dropped, so the map shows
        // the floor it loads itself.
        @Suppress("UNCHECKED_CAST")
        (Class.forName("com.tordetix.v1.TablesServerKt").getDeclaredField("floorLast\$delegate").apply { isAccessible = true }
            .get(null) as androidx.compose.runtime.MutableState<JSONObject?>).value = null
        startStore {}
    }

    /** The store-server stand-in of a full-service store, on its seed as [edit] changes it, with this
     *  register pointed at it. */
    private fun startStore(edit: (JSONObject) -> Unit) {
        server = storeServerOnSeed { seed ->
            seed.getJSONObject("store").put("service_style", "FULL").put("tip_pin_pct", 10)
            edit(seed)
        }
        settings().apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
        }
    }
    @After fun down() {
        app?.close()
        server.stop()
        FullService.storeFull = false; FullService.style = ""; FullService.showBank = false; FullService.bank = null; FullService.showCards = false
        EndShift.outWho = ""; EndShift.outAt = 0L; EndShift.ask = false
        FullService.showTips = false; FsOnePass.seatOn = false
        HostMode.on = false; HostMode.open = emptyList(); HostMode.morningInfo = null; ToGoPanel.open = false; FullService.cardsMissing = 0; HostStand.open = false; HostStand.seating = null; HostStand.warned = ""; ClosedTables.open = false
        FullService.takeover = null; FullService.quickOrder = false; FullService.seat = 1
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx)
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String) = compose.waitUntil(15_000) { count(text) > 0 }
    private fun table(id: String): JSONObject =
        arr(FullService.floor(settings()).getJSONArray("rooms").getJSONObject(0).getJSONArray("tables")).first { it.optString("id") == id }
    private fun tile(label: String) = compose.onNode(hasText(label) and hasClickAction())

    /** The app started and the server signed in with their PIN, up to CASHIER IN REQUIRED. */
    private fun logIn() {
        app = ActivityScenario.launch(MainActivity::class.java)
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("CASHIER IN REQUIRED")
    }

    /** Signed in and cashiered in with $150, on the home. */
    private fun cashierIn() {
        logIn()
        compose.onNodeWithText("CASHIER IN").performClick()
        waitText("Enter the starting cash in this drawer.")
        "150".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("ENTER").performClick()
        // The store server says the store runs full service: the home offers TABLES.
        waitText("Floor plan and tables")
    }

    private fun openTables() {
        cashierIn()
        compose.onNode(hasText("Floor plan and tables", substring = true) and hasClickAction()).performClick()
        waitText("4 seats")
    }

    /** Under full service the register re-reads the floor in the background (the first commit's FullServiceWatchLoop):
     *  a table seated elsewhere is in the floor the map opens on before the map is opened. */
    @Test fun floorReReadWithoutTheMap() {
        FullService.openTable(settings(), "T2", 2)
        logIn()
        compose.waitUntil(30_000) {
            compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle()
            FullService.lastFloor?.let { f -> arr(f.getJSONArray("rooms").getJSONObject(0).getJSONArray("tables"))
                .any { it.optString("id") == "T2" && it.optString("state") == "SEATED" } } == true
        }
    }

    /** Table [label] seated for two, the map open, and [action] picked in the table's long-press actions. */
    private fun seatedTableAction(label: String, action: String) {
        FullService.openTable(settings(), "T$label", 2)
        openTables()
        waitText("SEATED")
        tile(label).performTouchInput { longClick() }
        compose.onNode(hasText(action) and hasClickAction()).performClick()
    }

    /** Table [tableId] seated, its check given fries and paid in cash (or [tender]): its party has left. */
    private fun paidTableCheck(tableId: String, tender: String = "CASH"): JSONObject {
        val db = settings()
        val conn = Loyalty.connection(db)
        val c = FullService.openTable(db, tableId, 2)
        LocalServerSync.saveAdapted(conn, c, "Station 1", listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))),
            true, c.getJSONObject("info"), null)
        val due = Loyalty.get(conn, c.getString("id")).optInt("balance_cents")
        kotlinx.coroutines.runBlocking { Loyalty.pay(db, Loyalty.get(conn, c.getString("id")), tender, due, due) }
        return c
    }

    private fun openHostStand() {
        openTables()
        compose.onNode(hasText("HOST STAND") and hasClickAction()).performClick()
    }

    /** Bo Diaz's booking for 3 on the store server (at table [booked], if named), taken from the host stand's SEAT to the map's table 1. */
    private fun seatBoDiazAtTable1(booked: String = "") {
        Loyalty.call(Loyalty.connection(settings()), "/api/v2/host/reservations", JSONObject().put("name", "Bo Diaz").put("party", 3).put("at", System.currentTimeMillis() / 1000)
            .put("table_label", booked))
        openHostStand()
        waitText("Bo Diaz • 3 guests")
        compose.onNode(hasText("SEAT") and hasClickAction()).performClick()
        waitText("Tap a FREE table for Bo Diaz (3 guests)")
        tile("1").performClick()
    }

    /** CASHIER OUT from the home: the server's own open table on the store server (the first commit's
     *  loadMineTables) is among the open orders that remain. */
    @Test fun cashierOutListsTheServersOpenTable() {
        // The register paired as Station 1: the store server knows its calls as that station's.
        settings().setSetting("lan_key", LocalServerApi.call(Loyalty.connection(settings()), "/api/devices/pair",
            JSONObject().put("code", server.store().pairCode()).put("name", "Station 1")).getString("token"))
        FullService.openTable(settings(), "T2", 2)
        cashierIn()
        compose.onNode(hasText("CASHIER OUT") and hasClickAction()).performClick()
        "150".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNodeWithText("ENTER").performClick()
        waitText("OPEN ORDERS FOUND")
        waitText("1 open order(s) remain")
        assertEquals(1, count("  \u2022  $0.00"))
    }

    /** A FREE table is seated from the map: the store server opens its check. */
    @Test fun seatAFreeTable() {
        openTables()
        tile("1").performClick()
        waitText("TABLE 1")
        compose.onNode(hasText("Seat") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); table("T1").optString("state") == "SEATED" }
    }

    /** A long press on a seated table gives its actions: MOVE, then the free table tapped takes
     *  the party. */
    @Test fun moveASeatedParty() {
        seatedTableAction("1", "MOVE TO A FREE TABLE")
        waitText("Tap the FREE table to move table 1 to")
        tile("2").performClick()
        waitText("Table 1 moved to 2")
        assertEquals("FREE", table("T1").optString("state"))
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("2") and hasText("SEATED", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** CHANGE SERVER in a seated table's actions gives its checks to the server picked. */
    @Test fun changeATablesServer() {
        seatedTableAction("2", "CHANGE SERVER")
        waitText("Sam Server")
        compose.onNode(hasText("Sam Server") and hasClickAction()).performClick()
        waitText("Table 2 is now Sam Server's")
        assertEquals("Sam Server", table("T2").optString("server"))
    }

    /** UNSEAT in a seated table's actions ends its party: its empty check goes and it is FREE. */
    @Test fun unseatAParty() {
        seatedTableAction("3", "UNSEAT")
        waitText("Table 3 is free")
        assertEquals("FREE", table("T3").optString("state"))
    }

    /** MERGE A TABLE INTO THIS ONE, then another seated table tapped (the first commit's tile tap,
     *  FsAlertsLambda0): the tapped table's check goes into the first table's, and the tapped table is free. */
    @Test fun mergeATableIntoAnother() {
        FullService.openTable(settings(), "T4", 2)
        seatedTableAction("3", "MERGE A TABLE INTO THIS ONE")
        waitText("Tap the table to MERGE into 3")
        tile("4").performClick()
        waitText("Table 4 merged into 3")
        assertEquals("FREE" to 1, table("T4").optString("state") to table("T3").getJSONArray("checks").length())
    }

    /** MERGE, then a FREE table tapped: refused, and the first table keeps its check. */
    @Test fun mergeOntoAFreeTableIsRefused() {
        seatedTableAction("3", "MERGE A TABLE INTO THIS ONE")
        tile("4").performClick()
        waitText("Pick another table that has a check")
        assertEquals("SEATED" to 1, table("T3").optString("state") to table("T3").getJSONArray("checks").length())
    }

    /** ADD A TABLE TO THE PARTY, then a free table tapped: it joins the party; SEPARATE in the
     *  added table's actions takes it out again. */
    @Test fun addATableToThePartyThenSeparate() {
        seatedTableAction("1", "ADD A TABLE TO THE PARTY")
        tile("2").performClick()
        waitText("Table 2 added to the party")
        waitText("2+1")
        tile("2+1").performTouchInput { longClick() }
        compose.onNode(hasText("SEPARATE") and hasClickAction()).performClick()
        waitText("Table 2 is free")
        assertEquals(0, table("T1").getJSONArray("with_tables").length())
    }

    /** NEW CHECK ON THIS TABLE in a seated table's actions opens a further check on it. */
    @Test fun furtherCheckOnASeatedTable() {
        seatedTableAction("1", "NEW CHECK ON THIS TABLE")
        compose.waitUntil(15_000) { compose.waitForIdle(); table("T1").optJSONArray("checks")?.length() == 2 }
    }

    /** A table whose party paid and left shows TO BUS; tapped, it is bussed and free. */
    @Test fun busADirtyTable() {
        paidTableCheck("T3")
        openTables()
        waitText("TO BUS")
        tile("3").performClick()
        waitText("Table 3 is free")
        assertEquals("FREE", table("T3").optString("state"))
    }

    /** + NEW BAR TAB opens a tab by the name typed; its check goes onto the order screen. */
    @Test fun openABarTabByName() {
        openTables()
        compose.onNode(hasText("+ NEW BAR TAB") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Joe")
        compose.onNode(hasText("OPEN TAB") and hasClickAction()).performClick()
        waitText("opened • OPEN")
        assertEquals("Joe", Loyalty.call(Loyalty.connection(settings()), "/api/v2/checks").getJSONArray("checks").getJSONObject(0).getJSONObject("info").optString("tab"))
    }

    /** PRINT in a seated table's actions prints its check on the receipt printer. */
    @Test fun printASeatedTablesChecks() = PrinterStandIn(0).use { paper ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", paper.port(), "Receipt", "TM-T20")
        FullService.openTable(settings(), "T4", 2)
        openTables()
        waitText("SEATED")
        tile("4").performTouchInput { longClick() }
        compose.onNode(hasText("PRINT") and hasClickAction()).performClick()
        waitText("Check printed")
        assertTrue(PrinterStandIn.text(paper.awaitJobs(1, 10_000)[0]).contains("GUEST CHECK"))
    }

    /** SPLIT CHECK from a seated table's actions: FINISH wants a line on a new check and one left on
     *  check 1 (both lines tapped and moved to CHECK 2); BY SEAT puts seat 2's fries on check 2, and
     *  FINISH makes them a check of its own on the table. */
    @Test fun splitATablesCheckBySeat() {
        val check = FullService.openTable(settings(), "T4", 2)
        val store = LocalServerApi.Connection("127.0.0.1:${server.port()}", server.store().storeKey())
        LocalServerApi.call(store, "/api/v2/checks/${check.getString("id")}/lines", JSONObject().put("expected_revision", check.getInt("revision"))
            .put("lines", JSONArray().put(JSONObject().put("item_id", "burger").put("seat", 1)).put(JSONObject().put("item_id", "fries").put("seat", 2))))
        openTables()
        waitText("SEATED")
        tile("4").performTouchInput { longClick() }
        compose.onNode(hasText("SPLIT CHECK #${check.optString("order_no")}") and hasClickAction()).performClick()
        waitText("French Fries")
        compose.onNode(hasText("FINISH") and hasClickAction()).performClick()
        waitText("Put at least one item on a new check")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("French Fries", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("CHECK 2") and hasClickAction()).performClick()
        compose.onNode(hasText("FINISH") and hasClickAction()).performClick()
        waitText("Leave at least one item on check 1")
        compose.onNode(hasText("BY SEAT") and hasClickAction()).performClick()
        compose.onNode(hasText("FINISH") and hasClickAction()).performClick()
        waitText("Split into 2 checks")
        assertEquals(listOf(406L, 1028L), arr(table("T4").getJSONArray("checks")).map { it.getLong("balance_cents") }.sorted())
    }

    /** Server Sam signs in, banks in $100 from the home and opens the map. */
    /** The store server's full-service alerts over the app: a table seated for the server and cash
     *  another employee took for them; OK and YES answer them on the store server. */
    @Test fun serverAnswersTheirAlerts() {
        server.stop()
        startStore { seed ->
            seed.put("fs_alerts", JSONArray().put(JSONObject().put("id", 1).put("kind", "SEATED").put("table", "5").put("server", "Sam Server")
                .put("guests", 3).put("by", "Mark")))
            seed.put("handovers", JSONArray().put(JSONObject().put("id", 1).put("from_name", "Cathy").put("amount_cents", 2000)
                .put("type", "CASH").put("table_label", "5").put("order_no", "12")))
        }
        app = ActivityScenario.launch(MainActivity::class.java)
        "4444".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("TABLE 5 SEATED FOR YOU")
        waitText("CATHY TOOK $20.00 CASH ON TABLE 5")
        compose.onNode(hasText("OK - GOING") and hasClickAction()).performClick()
        compose.onNode(hasText("YES, I HAVE IT") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("TABLE 5 SEATED FOR YOU") + count("CATHY TOOK") == 0 }
        val store = LocalServerApi.Connection("127.0.0.1:${server.port()}", server.store().storeKey())
        assertEquals(0, LocalServerApi.call(store, "/api/v2/fs/alerts").getJSONArray("alerts").length())
        assertEquals(0, LocalServerApi.call(store, "/api/v2/banks/handovers").getJSONArray("cash").length())
    }

    /** Under full service the home re-reads the server's bank from the store server: a bank closed on
     *  another device sends the home back to BANK IN REQUIRED. */
    @Test fun bankClosedElsewhereShowsOnTheHome() {
        app = ActivityScenario.launch(MainActivity::class.java)
        "4444".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("BANK IN REQUIRED")
        compose.onNode(hasText("BANK IN") and hasClickAction()).performClick()
        waitText("Starting cash")
        "100".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("Start bank") and hasClickAction()).performClick()
        waitText("READY FOR SERVICE")
        val store = LocalServerApi.Connection("127.0.0.1:${server.port()}", server.store().storeKey())
        LocalServerApi.call(store, "/api/v2/banks/out", JSONObject().put("employee", FullService.bankWho).put("counted_cents", 10000))
        compose.waitUntil(40_000) { count("BANK IN REQUIRED") > 0 }
    }

    private fun serverOnTheMap() {
        app = ActivityScenario.launch(MainActivity::class.java)
        "4444".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("BANK IN REQUIRED")
        compose.onNode(hasText("BANK IN") and hasClickAction()).performClick()
        waitText("Starting cash")
        "100".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("Start bank") and hasClickAction()).performClick()
        waitText("READY FOR SERVICE")
        compose.onNode(hasText("Floor plan and tables", substring = true) and hasClickAction()).performClick()
    }

    /** CLOSED TABLES on the map: table 1's check paid today, reopened by a manager with a reason;
     *  a new party sits at table 1 since, so it goes back on the free table picked. */
    @Test fun closedTableReopenedOnAFreeTable() {
        val c = paidTableCheck("T1")
        FullService.openTable(settings(), "T1", 4)
        openTables()
        compose.onNode(hasText("CLOSED TABLES") and hasClickAction()).performClick()
        waitText("#" + c.optString("order_no"))
        compose.onNode(hasSetTextAction() and hasText("Order #, name or phone")).performTextInput(c.optString("order_no"))
        compose.waitUntil(15_000) { compose.waitForIdle(); count("REOPEN TABLE") > 0 }
        compose.onNode(hasText("REOPEN TABLE", substring = true) and hasClickAction()).performClick()
        "2222".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("REOPEN TABLE 1")
        compose.onNode(hasSetTextAction() and hasText("Why is it reopened?")).performTextInput("Guests came back")
        compose.onNode(hasText("REOPEN") and hasClickAction()).performClick()
        waitText("Table 1 is taken")
        compose.onNode(hasText("TABLE 2") and hasClickAction()).performClick()
        waitText("Table 2 is OPEN again - open it from TABLES")
        assertEquals(c.getString("id"), table("T2").getJSONArray("checks").getJSONObject(0).optString("check_id"))
    }

    /** CLOSED TABLES on the map: table 1's check paid by card takes its tip afterwards (ADJUST TIP),
     *  saved on the card payment on the store server. */
    @Test fun closedTableCardTipAdjusted() {
        openTables()
        // The card goes through the reader, which needs the register screen open.
        val c = paidTableCheck("T1", "CARD")
        compose.onNode(hasText("CLOSED TABLES") and hasClickAction()).performClick()
        waitText("#" + c.optString("order_no"))
        compose.onNode(hasSetTextAction() and hasText("Order #, name or phone")).performTextInput(c.optString("order_no"))
        compose.waitUntil(15_000) { compose.waitForIdle(); count("ADJUST TIP") > 0 }
        compose.onNode(hasText("ADJUST TIP") and hasClickAction()).performClick()
        // The card-tip prompt: the tip typed in cents on its keypad.
        waitText("• ORDER #" + c.optString("order_no"))
        "250".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("Save tip") and hasClickAction()).performClick()
        waitText("Tip \$2.50 saved")
        assertEquals(250, Loyalty.capturedPayments(Loyalty.get(Loyalty.connection(settings()), c.getString("id"))).single().optInt("tip_cents"))
    }

    /** The map's SECTIONS: a section of the floor's tables is given to a server for today on the store server. */
    @Test fun sectionGivenToAServer() {
        server.stop()
        startStore { seed ->
            val tables = seed.getJSONObject("floor").getJSONArray("rooms").getJSONObject(0).getJSONArray("tables")
            for (i in 0..1) tables.getJSONObject(i).put("section", "Patio").put("section_color", "#2E7D32")
        }
        openTables()
        compose.onNode(hasText("SECTIONS") and hasClickAction()).performClick()
        waitText("SECTIONS TODAY")
        compose.onNode(hasText("Patio") and hasClickAction()).performClick()
        waitText("SECTION Patio • WHO WORKS IT TODAY?")
        waitText("Sam Server")
        compose.onNode(hasText("Sam Server") and hasClickAction()).performClick()
        waitText("Section Patio assigned")
    }

    /** A host-stand register of a full-service store: a manager gets today's reservations summary
     *  first, then each new online booking until its OK. */
    @Test fun hostStandShowsOnlineBookings() {
        Loyalty.call(Loyalty.connection(settings()), "/api/v2/host/reservations", JSONObject().put("name", "Ann Lee").put("party", 4)
            .put("at", System.currentTimeMillis() / 1000).put("source", "ONLINE").put("notes", "Window seat"))
        settings().setSetting("host_device", "1")
        app = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(15_000) { compose.waitForIdle(); FullService.storeFull }
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("GOOD MORNING")
        compose.onNode(hasText("OK, GOT IT") and hasClickAction()).performClick()
        waitText("Ann Lee • 4 guests")
        compose.onAllNodes(hasText("OK") and hasClickAction()).onLast().performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("NEW ONLINE RESERVATION") == 0 }
        // OK acknowledged the alert on the store server, so no register raises it again.
        compose.waitUntil(15_000) { compose.waitForIdle(); Loyalty.call(Loyalty.connection(settings()), "/api/v2/host/alerts").getJSONArray("alerts").length() == 0 }
    }

    /** The morning summary's SEE TODAY'S LIST opens the host stand: today's bookings, where ARRIVED
     *  marks one on the store server, and its SUMMARY. */
    @Test fun hostStandMarksABookingArrived() {
        val conn = Loyalty.connection(settings())
        Loyalty.call(conn, "/api/v2/host/reservations", JSONObject().put("name", "Bo Diaz").put("party", 3).put("at", System.currentTimeMillis() / 1000))
        settings().setSetting("host_device", "1")
        app = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(15_000) { compose.waitForIdle(); FullService.storeFull }
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("GOOD MORNING")
        compose.onNode(hasText("SEE TODAY'S LIST") and hasClickAction()).performClick()
        waitText("Bo Diaz • 3 guests")
        compose.onNode(hasText("ARRIVED") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("SEATED") > 0 }
        assertEquals("ARRIVED", Loyalty.call(conn, "/api/v2/host/day").getJSONArray("reservations").getJSONObject(0).optString("status"))
        // SUMMARY: today's bookings from the store server.
        compose.onNode(hasText("SUMMARY") and hasClickAction()).performClick()
        waitText("1 bookings, 3 guests")
    }

    /** The host stand's SEAT takes a booked party to the map: the FREE table tapped and its server
     *  picked seat it there, and the store server marks the booking SEATED at that table. */
    @Test fun hostStandSeatsABookingOnAMapTable() {
        val conn = Loyalty.connection(settings())
        seatBoDiazAtTable1()
        waitText("WHICH SERVER?")
        // The servers load from the store server once the dialog is up.
        val serverButton = hasAnyAncestor(isDialog()) and hasClickAction() and !hasText("Cancel")
        compose.waitUntil(15_000) { compose.onAllNodes(serverButton).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(serverButton).onFirst().performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); table("T1").optString("state") == "SEATED" }
        compose.waitUntil(15_000) { compose.waitForIdle(); Loyalty.call(conn, "/api/v2/host/day").getJSONArray("reservations").getJSONObject(0).optString("status") == "SEATED" }
        assertEquals("1", Loyalty.call(conn, "/api/v2/host/day").getJSONArray("reservations").getJSONObject(0).optString("table_label"))
    }

    /** A booking for table 1 seated there (the first commit's seatTableWarning): the host stand asks for
     *  table 1's warning skipping the booking itself, so its server is asked at once. */
    @Test fun bookingSeatedAtItsOwnTableIsNotWarned() {
        seatBoDiazAtTable1(booked = "1")
        waitText("WHICH SERVER?")
        assertEquals(0, count("is reserved for"))
    }

    /** The host stand's party on a map table, another server tapped in the staff list (the first commit's
     *  TableMapStaffContent, with each server's tables and guests): the map views that server's floor and seats nobody. */
    @Test fun hostStandViewsAnotherServersFloor() {
        FullService.openTable(settings(), "T2", 2, server = 4 to "Sam Server")
        seatBoDiazAtTable1()
        waitText("TABLE 1 • 3 guests • WHICH SERVER?")
        waitText("1 tables • 2 guests")
        compose.onNode(hasAnyAncestor(isDialog()) and hasText("Sam Server") and hasClickAction()).performClick()
        waitText("Viewing Sam Server's floor — 2 handed over")
        assertEquals("FREE", table("T1").optString("state"))
    }

    /** The map's HOST STAND: + ADD puts a walk-in party of the size picked on the waitlist, NOTIFY texts them, SEATED takes them off it. */
    @Test fun hostStandWaitlistsAWalkIn() {
        openHostStand()
        waitText("Nobody waiting.")
        compose.onNode(hasText("+ ADD") and hasClickAction()).performClick()
        // The party's size from the form's GUESTS keys.
        compose.onAllNodes(hasText("4") and hasClickAction()).onLast().performClick()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Cy Ruiz")
        compose.onNode(hasSetTextAction() and hasText("Phone", substring = true)).performTextInput("2175550199")
        compose.onNode(hasText("+ ADD WALK-IN") and hasClickAction()).performClick()
        waitText("1. Cy Ruiz • 4 guests")
        compose.onNode(hasText("Notify") and hasClickAction()).performClick()
        waitText("TEXTED")
        assertEquals("NOTIFIED", Loyalty.call(Loyalty.connection(settings()), "/api/v2/host/day").getJSONArray("waitlist").getJSONObject(0).optString("status"))
        compose.onNode(hasText("Seated") and hasClickAction()).performClick()
        waitText("Nobody waiting.")
    }

    /** The host stand's + BOOK: a name and one of the store's times book a table for the day shown. */
    @Test fun hostStandBooksATable() {
        openHostStand()
        waitText("No reservations for this day.")
        compose.onNode(hasText("+ BOOK") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Di Park")
        waitText("11:00 AM")
        compose.onNode(hasText("11:00 AM") and hasClickAction()).performClick()
        compose.onNode(hasText("BOOK") and hasClickAction()).performClick()
        waitText("Di Park • 2 guests")
    }

    /** The host stand's SCAN VIP CARD: the guest of the card read shows on their VIP card. */
    @Test fun hostStandScansAVipCard() {
        openHostStand()
        compose.onNode(hasText("SCAN VIP CARD") and hasClickAction()).performClick()
        compose.waitForIdle()
        app!!.cameraReads("M100000001")
        waitText("Lena Loyal")
    }

    /** A server may not open another server's table: the map says whose it is. */
    @Test fun anotherServersTableIsRefused() {
        FullService.openTable(settings(), "T1", 2, server = 2 to "Mark Manager")
        serverOnTheMap()
        waitText("Mark Manager \u2022 2")
        tile("1").performClick()
        waitText("TABLE 1 IS MARK MANAGER'S")
        compose.onNodeWithText("Only that server or a manager can open it").assertExists()
        assertEquals(0, compose.onAllNodesWithText("ORDER #", substring = true).fetchSemanticsNodes().size)
    }

    /** PIN on another server's table: a manager's PIN takes it over (the takeover recorded for its
     *  checks) and its check opens. */
    @Test fun anotherServersTableOpenedWithAManagersPin() {
        oliviasTableTakenOverWithAManagersPin()
        // The table is taken over from Olivia Owner: its check is saved under the manager's approval.
        val taken = FullService.takeover!!
        assertEquals("Olivia Owner" to "1", taken.from to taken.table)
        assertEquals(listOf(table("T1").getJSONArray("checks").getJSONObject(0).optString("check_id")), taken.checkIds)
    }

    /** SEND on a table taken over with a manager's PIN makes it this server's: its check goes to Sam
     *  and the takeover ends. */
    @Test fun takenOverTableSentBecomesTheServers() {
        oliviasTableTakenOverWithAManagersPin()
        compose.onNode(hasText("Drinks") and hasClickAction()).performClick()
        compose.onAllNodes(hasText("Soda", substring = true) and hasClickAction()).onLast().performClick()
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); FullService.takeover == null && table("T1").optString("server") == "Sam Server" }
    }

    /** Olivia's table 1 opened by Sam on the map with Mark Manager's PIN. */
    private fun oliviasTableTakenOverWithAManagersPin() {
        FullService.openTable(settings(), "T1", 2, server = 1 to "Olivia Owner")
        serverOnTheMap()
        waitText("Olivia Owner \u2022 2")
        tile("1").performClick()
        waitText("TABLE 1 IS OLIVIA OWNER'S")
        compose.onNode(hasText("TAKE OWNERSHIP") and hasClickAction()).performClick()
        waitText("OLIVIA OWNER OR A MANAGER")
        "2222".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("ORDER #")
    }

    /** The map coming up again ends a takeover still held from another server's table, so its
     *  approval goes with no later save. */
    @Test fun mapEndsAnEarlierTakeover() {
        FullService.takeover = FullService.Takeover(listOf("C1"), "token", "Olivia Owner", "1")
        serverOnTheMap()
        waitText("4 seats")
        compose.waitUntil(15_000) { compose.waitForIdle(); FullService.takeover == null }
    }

    /** With seats on in the back office, a rewards member scanned on a table check of several seats
     *  is put on the seat picked for them. */
    @Test fun scannedMemberGoesOnTheSeatPicked() {
        Loyalty.call(Loyalty.connection(settings()), "/api/v2/loyalty/settings", JSONObject().put("fs", JSONObject().put("seat", true)))
        FullService.openTable(settings(), "T1", 2, server = 4 to "Sam Server")
        serverOnTheMap()
        waitText("Sam Server \u2022 2")
        tile("1").performClick()
        waitText("ORDER #")
        // The register reads the seats switch when its scan hook starts.
        compose.waitUntil(15_000) { compose.waitForIdle(); FsOnePass.seatOn }
        app!!.scan("2175550123")
        waitText("WHICH SEAT?")
        compose.onNode(hasText("SEAT 2") and hasClickAction()).performClick()
        waitText("is on SEAT 2")
    }

    /** A server's order sent from their table: the sign-out bar counts down, then signs them out for
     *  the next server. */
    @Test fun serverSignedOutAfterSending() {
        sodaSentFromTable1()
        waitText("LOG IN")
    }

    /** STAY SIGNED IN on the sign-out bar stops its countdown: the server stays signed in. */
    @Test fun serverStaysSignedInAfterSending() {
        sodaSentFromTable1()
        compose.onNode(hasText("STAY SIGNED IN") and hasClickAction()).performClick()
        assertTrue(runCatching { compose.waitUntil(8_000) { count("LOG IN") > 0 } }.isFailure)
        assertEquals("Sam Server", Employees.current?.name)
    }

    /** Sam seats table 1, rings up a soda and sends it; the sign-out bar starts counting down. */
    private fun sodaSentFromTable1() {
        sodaOnTable1()
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("SAM SERVER — signing out in")
    }

    /** Sam seats table 1 and rings up a soda on its check. */
    private fun sodaOnTable1() {
        serverOnTheMap()
        waitText("4 seats")
        tile("1").performClick()
        compose.onNode(hasText("Seat") and hasClickAction()).performClick()
        waitText("ORDER #")
        compose.onNode(hasText("Drinks") and hasClickAction()).performClick()
        compose.onAllNodes(hasText("Soda", substring = true) and hasClickAction()).onLast().performClick()
    }

    /** FIRE COURSE on a table's order, FIRE NOW: the ticket is saved and course 1's soda goes to the kitchen. */
    @Test fun fireACourseFromATable() {
        sodaOnTable1()
        compose.onNode(hasText("FIRE COURSE 1") and hasClickAction()).performClick()
        compose.onNode(hasText("FIRE NOW") and hasClickAction()).performClick()
        waitText("Course 1 (STARTERS) fired")
        val conn = Loyalty.connection(settings())
        val c = Loyalty.get(conn, table("T1").getJSONArray("checks").getJSONObject(0).getString("check_id"))
        assertEquals("SENT", c.getJSONArray("lines").getJSONObject(0).optString("kitchen_state"))
    }

    /** RUSH on a table's order (the first commit's RushChip and RushToggleMessage): the ticket is saved and
     *  its check rushed on the store server. */
    @Test fun rushATablesCheck() {
        sodaOnTable1()
        compose.onNode(hasText("\uD83D\uDD25 RUSH") and hasClickAction()).performClick()
        waitText("RUSH: the kitchen has it on top")
        assertTrue(table1Check().getJSONObject("info").optBoolean("rush"))
    }

    /** SEND on a table's order: its lines go with the current seat and course (the first commit's fillTicketSeats). */
    @Test fun sentLinesTakeTheSeatAndCourse() {
        sodaOnTable1()
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("SAM SERVER — signing out in")
        val line = table1Check().getJSONArray("lines").getJSONObject(0)
        assertEquals(1 to 1, line.optInt("seat") to line.optInt("course"))
    }

    /** A seat chip on a table's order moves the line picked, already saved on seat 1 (RUSH saves it), to that
     *  seat (the first commit's TablesLambda56). */
    @Test fun seatChipMovesThePickedLine() {
        FullService.openTable(settings(), "T1", 2, server = 4 to "Sam Server")
        serverOnTheMap()
        waitText("Sam Server \u2022 2")
        tile("1").performClick()
        waitText("ORDER #")
        compose.onNode(hasText("Drinks") and hasClickAction()).performClick()
        compose.onAllNodes(hasText("Soda", substring = true) and hasClickAction()).onLast().performClick()
        compose.onNode(hasText("\uD83D\uDD25 RUSH") and hasClickAction()).performClick()
        waitText("RUSH: the kitchen has it on top")
        compose.onAllNodes(hasText("1 Soda", substring = true) and hasClickAction()).onFirst().performClick()
        compose.onNode(hasText("CLOSE") and hasAnyAncestor(isDialog())).performClick()
        compose.onNode(hasText("SEAT 2") and hasClickAction()).performClick()
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("SAM SERVER — signing out in")
        assertEquals(2, table1Check().getJSONArray("lines").getJSONObject(0).optInt("seat"))
    }

    /** Table 1's check as the store server holds it. */
    private fun table1Check(): JSONObject =
        Loyalty.get(Loyalty.connection(settings()), table("T1").getJSONArray("checks").getJSONObject(0).getString("check_id"))

    /** PRINT on a table's order (the first commit's seat/course bar print): its check goes to the store
     *  server's print relay. */
    @Test fun printATablesCheckFromItsOrder() {
        sodaOnTable1()
        compose.onNode(hasText("PRINT") and hasClickAction()).performClick()
        waitText("Sent to the print relay register")
    }

    /** QUICK ORDER on the map: Sam's ticket without a table stays on the order screen while empty; once
     *  CLEAR ends it, the empty order screen goes back to the map (fullServiceIdleCheck, fullServiceQuickOrderReset). */
    @Test fun quickOrderStaysUntilItEnds() {
        serverOnTheMap()
        quickSodaCleared()
        waitText("4 seats")
    }

    /** A cashier's quick order keeps the counter after it ends: the register stays on the order screen. */
    @Test fun cashiersQuickOrderKeepsTheCounter() {
        openTables()
        quickSodaCleared()
        waitText("Order cleared")
        assertEquals(0, count("4 seats"))
    }

    /** QUICK ORDER on the map (the empty ticket stays on the order screen), a soda rung up, then CLEAR. */
    private fun quickSodaCleared() {
        waitText("4 seats")
        compose.onNode(hasText("QUICK ORDER") and hasClickAction()).performClick()
        compose.onNode(hasText("Drinks") and hasClickAction()).performClick()
        compose.waitForIdle()
        assertEquals(0, count("4 seats"))
        compose.onAllNodes(hasText("Soda", substring = true) and hasClickAction()).onLast().performClick()
        compose.onNode(hasText("CLEAR") and hasClickAction()).performClick()
        waitText("CLEAR CURRENT ORDER?")
        compose.onNode(hasText("\u2713 YES") and hasClickAction()).performClick()
    }

    /** TO-GO on the map: the store's to-go orders; two taps move one to READY, two more to picked
     *  up, which takes it off the list. */
    @Test fun toGoOrderReadyThenPickedUp() {
        toGoPanelWith("42", "TO GO")
        repeat(2) { compose.onNode(hasText("#42") and hasClickAction()).performClick() }
        waitText("READY")
        repeat(2) { compose.onNode(hasText("#42") and hasClickAction()).performClick() }
        waitText("Quiet. No active")
    }

    /** ✎ on a to-go order opens it on the order screen. */
    @Test fun toGoOrderOpensOnTheOrderScreen() {
        toGoPanelWith("43", "PICKUP")
        compose.onNode(hasText("✎") and hasClickAction()).performClick()
        waitText("ORDER #43")
    }

    /** An online order that comes in while the register is on raises the to-go toast (the poll
     *  every 15 s); a tap on it opens the to-go panel with the order. */
    @Test fun onlineOrderToastOpensTheToGoPanel() {
        ToGoPanel.toast = ""; ToGoPanel.orders = emptyList()
        toGoOrder("45", "TO GO")
        serverOnTheMap()
        compose.waitUntil(15_000) { compose.waitForIdle(); ToGoPanel.orders.isNotEmpty() }
        toGoOrder("46", "PICKUP", "ONLINE")
        compose.waitUntil(40_000) { count("New pickup #46 (online)") > 0 }
        compose.onNodeWithText("Tap to open To-Go panel").performClick()
        waitText("To-Go \u00B7 Pickup \u00B7 Delivery")
        waitText("#46")
    }

    /** Order [no] of [type] paid on the store server, then the map's TO-GO panel with it. */
    private fun toGoPanelWith(no: String, type: String) {
        toGoOrder(no, type)
        serverOnTheMap()
        compose.onNode(hasText("TO-GO") and hasClickAction()).performClick()
        waitText("#$no")
    }

    /** Order [no] of [type] from [source] on the store server. */
    private fun toGoOrder(no: String, type: String, source: String = "") {
        val order = JSONObject().put("offline_id", "t-$no").put("order_no", no).put("lines", org.json.JSONArray())
            .put("info", JSONObject().put("type", type).put("name", "Ann").put("source", source))
        Loyalty.call(Loyalty.connection(settings()), "/api/v2/offline-orders", order)
    }

    /** MY CARD TIPS on the map: the server's card payment of today without a tip takes a $5 tip on
     *  the store server; over the store's tip limit (10%) it first asks a manager's PIN. MY TIPS then
     *  counts it among today's tips. */
    @Test fun serverAddsATipToACardPayment() {
        myCardTipsWithATiplessCardPayment()
        compose.onNode(hasText("#41", substring = true) and hasClickAction()).performClick()
        "5".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        waitText("MANAGER PIN")
        "2222".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("tip $0.00 -> $5.00")
        compose.onAllNodes(hasText("CLOSE") and hasClickAction()).onLast().performClick()
        // MY TIPS: today's tips of this server, the card tip among them.
        compose.onNode(hasText("MY TIPS") and hasClickAction()).performClick()
        waitText("Card tips            $5.00")
        val cards = Loyalty.call(Loyalty.connection(settings()), "/api/v2/banks/my-cards?employee=Sam%20Server").getJSONArray("cards")
        assertEquals(500, cards.getJSONObject(0).optInt("tip_cents"))
    }

    /** MY TIPS' PRINT (the first commit's LookSyncAction): the server's tips of today on this
     *  station's receipt printer. */
    @Test fun serverPrintsTheirTips() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        serverOnTheMap()
        compose.onNode(hasText("MY TIPS") and hasClickAction()).performClick()
        waitText("My checks paid")
        compose.onNode(hasText("PRINT") and hasClickAction()).performClick()
        waitText("Printed")
        val jobs = printer.awaitJobs(1, 5_000).map { PrinterStandIn.text(it) }
        assertTrue(jobs.toString(), jobs.any { it.contains("MY TIPS") })
    }

    /** MY CARD TIPS: "No tip OK" on a card payment without a tip marks it so on the store server. */
    @Test fun serverMarksACardPaymentNoTipOk() {
        myCardTipsWithATiplessCardPayment()
        compose.onNode(hasText("No tip OK") and hasClickAction()).performClick()
        compose.waitUntil(15_000) {
            Loyalty.call(Loyalty.connection(settings()), "/api/v2/banks/my-cards?employee=Sam%20Server").getJSONArray("cards")
                .getJSONObject(0).optBoolean("no_tip_ok")
        }
    }

    /** Sam's card payment of today on order #41 without a tip, shown on the map's MY CARD TIPS. */
    private fun myCardTipsWithATiplessCardPayment() {
        val order = JSONObject().put("offline_id", "t-41").put("order_no", "41").put("lines", org.json.JSONArray())
            .put("info", JSONObject().put("employee", "Sam Server").put("table_no", "5"))
            .put("payments", org.json.JSONArray().put(JSONObject().put("tender", "CARD").put("amount_cents", 2000)))
        Loyalty.call(Loyalty.connection(settings()), "/api/v2/offline-orders", order)
        serverOnTheMap()
        compose.onNode(hasText("MY CARD TIPS") and hasClickAction()).performClick()
        waitText("NO TIP YET")
    }

    /** Under full service the register counts the server's card payments of today still without a
     *  tip (the first commit's refreshCardsMissing). */
    @Test fun cardPaymentsWithoutATipAreCounted() {
        myCardTipsWithATiplessCardPayment()
        compose.waitUntil(15_000) { compose.waitForIdle(); FullService.cardsMissing == 1 }
    }

    /** A server (not a cashier) banks in from the home with the starting cash, which lets them
     *  sell, and banks out from the map's MY BANK with the cash counted: the checkout report
     *  shows what the bank should hold; then they are asked to clock out. */
    @Test fun serverBanksInAndOut() {
        serverOnTheMap()
        compose.onNode(hasText("MY BANK") and hasClickAction()).performClick()
        waitText("Cash counted")
        "90".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("Close bank") and hasClickAction()).performClick()
        // $100.00 taken out, $90 counted back.
        waitText("Over / short|$-10.00")
        compose.onNode(hasText("Done") and hasClickAction()).performClick()
        assertEquals(null, FullService.bank)
        // Banked out, the server is asked to clock out, and the home says when they banked out.
        compose.onNode(hasText("CLOSE") and hasClickAction()).performClick()
        waitText("CLOCK OUT NOW?")
        compose.onNode(hasText("NEVERMIND") and hasClickAction()).performClick()
        waitText("YOU BANKED OUT AT")
    }

    /** OPEN TABS lists the open bar tabs; the one picked goes to the dining table tapped next. */
    @Test fun barTabSentToATable() = tabSentToTable("Joe", "Joe", "1")

    /** An open tab's TO TABLE key (the first commit's TablesLambda78 row) sends it to the table tapped next. */
    @Test fun barTabToTableKey() = tabSentToTable("Ann", "TO TABLE", "2")

    /** Tab [name] opened, [pick] tapped in OPEN TABS, then table [label]: the tab is seated there. */
    private fun tabSentToTable(name: String, pick: String, label: String) {
        FullService.openTab(settings(), name)
        openTables()
        compose.onNode(hasText("OPEN TABS") and hasClickAction()).performClick()
        waitText(name)
        compose.onNode(hasText(pick) and hasClickAction()).performClick()
        waitText("Tap the dining table for TAB $name")
        tile(label).performClick()
        waitText("TAB $name went to table $label")
        assertEquals("SEATED", table("T$label").optString("state"))
    }
}
