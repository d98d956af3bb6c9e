/*
 * Runs a Bluetooth reader session on Robolectric's shadows. The adapter is enabled and given one
 * bonded device, and the manager is asked to find it by name. The test then supplies the GATT side
 * itself: a service with one characteristic that can be written and can notify, followed by a
 * connection event, after which the status must read Connected. A command sent through sendCommand
 * must reach the characteristic unchanged, and a reply pushed back in two notifications must come
 * out of read as one frame.
 */
package com.torvizo.device_connection.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** A VP3300 found among the paired devices by name, connected over GATT, sent a command and read its reply (Robolectric's Bluetooth shadows). */
@RunWith(RobolectricTestRunner::class)
class BleReaderTest {
    @Test fun pairedReaderConnectsAndExchangesFrames() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("IDTECH-VP3300-77")
        shadowOf(adapter).setBondedDevices(setOf(device))

        val reader = VP3300BluetoothManager(context)
        // The name given must equal the bonded device's name set above.
        reader.discoverDevice("IDTECH-VP3300-77", null)
        // The manager's GATT object is fetched so the test can drive its shadow: adding services,
        // reporting the connection and reading writes.
        val gatt = VP3300BluetoothManager.getGatt(reader)!!
        val data = BluetoothGattCharacteristic(UUID.fromString("00002A80-0000-1000-8000-00805F9B34FB"),
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        // 0x2902 is the standard Client Characteristic Configuration descriptor, which a client
        // writes to turn notifications on.
        data.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
            BluetoothGattDescriptor.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.fromString("00001820-0000-1000-8000-00805F9B34FB"),
            BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(data) })
        // Reports the link to this address as connected through the GATT callback; the status
        // assertion just below depends on it.
        shadowOf(gatt).notifyConnection(device.address)
        assertEquals("Connected", reader.connectionStatus())

        val command = BluetoothUtils.grsiP2Command(0x02, 0x01, ByteArray(0))
        assertTrue(reader.sendCommand(command, 20))
        // The last write must hold the whole frame, so a frame this short goes out in a single
        // write.
        assertArrayEquals(command, shadowOf(gatt).latestWrittenBytes)

        // The reply comes back as two notifications.
        val reply = BluetoothUtils.grsiP2Command(0x02, 0x00, "OK".toByteArray())
        listOf(reply.copyOfRange(0, 10), reply.copyOfRange(10, reply.size)).forEach { piece ->
            data.value = piece
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, data)
        }
        // read must join the 10-byte first piece and the rest back into the frame that was cut.
        assertArrayEquals(reply, reader.read(100L))
    }
}
