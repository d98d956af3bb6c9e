package com.tordetix.v1

import android.view.MotionEvent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The touch that wakes the screen saver (MainActivity.dispatchTouchEvent hands every touch to
 *  ScreenSaver.touch) must not reach the register under it; later touches must. */
@RunWith(RobolectricTestRunner::class)
class ScreenSaverTest {
    private fun ev(action: Int) = MotionEvent.obtain(0L, 0L, action, 10f, 10f, 0)

    @Test fun wakingGestureIsSwallowedUpToItsLiftThenTouchesPass() {
        ScreenSaver.showing = true
        assertTrue(ScreenSaver.touch(ev(MotionEvent.ACTION_DOWN)))
        assertFalse(ScreenSaver.showing)
        assertTrue(ScreenSaver.touch(ev(MotionEvent.ACTION_MOVE)))
        assertTrue(ScreenSaver.touch(ev(MotionEvent.ACTION_UP)))
        assertFalse(ScreenSaver.touch(ev(MotionEvent.ACTION_DOWN)))
        assertFalse(ScreenSaver.touch(ev(MotionEvent.ACTION_UP)))
    }
}
