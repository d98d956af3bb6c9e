package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Shifts, banks and the Z through MainActivity: a server's bank out that asks for missing card
 *  tips first, and the end of day's offline Z while the store server cannot be reached. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class ShiftPrintTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private var server: LanServer? = null
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null; Employees.lastApprover = ""
        ZFollow.notice = null
    }
    @After fun down() {
        app?.close()
        server?.stop()
        FullService.storeFull = false; FullService.style = ""; FullService.showBank = false; FullService.bank = null; FullService.showCards = false
        EndShift.outWho = ""; EndShift.outAt = 0L; EndShift.ask = false; FullService.checkoutShown = false
        Offline.active = false; ZFollow.notice = null
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx)
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String) = compose.waitUntil(15_000) { compose.waitForIdle(); count(text) > 0 }
    private fun tap(text: String) = compose.onNode(hasText(text, substring = true) and hasClickAction()).performClick()
    private fun pin(digits: String) = digits.forEach { compose.onNodeWithText(it.toString()).performClick() }
    private fun pointAt(s: LanServer) = settings().apply {
        setSetting("lan_host", "127.0.0.1:${s.port()}")
        setSetting("lan_key", s.store().storeKey())
    }

    /** A full-service server with a card payment of today without a tip: BANK OUT first names it
     *  and keeps the bank open; the next press (now FORCE CLOSE) banks out with the report. */
    @Test fun bankOutAsksForMissingCardTipsFirst() {
        val s = storeServerOnSeed { it.getJSONObject("store").put("service_style", "FULL").put("tip_pin_pct", 10) }.also { server = it }
        pointAt(s)
        Loyalty.call(Loyalty.connection(settings()), "/api/v2/offline-orders", JSONObject().put("offline_id", "t-41").put("order_no", "41")
            .put("lines", JSONArray()).put("info", JSONObject().put("employee", "Sam Server").put("table_no", "5"))
            .put("payments", JSONArray().put(JSONObject().put("tender", "CARD").put("amount_cents", 2000))))
        FullService.floor(settings())
        app = ActivityScenario.launch(MainActivity::class.java)
        pin("4444"); compose.onNodeWithText("LOG IN").performClick()
        waitText("BANK IN REQUIRED")
        tap("BANK IN"); waitText("Starting cash")
        pin("100"); tap("Start bank")
        waitText("READY FOR SERVICE")
        tap("Floor plan and tables"); waitText("MY BANK")
        tap("MY BANK"); waitText("Cash counted")
        pin("90"); tap("Close bank")
        waitText("1 card payment has no tip")
        assertNotNull(FullService.bank)
        tap("Force close")
        waitText("Over / short|$-10.00")
        assertNull(FullService.bank)
    }

    /** END OF DAY while the store server cannot be reached: OFFLINE Z previews this register's Z
     *  from its drawer, DO THE OFFLINE Z closes the drawer and keeps the Z to send; once the server
     *  is back, the store-server worker hands it over and the server closes its day with it. */
    @Test fun offlineZTakenWhileTheServerIsAwayThenSent() {
        val s = LanServer.start(0).also { server = it }
        pointAt(s)
        // The store-server worker MainActivity starts once per process: started again here on this test's database.
        Loyalty.started = false
        app = ActivityScenario.launch(MainActivity::class.java)
        pin("3333"); compose.onNodeWithText("LOG IN").performClick()
        waitText("CASHIER IN REQUIRED")
        compose.onNodeWithText("CASHIER IN").performClick()
        waitText("Enter the starting cash in this drawer.")
        pin("150"); compose.onNodeWithText("ENTER").performClick()
        waitText("READY FOR SERVICE")
        tap("MANAGER"); waitText("MANAGER PIN")
        // The PIN pad's OK (the last one drawn, over anything an earlier test left on screen).
        pin("2222"); compose.onAllNodes(hasText("OK") and hasClickAction()).onLast().performClick()
        waitText("END OF DAY")
        // The store server is out of reach from here on.
        settings().setSetting("lan_host", "127.0.0.1:1")
        compose.onNode(hasText("END OF DAY", substring = true) and hasClickAction()).performScrollTo().performClick()
        waitText("Server not reachable")
        tap("OFFLINE Z - WHOLE DAY")
        waitText("Starting cash")
        assertEquals(0, OfflineZ.list(settings()).length())
        tap("DO THE OFFLINE Z")
        waitText("OFFLINE Z DONE")
        val z = OfflineZ.list(settings()).getJSONObject(0)
        assertEquals(false, z.optBoolean("sent"))
        assertNull(settings().activeShift())
        // Back online: the Z waiting here goes to the server on the worker's next pass.
        pointAt(s)
        compose.waitUntil(15_000) { OfflineZ.list(settings()).getJSONObject(0).optBoolean("sent") }
        assertEquals(1, OfflineZ.list(settings()).getJSONObject(0).optInt("cloud"))
    }
}
