/*
 * Runs MainActivity at landscape tablet size against a LanServer on a loopback port and checks
 * that a Z closed through the server's API reaches the station. The test then expects three
 * results: the notice is held in ZFollow, the last seen Z number is saved, and the signed-in
 * screen gives way to the notice and then to login. Settings are written to the database before
 * launch, so the app has its host and key from the start.
 */
package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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

/** The station follows the store's Z (end of day) from the program's start, against the
 *  store-server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class ZFollowTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        server = LanServer.start(0)
        // These caches and the current employee live in shared objects rather than in the
        // activity, so they are cleared to stop an earlier test's settings or sign-in from leaking
        // in.
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null
    }
    @After fun down() {
        app?.close()
        server.stop()
        // The ZFollow notice fields are shared as well, so they would otherwise carry over into
        // the next test.
        ZFollow.notice = null; ZFollow.noticeCards = null
    }

    /**
     * Opens the same file name the test expects the activity to read, so the values set here are
     * seen at launch.
     */
    private fun settings() = TordetixDb("tordetix_v1.db", ctx)

    /** A Z closed at another station reaches this one: stored locally and announced, and the
     *  cashier signed in here is signed out until OK. */
    @Test fun stationFollowsServerZ() {
        // The port is read back from the server, which was started with port 0.
        val host = "127.0.0.1:${server.port()}"
        val key = server.store().storeKey()
        settings().apply {
            setSetting("lan_host", host); setSetting("lan_key", key)
            // With 0 as the last seen Z, the first Z the server closes counts as new.
            setSetting("server_last_z_seen", "0")
        }
        app = ActivityScenario.launch(MainActivity::class.java)
        "3333".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); compose.onAllNodesWithText("CASHIER IN REQUIRED").fetchSemanticsNodes().isNotEmpty() }
        // Closes the Z on the server directly, as another station would, while this station stays
        // signed in.
        LocalServerApi.call(LocalServerApi.Connection(host, key), "/api/v2/z/close",
            JSONObject().put("closed_by", "Ann"))
        // The station checks the store's Z every 20 s.
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeBy(5_000); compose.waitForIdle(); ZFollow.notice != null }
        assertTrue(ZFollow.notice!!, ZFollow.notice!!.startsWith("END OF DAY: Z #1 was done by Ann"))
        assertEquals("1", settings().setting("server_last_z_seen", ""))
        compose.waitForIdle()
        compose.onNodeWithText("END OF DAY: Z #1", substring = true).assertExists()
        compose.onNodeWithText("CASHIER IN REQUIRED").assertDoesNotExist()
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("LOG IN").assertExists()
    }
}
