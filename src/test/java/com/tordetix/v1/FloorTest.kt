package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The floor of a full-service store: a seated table's guests, and the map's own buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class FloorTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null
        server = storeServerOnSeed { seed -> seed.getJSONObject("store").put("service_style", "FULL") }
        settings().apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
        }
    }

    @After fun down() {
        app?.close()
        server.stop()
        FullService.storeFull = false; FullService.style = ""; FullService.showBank = false
        HostStand.open = false; HostStand.seating = null; guestsChange.value = null
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx)
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String) = compose.waitUntil(15_000) { count(text) > 0 }

    /** Signed in as the cashier with a drawer open, on the TABLES map. */
    private fun openTables() {
        FullService.floor(settings())
        app = ActivityScenario.launch(MainActivity::class.java)
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("CASHIER IN REQUIRED")
        compose.onNodeWithText("CASHIER IN").performClick()
        waitText("Enter the starting cash in this drawer.")
        "150".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("ENTER").performClick()
        waitText("Floor plan and tables")
        compose.onNode(hasText("Floor plan and tables", substring = true) and hasClickAction()).performClick()
        waitText("4 seats")
    }

    /** GUESTS in a seated table's actions: the count picked goes onto the table's check on the
     *  store server and the map announces it; CANCEL changes nothing. */
    @Test fun guestsOfASeatedTableAnnounced() {
        val check = FullService.openTable(settings(), "T1", 2)
        openTables()
        waitText("SEATED")
        compose.onNode(hasText("1") and hasClickAction()).performTouchInput { longClick() }
        compose.onNode(hasText("GUESTS") and hasClickAction()).performClick()
        waitText("HOW MANY GUESTS?")
        compose.onNode(hasText("CANCEL") and hasClickAction()).performClick()
        compose.waitForIdle()
        assertNull(guestsChange.value)
        assertEquals(2, Loyalty.get(Loyalty.connection(settings()), check.getString("id")).getJSONObject("info").optInt("guests"))
        compose.onNode(hasText("1") and hasClickAction()).performTouchInput { longClick() }
        compose.onNode(hasText("GUESTS") and hasClickAction()).performClick()
        waitText("HOW MANY GUESTS?")
        compose.onNode(hasText("5") and hasClickAction()).performClick()
        waitText("TABLE 1: 5 guests")
        assertEquals(5, Loyalty.get(Loyalty.connection(settings()), check.getString("id")).getJSONObject("info").optInt("guests"))
    }

    /** HOST STAND on the map opens the host stand (the first commit's TablesLambda4 kind 4). */
    @Test fun hostStandOpensFromTheMap() {
        openTables()
        compose.onNode(hasText("HOST STAND") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { HostStand.open }
    }

    /** The host stand's Notify texts a waiting party that their table is ready and says so by name. */
    @Test fun waitingPartyTextedTableReady() {
        kotlinx.coroutines.runBlocking { HostStand.post(settings(), "waitlist", JSONObject().put("name", "Cy Ruiz").put("phone", "2175550199").put("party", 2)) }
        openTables()
        compose.onNode(hasText("HOST STAND") and hasClickAction()).performClick()
        waitText("Cy Ruiz")
        compose.onNode(hasText("Notify") and hasClickAction()).performClick()
        waitText("✓ Cy Ruiz texted: table ready")
        assertEquals("NOTIFIED", Loyalty.call(Loyalty.connection(settings()), "/api/v2/host/day").getJSONArray("waitlist").getJSONObject(0).optString("status"))
    }

    /** The host stand's + BOOK: the booking made shows as the store server booked it (name, party, day and time). */
    @Test fun bookingConfirmedAsBooked() {
        openTables()
        compose.onNode(hasText("HOST STAND") and hasClickAction()).performClick()
        waitText("No reservations for this day.")
        compose.onNode(hasText("+ BOOK") and hasClickAction()).performClick()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Di Park")
        waitText("11:00 AM")
        compose.onNode(hasText("11:00 AM") and hasClickAction()).performClick()
        compose.onNode(hasText("BOOK") and hasClickAction()).performClick()
        waitText("✓ Booked: Di Park • 2 • ")
        val said = compose.onAllNodesWithText("✓ Booked", substring = true).fetchSemanticsNodes()[0]
            .config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString()
        assertTrue(said, said.endsWith(" 11:00 AM"))
    }

    /** The map's room tabs (the first commit's FloorTab): each room with its tables in use; the
     *  one tapped is shown. MY TABLES, a key of its own, turns to ALL TABLES once on. */
    @Test fun roomTabsSwitchTheFloor() {
        server.stop()
        server = storeServerOnSeed { seed ->
            seed.getJSONObject("store").put("service_style", "FULL")
            seed.getJSONObject("floor").getJSONArray("rooms").put(JSONObject().put("id", "patio").put("name", "Patio")
                .put("tables", org.json.JSONArray().put(JSONObject("{\"id\":\"P1\",\"label\":\"P1\",\"x\":0,\"y\":0,\"w\":20,\"h\":20,\"shape\":\"ROUND\",\"seats\":3}"))))
        }
        settings().apply { setSetting("lan_host", "127.0.0.1:${server.port()}"); setSetting("lan_key", server.store().storeKey()) }
        FullService.openTable(settings(), "T1", 2)
        openTables()
        waitText("Dining room • 1")
        assertEquals(0, count("3 seats"))
        compose.onNode(hasText("Patio") and hasClickAction()).performClick()
        waitText("3 seats")
        compose.onNode(hasText("MY TABLES") and hasClickAction()).performClick()
        waitText("ALL TABLES")
    }
}
