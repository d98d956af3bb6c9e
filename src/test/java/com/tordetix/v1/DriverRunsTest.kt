package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.DriverService
import com.tordetix.stubs.lan.LanServer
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
import java.util.UUID

/** Runs given to drivers from the register's DISPATCH, and the driver phone that the service signs
 *  out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class DriverRunsTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private lateinit var driver: DriverService
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null
        ToGoPanel.open = false; DispatchUi.open = false
        server = storeServerOnSeed { it.getJSONObject("store").put("service_style", "FULL") }
        driver = DriverService.start(0, server.store())
        settings().apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
        }
    }
    @After fun down() {
        app?.close()
        driver.stop()
        server.stop()
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx)
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String) = compose.waitUntil(15_000) { count(text) > 0 }

    /** DISPATCH in the to-go panel: the store's delivery waits with no driver; the paired driver's
     *  name gives it to them (their phone lists it, another driver's does not), and NEW DRIVER CODE
     *  makes a code a new phone pairs with. */
    @Test fun dispatchGivesARunToADriver() {
        val first = phone(server.store().driverCode())
        val other = phone(server.store().driverCode())
        val check = delivery("Ann", "1 Main St")
        toGoPanel("\uD83D\uDE9A DISPATCH")
        compose.onNode(hasText("\uD83D\uDE9A DISPATCH") and hasClickAction()).performClick()
        waitText("1 Main St \u2022 no driver")
        compose.onNode(hasText("Driver 1") and hasClickAction()).performClick()
        waitText("given to Driver 1")
        assertEquals("Driver 1", Loyalty.get(Loyalty.connection(settings()), check.getString("id")).getJSONObject("info").optString("driver"))
        assertEquals(1, Driver.fetchRuns(first).getJSONArray("runs").length())
        assertEquals(0, Driver.fetchRuns(other).getJSONArray("runs").length())
        compose.onNode(hasText("NEW DRIVER CODE") and hasClickAction()).performClick()
        waitText("Driver code: ")
        val code = compose.onAllNodesWithText("Driver code: ", substring = true).fetchSemanticsNodes().first()
            .config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text.removePrefix("Driver code: ")
        assertTrue(phone(code).setting("driver_token", "").isNotBlank())
    }

    /** A driver phone whose token the driver service no longer knows: the run list says it is
     *  signed out and the phone goes back to pairing. */
    @Test fun signedOutPhoneGoesBackToPairing() {
        settings().apply {
            setSetting("device_driver", "true")
            setSetting("driver_service", "http://127.0.0.1:${driver.port()}")
            setSetting("driver_token", "no-such-token")
        }
        app = ActivityScenario.launch(MainActivity::class.java)
        waitText("Signed out: pair this phone again")
        waitText("DELIVERY DRIVER")
        assertEquals("", settings().setting("driver_token", "x"))
    }

    /** A phone paired with the driver service by [code], in its own settings file. */
    private fun phone(code: String): TordetixDb =
        TordetixDb("phone-${UUID.randomUUID()}.db", ctx).apply { Driver.pair(this, "http://127.0.0.1:${driver.port()}", code) }

    /** A delivery for [name] at [address] on the store server. */
    private fun delivery(name: String, address: String): JSONObject {
        val conn = Loyalty.connection(settings())
        val check = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 1",
            JSONObject().put("type", "DELIVERY").put("name", name).put("address", address))
        LocalServerSync.saveAdapted(conn, check, "Station 1", listOf(Line(item = MenuItem("burger", "Cheeseburger", 10.0, "Burgers", "Kitchen"))),
            true, check.getJSONObject("info"), null)
        return check
    }

    /** A server signed in with their bank started, on the floor map, with its TO-GO panel open
     *  showing [text]. */
    private fun toGoPanel(text: String) {
        FullService.floor(settings())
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
        compose.onNode(hasText("TO-GO") and hasClickAction()).performClick()
        waitText(text)
    }
}
