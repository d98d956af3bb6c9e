package com.tordetix.v1

import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import printer.PrinterStandIn

/** The printer list's TEST PRINT and the cash drawer kick, against the network-printer stand-in. */
@RunWith(RobolectricTestRunner::class)
class PrintTest {
    private val db = TordetixDb("print_test.db", ApplicationProvider.getApplicationContext())

    @Test fun receiptsOnlyModeBlocksKitchenPrinterWithoutSending() = runBlocking {
        PrinterStandIn(0).use { printer ->
            db.setSetting("station_printing_mode", "RECEIPTS")
            val message = mutableStateOf("")
            testPrinter(message, db, PrinterConfig(2, "Grill", "127.0.0.1", printer.port(), "Kitchen", "")).join()
            assertEquals("Cannot print to Grill: Disabled by station printing mode", message.value)
            assertTrue(printer.awaitJobs(1, 300).isEmpty())
        }
    }

    /** A guest check whose customer name is wider than the paper prints, the name on a line of its own. */
    @Test fun guestCheckWithACustomerNameWiderThanThePaperPrints() {
        PrinterStandIn(0).use { printer ->
            val name = "Maximilian Alexander Worthington-Fitzgerald III"
            assertTrue(NetworkPrinter.guestCheck(PrinterConfig(1, "Front", "127.0.0.1", printer.port(), "Receipt", "TM-T20"), "101",
                emptyList(), 0.0, "", OrderInfo(name = name), "Ann", 0.0, false).isSuccess)
            assertTrue(PrinterStandIn.text(printer.awaitJobs(1, 5_000)[0]).contains("Customer\n$name\n"))
        }
    }
}
