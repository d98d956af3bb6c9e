package com.torvizo.device_connection.bluetooth;

import java.nio.charset.StandardCharsets;

/**
 * Frames for the ID TECH readers over Bluetooth LE (protocol 2): "ViVOtech2" and a zero byte,
 * command, sub-command, data length (big-endian), data, then the CRC-16/CCITT of all that, low
 * byte first. The managers read replies by the same frame: 'V' first, length in bytes 12 and 13,
 * 16 bytes more than the data.
 */
public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    public static byte[] grsiP2Command(byte command, byte subCommand, byte[] data) {
        byte[] body = data == null ? new byte[0] : data;
        byte[] header = "ViVOtech2\0".getBytes(StandardCharsets.US_ASCII);
        byte[] frame = new byte[header.length + 4 + body.length + 2];
        System.arraycopy(header, 0, frame, 0, header.length);
        int at = header.length;
        frame[at++] = command;
        frame[at++] = subCommand;
        frame[at++] = (byte) (body.length >> 8);
        frame[at++] = (byte) body.length;
        System.arraycopy(body, 0, frame, at, body.length);
        at += body.length;
        int crc = crc16(frame, at);
        frame[at++] = (byte) crc;
        frame[at] = (byte) (crc >> 8);
        return frame;
    }

    /** CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) of the first length bytes. */
    static int crc16(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
