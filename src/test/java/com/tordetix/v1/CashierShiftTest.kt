package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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

/** Cashier In from the register home through MainActivity: the starting cash opens this
 *  station's drawer and the register is ready to sell; CASHIER OUT counts the drawer and closes it, then asks to clock out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class CashierShiftTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        server = LanServer.start(0)
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null
        settings().apply {
            setSetting("lan_host", "127.0.0.1:${server.port()}")
            setSetting("lan_key", server.store().storeKey())
        }
    }
    @After fun down() {
        app?.close()
        server.stop()
        EndShift.outWho = ""; EndShift.outAt = 0L; EndShift.ask = false
    }

    private fun settings() = TordetixDb("tordetix_v1.db", ctx)
    private fun waitText(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** The cashier signs in on this station, whose store server is the stand-in, and taps CASHIER IN. */
    private fun signInAndTapCashierIn() {
        app = ActivityScenario.launch(MainActivity::class.java)
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        waitText("CASHIER IN REQUIRED")
        compose.onNodeWithText("CASHIER IN").performClick()
    }

    /** Cashier In with $150 in the drawer, then the register is ready to sell. */
    private fun cashierInWith150() {
        signInAndTapCashierIn()
        waitText("Enter the starting cash in this drawer.")
        "150".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("$150.00").assertExists()
        compose.onNodeWithText("ENTER").performClick()
        waitText("READY FOR SERVICE")
    }

    @Test fun cashierInOpensDrawerThenCashierOutCountsIt() {
        cashierInWith150()
        val shift = settings().activeShift()!!
        assertEquals(150.0, shift.startCash, 0.001)
        assertEquals("OPEN", shift.status)

        // CASHIER OUT on the home: the drawer counted $140 of the $150 expected closes it $10 short.
        compose.onNode(hasText("CASHIER OUT") and hasClickAction()).performClick()
        waitText("CASHIER OUT • COUNT THE DRAWER")
        "140".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNodeWithText("ENTER").performClick()
        waitText("CASHIER OUT SUMMARY")
        val closed = settings().shifts().first { it.id == shift.id }
        assertEquals(Triple("CLOSED", 140.0, -10.0), Triple(closed.status, closed.actualCash, closed.overShort))
        // The store server has the shift as it closed ([ShiftSync], started with the app).
        compose.waitUntil(15_000) {
            val sh = Loyalty.call(Loyalty.connection(settings()), "/api/v2/shifts").getJSONArray("shifts").optJSONObject(0)
            sh?.optString("status") == "CLOSED" && sh.optLong("counted_cents") == 14000L
        }
        // Closing the summary asks the cashier to clock out; not yet, the home says they cashiered out.
        compose.onNode(hasText("✕") and hasClickAction()).performClick()
        waitText("CLOCK OUT NOW?")
        compose.onNode(hasText("NEVERMIND") and hasClickAction()).performClick()
        waitText("YOU CASHIERED OUT AT")
    }

    /** CASHIER OUT closed blind: nothing counted, the drawer is taken to hold what it should, and
     *  the cashier who approved it is kept for the report. */
    @Test fun cashierOutBlindTakesTheExpectedCash() {
        cashierInWith150()
        compose.onNode(hasText("CASHIER OUT") and hasClickAction()).performClick()
        compose.onNode(hasText("(blind)", substring = true) and hasClickAction()).performClick()
        compose.onNode(hasText("CLOSE BLIND") and hasClickAction()).performClick()
        waitText("CASHIER OUT SUMMARY")
        val closed = settings().shifts().single()
        assertEquals(Triple("CLOSED", 150.0, 0.0), Triple(closed.status, closed.actualCash, closed.overShort))
        assertEquals("Cathy Cashier", settings().setting("shift_blind_by_${closed.id}", ""))
    }

    /** CASHIER OUT with an order still held: OPEN ORDERS FOUND, and Yes, Continue keeps the order
     *  for the next cashier and closes the drawer with the count. */
    @Test fun cashierOutKeepsAHeldOrderForTheNextCashier() {
        cashierInWith150()
        val held = settings().saveOrder(null, "101", emptyList(), 9.99, "HOLD", "")
        compose.onNode(hasText("CASHIER OUT") and hasClickAction()).performClick()
        "150".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNodeWithText("ENTER").performClick()
        waitText("OPEN ORDERS FOUND")
        compose.onNode(hasText("Yes, Continue") and hasClickAction()).performClick()
        waitText("CASHIER OUT SUMMARY")
        val closed = settings().shifts().single()
        assertEquals("CLOSED" to 150.0, closed.status to closed.actualCash)
        settings().readableDatabase.rawQuery("SELECT from_shift_id FROM shift_order_transfer WHERE order_id=? AND to_shift_id IS NULL",
            arrayOf(held.toString())).use { assertEquals(listOf(closed.id), generateSequence { if (it.moveToNext()) it.getLong(0) else null }.toList()) }
    }

    /** CASHIER IN asks the store server first: an employee with cash still open on another
     *  station is told to cashier out there, and no drawer opens here. */
    @Test fun cashierInRefusedWhileCashIsOpenOnAnotherStation() {
        Loyalty.call(Loyalty.connection(settings()), "/api/v2/shifts/sync", JSONObject().put("station_id", "Station 2")
            .put("shift", JSONObject().put("client_shift_id", "s2-1").put("employee_name", "Cathy Cashier").put("status", "OPEN")))
        signInAndTapCashierIn()
        waitText("Cathy Cashier already has cash open on Station 2")
        assertEquals(null, settings().activeShift())
    }
}
