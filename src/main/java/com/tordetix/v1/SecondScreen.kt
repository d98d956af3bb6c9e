package com.tordetix.v1

import android.app.Presentation
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.view.Display
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * SecondScreen — shows the customer-facing content as a Presentation on the
 * first secondary (presentation) display, checking every two seconds whether
 * it should be shown, refreshed or dismissed.
 *
 * Compose requires a LifecycleOwner + SavedStateRegistryOwner +
 * ViewModelStoreOwner on the root view's tree, and a Presentation has none
 * of its own, so MainActivity's owners are attached to the Presentation's
 * views.
 */
object SecondScreen {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and the Main dispatcher
     * keeps every show and dismiss on the UI thread.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var job: Job? = null
    internal var shown: Screen? = null

    fun start(activity: MainActivity, db: TordetixDb) {
        // Cancelling the old loop first means a second start never leaves two loops each
        // rebuilding its own Presentation.
        job?.cancel()
        job = scope.launch {
            while (isActive) {
                // An exception in one pass is swallowed so the loop keeps polling, and the next
                // pass two seconds later reconciles again.
                runCatching { sync(activity, db) }
                delay(2000)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        // The reference is cleared even if dismiss throws, so a later sync never treats a stale
        // Presentation as shown.
        runCatching { shown?.dismiss() }
        shown = null
    }

    internal fun sync(activity: MainActivity, db: TordetixDb) {
        val dm = activity.getSystemService(DisplayManager::class.java) ?: return
        val presentation = dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).firstOrNull()
        val current = shown

        // Reconcile: if a secondary display is present AND app settings
        // permit it AND no other flow owns that surface, ensure our
        // Presentation is up. Otherwise dismiss anything we showed before.
        //
        // "cd_enabled" is the master switch, "cd_second_screen" enables this
        // surface; both default to true.
        val shouldShow = presentation != null
                && !activity.isFinishing
                && !activity.isDestroyed
                && db.setting("cd_enabled", "true") == "true"
                && db.setting("cd_second_screen", "true") == "true"
                && !Handheld.on &&
                // A linked customer display device takes the push instead.
                CustomerDisplayLink.deviceFor.isBlank() &&
                // Flows that need the shopper on the big screen own the surface.
                WebScreen.on == "" && !Driver.on &&
                !RewardsSignup.on &&
                !HostMode.on
        when {
            shouldShow && presentation != null -> {
                // Rebuilding only when nothing is showing or the display id changed avoids
                // recreating the Compose content every two seconds.
                if (current != null && current.isShowing && current.display.displayId == presentation.displayId) {
                    // Same display: just refresh brightness.
                    ScreenSaver.applyBrightness(current.window)
                } else {
                    // Display changed or nothing shown yet. Rebuild.
                    if (current != null) {
                        // The old Presentation is dismissed before a new one is built, so two
                        // never stay up at once.
                        runCatching { current.dismiss() }
                    }
                    val p = Screen(activity, presentation, db)
                    p.show()
                    // This is assigned only after show succeeds. If show throws, shown still holds
                    // the dismissed instance, whose isShowing is false, so the next pass rebuilds.
                    shown = p
                }
            }
            else -> {
                if (current != null) {
                    runCatching { current.dismiss() }
                    shown = null
                }
            }
        }
    }

    internal class Screen(private val activity: MainActivity, display: Display, private val db: TordetixDb) :
        Presentation(activity, display) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Compose needs lifecycle/savedstate/viewmodel owners on the root
            // view. We attach MainActivity's owners.
            val tree = window?.decorView
            val host = activity
            // When the window is null, the owners are still set on the ComposeView below, so
            // Compose finds them either way.
            if (tree != null) {
                tree.setViewTreeLifecycleOwner(host)
                tree.setViewTreeViewModelStoreOwner(host)
                tree.setViewTreeSavedStateRegistryOwner(host)
            }
            val compose = ComposeView(context).apply {
                setViewTreeLifecycleOwner(host)
                setViewTreeViewModelStoreOwner(host)
                setViewTreeSavedStateRegistryOwner(host)
                setContent {
                    MaterialTheme {
                        SecondScreenContent(db)
                    }
                }
            }
            setContentView(compose)
        }

        override fun onWindowFocusChanged(hasFocus: Boolean) {
            super.onWindowFocusChanged(hasFocus)
            // Lets the screen saver know whether this display holds focus.
            ScreenSaver.secondFocus = hasFocus
        }

        override fun onStop() {
            // The flag is cleared before super, so the screen saver stops counting this display as
            // focused once it is stopped.
            ScreenSaver.secondFocus = false
            super.onStop()
        }

        // Touches on this display count for idle detection too.
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
            if (ScreenSaver.touch(ev)) true else super.dispatchTouchEvent(ev)

        // USB barcode scanners are HID keyboards whose keys reach whichever
        // window is focused, so key events here go to the scan hook first.
        override fun dispatchKeyEvent(ev: KeyEvent): Boolean =
            if (ScanHook.key(ev)) true else super.dispatchKeyEvent(ev)
    }
}

/** The customer-display loop MainActivity launches in SecondScreen.scope: every two seconds the
 *  Presentation is shown, refreshed or dismissed; a failed pass is retried on the next one. */
suspend fun SecondScreenStart(activity: MainActivity, db: TordetixDb) {
    while (currentCoroutineContext().isActive) {
        runCatching { SecondScreen.sync(activity, db) }
        delay(2000)
    }
}
