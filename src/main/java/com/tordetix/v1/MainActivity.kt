/*
 * Boots a point-of-sale register and holds two suspend helpers for its sales screen. onCreate runs
 * in a fixed order: it sets up process-wide singletons and a chained crash handler, swaps in a
 * staged database restore before the database is opened, reads device settings, starts background
 * server threads once per process, and then installs a Compose tree whose root is chosen by mode
 * flags read from settings. onResume puts the device into lock-task mode when the device lock is
 * on, and onDestroy tears down the customer-display job and dialog. addressHitsLookup fetches
 * debounced address suggestions from the LAN server, and liveSaveOnly parks the current ticket as
 * an open order and resets the screen for a new one.
 */
package com.tordetix.v1

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import com.torvizo.android.dsiEMVAndroid
import com.tordetix.v1.cloudtest.R
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

class MainActivity : ComponentActivity() {
    /**
     * Every touch stamps the idle clock first, so a touch that the screen saver swallows still
     * counts as activity; when ScreenSaver.touch returns true, the event never reaches the views.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        IdleWatch.lastTouch = System.currentTimeMillis()
        if (ScreenSaver.touch(event)) return true
        return super.dispatchTouchEvent(event)
    }

    override fun dispatchKeyEvent(ev: KeyEvent): Boolean {
        // ScanHook gets each key event before the views; returning true marks it consumed.
        if (ScanHook.key(ev)) return true
        return super.dispatchKeyEvent(ev)
    }

    /**
     * Order matters here: the restore must finish before TordetixDb opens the file, and the
     * settings-driven flags must be read before the content lambda checks them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Support.app = applicationContext
        Support.activity = WeakReference(this)
        // The previous handler is handed to the new one, which keeps the earlier handler in the
        // chain rather than dropping it.
        val previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            SupportUncaughtHandler(previousExceptionHandler, this)
        )
        TorvizoCard.activity = this
        // If the card library's constructor throws, lib is left null, so card code has to cope
        // with no library.
        TorvizoCard.lib = runCatching { dsiEMVAndroid(this) }.getOrNull()
        // A failed lookup or a null versionName leaves the version as an empty string.
        AppInfo.version = runCatching {
            packageManager.getPackageInfo(packageName, 0).versionName
        }.getOrNull() ?: ""
        ReceiptBranding.logoFile = File(filesDir, "restaurant_logo_print.bin")
        // Swap in a staged, verified backup before the database is opened.
        val staged: String? = synchronized(AppInfo.guard) {
            // The whole restore runs under AppInfo.guard, so other code holding the same lock
            // cannot interleave with it; the block yields a log message, or null when nothing is
            // staged.
            val pending = File(AppInfo.dir(this), "restore-pending.sqlite")
            if (!pending.exists()) {
                null
            } else if (!AppInfo.check(pending)) {
                // A staged file that fails the check is deleted, so the next start does not try it
                // again.
                pending.delete()
                "Staged restore rejected: integrity check failed"
            } else {
                val live = getDatabasePath("tordetix_v1.db")
                // The live database is copied here before anything is replaced; the catch block
                // below uses this copy.
                val rollback = File(AppInfo.dir(this), "pre-restore-rollback.sqlite")
                try {
                    val wal = File(live.absolutePath + "-wal")
                    // A non-empty WAL can hold committed pages that are not yet in the main file,
                    // so swapping only the main file would pair the backup with the old log. The
                    // swap is skipped, and the pending file is kept for the next launch.
                    if (wal.exists() && wal.length() > 0L) {
                        "Restore postponed: SQLite WAL exists. Close Tordetix cleanly and retry."
                    } else {
                        if (live.exists()) {
                            live.copyTo(rollback, overwrite = true)
                        }
                        // The backup is first copied beside the live file and checked again, so
                        // the live name is only given to a file that has passed the integrity
                        // check.
                        val incoming = File(live.parentFile, "tordetix_v1.db.incoming")
                        pending.copyTo(incoming, overwrite = true)
                        if (!AppInfo.check(incoming)) {
                            throw IllegalStateException("Incoming database invalid")
                        }
                        // The old file is removed before the rename; if that removal fails, the
                        // swap stops with the old database still in place.
                        if (live.exists() && !live.delete()) {
                            throw IllegalStateException("Cannot replace database")
                        }
                        if (!incoming.renameTo(live)) {
                            throw IllegalStateException("Cannot activate restored database")
                        }
                        // The old shared-memory index belongs to the replaced file, so it is
                        // removed along with it.
                        File(live.absolutePath + "-shm").delete()
                        // The pending file is removed only after a successful swap; every failure
                        // path leaves it staged.
                        pending.delete()
                        "Database restored from verified backup"
                    }
                } catch (e: Exception) {
                    // Put the previous database back if the swap left none in place.
                    if (!live.exists() && rollback.exists()) {
                        // This runs only when the live file is missing. For example, the delete
                        // succeeded but the rename failed, so the rollback copy becomes the live
                        // database again.
                        rollback.copyTo(live)
                    }
                    "Restore failed: ${e.message}"
                }
            }
        }
        // Only an actual restore attempt is logged; a null result means no file was staged.
        if (staged != null) {
            Log.i("TordetixBackup", staged)
        }
        val db = TordetixDb(
            dbName = "tordetix_v1.db",
            context = this
        )
        // Best-effort: a failure here must not block startup.
        runCatching { StoreSync.applyTimeZone(db) }
        val smallestDp = resources.configuration.smallestScreenWidthDp
        // For example, a phone with a smallest width of 411 dp counts as small, while a tablet at
        // 800 dp does not.
        Handheld.smallScreen = smallestDp < 600
        Handheld.refresh(db)
        refreshDeviceSettings(db)
        if (Handheld.on) {
            Handheld.nameIfNew(db)
            // Later flags can override this, because the last orientation assignment in onCreate
            // wins; the web screen is set last.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // A training database never survives a restart; it is reopened only while training mode is on.
        deleteDatabase("tordetix_training.db")
        // The setting must be exactly "true", and a missing setting reads as "false".
        if (db.setting("training_mode_on", "false") == "true") {
            Training.open(this, db, null)
        }
        // Background workers, each started once per process.
        if (!Qr.started) {
            Qr.started = true
            Thread({ Qr.printRelay(db) }, "tordetix-print-relay").apply { isDaemon = true }.start()
        }
        if (!Support.started) {
            Support.started = true
            Thread({ Support.serve(db) }, "tordetix-support").apply { isDaemon = true }.start()
        }
        if (!KdsHub.started) {
            KdsHub.started = true
            // One flag guards both the kitchen print pump and the KDS hub thread.
            Thread({ KitchenPrintPump.pump(db) }, "tordetix-hub-print").apply { isDaemon = true }.start()
            Thread({ KdsHub.serve(db) }, "tordetix-kds-hub").apply { isDaemon = true }.start()
        }
        if (!Loyalty.started) {
            Loyalty.started = true
            Thread({ Loyalty.serve(db) }, "tordetix-store-server").apply { isDaemon = true }.start()
        }
        // Cashier shifts go up to the store server whenever one changes.
        ShiftSync.start(db)

        // Mode flags are loaded once at boot.
        Driver.on = (db.setting("device_driver", "false") == "true")
        if (Driver.on) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // An empty string means the web screen is off; any other value turns it on.
        WebScreen.on = db.setting("web_screen", "")
        if (WebScreen.on != "") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }

        // The web screen takes precedence over the driver mode, which takes precedence over the
        // normal register. Everything after that if/else is composed in all three modes.
        val content: @Composable () -> Unit = {
            MaterialTheme {
                NoAndroidKeyboard {
                    if (WebScreen.on != "") {
                        WebScreenDevice(db) {
                            // Closing the web screen releases the device lock before finishing, so
                            // the activity does not end while still pinned.
                            DeviceLock.release(this)
                            finish()
                        }
                    } else if (Driver.on) {
                        DriverKtExternalSyntheticLambda0(db, 0)()
                    } else {
                        val trainingDb = Training.db
                        // Rebuild the app when training mode switches databases.
                        key(trainingDb) {
                            val serviceDb = trainingDb ?: db
                            // Orders go to the training database while one is open, but device
                            // settings always come from the real one.
                            // A press anywhere stops a sign-out countdown ([staysSignedIn]).
                            Box(Modifier.fillMaxSize().pointerInput(Unit) { staysSignedIn() }) {
                                TordetixApp(
                                    db = serviceDb,
                                    demote = {
                                        DeviceLock.release(this@MainActivity)
                                        finish()
                                    },
                                    device = db
                                )
                            }
                        }
                    }
                    // The layers over the app, each through the first commit's WordsExternalSyntheticLambda0 by its kind.
                    WordsExternalSyntheticLambda0(db, 0)()
                    SignOutBar()
                    WordsExternalSyntheticLambda0(db, 15)()
                    // The customer display is composed only when a target device is named.
                    if (CustomerDisplayLink.deviceFor.isNotBlank()) AppInfo.CustomerDisplayDevice(db, CustomerDisplayLink.deviceFor, true)
                    WordsExternalSyntheticLambda0(db, 16)()
                    WordsExternalSyntheticLambda0(db, 6)()
                    WordsExternalSyntheticLambda0(db, 3)()
                    WordsExternalSyntheticLambda0(db, 5)()
                    WordsExternalSyntheticLambda0(db, 1)()
                    // HostStand.open is a global flag; the dialog's dismiss callback clears it,
                    // which removes the dialog on the next recomposition.
                    if (HostStand.open) HostDialog(db) { HostStand.open = false }
                    WordsExternalSyntheticLambda0(db, 13)()
                    // On the store hub: a register that stopped answering, and TAKE ITS ORDERS.
                    WordsExternalSyntheticLambda0(db, 18)()
                    // On a backup store hub: the hub stopped answering, and BECOME STORE HUB.
                    Qr.StoreHubBecome(db)
                    // A card linked to a rewards member put them on the check: points added, with Undo.
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) { WordsExternalSyntheticLambda0(db, 11)() }
                    // A card sale that flagged the card for chargebacks.
                    AppInfo.CardFlagPopup()
                    // The store's sold-out marks and item counts, every 5 s.
                    LaunchedEffect(db) { pollLoop(db) }
                    // A backup of this register's database at least once a day.
                    LaunchedEffect(db) { runBackupLoop(db) }
                    // The store's checkout settings, card fees, option prices and offline print plan, every 30 s.
                    LaunchedEffect(db) { keepCheckoutSettingsSynced(db) }
                    SupportScreenAsk(db)
                    PreviewMenu.Watcher(db)
                    NetLockGate(db)
                    ScreenSaverLayer(db)
                    // The gate's callback recreates the activity, which reruns onCreate with fresh
                    // settings.
                    StationSetupGate(db) { recreate() }
                }
            }
        }

        // Reuse an existing ComposeView if there is one; otherwise install a new one
        // and make sure the decor view carries the owners Compose needs.
        val existingContent = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        // A null parent context makes the ComposeView take its composition context from its
        // window; reusing the view replaces only the content.
        if (existingContent is ComposeView) {
            existingContent.setParentCompositionContext(null)
            existingContent.setContent(content)
        } else {
            val freshContent = ComposeView(this).apply {
                setParentCompositionContext(null)
                setContent(content)
            }
            val decor = window.decorView
            // Each owner is set only when the decor view has none, so owners that are already
            // attached are left alone.
            if (decor.findViewTreeLifecycleOwner() == null) {
                decor.setViewTreeLifecycleOwner(this@MainActivity)
            }
            if (decor.findViewTreeViewModelStoreOwner() == null) {
                // The ViewModel and saved-state owners are attached through the library's
                // view-tree tag ids.
                decor.setTag(R.id.view_tree_view_model_store_owner, this@MainActivity)
            }
            if (decor.findViewTreeSavedStateRegistryOwner() == null) {
                decor.setTag(R.id.view_tree_saved_state_registry_owner, this@MainActivity)
            }
            setContentView(
                freshContent,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }

        // Restart the customer-display job for this activity.
        SecondScreen.job?.cancel()
        // The job is kept on a singleton so that the next onCreate or onDestroy can cancel it,
        // even from another activity instance.
        SecondScreen.job = SecondScreen.scope.launch { SecondScreenStart(this@MainActivity, db) }
    }

    /**
     * The lock setup is reapplied on every resume, not only once at creation.
     */
    override fun onResume() {
        super.onResume()

        if (DeviceLock.on(this)) {
            val dpm = DeviceLock.dpm(this)
            val admin = DeviceLock.admin(this)
            try {
                // The allowlist is this package plus the installer packages; distinct drops the
                // duplicate if an installer list also names this package.
                dpm.setLockTaskPackages(
                    admin,
                    (listOf(packageName) +
                        DeviceLock.installerPackages(this)).distinct().toTypedArray()
                )
                // Android 9+ only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DeviceLockApi28.requireBlankStatusBar(dpm, admin)
                }
                for (restriction in DeviceLock.RESTRICTIONS) {
                    dpm.addUserRestriction(admin, restriction)
                }
                DeviceLock.setHome(this, true)
                dpm.setStatusBarDisabled(admin, true)
                dpm.setKeyguardDisabled(admin, true)
                // Keep the screen on while plugged in; best-effort.
                runCatching {
                    dpm.setGlobalSetting(admin, "stay_on_while_plugged_in", "7")
                }
                // Lock task starts only after the allowlist and the restrictions are in place. Any
                // exception earlier in the block skips it, and that exception is only logged.
                startLockTask()
            } catch (e: Exception) {
                Log.e("TordetixLock", "Unable to lock the device", e)
            }
        }
    }

    override fun onDestroy() {
        // Stop the customer-display job and drop any dialog tied to this activity's window.
        SecondScreen.job?.cancel()
        SecondScreen.job = null
        // Dismissing can throw if the dialog's window is already gone; runCatching lets the
        // cleanup carry on anyway.
        runCatching { SecondScreen.shown?.dismiss() }
        SecondScreen.shown = null
        super.onDestroy()
    }
}

