package com.tordetix.v1

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.UserManager

/**
 * Device-owner helpers: make the app's HomeScreen the home activity and undo the lock.
 */
object DeviceLock {

    // User restrictions applied while the till is locked.
    val RESTRICTIONS = listOf(
        UserManager.DISALLOW_UNINSTALL_APPS,
        UserManager.DISALLOW_APPS_CONTROL,
        UserManager.DISALLOW_FACTORY_RESET
    )

    fun admin(ctx: Context): ComponentName = ComponentName(ctx, TordetixDeviceAdminReceiver::class.java)
    fun dpm(ctx: Context) = ctx.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    /**
     * Any failure while asking counts as not being device owner, so callers simply skip the
     * owner-only steps.
     */
    fun on(ctx: Context): Boolean = try { dpm(ctx).isDeviceOwnerApp(ctx.packageName) } catch (e: Throwable) { false }

    /** Enables or disables the com.tordetix.v1.HomeScreen component, clears our persistent
     *  preferred activities and, when on, makes HomeScreen the persistent HOME activity.  */
    fun setHome(ctx: Context, on: Boolean) {
        val p = dpm(ctx); val a = admin(ctx)
        ctx.packageManager.setComponentEnabledSetting(
            ComponentName(ctx.packageName, "com.tordetix.v1.HomeScreen"),
            if (on) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP)
        // Cleared on every call, so turning off leaves no HOME preference behind and turning on
        // again adds no second entry.
        p.clearPackagePersistentPreferredActivities(a, ctx.packageName)
        if (on) {
            // MAIN with HOME and DEFAULT is the filter the launcher intent matches.
            val f = IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT)
            }
            p.addPersistentPreferredActivity(a, f, ComponentName(ctx.packageName, "com.tordetix.v1.HomeScreen"))
        }
    }

    /** Release = drop lock task, stop being HOME and re-enable the status bar and keyguard.
     *  Only done when we are the device owner.  */
    fun release(a: Activity) {
        // The steps below need device-owner rights, so nothing is tried otherwise.
        if (!on(a)) return
        // Its own try, so a failure here still lets HOME, status bar and keyguard be restored.
        try { a.stopLockTask() } catch (_: Throwable) {}
        try {
            setHome(a, false)
            dpm(a).setStatusBarDisabled(admin(a), false)
            dpm(a).setKeyguardDisabled(admin(a), false)
        } catch (_: Throwable) {}
    }

    /** Packages with an activity that can open an APK for install.  */
    fun installerPackages(a: MainActivity): List<String> = try {
        val info = a.packageManager
        // Only the content scheme and the APK MIME type decide the match; the path is never
        // opened.
        val i = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://x/y.apk"), "application/vnd.android.package-archive")
        info.queryIntentActivities(i, 0).map { it.activityInfo.packageName }
    } catch (_: Throwable) { emptyList() }

}
