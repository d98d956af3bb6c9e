package com.tordetix.v1

import com.tordetix.stubs.lan.LanServer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A seated party on the floor: tables join it, leave it, and it is unseated. */
@RunWith(RobolectricTestRunner::class)
class PartyTest {
    private val server = LanServer.start(0)
    private val db = TordetixDb(dbName = "party.db", context = RuntimeEnvironment.getApplication()).apply {
        setSetting("lan_host", "127.0.0.1:" + server.port())
        setSetting("lan_key", server.store().storeKey())
    }

    @After fun stop() { runCatching { server.stop() } }

    private fun table(id: String): JSONObject =
        arr(FullService.floor(db).getJSONArray("rooms").getJSONObject(0).getJSONArray("tables")).first { it.optString("id") == id }

    @Test fun combineSeparateAndUnseat() = runBlocking {
        val sid = FullService.info(FullService.openTable(db, "T1", 2))!!.getString("session_id")
        combineTable(db, table("T1"), table("T2"))
        assertEquals("SEATED", table("T2").optString("state"))
        assertEquals("2", table("T1").getJSONArray("with_tables").getString(0))
        val refused = runCatching { combineTable(db, sid, table("T1")) }.exceptionOrNull()
        assertTrue("a seated table joined again", refused != null)
        separateTable(db, sid, table("T2"))
        assertEquals("FREE", table("T2").optString("state"))
        unseatSession(db, sid)
        assertEquals("FREE", table("T1").optString("state"))
    }
}