suspend fun addressHitsLookup(
    active: MutableState<String>,
    address: MutableState<String>,
    addrPicked: MutableState<String?>,
    addrHits: MutableState<List<Pair<String, String>>>,
    db: TordetixDb,
    addrSession: MutableState<String>,
) {
    // Suggestions are cleared, and no request is made, when another field is active, when the
    // trimmed text is under 4 characters, or when the text is the address already picked. For
    // example, "12 " trims to "12", which has length 2, so the list is emptied.
    if (active.value != "ADDRESS" || address.value.trim().length < 4 || address.value == addrPicked.value) {
        addrHits.value = emptyList()
        return
    }
    // The pause acts as a debounce. If the calling coroutine is cancelled during the delay, delay
    // throws and no request is sent.
    delay(350)
    val items = withContext(Dispatchers.IO) {
        // The text and session are read after the pause, so the request uses the latest typing.
        val text = address.value.trim()
        val session = addrSession.value
        // Any failure, including the missing-settings error below, turns into an empty suggestion
        // list, and its message is not shown.
        runCatching {
            val host = db.setting("lan_host", "").trim(); val key = db.setting("lan_key", "").trim()
            if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
            // URLEncoder turns spaces into '+', so they are rewritten as %20. For example, "12
            // Main St" becomes "12%20Main%20St".
            val enc = URLEncoder.encode(text, "UTF-8").replace("+", "%20")
            val o = Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/address/suggest?q=$enc&s=$session", timeoutMs = 6000)
            // A missing items array counts as length 0. Each entry becomes an id-to-text pair, and
            // entries with a blank id are dropped.
            val arr = o.optJSONArray("items"); (0 until (arr?.length() ?: 0)).map { arr!!.getJSONObject(it) }
                .map { it.optString("id") to it.optString("text") }.filter { it.first.isNotBlank() }
        }.getOrElse { emptyList() }
    }
    addrHits.value = items
}

