package com.tordetix.v1

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.KeyEvent
import android.content.DialogInterface
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.longClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import printer.PrinterStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** NEW ORDER from the register home through MainActivity: the order type, then a menu item from
 *  the store server's menu rings up onto the ticket. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class NewOrderTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        server = LanServer.start(0)
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null; Employees.lastApprover = ""
        // An end of day of an earlier test may still be announced (ZFollow outlives the activity).
        ZFollow.notice = null
    }
    @After fun down() {
        app?.close()
        // Stopped first: a network-lock poll already under way writes NetLock when its answer
        // comes, after the activity is gone, so the lock is reset only once no answer can come.
        server.stop()
        Offline.active = false; Offline.lastNote = ""; SoldOut.items = emptyMap(); GiftJoin.offer = null; SoldOut.offer = null; SoldOut.tapped = null; LoyaltyCardAlert.data = null; CardFlagAlert.data = null
        if (Training.db != null) Training.stop("test")
        Support.screenAsk = null; TorvizoCard.busyUntil = 0L; EndShift.outWho = ""; EndShift.outAt = 0L; EndShift.ask = false
        WebScreen.on = ""; RewardsSignup.on = false; CustomerDisplayLink.deviceFor = ""; NetLock.blocked = false; NetLock.geo = false
        FutureUi.list = false; FutureUi.tomorrow = 0; FutureUi.edit = null; OnePass.on = false; OnePass.lastScanMember = 0L; TypedGift.asking = false
        CloudUpdate.busy = false; CloudUpdate.note = ""
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx)
    /** This register's settings, pointed at the store-server stand-in. */
    private fun storeSettings() = settings().apply {
        setSetting("lan_host", "127.0.0.1:${server.port()}")
        setSetting("lan_key", server.store().storeKey())
    }
    /** The store-server stand-in started again on its seed as [edit] changes it (its data kept in
     *  [data] when given). */
    private fun storeWith(data: File? = null, edit: (JSONObject) -> Unit) {
        server.stop()
        server = storeServerOnSeed(data, edit)
    }
    private fun store() = LocalServerApi.Connection("127.0.0.1:${server.port()}", server.store().storeKey())
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String, n: Int = 1) = compose.waitUntil(15_000) { compose.waitForIdle(); count(text) >= n }

    @Test fun newOrderRingsUpAMenuItem() = ringUpCheeseburger()

    /** A group's key (the first commit's CategoryButton) shows that group's items, and the ticket's
     *  selected line is let go: the action column's Void Item goes back to Clear. */
    @Test fun groupKeyShowsItsItemsAndLetsTheSelectedLineGo() {
        ringUpCheeseburger()
        compose.onNode(hasText("1 Cheeseburger", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("CLOSE") and hasClickAction()).performClick()
        waitText("Void Item")
        compose.onNode(hasText("Sides") and hasClickAction()).performClick()
        waitText("French Fries")
        compose.waitUntil(15_000) { compose.waitForIdle(); count("Void Item") == 0 && count("Veggie Burger") == 0 }
    }

    /** The order on screen is this station's customer-display state (what `/state` serves the
     *  secondary terminals), and it reaches the store server, where the customer display reads it. */
    @Test fun orderIsPublishedForTheCustomerDisplay() {
        ringUpCheeseburger()
        compose.waitUntil(15_000) { compose.waitForIdle(); RealtimeHub.latestState.get().contains("Cheeseburger") }
        // The store knows this register by its station's device key.
        val station = Loyalty.station(settings())
        settings().setSetting("lan_key", LocalServerApi.call(store(), "/api/devices/pair", JSONObject()
            .put("code", server.store().pairCode()).put("name", station).put("replace", true)).getString("token"))
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            Loyalty.call(store(), "/api/v2/display/state?station=" + Loyalty.enc(station))
                .optJSONObject("state")?.toString().orEmpty().contains("Cheeseburger")
        }
    }

    /** An order left untouched for the store's idle seconds is covered by its warning; BACK TO THE
     *  ORDER counts as a touch and uncovers it. */
    @Test fun idleOrderIsCoveredByItsWarning() {
        ringUpCheeseburger()
        settings().setSetting("store_idle_order_seconds", "1")
        waitText("Nobody has touched it")
        compose.onNodeWithText("BACK TO THE ORDER").performClick()
        compose.waitForIdle()
        assertEquals(0, count("Nobody has touched it"))
    }

    /** A ticket line tapped gives its actions: REPEAT adds the same line, NOTE puts a note for the
     *  kitchen on it, REMOVE takes an unsent line off the ticket. */
    @Test fun ticketLineActions() {
        ringUpCheeseburger()
        val line = { compose.onAllNodes(hasText("1 Cheeseburger", substring = true) and hasClickAction()) }
        line().onFirst().performClick()
        compose.onNode(hasText("REPEAT") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { line().fetchSemanticsNodes().size == 2 }
        line().onFirst().performClick()
        compose.onNode(hasText("NOTE") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Note for the kitchen")).performTextInput("no onions")
        compose.onAllNodes(hasText("SAVE") and hasClickAction()).onLast().performClick()
        waitText("* no onions")
        line().onLast().performClick()
        compose.onNode(hasText("REMOVE") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { line().fetchSemanticsNodes().size == 1 }
        assertEquals(1, count("* no onions"))
    }

    /** SEND: the ticket goes to the store server as a live check, its kitchen batch is queued for
     *  this register's kitchen printer, and a new order starts. */
    @Test fun sendGoesToTheKitchen() {
        settings().savePrinterDetails(null, "Grill", "127.0.0.1", 9100, "Kitchen", "TM-T20")
        ringUpCheeseburger()
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("1 item(s) sent to the kitchen")
        val job = LivePrintQueue.pending(settings()).single()
        assertTrue(job.payload, job.payload.contains("Cheeseburger"))
        compose.onNodeWithText("ORDER #NEW", substring = true).assertExists()
    }

    /** SAVE parks the order on the store server as an open check, not sent to the kitchen; a new
     *  order starts here. */
    @Test fun saveParksTheOrderUnsent() {
        ringUpCheeseburger()
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        waitText("saved — any station can open it from RECALL")
        val check = Loyalty.listSharedChecks(Loyalty.conn(settings())).getJSONArray("checks").getJSONObject(0)
        assertEquals("OPEN" to 1, check.optString("status") to check.optInt("unsent_count"))
    }

    /** DELIVERY asks for its customer: the phone of an earlier order finds them (LOOK UP), the
     *  address typed is completed from the store server's suggestions, and START puts the details
     *  on the order, which the store server keeps. */
    @Test fun deliveryOrderTakesItsReturningCustomer() {
        LocalServerApi.call(store(), "/api/v2/checks", JSONObject().put("info", JSONObject().put("type", "PICKUP")
            .put("name", "Pat Jones").put("phone", "2175550123")).put("lines", JSONArray()))
        LocalServerApi.call(store(), "/api/v2/checks", JSONObject().put("info", JSONObject().put("type", "DELIVERY")
            .put("name", "Lee").put("address", "9 Elm Street")).put("lines", JSONArray()))
        signIn()
        compose.onNode(hasText("NEW ORDER") and hasClickAction()).performClick()
        waitText("Name + phone + address")
        compose.onAllNodesWithText("Name + phone + address", substring = true).onFirst().performClick()
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("(217) 555-0123")
        compose.onNode(hasText("START") and hasClickAction()).assertIsNotEnabled()
        compose.onNode(hasText("LOOK UP") and hasClickAction()).performClick()
        waitText("Returning customer • 1 order")
        compose.onNode(hasSetTextAction() and hasText("Delivery address")).performTextInput("9 Elm")
        waitText("9 Elm Street")
        compose.onNode(hasText("9 Elm Street") and hasClickAction() and !hasSetTextAction()).performClick()
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction() and hasText("9 Elm Street")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("START") and hasClickAction()).performClick()
        waitText("Cheeseburger")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("DONE") and hasClickAction()).performClick()
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        waitText("saved — any station can open it from RECALL")
        val info = Loyalty.listSharedChecks(Loyalty.conn(settings())).getJSONArray("checks").let { it.getJSONObject(it.length() - 1) }.getJSONObject("info")
        assertEquals(listOf("DELIVERY", "Pat Jones", "2175550123", "9 Elm Street"),
            listOf("type", "name", "phone", "address").map { info.optString(it) })
    }

    /** LOOK UP of a returning customer who has a name (nothing left to fill in) keeps the pickup's
     *  customer step on screen: START begins the order with the found name. */
    @Test fun pickupLookUpWithNameGoesOnToStart() {
        LocalServerApi.call(store(), "/api/v2/checks", JSONObject().put("info", JSONObject().put("type", "PICKUP")
            .put("name", "Pat Jones").put("phone", "2175550123")).put("lines", JSONArray()))
        signIn()
        compose.onNode(hasText("NEW ORDER") and hasClickAction()).performClick()
        waitText("Name + phone + time")
        compose.onAllNodesWithText("Name + phone + time", substring = true).onFirst().performClick()
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("2175550123")
        compose.onNode(hasText("LOOK UP") and hasClickAction()).performClick()
        waitText("Returning customer • 1 order")
        compose.onNode(hasText("START") and hasClickAction()).performClick()
        waitText("Cheeseburger")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("DONE") and hasClickAction()).performClick()
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        waitText("saved — any station can open it from RECALL")
        val info = Loyalty.listSharedChecks(Loyalty.conn(settings())).getJSONArray("checks").let { it.getJSONObject(it.length() - 1) }.getJSONObject("info")
        assertEquals(listOf("PICKUP", "Pat Jones"), listOf("type", "name").map { info.optString(it) })
    }

    /** A kiosk order left unpaid on the store server for 20 s shows its bar on the register home
     *  (polled every 5 s); a tap opens it on the order screen to take its payment. */
    @Test fun unpaidKioskOrderOpensFromItsBar() {
        val kiosk = LocalServerApi.call(store(), "/api/v2/checks", JSONObject().put("info", JSONObject().put("source", "KIOSK").put("name", "Lee"))
            .put("lines", JSONArray().put(JSONObject().put("item_id", "fries").put("name", "French Fries").put("qty", 1).put("price_cents", 375)))).getJSONObject("check")
        signIn()
        compose.waitUntil(60_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); count("1 KIOSK ORDER NOT PAID") > 0 }
        compose.onNodeWithText("1 KIOSK ORDER NOT PAID", substring = true).performClick()
        waitText("ORDER #${kiosk.optString("order_no")}")
        compose.onNode(hasText("PAY $4.06") and hasClickAction()).performClick()
        // PAY waits for the check's loyalty lookup before the pay screen opens.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("$20.00") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("$20.00") and hasClickAction()).performClick()
        compose.onNode(hasText("PAY $20.00") and hasClickAction()).performClick()
        waitText("paid - change $15.94")
        assertEquals("PAID", Loyalty.call(store(), "/api/v2/checks/" + kiosk.optString("id")).getJSONObject("check").optString("status"))
    }

    /** A future order parked on the store server opens from the order screen's PARKED ORDERS bar
     *  (the first commit's LoyaltyBarContent): its check comes onto the register. */
    @Test fun parkedOrderOpensFromItsBar() {
        val c = LocalServerApi.call(store(), "/api/v2/checks", JSONObject().put("info", JSONObject().put("name", "Lee"))
            .put("lines", JSONArray().put(JSONObject().put("item_id", "fries").put("name", "French Fries").put("qty", 1).put("price_cents", 375)))).getJSONObject("check")
        LocalServerApi.call(store(), "/api/v2/checks/${c.getString("id")}/future", JSONObject().put("at", System.currentTimeMillis() + 86_400_000L)
            .put("label", "Tomorrow").put("deposit_cents", 0))
        newOrder()
        compose.onNode(hasText("PARKED ORDERS") and hasClickAction()).performClick()
        waitText("#${c.optString("order_no")}")
        compose.onNode(hasText("#${c.optString("order_no")}", substring = true) and hasClickAction()).performClick()
        waitText("ORDER #${c.optString("order_no")}")
    }

    /** Support asks the store server to see this station's screen: the question covers the app
     *  (here its sign-in screen), and ALLOW from anyone but a manager takes a manager's PIN before
     *  the picture goes to the store server. */
    @Test fun supportSeesTheScreenOnceAManagerAllows() {
        val data = File.createTempFile("lan", ".json").apply { delete(); deleteOnExit() }
        // Read while the stand-in may be writing it.
        val ask = { runCatching { JSONObject(data.readText()).getJSONArray("screen_asks").getJSONObject(0) }.getOrNull() }
        storeWith(data) { it.put("screen_asks", JSONArray().put(JSONObject().put("id", 7).put("station", Loyalty.station(settings())))) }
        storeSettings()
        // The support worker MainActivity starts once per process: an earlier test's worker (on its own
        // database) is stopped, and MainActivity starts it again here on this test's database.
        Thread.getAllStackTraces().keys.filter { it.name == "tordetix-support" }.forEach { it.interrupt() }
        Support.queue.clear(); Support.screenAsk = null; Support.nextAskCheck = 0L
        Support.started = false
        app = ActivityScenario.launch(MainActivity::class.java)
        // It asks 15 s after its start, then every 10 s.
        compose.waitUntil(40_000) { compose.waitForIdle(); count("TORDETIX SUPPORT") > 0 }
        compose.onNode(hasText("ALLOW") and hasClickAction()).performClick()
        waitText("SUPPORT • MANAGER")
        managerPin()
        compose.waitUntil(30_000) { compose.waitForIdle(); ask()?.has("answer") == true }
        val a = ask()!!.getJSONObject("answer")
        assertEquals(a.toString(), "Mark Manager" to true, a.optString("who") to a.optBoolean("allow"))
        assertTrue(a.optString("image_b64").isNotEmpty())
    }

    /** The store server stops answering: after three failed probes the register works offline,
     *  SEND keeps the order here as a held order and prints its kitchen ticket on this register's
     *  kitchen printer; once the server answers again the order goes up to it. */
    @Test fun offlineSendKeepsTheOrderHere() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Grill", "127.0.0.1", printer.port(), "Kitchen", "TM-T20")
        ringUpCheeseburger()
        val port = server.port()
        server.stop()
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); Offline.active }
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("saved")
        val held = settings().openOrders().single()
        assertTrue(held.payload, held.payload.contains("Cheeseburger"))
        compose.onNodeWithText("ORDER #NEW", substring = true).assertExists()
        // Its kitchen ticket was queued here: the register's print pump (every 3 s) prints it and
        // takes it off the queue, so the printer is asked, not the queue.
        compose.waitUntil(15_000) { compose.waitForIdle(); printer.awaitJobs(1, 0).isNotEmpty() }
        assertTrue(PrinterStandIn.text(printer.awaitJobs(1, 0)[0]).contains("Cheeseburger"))
        server = LanServer.start(port, server.store())
        compose.waitUntil(30_000) {
            compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle()
            Loyalty.call(store(), "/api/v2/checks").toString().contains(held.orderNo)
        }
    }

    /** An order kept here while the store server was away, opened from RECALL ORDERS' LOCAL ORDERS:
     *  once the server answers again it goes up and the order on screen becomes its check. */
    @Test fun localOrderOnScreenRejoinsWhenTheServerIsBack() {
        ringUpCheeseburger()
        val port = server.port()
        server.stop()
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); Offline.active }
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("saved")
        val held = settings().openOrders().single()
        // The next order goes on; with the new order look its DONE takes the register home.
        settings().setSetting("store_order_look", "NEW")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        waitText("CHEESEBURGER")
        compose.onAllNodes(hasText("DONE") and hasClickAction()).onLast().performClick()
        waitText("1 Cheeseburger")
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("DONE") and hasClickAction()).fetchSemanticsNodes().size == 1 }
        compose.onNode(hasText("DONE") and hasClickAction()).performClick()
        waitText("RECALL ORDERS")
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        waitText("LOCAL ORDERS")
        compose.onNode(hasText("LOCAL ORDERS", substring = true) and hasClickAction()).performClick()
        waitText("#${held.orderNo}")
        compose.onNodeWithText("#${held.orderNo}").performTouchInput { doubleClick() }
        waitText("Order #${held.orderNo} recalled")
        server = LanServer.start(port, server.store())
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); count("order #${held.orderNo} is connected again") > 0 }
        assertTrue(Loyalty.call(store(), "/api/v2/checks").toString().contains(held.orderNo))
    }

    /** A paid order kept here, double-tapped in RECALL ORDERS' LOCAL ORDERS: a manager's REOPEN ONLY
     *  opens it again, on the order screen. */
    @Test fun closedLocalOrderReopenedByAManager() {
        ringUpCheeseburger()
        compose.onNode(hasText("PAY \$10.28") and hasClickAction()).performClick()
        waitText("DUE \$10.28")
        compose.onNode(hasText("\$20.00") and hasClickAction()).performClick()
        compose.onNode(hasText("PAY \$20.00") and hasClickAction()).performClick()
        waitText("NO RECEIPT")
        compose.onNode(hasText("NO RECEIPT") and hasClickAction()).performClick()
        waitText("RECALL ORDERS")
        val paid = settings().orders("CLOSED").single()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        waitText("LOCAL ORDERS")
        compose.onNode(hasText("LOCAL ORDERS", substring = true) and hasClickAction()).performClick()
        waitText("#${paid.orderNo}")
        compose.onAllNodesWithText("#${paid.orderNo}").onLast().performTouchInput { doubleClick() }
        waitText("REOPEN ORDER #${paid.orderNo}")
        "2222".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("AUTHORIZE") and hasClickAction()).performClick()
        waitText("REOPEN ONLY")
        compose.onNode(hasText("REOPEN ONLY") and hasClickAction()).performClick()
        waitText("Order #${paid.orderNo} recalled")
        assertEquals("OPEN", settings().orders(null).single { it.id == paid.id }.status)
    }

    /** Offline, SEND queues the kitchen ticket for the store's kitchen setup printers this register
     *  does not hold, and it prints there. */
    @Test fun offlineSendPrintsOnTheKitchenSetupPrinters() = PrinterStandIn(0).use { printer ->
        ringUpCheeseburger()
        server.stop()
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); Offline.active }
        // The kitchen setup last fetched from the store server, kept here (the server is away now).
        settings().setSetting("kitchen_setup_cache", JSONObject().put("setup", JSONObject().put("printers",
            JSONArray().put(JSONObject().put("name", "Fryer").put("ip", "127.0.0.1").put("port", printer.port())))).toString())
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("saved")
        compose.waitUntil(15_000) { compose.waitForIdle(); printer.awaitJobs(1, 0).any { PrinterStandIn.text(it).contains("Cheeseburger") } }
    }

    /** The store's offline print plan for this station: its kitchen printers are copied here as
     *  "Kitchen Setup" printers, and a copy the plan no longer lists gives way to the new one. */
    @Test fun storesKitchenPrintersAreCopiedForOffline() {
        val plan = { name: String, port: Int -> { seed: JSONObject ->
            seed.put("printers", JSONArray().put(JSONObject().put("name", name).put("ip", "127.0.0.1").put("port", port))); Unit } }
        storeWith(edit = plan("Grill", 9123))
        storeSettings()
        app = ActivityScenario.launch(MainActivity::class.java)
        val copies = { settings().printers().map { "${it.name} ${it.port} ${it.role}" } }
        compose.waitUntil(15_000) { compose.waitForIdle(); copies().isNotEmpty() }
        assertEquals(listOf("Kitchen Setup Grill 9123 Kitchen"), copies())
        storeWith(edit = plan("Fryer", 9124))
        storeSettings()
        compose.waitUntil(15_000) { compose.mainClock.advanceTimeBy(30_000); compose.waitForIdle(); copies() == listOf("Kitchen Setup Fryer 9124 Kitchen") }
    }

    /** The back office's kitchen setup names the kitchen printers: the printer watch readdresses a
     *  local kitchen printer it does not list to the one it lists (the first commit's printerWatchLoop). */
    @Test fun backOfficeKitchenPrintersReplaceTheLocalOnes() {
        storeWith { it.put("kitchen_setup", JSONObject().put("setup", JSONObject().put("printers",
            JSONArray().put(JSONObject().put("name", "Pass").put("ip", "127.0.0.1").put("port", 9131))))) }
        storeSettings().savePrinterDetails(null, "Old Grill", "127.0.0.1", 9132, "Kitchen", "TM-T20")
        app = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(15_000) { compose.waitForIdle(); settings().printers().map { "${it.name} ${it.port} ${it.role}" } == listOf("Pass 9131 Kitchen") }
    }

    /** STORE HUB on: this register serves the kitchen screens on port 8788 with the store server's
     *  tickets; with the store server gone it answers from its copy, where a bump made meanwhile
     *  shows at once, and the bump reaches the store server once it answers again. */
    @Test fun storeHubServesTheKitchenScreens() = try {
        stopKdsHub()
        sentCheck()
        settings().setSetting("kds_hub", "true")
        app = ActivityScenario.launch(MainActivity::class.java)
        fun kds(path: String, body: JSONObject? = null): JSONObject {
            val c = java.net.URL("http://127.0.0.1:8788$path").openConnection() as java.net.HttpURLConnection
            c.setRequestProperty("X-TordeTix-Key", server.store().storeKey()); c.setRequestProperty("X-Display", "KITCHEN")
            if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toString().toByteArray()) } }
            return JSONObject(c.inputStream.use { it.readBytes().decodeToString() })
        }
        fun fries(page: JSONObject) = (0 until page.getJSONArray("tickets").length()).map { page.getJSONArray("tickets").getJSONObject(it) }
            .firstOrNull { it.toString().contains("French Fries") }
        var ticket: JSONObject? = null
        compose.waitUntil(15_000) { compose.waitForIdle(); ticket = runCatching { fries(kds("/api/v1/kitchen/tickets")) }.getOrNull(); ticket != null }
        val port = server.port()
        server.stop()
        val id = ticket!!.getString("ticket_id")
        assertTrue(kds("/api/v2/kds/bump", JSONObject().put("screen", "KITCHEN").put("ticket_ids", JSONArray().put(id))).getBoolean("hub_offline"))
        val page = kds("/api/v1/kitchen/tickets")
        assertTrue(page.toString(), page.getBoolean("hub_offline") && fries(page)!!.getJSONArray("lines_done").length() == ticket!!.getJSONArray("line_keys").length())
        server = LanServer.start(port, server.store())
        compose.waitUntil(30_000) { compose.waitForIdle(); fries(Loyalty.call(store(), "/api/v1/kitchen/tickets")) == null }
    } finally { stopKdsHub() }

    /** STORE HUB on: a register that sent the hub its offline orders and then went silent is named
     *  over the app; TAKE ITS ORDERS brings them onto this register, to go up from here. */
    @Test fun storeHubTakesASilentRegistersOrders() = try {
        stopKdsHub()
        storeSettings().setSetting("kds_hub", "true")
        app = ActivityScenario.launch(MainActivity::class.java)
        val order = JSONObject().put("id", 7).put("order_no", "207").put("payload", "[]").put("total", 12.5).put("status", "OPEN")
        compose.waitUntil(15_000) { compose.waitForIdle(); runCatching {
            val c = java.net.URL("http://127.0.0.1:8788/hub/store/keep").openConnection() as java.net.HttpURLConnection
            c.setRequestProperty("X-Hub-Key", KdsHub.hubKey(settings())); c.doOutput = true
            c.outputStream.use { it.write(JSONObject().put("station", "Station 2").put("orders", JSONArray().put(order)).toString().toByteArray()) }
            c.responseCode == 200
        }.getOrDefault(false) }
        compose.waitUntil(60_000) { compose.waitForIdle(); count("Station 2 stopped answering") == 1 }
        compose.onNode(hasText("TAKE ITS ORDERS") and hasClickAction()).performClick()
        waitText("1 order(s) from Station 2")
        assertEquals(listOf("207"), settings().offlineOrdersRecent().map { it.first.orderNo })
    } finally { stopKdsHub(); StoreHub.dead = emptyList() }

    /** The KDS hub's worker and kitchen pump, which MainActivity starts once per process, stopped
     *  with the hub's listener, so that a register started next starts its own. */
    private fun stopKdsHub() {
        Thread.getAllStackTraces().keys.filter { it.name == "tordetix-kds-hub" || it.name == "tordetix-hub-print" }
            .forEach { while (it.isAlive) { it.interrupt(); it.join(100) } }
        KdsHub.server?.close(); KdsHub.server = null; KdsHub.started = false; KdsHub.downUntil = 0L
    }

    /** The offline bar opens the orders kept on this register; PRINT CHECK prints one on the receipt printer. */
    @Test fun offlineOrderPrintedFromTheOfflineBar() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        ringUpCheeseburger()
        server.stop()
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); Offline.active }
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("saved")
        val held = settings().openOrders().single()
        compose.onNode(hasText("OFFLINE:", substring = true) and hasClickAction()).performClick()
        waitText("#${held.orderNo} \u2022 OPEN")
        compose.onNode(hasText("PRINT CHECK") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); printer.awaitJobs(1, 0).any { PrinterStandIn.text(it).contains("GUEST CHECK") } }
        // The store's name and tax rate, from its settings.
        val check = PrinterStandIn.text(printer.awaitJobs(1, 0)[0])
        assertTrue(check, check.contains("CORNER BISTRO") && check.contains("1  Cheeseburger") && check.contains("Sales tax 8.25%"))
    }

    /** An online order placed while the order screen is up shows the first commit's alert bar
     *  (AppOrders.Bar); NO dismisses it, and later polls leave it out. */
    @Test fun newOnlineOrderShowsItsBarUntilNo() {
        ringUpCheeseburger()
        // The first poll stores what it found as seen.
        compose.waitUntil(15_000) { compose.waitForIdle(); settings().setting("app_orders_seen", "-") != "-" }
        val c = Loyalty.create(8250, store(), UUID.randomUUID().toString(), "Web", JSONObject().put("type", "PICKUP").put("channel", "ONLINE").put("name", "Dee #7"))
        val bar = "NEW ONLINE ORDER #${c.getString("order_no")}"
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); count(bar) > 0 }
        compose.onNodeWithText("ONLINE PICKUP • Dee • NOT PAID", substring = true).assertExists()
        compose.onNode(hasText("NO") and hasClickAction()).performClick()
        compose.mainClock.advanceTimeBy(10_000); compose.waitForIdle()
        assertEquals(0, count(bar))
    }

    /** An online order that waits for review shows its bar on the order screen; REJECT ORDER asks
     *  for one of the store's reasons, and REJECT voids it on the store server with that reason. */
    @Test fun onlineOrderReviewedAndRejected() {
        ringUpCheeseburger()
        val c = onlineOrderToReviewShown()
        compose.onNode(hasText("REJECT ORDER") and hasClickAction()).performClick()
        compose.onNode(hasText("Too busy") and hasClickAction()).performClick()
        compose.onNode(hasText("REJECT") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("TO REVIEW") == 0 }
        val check = LocalServerApi.call(store(), "/api/v2/checks/${c.getString("id")}").getJSONObject("check")
        assertEquals("VOID" to "Too busy", check.optString("status") to check.getJSONObject("info").optString("review_reason"))
    }

    /** EDIT on an online order that waits for review puts it on the empty order screen. */
    @Test fun onlineOrderUnderReviewOpensForEdit() {
        newOrder()
        val c = onlineOrderToReviewShown()
        compose.onNode(hasText("EDIT") and hasClickAction()).performClick()
        waitText("ORDER #${c.getString("order_no")}")
    }

    /** Rae's online delivery order placed, waiting for review: its bar shows, and the order tapped
     *  there shows its review. */
    private fun onlineOrderToReviewShown(): JSONObject {
        val c = Loyalty.create(8250, store(), UUID.randomUUID().toString(), "Web", JSONObject().put("type", "DELIVERY").put("name", "Rae").put("online_id", "W-100"))
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); count("1 ONLINE ORDER TO REVIEW") > 0 }
        compose.onNode(hasText("#${c.getString("order_no")} Rae") and hasClickAction()).performClick()
        return c
    }

    /** CLOCK IN / OUT on the sign-in screen punches an employee off the clock IN on the store server,
     *  once they pick which of their two jobs. */
    @Test fun clockInFromTheSignInScreenAsAJob() {
        storeSettings()
        app = ActivityScenario.launch(MainActivity::class.java)
        compose.onNode(hasText("CLOCK IN / OUT", substring = true) and hasClickAction()).performClick()
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("PUNCH", substring = true) and hasClickAction()).performClick()
        waitText("Hi Cathy, which job today?")
        compose.onNode(hasText("Cashier") and hasClickAction()).performClick()
        compose.onNode(hasText("CLOCK IN ▶") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        waitText("Cathy Cashier clocked IN")
        val clock = LocalServerApi.call(store(), "/api/v2/timeclock?since=0").toString()
        assertTrue(clock, clock.contains("\"clocked_in_now\":[\"Cathy Cashier\"]"))
    }

    /** With card sign-in on in the store's checkout settings, the sign-in board's card pad (TAP YOUR CARD) opens the
     *  camera; the card read signs its employee in (Olivia Owner's card). */
    @Test fun signInWithAnEmployeeCard() {
        storeWith { it.getJSONObject("checkout_settings").put("card_signin", true) }
        storeSettings()
        app = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(15_000) { compose.waitForIdle(); compose.onAllNodes(hasText("TAP YOUR CARD", substring = true) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("TAP YOUR CARD", substring = true) and hasClickAction()).performClick()
        compose.waitForIdle()
        app!!.cameraReads("04A1B2C3")
        waitText("Olivia Owner")
        waitText("CASHIER IN REQUIRED")
    }

    /** With manager badges on for the station, the manager PIN dialog's camera reads a badge: an
     *  unknown one is refused, the owner's card opens the manager tools. */
    @Test fun managerBadgeReadByTheCameraApproves() {
        storeSettings().setSetting("cd_badge_tap", "true")
        signIn()
        compose.onNode(hasText("MANAGER") and hasClickAction()).performClick()
        compose.onNode(hasText("\uD83D\uDCF7") and hasClickAction()).performClick()
        app!!.cameraReads("FFFF0000")
        waitText("Badge not recognised")
        compose.onNode(hasText("\uD83D\uDCF7") and hasClickAction()).performClick()
        app!!.cameraReads("04A1B2C3")
        compose.waitUntil(15_000) { compose.waitForIdle(); Employees.lastApprover == "Olivia Owner" }
        waitText("THIS DEVICE SETUP")
    }

    /** The store server offers another build of the app: the sign-in screen's UPDATE button, after a
     *  manager's PIN, downloads it and checks its SHA-256 before Android's installer takes it. */
    @Test fun appUpdateDownloadedAndChecked() {
        File("target/lan-apps").mkdirs()
        File("target/lan-apps/tordetix.apk").writeBytes(ByteArray(100_000) { it.toByte() })
        storeWith { it.put("app_label", "C99") }
        storeSettings()
        app = ActivityScenario.launch(MainActivity::class.java)
        waitText("UPDATE THE APP TO C99")
        compose.onNode(hasText("UPDATE THE APP TO C99") and hasClickAction()).performClick()
        managerPin()
        waitText("Installing C99")
        // Only a build whose SHA-256 matched goes on to the installer.
        assertTrue(File(ctx.cacheDir, "update.apk").readBytes().contentEquals(File("target/lan-apps/tordetix.apk").readBytes()))
    }

    /** A store that wants staff on the clock: signing in off the clock asks to clock in first, and
     *  the clock-in opens the register; CLOCK OUT on its home asks, then punches out and signs out. */
    @Test fun signInOffTheClockAsksToClockInFirstThenClocksOutFromTheHome() {
        storeWith { it.put("must_clock_in", true) }
        storeSettings()
        app = ActivityScenario.launch(MainActivity::class.java)
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("Mark Manager is not clocked in")
        compose.onNodeWithText("Clock in & open").performClick()
        waitText("CASHIER IN REQUIRED")
        val clock = LocalServerApi.call(store(), "/api/v2/timeclock?since=0").toString()
        assertTrue(clock, clock.contains("\"clocked_in_now\":[\"Mark Manager\"]"))
        compose.onNode(hasText("CLOCK OUT") and hasClickAction()).performClick()
        waitText("CLOCK OUT NOW?")
        compose.onNode(hasText("YES, CLOCK ME OUT", substring = true) and hasClickAction()).performClick()
        waitText("WELCOME BACK")
        val after = LocalServerApi.call(store(), "/api/v2/timeclock?since=0").toString()
        assertTrue(after, after.contains("\"clocked_in_now\":[]"))
    }

    /** CLOCK IN / OUT on the sign-in screen for a server with an open check: the store server refuses
     *  the clock-out; the check goes to a server on the clock with a manager's PIN, then the clock-out
     *  goes through. */
    @Test fun clockOutGivesOpenTablesToAnotherServer() {
        val store = store()
        for (pin in listOf("4444", "2222")) LocalServerApi.call(store, "/api/v2/timeclock/punch", JSONObject().put("pin", pin).put("action", "IN"))
        val c = Loyalty.create(8250, store, UUID.randomUUID().toString(), "Station 2", JSONObject().put("name", "Flo").put("employee", "Sam Server"))
        storeSettings()
        app = ActivityScenario.launch(MainActivity::class.java)
        compose.onNode(hasText("CLOCK IN / OUT", substring = true) and hasClickAction()).performClick()
        "4444".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("PUNCH", substring = true) and hasClickAction()).performClick()
        waitText("Sam Server still has open tables")
        compose.onNode(hasText("Mark Manager") and hasClickAction()).performClick()
        waitText("MANAGER PIN")
        managerPin()
        waitText("Sam Server clocked OUT")
        assertEquals("Mark Manager", Loyalty.get(store, c.getString("id")).getJSONObject("info").optString("employee"))
    }

    /** PAY: the pay screen takes a $20 note for the $10.28 order (with the store's 8.25% tax) on
     *  the store server, records the cash in the drawer and gives the change. */
    @Test fun payByCashGivesChange() {
        ringUpCheeseburger()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("$20.00") and hasClickAction()).performClick()
        compose.onNode(hasText("PAY $20.00") and hasClickAction()).performClick()
        waitText("paid - change $9.72")
        // The drawer opened with 150.00 now expects the cash taken too.
        assertEquals(160.28, settings().let { it.expectedCash(it.activeShift()!!.id) }, 0.001)
    }

    /** PAY for a cashier whose level lacks TAKE_PAYMENT goes back to the menu until a manager's PIN approves it. */
    @Test fun payNeedsAManagerWithoutTakePayment() {
        val store = store()
        val levels = LocalServerApi.call(store, "/api/v2/employees").getJSONObject("role_permissions")
        LocalServerApi.call(store, "/api/v2/employees/roles", JSONObject().put("authorized_pin", "1111")
            .put("role_permissions", levels.put("CASHIER", JSONArray().put("TAKE_ORDERS").put("CASH_DRAWER"))))
        ringUpCheeseburger()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("PAY • MANAGER PIN")
        assertEquals(0, count("DUE $10.28"))
        managerPin()
        waitText("DUE $10.28")
    }

    /** DISCOUNT on the pay screen: 10% off the whole order with a reason, approved with a manager's
     *  PIN, lowers what is due, shows as its row on the ticket, and the store server's check agrees when it is paid. */
    @Test fun discountTheWholeOrder() {
        discountTheOrderTenPercent()
        waitText("DISCOUNT 10% (COMP)   -$0.95")
        compose.onNode(hasText("$20.00") and hasClickAction()).performClick()
        compose.onNode(hasText("PAY $20.00") and hasClickAction()).performClick()
        waitText("paid - change $10.74")
    }

    /** REMOVE ORDER DISCOUNT takes the order's discount off again: the whole $10.28 is due. */
    @Test fun removeTheOrderDiscount() {
        discountTheOrderTenPercent()
        compose.onNode(hasText("DISCOUNT") and hasClickAction()).performClick()
        compose.onNode(hasText("REMOVE ORDER DISCOUNT") and hasClickAction()).performClick()
        waitText("DUE $10.28")
    }

    /** COUPON on the pay screen: FIVEOFF, typed, is refused under its $20 order; SAVE10, tapped in the
     *  store's list, takes 10% off on the store server; the ticket's coupon line opens it again, and
     *  REMOVE takes it off. */
    @Test fun couponOnTheCheckThenRemoved() {
        ringUpCheeseburger()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("COUPON") and hasClickAction()).performClick()
        waitText("10% off the order")
        compose.onNode(hasSetTextAction() and hasText("Scan the coupon or tap to type the code")).performTextInput("FIVEOFF")
        compose.onNode(hasText("APPLY CODE") and hasClickAction()).performClick()
        waitText("This coupon needs an order of $20.00")
        compose.onNode(hasText("SAVE10", substring = true) and hasClickAction()).performClick()
        // $9.50 less 10% is $8.55, with 8.25% tax $9.26.
        waitText("DUE $9.26")
        waitText("Coupon SAVE10 applied: -$0.95")
        compose.onNode(hasText("COUPON SAVE10") and hasClickAction()).performClick()
        waitText("On this check: SAVE10")
        compose.onNode(hasText("REMOVE") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        waitText("Coupon removed")
    }

    /** COUPON's CLOSE shuts the dialog with nothing put on the check. */
    @Test fun couponDialogClosedLeavesTheCheck() {
        ringUpCheeseburger()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("COUPON") and hasClickAction()).performClick()
        waitText("10% off the order")
        compose.onNode(hasText("CLOSE") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("10% off the order") == 0 }
        waitText("DUE $10.28")
    }

    /** HOUSE ACCOUNT on the pay screen: the store server's account found by name, its credit shown,
     *  and the order charged to it: the account owes the $10.28. */
    @Test fun payOnAHouseAccount() {
        houseAccountPicked("NAME", "acme", "Acme Offices  •  #1")
        waitText("AVAILABLE CREDIT $500.00")
        compose.onNode(hasText("CHARGE ACCOUNT  $10.28") and hasClickAction()).performScrollTo().performClick()
        waitText("paid")
        val account = LocalServerApi.call(store(), "/api/v2/house-accounts").getJSONArray("accounts").getJSONObject(0)
        assertEquals(1028, account.getInt("balance_cents"))
    }

    /** A house account whose credit left is short of what is due shows why, and cannot be charged. */
    @Test fun houseAccountShortOfCreditIsNotCharged() {
        LocalServerApi.call(store(), "/api/v2/house-accounts/import", JSONObject().put("accounts", JSONArray().put(JSONObject()
            .put("first_name", "Bob").put("last_name", "Low").put("phone", "2175550111").put("credit_limit_cents", 500).put("status", "ACTIVE"))))
        houseAccountPicked("PHONE", "0111", "Bob Low  •  #")
        waitText("NOT ENOUGH CREDIT FOR FULL BALANCE")
        compose.onNode(hasText("CHARGE ACCOUNT  $10.28") and hasClickAction()).assertIsNotEnabled()
    }

    /** The burger's $10.28 on the pay screen's HOUSE ACCOUNT: an account looked up by [field] ([typed]) and its [row] picked. */
    private fun houseAccountPicked(field: String, typed: String, row: String) {
        ringUpCheeseburger()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("HOUSE ACCOUNT") and hasClickAction()).performClick()
        compose.onNode(hasText(field) and hasClickAction()).performClick()
        compose.onNode(hasText("TAP TO ENTER $field") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput(typed)
        compose.onNode(hasText("DONE") and hasClickAction()).performClick()
        waitText(row)
        compose.onNode(hasText(row, substring = true) and hasClickAction()).performClick()
    }

    /** In the open DISCOUNT dialog: [amount] typed, the reason COMP, APPLY, approved with a manager's PIN. */
    private fun discountOf(amount: String) {
        amount.forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("OTHER\nREASON") and hasClickAction()).performScrollTo().performClick()
        "COMP".forEach { compose.onAllNodesWithText(it.toString()).onLast().performScrollTo().performClick() }
        compose.onNode(hasText("APPLY") and hasClickAction()).performClick()
        waitText("MANAGER PIN")
        managerPin()
    }

    /** The burger's order on the pay screen, 10% off with a reason and a manager's PIN. */
    private fun discountTheOrderTenPercent() {
        ringUpCheeseburger()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("DISCOUNT") and hasClickAction()).performClick()
        waitText("DISCOUNT REASON")
        // The 5 would take it past 100% and is refused.
        discountOf("105")
        // $9.50 less 10% is $8.55, with 8.25% tax $9.26.
        waitText("DUE $9.26")
    }

    /** DISCOUNT ITEM on a ticket line, in dollars: $2.00 off the burger with a manager's PIN. */
    @Test fun discountOneItemInDollars() {
        ringUpCheeseburger()
        compose.onAllNodes(hasText("1 Cheeseburger", substring = true) and hasClickAction()).onFirst().performClick()
        compose.onNode(hasText("DISCOUNT ITEM") and hasClickAction()).performClick()
        waitText("DISCOUNT REASON")
        compose.onNode(hasText("DOLLAR $") and hasClickAction()).performClick()
        discountOf("2")
        // $9.50 less $2.00 is $7.50, with 8.25% tax $8.12.
        waitText("PAY $8.12")
    }

    /** GIFT CARD on the pay screen: the card is looked up by its number and pays the order; the
     *  store server takes the amount off its balance. */
    @Test fun payByGiftCard() {
        giftCardPays("$10.28")
        waitText("paid")
        assertEquals(1472L, runBlocking { GiftCards.lookup(settings(), "6000000000000001", 0) }.optLong("balance_cents"))
    }

    /** A gift card holding less than is due pays what it holds; the rest stays due. */
    @Test fun giftCardShortOfTheTotalPaysWhatItHolds() {
        storeWith { it.getJSONArray("giftcards").getJSONObject(0).put("balance_cents", 500) }
        giftCardPays("$5.00")
        waitText("$5.28 still due")
        assertEquals(0L, runBlocking { GiftCards.lookup(settings(), "6000000000000001", 0) }.optLong("balance_cents"))
    }

    /** A gift card whose holder is no rewards member offers them to join; YES makes them one and
     *  puts the store's join bonus on the card. */
    @Test fun giftCardHolderJoinsRewardsForTheBonus() {
        // Its own card: the register asks about a card once a run.
        storeWith { it.getJSONArray("giftcards").getJSONObject(0).put("card_no", "6000000000000777").put("phone", "2175550777").put("name", "Ann Giver") }
        giftCardPays("$10.28", "6000000000000777")
        waitText("paid")
        waitText("Join for +$5.00?")
        waitText("That gift card was from Ann Giver")
        val offer = GiftJoin.offer!!
        compose.onNode(hasText("YES", substring = true) and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); GiftJoin.offer == null }
        // The same offer taken again (another register's YES) adds no second bonus.
        runBlocking { GiftJoin.join(settings(), offer) }
        assertEquals(1972L, runBlocking { GiftCards.lookup(settings(), "6000000000000777", 0) }.optLong("balance_cents"))
    }

    /** The burger's $10.28 on the pay screen's GIFT CARD (or STORE CREDIT, with [credit]): the
     *  seed's card (or [card], a number or phone) looked up, it pays [amount]. */
    private fun giftCardPays(amount: String, card: String = "6000000000000001", credit: Boolean = false) {
        giftCardDialogOpen(credit)
        compose.onNode(hasSetTextAction()).performTextInput(card)
        compose.onNode(hasText("LOOK UP") and hasClickAction()).performClick()
        val pay = (if (credit) "PAY WITH CREDIT " else "PAY WITH CARD ") + amount
        waitText(pay)
        compose.onNode(hasText(pay) and hasClickAction()).performClick()
    }

    /** The burger's $10.28 on the pay screen's GIFT CARD (or STORE CREDIT), its card dialog open. */
    private fun giftCardDialogOpen(credit: Boolean = false) {
        ringUpCheeseburger()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText(if (credit) "STORE CREDIT" else "GIFT CARD") and hasClickAction()).performClick()
        // The pay screen's PAY, beside the order screen's.
        compose.onAllNodes(hasText("PAY $10.28") and hasClickAction()).onLast().performClick()
    }

    /** A scanner's Enter after fewer than six digits looks no gift card up; after six it does. */
    @Test fun giftCardNumberTooShortIsNotLookedUp() {
        giftCardDialogOpen()
        compose.onNode(hasSetTextAction()).performTextInput("12345\n")
        assertTrue(runCatching { compose.waitUntil(3_000) { compose.waitForIdle(); count("No gift card") > 0 } }.isFailure)
        compose.onNode(hasSetTextAction()).performTextInput("6\n")
        waitText("No gift card")
    }

    /** EVEN SPLIT between two guests: each pays half of the $10.28 due, and the second half pays it. */
    @Test fun evenSplitPaysOneGuestsShareAtATime() {
        ringUpCheeseburger()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("EVEN SPLIT") and hasClickAction()).performClick()
        waitText("DUE $5.14")
        compose.onAllNodes(hasText("PAY $5.14") and hasClickAction()).onLast().performClick()
        waitText("$5.14 still due")
        compose.onAllNodes(hasText("PAY $5.14") and hasClickAction()).onLast().performClick()
        waitText("paid")
        val check = Loyalty.call(store(), "/api/v2/checks?status=ALL").getJSONArray("checks").getJSONObject(0)
        assertEquals(listOf(514, 514), Loyalty.capturedPayments(check).map { it.optInt("amount_cents") })
    }

    /** EVEN SPLIT of a $6.77 salad lists each guest's share, the first taking the odd cent; + makes three shares, − goes back to two and no lower. */
    @Test fun evenSplitListsTheSharesTheFirstTakingTheOddCent() {
        newOrder()
        compose.onNode(hasText("Sides") and hasClickAction()).performClick()
        compose.onNode(hasText("House Salad", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("PAY $6.77") and hasClickAction()).performClick()
        waitText("DUE $6.77")
        compose.onNode(hasText("EVEN SPLIT") and hasClickAction()).performClick()
        waitText("#1: $3.39   #2: $3.38")
        compose.onNode(hasText("+") and hasClickAction()).performClick()
        waitText("#1: $2.26   #2: $2.26   #3: $2.25")
        waitText("DUE $2.26")
        repeat(2) { compose.onNode(hasText("−") and hasClickAction()).performClick() }
        waitText("#1: $3.39   #2: $3.38")
        waitText("DUE $3.39")
    }

    /** A part payment in cash leaves $10.13 due; the card for it is declined (the card stand-in
     *  declines amounts ending in .13), the decline shows (a problem, with its ✕) and the balance stays due; ✕ closes it. */
    @Test fun partCashThenDeclinedCardLeavesTheBalanceDue() {
        ringUpCheeseburger()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("OTHER") and hasClickAction()).performClick()
        listOf("1", "5").forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithText("$0.15").assertExists()
        compose.onNode(hasText("PAY") and hasClickAction() and hasAnySibling(hasText("CLEAR"))).performClick()
        waitText("$10.13 still due")
        compose.onNode(hasText("CREDIT CARD") and hasClickAction()).performClick()
        compose.onNode(hasText("PAY $10.13") and hasClickAction()).performClick()
        waitText("CARD DECLINED")
        compose.onNodeWithText("still due $10.13", substring = true).assertExists()
        compose.onNode(hasText("✕") and hasClickAction() and hasAnyAncestor(hasText("CARD DECLINED", substring = true))).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("CARD DECLINED") == 0 }
    }

    /** A store that surcharges credit cards 3%: the ticket shows the surcharge on $10.28, and the card
     *  payment carries it as its fee. */
    @Test fun creditCardSaleCarriesTheStoresSurcharge() {
        storeWith { it.put("card_fees", JSONObject().put("mode", "SURCHARGE").put("surcharge_percent", 3.0)) }
        ringUpCheeseburger()
        waitText("CREDIT CARD SURCHARGE $0.31")
        assertEquals(31, cardFeeOfPay("PAY $10.28"))
    }

    /** The same store's card paid as DEBIT (the pick beside CREDIT) carries no surcharge. */
    @Test fun debitCardPaysNoSurcharge() {
        storeWith { it.put("card_fees", JSONObject().put("mode", "SURCHARGE").put("surcharge_percent", 3.0)) }
        ringUpCheeseburger()
        assertEquals(0, cardFeeOfPay("PAY $10.28", "DEBIT"))
    }

    /** Dual pricing at 3%: the menu shows the card price, the ticket the cash and the card total, and
     *  a card payment carries the difference as its fee. */
    @Test fun dualPricedCardSalePaysTheCardPrice() {
        storeWith { it.put("card_fees", JSONObject().put("mode", "DUAL").put("dual_percent", 3.0)) }
        ringUpCheeseburger()
        waitText("CASH $10.28  •  CARD PRICE $10.59")
        compose.onNodeWithText("$9.79", substring = true).assertExists()
        assertEquals(31, cardFeeOfPay("PAY $10.59"))
    }

    /** The burger's order paid by credit card from the order screen's [pay] key; the fee the store
     *  server took with the payment. */
    private fun cardFeeOfPay(pay: String, cardType: String? = null): Int {
        compose.onNode(hasText(pay) and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("CREDIT CARD") and hasClickAction()).performClick()
        cardType?.let { compose.onNode(hasText(it) and hasClickAction()).performClick() }
        compose.onAllNodes(hasText("PAY $10.28") and hasClickAction()).onLast().performClick()
        waitText("paid")
        val check = Loyalty.call(store(), "/api/v2/checks?status=ALL").getJSONArray("checks").getJSONObject(0)
        return Loyalty.capturedPayments(check).single().optInt("fee_cents")
    }

    /** A card on the store's chargeback list under the BLOCK rule: its sale is cancelled and the
     *  flag says so; a manager's PIN lets the next sale of the card through, which is paid with a
     *  warning that OK closes. */
    @Test fun flaggedCardNeedsAManagerOverride() {
        storeWith { it.put("card_flags", JSONArray().put(JSONObject().put("acct", "XXXXXXXXXXXX1111").put("rule", "BLOCK")
            .put("chargebacks", 2).put("amount_cents", 4500).put("day", "2026-11-02").put("reason", "Not recognized"))) }
        ringUpCheeseburger()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("CREDIT CARD") and hasClickAction()).performClick()
        compose.onAllNodes(hasText("PAY $10.28") and hasClickAction()).onLast().performClick()
        waitText("VISA 1111 had a $45.00 chargeback on 2026-11-02")
        compose.onNode(hasText("PIN") and hasClickAction()).performClick()
        waitText("CARD FLAGGED")
        managerPin()
        compose.waitUntil(15_000) { compose.waitForIdle(); CardFlagAlert.data == null }
        compose.onNode(hasText("CREDIT CARD") and hasClickAction()).performClick()
        compose.onAllNodes(hasText("PAY $10.28") and hasClickAction()).onLast().performClick()
        waitText("VISA 1111: 2 chargebacks ($45.00, 2026-11-02). Taken by manager override.")
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); CardFlagAlert.data == null }
        assertEquals("PAID", Loyalty.call(store(), "/api/v2/checks?status=ALL").getJSONArray("checks").getJSONObject(0).optString("status"))
    }

    /** The modifier editor of a rung-up burger: NO on the Cheddar it comes with, ADD Bacon at
     *  $1.50 (the Extras group); both go on the line and the total follows ($11.00, $11.91 with 8.25% tax). */
    @Test fun modifiersGoOnTheLine() {
        ringUpCheeseburger(done = false)
        compose.onAllNodes(hasText("NO") and hasClickAction())[0].performClick()
        compose.onAllNodes(hasText("ADD") and hasClickAction())[2].performClick()
        compose.onNode(hasText("DONE") and hasClickAction()).performClick()
        waitText("NO Cheddar")
        compose.onNodeWithText("ADD Bacon", substring = true).assertExists()
        compose.onNode(hasText("PAY $11.91") and hasClickAction()).assertExists()
    }

    /** A group with one free pick (Extras, free_count 1): ADD Bacon goes on free, ADD Avocado after it
     *  is charged ($9.50 + $1.25, with 8.25% tax $11.64). */
    @Test fun firstPickOfAGroupWithAFreeOneIsFree() {
        storeWith { seed -> seed.getJSONObject("menu").getJSONArray("modifier_groups").getJSONObject(1).put("free_count", 1) }
        ringUpCheeseburger(done = false)
        compose.onAllNodes(hasText("ADD") and hasClickAction())[2].performClick()
        compose.onAllNodes(hasText("ADD") and hasClickAction())[3].performClick()
        compose.onNode(hasText("DONE") and hasClickAction()).performClick()
        waitText("ADD Avocado")
        compose.onNode(hasText("PAY $11.64") and hasClickAction()).assertExists()
    }

    /** SEND LOGS in the manager tools, with the PIN of someone allowed the settings (the owner), posts
     *  this register's logs to the store server's support reports. */
    @Test fun ownerSendsTheRegistersLogs() {
        managerTool("SEND LOGS")
        waitText("SEND LOGS • MANAGER PIN")
        "1111".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("Logs sent")
    }

    /** A store that keeps its registers in the store area: a register whose location is off is locked
     *  over the app until a manager's PIN allows it for the shift. */
    @Test fun lockedRegisterIsAllowedForTheShiftByAManager() {
        storeWith { it.put("netlock", JSONObject().put("on", true).put("lat", 40.11).put("lng", -88.24)) }
        storeSettings()
        app = ActivityScenario.launch(MainActivity::class.java)
        waitText("LOCATION IS OFF")
        "2222".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("ALLOW FOR THIS SHIFT") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("LOCATION IS OFF") == 0 }
    }

    /** EXIT PROGRAM on the home closes the app only for a PIN allowed "Settings & exit program":
     *  a manager's, without it by default, is refused; the owner's closes the app. */
    @Test fun exitProgramTakesAPinAllowedToExit() {
        signIn()
        compose.onNode(hasText("EXIT PROGRAM") and hasClickAction()).performClick()
        waitText("Manager PIN required to close Tordetix")
        val key = { d: Char -> compose.onNode(hasText(d.toString()) and hasAnyAncestor(isDialog())).performClick(); Unit }
        "2222".forEach(key)
        waitText("Incorrect manager PIN")
        var closing = false
        app!!.onActivity { closing = it.isFinishing }
        assertTrue(!closing)
        "1111".forEach(key)
        compose.waitUntil(15_000) { app!!.onActivity { closing = it.isFinishing }; closing }
    }

    /** MANAGER on the home asks a cashier for a manager's PIN, then shows the manager tools; 86
     *  ITEMS there marks the Cheeseburger sold out, and Clear all brings every item back. */
    @Test fun managerToolsMarkAnItemSoldOut() {
        managerTool("86 ITEMS")
        waitText("sold out now")
        compose.onNode(hasSetTextAction()).performTextInput("Cheese")
        // The switches stay off while the list reads what the store has sold out.
        compose.waitUntil(15_000) { compose.onAllNodes(isToggleable() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); SoldOut.itemOut("burger") }
        waitText("1 sold out now")
        compose.onNode(hasText("Clear all") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); !SoldOut.itemOut("burger") }
        assertEquals(0, Loyalty.call(store(), "/api/v2/soldout").getJSONObject("items").length())
    }

    /** A long press on a menu item opens its hold card: PRICE, once a manager's PIN unlocks it,
     *  changes the item's price on the store server; SOLD OUT marks it out today. A tap on the
     *  sold-out item then offers BACK IN STOCK, which a manager's PIN gives. */
    @Test fun holdCardChangesThePriceThenSoldOutComesBack() {
        ringUpCheeseburger()
        val tile = hasText("Cheeseburger") and hasClickAction()
        compose.onNode(tile).performTouchInput { longClick() }
        waitText("CHEESEBURGER  \$9.50")
        // On a device whose locale writes a decimal comma the price field still opens as 9.50.
        val locale = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            compose.onNode(hasText("PRICE") and hasClickAction()).performClick()
            managerPin()
            waitText("SAVE PRICE")
            compose.onNode(hasSetTextAction() and hasText("9.50")).assertExists()
        } finally { java.util.Locale.setDefault(locale) }
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("10.25")
        compose.onNode(hasText("SAVE PRICE") and hasClickAction()).performClick()
        waitText("CHEESEBURGER  \$10.25")
        val easy = LocalServerApi.call(store(), "/api/v2/menu/easy", null).getJSONArray("items")
        assertEquals(10.25, (0 until easy.length()).map { easy.getJSONObject(it) }.first { it.optString("id") == "burger" }.getDouble("price"), 0.001)
        compose.onNode(hasText("SOLD OUT") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); SoldOut.itemOut("burger") }
        compose.onNode(tile).performClick()
        waitText("Sold out today.")
        compose.onNode(hasText("BACK IN STOCK") and hasClickAction()).performClick()
        managerPin()
        compose.waitUntil(15_000) { compose.waitForIdle(); !SoldOut.itemOut("burger") }
    }

    /** The hold card's COUNT sets how many of the item are left on the store server; 86 IT makes it
     *  none left, NO COUNT stops counting it. */
    @Test fun holdCardCountsTheItemThen86ThenNoCount() {
        ringUpCheeseburger()
        val leftAfter = { action: String ->
            compose.onNode(hasText("Cheeseburger") and hasClickAction()).performTouchInput { longClick() }
            compose.onNode(hasText("COUNT") and hasClickAction()).performClick()
            waitText("how many left?")
            if (action == "SET") compose.onNode(hasText("5") and hasClickAction()).performClick()
            compose.onNode(hasText(action) and hasClickAction()).performClick()
            compose.waitUntil(15_000) { compose.waitForIdle(); count("how many left?") == 0 }
            ItemCount.left("burger")
        }
        assertEquals(5, leftAfter("SET"))
        assertEquals(0, leftAfter("86 IT"))
        assertEquals(null, leftAfter("NO COUNT"))
    }

    /** MANAGER › VOIDS, REFUNDS & DISCOUNTS: a check voided today is on the store's report with its
     *  reason, and not under the REFUND kind. */
    @Test fun adjustmentsReportShowsTodaysVoid() {
        val (id, _) = paidCheck(pay = false)
        Loyalty.call(store(), "/api/v2/checks/$id/void", JSONObject().put("reason", "Guest left").put("employee", "Mark Manager"))
        managerTool("VOIDS, REFUNDS & DISCOUNTS")
        waitText("Guest left")
        compose.onNode(hasText("REFUND") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("Guest left") == 0 && count("Loading") == 0 }
    }

    /** MANAGER › BACKUP SERVER NOW takes a backup of the store server, listed with this station. */
    @Test fun managerBacksUpTheServer() {
        managerTool("BACKUP SERVER NOW")
        waitText("SERVER BACKUP")
        compose.onNode(hasText("BACKUP SERVER NOW") and hasClickAction()).performClick()
        waitText("Server backup OK: #")
        waitText("MANUAL • ${settings().setting("station_name", "Station 1").ifBlank { "Station 1" }}")
        // The backup is a copy of the store's data.
        val copy = File(LocalServerApi.call(store(), "/api/v2/backups").getJSONArray("list").getJSONObject(0).getString("file"))
        assertTrue(copy.readText().contains(server.store().storeKey()))
    }

    /** MANAGER › BACKUP SERVER NOW lists, as it opens, the backups the store server already holds. */
    @Test fun serverBackupsListedAsTheDialogOpens() {
        LocalServerApi.call(store(), "/api/v2/backups", JSONObject().put("reason", "NIGHTLY"))
        managerTool("BACKUP SERVER NOW")
        waitText("SERVER BACKUP")
        waitText("NIGHTLY")
    }

    /** The store's checkout settings (the tip buttons, text receipts) reach this register by themselves. */
    @Test fun storeCheckoutSettingsReachTheRegister() {
        LocalServerApi.call(store(), "/api/v2/checkout-settings", JSONObject().put("tip_percents", JSONArray().put(10).put(12)).put("receipt_text", false))
        signIn()
        compose.waitUntil(15_000) { compose.waitForIdle(); settings().setting("cd_tip_percents", "") == "10,12" }
        assertEquals("false", settings().setting("cd_receipt_text", ""))
    }

    /** An 86 made on another station reaches this register by itself (the store's marks, polled). */
    @Test fun soldOutOnAnotherStationShowsHere() {
        signIn()
        LocalServerApi.call(store(), "/api/v2/soldout", JSONObject().put("kind", "item").put("id", "burger").put("out", true))
        compose.waitUntil(15_000) { compose.waitForIdle(); SoldOut.itemOut("burger") }
    }

    /** SEND with more of a counted item than the store has left: it refuses, the extra one comes off
     *  the ticket and NOT ENOUGH LEFT says why; the rest goes with the next SEND. */
    @Test fun sendOverTheItemCountTakesTheExtraOff() {
        LocalServerApi.call(store(), "/api/v2/itemcount", JSONObject().put("item", "burger").put("action", "SET").put("value", 1))
        ringUpCheeseburger()
        val line = "1 Cheeseburger  $9.50"
        compose.onAllNodes(hasText("Cheeseburger", substring = true) and hasClickAction()).onLast().performClick()
        waitText("CHEESEBURGER")
        compose.onNode(hasText("DONE") and hasClickAction()).performClick()
        waitText(line, 2)
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("NOT ENOUGH LEFT")
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        assertEquals(1, count(line))
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        waitText("1 item(s) sent to the kitchen")
    }

    /** GIFT CARDS on the home sells a new card: no plastic, $50, the buyer's phone, cash (the pay
     *  column shows the new card and what the customer pays); the store server holds the card
     *  under that phone. */
    @Test fun giftCardsSellACardForCash() {
        fiftyDollarCardBoughtFor2175550123()
        compose.onNode(hasText("NEXT ›") and hasClickAction()).performClick()
        waitText("New digital gift card")
        waitText("CUSTOMER PAYS")
        compose.onAllNodes(hasText("CASH", substring = true) and hasClickAction()).onLast().performClick()
        waitText("Balance \$50.00")
        val cards = runBlocking { GiftCards.find(settings(), "2175550123", "GIFT") }
        assertEquals(listOf(5000L), cards.map { it.optLong("balance_cents") })
    }

    /** PRINT SLIP on a card just sold prints its slip, with what was loaded and the balance, on the
     *  station's receipt printer. */
    @Test fun giftCardSoldPrintsItsSlip() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        fiftyDollarCardBoughtFor2175550123()
        compose.onNode(hasText("NEXT ›") and hasClickAction()).performClick()
        waitText("CUSTOMER PAYS")
        compose.onAllNodes(hasText("CASH", substring = true) and hasClickAction()).onLast().performClick()
        waitText("Balance \$50.00")
        compose.onNode(hasText("🖨 PRINT SLIP") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); printer.awaitJobs(1, 0).any { PrinterStandIn.text(it).contains("Loaded") } }
        assertTrue(PrinterStandIn.text(printer.awaitJobs(1, 0)[0]).contains("Balance"))
    }

    /** BUY A GIFT CARD paid by card: the card pad's approved sale loads the card on the store
     *  server. */
    @Test fun giftCardsSellACardByCard() {
        fiftyDollarCardBoughtFor2175550123()
        compose.onNode(hasText("NEXT ›") and hasClickAction()).performClick()
        compose.onNode(hasText("💳", substring = true) and hasClickAction()).performClick()
        waitText("Balance \$50.00")
        val cards = runBlocking { GiftCards.find(settings(), "2175550123", "GIFT") }
        assertEquals(listOf(5000L), cards.map { it.optLong("balance_cents") })
    }

    /** BUY A GIFT CARD at 50% OFF for a PROMO: CASH asks a manager's PIN, the customer pays $25.00 and the card holds
     *  the full $50.00, the sale's discount kept on the store server. */
    @Test fun giftCardsSoldHalfOffAfterAManagerApproves() {
        fiftyDollarCardBoughtFor2175550123()
        compose.onNode(hasText("NEXT ›") and hasClickAction()).performClick()
        compose.onNode(hasText("50% OFF") and hasClickAction()).performClick()
        compose.onNode(hasText("PROMO") and hasClickAction()).performClick()
        waitText("\$25.00")
        compose.onAllNodes(hasText("CASH", substring = true) and hasClickAction()).onLast().performClick()
        waitText("GIFT CARD DISCOUNT • \$25.00 OFF")
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("Balance \$50.00")
        val card = runBlocking { GiftCards.find(settings(), "2175550123", "GIFT") }.single()
        assertEquals(5000L, card.optLong("balance_cents"))
        val sale = runBlocking { GiftCards.lookup(settings(), card.getString("card_no"), 5) }.getJSONArray("history").getJSONObject(0)
        assertEquals(2500L, sale.optLong("discount_cents"))
    }

    /** BUY A card for a phone that already has one: asked, ADD TO MY CARD recharges the card that
     *  phone holds with the $50 instead of selling a new one. */
    @Test fun giftCardsBoughtForAPhoneThatHasOneAddedToIt() {
        val card = LocalServerApi.call(store(), "/api/v2/giftcards/load", JSONObject().put("amount_cents", 2000).put("phone", "2175550123"))
            .getJSONObject("card").getString("card_no")
        fiftyDollarCardBoughtFor2175550123()
        waitText("This phone already has a gift card")
        compose.onNode(hasText("ADD \$50.00 TO MY CARD", substring = true) and hasClickAction()).performClick()
        compose.onAllNodes(hasText("CASH", substring = true) and hasClickAction()).onLast().performClick()
        waitText("Balance \$70.00")
        assertEquals(listOf(card), runBlocking { GiftCards.find(settings(), "2175550123", "GIFT") }.map { it.getString("card_no") })
    }

    /** Signed in, GIFT CARDS › BUY A card: no plastic, $50, NEXT, the buyer's phone 2175550123 typed. */
    private fun fiftyDollarCardBoughtFor2175550123() {
        signIn()
        compose.onNode(hasText("GIFT CARDS") and hasClickAction()).performClick()
        compose.onNode(hasText("BUY A", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("NO PLASTIC") and hasClickAction()).performClick()
        compose.onNode(hasText("\$50") and hasClickAction()).performClick()
        compose.onNode(hasText("NEXT ›") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("2175550123")
    }

    /** RECHARGE A CARD: the card found by its number, RECHARGE THIS CARD, $50 in cash; the store
     *  server adds it to the balance. */
    @Test fun giftCardsRechargeACardForCash() {
        signIn()
        compose.onNode(hasText("GIFT CARDS") and hasClickAction()).performClick()
        compose.onNode(hasText("RECHARGE", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("6000000000000001")
        compose.onNode(hasText("CHECK BALANCE") and hasClickAction()).performClick()
        waitText("RECHARGE THIS CARD")
        compose.onNode(hasText("RECHARGE THIS CARD", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("\$50") and hasClickAction()).performClick()
        compose.onNode(hasText("NEXT ›") and hasClickAction()).performClick()
        compose.onAllNodes(hasText("CASH", substring = true) and hasClickAction()).onLast().performClick()
        waitText("Balance \$75.00")
        assertEquals(7500L, runBlocking { GiftCards.lookup(settings(), "6000000000000001", 0) }.optLong("balance_cents"))
    }

    /** CHECK BALANCE by a phone that holds two cards: the card picked is looked up in full, and its
     *  RECENT ACTIVITY shows what was loaded on it. */
    @Test fun giftCardPickedAmongSeveralShowsItsActivity() {
        for (cents in listOf(2000, 3000)) LocalServerApi.call(store(), "/api/v2/giftcards/load", JSONObject().put("amount_cents", cents).put("phone", "2175550199"))
        checkBalanceOpen()
        compose.onNode(hasSetTextAction()).performTextInput("2175550199")
        compose.onNode(hasText("CHECK BALANCE") and hasClickAction()).performClick()
        waitText("2 cards match - pick one")
        compose.onNode(hasText("\$30.00", substring = true) and hasClickAction()).performClick()
        waitText("+\$30.00")
    }

    /** With a hardware reader (keys), CHECK BALANCE's number field takes its keys at once, no soft keyboard: the
     *  card read and its Enter look it up. */
    @OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
    @Config(qualifiers = "+qwerty")
    @Test fun giftCardNumberTakesTheReadersKeys() {
        checkBalanceOpen()
        val field = compose.onNode(hasSetTextAction()).assertIsFocused()
        field.performKeyInput { "6000000000000001".forEach { pressKey(Key(android.view.KeyEvent.KEYCODE_0 + (it - '0'))) }; pressKey(Key.Enter) }
        waitText("RECHARGE THIS CARD")
    }

    /** CHECK BALANCE › 📷 SCAN: the camera reads the card's code (spaces and all) and it is looked up. */
    @Test fun giftCardScannedWithTheCamera() {
        checkBalanceOpen()
        compose.onNode(hasText("📷 SCAN") and hasClickAction()).performClick()
        app!!.cameraReads("6000 0000 0000 0001")
        waitText("RECHARGE THIS CARD")
    }

    /** Signed in, GIFT CARDS › CHECK BALANCE. */
    private fun checkBalanceOpen() {
        signIn()
        compose.onNode(hasText("GIFT CARDS") and hasClickAction()).performClick()
        compose.onNode(hasText("BALANCE", substring = true) and hasClickAction()).performClick()
    }

    /** A backup store hub whose store hub stopped answering: BECOME STORE HUB (manager), with a manager's PIN,
     *  makes this register the store hub. */
    @Test fun backupStoreHubBecomesTheHubWhileTheHubIsDead() = try {
        stopKdsHub()
        val dead = java.net.ServerSocket(0).use { it.localPort }
        Loyalty.call(store(), "/api/v2/hub", JSONObject().put("ip", "127.0.0.1").put("port", dead).put("key", "k").put("station", "Station 2"))
        settings().setSetting("backup_hub", "true")
        signIn()
        compose.waitUntil(30_000) { compose.waitForIdle(); count("BECOME STORE HUB") > 0 }
        compose.onNode(hasText("BECOME STORE HUB", substring = true) and hasClickAction()).performClick()
        managerPin()
        waitText("This register is the STORE HUB now")
        assertEquals("true", settings().setting("kds_hub", ""))
    } finally { stopKdsHub(); StoreHub.backupState = "" }

    /** CHECK BALANCE finds a card by its number; MANAGER › freezes it behind a manager's PIN. */
    @Test fun giftCardsCheckBalanceThenFreeze() {
        seedCardOnTheGiftCardManager()
        compose.onNode(hasText("FREEZE") and hasClickAction()).performClick()
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("ACTIVATE")
        assertEquals("FROZEN", runBlocking { GiftCards.lookup(settings(), "6000000000000001", 0) }.optString("status"))
    }

    /** GIFT CARDS › MANAGER › ADJUST adds to a card's balance with a reason, behind a manager's PIN. */
    @Test fun giftCardsManagerAdjustsTheBalance() {
        seedCardOnTheGiftCardManager()
        compose.onNode(hasText("ADJUST") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Amount")).performTextInput("5")
        compose.onNode(hasSetTextAction() and hasText("Reason")).performTextInput("Goodwill")
        compose.onNode(hasText("APPLY") and hasClickAction()).performClick()
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("Added $5.00")
        assertEquals(3000L, runBlocking { GiftCards.lookup(settings(), "6000000000000001", 0) }.optLong("balance_cents"))
    }

    /** GIFT CARDS › MANAGER › DELETE, behind a manager's PIN, takes the card off the store server
     *  and goes back to the list of cards. */
    @Test fun giftCardsManagerDeletesACard() {
        seedCardOnTheGiftCardManager()
        compose.onNode(hasText("DELETE") and hasClickAction()).performClick()
        managerPin()
        waitText("Card number or phone")
        // The store server answers that it holds no such card (not that it cannot be reached).
        val gone = runCatching { runBlocking { GiftCards.lookup(settings(), "6000000000000001", 0) } }.exceptionOrNull()
        assertTrue(gone.toString(), gone?.message.orEmpty().contains("No gift card 6000000000000001"))
    }

    /** GIFT CARDS › MANAGER: a cash reload of the card voided with a reason and a manager's PIN
     *  comes off the card, and the cash given back comes out of the drawer. */
    @Test fun giftCardSaleVoidedGivesTheCashBack() {
        Loyalty.call(store(), "/api/v2/giftcards/load", JSONObject().put("card_no", "6000000000000001").put("amount_cents", 1000)
            .put("tender", "CASH").put("tx_key", UUID.randomUUID().toString()))
        seedCardOnTheGiftCardManager("\$35.00")
        compose.onNode(hasText("VOID") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("voided?", substring = true)).performTextInput("Wrong card")
        compose.onNode(hasText("VOID SALE") and hasClickAction()).performClick()
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("give the customer $10.00 cash")
        assertEquals(2500L, runBlocking { GiftCards.lookup(settings(), "6000000000000001", 0) }.optLong("balance_cents"))
        assertEquals(140.0, settings().let { it.expectedCash(it.activeShift()!!.id) }, 0.001)
    }

    /** GIFT CARDS › MANAGER › PRINT: every card and what the cards owe, with the open card's
     *  activity, on the receipt printer. */
    @Test fun giftCardsReportPrinted() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        seedCardOnTheGiftCardManager()
        // Every card listed, then the seed's card opened from the list. The card's own reload, still
        // on its way when ALL CARDS is tapped, can open the card again over the list at any moment,
        // so ALL CARDS and the row are tapped until the row's tap went through.
        var opened = false
        val row = hasText("0001", substring = true) and hasClickAction()
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            if (compose.onAllNodes(row).fetchSemanticsNodes().isNotEmpty())
                opened = runCatching { compose.onAllNodes(row).onFirst().performClick() }.isSuccess || opened
            else if (!opened && count("ALL CARDS") > 0) compose.onNode(hasText("ALL CARDS") and hasClickAction()).performClick()
            opened && count("FREEZE") > 0
        }
        compose.onNode(hasText("🖨 PRINT") and hasClickAction()).performClick()
        val report = PrinterStandIn.text(printer.awaitJobs(1, 10_000)[0])
        assertTrue(report, report.contains("Owed on all cards") && report.contains("$25.00") && report.contains("ACTIVITY"))
    }

    /** GIFT CARDS › CHECK BALANCE finds the seed's card by its number; MANAGER › opens it there. */
    private fun seedCardOnTheGiftCardManager(balance: String = "\$25.00") {
        signIn()
        compose.onNode(hasText("GIFT CARDS") and hasClickAction()).performClick()
        compose.onNode(hasText("BALANCE", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("6000000000000001")
        compose.onNode(hasText("CHECK BALANCE") and hasClickAction()).performClick()
        waitText(balance)
        compose.onNode(hasText("MANAGER ›") and hasClickAction()).performClick()
    }

    /** The business day of two days ago still open, here and on the store server: END OF DAY
     *  REQUIRED stands in place of the home, and its Z opens END OF DAY after a manager's PIN. */
    @Test fun endOfDayRequiredWhileTheOperatingDateIsBehind() {
        val before = java.time.LocalDate.now().minusDays(2)
        storeWith { it.put("day", JSONObject().put("opened_at", System.currentTimeMillis() - 2 * 86_400_000L)) }
        storeSettings().setSetting("operating_date", before.toString())
        app = ActivityScenario.launch(MainActivity::class.java)
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("END OF DAY REQUIRED")
        compose.onNode(hasText("PRINT END OF DAY Z REPORT") and hasClickAction()).performClick()
        managerPin()
        waitText("Business day open since")
    }

    /** The cash block's OVER / SHORT sets the count against the counted drawers' own expected cash:
     *  a drawer still open and not counted neither adds to it nor takes from it. */
    @Test fun cashOverShortComparesOnlyTheCountedDrawers() {
        fun drawer(sale: Long, counted: Long?) = JSONObject().put("start_cash_cents", 10000)
            .put("tenders", JSONArray().put(JSONObject().put("type", "CASH_SALE").put("amount_cents", sale)))
            .apply { if (counted != null) put("counted_cents", counted) }
        val text = ZDay.cashSection(listOf(drawer(0, 10000), drawer(5000, null))) { it }
        assertTrue(text, text.contains("[[B]]OVER / SHORT|\$0.00"))
    }

    /** END OF DAY in the manager tools: SYSTEM X shows the sales so far, and PRINT REPORT prints
     *  them on the receipt printer chosen in its chooser; SYSTEM Z checks every station's drawers, clock-ins and open
     *  orders, then closes the store's business day, whose report VIEW Z REPORT shows with the
     *  sale the X counted; this device then signs out. */
    @Test fun endOfDayClosesTheBusinessDay() = PrinterStandIn(0).use { printer ->
        // A $5.75 cash sale made offline in the business day's first second (created_at in whole
        // seconds, as Offline sends it), sent once the store server was back.
        val opened = runBlocking { ZDay.status(storeSettings()) }.getJSONObject("day").getLong("opened_at")
        Loyalty.call(store(), "/api/v2/offline-orders", JSONObject().put("offline_id", "t-41").put("order_no", "41").put("created_at", opened)
            .put("lines", JSONArray().put(JSONObject().put("item_id", "fries")).put(JSONObject().put("item_id", "soda")))
            .put("payments", JSONArray().put(JSONObject().put("tender", "CASH").put("amount_cents", 575))))
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        managerTool("END OF DAY")
        waitText("Business day open since")
        compose.onNode(hasText("SYSTEM X", substring = true) and hasClickAction()).performClick()
        waitText("X REPORT - SO FAR TODAY")
        waitText("\$5.75")
        compose.onNode(hasText("PRINT REPORT") and hasClickAction()).performClick()
        waitText("Prints on Front")
        compose.onNode(hasText("Print report") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); printer.awaitJobs(1, 0).any { PrinterStandIn.text(it).contains("X REPORT - SO FAR TODAY") } }
        compose.onNode(hasText("Cancel") and hasClickAction()).performClick()
        compose.onNode(hasText("BACK") and hasClickAction()).performClick()
        compose.onNode(hasText("SYSTEM Z", substring = true) and hasClickAction()).performClick()
        waitText("Open cashier drawers:")
        compose.onNode(hasText("CLOSE OUT", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("CONFIRM", substring = true) and hasClickAction()).performClick()
        waitText("Z #1 COMPLETED")
        assertEquals(1, runBlocking { ZDay.history(settings()) }.length())
        compose.onNode(hasText("VIEW Z REPORT") and hasClickAction()).performClick()
        waitText("Drawers closed by Z")
        assertEquals(1, count("\$5.75"))
        compose.onNode(hasText("BACK") and hasClickAction()).performClick()
        compose.onNode(hasText("SIGN OUT THIS DEVICE AND CLOSE") and hasClickAction()).performClick()
        waitText("LOG IN")
    }

    /** END OF DAY › REPORTS PAGE: a store-wide Z of the store server, picked, shows its report. */
    @Test fun endOfDayEarlierZReportViewed() {
        Loyalty.call(Loyalty.connection(storeSettings()), "/api/v2/z/close", JSONObject().put("closed_by", "Mia Manager"))
        managerTool("END OF DAY")
        compose.onNode(hasText("REPORTS PAGE", substring = true) and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); compose.onAllNodes(hasText("Z #1  ·", substring = true) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Z #1  ·", substring = true) and hasClickAction()).performClick()
        waitText("Closed by Mia Manager")
    }

    /** END OF DAY › SETTINGS: an automatic Z at the time chosen, saved on the store server, which says
     *  when it runs next; this register keeps the store's choice. */
    @Test fun endOfDayAutomaticZSaved() {
        managerTool("END OF DAY")
        waitText("Business day open since")
        compose.onNode(hasText("SETTINGS") and hasClickAction()).performClick()
        waitText("Z MODE")
        compose.onNode(hasText("AUTOMATIC") and hasClickAction()).performClick()
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        // The store's next 04:00 (its time zone), shown in this register's.
        val n = java.time.ZonedDateTime.now(java.time.ZoneId.of("America/Chicago"))
        val at = n.with(java.time.LocalTime.of(4, 0)).let { if (it.isAfter(n)) it else it.plusDays(1) }
        waitText("Saved • next automatic Z " + java.text.SimpleDateFormat("MM/dd/yyyy h:mm a", java.util.Locale.US).format(java.util.Date(at.toEpochSecond() * 1000)))
        assertEquals("AUTOMATIC", settings().setting("z_mode_server", ""))
    }

    /** END OF DAY's DATE-RANGE Z: the first and last days picked (today both) in the first commit's report day dialog
     *  (DateDialogContent) give the sales report of the range. */
    @Test fun endOfDayDateRangeReport() {
        managerTool("END OF DAY")
        waitText("Business day open since")
        compose.onNode(hasText("DATE-RANGE Z", substring = true) and hasClickAction()).performClick()
        for (day in listOf("FIRST DAY", "LAST DAY")) {
            waitText(day)
            compose.onNode(hasText("OK") and hasClickAction()).performClick()
        }
        // The store server's totals, which a failed report (its title and the reason) lacks.
        waitText("TOTAL SALES (ALL STATIONS)")
    }

    /** A report's calendar offers no day after today: next month's first day is not enabled. */
    @Test fun reportCalendarRefusesADayAfterToday() {
        managerTool("END OF DAY")
        waitText("Business day open since")
        compose.onNode(hasText("DATE-RANGE Z", substring = true) and hasClickAction()).performClick()
        waitText("FIRST DAY")
        compose.onNode(hasContentDescription("Change to next month") and hasClickAction()).performClick()
        val first = java.time.LocalDate.now().plusMonths(1).withDayOfMonth(1)
        compose.onNode(hasText(first.format(java.time.format.DateTimeFormatter.ofPattern("MMMM d, yyyy", java.util.Locale.US)), substring = true))
            .assertIsNotEnabled()
    }

    /** CASHIER SHIFT REPORTS in the manager tools: this station's open shift shows its drawer report. */
    @Test fun shiftReportsShowTheDrawer() {
        managerTool("CASHIER SHIFT REPORTS")
        compose.onNode(hasText("• OPEN", substring = true) and hasClickAction()).performClick()
        waitText("Cashier: Cathy")
    }

    /** CASHIER SHIFT REPORTS › ALL STATIONS: the store server's shifts, another station's open one among them. */
    @Test fun shiftReportsOfAllStations() {
        Loyalty.call(Loyalty.connection(storeSettings()), "/api/v2/shifts/sync", JSONObject().put("station_id", "Station 2")
            .put("shift", JSONObject().put("client_shift_id", "s2-1").put("employee_name", "Dana Drawer").put("status", "OPEN")
                .put("opened_at", System.currentTimeMillis() / 1000)))
        managerTool("CASHIER SHIFT REPORTS")
        compose.onNode(hasText("ALL STATIONS") and hasClickAction()).performClick()
        waitText("Station 2 • Dana Drawer")
    }

    /** LOYALTY MEMBERS in the manager tools: a member found by name gets 50 points with a reason. */
    @Test fun loyaltyMembersAdjustPoints() {
        lenaOpenInLoyaltyMembers()
        compose.onNode(hasSetTextAction() and hasText("Points (+ or −)")).performTextInput("50")
        compose.onNode(hasSetTextAction() and hasText("Reason")).performTextInput("Birthday")
        compose.onNode(hasText("ADD 50 POINTS") and hasClickAction()).performClick()
        waitText("Added 50 points")
        assertEquals(170, runBlocking { Loyalty.member(settings(), 1) }.optInt("points"))
    }

    /** LOYALTY MEMBERS: a member's name and phone changed and saved on the store server. */
    @Test fun loyaltyMemberRenamed() {
        lenaOpenInLoyaltyMembers()
        compose.onNode(hasSetTextAction() and hasText("Lena Loyal")).performTextReplacement("Lena Lane")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextReplacement("(555) 010-9999")
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        waitText("✓ Saved")
        assertEquals("Lena Lane" to "5550109999", runBlocking { Loyalty.member(settings(), 1) }.let { it.optString("name") to it.optString("phone") })
    }

    /** LOYALTY MEMBERS: Lena found by name and opened. */
    private fun lenaOpenInLoyaltyMembers() {
        managerTool("LOYALTY MEMBERS")
        compose.onNode(hasSetTextAction() and hasText("Name or phone")).performTextInput("Lena")
        compose.onNode(hasText("SEARCH") and hasClickAction()).performClick()
        waitText("Lena Loyal")
        compose.onNode(hasText("Lena Loyal") and hasClickAction()).performClick()
        // Opened once the store server's copy of the member has been read.
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction() and hasText("Lena Loyal")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** PAUSE / BUSY in the manager tools pauses online ordering for 15 minutes on the store
     *  server, then resumes it. */
    @Test fun pauseOnlineOrdersThenResume() {
        managerTool("PAUSE / BUSY")
        waitText("ONLINE ORDERS: taking orders")
        compose.onAllNodesWithText("PAUSE 15 MIN").onFirst().performClick()
        waitText("ONLINE ORDERS: PAUSED until")
        val rush = { Qr.get(settings()) }
        assertTrue(rush().optBoolean("online_paused") && !rush().optBoolean("kiosk_paused"))
        compose.onNode(hasText("RESUME ONLINE ORDERS", substring = true) and hasClickAction()).performClick()
        waitText("ONLINE ORDERS: taking orders")
        assertTrue(!rush().optBoolean("online_paused"))
    }

    /** PAUSE / BUSY's +10 MIN FOR 1 HOUR adds ten minutes to online pickup times on the store
     *  server; BACK TO NORMAL takes them off again. */
    @Test fun busyTimeAddsPickupMinutesThenBackToNormal() {
        managerTool("PAUSE / BUSY")
        waitText("Online pickup times: normal")
        compose.onNode(hasText("+10 MIN FOR 1 HOUR") and hasClickAction()).performClick()
        waitText("BUSY: online pickup +10 min until")
        assertEquals(10, Qr.get(settings()).optInt("extra_minutes"))
        compose.onNode(hasText("BACK TO NORMAL") and hasClickAction()).performClick()
        waitText("Online pickup times: normal")
        assertEquals(0, Qr.get(settings()).optInt("extra_minutes"))
    }

    /** Suggestive POS, on at the store: a cheeseburger rung up is offered French Fries and a Soda
     *  beside the ticket; the fries' chip puts them on the order. */
    @Test fun suggestedFriesAddedFromTheStrip() {
        ringUpCheeseburger()
        waitText("With Cheeseburger")
        val fries = hasText("French Fries") and hasText("+\$3.75") and hasClickAction()
        compose.onNode(hasText("Soda") and hasText("+\$2.00") and hasClickAction()).assertExists()
        compose.onNode(fries).performClick()
        waitText("1 French Fries  \$3.75")
        assertEquals(0, compose.onAllNodes(fries).fetchSemanticsNodes().size)
    }

    /** The manager tools' Suggestive POS switch turns the suggestions off for every station on the
     *  store server. */
    @Test fun suggestivePosSwitchedOff() {
        managerTool("ON — customer tablets show suggestions")
        waitText("OFF — tap to turn on for everyone")
        assertTrue(!Loyalty.call(store(), "/api/v2/suggest").optBoolean("on"))
    }

    /** GENERAL REFUND in the manager tools gives $12.50 back in cash with a reason: the drawer
     *  records it and the slips show. Without an amount or a reason it asks for them first. */
    @Test fun generalRefundInCash() {
        managerTool("GENERAL REFUND")
        compose.onNode(hasText("Refund") and hasClickAction()).performClick()
        waitText("Enter a valid refund amount")
        "1250".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("Refund") and hasClickAction()).performClick()
        waitText("Enter a refund reason")
        compose.onNode(hasSetTextAction() and hasText("Reason")).performTextInput("Cold food")
        compose.onNode(hasText("Refund") and hasClickAction()).performClick()
        waitText("REFUND \$12.50 • CASH?")
        compose.onNode(hasText("REFUND") and hasClickAction()).performClick()
        waitText("STORE COPY")
        val db = settings()
        assertEquals(listOf("CASH_REFUND" to 12.5), db.shiftTxRows(db.activeShift()!!.id).map { it.type to it.amount })
    }

    /** GENERAL REFUND to a credit card on a register with a card pad: the pad takes the return
     *  and the drawer records it as a card refund with the card. */
    @Test fun generalRefundToACardOnTheCardPad() {
        settings().setSetting("dsi_card_ok", "true")
        managerTool("GENERAL REFUND")
        "500".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasSetTextAction() and hasText("Reason")).performTextInput("Overcharged")
        compose.onNode(hasText("CREDIT CARD") and hasClickAction()).performClick()
        compose.onNode(hasText("Refund") and hasClickAction()).performClick()
        compose.onNode(hasText("REFUND") and hasClickAction()).performClick()
        waitText("STORE COPY")
        val db = settings()
        val tx = db.shiftTxRows(db.activeShift()!!.id).single()
        assertEquals("CREDIT_REFUND" to 5.0, tx.type to tx.amount)
        assertTrue(tx.details, tx.details.contains("VISA"))
    }

    /** TRAINING MODE in the manager tools switches the register to a practice copy; signed in
     *  there, the home says so, and EXIT with a manager's PIN comes back to the real register. */
    @Test fun trainingModeStartsAndEndsWithAManagerPin() {
        managerTool("TRAINING MODE")
        compose.onNode(hasText("START TRAINING") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); Training.db != null }
        assertEquals("true", settings().setting("training_mode_on", "false"))
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("Practice only")
        compose.onNode(hasText("EXIT") and hasClickAction()).performClick()
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("END TRAINING") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); Training.db == null }
        assertEquals("false", settings().setting("training_mode_on", "true"))
    }

    /** BACK on TRAINING MODE closes it and the register stays on its real database. */
    @Test fun trainingModeBackLeavesTheRealRegister() {
        managerTool("TRAINING MODE")
        compose.onNode(hasText("BACK") and hasClickAction()).performClick()
        compose.onNode(hasText("START TRAINING")).assertDoesNotExist()
        assertEquals(null, Training.db)
    }

    /** A preview menu the store sends this station is offered over the app; accepted, the
     *  register runs it in training for 15 minutes, with its new item on the menu. */
    @Test fun previewMenuOfferedRunsInTraining() {
        val station = Loyalty.station(settings())
        storeWith { seed ->
            val preview = JSONObject(seed.getJSONObject("menu").toString()).put("token", "p1").put("catalog_version", 7)
            preview.getJSONArray("items").put(JSONObject().put("id", "wrap").put("name", "Chicken Wrap").put("price", 8.0).put("category", "Burgers"))
            seed.put("previews", JSONObject().put(station, preview))
        }
        storeSettings()
        app = ActivityScenario.launch(MainActivity::class.java)
        waitText("(7)")
        compose.onNodeWithText("Hagyd jóvá").performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); Training.db != null }
        assertTrue(Training.preview && Training.previewUntil > System.currentTimeMillis() + 14 * 60_000L)
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("Practice only")
        compose.onNode(hasText("NEW ORDER") and hasClickAction()).performClick()
        waitText("Bagged at the counter")
        compose.onAllNodesWithText("Bagged at the counter", substring = true).onFirst().performClick()
        waitText("Chicken Wrap")
    }

    /** REPRINT CASHIER / BANK OUT lists today's closed outs from the store server, ◀ the day
     *  before's and ▶ today's again; a server's bank out opens with its report. */
    @Test fun reprintShowsTodaysBankOut() {
        val conn = Loyalty.connection(storeSettings())
        Loyalty.call(conn, "/api/v2/banks/in", JSONObject().put("employee", "Sam Server").put("start_cents", 10000))
        Loyalty.call(conn, "/api/v2/banks/out", JSONObject().put("employee", "Sam Server").put("counted_cents", 10000))
        managerTool("REPRINT CASHIER / BANK OUT")
        waitText("BANK OUT  •  Sam Server")
        compose.onNode(hasText("\u25c0") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("BANK OUT  •  Sam Server") == 0 }
        compose.onNode(hasText("\u25b6") and hasClickAction()).performClick()
        waitText("BANK OUT  •  Sam Server")
        compose.onNode(hasText("BANK OUT  •  Sam Server", substring = true) and hasClickAction()).performClick()
        waitText("Counted")
    }

    /** EMPLOYEES • TIME CLOCK lists the store's employees; TIME CLOCK REPORT for today shows the
     *  hours from the store server's punches. */
    @Test fun employeesTimeClockReport() {
        // Sam worked from midnight to 1:30 this morning in the store's time zone (or until a minute ago, early in the night).
        val midnight = Calendar.getInstance(java.util.TimeZone.getTimeZone("America/Chicago")).apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        val out = minOf(midnight + 5_400_000L, System.currentTimeMillis() / 60_000 * 60_000 - 60_000)
        storeWith { it.put("punches", JSONArray().put(JSONObject().put("id", 1).put("employee_id", 4).put("employee", "Sam Server")
            .put("clock_in", midnight).put("clock_out", out).put("hours", (out - midnight) / 3_600_000.0))) }
        managerTool("EMPLOYEES  •  TIME CLOCK")
        waitText("Sam Server")
        compose.onNode(hasText("TIME CLOCK REPORT", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("TODAY") and hasClickAction()).performClick()
        waitText("HOURS BY EMPLOYEE")
        waitText(String.format(java.util.Locale.US, "%.2f h", (out - midnight) / 3_600_000.0))
    }

    /** EMPLOYEES › SECURITY LEVELS: a level's permission taken away and saved with the owner's PIN
     *  changes what the store server gives that job. */
    @Test fun securityLevelsSavedWithTheOwnersPin() {
        managerTool("EMPLOYEES  •  TIME CLOCK")
        waitText("Sam Server")
        compose.onNode(hasText("SECURITY LEVELS", substring = true) and hasClickAction()).performClick()
        waitText("PERMISSION")
        // The first box ticked is the first level's (EMPLOYEE) first permission, Take orders.
        compose.onAllNodes(hasText("✓") and hasClickAction()).onFirst().performClick()
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        "1111".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("Security levels saved")
        val levels = Loyalty.call(Loyalty.connection(settings()), "/api/v2/employees").getJSONObject("role_permissions")
        assertEquals(0, levels.getJSONArray("EMPLOYEE").length())
    }

    /** EMPLOYEES › + ADD EMPLOYEE: a new cashier with her PIN, saved with a manager's PIN, is on the
     *  store server and signs in with that PIN. */
    @Test fun addEmployeeSavedWithAManagersPin() {
        managerTool("EMPLOYEES  •  TIME CLOCK")
        waitText("Sam Server")
        compose.onNode(hasText("+ ADD EMPLOYEE") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("FULL NAME")).performTextInput("Nora New")
        "5678".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("ADD EMPLOYEE") and hasClickAction()).performClick()
        managerPin()
        waitText("Saved Nora New")
        val auth = Loyalty.call(Loyalty.connection(settings()), "/api/v2/employees/auth", JSONObject().put("pin", "5678"))
        assertEquals("Nora New" to "CASHIER", auth.getJSONObject("employee").let { it.optString("name") to it.optString("role") })
    }

    /** EMPLOYEES › 💵 PAY & PAYROLL, unlocked with a manager's PIN: Sam made salaried at $52,000 a
     *  year, saved with a manager's PIN, and his salary is on today's PAYROLL REPORT. */
    @Test fun salarySetOnThePayrollReport() {
        managerTool("EMPLOYEES  •  TIME CLOCK")
        waitText("Sam Server")
        compose.onNode(hasText("💵 PAY & PAYROLL") and hasClickAction()).performClick()
        managerPin()
        waitText("Pay unlocked")
        compose.onNode(hasText("Sam Server") and hasClickAction()).performClick()
        compose.onNode(hasText("SALARY (annual)") and hasClickAction()).performClick()
        "52000".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("SAVE EMPLOYEE") and hasClickAction()).performClick()
        managerPin()
        waitText("Saved Sam Server")
        compose.onNode(hasText("💵 PAYROLL REPORT") and hasClickAction()).performClick()
        compose.onNode(hasText("TODAY") and hasClickAction()).performClick()
        waitText("\$52,000.00 / year")
    }

    /** THIS DEVICE SETUP › STATION SETTINGS renames this register and makes its orders TO GO. */
    @Test fun stationSettingsSaved() {
        deviceSetup("STATION SETTINGS")
        waitText("ORDER TYPE")
        compose.onNode(hasSetTextAction() and hasText("Station name", substring = true)).performTextClearance()
        compose.onNode(hasSetTextAction() and hasText("Station name", substring = true)).performTextInput("Bar 2")
        compose.onAllNodes(hasText("TO GO") and hasClickAction()).onFirst().performScrollTo().performClick()
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("ORDER TYPE") == 0 }
        assertEquals("Bar 2" to "TO GO", settings().let { it.setting("station_name", "") to it.setting("station_kind", "") })
    }

    /** STATION SETTINGS › Handheld on › SAVE turns the screen to portrait, as a handheld runs. */
    @Test fun stationMadeAHandheldTurnsToPortrait() {
        deviceSetup("STATION SETTINGS")
        waitText("ORDER TYPE")
        compose.onNode(hasSetTextAction() and hasText("Station name", substring = true)).performTextInput("Hand 1")
        // The first of the panel's switches, beside its label.
        compose.onAllNodes(isToggleable() and hasAnySibling(hasText("Handheld (phone screen, portrait)"))).onFirst().performScrollTo().performClick()
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            var turned = false
            app!!.onActivity { turned = it.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
            turned
        }
    }

    /** STATION SETTINGS › BACKUP NOW writes a verified copy of this register's database, listed with the
     *  others; RESTORE stages one to replace the database at the next start. */
    @Test fun stationSettingsBackupThenRestore() {
        deviceSetup("STATION SETTINGS")
        waitText("BACKUPS OF THIS REGISTER")
        compose.onNode(hasText("BACKUP NOW") and hasClickAction()).performScrollTo().performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); AppInfo.backups(ctx).firstOrNull()?.let { count(it.name) == 2 } == true }
        compose.onAllNodes(hasText("RESTORE") and hasClickAction()).onFirst().performScrollTo().performClick()
        waitText("Restore staged.")
    }

    /** A backup EXPORTed to a file picked outside the app, and IMPORTed back from it: verified, it is
     *  one of this register's backups again. */
    @Test fun backupExportedToAFileThenImportedBack() {
        deviceSetup("STATION SETTINGS")
        waitText("BACKUPS OF THIS REGISTER")
        compose.onNode(hasText("BACKUP NOW") and hasClickAction()).performScrollTo().performClick()
        // The backup's EXPORT is enabled once the backup is done.
        compose.waitUntil(15_000) { compose.waitForIdle(); compose.onAllNodes(hasText("EXPORT") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        val copy = File.createTempFile("backup", ".sqlite").apply { deleteOnExit() }
        fun picked(button: String) {
            compose.onAllNodes(hasText(button) and hasClickAction()).onFirst().performScrollTo().performClick()
            compose.waitForIdle()
            app!!.onActivity {
                val pick = Shadows.shadowOf(it).nextStartedActivityForResult
                it.activityResultRegistry.dispatchResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(copy)))
            }
        }
        picked("EXPORT")
        waitText("Backup exported")
        assertTrue(copy.length() > 0)
        picked("IMPORT BACKUP FROM USB / GOOGLE DRIVE")
        waitText("Backup imported and verified")
        assertTrue(AppInfo.backups(ctx).any { it.name.endsWith("-imported.sqlite") })
    }

    /** STATION SETTINGS refuses a station name another device of the store is paired under. */
    @Test fun stationNameOfAnotherDeviceRefused() {
        LocalServerApi.call(store(), "/api/devices/pair", JSONObject().put("code", server.store().pairCode()).put("name", "Bar 2"))
        deviceSetup("STATION SETTINGS")
        waitText("ORDER TYPE")
        compose.onNode(hasSetTextAction() and hasText("Station name", substring = true)).performTextClearance()
        compose.onNode(hasSetTextAction() and hasText("Station name", substring = true)).performTextInput("Bar 2")
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        waitText("Name already used by another device")
        assertNotEquals("Bar 2", settings().setting("station_name", ""))
    }

    /** STATION SETTINGS refuses station number 0 and saves nothing. */
    @Test fun stationNumberZeroRefused() {
        deviceSetup("STATION SETTINGS")
        waitText("ORDER TYPE")
        compose.onNode(hasSetTextAction() and hasText("Station name", substring = true)).performTextReplacement("Bar 2")
        compose.onNode(hasSetTextAction() and hasText("Station number")).performTextReplacement("0")
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        waitText("Station number must be a positive number")
        assertEquals("", settings().setting("station_number", ""))
    }

    /** STATION SETTINGS on the main station: CREATE PAIRING CODE gives the code a register PAIRs with
     *  at the main station's address (this machine); the device is then listed, and REVOKE takes it off. */
    @Test fun pairingCodePairsADeviceThenRevoked() {
        deviceSetup("STATION SETTINGS")
        waitText("ORDER TYPE")
        compose.onNode(hasText("CREATE PAIRING CODE") and hasClickAction()).performScrollTo().performClick()
        waitText("Pairing code: ")
        val code = compose.onNode(hasText("Pairing code: ", substring = true)).fetchSemanticsNode()
            .config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text.substringAfter(": ")
        // The main station's switch is the panel's last.
        val mainStation = { compose.onAllNodes(isToggleable()).onLast().performScrollTo().performClick() }
        mainStation()
        compose.onNode(hasSetTextAction() and hasText("Main station IP")).performScrollTo().performTextInput("127.0.0.1")
        compose.onNode(hasText("TEST MAIN STATION CONNECTION") and hasClickAction()).performScrollTo().performClick()
        waitText("Connected to main station")
        compose.onNode(hasSetTextAction() and hasText("6-digit pairing code")).performScrollTo().performTextInput(code)
        compose.onNode(hasText("PAIR") and hasClickAction()).performScrollTo().performClick()
        waitText("Paired successfully")
        mainStation()
        waitText("SECONDARY_POS")
        compose.onNode(hasText("REVOKE") and hasClickAction()).performScrollTo().performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("SECONDARY_POS") == 0 }
        assertTrue(settings().pairedDevices().isEmpty())
    }

    /** TEST DRAWER kicks the receipt printer's drawer on the pin chosen, before it is saved. */
    @Test fun testDrawerKicksTheChosenPin() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        deviceSetup("CASH DRAWER & KITCHEN PRINT SETTINGS")
        waitText("DRAWER KICK PIN")
        compose.onNode(hasText("1") and hasClickAction()).performScrollTo().performClick()
        compose.onNode(hasText("TEST DRAWER") and hasClickAction()).performScrollTo().performClick()
        waitText("Drawer pulse sent")
        assertArrayEquals(byteArrayOf(0x1B, 0x70, 1, 25, 250.toByte()), printer.awaitJobs(1, 5000)[0])
        // Tapped again, the chosen pin is cleared: the test kicks pin 0, as the drawer opener does.
        compose.onNode(hasText("1") and hasClickAction()).performScrollTo().performClick()
        compose.onNode(hasText("TEST DRAWER") and hasClickAction()).performScrollTo().performClick()
        assertArrayEquals(byteArrayOf(0x1B, 0x70, 0, 25, 250.toByte()), printer.awaitJobs(2, 5000)[1])
    }

    /** MANAGER › NO SALE / OPEN DRAWER: the no-sale is logged here with its reason, and the receipt
     *  printer's drawer opens. */
    @Test fun noSaleOpensTheDrawerAndIsLogged() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        managerTool("NO SALE / OPEN DRAWER")
        waitText("Reason")
        compose.onNode(hasSetTextAction()).performTextInput("Change for a 50")
        compose.onNode(hasText("NO SALE") and hasClickAction()).performClick()
        assertEquals(0x70.toByte(), printer.awaitJobs(1, 10_000)[0][1])
        settings().readableDatabase.rawQuery("SELECT details FROM audit_log WHERE action='NO_SALE'", null).use {
            assertTrue(it.moveToFirst()); assertEquals("Change for a 50", it.getString(0))
        }
    }

    /** MANAGER › NO SALE / OPEN DRAWER opened by mistake: its BACK (the manager tools' own label) goes
     *  back to the tools with nothing logged. */
    @Test fun noSaleBackReturnsToTheManagerTools() {
        managerTool("NO SALE / OPEN DRAWER")
        waitText("Reason")
        compose.onNode(hasText("BACK") and hasClickAction()).performClick()
        waitText("MANAGER TOOLS")
        assertEquals(0, count("Reason"))
        settings().readableDatabase.rawQuery("SELECT 1 FROM audit_log WHERE action='NO_SALE'", null).use { assertEquals(0, it.count) }
    }

    /** THIS DEVICE SETUP › CASH DRAWER & KITCHEN PRINT SETTINGS: this register prints receipts only
     *  and sends kitchen orders to the kitchen screens only. */
    @Test fun drawerAndKitchenPrintSettingsSaved() {
        deviceSetup("CASH DRAWER & KITCHEN PRINT SETTINGS")
        waitText("THIS REGISTER PRINTS")
        compose.onNode(hasText("RECEIPTS") and hasClickAction()).performScrollTo().performClick()
        compose.onNode(hasText("KDS_ONLY") and hasClickAction()).performScrollTo().performClick()
        compose.onNode(hasText("SAVE") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("THIS REGISTER PRINTS") == 0 }
        assertEquals("RECEIPTS" to "KDS_ONLY", settings().let { it.setting("station_printing_mode", "") to it.setting("kitchen_output", "") })
    }

    /** THIS DEVICE SETUP › PRINTERS in the manager tools (the first commit's printer list: step 1 the
     *  kind, step 2 the details) adds a kitchen printer to this register. */
    @Test fun deviceSetupAddsAPrinter() {
        deviceSetup("PRINTERS OF THIS REGISTER")
        waitText("WHAT KIND OF PRINTER?")
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Grill")
        compose.onNode(hasSetTextAction() and hasText("IP address")).performTextInput("127.0.0.1")
        compose.onNode(hasText("ADD GRILL PRINTER") and hasClickAction()).performClick()
        waitText("Saved Grill")
        assertEquals(listOf("Grill" to "Kitchen"), settings().printers().map { it.name to it.role })
    }

    /** PRINTERS: a printer's PING TEST prints on it, EDIT renames it in place, DELETE PRINTER takes it off. */
    @Test fun printerPingedRenamedThenDeleted() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Grill", "127.0.0.1", printer.port(), "Kitchen", "TM-T20")
        deviceSetup("PRINTERS OF THIS REGISTER")
        compose.onNode(hasText("PING TEST") and hasClickAction()).performScrollTo().performClick()
        assertTrue(PrinterStandIn.text(printer.awaitJobs(1, 10_000)[0]).contains("TORDETIX TEST PRINT"))
        waitText("Test print sent to Grill")
        compose.onNode(hasText("EDIT") and hasClickAction()).performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasText("Grill")).performTextReplacement("Fryer")
        compose.onNode(hasText("UPDATE FRYER PRINTER") and hasClickAction()).performScrollTo().performClick()
        waitText("Saved Fryer")
        assertEquals(listOf("Fryer" to printer.port()), settings().printers().map { it.name to it.port })
        compose.onNode(hasText("DELETE PRINTER") and hasClickAction()).performScrollTo().performClick()
        compose.onNode(hasText("YES, REMOVE") and hasClickAction()).performClick()
        waitText("No printers added yet")
        assertEquals(emptyList<PrinterConfig>(), settings().printers())
    }

    /** A store that runs its own drivers: the sign-in screen's DRIVER MODE, with a manager's PIN,
     *  makes this device a driver phone (its pairing screen); USE AS POS turns it back. The entry
     *  stands on the narrow sign-in board (a tablet held upright). */
    @Config(qualifiers = "w640dp-h1000dp-port")
    @Test fun driverModeOnThenBackToThePos() {
        storeWith { it.getJSONObject("store").put("delivery_own", true) }
        storeSettings()
        app = ActivityScenario.launch(MainActivity::class.java)
        waitText("DRIVER MODE")
        for (way in listOf("DRIVER MODE", "USE AS POS")) {
            compose.onNode(hasText(way) and hasClickAction()).performClick()
            compose.onNode(hasSetTextAction() and hasText("PIN")).performTextInput("2222")
            compose.onNode(hasText("SWITCH") and hasClickAction()).performClick()
            waitText(if (way == "DRIVER MODE") "DELIVERY DRIVER" else "LOG IN")
            assertEquals(way == "DRIVER MODE", settings().setting("device_driver", "") == "true")
        }
    }

    /** On a kitchen screen, five taps in its top-left corner ask for a manager's PIN, which the store
     *  server checks (a cashier's is refused); its menu stops the screen mode for the register. */
    @Test fun kitchenScreenModeStoppedWithAManagersPin() {
        storeSettings().apply { setSetting("web_screen", "kds"); setSetting("web_screen_address", "http://127.0.0.1:${server.port()}") }
        app = ActivityScenario.launch(MainActivity::class.java)
        fun unlockWith(pin: String) {
            repeat(5) { compose.onAllNodes(hasClickAction()).onFirst().performClick() }
            waitText("MANAGER PIN")
            pin.forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
            compose.onNode(hasText("OK") and hasClickAction()).performClick()
        }
        unlockWith("3333")
        waitText("Wrong PIN")
        compose.onNode(hasText("CANCEL") and hasClickAction()).performClick()
        unlockWith("2222")
        waitText("STOP KITCHEN SCREEN (KDS) MODE")
        compose.onNode(hasText("STOP KITCHEN SCREEN (KDS) MODE", substring = true) and hasClickAction()).performClick()
        waitText("LOG IN")
        assertEquals("", settings().setting("web_screen", "x"))
    }

    /** A kiosk screen opens the store's kiosk page, with the card bridge its page pays through. */
    @Test fun kioskScreenOpensTheStoresKioskPageWithTheCardBridge() {
        storeSettings().apply { setSetting("web_screen", "kiosk"); setSetting("web_screen_address", "http://127.0.0.1:${server.port()}") }
        app = ActivityScenario.launch(MainActivity::class.java)
        fun find(v: android.view.View): android.webkit.WebView? = v as? android.webkit.WebView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var web: android.webkit.WebView? = null
        compose.waitUntil(15_000) { compose.waitForIdle(); app!!.onActivity { web = find(it.window.decorView) }; web != null }
        val page = Shadows.shadowOf(web)
        assertEquals("http://127.0.0.1:${server.port()}/kiosk", page.lastLoadedUrl)
        assertTrue(page.getJavascriptInterface("TordetixCard") is WebScreenJsBridge)
    }

    /** THIS DEVICE SETUP › USE THIS TABLET AS › KITCHEN SCREEN turns this register into the kitchen
     *  screen at the address given. */
    @Test fun deviceSetupMakesThisTabletAKitchenScreen() {
        deviceSetup("USE THIS TABLET AS")
        compose.onNode(hasText("KITCHEN SCREEN (KDS)") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Address")).performTextInput("127.0.0.1:8788")
        compose.onNode(hasText("START") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); WebScreen.on == "kds" }
        assertEquals("http://127.0.0.1:8788", settings().setting("web_screen_address", ""))
    }

    /** USE THIS TABLET AS › REWARDS SIGN-UP: a guest's new number joins the store's rewards at once,
     *  the screen resets by DONE; five taps on the brand panel and the owner's PIN turn it off. */
    @Test fun rewardsSignupTabletJoinsANewNumber() {
        deviceSetup("USE THIS TABLET AS")
        compose.onNode(hasText("REWARDS SIGN-UP") and hasClickAction()).performClick()
        waitText("Your phone number")
        // The tablet's rewards settings (its brand panel shows them) decide that a new number joins at once.
        waitText("pt per $1")
        "2175550199".forEach { compose.onNode(hasText(it.toString()) and hasClickAction()).performClick() }
        // Frame by frame: the joined page resets itself after a 10 s countdown.
        compose.mainClock.autoAdvance = false
        compose.onNode(hasText("FIND ME") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.mainClock.advanceTimeByFrame(); count("You're in!") > 0 }
        compose.mainClock.autoAdvance = true
        assertEquals("2175550199", LocalServerApi.call(store(), "/api/v2/loyalty/customers?phone=2175550199").getString("phone"))
        compose.onNode(hasText("DONE", substring = true) and hasClickAction()).performClick()
        waitText("Your phone number")
        repeat(5) { compose.onNodeWithText("⭐ REWARDS").performClick() }
        waitText("TURN OFF REWARDS SIGN-UP")
        "1111".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); !RewardsSignup.on }
        assertEquals("", settings().setting("signup_device", "x"))
    }

    /** Where the store's rewards are not ready for a quick join, a new number on the sign-up tablet
     *  gets the short join form, which wants a name and a birthday; with the text-offers box
     *  ticked, JOIN enrols them with both and the consent. */
    @Test fun rewardsSignupTabletJoinFormForANewNumber() {
        storeWith { it.getJSONObject("loyalty").put("reward_points", 0) }
        signupTabletFinds("2175550177")
        waitText("Join with (217) 555-0177")
        compose.onNode(hasText("JOIN") and hasClickAction()).performClick()
        waitText("Your name, birthday, and the consent line are all needed.")
        compose.onNode(hasSetTextAction() and hasText("Your name (required)")).performTextInput("Ada")
        compose.onNode(hasSetTextAction() and hasText("Birthday (MM-DD)")).performTextInput("07-04")
        compose.onNode(isToggleable()).performClick()
        compose.onNode(hasText("JOIN") and hasClickAction()).performClick()
        waitText("You're in!")
        val ada = LocalServerApi.call(store(), "/api/v2/loyalty/customers?phone=2175550177").getJSONObject("customer")
        assertEquals(listOf("Ada", "07-04", "true"), listOf(ada.getString("name"), ada.getString("birthday"), ada.optBoolean("texts_ok").toString()))
    }

    /** On the sign-up tablet a member is found by their phone: ADD MY BIRTHDAY (month, then day)
     *  and the store's text-offers line are saved on the store server. */
    @Test fun rewardsSignupTabletMemberAddsBirthdayAndTexts() {
        signupTabletFinds("2175550123")
        waitText("Welcome back, Lena Loyal!")
        compose.onNode(hasText("\uD83C\uDF82 ADD MY BIRTHDAY (optional)") and hasClickAction()).performClick()
        compose.onNode(hasText("March") and hasClickAction()).performClick()
        compose.onNode(hasText("14") and hasClickAction()).performClick()
        fun lena() = LocalServerApi.call(store(), "/api/v2/loyalty/customers?phone=2175550123").getJSONObject("customer")
        compose.waitUntil(15_000) { compose.waitForIdle(); lena().optString("birthday") == "03-14" }
        // The texts line stays off until the birthday's save is done.
        val texts = hasText("Text me my rewards", substring = true) and hasClickAction()
        compose.waitUntil(15_000) { compose.onAllNodes(texts and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(texts).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); lena().optBoolean("texts_ok") }
        assertEquals("Lena Loyal", lena().getString("name"))
    }

    /** USE THIS TABLET AS › REWARDS SIGN-UP, where a guest types [phone] and taps FIND ME. */
    private fun signupTabletFinds(phone: String) {
        deviceSetup("USE THIS TABLET AS")
        compose.onNode(hasText("REWARDS SIGN-UP") and hasClickAction()).performClick()
        waitText("pt per $1")
        phone.forEach { compose.onNode(hasText(it.toString()) and hasClickAction()).performClick() }
        compose.onNode(hasText("FIND ME") and hasClickAction()).performClick()
    }

    /** USE THIS TABLET AS › CUSTOMER DISPLAY: a register that publishes its order is picked, and
     *  this tablet shows that order; five taps on the brand panel and the owner's PIN turn it off. */
    @Test fun customerDisplayTabletShowsAnotherRegistersOrder() {
        publishStation2("")
        customerDisplayTabletShows("2 Milkshake")
        waitText("$10.28")
        assertEquals("Station 2", settings().setting("cd_device_for", ""))
        repeat(5) { compose.onAllNodesWithText(ReceiptBranding.name).onFirst().performClick() }
        waitText("TURN OFF CUSTOMER DISPLAY")
        "1111".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); CustomerDisplayLink.deviceFor == "" }
        assertEquals("", settings().setting("cd_device_for", "x"))
    }

    /** The customer display tablet at its register's TIP: a percent's tile (the first commit's CustomerDisplayTile,
     *  MainActivityLambda203) sends the tip and RECEIPT, which shows at once and stands while the register still
     *  publishes TIP (CustomerDisplayPendingClear); PRINT goes to the register (CustomerDisplayLambda7), and 5 s
     *  after THANKS (AdvanceAfterThanks) the display asks for the ORDER again. */
    @Test fun customerDisplayTabletTipThenReceiptThenThanks() {
        publishStation2("TIP")
        // 20% of the $10.00 order.
        customerDisplayTabletShows("$2.00")
        compose.onNode(hasText("20%") and hasClickAction()).performClick()
        waitText("RECEIPT?")
        compose.waitUntil(15_000) { compose.waitForIdle(); station2Actions().containsAll(listOf("TIP 20/200", "STAGE RECEIPT")) }
        // The register catches up; the display reads it.
        val caughtUp = publishStation2("RECEIPT").optLong("now") / 1000.0
        compose.waitUntil(15_000) { compose.waitForIdle()
            Loyalty.call(store(), "/api/v2/display/actions?station=Station%202&after=0").optDouble("display_seen_at") > caughtUp }
        compose.onNode(hasText("PRINT") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); "RECEIPT PRINT" in station2Actions() }
        publishStation2("THANKS")
        compose.waitUntil(60_000) { compose.mainClock.advanceTimeBy(1_000); compose.waitForIdle(); "STAGE ORDER" in station2Actions() }
        waitText("2 Milkshake")
    }

    /** NO TIP on the customer display tablet (the first commit's MainActivityLambda204, kind 0) sends a tip of
     *  nothing, and where the store asks no receipt the step is THANKS. */
    @Test fun customerDisplayTabletNoTipWithoutAReceiptThanks() {
        publishStation2("TIP", receipt = false)
        customerDisplayTabletShows("NO TIP")
        compose.onNode(hasText("NO TIP") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); station2Actions().containsAll(listOf("TIP 0/0", "STAGE THANKS")) }
    }

    /** A ONE PASS offered while money is due (the first commit's Offers.OnePassChooser and OnePassChooserTile): its
     *  PAY button waits for a card; the card the customer taps pays up to what is due and goes to the register. */
    @Test fun customerDisplayTabletOnePassCardPicked() {
        publishStation2("ORDER", onePass = JSONObject().put("key", "7").put("name", "Lena Loyal").put("due_cents", 622)
            .put("cards", JSONArray().put(JSONObject().put("card_no", "6000000000000001").put("masked", "0001").put("balance_cents", 2000))))
        customerDisplayTabletShows("Lena Loyal \u2022 \$6.22 DUE")
        compose.onNode(hasText("PAY WITH MY ONE PASS")).assertIsNotEnabled()
        compose.onNode(hasText("Gift card 0001", substring = true) and hasClickAction()).performClick()
        waitText("PAYS \$6.22")
        compose.onNode(hasText("PAY WITH MY ONE PASS") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); "ONEPASS 6000000000000001" in station2Actions() }
    }

    /** The register's suggestion on the customer display tablet: the item the customer taps (the first commit's
     *  SuggestDisplayCardTapAction) goes back to the register as SUGGEST. */
    @Test fun customerDisplayTabletSuggestedItemTapped() {
        publishStation2("", suggest = JSONObject().put("key", "k1").put("line", "2 Milkshake")
            .put("items", JSONArray().put(JSONObject().put("id", "fries").put("name", "French Fries").put("cents", 349))))
        customerDisplayTabletShows("+\$3.49")
        compose.onNode(hasText("French Fries", substring = true) and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); "SUGGEST ITEM fries" in station2Actions() }
    }

    /** A text receipt asked for on the customer display tablet: SEND with no number sends nothing; the number typed
     *  goes to the register with the choice (the first commit's MainActivityLambda22). */
    @Test fun customerDisplayTabletTextReceiptSendsTheNumber() {
        publishStation2("RECEIPT")
        customerDisplayTabletShows("RECEIPT?")
        compose.onNode(hasText("TEXT") and hasClickAction()).performClick()
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Your phone number")).performTextInput(" 2175550123 ")
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); "RECEIPT TEXT 2175550123" in station2Actions() }
        assertEquals(listOf("RECEIPT TEXT 2175550123"), station2Actions())
    }

    /** 5 s after the order leaves the customer display tablet (the first commit's runPromoTimer), the store's picture
     *  as the back office syncs it (a red one) fills the display (the first commit's CustomerIdleSlideshow). */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun customerDisplayTabletShowsThePicturesAfterTheOrderLeaves() {
        storeWith { it.put("cd_rev", 1).put("cd_pictures", JSONArray().put(JSONObject().put("id", "red")
            .put("b64", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"))) }
        publishStation2("")
        customerDisplayTabletShows("2 Milkshake")
        compose.waitUntil(15_000) { compose.waitForIdle(); settings().setting("cd_pics_rev", "0") == "1" }
        assertEquals(false, redOnScreen())
        LocalServerApi.call(store(), "/api/v2/display/publish", JSONObject().put("station", "Station 2").put("state", JSONObject().put("lines", JSONArray())))
        waitText("Welcome!")
        assertEquals(false, redOnScreen())
        compose.waitUntil(15_000) { compose.mainClock.advanceTimeBy(1_000); compose.waitForIdle(); redOnScreen() }
        assertEquals(0, count("2 Milkshake"))
    }

    /** Whether the screen, drawn as the user sees it, shows the red picture. */
    private fun redOnScreen(): Boolean {
        var red = false
        app!!.onActivity { a -> val v = a.window.decorView
            val bmp = android.graphics.Bitmap.createBitmap(v.width, v.height, android.graphics.Bitmap.Config.ARGB_8888)
            v.draw(android.graphics.Canvas(bmp))
            red = (0 until v.width step 40).any { x -> (0 until v.height step 40).any { y -> bmp.getPixel(x, y) == android.graphics.Color.RED } } }
        return red
    }

    /** Register Station 2's display state at [stage]: 2 Milkshake, a $10.00 order, tips of 15 or 20%, a receipt
     *  asked when [receipt], [onePass] offered, [suggest]ed. */
    private fun publishStation2(stage: String, receipt: Boolean = true, onePass: JSONObject? = null, suggest: JSONObject? = null): JSONObject {
        val state = JSONObject().put("lines", JSONArray().put(JSONObject().put("name", "2 Milkshake").put("price", 9.5))).put("total", 10.28)
            .put("one_pass", onePass ?: JSONObject.NULL).put("suggest", suggest?.toString() ?: JSONObject.NULL)
        if (stage.isNotEmpty()) state.put("stage", stage).put("order_cents", 1000).put("flags", JSONObject().put("tip", true)
            .put("percents", "15,20").put("receipt", receipt).put("receipts", JSONArray().put("PRINT").put("TEXT").put("NO RECEIPT")))
        return LocalServerApi.call(store(), "/api/v2/display/publish", JSONObject().put("station", "Station 2").put("state", state))
    }

    /** USE THIS TABLET AS › CUSTOMER DISPLAY for Station 2, till it shows [text]. */
    private fun customerDisplayTabletShows(text: String) {
        deviceSetup("USE THIS TABLET AS")
        compose.onNode(hasText("CUSTOMER DISPLAY") and hasClickAction()).performClick()
        waitText("Station 2")
        compose.onNode(hasText("Station 2") and hasClickAction()).performClick()
        compose.onNode(hasText("START CUSTOMER DISPLAY") and hasClickAction()).performClick()
        waitText(text)
    }

    /** What the customer display told Station 2, as "KIND stage", "KIND choice [contact]", "TIP pct/cents", "ONEPASS
     *  cards" or "SUGGEST kind id". */
    private fun station2Actions(): List<String> {
        val a = Loyalty.call(store(), "/api/v2/display/actions?station=Station%202&after=0").getJSONArray("actions")
        return (0 until a.length()).map { i -> a.getJSONObject(i) }.map { x -> val d = x.optJSONObject("data") ?: JSONObject()
            val cards = d.optJSONArray("cards")?.let { c -> (0 until c.length()).joinToString(",") { c.getString(it) } }.orEmpty()
            x.getString("kind") + " " + if (d.has("pct")) "${d.optInt("pct")}/${d.optInt("cents")}"
                else if (d.has("id")) d.optString("kind") + " " + d.optString("id")
                else d.optString("stage") + d.optString("choice") + cards + d.optString("contact").let { if (it.isEmpty()) "" else " $it" } }
    }

    /** RECALL ORDERS on the home lists the store server's open checks; one opened from the list
     *  replaces the order on screen, with its lines and number. */
    /** SAVED ORDERS on an empty ticket lists the store server's open checks; the one tapped goes
     *  onto the register. */
    @Test fun savedOrderOpensFromItsBar() {
        val no = sentCheck().getString("order_no")
        newOrder()
        compose.onNode(hasText("SAVED ORDERS") and hasClickAction()).performClick()
        waitText("#$no")
        compose.onNode(hasText("#$no", substring = true) and hasClickAction()).performClick()
        waitText("1 French Fries")
    }

    /** RECENT ORDERS on an empty ticket lists today's paid orders; the one tapped goes onto the
     *  register. */
    @Test fun recentPaidOrderOpensFromItsBar() {
        ringUpCheeseburger()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onAllNodes(hasText("PAY $10.28") and hasClickAction()).onLast().performClick()
        waitText("paid")
        compose.onNode(hasText("RECENT ORDERS") and hasClickAction()).performClick()
        waitText("$10.28")
        compose.onNode(hasText("$10.28", substring = true) and hasClickAction()).performClick()
        waitText("1 Cheeseburger")
    }

    /** EMAIL on the pay screen sends the check's receipt to the e-mail of the member on it. */
    @Test fun payScreenEmailsTheReceiptToTheMember() {
        storeWith { it.getJSONArray("members").getJSONObject(0).put("email", "lena@example.com") }
        // Scanned on the pay screen, so no later screen change cancels the attach. The register
        // takes the member from the attach's answer, a moment after the store server has her on
        // the check; until then EMAIL has no address, so it is tapped again.
        memberScannedOnto(sentCheckOnThePayScreen())
        compose.waitUntil(15_000) {
            compose.onNode(hasText("EMAIL") and hasClickAction()).performClick()
            compose.waitForIdle()
            count("Receipt emailed to lena@example.com") > 0
        }
    }

    @Test fun recallOpensAnOpenCheck() {
        recallSentCheck()
        compose.onNodeWithText("1 French Fries", substring = true).assertExists()
        compose.onNodeWithText("1 Soda", substring = true).assertExists()
    }

    /** A line already sent to the kitchen is voided with a reason and a manager's PIN (the cashier
     *  may not void): it leaves the ticket, and the store server voids it on the check at once. */
    @Test fun voidASentLine() {
        val id = recallSentCheck()
        voidFromTicket("French Fries")
        waitText("Item void saved on order")
        assertEquals(0, count("1 French Fries"))
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            val lines = Loyalty.get(Loyalty.connection(settings()), id).getJSONArray("lines")
            (0 until lines.length()).any { lines.getJSONObject(it).optString("name") == "French Fries" && lines.getJSONObject(it).optBoolean("voided") }
        }
    }

    /** A counted item sent, then voided: the void saved on the check asks to PUT BACK it, which adds it back to
     *  the store's count. */
    @Test fun voidedSentCountedItemIsPutBack() {
        LocalServerApi.call(store(), "/api/v2/itemcount", JSONObject().put("item", "fries").put("action", "SET").put("value", 5))
        recallSentCheck()
        val left = { Loyalty.call(store(), "/api/v2/itemcount").getJSONObject("items").getJSONObject("fries").optInt("left") }
        val before = left()
        compose.waitUntil(15_000) { compose.waitForIdle(); ItemCount.left("fries") == before }
        voidFromTicket("French Fries")
        waitText("PUT BACK 1 FRENCH FRIES?")
        compose.onNode(hasText("PUT BACK") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); left() == before + 1 }
    }

    /** PRINT on the pay screen of a check of the store server sends it to the store's print relay. */
    @Test fun payScreenPrintSendsTheCheckToThePrintRelay() {
        val id = recallSentCheck()
        compose.onNode(hasText("PAY $", substring = true) and hasClickAction()).performClick()
        waitText("DUE")
        compose.onNode(hasText("PRINT") and hasClickAction()).performClick()
        waitText("Sent to the print relay register")
        val job = Loyalty.call(store(), "/api/devices/print-jobs/next", JSONObject().put("station_id", "Station 2")).getJSONObject("job")
        assertEquals(id, job.optString("check_id"))
    }

    /** SPLIT ITEM on a line of a recalled check, 2 ways: the fries become two halves on the store
     *  server's check, each $1.88, and nothing new goes to the kitchen. */
    @Test fun splitAnItemBetweenTwoGuests() {
        val id = recallSentCheck()
        compose.onAllNodes(hasText("French Fries", substring = true) and hasClickAction()).onFirst().performClick()
        compose.onNode(hasText("SPLIT ITEM (SHARE BETWEEN GUESTS)") and hasClickAction()).performClick()
        waitText("How many ways?")
        compose.onNode(hasText("SPLIT 2 WAYS") and hasClickAction()).performClick()
        waitText("1/2 French Fries", 2)
        val halves = Loyalty.get(Loyalty.connection(settings()), id).getJSONArray("lines").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            .filter { it.optInt("split_n") == 2 }
        assertEquals(listOf(188L, 188L), halves.map { it.optLong("unit_price_cents") })
        assertTrue(halves.all { it.optString("kitchen_state") == "SENT" })
    }

    /** VOID on the pay screen of a store-server check: the store server voids the check and a new
     *  order starts. */
    @Test fun voidTheWholeOrder() {
        val id = recallSentCheck()
        compose.onNode(hasText("PAY $", substring = true) and hasClickAction()).performClick()
        waitText("DUE")
        voidWith(true)
        waitText("VOIDED • reason: Wrong item")
        assertEquals("VOID", Loyalty.get(Loyalty.connection(settings()), id).optString("status"))
        compose.onNode(hasText("1 Soda", substring = true) and hasClickAction()).assertDoesNotExist()
    }

    /** The order's note on the ticket, tapped, is edited; SEND saves it with the check. */
    @Test fun editTheOrderNote() {
        val id = recallSentCheck()
        compose.onNode(hasText("Ring the bell") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Note")).performTextClearance()
        compose.onNode(hasSetTextAction() and hasText("Note")).performTextInput("Leave at the door")
        compose.onAllNodes(hasText("SAVE") and hasClickAction()).onLast().performClick()
        waitText("Leave at the door")
        compose.onNode(hasText("SEND") and hasClickAction()).performClick()
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            Loyalty.get(Loyalty.connection(settings()), id).getJSONObject("info").optString("note") == "Leave at the door"
        }
    }

    /** RECALL ORDERS › PAID TODAY › a paid check › REFUND: the amount paid, in cash, with a reason;
     *  the store server refuses the cashier (no REFUND), a manager's PIN sends it again. The
     *  store server's check and this register's drawer record the refund. */
    @Test fun refundAPaidCheckFromRecall() {
        val (id, orderNo) = paidCheck()
        refundWithAManager(orderNo)
        waitText("Refund Cash \$5.75 on order #$orderNo")
        assertEquals(575, Loyalty.get(store(), id).optInt("refunded_cents"))
        val db = settings()
        assertEquals(listOf("CASH_REFUND" to 5.75), db.shiftTxRows(db.activeShift()!!.id).filter { it.type.endsWith("REFUND") }.map { it.type to it.amount })
    }

    /** A refund on a register with a receipt printer prints its signed slips there. */
    @Test fun refundSlipsPrintOnTheReceiptPrinter() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        val (_, orderNo) = paidCheck()
        refundWithAManager(orderNo)
        waitText("slip printed - customer signs the store copy")
        // The slips may come in more than one job, after others of this register.
        val slips = { printer.awaitJobs(1, 0).joinToString("\n") { PrinterStandIn.text(it) } }
        compose.waitUntil(15_000) { slips().contains("REFUND") && slips().contains("Cold food") }
    }

    /** A manager's own REFUND goes without a PIN, and its slip names them as its approver (the first
     *  commit's approveManagerPinOnly). */
    @Test fun managersOwnRefundSlipNamesThem() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        val (_, orderNo) = paidCheck()
        moneyOnRecalledCheck(orderNo, "REFUND", pin = "2222")
        compose.onNode(hasSetTextAction() and hasText("Reason")).performTextInput("Cold food")
        compose.onAllNodes(hasText("REFUND") and hasClickAction()).onLast().performClick()
        waitText("slip printed - customer signs the store copy")
        val slips = { printer.awaitJobs(1, 0).joinToString("\n") { PrinterStandIn.text(it) } }
        compose.waitUntil(15_000) { slips().contains(Regex("Approved by\\W+Mark Manager")) }
    }

    /** REFUND as store credit: the amount goes onto a store credit for the customer's phone on the
     *  store server, and this register's drawer records it as no cash given back. */
    @Test fun refundAsStoreCreditForThePhone() {
        val (id, orderNo) = paidCheck()
        refundWithAManager(orderNo) {
            compose.onNode(hasText("Store credit") and hasClickAction()).performClick()
            compose.onNode(hasSetTextAction() and hasText("Customer phone")).performTextInput("2175550199")
        }
        waitText("Store credit \$5.75 for")
        val card = LocalServerApi.call(store(), "/api/v2/giftcards/" + Loyalty.get(store(), id).getJSONArray("refunds").getJSONObject(0).getString("gift_card_no"))
        assertEquals("2175550199" to 575L, card.optString("phone") to card.optLong("balance_cents"))
        val db = settings()
        assertEquals(listOf("GIFT_CARD_REFUND" to 5.75), db.shiftTxRows(db.activeShift()!!.id).filter { it.type.endsWith("REFUND") }.map { it.type to it.amount })
    }

    /** RECALL ORDERS › a paid check › VOID PAYMENT: the payment chosen is voided on the store server
     *  with a manager's PIN, and the check is open again. */
    @Test fun voidAPaymentFromRecall() {
        val (id, orderNo) = paidCheck()
        moneyOnRecalledCheck(orderNo, "VOID PAYMENT")
        compose.onNode(hasText("Cash  \$5.75", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Reason")).performTextInput("Wrong check")
        compose.onAllNodes(hasText("VOID PAYMENT") and hasClickAction()).onLast().performClick()
        waitText("A manager must approve this")
        compose.onNode(hasText("MANAGER PIN") and hasClickAction()).performClick()
        managerPin()
        waitText("Payment voided: Cash \$5.75 back to the customer on order #$orderNo")
        assertEquals("OPEN", Loyalty.get(store(), id).optString("status"))
    }

    /** RECALL ORDERS › a paid check › RECEIPT prints it again, paid, on the receipt printer. */
    @Test fun reprintAPaidCheckFromRecall() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        val (_, orderNo) = paidCheck()
        moneyOnRecalledCheck(orderNo, "RECEIPT")
        waitText("Receipt printed for order #$orderNo")
        val slip = PrinterStandIn.text(printer.awaitJobs(1, 10_000)[0])
        assertTrue(slip, slip.contains("French Fries") && slip.contains("PAID"))
    }

    /** A check of French Fries and a Soda paid in cash on the store server: its id and number. */
    private fun paidCheck(pay: Boolean = true): Pair<String, String> = runBlocking {
        val db = storeSettings()
        val conn = Loyalty.connection(db)
        val c = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 2", JSONObject().put("name", "Bea"))
        LocalServerSync.saveAdapted(conn, c, "Station 2", listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen")),
            Line(item = MenuItem("soda", "Soda", 2.0, "Drinks", "Bar"))), true, c.getJSONObject("info"), null)
        if (pay) Loyalty.pay(db, Loyalty.get(conn, c.getString("id")), "CASH", 575, 575)
        c.getString("id") to c.getString("order_no")
    }

    /** RECALL ORDERS › "Tomorrow: 1 catering order" › View lists the store server's waiting future
     *  orders; SEND NOW, with a manager's PIN, sends tomorrow's order to the kitchen at once. */
    @Test fun futureOrderSentToTheKitchenNow() {
        val id = futureOrderListed()
        compose.onNode(hasText("SEND NOW") and hasClickAction()).performClick()
        managerPin()
        waitText("Sent to the kitchen as #")
        assertEquals("RELEASED", LocalServerApi.call(store(), "/api/v2/checks/$id").getJSONObject("check")
            .getJSONObject("info").getJSONObject("future").getString("state"))
    }

    /** OPEN on the future orders list puts the order on the order screen, with its lines, and asks
     *  for the deposit not yet taken (the first commit's future-order callback). */
    @Test fun futureOrderOpensOnTheOrderScreen() {
        futureOrderListed()
        // The list's dialog is drawn over the recall panel, whose OPEN tab matches too.
        compose.onAllNodes(hasText("OPEN") and hasClickAction()).onLast().performClick()
        waitText("1 French Fries")
        compose.onNodeWithText("1 Soda", substring = true).assertExists()
        waitText("take the DEPOSIT")
    }

    /** CANCEL of tomorrow's future order whose deposit was paid from a gift card keeps the deposit unless a
     *  manager refunds it: refunded, the store server voids the check and its payment, the card gets it back,
     *  and the message says what went back. */
    @Test fun cancelledFutureOrderGivesTheDepositBack() {
        val id = futureOrderListed(depositCents = 300, giftCard = "6000000000000001")
        compose.onAllNodes(hasText("CANCEL") and hasClickAction()).onLast().performClick()
        waitText("deposit is KEPT")
        compose.onNode(hasText("CANCEL ORDER and refund \$3.00") and hasClickAction()).performClick()
        managerPin()
        waitText("cancelled - \$3.00 given back")
        val check = LocalServerApi.call(store(), "/api/v2/checks/$id").getJSONObject("check")
        assertEquals("VOID" to "VOIDED", check.getString("status") to check.getJSONArray("payments").getJSONObject(0).getString("status"))
        assertEquals(2500L, runBlocking { GiftCards.lookup(settings(), "6000000000000001", 0) }.optLong("balance_cents"))
    }

    /** EDIT on the future orders list opens the order's editor with its customer; the phone added,
     *  Save keeps it for its day and deposit on the store server. */
    @Test fun futureOrderEdited() {
        val id = futureOrderListed()
        compose.onNode(hasText("EDIT") and hasClickAction()).performClick()
        waitText("To save, add: 10-digit phone")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("2175550123")
        compose.onNode(hasText("SAVE FUTURE ORDER", substring = true) and hasClickAction()).performClick()
        waitText("saved for")
        val info = LocalServerApi.call(store(), "/api/v2/checks/$id").getJSONObject("check").getJSONObject("info")
        assertEquals(listOf("2175550123", "288"), listOf(Loyalty.digits(info.optString("phone")),
            info.getJSONObject("future").optLong("deposit_cents").toString()))
    }

    /** The editor's Deposit at 0 percent waits for a manager's PIN; Save then keeps the order with no
     *  deposit, the manager named as who allowed it. */
    @Test fun futureOrderWithoutDepositAfterManagerPin() {
        val id = futureOrderListed()
        compose.onNode(hasText("EDIT") and hasClickAction()).performClick()
        waitText("To save, add: 10-digit phone")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("2175550123")
        compose.onNode(hasText("Deposit") and hasClickAction()).performScrollTo().performClick()
        waitText("PERCENT")
        compose.onNode(hasSetTextAction() and hasText("Percent of the order")).performTextInput("0")
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("DEPOSIT \u2022 MANAGER PIN")
        "2222".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onAllNodes(hasText("OK") and hasClickAction()).onLast().performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Percent of the order").fetchSemanticsNodes().isEmpty() }
        compose.onNode(hasText("SAVE FUTURE ORDER", substring = true) and hasClickAction()).performClick()
        waitText("saved for")
        val future = LocalServerApi.call(store(), "/api/v2/checks/$id").getJSONObject("check").getJSONObject("info").getJSONObject("future")
        assertEquals(0L, future.optLong("deposit_cents"))
        assertTrue(future.optString("authorized_by").isNotBlank())
    }

    /** CHECK OPTIONS › TAX EXEMPT, YES, on a recalled check: the check saved on the store server carries the
     *  exemption, and the order comes back to pay without its tax. */
    @Test fun taxExemptSavedOnTheLiveCheck() {
        val id = recallSentCheck()
        compose.onNode(hasText("CHECK OPTIONS") and hasClickAction()).performClick()
        compose.onNode(hasText("TAX EXEMPT") and hasClickAction()).performClick()
        waitText("APPLY TAX EXEMPT?")
        compose.onNode(hasText("YES") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { LocalServerApi.call(store(), "/api/v2/checks/$id").getJSONObject("check").optBoolean("tax_exempt") }
        waitText("PAY \$5.75")
    }

    /** CHECK OPTIONS › FUTURE ORDER saves the order and opens its editor over the next order: the
     *  customer typed, the default day (tomorrow noon), the website request it answers, and Save
     *  parks it on the store server for that day with half of it as the deposit, the request taken. */
    @Test fun futureOrderMadeFromCheckOptions() {
        storeWith { it.put("future_requests", JSONArray().put(JSONObject().put("id", "W7"))) }
        ringUpCheeseburger()
        compose.onNode(hasText("CHECK OPTIONS") and hasClickAction()).performClick()
        compose.onNode(hasText("FUTURE ORDER (CATERING)", substring = true) and hasClickAction()).performClick()
        waitText("To save, add: name, 10-digit phone")
        waitText("Request W7")
        compose.onNode(hasText("Request W7") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Party Bea")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("2175550123")
        // The save button tells the deposit it keeps (the first commit's FutureOrderDialogSlot).
        waitText("\u2022 DEPOSIT \$5.14")
        compose.onNode(hasText("SAVE FUTURE ORDER", substring = true) and hasClickAction()).performClick()
        waitText("saved for")
        assertEquals(0, LocalServerApi.call(store(), "/api/v2/future/requests").getJSONArray("requests").length())
        val order = LocalServerApi.call(store(), "/api/v2/future").getJSONArray("orders").getJSONObject(0)
        assertEquals(Triple("Party Bea", 514L, 12), Triple(order.optString("name"), order.optLong("deposit_cents"),
            Calendar.getInstance().apply { timeInMillis = order.optLong("at") * 1000 }[Calendar.HOUR_OF_DAY]))
    }

    /** A website request picked on the editor fills the order from it (who, delivery, guests and details), so
     *  Save parks it on the store server as the request asked. */
    @Test fun futureOrderFilledFromAWebsiteRequest() {
        storeWith { it.put("future_requests", JSONArray().put(JSONObject().put("id", "W8").put("name", "Party Cy").put("phone", "2175550188")
            .put("service", "DELIVERY").put("address", "9 Elm Street").put("guests", "12").put("details", "Buffet"))) }
        ringUpCheeseburger()
        compose.onNode(hasText("CHECK OPTIONS") and hasClickAction()).performClick()
        compose.onNode(hasText("FUTURE ORDER (CATERING)", substring = true) and hasClickAction()).performClick()
        waitText("Request W8")
        compose.onNode(hasText("Request W8") and hasClickAction()).performClick()
        compose.onNode(hasText("SAVE FUTURE ORDER", substring = true) and hasClickAction()).performClick()
        waitText("saved for")
        val id = LocalServerApi.call(store(), "/api/v2/future").getJSONArray("orders").getJSONObject(0).getString("check_id")
        val info = LocalServerApi.call(store(), "/api/v2/checks/$id").getJSONObject("check").getJSONObject("info")
        assertEquals(listOf("Party Cy", "DELIVERY", "9 Elm Street", "12 guests - Buffet"),
            listOf(info.optString("name"), info.getJSONObject("future").optString("kind"), info.optString("address"), info.optString("notes")))
    }

    /** RECALL ORDERS › ALL TODAY lists a check voided today only once VOIDED is switched on. */
    @Test fun recallShowsTodaysVoidedCheckOnRequest() {
        val check = sentCheck()
        Loyalty.call(Loyalty.connection(storeSettings()), "/api/v2/checks/${check.getString("id")}/void", JSONObject().put("reason", "test"))
        signIn()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        compose.onNode(hasText("ALL TODAY", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("VOIDED") and hasClickAction()).performClick()
        waitText("VOIDED ✓")
        waitText("#" + check.getString("order_no"))
    }

    /** RECALL's FUTURE lists the future orders of any day, not only tomorrow's. */
    @Test fun recallListsAFutureOrderOfNextWeek() {
        val (id, _) = paidCheck(pay = false)
        val at = System.currentTimeMillis() / 1000 + 7 * 86_400
        LocalServerApi.call(store(), "/api/v2/checks/$id/future", JSONObject().put("at", at).put("deposit_pct", 50).put("name", "Party Wes"))
        signIn()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        compose.onNode(hasText("\uD83D\uDCC5 FUTURE") and hasClickAction()).performClick()
        waitText("SEND NOW")
        compose.onAllNodesWithText("Party Wes", substring = true).onLast().assertExists()
    }

    /** A check of the store server made a future order for tomorrow noon (its [depositCents] paid in
     *  cash, or from [giftCard]), and its row on the future orders list, opened from RECALL ORDERS. The check's id. */
    private fun futureOrderListed(depositCents: Int = 0, giftCard: String? = null): String {
        val (id, _) = paidCheck(pay = false)
        if (depositCents > 0) runBlocking { Loyalty.pay(storeSettings(), Loyalty.get(store(), id), if (giftCard == null) "CASH" else "GIFT", depositCents, depositCents, giftCard) }
        val zone = java.time.ZoneId.of("America/Chicago")
        val at = java.time.LocalDate.now(zone).plusDays(1).atTime(12, 0).atZone(zone).toEpochSecond()
        LocalServerApi.call(store(), "/api/v2/checks/$id/future", JSONObject().put("at", at).put("deposit_pct", 50).put("name", "Party Bea"))
        signIn()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        waitText("Tomorrow: 1 catering order")
        compose.onNode(hasText("View") and hasClickAction()).performClick()
        // The row's buttons: the name shows on the RECALL list behind as well.
        waitText("SEND NOW")
        return id
    }

    /** A card sale whose answer never came: the store server's check says CHECK CARD; on the recalled
     *  check a manager marks it PAID, and the check is paid. */
    @Test fun unknownCardPaymentIsMarkedPaidByAManager() {
        val conn = Loyalty.connection(storeSettings())
        val c = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 2", JSONObject().put("name", "Bea"))
        LocalServerSync.saveAdapted(conn, c, "Station 2", listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen"))),
            true, c.getJSONObject("info"), null)
        val check = Loyalty.get(conn, c.getString("id"))
        val iid = UUID.randomUUID().toString()
        Loyalty.beginPayment(check.getInt("revision"), conn, check.getString("id"), "Station 2", JSONObject().put("intent_id", iid)
            .put("tender", "CARD").put("amount_cents", check.getLong("balance_cents")).put("tendered_cents", check.getLong("balance_cents")))
        Loyalty.call(conn, "/api/v2/payments/$iid/dsi-start", JSONObject().put("station_id", "Station 2"))
        signIn()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        waitText("Bea")
        compose.onNode(hasSetTextAction() and hasText("Order #, name or phone")).performTextInput(check.getString("order_no"))
        // The ticket pane's button, not the list row that carries the same tag.
        val button = hasText("CHECK CARD") and hasClickAction() and !hasText("Bea")
        compose.waitUntil(15_000) { compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(button).performClick()
        waitText("CHECK CARD • MANAGER PIN")
        managerPin()
        waitText("CHECK CARD • ORDER #" + check.getString("order_no"))
        compose.onNode(hasText("PAID") and hasClickAction()).performClick()
        waitText("Card payment marked PAID by Mark")
        assertEquals("PAID", Loyalty.get(conn, check.getString("id")).optString("status"))
    }

    /** RECALL ORDERS › an open check › PRINT CHECK prints its guest check on the receipt printer. */
    @Test fun printAnOpenCheckFromRecall() = PrinterStandIn(0).use { printer ->
        settings().savePrinterDetails(null, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20")
        val (_, orderNo) = paidCheck(pay = false)
        moneyOnRecalledCheck(orderNo, "PRINT CHECK", "OPEN")
        waitText("Check #$orderNo printed")
        val slip = PrinterStandIn.text(printer.awaitJobs(1, 10_000)[0])
        assertTrue(slip, slip.contains("GUEST CHECK") && slip.contains("French Fries"))
    }

    /** The back office's receipt printer for this station and the store's logo reach the register:
     *  its first receipt printer is the store's, and the guest checks printed there open with the logo. */
    @Test fun receiptPrinterAndLogoComeFromTheBackOffice() = PrinterStandIn(0).use { printer ->
        storeWith {
            it.getJSONArray("stations").getJSONObject(0).put("ip", "127.0.0.1").put("port", printer.port())
            it.put("logo", JSONObject().put("rev", 1).put("b64", "iVBORw0KGgo=")
                .put("print", JSONObject().put("w", 16).put("h", 3).put("b64", "////////")))
        }
        val (_, orderNo) = paidCheck(pay = false)
        moneyOnRecalledCheck(orderNo, "PRINT CHECK", "OPEN")
        waitText("Check #$orderNo printed")
        assertEquals(listOf("127.0.0.1:${printer.port()}"), settings().printers().filter { it.role == "Receipt" }.map { "${it.ip}:${it.port}" })
        // GS v 0: the logo's raster heads the check.
        assertArrayEquals(byteArrayOf(0x1D, 0x76, 0x30), printer.awaitJobs(1, 10_000)[0].copyOf(3))
    }

    /** REFUND on the paid check [orderNo] from RECALL: [choose] picks how, a reason is given, and
     *  the store server's refusal of the cashier is sent again with a manager's PIN. */
    private fun refundWithAManager(orderNo: String, choose: () -> Unit = {}) {
        moneyOnRecalledCheck(orderNo, "REFUND")
        choose()
        compose.onNode(hasSetTextAction() and hasText("Reason")).performTextInput("Cold food")
        compose.onAllNodes(hasText("REFUND") and hasClickAction()).onLast().performClick()
        waitText("A manager must approve this")
        compose.onNode(hasText("MANAGER PIN") and hasClickAction()).performClick()
        waitText("REFUND • MANAGER PIN")
        managerPin()
    }

    /** Signed in (with [pin]), RECALL ORDERS › [tab], order [orderNo] picked, then its money [action]. */
    private fun moneyOnRecalledCheck(orderNo: String, action: String, tab: String = "PAID TODAY", pin: String = "3333") {
        signIn(pin)
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        // OPEN is the tab it opens on.
        if (tab != "OPEN") compose.onNode(hasText(tab, substring = true) and hasClickAction()).performClick()
        waitText("Bea")
        compose.onNode(hasSetTextAction() and hasText("Order #, name or phone")).performTextInput(orderNo)
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(action) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText(action) and hasClickAction()).performClick()
        if (action !in listOf("RECEIPT", "PRINT CHECK")) waitText("$action • ORDER #$orderNo")
    }

    /** Ann's check of French Fries and a Soda with a note, sent to the kitchen from Station 2, recalled
     *  onto the order screen; its id. */
    /** CLEAR on an order neither sent nor paid: asked first, then its check on the store server is
     *  voided "Cleared before sending" and a new order starts. */
    @Test fun clearDiscardsAnUnsentOrder() {
        val conn = Loyalty.connection(storeSettings())
        val check = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 2", JSONObject().put("type", "TO GO").put("name", "Cy"))
        LocalServerSync.saveAdapted(conn, check, "Station 2", listOf(Line(item = MenuItem("soda", "Soda", 2.0, "Drinks", "Bar"))), false, check.getJSONObject("info"), null)
        signIn()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        waitText("Cy")
        compose.onNode(hasText("#" + check.getString("order_no")) and hasClickAction()).performTouchInput { doubleClick() }
        waitText("Order #${check.getString("order_no")} recalled")
        compose.onNode(hasText("CLEAR") and hasClickAction()).performClick()
        waitText("CLEAR CURRENT ORDER?")
        compose.onNode(hasText("\u2713 YES") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); Loyalty.get(conn, check.getString("id")).optString("status") == "VOID" }
        assertEquals("Cleared before sending", Loyalty.get(conn, check.getString("id")).optString("void_reason"))
    }

    /** RECALL ORDERS › PAST DATE opens on yesterday: Zed's check of yesterday, without Ann's of today;
     *  today picked on its date button (which offers no later day) lists hers. */
    @Test fun recallPastDatePicked() {
        sentCheck()
        Loyalty.call(store(), "/api/v2/offline-orders", JSONObject().put("offline_id", "t-zed").put("order_no", "40").put("lines", JSONArray())
            .put("created_at", System.currentTimeMillis() / 1000 - 86_400).put("info", JSONObject().put("name", "Zed")).put("payments", JSONArray()))
        signIn()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        compose.onNode(hasText("PAST DATE", substring = true) and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("Zed") > 0 }
        assertEquals(0, count("Ann"))
        val yesterday = java.text.SimpleDateFormat("EEE MMM d", java.util.Locale.US).format(java.util.Date(System.currentTimeMillis() - 86_400_000L))
        compose.onNode(hasText(yesterday) and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); ShadowDialog.getLatestDialog().let { it is DatePickerDialog && it.isShowing } }
        val today = java.util.Calendar.getInstance()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // No day after today can be picked.
            assertTrue(datePicker.maxDate <= System.currentTimeMillis())
            updateDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitText("Ann")
    }

    /** PAST DATE's ‹ moves the day back a day, to Zed's check of two days ago; › forward again, without it. */
    @Test fun recallPastDateStepsADayBackAndForward() {
        Loyalty.call(store(), "/api/v2/offline-orders", JSONObject().put("offline_id", "t-zed3").put("order_no", "40")
            .put("lines", JSONArray()).put("created_at", System.currentTimeMillis() / 1000 - 2 * 86_400).put("info", JSONObject().put("name", "Zed")).put("payments", JSONArray()))
        signIn()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        compose.onNode(hasText("PAST DATE", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("‹") and hasClickAction()).performClick()
        waitText("Zed")
        compose.onNode(hasText("›") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("Zed") == 0 }
    }

    /** FIND opens FIND AN ORDER; a day picked there and SEARCH show that day's orders on PAST DATE. */
    @Test fun recallFindPicksADay() {
        sentCheck()
        Loyalty.call(store(), "/api/v2/offline-orders", JSONObject().put("offline_id", "t-zed2").put("order_no", "40").put("lines", JSONArray())
            .put("created_at", System.currentTimeMillis() / 1000 - 2 * 86_400).put("info", JSONObject().put("name", "Zed")).put("payments", JSONArray()))
        signIn()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        waitText("Ann")
        compose.onNode(hasText("FIND") and hasClickAction()).performClick()
        compose.onNode(hasClickAction() and hasText("SPECIFIC DATE", substring = true)).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); ShadowDialog.getLatestDialog().let { it is DatePickerDialog && it.isShowing } }
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, -2) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        compose.onNode(hasText("SEARCH") and hasClickAction()).performClick()
        waitText("Zed")
        assertEquals(0, count("Ann"))
    }

    /** FIND's keyboard types a customer's name into its field (the first commit's PosSearchKeyboardContent);
     *  SEARCH then lists only that customer's checks. */
    @Test fun recallFindTypesANameOnItsKeyboard() {
        sentCheck()
        val conn = Loyalty.connection(storeSettings())
        val quinn = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 2", JSONObject().put("type", "TO GO").put("name", "Quinn"))
        LocalServerSync.saveAdapted(conn, quinn, "Station 2", listOf(Line(item = MenuItem("soda", "Soda", 2.0, "Drinks", "Bar"))), false, quinn.getJSONObject("info"), null)
        signIn()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        waitText("Quinn")
        compose.onNode(hasText("FIND") and hasClickAction()).performClick()
        compose.onNode(hasText("CUSTOMER NAME") and hasClickAction()).performClick()
        "ANN".forEach { compose.onAllNodes(hasText(it.toString()) and hasClickAction()).onLast().performClick() }
        waitText("ANN")
        compose.onNode(hasText("SEARCH") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("Quinn") == 0 }
        waitText("Ann")
    }

    /** CLEAR asks first; NO (the first commit's PosScreenContent) closes the question and the order stays. */
    @Test fun clearAnsweredNoKeepsTheOrder() {
        ringUpCheeseburger()
        compose.onNode(hasText("CLEAR") and hasClickAction()).performClick()
        waitText("CLEAR CURRENT ORDER?")
        compose.onNode(hasText("NO") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); count("CLEAR CURRENT ORDER?") == 0 }
        compose.onNodeWithText("1 Cheeseburger", substring = true).assertExists()
    }

    /** An order already sent to the kitchen cannot be cleared: CLEAR says so and offers no YES. */
    @Test fun sentOrderCannotBeCleared() {
        recallSentCheck()
        compose.onNode(hasText("CLEAR") and hasClickAction()).performClick()
        waitText("ORDER CANNOT BE CLEARED")
        assertEquals(0, count("\u2713 YES"))
    }

    private fun recallSentCheck(): String {
        val check = sentCheck()
        val id = check.getString("id")
        signIn()
        compose.onNode(hasText("RECALL ORDERS") and hasClickAction()).performClick()
        waitText("Ann")
        compose.onNodeWithText("1 order").assertExists()
        compose.onNode(hasText("#" + check.getString("order_no")) and hasClickAction()).performTouchInput { doubleClick() }
        waitText("Order #${check.getString("order_no")} recalled")
        return id
    }

    /** Ann's to-go check of fries and a soda, made at Station 2 and sent to the kitchen. */
    private fun sentCheck(): JSONObject {
        val conn = Loyalty.connection(storeSettings())
        val check = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 2", JSONObject().put("type", "TO GO").put("name", "Ann").put("note", "Ring the bell"))
        val id = check.getString("id")
        LocalServerSync.saveAdapted(conn, check, "Station 2", listOf(Line(item = MenuItem("fries", "French Fries", 3.75, "Sides", "Kitchen")),
            Line(item = MenuItem("soda", "Soda", 2.0, "Drinks", "Bar"))), false, check.getJSONObject("info"), null)
        Loyalty.call(conn, "/api/v2/checks/$id/send", JSONObject().put("batch_id", UUID.randomUUID().toString()))
        return check
    }

    /** NEW ORDER, bagged at the counter: the menu and an empty ticket. */
    private fun newOrder() {
        signIn()
        compose.onNode(hasText("NEW ORDER") and hasClickAction()).performClick()
        waitText("Bagged at the counter")
        compose.onAllNodesWithText("Bagged at the counter", substring = true).onFirst().performClick()
        waitText("Cheeseburger")
    }

    /** HERE, on in the back office: a rewards member who checks in from their phone for the check on
     *  this register is asked about on the order screen; OK puts them on the check. */
    @Test fun phoneCheckInPutsTheMemberOnTheCheck() {
        Loyalty.call(store(), "/api/v2/loyalty/settings", JSONObject().put("here", true))
        val id = recallSentCheck()
        val station = settings().setting("station_name", "Station 1").ifBlank { "Station 1" }
        // Once the register has reported its check to the store, the guest checks in at it.
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            runCatching { Loyalty.call(store(), "/api/v2/onepass/here/checkin", JSONObject().put("station_id", station)
                .put("phone", "2175550123").put("via", "NFC")).getString("check_id") == id }.getOrDefault(false)
        }
        waitText("Lena Loyal checked in - OK?")
        compose.onAllNodes(hasText("OK") and hasClickAction()).onLast().performClick()
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            Loyalty.call(store(), "/api/v2/checks/$id").getJSONObject("check").optLong("customer_id") > 0
        }
    }

    /** A rewards QR read by the scanner (a keyboard to the register) while a check is on screen puts
     *  its member on the check. */
    @Test fun scannedRewardsQrPutsTheMemberOnTheCheck() = memberScannedOnto(recallSentCheck())

    /** The seed member's rewards QR scanned: the store server has them on check [id]. */
    private fun memberScannedOnto(id: String) {
        app!!.scan("2175550123")
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            Loyalty.call(store(), "/api/v2/checks/$id").getJSONObject("check").optLong("customer_id") > 0
        }
    }

    /** A card once paid with a rewards member on the check is theirs: paid alone, it puts them on
     *  the check with its points, and the register says so; Undo takes them off again. */
    @Test fun cardLinkedToAMemberEarnsTheirPoints() {
        ringUpCheeseburger()
        // Lena paid an earlier check with this card and her rewards card on it.
        val conn = Loyalty.connection(settings())
        val lena = Loyalty.call(conn, "/api/v2/loyalty/customers?phone=2175550123").getJSONObject("customer").getLong("id")
        val earlier = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 1", JSONObject())
        LocalServerSync.saveAdapted(conn, earlier, "Station 1", listOf(Line(item = MenuItem("soda", "Soda", 2.0, "Drinks", "Bar"))),
            true, JSONObject(), null)
        Loyalty.call(conn, "/api/v2/loyalty/attach", JSONObject().put("check_id", earlier.getString("id")).put("customer_id", lena))
        runBlocking { Loyalty.pay(settings(), Loyalty.get(conn, earlier.getString("id")), "CARD", 200, 200) }
        fun points() = Loyalty.call(conn, "/api/v2/loyalty/customers?phone=2175550123").getJSONObject("customer").optInt("points")
        val before = points()
        compose.onNode(hasText("PAY $10.28") and hasClickAction()).performClick()
        waitText("DUE $10.28")
        compose.onNode(hasText("CREDIT CARD") and hasClickAction()).performClick()
        compose.onAllNodes(hasText("PAY $10.28") and hasClickAction()).onLast().performClick()
        waitText("Lena Loyal \u2022 VISA 1111")
        val id = LoyaltyCardAlert.data!!.getString("check_id")
        assertEquals(lena, Loyalty.get(conn, id).optLong("customer_id"))
        // $9.50 before tax: 9 points.
        assertEquals(before + 9, points())
        compose.onNode(hasText("Undo") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); LoyaltyCardAlert.data == null }
        assertEquals(0L, Loyalty.get(conn, id).optLong("customer_id"))
    }

    /** ONE PASS: a rewards QR scanned on the pay screen offers the member's gift card; once the cashier has
     *  checked who they are, it pays what is due. */
    @Test fun onePassPaysWithTheMembersGiftCard() {
        val card = LocalServerApi.call(store(), "/api/v2/giftcards/load", JSONObject().put("amount_cents", 2000).put("phone", "2175550123"))
            .getJSONObject("card").getString("card_no")
        onePassOnThePayScreen()
        compose.onNode(hasText("PAY \$6.22 WITH GIFT CARD", substring = true) and hasClickAction()).performClick()
        waitText("Lena Loyal, ending 0123?")
        compose.onNode(hasText("Charge \$6.22") and hasClickAction()).performClick()
        waitText("paid")
        assertEquals(1378L, runBlocking { GiftCards.lookup(settings(), card, 0) }.optLong("balance_cents"))
    }

    /** GIFT CARD picked on the customer display with no card known: the register tells the cashier to scan it,
     *  and the card scanned then pays the check (a card
     *  found by its number needs no name check). */
    @Test fun giftCardScannedWhenTheCustomerPaysByGiftCard() {
        val card = giftCardScannedAfterThePayGiftAction(2000)
        waitText("paid")
        assertEquals(1378L, runBlocking { GiftCards.lookup(settings(), card, 0) }.optLong("balance_cents"))
    }

    /** A gift card loaded with [cents], a sent check on the pay screen, the customer display's PAY GIFT CARD
     *  with no card known, then the card scanned; its number. */
    private fun giftCardScannedAfterThePayGiftAction(cents: Int): String {
        val card = LocalServerApi.call(store(), "/api/v2/giftcards/load", JSONObject().put("amount_cents", cents).put("phone", "2175550188"))
            .getJSONObject("card").getString("card_no")
        sentCheckOnThePayScreen()
        Loyalty.call(store(), "/api/v2/display/actions", JSONObject().put("station", "Station 1").put("kind", "PAYGIFT")
            .put("data", JSONObject().put("phone", "")))
        waitText("Customer pays with a GIFT CARD")
        app!!.scan(card)
        return card
    }

    /** A gift card that pays only part of the check: with money still due, the customer display moves on
     *  from the order to the tip. */
    @Test fun customerDisplayMovesOnWhileMoneyIsDue() {
        giftCardScannedAfterThePayGiftAction(300)
        waitText("DUE \$3.22")
        // The store knows this register by its station's device key.
        val station = Loyalty.station(settings())
        settings().setSetting("lan_key", LocalServerApi.call(store(), "/api/devices/pair", JSONObject()
            .put("code", server.store().pairCode()).put("name", station).put("replace", true)).getString("token"))
        compose.waitUntil(30_000) {
            compose.waitForIdle()
            Loyalty.call(store(), "/api/v2/display/state?station=" + Loyalty.enc(station)).optJSONObject("state")?.optString("stage") == "TIP"
        }
    }

    /** HERE phone pay: a member who says YES on their phone to paying with their gift card is shown to the
     *  cashier on the pay screen; Charge pays the check from that card. */
    @Test fun phonePayWithTheMembersGiftCard() {
        Loyalty.call(store(), "/api/v2/loyalty/settings", JSONObject().put("here", true).put("one_pass", true))
        val card = LocalServerApi.call(store(), "/api/v2/giftcards/load", JSONObject().put("amount_cents", 2000).put("phone", "2175550123"))
            .getJSONObject("card").getString("card_no")
        sentCheckOnThePayScreen()
        val station = settings().setting("station_name", "Station 1").ifBlank { "Station 1" }
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            runCatching { Loyalty.call(store(), "/api/v2/onepass/here/pay", JSONObject().put("station_id", station)
                .put("phone", "2175550123").put("card_no", card)).optLong("cents") == 622L }.getOrDefault(false)
        }
        waitText("THE CUSTOMER SAID YES ON THEIR PHONE")
        compose.onNode(hasText("Charge \$6.22") and hasClickAction()).performClick()
        waitText("paid")
        assertEquals(1378L, runBlocking { GiftCards.lookup(settings(), card, 0) }.optLong("balance_cents"))
    }

    /** ONE PASS sells the member a meal plan for cash; a meal of it makes a line of the check free. */
    @Test fun onePassSellsAMealPlanThenUsesIt() {
        val id = onePassOnThePayScreen()
        compose.onNode(hasText("\uD83E\uDDFE Sell a plan to this customer") and hasClickAction()).performClick()
        waitText("Lunch 10-Pack")
        compose.onNode(hasText("Lunch 10-Pack") and hasClickAction()).performClick()
        compose.onNode(hasText("SELL (cash)") and hasClickAction()).performClick()
        waitText("Lunch 10-Pack \u2022 10 left")
        compose.onNode(hasText("USE Lunch 10-Pack: FREE French Fries") and hasClickAction()).performClick()
        waitText("Lunch 10-Pack used - 9 left")
        assertEquals(217L, Loyalty.get(store(), id).optLong("balance_cents"))
    }

    /** A menu item that asks for its price and description: no price and a blank description are
     *  refused, then the price typed and the description go on its line. */
    @Test fun itemThatAsksTakesItsPriceAndDescription() {
        storeWith { it.getJSONObject("menu").getJSONArray("items").getJSONObject(0).put("ask_price", 1).put("ask_desc", 1) }
        newOrder()
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("9.50")).performTextReplacement("")
        compose.onNode(hasText("OK \u2022 ADD TO CHECK") and hasClickAction()).performClick()
        waitText("Enter a price")
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("12")
        compose.onNode(hasText("OK \u2022 ADD TO CHECK") and hasClickAction()).performClick()
        // BACK on the description goes back to the price typed.
        compose.onNode(hasText("BACK") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("12")).assertExists()
        compose.onNode(hasText("OK \u2022 ADD TO CHECK") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("DESCRIPTION (prints in the kitchen)")).performTextInput("  ")
        compose.onNode(hasText("OK \u2022 ADD TO CHECK") and hasClickAction()).performClick()
        waitText("Type the description")
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextReplacement("Double patty")
        compose.onNode(hasText("OK \u2022 ADD TO CHECK") and hasClickAction()).performClick()
        waitText("1 Cheeseburger  \$12.00")
        compose.onNodeWithText("* Double patty", substring = true).assertExists()
    }

    /** The quantity pad takes two digits at most: 1, 2, 3 typed make 12. */
    @Test fun quantityPadTakesTwoDigits() {
        newOrder()
        compose.onNode(hasText("QTY") and hasClickAction()).performClick()
        waitText("QUANTITY")
        "123".forEach { compose.onAllNodes(hasText(it.toString()) and hasClickAction()).onLast().performClick() }
        compose.onAllNodes(hasText("OK") and hasClickAction()).onLast().performClick()
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("QTY") and hasText("12")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The on-screen keyboard of a price field: its decimal point goes in once, a second press is refused. */
    @Test fun priceKeyboardTakesOnePoint() {
        storeWith { it.getJSONObject("menu").getJSONArray("items").getJSONObject(0).put("ask_price", 1) }
        newOrder()
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("9.50")).performTextReplacement("")
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performClick()
        compose.onAllNodes(hasText("1") and hasClickAction()).onLast().performClick()
        repeat(2) { compose.onAllNodes(hasText(".") and hasClickAction()).onFirst().performClick() }
        compose.onAllNodes(hasText("5") and hasClickAction()).onLast().performClick()
        compose.onAllNodes(hasText("DONE") and hasClickAction()).onLast().performClick()
        compose.onNode(hasText("OK \u2022 ADD TO CHECK") and hasClickAction()).performClick()
        waitText("1 Cheeseburger  \$1.50")
    }

    /** The on-screen keyboard's CLEAR (the first commit's PosTouchLambda10) empties the field it types in:
     *  the asked price 9.50 cleared, then 2, is a $2.00 line. */
    @Test fun keyboardClearEmptiesTheField() {
        storeWith { it.getJSONObject("menu").getJSONArray("items").getJSONObject(0).put("ask_price", 1) }
        newOrder()
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performClick()
        compose.onAllNodes(hasText("CLEAR") and hasClickAction()).onLast().performClick()
        compose.onAllNodes(hasText("2") and hasClickAction()).onLast().performClick()
        compose.onAllNodes(hasText("DONE") and hasClickAction()).onLast().performClick()
        compose.onNode(hasText("OK \u2022 ADD TO CHECK") and hasClickAction()).performClick()
        waitText("1 Cheeseburger  \$2.00")
    }

    /** + OPEN FOOD rings up what is not on the menu, its description and price typed; a price over the
     *  store's $25 takes a manager's PIN. */
    @Test fun openFoodOverTheLimitNeedsAManager() {
        ringUpCheeseburger()
        compose.onNode(hasText("+ OPEN\nFOOD") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Birthday cake")
        "3000".forEach { compose.onAllNodes(hasText(it.toString()) and hasClickAction()).onLast().performClick() }
        compose.onNode(hasText("ADD  \$30.00 \u2713") and hasClickAction()).performClick()
        waitText("MANAGER PIN")
        managerPin()
        waitText("1 OPEN FOOD  \$30.00")
        compose.onNodeWithText("* Birthday cake", substring = true).assertExists()
    }

    /** The sent check of [recallSentCheck] on the pay screen, where Lena's rewards QR is scanned; returns its id. */
    private fun onePassOnThePayScreen(): String {
        val id = sentCheckOnThePayScreen()
        app!!.scan("2175550123")
        waitText("ONE PASS \u2022 Lena Loyal")
        return id
    }

    /** The sent check of [recallSentCheck] ($6.22) on the pay screen; returns its id. */
    private fun sentCheckOnThePayScreen(): String {
        val id = recallSentCheck()
        compose.onNode(hasText("PAY \$6.22") and hasClickAction()).performClick()
        waitText("DUE \$6.22")
        return id
    }

    /** VOID on the ticket's [item], then [voidWith]. */
    private fun voidFromTicket(item: String) {
        compose.onNode(hasText("1 $item", substring = true) and hasClickAction()).performClick()
        voidWith(false)
    }

    /** VOID (of the whole order when [whole]) with a reason, approved with a manager's PIN. */
    private fun voidWith(whole: Boolean) {
        compose.onNode(hasText("VOID") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Reason")).performTextInput("Wrong item")
        compose.onNode(hasText(if (whole) "VOID ENTIRE ORDER" else "VOID SELECTED ITEM") and hasClickAction()).performClick()
        waitText("MANAGER PIN")
        managerPin()
    }

    /** Signed in and cashiered in, MANAGER with a manager's PIN, then the manager tool named [text]. */
    private fun managerTool(text: String) {
        signIn()
        compose.onNode(hasText("MANAGER") and hasClickAction()).performClick()
        waitText("MANAGER PIN")
        "2222".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText(text)
        compose.onNode(hasText(text, substring = true) and hasClickAction()).performScrollTo().performClick()
    }

    /** THIS DEVICE SETUP in the manager tools, behind the owner's PIN, then its pick [text]. */
    private fun deviceSetup(text: String) {
        managerTool("THIS DEVICE SETUP")
        waitText("OWNER / MANAGER PIN")
        "1111".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText(text)
        compose.onNode(hasText(text, substring = true) and hasClickAction()).performClick()
    }

    /** A manager's PIN typed on the PIN dialog on top, then OK. */
    private fun managerPin() {
        "2222".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
    }

    private fun signIn(pin: String = "3333") {
        // The register takes its menu from the store server's master menu once signed in.
        storeSettings()
        app = ActivityScenario.launch(MainActivity::class.java)
        pin.forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("CASHIER IN REQUIRED")
        compose.onNodeWithText("CASHIER IN").performClick()
        waitText("Enter the starting cash in this drawer.")
        "150".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("ENTER").performClick()
        waitText("READY FOR SERVICE")
        // The back-office sync brings the store's settings (its tax rate among them).
        compose.waitUntil(15_000) { compose.waitForIdle(); settings().setting("store_tax_rate", "0") == "8.25" }
        compose.waitMenuSynced(ctx)
    }

    private fun ringUpCheeseburger(done: Boolean = true) {
        newOrder()
        val before = count("Cheeseburger")
        compose.onNode(hasText("Cheeseburger", substring = true) and hasClickAction()).performClick()
        // The burger has modifier groups, so its editor opens in place of the menu; DONE keeps it
        // plain, and the menu comes back with the ticket holding the line too.
        waitText("CHEESEBURGER")
        if (done) {
            compose.onNode(hasText("DONE") and hasClickAction()).performClick()
            waitText("Cheeseburger", before + 1)
        }
    }
}

/** The camera scan the app started last reads [code]. */
internal fun ActivityScenario<MainActivity>.cameraReads(code: String) = onActivity {
    val scan = Shadows.shadowOf(it).nextStartedActivityForResult
    it.activityResultRegistry.dispatchResult(scan.requestCode, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
}

/** The barcode scanner (a keyboard to the register) reads [code]: its digits, then Enter. */
internal fun ActivityScenario<MainActivity>.scan(code: String) = onActivity { a ->
    code.forEach { c ->
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + (c - '0')))
    }
    a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
}
