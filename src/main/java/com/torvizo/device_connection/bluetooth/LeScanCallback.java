/*
 * Handles results of the name-filtered BLE scan started by VP3350BluetoothManager.discoverDevice.
 * The first result delivered stops the scan and connects to that device through the manager; batch
 * results and scan failures are only logged.
 */
package com.torvizo.device_connection.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;
import java.util.logging.Logger;

public final class LeScanCallback
        extends ScanCallback {

    public final VP3350BluetoothManager manager;

    public LeScanCallback(VP3350BluetoothManager manager) {

        super();

        this.manager = manager;
    }

    @Override  // android.bluetooth.le.ScanCallback
    public final void onBatchScanResults(List results) {
        Logger.getLogger("Bluetooth Manager").warning(((List)results).toString());

    }

    @Override  // android.bluetooth.le.ScanCallback
    public final void onScanFailed(int errorCode) {
        Logger.getLogger("Bluetooth Manager").warning("Scan Failed " + errorCode);
    }

    @Override  // android.bluetooth.le.ScanCallback
    public final void onScanResult(int callbackType, ScanResult result) {
        // Stopping before connecting ends the scan on the first matching device and clears the
        // manager's scanning flag, so discoverDevice can scan again later.
        this.manager.stopScan(this.manager);
        BluetoothDevice foundDevice = result.getDevice();
        this.manager.connectDevice(this.manager,foundDevice);
    }

}
