package com.tordetix.v1

import com.tordetix.stubs.lan.LanServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** PIN sign-in at the register: the store server decides, and with it out of reach only a PIN it accepted before signs in. */
@RunWith(RobolectricTestRunner::class)
class StaffTest {
    private val server = LanServer.start(0)

    @After fun stop() { runCatching { server.stop() } }

    private fun db() = TordetixDb(dbName = "staff.db", context = RuntimeEnvironment.getApplication()).apply {
        setSetting("lan_host", "127.0.0.1:" + server.port())
        setSetting("lan_key", server.store().storeKey())
    }

    @Test fun signInWorksOfflineOnlyForAPinTheServerAcceptedBefore() = runBlocking {
        val db = db()
        // Accepted once while the server answered.
        Staff.signIn(db, "2222")
        server.stop()
        val offline = Staff.signIn(db, "2222")
        assertTrue(offline.ok)
        assertEquals("MANAGER", offline.employee?.role)
        val wrong = Staff.signIn(db, "9999")
        assertFalse(wrong.ok)
        assertEquals("Incorrect PIN (server offline)", wrong.error)
    }
}
