/*
 * Mutable holder: a text buffer and a long, both publicly writable.
 */
package com.tordetix.v1;

public final class BadgeCapture {
    public final StringBuilder text = new StringBuilder();
    public long last;
}
