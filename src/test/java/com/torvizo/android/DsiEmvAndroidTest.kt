/*
 * Drives dsiEMVAndroid, built on a bare ComponentActivity, against the stub card library and reads
 * fields from its XML replies. Sales go in as TStream requests built by sale(). Each reply is both
 * returned and handed to the registered listeners, and the last one is kept for GetResponse. One
 * listener starts a second sale while the first is still running, which shows the in-process
 * guard, and a separate test checks a Bluetooth connection made by reader name.
 */
package com.torvizo.android

import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Card transactions through dsiEMVAndroid, as MainActivity builds it, on the stand-in card library (stubs/dsiemv). */
@RunWith(RobolectricTestRunner::class)
class DsiEmvAndroidTest {
    /**
     * JUnit builds a new test object for each test, so each test starts with its own dsi and no
     * listeners.
     */
    private val dsi = dsiEMVAndroid(Robolectric.buildActivity(ComponentActivity::class.java).create().get())

    /**
     * UserTrace and RefNo are both built from the invoice, so a reply can be matched to its
     * request through them.
     */
    private fun sale(amount: String, invoice: String) = "<?xml version=\"1.0\"?><TStream><Transaction>" +
        "<MerchantID>TEST01</MerchantID><TranCode>EMVSale</TranCode><SecureDevice>EMV_VP3300_TORVIZO</SecureDevice>" +
        "<InvoiceNo>$invoice</InvoiceNo><RefNo>$invoice</RefNo><Amount><Purchase>$amount</Purchase></Amount>" +
        "<SequenceNo>0010010010</SequenceNo><UserTrace>check-$invoice</UserTrace></Transaction></TStream>"

    /**
     * Returns the text of the first element with this name, or null if there is none; an element
     * that holds child elements, such as Amount, never matches because of [^<]*.
     */
    private fun tag(xml: String, name: String) = Regex("<$name>([^<]*)</$name>").find(xml)?.groupValues?.get(1)

    @Test fun cardSaleIsApprovedOrDeclinedAndReachesListeners() {
        val heard = ArrayList<String>()
        dsi.AddProcessTransactionResponseListener { heard.add(it) }

        val approved = dsi.ProcessTransaction(sale("24.50", "1042"))
        assertEquals("Approved", tag(approved, "CmdStatus"))
        assertEquals("24.50", tag(approved, "Authorize"))
        assertEquals("1042", tag(approved, "InvoiceNo"))
        assertEquals("check-1042", tag(approved, "UserTrace"))
        assertTrue(tag(approved, "AuthCode")!!.matches(Regex("\\d{6}")))

        // The stub declines this amount while it approved 24.50; the declined reply still carries
        // an AuthCode element, but empty.
        val declined = dsi.ProcessTransaction(sale("10.13", "1043"))
        assertEquals("Declined", tag(declined, "CmdStatus"))
        assertEquals("", tag(declined, "AuthCode"))

        assertEquals(declined, dsi.GetResponse())
        // The listeners hear both replies in call order, each equal to the string that was
        // returned.
        assertEquals(listOf(approved, declined), heard)
    }

    @Test fun secondTransactionWhileOneRunsGetsInProcessReply() {
        // A listener that starts another transaction while the first one is still running.
        var asked = false
        var nested = ""
        // The asked flag lets the listener start only one nested sale, so it does not start
        // another on hearing its own reply.
        dsi.AddProcessTransactionResponseListener { if (!asked) { asked = true; nested = dsi.ProcessTransaction(sale("5.00", "77")) } }

        val first = dsi.ProcessTransaction(sale("12.00", "76"))

        assertEquals("Approved", tag(first, "CmdStatus"))
        assertEquals("Error", tag(nested, "CmdStatus"))
        assertEquals("003002", tag(nested, "DSIXReturnCode"))
        // The refused nested request still has its own UserTrace echoed back.
        assertEquals("check-77", tag(nested, "UserTrace"))
        // The guard is released once the first transaction returns.
        assertEquals("Approved", tag(dsi.ProcessTransaction(sale("5.00", "77")), "CmdStatus"))
    }

    @Test fun bluetoothReaderConnectsByNameWithKeepalive() {
        val answers = ArrayList<String>()
        dsi.AddEstablishBluetoothConnectionResponseListener { answers.add(it) }

        val reply = dsi.EstablishBluetoothConnection("IDTECH-VP3300-12345")

        assertEquals("Success", tag(reply, "CmdStatus"))
        assertEquals("CONNECTED TO DEVICE - IDTECH-VP3300-12345", tag(reply, "TextResponse"))
        assertEquals(listOf(reply), answers)
        // A second instance, with no listener, is given a reader name the stub does not know.
        val unknown = dsiEMVAndroid(Robolectric.buildActivity(ComponentActivity::class.java).create().get())
        assertEquals("Error", tag(unknown.EstablishBluetoothConnection("NO-SUCH-READER"), "CmdStatus"))
    }
}
