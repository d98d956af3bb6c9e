package com.torvizo.android;

/** A message for the reader's display, as the card library reports it. */
public interface DisplayMessageListener {
    void OnDisplayMessageChanged(String message);
}
