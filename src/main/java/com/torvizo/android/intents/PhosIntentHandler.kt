/*
 * Launches an external app by package and action with a configuration JSON extra, then blocks the
 * calling thread until a result JSON arrives or a timeout passes. launchIntent picks the Activity,
 * checks that the intent resolves, calls TransactionState.startTransaction, sends a promote action
 * to a foreground service, and starts the activity on the main thread through startPhosActivity,
 * which also posts a TimeoutRunnable on the main looper. Results come back through the registered
 * launcher or the forwarding methods into handleActivityResult, which reduces them to one JSON
 * string for TransactionState.completeTransaction. launchIntent then waits on TransactionState's
 * pending latch, reads the pending result, and always finishes the wait with
 * demoteForegroundService.
 */
package com.torvizo.android.intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.torvizo.android.TransactionState

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import timeout.TimeoutRunnable

/**
 * Handles Android Intent interactions for Phos payment integration
 */
open class PhosIntentHandler(context: Context) {
    /**
     * The application context is used for package queries and service starts, so they keep working
     * after clearActivity drops the Activity.
     */
    private val appContext = context.applicationContext
    /**
     * Takes precedence over the activity argument of launchIntent whenever both are present.
     */
    var currentActivity: Activity? = null
        private set
    /**
     * Set together by startPhosActivity and cleared together once a result arrives or in
     * demoteForegroundService; the runnable is cancelled through this same handler.
     */
    private var timeoutHandler: Handler? = null
    private var timeoutRunnable: TimeoutRunnable? = null

    // ActivityResultLauncher for ComponentActivity, or fallback for Activity
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    // Public methods to allow anonymous classes to call private methods
    fun publicHandleActivityResult(resultCode: Int, data: Intent?) {
        handleActivityResult(resultCode, data)
    }

    fun publicStartPhosActivity(activity: Activity, intent: Intent, timeoutMs: Int) {
        startPhosActivity(activity, intent, timeoutMs)
    }

