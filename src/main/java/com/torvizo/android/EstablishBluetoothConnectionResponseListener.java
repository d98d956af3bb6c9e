package com.torvizo.android;

/** The XML answer of a Bluetooth connection attempt. */
public interface EstablishBluetoothConnectionResponseListener {
    void OnEstablishBluetoothConnectionResponseChanged(String response);
}
