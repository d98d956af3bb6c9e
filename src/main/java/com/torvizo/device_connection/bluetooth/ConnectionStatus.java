package com.torvizo.device_connection.bluetooth;

/**
 * State of a Bluetooth reader link; the label is what connectionStatus() reports.
 */
public enum ConnectionStatus {
    CONNECTED("Connected"),
    DISCONNECTED("Disconnected");

    public final String label;

    ConnectionStatus(String label) {
        this.label = label;
    }
}
