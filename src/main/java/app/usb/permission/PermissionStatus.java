package app.usb.permission;

/**
 * The receiver only ever sets ALLOWED or DENIED.
 */
public enum PermissionStatus {

    /**
     * Permission allowed by user.
     */
    ALLOWED,

    /**
     * Permission denied by user.
     */
    DENIED,

    /**
     * Permission not set by user.
     */
    NOT_SET,

    /**
     * Waiting for permission allowed or denied by user.
     */
    WAITING_FOR_USER
}
