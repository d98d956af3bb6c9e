/*
 * Connects to a USB device chosen by vendor and product id and exchanges 64-byte reports with it
 * over interrupt endpoints. The constructor registers permission, attach and detach receivers.
 * discoverUSBDevice finds the device, waits for permission, picks the in and out endpoints, and
 * opens and claims the interface; it must succeed before sendCommand or read do anything. The
 * receivers reach the device, ids and connection through the static accessors, while the
 * permission status is a static field shared by every instance. disconnect releases only the
 * connection; the detach receiver also clears the ids and the device.
 */
package com.torvizo.device_connection.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import app.usb.permission.PermissionCallback;
import app.usb.permission.PermissionReceiver;
import app.usb.permission.PermissionStatus;

import com.torvizo.device_connection.IDeviceConnectionManagement;

import java.util.Arrays;

public class VP3300UsbManager implements IDeviceConnectionManagement {

    private final Context context;
    private UsbManager usbManager = null;
    private UsbDeviceConnection connection;

    private UsbInterface usbInterface;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;

    private UsbDevice device = null;

    private int vendorId = 0;
    private int productId = 0;

    /**
     * Static, so one status covers every instance. discoverUSBDevice sets and polls it, and the
     * detach receiver resets it.
     */
    public static PermissionStatus HAS_PERMISSION = PermissionStatus.NOT_SET;

    /**
     * Every read reuses this buffer and zeroes it at the start of each attempt; it holds up to 64
     * raw reports.
     */
    private final byte[] readBuffer = new byte[4096];

    private boolean cancelFlag = false;

    private final PendingIntent permissionIntent;

    public VP3300UsbManager(Context context) {

        PermissionReceiver permissionReceiver = new PermissionReceiver(new PermissionCallback());
        UsbDetachReceiver usbDetachReceiver = new UsbDetachReceiver(this);
        UsbAttachReceiver usbAttachReceiver = new UsbAttachReceiver(this);

        this.context = context;

        // setPackage keeps the permission broadcast inside this app. The PendingIntent is mutable
        // so that the system can add the device and the grant result to it as extras.
        Intent intent = new Intent("com.torvizo.device_connection.usb.USB_PERMISSION");
        intent.setPackage(context.getPackageName());

        permissionIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);

