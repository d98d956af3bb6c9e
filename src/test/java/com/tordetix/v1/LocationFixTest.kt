/*
 * Checks that a GPS fix reaches AppInfo.last once AppInfo.start has run. Robolectric shadows grant
 * fine location and turn on the GPS provider before start, then feed one fix in.
 */
package com.tordetix.v1

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The network lock's geo report reads AppInfo.last: once AppInfo.start has run, a GPS fix must land there. */
@RunWith(RobolectricTestRunner::class)
class LocationFixTest {
    @Test fun fixAfterStartIsKeptInLast() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AppInfo.start(app)
        assertTrue(AppInfo.listening)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.5; longitude = -87.25; accuracy = 12f; time = System.currentTimeMillis()
        }
        shadowOf(lm).simulateLocation(fix)
        // The simulated fix is only delivered when the main looper runs, so without this idle
        // AppInfo.last could still be unset.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(41.5, AppInfo.last!!.latitude, 1e-9)
        assertEquals(-87.25, AppInfo.last!!.longitude, 1e-9)
    }
}
