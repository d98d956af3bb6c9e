package com.tordetix.v1

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The RECALL ORDERS tabs as ordersRecallPanelLoad fills them from the store-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecallTest {
    private lateinit var server: LanServer
    private lateinit var db: TordetixDb

    @Before fun up() {
        server = LanServer.start(0)
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear()
        db = TordetixDb("tordetix_v1.db", ApplicationProvider.getApplicationContext())
        db.setSetting("lan_host", "127.0.0.1:${server.port()}")
        db.setSetting("lan_key", server.store().storeKey())
    }
    @After fun down() = server.stop()

    /**
     * Creates a check whose info carries the given name, saves one Cheeseburger line on it, and
     * then fetches it again from the server. The returned JSON is therefore the server's stored
     * copy, with its id, which the pay and void calls below use.
     */
    private fun check(name: String): JSONObject {
        val conn = Loyalty.connection(db)
        val c = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 1", JSONObject().put("name", name))
        LocalServerSync.saveAdapted(conn, c, "Station 1", listOf(Line(item = MenuItem("burger", "Cheeseburger", 5.0, "Burgers", "Kitchen"))),
            true, c.getJSONObject("info"), null)
        return Loyalty.get(conn, c.getString("id"))
    }

    /** OPEN holds the open check, PAID TODAY the paid one, ALL TODAY both; the voided check shows
     *  only with VOIDED on. The OPEN and PAID TODAY counts follow. */
    @Test fun eachTabShowsItsChecksAndVoidsOnlyOnRequest() = runBlocking {
        check("Open Ann")
        // Paying the second check is what moves it out of OPEN and into PAID TODAY.
        Loyalty.pay(db, check("Paid Bob"), "CASH", 500, 500)
        // The third check is voided through the server's API, so it should appear only when the
        // void flag is on.
        Loyalty.call(Loyalty.connection(db), "/api/v2/checks/${check("Void Cy").getString("id")}/void", JSONObject().put("reason", "test"))
        val tab = mutableStateOf("OPEN"); val showVoid = mutableStateOf(false)
        val open = mutableStateOf(0); val paid = mutableStateOf(0)
        val rows = mutableStateOf<List<OrderRow>>(emptyList()); val message = mutableStateOf("Loading orders…")
        // The loader reads the tab and the void flag from their state holders, so both are set
        // before each load. Names are sorted so that row order cannot fail the comparison.
        suspend fun names(t: String, void: Boolean = false): List<String> {
            tab.value = t; showVoid.value = void
            ordersRecallPanelLoad(false, db, tab, open, mutableLongStateOf(0L), paid, showVoid, rows, message)
            return rows.value.map { it.getJSONObject("info").optString("name") }.sorted()
        }
        assertEquals(listOf("Open Ann"), names("OPEN"))
        assertEquals(listOf("Paid Bob"), names("PAID TODAY"))
        assertEquals(listOf("Open Ann", "Paid Bob"), names("ALL TODAY"))
        // With the void flag on, ALL TODAY lists only the voided check and leaves out the open and
        // the paid one.
        assertEquals(listOf("Void Cy"), names("ALL TODAY", void = true))
        // These counts hold the values written by the last load: one open check and one paid
        // check, whichever tab is shown.
        assertEquals(1 to 1, open.value to paid.value)
        // An empty message means the load replaced the initial "Loading orders…" text.
        assertEquals("", message.value)
    }
}