/**
 * SAVE for live sales: park the whole ticket as an open order that any
 * station can then open from RECALL, and start a new order. Failures go
 * to the cloud-down check first, then to the live failure handling.
 * Always clears the sending flag when done.
 */
internal suspend fun liveSaveOnly(
    db: TordetixDb,
    ticket: SnapshotStateList<Line>,
    liveCheck: MutableState<JSONObject?>,
    orderInfo: MutableState<OrderInfo>,
    orderNote: MutableState<String>,
    orderTakenBy: MutableState<String>,
    taxExempt: MutableState<Boolean>,
    banner: MutableState<String>,
    posState: PosState,
    partialPayments: Ref.ObjectRef<List<Pair<String, Double>>>,
    checkoutStage: MutableState<String>,
    needsOrderType: MutableState<Boolean>,
    selected: MutableState<Line?>,
    quantityDigits: MutableState<String>,
    activeOpenId: MutableState<String?>,
    loyaltyMember: MutableState<JSONObject?>,
    orderNo: MutableState<String>,
    status: MutableState<String>,
    workspace: MutableState<String>,
    category: MutableState<String>,
    homeVisible: MutableState<Boolean>,
    isSending: MutableState<Boolean>,
    scope: CoroutineScope,
    menu: SnapshotStateList<MenuItem>,
    loyaltyJob: Array<Job?>,
) {
    try {
        val check = liveCheck.value
        // The ticket is copied before the IO switch, so edits made during the save do not change
        // what is sent.
        val line = ticket.toList()
        val info = liveInfo(orderInfo, orderNote, orderTakenBy, db)
        val s = withContext(Dispatchers.IO) { saveLiveCheck(db, check, info, line, taxExempt.value, null) }
        val msg = "Order #${s.optString("order_no")} saved — any station can open it from RECALL"
        banner.value = msg
        // The screen is reset for a new order only after the save returned; a failed save leaves
        // the ticket as it was.
        posScreenNewOrder(
            orderTakenBy, posState, db, partialPayments, ticket, checkoutStage, taxExempt,
            needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck,
            loyaltyMember, orderNote, orderNo, status, workspace, category,
        )
    } catch (e: Exception) {
        // Cancellation is rethrown, so a cancelled save is not treated as a failed one.
        if (e is CancellationException) throw e
        // When cloudDown reports the failure as handled, the live failure path is skipped.
        if (cloudDown(liveCheck, ticket, partialPayments, activeOpenId, orderNo, banner, e)) return
        liveFailure(posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt,
            needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck,
            loyaltyMember, orderNote, orderNo, status, workspace, category,
            homeVisible, banner, scope, menu, loyaltyJob, "SAVE", e)
    } finally {
        // Because this runs in finally, the flag is cleared on success, on failure and on
        // cancellation alike.
        isSending.value = false
    }
}

/** The colours offered for order types in the store settings, as ARGB; the last one is the fallback colour. */
@JvmField val tordetixPalette = listOf(
    0xFF087BEE,
    0xFF00B72D,
    0xFFFF7900,
    0xFFE90070,
    0xFF7724EA,
    0xFFD72D35,
    0xFF008F96,
    0xFFE0A900,
    0xFF45515F,
    0xFF1A4B83
)
