package com.torvizo.android;

/** A change of the reader link's connected state. */
public interface BluetoothConnectionListener {
    void OnBluetoothConnectionListenerChanged(boolean connected);
}
