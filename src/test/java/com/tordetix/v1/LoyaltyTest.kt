package com.tordetix.v1

import androidx.compose.runtime.mutableStateOf
import com.tordetix.stubs.lan.LanServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The store server as the register reaches it: the address and key come from its settings (lan_host, lan_key). */
@RunWith(RobolectricTestRunner::class)
class LoyaltyTest {
    private val server = LanServer.start(0)

    @After fun stop() { runCatching { server.stop() } }

    private fun db(key: String) = TordetixDb(dbName = "loyalty.db", context = RuntimeEnvironment.getApplication()).apply {
        setSetting("lan_host", "127.0.0.1:" + server.port())
        setSetting("lan_key", key)
    }

    @Test fun loyaltySettingsComeFromTheServerTheSettingsName() = runBlocking {
        assertEquals(100, Loyalty.settings(db(server.store().storeKey())).getInt("reward_points"))
    }

    @Test fun withoutAKeyNothingIsSent() = runBlocking {
        try {
            Loyalty.settings(db(""))
            fail("a call went out without a key")
        } catch (e: IllegalStateException) {
            assertEquals("Set the server IP and key under LAN / KDS", e.message)
        }
    }

    /** The sign-up tablet's lookup that fails (here a wrong key) only says why: the tablet stays on the phone. */
    @Test fun signupTabletLookupFailureStaysOnThePhone() = runBlocking {
        val cfg = Loyalty.settings(db(server.store().storeKey()))
        val step = mutableStateOf("PHONE"); val msg = mutableStateOf("")
        rewardsSignupDeviceLookup(db("wrong-key"), cfg, mutableStateOf("2175550188"), mutableStateOf<JSONObject?>(null), step, msg, mutableStateOf(true))
        assertEquals("PHONE", step.value)
        assertTrue(msg.value, msg.value.isNotBlank())
    }
}
