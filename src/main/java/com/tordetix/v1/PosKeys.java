package com.tordetix.v1;

/** Keyboard modes for POS input fields. */
public enum PosKeys { TEXT, EMAIL, WEB, NUMBER, DECIMAL, IP }
