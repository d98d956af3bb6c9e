/*
 * Feeds synthetic key events straight into ScanHook, registers listeners with push, and collects
 * what they receive in got. ScanHook.stack is shared state that outlives each test, so it is
 * cleared after every test. A scan that finishes by a pause rather than by Enter is driven by
 * idling Robolectric's main looper.
 */
package com.tordetix.v1

import android.os.Looper
import android.view.KeyEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Barcode scanner input (HID keyboard) gathered by ScanHook, as MainActivity.dispatchKeyEvent hands it on. */
@RunWith(RobolectricTestRunner::class)
class ScanHookTest {
    private val got = ArrayList<String>()

    @After fun clear() { ScanHook.stack.clear() }

    /**
     * Handles digits only: each character is mapped by its offset from KEYCODE_0, so '7' becomes
     * KEYCODE_0 + 7, which is KEYCODE_7.
     */
    private fun type(text: String) = text.forEach { c ->
        val code = KeyEvent.KEYCODE_0 + (c - '0')
        // Every key-down must be consumed; the result of the key-up is ignored.
        assertTrue(ScanHook.key(KeyEvent(KeyEvent.ACTION_DOWN, code)))
        ScanHook.key(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    @Test fun enterDeliversScannedCodeToNewestListener() {
        ScanHook.push({ got.add("old:$it") }, false)
        // The listener pushed last receives the code; no "old:" entry may appear.
        ScanHook.push({ got.add(it) }, false)
        type("0123456789")
        assertTrue(ScanHook.key(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)))
        assertEquals(listOf("0123456789"), got)
    }

    @Test fun shortCodeIsDroppedAndPauseFinishesScan() {
        ScanHook.push({ got.add(it) }, false)
        type("12345")
        // A 300 ms pause ends the scan, yet these five digits reach no listener, while the seven
        // digits that follow do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(emptyList<String>(), got)
        type("9876543")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf("9876543"), got)
    }

    @Test fun passOnlyLetsDigitsThroughOutsideAScan() {
        // With the second argument true, a digit and Enter typed outside a scan are not consumed
        // and return false.
        ScanHook.push({ got.add(it) }, true)
        assertFalse(ScanHook.key(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5)))
        assertFalse(ScanHook.key(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)))
        ScanHook.stack.clear()
        // With no listener on the stack, a letter is not consumed either.
        assertFalse(ScanHook.key(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
    }
}
