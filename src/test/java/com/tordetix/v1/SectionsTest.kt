package com.tordetix.v1

import com.tordetix.stubs.lan.LanServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A server is put on a floor section on the store server named by the settings. */
@RunWith(RobolectricTestRunner::class)
class SectionsTest {
    private val server = LanServer.start(0)

    @After fun stop() { runCatching { server.stop() } }

    private fun db(key: String) = TordetixDb(dbName = "sections.db", context = RuntimeEnvironment.getApplication()).apply {
        setSetting("lan_host", "127.0.0.1:" + server.port())
        setSetting("lan_key", key)
    }

    @Test fun aServerIsAssignedToASection() = runBlocking {
        assertEquals("Section Patio assigned", db(server.store().storeKey()).assignSection("Patio", "5"))
    }

    @Test fun aRefusedAssignmentShowsTheServersReason() = runBlocking {
        assertNotEquals("Section Patio assigned", db("wrong-key").assignSection("Patio", "5"))
    }
}
