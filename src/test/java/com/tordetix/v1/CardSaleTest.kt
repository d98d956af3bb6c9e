package com.tordetix.v1

import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A card payment as the payment screens run it (Loyalty.pay, whose card sale runs through
 *  TorvizoCard.sale), on the card library MainActivity wires at start (the dsiEMVAndroid
 *  stand-in), against the store-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardSaleTest {
    private lateinit var server: LanServer
    private lateinit var db: TordetixDb

    @Before fun up() {
        server = LanServer.start(0)
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear()
        db = TordetixDb("tordetix_v1.db", ApplicationProvider.getApplicationContext())
        db.setSetting("lan_host", "127.0.0.1:${server.port()}")
        db.setSetting("lan_key", server.store().storeKey())
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }
    @After fun down() = server.stop()

    /** A check on the server holding one line at [price]. */
    private fun check(price: Double): JSONObject {
        val conn = Loyalty.connection(db)
        val check = Loyalty.create(8250, conn, UUID.randomUUID().toString(), "Station 1", JSONObject())
        LocalServerSync.saveAdapted(conn, check, "Station 1", listOf(Line(item = MenuItem("burger", "Cheeseburger", price, "Burgers", "Kitchen"))),
            true, JSONObject(), null)
        return Loyalty.get(conn, check.getString("id"))
    }

    @Test fun approvedSaleIsCapturedOnTheCheckAndDeclineIsNot() {
        val conn = Loyalty.connection(db)
        val paid = runBlocking { Loyalty.pay(db, check(12.50), "CARD", 1250, 1250) }
        assertEquals("CAPTURED", paid.getJSONObject("intent").optString("status"))
        assertEquals(0L, Loyalty.get(conn, paid.getJSONObject("check").getString("id")).optLong("balance_cents"))
        // Delivered answers are not kept for a replay.
        assertTrue(CardAnswers.all(db).length() == 0)

        val declined = runBlocking { Loyalty.pay(db, check(10.13), "CARD", 1013, 1013) }
        assertEquals("DECLINED", declined.getJSONObject("intent").optString("status"))
        assertEquals(1013L, Loyalty.get(conn, declined.getJSONObject("check").getString("id")).optLong("balance_cents"))
    }
}
