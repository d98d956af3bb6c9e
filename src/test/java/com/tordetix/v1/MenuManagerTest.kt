package com.tordetix.v1

import android.content.Context
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The manager tools' menu, settings, staff and device-setup jobs through MainActivity against the
 *  store-server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class MenuManagerTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun up() {
        server = LanServer.start(0)
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null; Employees.lastApprover = ""
    }
    @After fun down() {
        app?.close()
        server.stop()
    }

    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun waitText(text: String, n: Int = 1) = compose.waitUntil(15_000) { compose.waitForIdle(); count(text) >= n }

    /** The sign-in screen names the build Android reports from the manifest's versionName, the
     *  name the app update compares with the store's offered build. */
    @Test fun signInShowsTheAppsVersion() {
        app = ActivityScenario.launch(MainActivity::class.java)
        waitText("SECURE EMPLOYEE ACCESS  \u2022  vC346")
        assertEquals(ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName, AppInfo.version)
    }
}
