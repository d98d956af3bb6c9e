/*
 * Maps a device's identity to the IDeviceConnectionManagement implementation that drives it. A USB
 * vendor and product id pair or a device name string picks the manager, and null comes back when
 * nothing matches. The Bluetooth managers come from their shared getInstance objects, while the
 * USB and serial managers are built fresh on each call.
 */
package com.torvizo.device_connection;

import android.content.Context;

import com.torvizo.device_connection.bluetooth.VP3300BluetoothManager;
import com.torvizo.device_connection.bluetooth.VP3350BluetoothManager;
import com.torvizo.device_connection.usb.VP3300RS232Manager;
import com.torvizo.device_connection.usb.VP3300UsbManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DeviceConnectionManagementFactory {
    // Supported USB product ids, keyed by vendor id
    private static final HashMap<Integer, Set<Integer>> usbDeviceIds = new HashMap<>();

    static {
        // Only one vendor id is registered, so a lookup with any other vendor returns null from
        // getUsbManagement.
        usbDeviceIds.put(2765, new HashSet<>(Arrays.asList(13616, 18000, 13632, 18001, 18176)));
    }

    /**
     * Both ids must match: the vendor must be a key and the product must be in that vendor's set,
     * or the result is null.
     */
    public IDeviceConnectionManagement getUsbManagement(int productId, int vendorId, Context context) {
        Set<Integer> productIds = usbDeviceIds.get(vendorId);
        if (productIds != null && productIds.contains(productId)) {
            return new VP3300UsbManager(context);
        }
        return null;
    }

    /**
     * Checked in order: the two Bluetooth markers match anywhere in the name, while the serial
     * name must match exactly; deviceName must be non-null.
     */
    public IDeviceConnectionManagement getManager(String deviceName, Context context) {
        if (deviceName.contains("IDTECH-VP3300")) {
            return VP3300BluetoothManager.getInstance(context);
        }
        if (deviceName.contains("IDTECH-VP3350")) {
            return VP3350BluetoothManager.getInstance(context);
        }
        if (deviceName.equals("EMV_VP3300_TORVIZO_RS232")) {
            return new VP3300RS232Manager(context);
        }
        return null;
    }

    /**
     * Same Bluetooth matching as getManager, without the serial case.
     */
    public IDeviceConnectionManagement getBluetoothManagement(String deviceName, Context context) {
        if (deviceName.contains("IDTECH-VP3300")) {
            return VP3300BluetoothManager.getInstance(context);
        }
        if (deviceName.contains("IDTECH-VP3350")) {
            return VP3350BluetoothManager.getInstance(context);
        }
        return null;
    }
}
