/*
 * Feeds GattCallback two back-to-back frames cut into 20-byte notifications, as a reader's replies
 * would arrive, and checks that read hands back each frame whole and in order, then an empty
 * array. Traced: 62 bytes give pieces of 20, 20, 20 and 2, and the second frame starts at byte 6
 * of the third piece.
 */
package com.torvizo.device_connection.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reader replies arriving as 20-byte BLE notifications are put back together into whole frames. */
@RunWith(RobolectricTestRunner::class)
class BleFramesTest {
    @Test fun notificationsAreReassembledIntoFrames() {
        val reader = VP3350BluetoothManager.getInstance(ApplicationProvider.getApplicationContext<Context>())
        val callback = GattCallback(reader)
        val first = BluetoothUtils.grsiP2Command(0x02, 0x00, ByteArray(30) { it.toByte() })
        val second = BluetoothUtils.grsiP2Command(0x05, 0x01, ByteArray(0))
        val notify = BluetoothGattCharacteristic(VP3350BluetoothManager.getNotifyCharUuid(), 0, 0)

        // 46 + 16 bytes in 20-byte pieces: the second frame starts inside the third piece.
        (first + second).toList().chunked(20).forEach { piece ->
            notify.value = piece.toByteArray()
            // The gatt argument is null, so the callback must handle a change from the
            // characteristic alone.
            callback.onCharacteristicChanged(null, notify)
        }

        assertEquals(46, first.size)
        assertArrayEquals(first, reader.read(100L))
        assertArrayEquals(second, reader.read(100L))
        // Once both frames are taken, read gives an empty array, not null.
        assertEquals(0, reader.read(20L).size)
    }
}
