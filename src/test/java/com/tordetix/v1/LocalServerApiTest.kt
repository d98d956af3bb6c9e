package com.tordetix.v1

import com.tordetix.stubs.lan.LanServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** The store-server client against the store-server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class LocalServerApiTest {
    private val server = LanServer.start(0)
    private val host = "127.0.0.1:" + server.port()

    @After fun stop() { runCatching { server.stop() } }

    @Test fun loyaltySettingsComeBackFromTheServer() {
        val settings = LocalServerApi.call(LocalServerApi.Connection(host, server.store().storeKey()), "/api/v2/loyalty/settings")
        assertEquals(100, settings.getInt("reward_points"))
    }

    @Test fun wrongKeyIsRefusedWithTheServersReason() {
        try {
            LocalServerApi.call(LocalServerApi.Connection(host, "not-the-key"), "/api/v2/loyalty/settings")
            fail("a wrong key was accepted")
        } catch (e: IllegalStateException) {
            assertTrue(e.message, e.message!!.startsWith("Server HTTP 401: Unknown key"))
        }
    }

    @Test fun conflictCarriesItsCode() {
        try {
            LocalServerApi.call(LocalServerApi.Connection(host, server.store().storeKey()), "/api/v2/loyalty/members/999999")
            fail("an unknown member was found")
        } catch (e: LiveV2Api.Conflict) {
            assertEquals("LOYALTY_NOT_FOUND", e.code)
        }
    }

    @Test(expected = IOException::class) fun serverDownFailsTheCall() {
        server.stop()
        LocalServerApi.call(LocalServerApi.Connection(host, server.store().storeKey()), "/api/v2/loyalty/settings")
    }
}
