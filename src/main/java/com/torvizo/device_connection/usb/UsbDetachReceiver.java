/*
 * Tears down the manager's USB state when the device it registered is unplugged, and ignores
 * detach broadcasts for any other device.
 */
package com.torvizo.device_connection.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

import app.usb.permission.PermissionStatus;

public final class UsbDetachReceiver extends BroadcastReceiver {

    public final VP3300UsbManager manager;

    public UsbDetachReceiver(VP3300UsbManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        UsbDevice detachedDevice = (UsbDevice) intent.getParcelableExtra("device");
        UsbDevice registeredDevice = VP3300UsbManager.getDevice(this.manager);
        // Order matters: disconnect runs first, while the claimed interface is still recorded.
        // Resetting the ids afterwards makes connectionStatus report Disconnected and stops the
        // attach receiver from matching. The shared permission status then returns to NOT_SET.
        if (detachedDevice != null && detachedDevice.equals(registeredDevice)) {
            this.manager.disconnect();
            VP3300UsbManager.resetVendorId(this.manager);
            VP3300UsbManager.resetProductId(this.manager);
            VP3300UsbManager.clearDevice(this.manager);
            VP3300UsbManager.HAS_PERMISSION = PermissionStatus.NOT_SET;
        }

    }
}
