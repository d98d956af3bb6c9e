package com.torvizo.device_connection;

/**
 * A link to a card reader (Bluetooth LE, USB or RS232), as dsiEMVAndroid drives it: discover and
 * connect, send a command, read the reply, cancel, disconnect.
 */
public interface IDeviceConnectionManagement {

    String connectionStatus();

    void disconnect();

    boolean discoverDevice(String deviceName, String deviceDisplayName);

    boolean discoverUSBDevice(int productId, int vendorId);

    boolean getCancelFlag();

    void setCancelFlag(boolean cancelFlag);

    /** The keepalive request that opens the link, or null where the link needs none. */
    String getConnectionRequest(String deviceName);

    /** The reply for the caller, built from the library's answer to the connection request. */
    String getConnectionResponse(String response, String deviceName);

    boolean isConnected();

    boolean isInterfaceEnabled();

    byte[] read(long timeout);

    boolean sendCommand(byte[] command, int timeout);
}
