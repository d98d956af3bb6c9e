/*
 * Launches MainActivity on a 360x640 portrait screen and checks three results: the state left in
 * the shared Handheld object, the station name saved in settings, and the orientation the activity
 * requests. Setup clears the shared caches and the signed-in employee so an earlier test leaves
 * nothing behind; teardown closes the activity, then resets the handheld flag.
 */
package com.tordetix.v1

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A phone-sized screen starts MainActivity in handheld mode: portrait, named after its device id. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-port")
class HandheldStartTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private var app: ActivityScenario<MainActivity>? = null
    private fun settings() = TordetixDb("tordetix_v1.db", ctx)

    @Before fun up() {
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null
    }
    @After fun down() {
        app?.close()
        // Handheld mode lives in an object that outlives one test's activity.
        Handheld.smallScreen = false
        // The flag is cleared first, so refresh works out handheld mode again without this test's
        // small screen.
        Handheld.refresh(settings())
    }

    @Test fun smallScreenStartsHandheldAndNamesIt() {
        app = ActivityScenario.launch(MainActivity::class.java)
        assertTrue(Handheld.on)
        // Non-alphanumeric characters are dropped, the last four are kept and uppercased; for
        // example "ab-12-cd-9f" gives "CD9F".
        val id = settings().setting("device_uid", "").filter { it.isLetterOrDigit() }.takeLast(4).uppercase()
        assertEquals("Handheld $id", settings().setting("station_name", ""))
        // The `!!` holds because launch just set app; onActivity hands over the running activity.
        app!!.onActivity { assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, it.requestedOrientation) }
    }
}
