/*
 * Restarts device discovery on the shared manager when a matching USB device is attached:
 * onReceive filters the broadcast, and a new thread waits 500 ms, then calls discoverUSBDevice
 * with the product id first and the vendor id second, the order that method takes.
 */
package com.torvizo.device_connection.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

public final class UsbAttachReceiver extends BroadcastReceiver {
    public final VP3300UsbManager manager;

    public UsbAttachReceiver(VP3300UsbManager manager) {
        this.manager = manager;
    }

    /**
     * Runs off the broadcast thread, because discoverUSBDevice can sleep in a loop until the user
     * answers a permission request.
     */
    public final void rediscover() {
        try {
            Thread.sleep(500L);
            VP3300UsbManager manager = this.manager;
            manager.discoverUSBDevice(VP3300UsbManager.getProductId(manager), VP3300UsbManager.getVendorId(this.manager));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        UsbDevice newDevice = (UsbDevice) intent.getParcelableExtra("device");
        // The ids are those stored by the last discovery; once the detach receiver has reset them
        // to 0, only a device reporting 0 for both would match.
        if (newDevice != null &&
                newDevice.getVendorId() == VP3300UsbManager.getVendorId(this.manager) &&
                newDevice.getProductId() == VP3300UsbManager.getProductId(this.manager)) {
            (new Thread(() -> {
                rediscover();
            })).start();
        }

    }
}