        // The permission receiver is not exported because the broadcast it listens for is
        // addressed to this package. The attach and detach receivers are exported because the
        // system sends those broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(permissionReceiver, new IntentFilter("com.torvizo.device_connection.usb.USB_PERMISSION"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(permissionReceiver, new IntentFilter("com.torvizo.device_connection.usb.USB_PERMISSION"));
        }

        IntentFilter filterAttached = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(usbAttachReceiver, filterAttached, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(usbAttachReceiver, filterAttached);
        }

        IntentFilter filterDetached = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(usbDetachReceiver, filterDetached, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(usbDetachReceiver, filterDetached);
        }

    }

    /**
     * These static accessors let the attach and detach receivers read and reset the private
     * fields.
     */
    public static UsbDevice getDevice(VP3300UsbManager manager) {
        return manager.device;
    }

    public static void clearDevice(VP3300UsbManager manager) {
        manager.device = null;
    }

    public static int getVendorId(VP3300UsbManager manager) {
        return manager.vendorId;
    }

    public static void resetVendorId(VP3300UsbManager manager) {
        manager.vendorId = 0;
    }

    public static int getProductId(VP3300UsbManager manager) {
        return manager.productId;
    }

    public static void resetProductId(VP3300UsbManager manager) {
        manager.productId = 0;
    }

    @Override
    public String connectionStatus() {

        // Nonzero ids mean discoverUSBDevice has run, so usbManager has already been obtained.
        // Connected means a matching device is attached and permitted; the open connection is not
        // checked.
        if (vendorId > 0 && productId > 0) {

            for (UsbDevice device : usbManager.getDeviceList().values()) {
                if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                    if (usbManager.hasPermission(device) == false) {
                        return "Disconnected";
                    } else {
                        return "Connected";
                    }

                }
            }
        }
        return "Disconnected";
    }

    /**
     * Disconnect from the currently connected USB device.
     */
    @Override
    public void disconnect() {

        // Only an open connection is released. The finally block clears the fields even when
        // releasing throws, and the ids and device stay set.
        if (this.connection != null) {
            try {
                this.connection.releaseInterface(this.usbInterface);
                this.connection.close();
            } catch (Exception e) {
                String message = "Error disconnecting: " + e.getMessage();
                Log.e("IDTechUsbManager", message);
            } finally {

                this.connection = null;
                this.usbInterface = null;
                this.inEndpoint = null;
                this.outEndpoint = null;
            }
        }
    }

    @Override
    public boolean discoverDevice(String productID, String vendorID) {
        // Takes the product id first and the vendor id second, both parsed as decimal. A
        // non-numeric string throws NumberFormatException.
        int vid = Integer.parseInt(vendorID);
        int pid = Integer.parseInt(productID);

        return discoverUSBDevice(pid, vid);
    }

    @Override
    public boolean discoverUSBDevice(int pid, int vid) {

        // The system UsbManager is fetched on the first discovery and then kept.
        if (usbManager == null) {
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        }

        // The ids are stored even when no device is found, which lets the attach receiver
        // rediscover once a matching device is plugged in.
        this.vendorId = vid;
        this.productId = pid;

        UsbDevice temp = null;

        this.device = null;

        HAS_PERMISSION = PermissionStatus.NOT_SET;

        // A permitted match is taken at once. For each match without permission, a request is sent
        // and the loop goes on, so temp ends as the last match seen.
        for (UsbDevice device1 : usbManager.getDeviceList().values()) {

            if (device1.getVendorId() == this.vendorId && device1.getProductId() == this.productId) {

                temp = device1;

                if (usbManager.hasPermission(device1)) {
                    this.device = device1;
                    HAS_PERMISSION = PermissionStatus.ALLOWED;

                    break;
                } else {
                    usbManager.requestPermission(device1, this.permissionIntent);

                    HAS_PERMISSION = PermissionStatus.WAITING_FOR_USER;
                }

            }

        }

        // wait for the user to answer the permission request
        while (HAS_PERMISSION == PermissionStatus.WAITING_FOR_USER) {
            // The loop ends only when HAS_PERMISSION is changed elsewhere or the thread is
            // interrupted, so this method blocks its caller. The attach receiver therefore calls
            // it on a thread of its own.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }

        }

        // When the request is granted, the last matching device becomes the target. Any other
        // status leaves device null, and discovery fails.
        if (HAS_PERMISSION == PermissionStatus.ALLOWED) {
            this.device = temp;
        }


        if (this.device == null) {
            return false;
        }

        // Scans interfaces in order for an interrupt IN endpoint and an interrupt OUT endpoint,
        // and stops once both are set. usbInterface keeps the last interface examined, and that is
        // the one claimed below.
        boolean foundAll = false;
        for (int i = 0; i < this.device.getInterfaceCount() && !foundAll; i++) {
            this.usbInterface = this.device.getInterface(i);

            if (this.usbInterface.getEndpointCount() > 0) {
                for (int j = 0; j < this.usbInterface.getEndpointCount(); j++) {
                    if (this.usbInterface.getEndpoint(j).getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                        if (this.usbInterface.getEndpoint(j).getDirection() == UsbConstants.USB_DIR_IN) {
                            this.inEndpoint = this.usbInterface.getEndpoint(j);
                        } else if (this.usbInterface.getEndpoint(j).getDirection() == UsbConstants.USB_DIR_OUT) {
                            this.outEndpoint = this.usbInterface.getEndpoint(j);
                        }
                    }

                    if (inEndpoint != null && outEndpoint != null) {
                        foundAll = true;
                        break;
                    }
                }
            }
        }
        // Success needs an opened connection and an IN endpoint; the OUT endpoint is not checked.
        this.connection = usbManager.openDevice(this.device);

        if (this.connection == null) {
            return false;
        }

        // Passing true as force lets the claim detach a kernel driver that is bound to the
        // interface.
        this.connection.claimInterface(this.usbInterface, true);

        return this.inEndpoint != null;

    }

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
        // This comparison relies on connectionStatus returning interned literals; true means the
        // device is attached and permitted.
        return this.connectionStatus() == "Connected";
    }

    @Override
    public boolean isInterfaceEnabled() {
        return true;
    }

    /**
     * Polls until a message arrives, the timeout passes or cancel is raised. Returns {0} on
     * cancel, an empty array on timeout, and otherwise the message with each report's leading byte
     * removed.
     */
    @Override
    public byte[] read(long timeout) {

        byte[] bytesOut = new byte[4096];

        int messageLength = 0;

        boolean isTimeout = false;

        long startTime = System.currentTimeMillis();

        while (true) {

            long checkTime = System.currentTimeMillis();

            long timeElapsed = checkTime - startTime;

            if ((timeElapsed > timeout) || (this.getCancelFlag())) {
                isTimeout = true;
                break;
            }

            byte[] buffer = this.readBuffer;

            // Without a connection, each pass only sleeps, so read simply waits out the timeout.
            if (connection != null) {
                Arrays.fill(readBuffer, (byte) 0);

                byte[] dataMessage = new byte[64];

                int readRC = 0;
                int dataMessageBufferIndex = 0;
                int dataMessageLength = 0;
                int bufNumber = 0;

                boolean readFailed = false;

                // read 64-byte reports until the length given in bytes 13 and 14 of the first one is covered
                while ((readRC != -1) && (!this.getCancelFlag())) {

                    // Each transfer waits up to 300 ms. A result of -1 ends the loop, and any
                    // other count short of 64 is retried without being stored.
                    readRC = this.connection.bulkTransfer(this.inEndpoint, dataMessage, dataMessage.length, 300);

                    if (readRC != 64)
                        continue;

                    // At index 4096 the copy into the 4096-byte buffer throws and marks the read
                    // failed, so at most 64 reports are kept.
                    if (dataMessageBufferIndex > 4096)
                        break;

                    try {
                        System.arraycopy(dataMessage, 0, buffer, dataMessageBufferIndex, dataMessage.length);
                    } catch (ArrayIndexOutOfBoundsException aioobe) {
                        readFailed = true;
                        break;
                    }

                    // The length field is taken from bytes 13 and 14 of the first report only.
                    if (dataMessageBufferIndex == 0)
                        dataMessageLength = (buffer[13] & 0xFF) << 8 | (buffer[14] & 0xFF);

                    dataMessageBufferIndex += 64;
                    bufNumber += 1;

                    // Stops once the reports read hold the 16 + length data bytes plus one leading
                    // byte for each report. Example: length 100 after one report gives 117 > 64,
                    // so reading continues; after two reports 118 ≤ 128, so bufNumber is 2.
                    if (((16 + dataMessageLength + bufNumber) <= (dataMessageBufferIndex)))
                        break;
                }

                if (readFailed) {
                    messageLength = 0;
                } else {

                    // messageLength is the length field plus 16, or 0 when no report arrived; with
                    // the example it is 116.
                    messageLength = (buffer[13] & 0xFF) << 8 | (buffer[14] & 0xFF);

                    if (bufNumber > 0) {
                        messageLength += 16;
                    } else
                        messageLength = 0;

                    // drop the first byte of every report
                    for (int i = 0; i < bufNumber; i++) {

                        // A single report that is all zero counts as no message.
                        if (bufNumber == 1) {

                            boolean emptyData = true;

                            for (int j = 0; j < 64; j++)
                                if (buffer[j] != 0)
                                    emptyData = false;

                            if (emptyData) {
                                messageLength = 0;
                                break;
                            }

                        }

                        if (i == bufNumber - 1) {

                            // The last report can hold at most 63 data bytes. A length that needs
                            // more, as after an early -1 or a cancel, discards the whole message.
                            // With the example, i = 1 leaves 116 - 63 = 53 bytes, copied to
                            // bytesOut[63..115].
                            if (messageLength > 4096 || messageLength - (i * 63) > 63) {
                                messageLength = 0;
                                break;
                            }

                            try {
                                System.arraycopy(readBuffer, i * 64 + 1, bytesOut, i * 63, messageLength - (i * 63));
                            } catch (ArrayIndexOutOfBoundsException ex) {
                                messageLength = 0;
                                break;
                            }
                        } else {

                            try {
                                System.arraycopy(readBuffer, i * 64 + 1, bytesOut, i * 63, 63);
                            } catch (ArrayIndexOutOfBoundsException ex) {
                                messageLength = 0;
                                break;
                            }

                        }

                    }
                }

            } else {
                messageLength = 0;
            }

            // Every attempt sleeps 50 ms, and a found message adds 75 ms more and ends the loop.
            // An interrupt ends the loop only when a message is ready, and the interrupt status is
            // then restored.
            try {
                Thread.sleep(50);

                if (messageLength > 0) {
                    Thread.sleep(75);
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                if (messageLength > 0) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }

        }

        // Cancel is checked first, so it wins even over a message already assembled.
        if (this.getCancelFlag()) {

            byte[] temp = {0};

            return (byte[]) temp;
        } else if (isTimeout) {

            byte[] bs = new byte[0];

            return bs;
        } else if (messageLength > 0) {

            byte[] temp = new byte[messageLength];

            for (int j = 0; j < messageLength; j++)
                temp[j] = bytesOut[j];

            return (byte[]) temp;
        }

        return null;
    }

    @Override
    public boolean sendCommand(byte[] dataMessage, int waitTime) {

        if (connection != null) {

            this.setCancelFlag(false);

            int dataMessageLength = dataMessage.length;

            // isConnected also requires that the device is still attached and has permission.
            if ((dataMessageLength > 0) && (connection != null) && (this.isConnected() == true)) {

                if (dataMessage.length >= 64) {

                    // Each 64-byte report carries one header byte and up to 63 data bytes.
                    // Example: 100 bytes give numSegments 2 and newMessageLength 102.
                    int numSegments = ((dataMessage.length - 1) / 63) + 1;
                    int newMessageLength = dataMessage.length + numSegments;

                    byte[] newMessage = new byte[newMessageLength];

                    // bufIndex counts the headers written so far, so dataMessage[i - bufIndex]
                    // skips them.
                    int bufIndex = 0;

                    // every 64-byte report starts with a header byte: 0xBF while more reports follow
                    for (int i = 0; i < newMessageLength; i++) {

                        if (i % 64 == 0) {
                            bufIndex++;
                            // When fewer than 64 bytes remain, the last report's header is the
                            // data length mod 63; when exactly 64 remain, it is 0x3F. Example: at
                            // i = 64 of 102, 38 bytes remain, so the header is 100 % 63 = 37,
                            // matching the 37 data bytes after it.
                            if ((newMessageLength - i) > 64)
                                newMessage[i] = -65;
                            else if ((newMessageLength - i) < 64)
                                newMessage[i] = (byte) (dataMessage.length % 63);
                            else
                                newMessage[i] = 0x3F;
                        } else {
                            newMessage[i] = dataMessage[i - bufIndex];
                        }

                    }


                    int currentLengthSent = 0;

                    // Every report is sent as a full 64-byte transfer, zero padded, with a 2300 ms
                    // timeout.
                    while (currentLengthSent < newMessageLength) {

                        byte[] sliceArray = new byte[64];

                        for (int i = 0; i < sliceArray.length; i++) {

                            if ((currentLengthSent + i) < newMessageLength)
                                sliceArray[i] = newMessage[currentLengthSent + i];
                            else
                                sliceArray[i] = 0;
                        }

                        currentLengthSent += 64;

                        this.connection.bulkTransfer(this.outEndpoint, sliceArray, sliceArray.length, 2300);

                    }

                } else {

                    byte[] smallMessage = new byte[64];

                    // A message under 64 bytes goes out in one report whose header byte is its
                    // length.
                    smallMessage[0] = (byte) dataMessageLength;

                    System.arraycopy(dataMessage, 0, smallMessage, 1, dataMessageLength);

                    for (int i = dataMessageLength + 1; i < 64; i++)
                        smallMessage[i] = 0;

                    // Makes up to 10 attempts while bulkTransfer reports nothing sent or an error.
                    int retry = 0;

                    do {
                        int systemReturnValue = this.connection.bulkTransfer(this.outEndpoint, smallMessage, smallMessage.length, 2300);

                        if (systemReturnValue <= 0) {
                            retry++;
                        } else {
                            break;
                        }
                    } while (retry < 10);

                }

                return true;
            }

            return true;

        }
        return false;

    }

    /**
     * Another thread raises this flag to make a pending read return {0}, and sendCommand clears
     * it.
     */
    @Override
    public synchronized void setCancelFlag(boolean value) {
        this.cancelFlag = value;
    }

}
