package com.torvizo.device_connection;

/**
 * Byte and hex text helpers for the reader links.
 */
public final class StringUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private StringUtils() {
    }

    /** Upper-case hex of the bytes, no separators; null gives "". */
    public static String base16Encode(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /** Hex of the bytes, a space between bytes, for the log; null gives "". */
    public static String getHexStringFromBytes(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /** The bytes as text for the log: printable ASCII as it is, anything else as '.'. */
    public static String getAsciiFromByte(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            sb.append(b >= 32 && b < 127 ? (char) b : '.');
        }
        return sb.toString();
    }

    /**
     * A command given as hex, in the form the RS232 link writes: one block-type byte (1, a
     * message in a single block; a longer message is re-cut by the sender into blocks typed
     * 2, 3 and 4) followed by the command bytes.
     */
    public static byte[] makeCommand(String hex) {
        String clean = hex == null ? "" : hex.replaceAll("\\s", "");
        byte[] out = new byte[clean.length() / 2 + 1];
        out[0] = 1;
        for (int i = 0; i + 1 < clean.length(); i += 2) {
            out[i / 2 + 1] = (byte) Integer.parseInt(clean.substring(i, i + 2), 16);
        }
        return out;
    }
}
