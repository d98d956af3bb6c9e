package com.torvizo.android;

/**
 * Store-and-forward events of the card library; dsiEMVAndroid keeps it and hands it to the
 * library (GetSAFProcessListener).
 */
public interface SAFEventListener {
}
