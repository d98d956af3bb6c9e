/*
 * Exchanges framed messages with a device over a fixed serial port. discoverRS232Device, reached
 * through either discover method, opens the port and its streams. sendCommand frames and writes a
 * command, and read polls the input stream until a whole length-prefixed message arrives, the
 * timeout passes or the cancel flag is set. Stream accesses are bracketed by startStreamOperation
 * and a reset of busy, so close() can wait for work in progress before it closes the port.
 * sendCommand clears the cancel flag, which another thread raises through setCancelFlag to stop a
 * pending read.
 */
package com.torvizo.device_connection.usb;

import android.content.Context;

import android_serialport_api.SerialPort;

import com.torvizo.device_connection.IDeviceConnectionManagement;
import com.torvizo.device_connection.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VP3300RS232Manager implements IDeviceConnectionManagement {

    /**
     * The context is not kept, and nothing here depends on it.
     */
    public VP3300RS232Manager(Context context) {
    }

    private SerialPort serialPort = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;

    /**
     * These are static, so every instance shares them. preSendDelay and postSendDelay are sleeps
     * in ms around sendCommand. readTries is the number of empty 50 ms polls allowed before a wait
     * gives up: 6 × 50 = 300 ms of silence. readCount counts calls to read.
     */
    public static int preSendDelay = 0;
    public static int postSendDelay = 300;
    public static int readCount = 0;
    public static int readTries = 6;


    /**
     * sendCommand copies the last framed command into this buffer.
     */
    private final byte[] buffer = new byte[4096];

    // set while a stream operation is running; close() waits until it is cleared
    private volatile boolean busy = false;
    /**
     * close() sets this and nothing clears it, so after close() every startStreamOperation call
     * fails and no further read or write reaches the streams.
     */
    private volatile boolean closing = false;

    /**
     * The synchronized accessors guard this flag. Another thread raises it to abort a read, and
     * each sendCommand clears it.
     */
    private boolean cancelFlag = false;

    @Override
    public String connectionStatus() {

        // Reports Connected as soon as a SerialPort object exists; no traffic is checked.
        if (this.serialPort == null) {
            return "Disconnected";
        }

        return "Connected";
    }

    /**
     * Leaves the port open; only close() releases it.
     */
    @Override
    public void disconnect() {

    }

    @Override
    public boolean discoverDevice(String vendorID, String productID) {
        return discoverRS232Device();
    }

    public boolean discoverRS232Device() {

        // A port that is already open is reused and reported as success.
        if (serialPort == null) {
            try {
                // Opens the fixed device node at 115200 baud through the serial library.
                this.serialPort = new SerialPort(new File("/dev/ttyHSL3"), 115200, 2);
            } catch (SecurityException e) {
                // Either failure leaves the manager without a port or streams, so connectionStatus
                // stays Disconnected.
                this.serialPort = null;
                return false;
            } catch (IOException e) {
                this.serialPort = null;
                return false;
            }
            // The streams are taken once per open and are dropped together with the port in
            // close().
            this.inputStream = this.serialPort.getInputStream();
            this.outputStream = this.serialPort.getOutputStream();
            return true;
        }

        return true;

    }

    @Override
    public boolean discoverUSBDevice(int vendorID, int productID) {
        return discoverRS232Device();
    }

    // Marks a stream operation as running unless close() has begun. busy is set before closing is
    // checked, so close() either sees busy or this sees closing.
    private boolean startStreamOperation() {
        busy = true;
        if (closing) {
            busy = false;
            return false;
        }
        return true;
    }

    // Reads into block from offset total until at least need bytes are held, waiting up to
    // readTries polls of 50 ms for data; returns the number of bytes held.
    private int readBlock(byte[] block, int total, int need) throws IOException {
        // pollCounter counts only empty polls, so a steady trickle of bytes never uses up
        // readTries. A single read may return more than need bytes, up to the end of block. A
        // negative read, meaning end of stream, stops early.
        int pollCounter = 0;
        while ((total < need) && (pollCounter < readTries) && (!getCancelFlag())) {
            if (inputStream.available() > 0) {
                int n = inputStream.read(block, total, block.length - total);
                if (n < 0)
                    break;
                total += n;
            } else {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
                pollCounter++;
            }
        }
        return total;
    }

    /**
     * Synchronized with setCancelFlag so that the polling loops see a flag raised on another
     * thread.
     */
    @Override
    public synchronized boolean getCancelFlag() {
        return this.cancelFlag;
    }

    @Override
    public String getConnectionRequest(String message) {
        return null;
    }

    @Override
    public String getConnectionResponse(String request, String response) {
        return null;
    }

    @Override
    public boolean isConnected() {
        // The identity comparison works because connectionStatus returns string literals, which
        // are interned.
        return this.connectionStatus() == "Connected";
    }

    @Override
    public boolean isInterfaceEnabled() {
        // The interface counts as enabled unless SerialPort.FAILED_TO_LOAD_LIB is set.
        return !SerialPort.FAILED_TO_LOAD_LIB;
    }

    /**
     * Returns the message with the leading byte of each 64-byte block removed, or the one-byte
     * array {0} on cancel or timeout. A negative timeout returns {0} before any read. A timeout of
     * 0 still allows one pass, because the elapsed time starts at 0.
     */
    @Override
    public byte[] read(long timeout) {
        readCount++;

        byte[] bytesOut = new byte[4096];

        long now = System.currentTimeMillis();
        long startTime = now;

        int messageLengthInt = 0;

        long timeElapsed = now - startTime;

        // Each pass makes one full attempt at a message, then sleeps 150 ms in total before
        // checking the clock again. A failed attempt leaves messageLengthInt at 0, and the loop
        // retries.
        do {
            if ((timeElapsed > timeout) || (getCancelFlag()))
                break;

            // Each 64-byte block carries 63 data bytes after its first byte;
            // bytes 13 and 14 of the first block hold the message length.
            readMessage:
            if ((serialPort != null) && (inputStream != null)) {

                // Breaking to readMessage skips the reset of messageLengthInt below, so an
                // assembled message survives. A plain break out of the inner while(true) lands on
                // that reset and discards the attempt.
                byte[] bufferIn = new byte[64];

                if (startStreamOperation()) {

                    busy = true;

                    int bytesRead = 0;
                    int pollCounter = 0;
                    int readSize = 0;

                    try {
                        // Waits up to readTries × 50 ms for any byte to arrive before reading the
                        // block.
                        while ((bytesRead == 0) && (pollCounter < readTries) && (!getCancelFlag())) {
                            bytesRead = inputStream.available();
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                            }

                            pollCounter++;
                        }

                        // Nothing arrived or the read was cancelled, so this attempt ends with
                        // messageLengthInt still 0.
                        if ((pollCounter >= readTries) || (getCancelFlag())) {
                            busy = false;
                            break readMessage;
                        }

                        // The first 15 bytes are needed to see the length field. need then covers
                        // the length value plus 17, capped at one block. Example: a length field
                        // of 10 gives need = 27, and messageLengthInt below becomes 26.
                        int got = readBlock(bufferIn, 0, 15);
                        if (got >= 15) {
                            int need = Math.min(64, ((bufferIn[13] & 0xFF) << 8 | (bufferIn[14] & 0xFF)) + 17);
                            if (readBlock(bufferIn, got, need) >= need)
                                readSize = need;
                        }

                    } catch (IOException e) {
                    }

                    busy = false;

                    // readSize stays 0 when the first block came up short or an IOException was
                    // thrown, and that ends the attempt.
                    if (readSize > 0) {

                        // The length field plus 16 is the number of bytes kept, not counting each
                        // block's leading byte.
                        messageLengthInt = ((bufferIn[13] & 0xFF) << 8 | (bufferIn[14] & 0xFF)) + 16;

                        // The message fits in the first block's 63 data bytes. With the example
                        // length of 10, bytes 1 to 26 are copied and the message is done.
                        if (messageLengthInt <= 63) {
                            System.arraycopy(bufferIn, 1, bytesOut, 0, messageLengthInt);
                            break readMessage;
                        }

                        // Longer messages keep the first 63 data bytes here and then read further
                        // 64-byte blocks. Example: a length field of 100 gives 116 bytes; 63 come
                        // from this block, and bytesLeft = 53 is then read as the last segment.
                        System.arraycopy(bufferIn, 1, bytesOut, 0, 63);

                        int remainder = 63;

                        while (true) {
                            int bytesLeft = messageLengthInt - remainder;

                            // The last segment is read as bytesLeft + 1 bytes, its leading byte
                            // plus the data, rather than as a full block. A cancel also takes this
                            // path and then stops at the poll check below.
                            if ((bytesLeft <= 63) || (getCancelFlag())) {

                                // last segment
                                if (!startStreamOperation())
                                    break;

                                busy = true;

                                bytesRead = 0;
                                pollCounter = 0;

                                try {
                                    while ((bytesRead == 0) && (pollCounter < readTries) && (!getCancelFlag())) {
                                        bytesRead = inputStream.available();
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                        }
                                        pollCounter++;
                                    }

                                    if ((pollCounter >= readTries) || (getCancelFlag())) {
                                        busy = false;
                                        break;
                                    }

                                    if (readBlock(bufferIn, 0, bytesLeft + 1) < bytesLeft + 1) {
                                        busy = false;
                                        break;
                                    }

                                } catch (IOException e) {
                                    busy = false;
                                    break;
                                }

                                busy = false;

                                // A total message larger than bytesOut's 4096 bytes is not copied,
                                // and the break discards the attempt.
                                if (messageLengthInt > 4096)
                                    break;

                                // With the example, 53 bytes starting at offset 1 fill
                                // bytesOut[63..115].
                                System.arraycopy(bufferIn, 1, bytesOut, remainder, bytesLeft);
                                break readMessage;
                            }

                            if (!startStreamOperation())
                                break;

                            busy = true;

                            bytesRead = 0;
                            pollCounter = 0;

                            try {
                                while ((bytesRead == 0) && (pollCounter < readTries) && (!getCancelFlag())) {
                                    bytesRead = inputStream.available();
                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                    }
                                    pollCounter++;
                                }

                                if ((pollCounter >= readTries) || (getCancelFlag())) {
                                    busy = false;
                                    break;
                                }

                                // Middle segments must arrive as full 64-byte blocks, or the
                                // attempt is dropped.
                                if (readBlock(bufferIn, 0, 64) < 64) {
                                    busy = false;
                                    break;
                                }

                            } catch (IOException e) {
                                busy = false;
                                break;
                            }

                            busy = false;

                            // Stops before writing past the 4096-byte output.
                            if (remainder + 63 > 4096)
                                break;

                            System.arraycopy(bufferIn, 1, bytesOut, remainder, 63);

                            remainder += 63;
                        }

                        // This line is reached only by a break out of the while loop, so a partly
                        // read message is dropped.
                        messageLengthInt = 0;
                    }

                }

            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A complete message ends the loop right after the 100 ms pause.
            if (messageLengthInt > 0) break;

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            now = System.currentTimeMillis();
            timeElapsed = now - startTime;
        } while (true);

        // Cancel takes precedence over a message already assembled, and both cancel and timeout
        // return {0}.
        if ((getCancelFlag()) || (timeElapsed > timeout)) {

            byte[] temp = {0};

            return (byte[]) temp;

        } else if (messageLengthInt > 0) {

            byte[] temp = new byte[messageLengthInt];

            for (int i = 0; i < temp.length; i++)
                temp[i] = bytesOut[i];

            return temp;
        }

        return null;

    }

    /**
     * Returns true whenever a port is open, whatever happened to the writes, and false only when
     * no port is open. The command bytes pass through StringUtils.base16Encode and makeCommand
     * before framing. A null command skips all writing but still sleeps through both delays.
     */
    @Override
    public boolean sendCommand(byte[] commandBytes, int timeout) {


        if (serialPort != null) {

            try {
                Thread.sleep(preSendDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Clearing the flag here means a cancel raised before this send cannot abort the read
            // that follows it.
            setCancelFlag(false);

            if (commandBytes != null) {

                byte[] dataMessage = StringUtils.makeCommand(StringUtils.base16Encode(commandBytes));

                int dataMessageLength = dataMessage.length;

                if ((dataMessageLength > 0) && (serialPort) != null && (outputStream != null)) {

                    // Messages of up to 64 bytes go out in one write as they are; longer ones are
                    // re-segmented.
                    if (dataMessageLength > 64) {

                        // The segment header replaces the first byte of dataMessage, so
                        // messageLength counts only the bytes after it. Example: 100 bytes give
                        // messageLength 99, numSegments 2, newMessageLength 101 and lastSegment 1.
                        int messageLength = dataMessageLength - 1;
                        int numSegments = (messageLength / 63) + 1;
                        int newMessageLength = messageLength + numSegments;

                        byte[] newMessage = new byte[newMessageLength];

                        int lastSegment = newMessageLength / 64;

                        // each 64-byte segment starts with 2 (first), 3 (middle) or 4 (last)
                        for (int i = 0; i < (lastSegment + 1); i++) {

                            if (i == lastSegment) {

                                int pos = (i * 64);

                                newMessage[pos] = 4;

                                // With the example, the last segment carries 99 - 63 = 36 bytes,
                                // copying dataMessage[64..99] into newMessage[65..100].
                                int segmentLength = messageLength - (i * 63);

                                int startPosSegment = (i * 63) + 1;

                                for (int n = 1; n <= segmentLength; n++) {
                                    newMessage[pos + n] = dataMessage[startPosSegment + n - 1];
                                }

                            } else if (i == 0) {

                                newMessage[0] = 2;

                                // The first segment keeps dataMessage[1..63] in the same positions
                                // behind its header.
                                for (int n = 1; n < 64; n++) {
                                    newMessage[n] = dataMessage[n];
                                }

                            } else {

                                int pos = i * 64;

                                newMessage[pos] = 3;

                                int startPosSegment = (i * 63) + 1;

                                for (int n = 1; n < 64; n++) {
                                    newMessage[pos + n] = dataMessage[startPosSegment + n - 1];
                                }

                            }

                        }

                        int sliceLength = 64;
                        int currentLengthSent = 0;

                        // Each pass copies the next 64 bytes with zero padding, and only the last
                        // write is shortened. Example: 101 bytes go out as a 64-byte write
                        // followed by a 37-byte one.
                        while (currentLengthSent < newMessageLength) {

                            byte[] sliceArray = new byte[64];

                            for (int i = 0; i < sliceArray.length; i++) {

                                if ((currentLengthSent + i) < newMessageLength) {

                                    sliceArray[i] = newMessage[currentLengthSent + i];

                                } else {

                                    sliceArray[i] = 0;

                                }

                            }

                            currentLengthSent += 64;

                            // Once close() has begun, the remaining segments are not sent.
                            if (!startStreamOperation())
                                break;

                            if (currentLengthSent > newMessageLength)
                                sliceLength = newMessageLength - (currentLengthSent - 64);

                            try {
                                // A failed write is only logged, and the next segment is still
                                // sent.
                                outputStream.write(sliceArray, 0, sliceLength);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            busy = false;

                        }

                    } else {

                        if (startStreamOperation()) {

                            try {
                                outputStream.write(dataMessage, 0, dataMessageLength);
                            } catch (IOException e) {
                            }

                            busy = false;

                        }
                    }

                }

                System.arraycopy(dataMessage, 0, this.buffer, 0, dataMessage.length);

            }

            try {
                // This delay runs after every send while a port is open, even when nothing was
                // written.
                Thread.sleep(postSendDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return true;

        }

        return false;

    }


    @Override
    public synchronized void setCancelFlag(boolean value) {
        cancelFlag = value;
    }

    /**
     * Raises closing, then polls every 50 ms until busy is clear, so the port is not closed while
     * an operation that passed startStreamOperation still holds busy. The sleep runs at least once
     * even when idle. The method always returns true.
     */
    public boolean close() {
        closing = true;
        do {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (busy);

        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
            inputStream = null;
            outputStream = null;
        }

        System.gc();
        return true;
    }

}
