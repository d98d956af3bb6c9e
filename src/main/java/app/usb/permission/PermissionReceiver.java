package app.usb.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.torvizo.device_connection.usb.VP3300UsbManager;

/**
 * Records the user's answer to a USB permission request in VP3300UsbManager.HAS_PERMISSION; the
 * stored callback is not invoked here.
 */
public final class PermissionReceiver extends BroadcastReceiver {

    /**
     * Represents the callback for responding to permission request events.
     */
    public final PermissionCallback callback;

    /**
     * Constructor
     *
     * @param callback Callback
     */
    public PermissionReceiver(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Broadcast Receiver to handle USB Device Permission.
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Broadcasts with any other action leave the permission status unchanged.
        if (action.equals("com.torvizo.device_connection.usb.USB_PERMISSION")) {
            synchronized (this) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A broadcast without the grant extra counts as a denial.
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (granted) {
                    VP3300UsbManager.HAS_PERMISSION = PermissionStatus.ALLOWED;
                } else {
                    VP3300UsbManager.HAS_PERMISSION = PermissionStatus.DENIED;
                }
            }
        }
    }
}
