package com.tordetix.v1

import android.app.ActivityManager
import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tordetix.stubs.lan.LanServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The start through MainActivity against the store-server stand-in on 127.0.0.1: the first
 *  screen, pairing, the station setup gate and the staff PIN sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class StartTest {
    @get:Rule val compose = mainThreadComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: LanServer
    private var app: ActivityScenario<MainActivity>? = null
    private val host get() = "127.0.0.1:${server.port()}"

    @Before fun up() {
        server = LanServer.start(0)
        // Objects outlive one test's database: the shared setting caches and the signed-in employee.
        TordetixDb.sharedSettingCaches.clear(); TordetixDb.sharedChoiceCaches.clear(); Employees.current = null
    }
    @After fun down() {
        app?.close()
        server.stop()
        // The setup state lives in an object that outlives one test's activity.
        DeviceSetup.ready = null; DeviceSetup.error = ""; DeviceSetup.working = false
    }

    private fun launch() { app = ActivityScenario.launch(MainActivity::class.java) }
    private fun settings() = TordetixDb("tordetix_v1.db", ctx)
    private fun waitText(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }
    private fun typePin(pin: String) {
        pin.forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.onNodeWithText("LOG IN").performClick()
    }

    @Test fun emptyDatabaseShowsSignInWithPairing() {
        launch()
        compose.onNodeWithText("WELCOME BACK").assertExists()
        compose.onNodeWithText("CONNECT TO THE CLOUD SERVER").assertExists()
        compose.onNodeWithText("CONNECT TO YOUR STORE").assertExists()
    }

    @Test fun pairingSavesHostAndKeyAndWrongCodeShowsError() {
        launch()
        compose.onNodeWithText("CONNECT TO THE CLOUD SERVER").performClick()
        compose.onNode(hasSetTextAction() and hasText("192.168.4.50")).performTextInput(host)
        compose.onNode(hasSetTextAction() and hasText("6-digit code")).performTextInput("000000")
        compose.onNodeWithText("PAIR WITH CODE").performClick()
        waitText("Not paired: That pairing code is not valid")

        // A refused code stays in the field.
        compose.onNode(hasSetTextAction() and hasText("000000")).performTextReplacement(server.store().pairCode())
        compose.onNodeWithText("PAIR WITH CODE").performClick()
        waitText("PAIRED")
        assertEquals(host, settings().setting("lan_host", ""))
        assertTrue(settings().setting("lan_key", "").isNotBlank())
    }

    @Test fun setupGateClaimsStoredSetupCode() {
        ctx.getSharedPreferences("device_setup", Context.MODE_PRIVATE).edit()
            .putString("store", "http://$host")
            .putString("code", server.store().setupCode("Station 2", "register")).commit()
        launch()
        waitText("Station ready")
        assertEquals("Station 2", settings().setting("station_name", ""))
        assertEquals(host, settings().setting("lan_host", ""))
        assertTrue(settings().setting("lan_key", "").isNotBlank())
        compose.onNodeWithText("OPEN").performClick()
        compose.onNodeWithText("WELCOME BACK").assertExists()
    }

    /** A station the store set up with a SureTap card reader: its claim fetches SureTap from the
     *  store and hands it to Android's installer, and the ready card says it is installing. */
    @Test fun setupGateInstallsSureTapForTheStationsCardReader() {
        File("target/lan-apps").mkdirs()
        File("target/lan-apps/suretap.apk").writeBytes(ByteArray(50_000) { it.toByte() })
        server.stop()
        server = storeServerOnSeed { it.getJSONArray("stations").getJSONObject(1).put("card", "SURETAP") }
        ctx.getSharedPreferences("device_setup", Context.MODE_PRIVATE).edit()
            .putString("store", "http://$host")
            .putString("code", server.store().setupCode("Station 2", "register")).commit()
        launch()
        // The claim runs on the first activity, which restarts once the station is set up.
        lateinit var first: MainActivity
        app!!.onActivity { first = it }
        waitText("SureTap: installing")
        val sessions = { first.packageManager.packageInstaller.allSessions.map { it.appPackageName } }
        compose.waitUntil(15_000) { sessions().isNotEmpty() }
        assertEquals(listOf("com.datacapsystems.suretap"), sessions())
    }

    @Test fun setupGateWithRefusedCodeShowsErrorAndLeavesPairingByHand() {
        ctx.getSharedPreferences("device_setup", Context.MODE_PRIVATE).edit()
            .putString("store", "http://$host").putString("code", "999999").commit()
        launch()
        waitText("This setup code is not valid any more")
        compose.onNodeWithText("CONNECT TO THE CLOUD SERVER INSTEAD").performClick()
        compose.onNodeWithText("CONNECT TO THE CLOUD SERVER").assertExists()
        assertEquals("", settings().setting("lan_key", ""))
    }

    /** With the store's board on, the sign-in screen shows it: its title, a section's heading and
     *  its row, split into cells at "|". */
    @Test fun signInShowsTheStoresBoard() {
        settings().apply {
            setSetting("lan_host", host)
            setSetting("lan_key", server.store().storeKey())
            setSetting("board_on", "true")
            setSetting("board_specials", "Soup of the day | 4.50")
        }
        launch()
        waitText("~ Today ~")
        waitText("SPECIALS")
        compose.onNodeWithText("Soup of the day").assertExists()
        compose.onNodeWithText("4.50").assertExists()
    }

    /** A station whose key the store server refuses (removed there): the sign-in screen's watch, at the second
     *  refusal, wipes the key and says the device was removed; CONNECT TO THE CLOUD SERVER is back. */
    @Test fun removedStationKeyIsWipedAtTheSecondRefusal() {
        settings().apply {
            setSetting("lan_host", host)
            setSetting("lan_key", "removed-key")
        }
        launch()
        waitText("This device was removed from the cloud")
        compose.onNodeWithText("CONNECT TO THE CLOUD SERVER").assertExists()
        assertEquals("", settings().setting("lan_key", "removed-key"))
    }

    @Test fun pinSignInOpensRegisterAndWrongPinShowsError() {
        settings().apply {
            setSetting("lan_host", host)
            setSetting("lan_key", server.store().storeKey())
        }
        launch()
        typePin("9999")
        waitText("Incorrect PIN")
        typePin("3333")
        waitText("SIGN OUT")
    }

    /** The register home's brand panel (the first commit's RegisterLookBrandSide2): the store's name
     *  where no logo is stored, and today's date under the station's name. */
    @Test fun registerHomeShowsTheStoreAndTodaysDate() {
        settings().apply {
            setSetting("lan_host", host)
            setSetting("lan_key", server.store().storeKey())
        }
        launch()
        typePin("3333")
        waitText("SIGN OUT")
        waitText(SimpleDateFormat("EEEE, MMMM d", Locale.US).format(Date()))
        waitText("CORNER BISTRO")
    }

    /** TEST CONNECTION in the connect dialog: the store server typed answers; a port that nothing
     *  listens on does not. */
    @Test fun testConnectionTellsWhetherTheServerAnswers() {
        launch()
        compose.onNodeWithText("CONNECT TO THE CLOUD SERVER").performClick()
        compose.onNode(hasSetTextAction() and hasText("192.168.4.50")).performTextInput(host)
        compose.onNodeWithText("TEST CONNECTION").performScrollTo().performClick()
        waitText("Server reachable")
        compose.onNode(hasSetTextAction() and hasText(host)).performTextReplacement("127.0.0.1:1")
        compose.onNodeWithText("TEST CONNECTION").performScrollTo().performClick()
        waitText("Server not reachable")
    }

    /** PAIR WITH CODE under a name that another device is paired under asks whether to replace it;
     *  "Keep typing a different name", and the register pairs under the new name. */
    @Test fun pairingUnderATakenNameAsksAndPairsUnderAnother() {
        LocalServerApi.call(LocalServerApi.Connection(host, server.store().storeKey()), "/api/devices/pair",
            JSONObject().put("code", server.store().pairCode()).put("name", "Bar 2"))
        launch()
        compose.onNodeWithText("CONNECT TO THE CLOUD SERVER").performClick()
        compose.onNode(hasSetTextAction() and hasText("192.168.4.50")).performTextInput(host)
        compose.onNode(hasSetTextAction() and hasText("Terminal name", substring = true)).performTextInput("Bar 2")
        compose.onNode(hasSetTextAction() and hasText("6-digit code")).performTextInput(server.store().pairCode())
        compose.onNodeWithText("PAIR WITH CODE").performClick()
        waitText("Bar 2 is already paired")
        compose.onNodeWithText("Keep typing a different name").performClick()
        compose.onNode(hasSetTextAction() and hasText("Bar 2")).performTextReplacement("Bar 3")
        compose.onNodeWithText("PAIR WITH CODE").performClick()
        waitText("PAIRED")
        assertEquals("Bar 3", settings().setting("station_name", ""))
    }

    /** SERVER SETTINGS on a paired station opens after a manager's PIN; PRINT RELAY turned on there is kept. */
    @Test fun serverSettingsOpenAfterAManagersPin() {
        serverSettings()
        // The second tick box, after CONNECTED TO THE CLOUD SERVER.
        compose.onAllNodes(isToggleable())[1].performClick()
        assertEquals("true", settings().setting("print_relay", ""))
    }

    /** The sign-in board shows the station's name; a rename shows there without a restart. */
    @Test fun stationRenameShowsOnTheSignInBoard() {
        settings().apply {
            setSetting("lan_host", host)
            setSetting("lan_key", server.store().storeKey())
            setSetting("station_name", "Bar 7")
        }
        launch()
        waitText("Bar 7")
        settings().setSetting("station_name", "Patio 2")
        waitText("Patio 2")
    }

    /** SERVER SETTINGS: overlay permission granted while the panel shows ("Allow it") turns the
     *  stays-closed line into the opens-by-itself line. */
    @Test fun overlayPermissionGrantedShowsInServerSettings() {
        serverSettings()
        waitText("the app stays closed until someone opens it")
        ShadowSettings.setCanDrawOverlays(true)
        waitText("Opens by itself at power-on")
    }

    /** SERVER SETTINGS › LIST DEVICES sends the card library's reader to the store server, and TEST
     *  CARD DEVICE resets that reader through it; the answer shows and is kept. */
    @Test fun cardDeviceListedAndTestedFromServerSettings() {
        serverSettings()
        compose.onNodeWithText("LIST DEVICES").performClick()
        waitText("Card library lists 1 device(s)")
        compose.onNodeWithText("TEST CARD DEVICE").performClick()
        waitText("EMVPadReset (")
        waitText("): SUCCESS")
        assertEquals("true", settings().setting("dsi_card_ok", ""))
    }

    /** A station that is the device owner locks itself in its task when it opens; SERVER SETTINGS ›
     *  REMOVE DEVICE LOCK takes only the owner's PIN and lets the tablet out of the lock again. */
    @Test fun deviceLockSetAtStartRemovedWithTheOwnersPin() {
        val dpm = DeviceLock.dpm(ctx)
        Shadows.shadowOf(dpm).setDeviceOwner(DeviceLock.admin(ctx))
        serverSettings()
        val lockTask = { ctx.getSystemService(ActivityManager::class.java)!!.lockTaskModeState }
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, lockTask())
        compose.onNodeWithText("REMOVE DEVICE LOCK (owner)").performScrollTo().performClick()
        for ((pin, answer) in listOf("2222" to "Only the owner can remove the device lock", "1111" to "Device lock removed")) {
            compose.onNode(hasSetTextAction() and hasText("Owner PIN")).performTextInput(pin)
            compose.onNodeWithText("REMOVE LOCK").performClick()
            waitText(answer)
        }
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, lockTask())
    }

    /** A paired station's sign-in: SERVER SETTINGS, and a manager's PIN opens them. */
    private fun serverSettings() {
        settings().apply {
            setSetting("lan_host", host)
            setSetting("lan_key", server.store().storeKey())
        }
        launch()
        compose.onNodeWithText("SERVER SETTINGS").performClick()
        "2222".forEach { compose.onAllNodesWithText(it.toString()).onLast().performClick() }
        compose.onNode(hasText("OK") and hasClickAction()).performClick()
        waitText("Connects to:")
    }
}
