/*
 * Runs the USB reader path on Robolectric in the order a real session takes: attachReader builds a
 * HID device in code and registers it with the shadow UsbManager, then the factory is asked for a
 * reader by product and vendor id, the reader finds and opens the device, and a 100-byte command
 * is sent. The bytes written are read back from the shadow connection's outgoing stream. That
 * connection is taken from the reader's private field named connection through reflection, so
 * renaming the field breaks the test.
 */
package com.torvizo.device_connection

import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** A USB reader (ID TECH, vendor 2765) found, opened and sent a command in 64-byte reports, on Robolectric's USB shadows. */
@RunWith(RobolectricTestRunner::class)
class UsbReaderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun attachReader(productId: Int) {
        // Endpoint 0x81 has the USB direction bit set, so it is the IN endpoint, and 0x01 is OUT.
        // Both are interrupt endpoints with 64-byte packets, matching the 64-byte reports asserted
        // below.
        val iface = UsbInterface(0, 0, "hid", UsbConstants.USB_CLASS_HID, 0, 0)
        iface.setEndpoints(arrayOf(
            UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1),
            UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1),
        ))
        val config = UsbConfiguration(1, "reader", 0x80, 50).apply { setInterfaces(arrayOf(iface)) }
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 2765, productId, 0, 0, 0, "ID TECH", "VP3300", "1.0",
            arrayOf(config), "SN1", false, false, false, false, false).build(object : IUsbSerialReader.Stub() {
            override fun getSerial(packageName: String?) = "SN1"
        })
        // The second argument grants permission for the device, so opening it needs no permission
        // prompt.
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
    }

    @Test fun readerIsOpenedAndLongCommandIsSplitIntoReports() {
        attachReader(13616)
        val factory = DeviceConnectionManagementFactory()
        // Product id 9999 gives null, while 13616, the attached device's product id, gives a
        // reader.
        assertNull(factory.getUsbManagement(9999, 2765, context))
        val reader = factory.getUsbManagement(13616, 2765, context)!!

        assertTrue(reader.discoverUSBDevice(13616, 2765))
        assertEquals("Connected", reader.connectionStatus())

        val command = ByteArray(100) { (it + 1).toByte() }
        assertTrue(reader.sendCommand(command, 1000))

        // Two 64-byte reports make 128 bytes; a 100-byte command needs two because each report
        // spends one byte on its header.
        val sent = ByteArray(128)
        val connection = ReflectionHelpers.getField<UsbDeviceConnection>(reader, "connection")
        shadowOf(connection).getOutgoingDataStream().read(sent)
        // First report: 0xBF (more follows) and 63 bytes; last: the 37 bytes left, zero-padded.
        assertEquals(0xBF.toByte(), sent[0])
        assertArrayEquals(command.copyOfRange(0, 63), sent.copyOfRange(1, 64))
        // Traced: 100 - 63 = 37 bytes are left, so the second header is 37, its data fills offsets
        // 65 to 101, and offsets 102 to 127 (26 bytes) must be zero.
        assertEquals(37.toByte(), sent[64])
        assertArrayEquals(command.copyOfRange(63, 100), sent.copyOfRange(65, 102))
        assertArrayEquals(ByteArray(26), sent.copyOfRange(102, 128))
    }
}
