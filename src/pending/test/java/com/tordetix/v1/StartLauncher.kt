package com.tordetix.v1

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import com.tordetix.stubs.lan.LanServer
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import printer.PrinterStandIn

/**
 * The start command, not a test: starts the store-server stand-in and a network printer stand-in
 * on 127.0.0.1, launches MainActivity through Robolectric on an empty database, prints the texts
 * on screen and writes the screen to target/start-screen.png.
 *
 *     mvn -q -o test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {
    private val standIns = object : ExternalResource() {
        lateinit var server: LanServer
        lateinit var printer: PrinterStandIn
        override fun before() {
            server = LanServer.start(0)
            printer = PrinterStandIn(0)
            println("Store server stand-in: http://127.0.0.1:${server.port()}  (device pairing code ${server.store().pairCode()})")
            println("Printer stand-in: 127.0.0.1:${printer.port()}")
        }
        override fun after() { printer.close(); server.stop() }
    }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIns).around(compose)

    @Test fun start() {
        compose.waitForIdle()
        println("---- texts on screen ----")
        screenTexts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach(::println)
        val png = File("target/start-screen.png")
        png.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screen written to ${png.absolutePath}")
    }
}

/** Every text and text-field value under [node], in screen order. */
fun screenTexts(node: SemanticsNode): List<String> {
    val own = (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)).filter { it.isNotBlank() }
    return own + node.children.flatMap { screenTexts(it) }
}
