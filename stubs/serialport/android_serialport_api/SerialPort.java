/*
 * Stand-in for the serial-port library (android_serialport_api) that the RS232 card-reader link
 * uses. The real one opens the tty through its own native code and sets the baud rate; this one
 * opens the device file with plain Java streams (no native code, so loading never fails) and
 * leaves the line settings as they are. A missing device file throws IOException, as the real
 * one does.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    public static boolean FAILED_TO_LOAD_LIB = false;

    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.exists()) {
            throw new IOException("No serial device " + device);
        }
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("No access to " + device);
        }
        inputStream = new FileInputStream(device);
        outputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            inputStream.close();
        } catch (IOException e) {
        }
        try {
            outputStream.close();
        } catch (IOException e) {
        }
    }
}
