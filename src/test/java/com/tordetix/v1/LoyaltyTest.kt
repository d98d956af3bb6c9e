package com.tordetix.v1

import androidx.compose.runtime.mutableStateOf
import com.tordetix.stubs.lan.LanServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** The sign-up tablet's lookup: a member is found (MEMBER); a new number joins at once when the
     *  program's quick join is ready (DONE), else gets the join form (FORM); a failure only says why. */
    @Test fun signupTabletLookupSteps() = runBlocking {
        val db = db(server.store().storeKey())
        val cfg = Loyalty.settings(db)
        fun lookup(phone: String, c: JSONObject?, key: String = server.store().storeKey()): Pair<String, String> {
            val step = mutableStateOf("PHONE"); val msg = mutableStateOf(""); val member = mutableStateOf<JSONObject?>(null)
            db.setSetting("lan_key", key)
            runBlocking { rewardsSignupDeviceLookup(db, c, mutableStateOf(phone), member, step, msg, mutableStateOf(true)) }
            return step.value to (member.value?.optString("phone") ?: msg.value)
        }
        assertEquals("MEMBER" to "2175550123", lookup("(217) 555-0123", cfg))
        assertEquals("FORM" to "", lookup("2175550177", JSONObject(cfg.toString()).put("quick", JSONObject())))
        assertEquals("DONE" to "2175550177", lookup("2175550177", cfg))
        assertEquals("PHONE", lookup("2175550188", cfg, "wrong-key").first)
    }
}
