package com.tordetix.v1

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onRoot
import com.tordetix.stubs.lan.LanServer
import com.tordetix.stubs.lan.Store
import java.io.File
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import printer.PrinterStandIn

/**
 * The start command, not a test: starts the store-server stand-in and a network printer stand-in
 * on 127.0.0.1, launches MainActivity through Robolectric on an empty database, prints the texts
 * on screen and draws the screen into target/start-screen.png (native graphics).
 *
 *     mvn -q -o test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {
    @get:Rule val compose = mainThreadComposeRule()

    @Test fun start() {
        val server = LanServer.start(0)
        val printer = PrinterStandIn(0)
        try {
            println("Store server stand-in: http://127.0.0.1:${server.port()}  (device pairing code ${server.store().pairCode()})")
            println("Printer stand-in: 127.0.0.1:${printer.port()}")
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            compose.waitForIdle()
            println("---- texts on screen ----")
            screenTexts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach(::println)
            val screen = activity.window.decorView
            val bmp = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bmp))
            val png = File("target/start-screen.png")
            png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("---- screen written to ${png.absolutePath}")
        } finally {
            printer.close()
            server.stop()
        }
    }
}

/** Every text and text-field value under [node], in screen order. */
fun screenTexts(node: SemanticsNode): List<String> {
    val own = (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)).filter { it.isNotBlank() }
    return own + node.children.flatMap { screenTexts(it) }
}

/** Waits for the register's first menu sync after sign-in, which runs in the background: until it
 *  has applied the store server's menu, the items on screen are the register's own seed menu. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.waitMenuSynced(ctx: android.content.Context) =
    waitUntil(15_000) { waitForIdle(); TordetixDb("tordetix_v1.db", ctx).setting("master_menu_revision", "0") != "0" }

/** The store-server stand-in started on its seed as [edit] changes it (its data kept in [data]
 *  when given). */
fun storeServerOnSeed(data: File? = null, edit: (JSONObject) -> Unit): LanServer {
    val seed = JSONObject(File("stubs/lan-server/seed.json").readText()).also(edit)
    return LanServer.start(0, Store.load(File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }, data))
}
