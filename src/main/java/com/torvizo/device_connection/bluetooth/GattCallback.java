/*
 * Receives Android GATT callbacks for one VP3350BluetoothManager and passes them into it.
 * Connection-state changes store the connected BluetoothGatt and start service discovery. A
 * successful discovery leads to setupCharacteristics, and failures or disconnects close the GATT
 * and mark the manager disconnected. Incoming characteristic values, from notifications and
 * successful reads, go through handleCharacteristic. It holds the manager's lock and feeds each
 * non-empty chunk to assembleFrames, raising the write-in-progress flag meanwhile so that
 * sendCommand's polling loop holds off until the chunk has been added.
 */
package com.torvizo.device_connection.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import com.torvizo.device_connection.StringUtils;

public final class GattCallback
        extends BluetoothGattCallback {
    /**
     * The manager whose lock, flags, GATT and frame buffers every callback reads or updates.
     */
    public final VP3350BluetoothManager manager;

    public GattCallback(VP3350BluetoothManager manager) {

        super();

        this.manager = manager;
    }

    public final void handleCharacteristic(BluetoothGattCharacteristic currentCharacteristic) {

        // Locking the manager's lock orders chunk handling with sendCommand and the read methods,
        // which use the same monitor; assembleFrames locks it again, which Java allows because
        // monitors are reentrant.
        synchronized(this.manager.getLock(this.manager)) {
            // Every exit below clears this flag again; an exit that left it set would keep
            // sendCommand spinning in its 100 ms polling loop.
            this.manager.setWriteInProgress(this.manager,true);
                Log.i("Bluetooth Manager", "##Data Received from BLE = " + StringUtils.getHexStringFromBytes(currentCharacteristic.getValue()));
                byte[] incomingChunk = currentCharacteristic.getValue();
                // Null and empty values are dropped without touching the frame buffers.
                if (incomingChunk == null) {
                    this.manager.setWriteInProgress(this.manager,false);
                    return;
                } else if (incomingChunk.length == 0) {
                    this.manager.setWriteInProgress(this.manager,false);
                    return;
                }

                // Marks that data arrived; assembleFrames sets it back to false when the leftover
                // bytes do not begin with 'V'.
                this.manager.characteristicChanged = true;

                try {
                    // The 50 ms pause happens while the lock is held, so waiting readers cannot
                    // resume during it; an interrupt only ends the pause early.
                    Thread.sleep(50L);
                } catch (InterruptedException e) {

                }

                Log.i("Bluetooth Manager", "## Adding data to buffer = " + StringUtils.getHexStringFromBytes(incomingChunk));

                this.manager.assembleFrames(this.manager, incomingChunk);

                this.manager.setWriteInProgress(this.manager,false);

        }
    }

    @Override  // android.bluetooth.BluetoothGattCallback
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Only the notify characteristic is logged as text, but every changed characteristic,
        // whatever its UUID, still goes to handleCharacteristic.
        if (VP3350BluetoothManager.getNotifyCharUuid().equals(characteristic.getUuid())) {
            byte[] data = characteristic.getValue();
            Log.i("Bluetooth Manager", "Data received (notification): " + new String(data));
        }
        handleCharacteristic(characteristic);
    }
    @Override  // android.bluetooth.BluetoothGattCallback
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Handle successful write
            Log.d("Bluetooth Manager", "Characteristic written successfully " + characteristic.getUuid().toString());
        }
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Handle successful read
            Log.d("Bluetooth Manager", "Characteristic read successfully " + characteristic.getUuid().toString());
            handleCharacteristic(characteristic);
        } else {
            // Handle failure
            Log.d("Bluetooth Manager", "Characteristic read unsuccessful, status: " + status);
            // A failed read marks the manager disconnected but leaves the GATT open and stored.
            this.manager.setConnectionStatus(ConnectionStatus.DISCONNECTED);
        }
    }

    @Override  // android.bluetooth.BluetoothGattCallback
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Status 0x101 is handled like a disconnect: the stored GATT, if any, is disconnected,
        // closed and cleared.
        if(status == 0x101) {
            this.manager.setConnectionStatus(ConnectionStatus.DISCONNECTED);
            if(this.manager.getGatt(this.manager) != null) {
                this.manager.getGatt(this.manager).disconnect();
                this.manager.getGatt(this.manager).close();
                this.manager.setGatt(this.manager, null);
                return;
            }

            return;
        }

        // Status 0 is GATT_SUCCESS; newState 2 is BluetoothProfile.STATE_CONNECTED and 0 is
        // STATE_DISCONNECTED, so intermediate states such as connecting return without change.
        if(status == 0) {

            if(newState == 2) {
                // The callback's gatt replaces the stored one before discovery starts, so
                // onServicesDiscovered and writeChunks work on the same object.
                this.manager.setGatt(this.manager, gatt);
                this.manager.getGatt(this.manager).discoverServices();
                return;
            }

            if(newState != 0) {
                return;
            }

            this.manager.setConnectionStatus(ConnectionStatus.DISCONNECTED);

            if(this.manager.getGatt(this.manager) != null) {
                this.manager.getGatt(this.manager).disconnect();
                this.manager.getGatt(this.manager).close();
                this.manager.setGatt(this.manager, null);
            }

            this.manager.setConnectionStatus(ConnectionStatus.DISCONNECTED);
            return;
        }

        // Any other non-zero status only sets DISCONNECTED; the GATT stays stored and open.
        this.manager.setConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    @Override  // android.bluetooth.BluetoothGattCallback
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // A non-zero status skips setupCharacteristics, so notifications are not enabled and the
        // status is not moved to connected.
        if(status != 0) {
            return;
        }

        this.manager.setupCharacteristics(this.manager,gatt);
    }

}
