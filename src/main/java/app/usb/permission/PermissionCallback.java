package app.usb.permission;

/**
 * Callback handed to PermissionReceiver for USB permission answers. The answer itself is kept in
 * VP3300UsbManager.HAS_PERMISSION, which discovery waits on, so nothing more is called here.
 */
public class PermissionCallback {
}
