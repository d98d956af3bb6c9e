/*
 * Turns two system broadcasts into a DISCONNECTED status on the VP3300 manager it is given: the
 * Bluetooth adapter leaving STATE_ON, or the pairing of the manager's GATT device being removed.
 * Both branches only ever set DISCONNECTED.
 */
package com.torvizo.device_connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks the VP3300 link disconnected when Bluetooth is switched off or the reader is unpaired.
 */
public final class BluetoothStateReceiver extends BroadcastReceiver {
    public final VP3300BluetoothManager manager;

    public BluetoothStateReceiver(VP3300BluetoothManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing state extra reads as STATE_ON and changes nothing, while TURNING_OFF as
            // well as OFF counts as down.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON) != BluetoothAdapter.STATE_ON) {
                manager.setConnectionStatus(ConnectionStatus.DISCONNECTED);
            }
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            BluetoothGatt gatt = VP3300BluetoothManager.getGatt(manager);
            // Bond changes of any other device fail the equals test, and with no GATT yet there is
            // no link to drop, so neither changes the status.
            if (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE) == BluetoothDevice.BOND_NONE
                    && device != null && gatt != null && device.equals(gatt.getDevice())) {
                manager.setConnectionStatus(ConnectionStatus.DISCONNECTED);
            }
        }
    }
}