    /**
     * Set the current Activity for Intent/ActivityResult, wires up ActivityResultLauncher
     */
    fun setActivity(activity: Activity) {
        // A plain Activity is still stored, but the launcher is left unchanged, so
        // startPhosActivity may fall back to startActivityForResult with request code 9001.
        currentActivity = activity
        // The AndroidX result API requires registerForActivityResult to be called before the
        // Activity reaches STARTED, so setActivity has to run early in the Activity's lifecycle
        // for this path to work.
        if (activity is ComponentActivity) {
            // The forwarder is declared with the untyped callback, so it is cast to the contract's result type.
            @Suppress("UNCHECKED_CAST")
            activityResultLauncher = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultForwarder(this) as ActivityResultCallback<ActivityResult>
            )
        }
    }

    /**
     * With both references gone, a later launchIntent needs its activity argument and takes the
     * startActivityForResult fallback, because the launcher is null.
     */
    fun clearActivity() {
        currentActivity = null
        activityResultLauncher = null
    }

    /**
     * Delivers results of the startActivityForResult fallback when the host forwards them; no
     * request code is checked, so only the result code and data matter.
     */
    @Deprecated("Use ActivityResultLauncher flow only")
    @JvmName("onActivityResult")
    fun onActivityResult(resultCode: Int, data: Intent?) {
        handleActivityResult(resultCode, data)
    }

    /**
     * Reduces a result to one JSON string: RESULT_OK with an Intent yields the first String found
     * under a fixed key order or a synthetic success object, RESULT_CANCELED yields a cancelled
     * error, and any other code yields an error carrying that code.
     */
    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        // Cancel timeout since we got a result
        timeoutHandler?.let { handler ->
            timeoutRunnable?.let { runnable ->
                handler.removeCallbacks(runnable)
                // Fields are cleared only when both are non-null; a result with no pending timeout
                // leaves them untouched.
                timeoutHandler = null
                timeoutRunnable = null
            }
        }

        Log.d("PHOS_RESULT", "========== PHOS ACTIVITY RESULT ==========")
        Log.d("PHOS_RESULT", "Result Code: $resultCode (RESULT_OK=-1, RESULT_CANCELED=0)")
        Log.d("PHOS_RESULT", "Intent Data: ${if (data != null) "Present" else "NULL"}")

        // Example: resultCode -1 with a null Intent fails this test, is not RESULT_CANCELED (0),
        // and so ends in the last branch as "Transaction failed with result code: -1".
        val resultJson = if (resultCode == Activity.RESULT_OK && data != null) {
            // Check if extras exist
            if (data.extras != null) {
                Log.d("PHOS_RESULT", "Available Intent Extra Keys: ${data.extras!!.keySet()}")

                // Log all keys and values in extras
                for (key in data.extras!!.keySet()) {
                    val value = data.extras!!.get(key)
                    Log.d("PHOS_RESULT", "  Key: '$key' => Value: ${value?.toString() ?: "NULL"} (Type: ${value?.javaClass?.simpleName ?: "N/A"})")
                }
            } else {
                Log.d("PHOS_RESULT", "Intent Extras Bundle: NULL")
            }

            // The first non-null String wins; getStringExtra returns null for a missing key or a
            // non-String value, so a wrongly typed extra is skipped rather than throwing.
            var foundResult: String? = null
            // Handle case where extras might be null
            if (data.extras != null) {
                // Phos may return result in different keys - try multiple possibilities
                foundResult = data.getStringExtra("TRANSACTION_RESULT_DATA")
                Log.d("PHOS_RESULT", "Tried key 'TRANSACTION_RESULT_DATA': ${if (foundResult != null) "FOUND" else "null"}")

                if (foundResult == null) {
                    foundResult = data.getStringExtra("RESULT")
                    Log.d("PHOS_RESULT", "Tried key 'RESULT': ${if (foundResult != null) "FOUND" else "null"}")
                }
                if (foundResult == null) {
                    foundResult = data.getStringExtra("CONFIGURATION")
                    Log.d("PHOS_RESULT", "Tried key 'CONFIGURATION': ${if (foundResult != null) "FOUND" else "null"}")
                }
                if (foundResult == null) {
                    foundResult = data.getStringExtra("result")
                    Log.d("PHOS_RESULT", "Tried key 'result': ${if (foundResult != null) "FOUND" else "null"}")
                }
                if (foundResult == null) {
                    // Try with package name prefix
                    foundResult = data.getStringExtra("digital.paynetics.phos.RESULT")
                    Log.d("PHOS_RESULT", "Tried key 'digital.paynetics.phos.RESULT': ${if (foundResult != null) "FOUND" else "null"}")
                }
                // Last resort: the first key in the Bundle's iteration order that ends in
                // ".RESULT" and holds a String, so with several such keys the pick depends on that
                // order.
                if (foundResult == null) {
                    // Fall back to any String extra whose key ends with ".RESULT"
                    for (key in data.extras!!.keySet()) {
                        if (key.endsWith(".RESULT")) {
                            val value = data.extras!!.get(key)
                            if (value is String) {
                                Log.d("PHOS_RESULT", "Found result using dynamic key '$key'")
                                foundResult = value
                                break
                            }
                        }
                    }
                }
            }

            if (foundResult != null) {
                Log.d("PHOS_RESULT", "========== RAW PHOS JSON RESPONSE ==========")
                Log.d("PHOS_RESULT", foundResult)
                Log.d("PHOS_RESULT", "========== END RAW PHOS JSON ==========")
                foundResult
            } else {
                // The caller then sees success:true with no transaction details at all.
                Log.d("PHOS_RESULT", "No result data found in Intent extras, using fallback success message")
                "{\"success\":true,\"message\":\"Transaction completed but no result data\"}"
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.d("PHOS_RESULT", "Transaction was CANCELED by user")
            "{\"error\":\"User canceled transaction\",\"cancelled\":true}"
        } else {
            Log.d("PHOS_RESULT", "Transaction FAILED with unknown result code: $resultCode")
            "{\"error\":\"Transaction failed with result code: $resultCode\"}"
        }

        Log.d("PHOS_RESULT", "Final resultJson: $resultJson")
        Log.d("PHOS_RESULT", "========================================")
        // Store result and signal completion
        TransactionState.completeTransaction(resultJson)
    }

    /**
     * launchIntent calls this only on the main thread, and the timeout is armed before the launch
     * so it is already pending if a result returns immediately.
     */
    private fun startPhosActivity(activity: Activity, intent: Intent, timeoutMs: Int) {
        Log.d("PHOS_INTENT", "Setting up timeout handler and launching intent...")

        val handler = Handler(Looper.getMainLooper())
        timeoutHandler = handler
        val runnable = TimeoutRunnable()
        timeoutRunnable = runnable
        // This is the same timeoutMs that launchIntent waits on later, but that wait starts after
        // the launch, so it ends slightly after this delay.
        handler.postDelayed(runnable, timeoutMs.toLong())

        try {
            // The launcher exists only if setActivity was given a ComponentActivity and
            // clearActivity has not run since.
            if (activityResultLauncher != null) {
                Log.d("PHOS_INTENT", "Launching Phos intent using ActivityResultLauncher")
                activityResultLauncher?.launch(intent)
                Log.d("PHOS_INTENT", "ActivityResultLauncher.launch() returned successfully - Phos app should now be visible")
            } else {
                // Fallback for plain Activity (deprecated, but still handled)
                Log.d("PHOS_INTENT", "Falling back to startActivityForResult with request code 9001")
                @Suppress("DEPRECATION")
                activity.startActivityForResult(intent, 9001)
                Log.d("PHOS_INTENT", "startActivityForResult returned successfully - Phos app should now be visible")
            }
        } catch (e: Exception) {
            Log.e("PHOS_INTENT", "EXCEPTION launching Phos app: ${e.message}", e)
            // A launch failure, for example ActivityNotFoundException, is reported through the
            // same completeTransaction channel a real result uses.
            TransactionState.completeTransaction("{\"error\":\"Failed to launch Phos app: ${e.message}\"}")
            // Cancel timeout since we failed to launch
            timeoutHandler?.let { timeout ->
                timeoutRunnable?.let { pending ->
                    timeout.removeCallbacks(pending)
                }
            }
        }
    }

    /**
     * Check if Phos app is installed
     */
    @JvmName("isAppInstalled")
    fun isAppInstalled(packageName: String): Boolean {
        Log.d("PHOS_VALIDATION", "========== CHECKING PHOS APP INSTALLATION ==========")
        Log.d("PHOS_VALIDATION", "Package name to check: $packageName")

        return try {
            val packageManager = appContext.packageManager
            // Flag 0 asks for no extra package data; on Android 11 and later the lookup only sees
            // packages visible to this app, and any other package throws NameNotFoundException.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            Log.i("PHOS_VALIDATION", "SUCCESS: Phos app IS INSTALLED")
            Log.d("PHOS_VALIDATION", "Package info: version=${packageInfo.versionName} (code=${packageInfo.versionCode})")
            true
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("PHOS_VALIDATION", "FAILED: Package NOT FOUND - Phos app is not installed")
            Log.w("PHOS_VALIDATION", "NameNotFoundException: ${e.message}")
            false
        } catch (e: Exception) {
            Log.e("PHOS_VALIDATION", "ERROR: Unexpected exception while checking package installation")
            Log.e("PHOS_VALIDATION", "Exception type: ${e.javaClass.name}")
            Log.e("PHOS_VALIDATION", "Exception message: ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Launch Phos Intent with configuration JSON
     */
    @JvmName("launchIntent")
    fun launchIntent(packageName: String, action: String, configJson: String, timeoutMs: Int, activity: Activity?): String {
        // Returns either the external app's result JSON or an error object. When called on the
        // main thread, it launches directly and then blocks that same thread on the result latch,
        // while results and the timeout runnable are delivered on the main looper.
        Log.d("PHOS_INTENT", "========== LAUNCHING PHOS INTENT ==========")
        Log.d("PHOS_INTENT", "Package Name: $packageName")
        Log.d("PHOS_INTENT", "Action: $action")
        Log.d("PHOS_INTENT", "Timeout: ${timeoutMs}ms")
        Log.d("PHOS_INTENT", "========== REQUEST JSON CONFIG ==========")
        Log.d("PHOS_INTENT", configJson)
        Log.d("PHOS_INTENT", "========== END REQUEST JSON ==========")

        // currentActivity is used even when an activity argument is also passed.
        val targetActivity = currentActivity ?: activity
        if (targetActivity == null) {
            Log.e("PHOS_INTENT", "ERROR: No Activity context available!")
            return "{\"error\":\"No Activity context available. Call setActivity() first or ensure Context is an Activity instance.\"}"
        }

        if (currentActivity != null) {
            Log.d("PHOS_INTENT", "Using currentActivity from setActivity()")
        } else if (activity != null) {
            Log.d("PHOS_INTENT", "Using fallback Activity")
        }

        // setPackage makes the intent explicit to one package, and the extra key is derived from
        // it, so package "a.b" gives key "a.b.CONFIGURATION".
        val intent = Intent(action).apply {
            setPackage(packageName)
            putExtra("$packageName.CONFIGURATION", configJson)
        }
        Log.d("PHOS_INTENT", "Intent extra key: $packageName.CONFIGURATION")

        // Validate that Phos can handle the Intent
        if (intent.resolveActivity(targetActivity.packageManager) == null) {
            // Returning here happens before any transaction state or foreground service is
            // touched.
            Log.e("PHOS_INTENT", "ERROR: Phos app not installed or intent cannot be resolved!")
            return "{\"error\":\"Phos app not installed or intent cannot be resolved\",\"package\":\"$packageName\"}"
        }
        Log.d("PHOS_INTENT", "Intent resolved successfully, Phos app is installed")

        // This must come before startPhosActivity, whose result and error paths both call
        // completeTransaction, and before getPendingLatch below.
        TransactionState.startTransaction()

        // Promote the foreground service for the Phos transaction
        try {
            // The service is addressed by explicit class name; startService can throw
            // IllegalStateException from the background on Android 8 and later, and any failure is
            // only logged while the transaction goes on.
            val promoteIntent = Intent("com.torvizo.androidcrossplatform.action.PROMOTE_FOREGROUND").apply {
                setClassName(appContext, "com.torvizo.androidcrossplatform.TransactionForegroundService")
            }
            appContext.startService(promoteIntent)
            Log.d("PHOS_INTENT", "Foreground service promoted for Phos transaction")
        } catch (e: Exception) {
            Log.w("PHOS_INTENT", "Failed to promote foreground service: ${e.message}")
        }

        // Launch intent on UI thread using the already resolved targetActivity
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.d("PHOS_INTENT", "Already on main thread, launching intent directly")
            startPhosActivity(targetActivity, intent, timeoutMs)
        } else {
            Log.d("PHOS_INTENT", "Not on main thread, posting to main thread")
            // ActivityStartTask runs on the main thread; whether or not this latch reaches zero
            // within 5 seconds, execution continues to the result wait.
            val latch = CountDownLatch(1)
            Handler(Looper.getMainLooper()).post(
                ActivityStartTask(this, targetActivity, intent, timeoutMs, latch)
            )

            try {
                latch.await(5, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                Log.e("PHOS_INTENT", "ERROR: Failed to launch intent: ${e.message}")
                return "{\"error\":\"Failed to launch intent: ${e.message}\"}"
            }
        }

        // Log and wait for result with timeout
        Log.d("PHOS_INTENT", "Intent launched, waiting for result (timeout=${timeoutMs}ms)...")

        // A null latch makes completed false, so the call reports a timeout at once without
        // waiting.
        val resultLatch = TransactionState.getPendingLatch()
        // The finally block runs for every outcome of this wait, including timeout and
        // interruption.
        try {
            // Example: timeoutMs 60000 blocks here for up to 60000 ms, counted from this line
            // rather than from the launch.
            val completed = resultLatch?.await(timeoutMs.toLong(), TimeUnit.MILLISECONDS) ?: false

            if (completed) {
                Log.d("PHOS_INTENT", "Result received from Phos app")
                val resultJson = TransactionState.getPendingResultJson()
                if (resultJson != null) {
                    Log.d("PHOS_INTENT", "Returning result to C++ layer")
                    return resultJson
                } else {
                    Log.e("PHOS_INTENT", "ERROR: Result latch released but pendingResultJson is null")
                    return "{\"error\":\"No result received from Phos app\"}"
                }
            } else {
                Log.e("PHOS_INTENT", "ERROR: Phos transaction TIMED OUT after ${timeoutMs}ms")
                return "{\"error\":\"Phos transaction timed out after ${timeoutMs}ms\",\"timeout\":true}"
            }
        } catch (e: InterruptedException) {
            return "{\"error\":\"Wait interrupted: ${e.message}\"}"
        } finally {
            // Demote foreground service after the transaction
            demoteForegroundService()
        }
    }

    /**
     * Despite the name, this also resets TransactionState and cancels any pending timeout runnable
     * before sending the demote action to the service used for promotion.
     */
    private fun demoteForegroundService() {
        TransactionState.reset()
        timeoutHandler?.let { handler ->
            timeoutRunnable?.let { runnable ->
                handler.removeCallbacks(runnable)
                timeoutHandler = null
                timeoutRunnable = null
            }
        }

        try {
            val demoteIntent = Intent("com.torvizo.androidcrossplatform.action.DEMOTE_FOREGROUND").apply {
                setClassName(appContext, "com.torvizo.androidcrossplatform.TransactionForegroundService")
            }
            appContext.startService(demoteIntent)
        } catch (e: Exception) {
            Log.w("PHOS_INTENT", "Failed to demote foreground service: ${e.message}")
        }
    }
}
