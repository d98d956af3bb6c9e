/*
 * Checks that LaunchPhosIntent starts the Phos payment activity for a result and returns the
 * result text it gets back. While the call is running on an executor, the test pumps the main
 * looper until the launch appears. It then checks the intent's package and configuration extra,
 * and answers with RESULT_OK and a TRANSACTION_RESULT_DATA extra that the call must return
 * unchanged.
 */
package com.torvizo.android

import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Paying through the Phos app: dsiEMVAndroid launches its Intent and hands back the app's result. */
@RunWith(RobolectricTestRunner::class)
class PhosPaymentTest {
    private val pkg = "digital.paynetics.phos"
    private val action = "digital.paynetics.phos.PAY"

    @Test fun phosResultIsReturnedToTheCaller() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        // The wrapper is built while the activity is only created, before start and resume.
        val dsi = dsiEMVAndroid(controller.get())
        controller.start().resume()
        val activity = controller.get()
        // Phos and another app both declare the action; the payment goes to Phos alone.
        for (app in listOf(pkg, "com.example.other")) shadowOf(activity.packageManager).apply {
            // Each package gets a PayActivity with a default-category filter for the same action,
            // so only the package set on the intent can pick Phos.
            addActivityIfNotPresent(ComponentName(app, "$app.PayActivity"))
            addIntentFilterForActivity(ComponentName(app, "$app.PayActivity"), IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }

        // The library waits for the result off the main thread, as its native caller does.
        val result = Executors.newSingleThreadExecutor().submit<String> {
            dsi.LaunchPhosIntent(pkg, action, "{\"amount\":1250}", 60_000)
        }
        var started: Intent? = null
        // Up to 500 rounds of idling the main looper with a 10 ms sleep each, about 5 s in all,
        // until the started intent shows up.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).peekNextStartedActivityForResult()?.intent
            if (started != null) break
            Thread.sleep(10)
        }
        assertNotNull("Phos was not launched", started)
        assertEquals(pkg, started!!.`package`)
        // The JSON passed to the call travels in an extra named after the package with a
        // .CONFIGURATION suffix.
        assertEquals("{\"amount\":1250}", started.getStringExtra("$pkg.CONFIGURATION"))

        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
            Intent().putExtra("TRANSACTION_RESULT_DATA", "{\"status\":\"APPROVED\",\"amount\":1250}"))

        // The future must finish within 10 s of the result being delivered.
        assertEquals("{\"status\":\"APPROVED\",\"amount\":1250}", result.get(10, TimeUnit.SECONDS))
    }
}
