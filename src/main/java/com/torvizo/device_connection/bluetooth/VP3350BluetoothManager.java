/*
 * Manages the Bluetooth LE link to a VP3350 reader and exposes it as a command and response byte
 * channel. discoverDevice connects at once to a bonded device with the given name, or else starts
 * a name-filtered scan. GattCallback completes the connection by discovering services and enabling
 * notifications in setupCharacteristics. sendCommand writes a command in 20-byte characteristic
 * writes, while incoming notification chunks are joined by assembleFrames into length-framed
 * replies on responseQueue, which the read methods take in order. One lock object guards all
 * buffer state: readers wait on it in 20 ms steps, and assembleFrames calls notifyAll on it once
 * frames are complete.
 */
package com.torvizo.device_connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.torvizo.device_connection.IDeviceConnectionManagement;
import com.torvizo.device_connection.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

public class VP3350BluetoothManager implements IDeviceConnectionManagement {

    private static final UUID serviceUuid = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    public static int MAXBUFFERSIZE = 20000;
    private static final UUID writeCharUuid = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    /**
     * Monitor guarding pendingChunks, reassemblyBuffer, responseQueue and responseReady;
     * sendCommand and the read methods wait on it and assembleFrames notifies it.
     */
    private final Object lock = new Object();
    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;

    @Override
    public String connectionStatus() {
        // Returns the label last stored by setConnectionStatus, initially "Disconnected".
        return statusText;
    }

    @Override
    public void disconnect() {
        // Closing and nulling the GATT makes writeChunks fail until a new connection is made; the
        // status becomes DISCONNECTED even when no GATT was open.
        if (this.gatt != null) {
            this.gatt.disconnect();
            this.gatt.close();
            this.gatt = null;
        }
        setConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    @Override
    public boolean discoverUSBDevice(int vid, int pid) {
        // USB discovery is not handled by this class and always reports false.
        return false;
    }

    @Override
    public boolean getCancelFlag() {
        return cancelFlag;
    }

    @Override
    public String getConnectionRequest(String deviceInfo) {
        // Builds the keepalive request XML with deviceInfo placed in BluetoothDeviceName; every
        // other Admin value is fixed.
        return "<?xml version=\"1.0\"?>\n" +
                "<TStream>\n" +
                "\t<Admin>\n" +
                "<HostOrIP>Validation</HostOrIP><IpPort>9000</IpPort><MerchantID>Validation</MerchantID><UserTrace>Validation</UserTrace><POSPackageID>Validation</POSPackageID><ComPort>1</ComPort><SequenceNo>0010010010</SequenceNo><DisplayTextHandle>00190510</DisplayTextHandle>" +
                "\t\t<TranCode>BluetoothDeviceKeepalive</TranCode>\n" +
                "\t\t<SecureDevice>EMV_VP3350_TORVIZO</SecureDevice>\n" +
                "\t\t<BluetoothDeviceName>" + deviceInfo + "</BluetoothDeviceName>\n" +
                "\t</Admin>\n" +
                "</TStream>";
    }

    @Override
    public String getConnectionResponse(String deviceName, String interfaceType) {
        // The device name is passed as connectInfo and the interface type becomes the deviceID
        // shown in the response text.
        return getConnectionResponses(deviceName, interfaceType);
    }

    private BluetoothGatt gatt;
    private ChangeListener listener;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;
    private boolean scanning;
    private static final UUID notifyCharUuid = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    private BluetoothLeScanner leScanner;
    /**
     * Recreated on each discoverDevice call; only a bonded device whose name matches is put into
     * these maps.
     */
    private HashMap devicesByName;
    private HashMap devicesByAddress;
    /**
     * Set to null by cleanUpScan and recreated by discoverDevice before the next scan.
     */
    private LeScanCallback scanCallback = new LeScanCallback(this);
    /**
     * Main-looper handler used only for the scan timeout; discoverDevice clears its pending posts
     * before scheduling a new one.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GattCallback gattCallback = new GattCallback(this);
    private String statusText = "Disconnected";
    private static VP3350BluetoothManager instance;
    /**
     * Set by GattCallback while it handles an incoming chunk; sendCommand polls it before clearing
     * buffers and sending.
     */
    private boolean writeInProgress = false;

    public interface ChangeListener {
        void onChange();
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Lazily creates one shared instance; the context from the first call is kept and later
     * contexts are ignored.
     */
    public static VP3350BluetoothManager getInstance(Context context) {
        if (instance == null) {
            instance = new VP3350BluetoothManager(context);
        }
        return instance;
    }

    /**
     * Registers a PairingReceiver on the given context for pairing requests and bond-state
     * changes; adapter state changes are added to the filter only when the adapter is missing or
     * disabled, or LE is not supported.
     */
    private VP3350BluetoothManager(Context context) {

        PairingReceiver mReceiver;

        mReceiver = new PairingReceiver(this);

        this.context = context;
        BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.bluetoothAdapter = btManager.getAdapter();
        boolean hasBluetoothFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled() || !hasBluetoothFeature) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        }

        // Listen for pairing requests and bond state changes.
        context.registerReceiver(mReceiver, filter);
    }

    @Override
    public boolean discoverDevice(String name, String serialNumber) {
        if (scanning) {
            return false;
        }
        devicesByName = new HashMap<>();
        devicesByAddress = new HashMap<>();
        BluetoothDevice foundDevice = null;
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            if (device.getName() != null && device.getName().equals(name)) {
                Log.d("Bluetooth Manager", "Device found in paired devices");
                devicesByAddress.put(device.getAddress(), device);
                devicesByName.put(name, device);
                foundDevice = device;
                // Any earlier GATT is closed first so only one connection is held; autoConnect
                // true lets Android connect whenever the device becomes reachable.
                if (this.gatt != null) {
                    this.gatt.disconnect();
                    this.gatt.close();
                    this.gatt = null;
                }
                this.gatt = foundDevice.connectGatt(context, true, gattCallback);
                // GattCallback also starts discovery once the connection reports connected.
                this.gatt.discoverServices();
                try {
                    Method method = foundDevice.getClass().getMethod("isConnected");
                    boolean isConnected = (boolean) method.invoke(foundDevice);
                    return isConnected;
                } catch (Exception e) {
                    Log.e("Bluetooth Manager", "Error: " + e.getMessage());
                    return false;
                }
            }
        }

        ArrayList filters = new ArrayList<ScanFilter>();
        // The later setScanMode call replaces the earlier one, so the scan runs in low-latency
        // mode.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        this.leScanner = this.bluetoothAdapter.getBluetoothLeScanner();
        ScanFilter filter = new ScanFilter.Builder().setDeviceName(name).build();
        filters.add(filter);
        // cleanUpScan nulls the callback after a previous scan, so it is recreated here.
        if(scanCallback == null) scanCallback = new LeScanCallback(this);
        this.leScanner.startScan(filters, settings, scanCallback);
        this.scanning = true;
        int timeout = 60000;
        // Removing all pending posts drops a timeout left from an earlier scan, so it cannot stop
        // this scan early.
        mainHandler.removeCallbacksAndMessages(null);
        // After 60 seconds the scan is stopped by cleanUpScan if no result stopped it sooner.
        mainHandler.postDelayed(
                () -> cleanUpScan(),
                timeout);
        return true;
    }

    public ChangeListener getListener() {
        return listener;
    }

    /**
     * Chunks received but not yet forming a complete frame; after assembleFrames it holds at most
     * one entry, the unused remainder.
     */
    private final ArrayList pendingChunks = new ArrayList();
    /**
     * Concatenation of pendingChunks built by assembleFrames; after a frame is cut off it holds
     * only the remaining bytes.
     */
    byte[] reassemblyBuffer;
    /**
     * Complete frames in arrival order; the read methods remove from the front.
     */
    private final ArrayList responseQueue = new ArrayList();
    /**
     * Set when assembleFrames extracts at least one frame and cleared by readers, so a later wait
     * ends only on new frames.
     */
    private boolean responseReady = false;

    // bytes per characteristic write
    private static final int CHUNK_SIZE = 20;
    /**
     * Checked by the read loops; when true it is cleared and one command built by
     * BluetoothUtils.grsiP2Command with bytes 0x05 and 0x01 and no data is written.
     */
    public boolean cancelFlag = false;
    public boolean characteristicChanged = false;


    @Override
    public boolean isConnected() {
        // Depends on the stored label being exactly "Connected"; any other label, including the
        // initial "Disconnected", reads as not connected.
        if (statusText.equals("Connected")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isInterfaceEnabled() {
        if (bluetoothAdapter != null) return bluetoothAdapter.isEnabled();
        else return false;
    }

    @Override
    public boolean sendCommand(byte[] command, int timeoutMs) {
        if (!isConnected()) return false;

        // Polls every 100 ms while GattCallback handles a chunk, so buffers are not cleared
        // halfway through one; this wait has no time limit.
        while (writeInProgress) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.i("**send command**", StringUtils.base16Encode(command));
        // Clearing under the lock drops stale frames and partial chunks, so the next read sees
        // only data that arrives after this point.
        synchronized (lock) {
            pendingChunks.clear();
            responseQueue.clear();
            reassemblyBuffer = null;
            responseReady = false;
        }
        cancelFlag = false;
        boolean sent = writeChunks(command);
        if (!sent) return false;

        synchronized (lock) {
            // wait in 20 ms steps until a frame arrives or the timeout runs out
            long start = (long) timeoutMs / 20;
            long leftOver = (long) timeoutMs % 20;
            if (leftOver != 0) {
                start++;
            }
            if (start < 1L) {
                start = 1L;
            }
            for (long i = 0; i < start; i++) {
                try {
                    // wait releases the lock, letting assembleFrames add frames and call
                    // notifyAll, which ends the wait early.
                    lock.wait(20L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                }
                if (responseReady) {
                    break;
                }
            }
        }
        return true;
    }

    public boolean isCancelFlag() {
        return cancelFlag;
    }

    @Override
    public void setCancelFlag(boolean value) {
        this.cancelFlag = value;
    }

    /**
     * Waits like read(long) but copies the oldest frame into targetBuffer and returns the number
     * of bytes copied; 0 means no frame came, the wait was interrupted, or targetBuffer is null.
     */
    public int read(byte[] targetBuffer, long timeoutMs) {
        synchronized (lock) {
            try {
                if (responseQueue.size() <= 0) {
                    long start = (long) timeoutMs / 20;
                    long leftOver = (long) timeoutMs % 20;
                    if (leftOver != 0) {
                        start++;
                    }
                    if (start < 1L) {
                        start = 1L;
                    }
                    for (long i = 0; i < start; i++) {
                        // The cancel flag is checked on every 20 ms step, so a cancel set during
                        // the wait is written out while the loop keeps waiting for a reply.
                        if (cancelFlag) {
                            cancelFlag = false;
                            byte[] resp = BluetoothUtils.grsiP2Command(
                                    (byte) 0x05, (byte) 0x01,
                                    new byte[0]);
                            writeChunks(resp);
                        }
                        lock.wait(20);
                        if (responseReady) {
                            responseReady = false;
                            break;
                        }
                    }
                    // Checked again after the loop, which may end by timeout with no frame queued.
                    if (responseQueue.size() <= 0) {
                        Log.i("Bluetooth Manager", "## No Resp ");
                        return 0;
                    } else {
                        byte[] resp = (byte[]) responseQueue.remove(0);
                        return copyToTarget(resp, targetBuffer);
                    }
                } else {
                    // A frame already queued is returned at once without waiting; clearing
                    // responseReady keeps it from ending a later wait early.
                    responseReady = false;
                    byte[] resp = (byte[]) responseQueue.remove(0);
                    return copyToTarget(resp, targetBuffer);
                }
            } catch (InterruptedException e) {
                return 0;
            }
        }
    }

    /**
     * Copies at most targetBuffer.length bytes: a 30-byte frame into a 20-byte buffer copies 20,
     * logs a warning and the other 10 are dropped.
     */
    private static int copyToTarget(byte[] resp, byte[] targetBuffer) {
        if (targetBuffer == null) {
            return 0;
        }
        int length = Math.min(resp.length, targetBuffer.length);
        if (length < resp.length) {
            Log.w("Bluetooth Manager", "## Resp of " + resp.length + " bytes truncated to " + length);
        }
        System.arraycopy(resp, 0, targetBuffer, 0, length);
        return length;
    }

    @Override
    public byte[] read(long timeoutMs) {
        synchronized (lock) {
            try {
                if (responseQueue.size() <= 0) {
                    long start = (long) timeoutMs / 20;
                    long leftOver = (long) timeoutMs % 20;
                    if (leftOver != 0) {
                        start++;
                    }
                    if (start < 1L) {
                        start = 1L;
                    }
                    for (long i = 0; i < start; i++) {
                        if (cancelFlag) {
                            cancelFlag = false;
                            byte[] resp = BluetoothUtils.grsiP2Command(
                                    (byte) 0x05, (byte) 0x01,
                                    new byte[0]);
                            writeChunks(resp);
                        }
                        lock.wait(20);
                        if (responseReady) {
                            responseReady = false;
                            break;
                        }
                    }
                    if (responseQueue.size() <= 0) {
                        Log.i("Bluetooth Manager", "## No Resp ");
                        // A zero-length array rather than null, so callers can test the length.
                        return "".getBytes();
                    } else {
                        byte[] resp = (byte[]) responseQueue.remove(0);
                        Log.i("Bluetooth Manager", "## Resp = " + StringUtils.getHexStringFromBytes(resp));
                        Log.i("Bluetooth Manager", "## Resp in Ascii = " + StringUtils.getAsciiFromByte(resp));
                        return resp;
                    }
                } else {
                    responseReady = false;
                    byte[] resp = (byte[]) responseQueue.remove(0);
                    Log.i("Bluetooth Manager", "## Resp (queued) = " + StringUtils.getHexStringFromBytes(resp));
                    Log.i("Bluetooth Manager", "## Resp in Ascii = " + StringUtils.getAsciiFromByte(resp));
                    return resp;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return "".getBytes();
            }
        }
    }

    /**
     * Builds the XML reply for a connection attempt: a connectInfo containing "Error" gives the
     * error response, anything else the success response, both naming deviceID.
     */
    public static String getConnectionResponses(String connectInfo, String deviceID) {
        if (connectInfo.contains("Error")) {
            return "<RStream>\n" +
                    "<CmdResponse>\n" +
                    "<ResponseOrigin>Client</ResponseOrigin>\n" +
                    "<DSIXReturnCode>003406 </DSIXReturnCode>\n" +
                    "<CmdStatus>Error</CmdStatus>\n" +
                    "<TextResponse>COULD NOT CONNECT TO DEVICE - " + deviceID + "</TextResponse>\n" +
                    "</CmdResponse>\n" +
                    "</RStream>";
        } else {
            return "<RStream>\n" +
                    "<CmdResponse>\n" +
                    "<ResponseOrigin>Client</ResponseOrigin>\n" +
                    "<DSIXReturnCode>000000</DSIXReturnCode>\n" +
                    "<CmdStatus>Success</CmdStatus>\n" +
                    "<TextResponse>CONNECTED TO DEVICE - " + deviceID + "</TextResponse>\n" +
                    "</CmdResponse>\n" +
                    "</RStream>";
        }
    }

    /**
     * Writes data to the write characteristic in 20-byte pieces; returns false when data, the GATT
     * or the characteristic is missing, when a piece fails all three write attempts, or when an
     * exception is thrown.
     */
    private boolean writeChunks(byte[] data) {
        if (data == null) return false;
        if (this.gatt == null) return false;
        try {
            if (this.writeCharacteristic == null) return false;
            int chunkSize = CHUNK_SIZE;
            int offset = 0;
            int totalLength = data.length;
            // The chunk count rounds up: 45 bytes give 2 full chunks plus one of 5, so writes of
            // 20, 20 and 5; 40 bytes give two writes of 20; empty data writes nothing and returns
            // true.
            int lengthOfChunk = totalLength / chunkSize;
            int lastChunkLength = totalLength % chunkSize;
            boolean writeSucceeded = false;
            if (lastChunkLength > 0) {
                lengthOfChunk++;
            } else if (lastChunkLength == 0 && totalLength == chunkSize) {
                lengthOfChunk = 1;
            }
            for (int iteration = 0; iteration < lengthOfChunk; iteration++) {
                // Only the last chunk is short, and only when the length is not a multiple of 20.
                int bytesToWrite = (iteration == lengthOfChunk - 1 && lastChunkLength > 0) ? lastChunkLength : chunkSize;
                byte[] chunk = new byte[bytesToWrite];
                System.arraycopy(data, iteration * chunkSize, chunk, 0, bytesToWrite);
                writeCharacteristic.setValue(chunk);

                // up to three attempts per chunk
                for (int j = 0; j < 3; ++j) {
                    // writeCharacteristic returns false when the stack does not accept the write,
                    // for example while an earlier write is still pending; each refusal is
                    // followed by a 150 ms pause before the next try.
                    writeSucceeded = this.gatt.writeCharacteristic(this.writeCharacteristic);
                    if (writeSucceeded) {
                        break;
                    } else {
                        try {
                            Thread.sleep(150);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                if (writeSucceeded) {
                    try {
                        // The write outcome is reported later in onCharacteristicWrite, which this
                        // loop does not wait for; the 50 ms pause spaces the chunks instead.
                        Thread.sleep(50);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    Log.d("Bluetooth Manager", "write TXchar - status=" + writeSucceeded);
                } else {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Stops the scan only when one is running with an enabled adapter and a scanner; scanCallback
     * is nulled and scanning cleared in every case, so discoverDevice can start again.
     */
    private void cleanUpScan() {
        if (scanning && this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled() && this.leScanner != null) {
            this.leScanner.stopScan(scanCallback);
            if (!devicesByAddress.isEmpty()) {
                for (Object key : devicesByAddress.keySet()) {

                }
            }
        }
        scanCallback = null;
        scanning = false;
    }


    /**
     * Looks up the write and notify characteristics in the service and enables notifications both
     * locally and on the device through the standard Client Characteristic Configuration
     * descriptor 0x2902. CONNECTED is requested once that descriptor write is accepted; without
     * the service nothing changes.
     */
    public static void setupCharacteristics(VP3350BluetoothManager manager, BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(serviceUuid);
        if (service != null) {

            manager.writeCharacteristic = service.getCharacteristic(writeCharUuid);
            BluetoothGattCharacteristic notifyCharacteristic = service.getCharacteristic(notifyCharUuid);
            manager.notifyCharacteristic = notifyCharacteristic;
            // This only enables delivery on the phone side; the descriptor write below is what
            // makes the device send notifications.
            gatt.setCharacteristicNotification(manager.notifyCharacteristic, true);
            BluetoothGattDescriptor descriptor =
                    manager.notifyCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                if (gatt.writeDescriptor(descriptor)) {
                    // setConnectionStatus applies CONNECTED only for a bonded device, so an
                    // unbonded link keeps its previous label.
                    manager.setConnectionStatus(ConnectionStatus.CONNECTED);
                }
            }
        }
    }


    /**
     * DISCONNECTED is always stored; any other status is stored only when a GATT is held and its
     * device is bonded, otherwise the call changes nothing and the listener is not called.
     */
    public void setConnectionStatus(ConnectionStatus status) {
        if (status == ConnectionStatus.DISCONNECTED) {
            statusText = status.label;
            if (listener != null) listener.onChange();
        } else if (this.gatt != null && this.gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
            statusText = status.label;
            if (listener != null) listener.onChange();
        }
    }


    /**
     * Appends incomingChunk to the pending chunks, rebuilds the combined buffer, and moves each
     * complete frame at its front to responseQueue; the bytes of an incomplete frame stay pending
     * for the next chunk.
     */
    public static void assembleFrames(VP3350BluetoothManager manager, byte[] incomingChunk) {

        synchronized (manager.lock) {
            if (manager.pendingChunks == null) return;
            manager.pendingChunks.add(incomingChunk);
            int totalByteCount = 0;
            int pendingCount = manager.pendingChunks.size();
            for (int i = 0; i < pendingCount; i++) {
                totalByteCount += ((byte[]) manager.pendingChunks.get(i)).length;
            }
            manager.reassemblyBuffer = new byte[totalByteCount];
            int copyIndex = 0;
            for (int i = 0; i < pendingCount; i++) {
                System.arraycopy(manager.pendingChunks.get(i), 0, manager.reassemblyBuffer, copyIndex, ((byte[]) manager.pendingChunks.get(i)).length);
                copyIndex += ((byte[]) manager.pendingChunks.get(i)).length;
            }
            boolean allRead = false;
            // A frame starts with 'V'; bytes 12-13 hold a big-endian length, the frame is that length plus 16.
            while (totalByteCount >= 14 && ((byte[]) manager.reassemblyBuffer)[0] == 86) {
                // Worked example: byte 12 = 0x00 and byte 13 = 0x0A give 10, so the frame is 26
                // bytes; with 30 bytes buffered, 26 go to the queue and 4 remain, too few for the
                // loop to continue.
                int msgLen = (((byte[]) manager.reassemblyBuffer)[13] & 0xFF | (((byte[]) manager.reassemblyBuffer)[12] & 0xFF) << 8) + 16;
                Log.d("Bluetooth Manager", "thread id: " + Process.myTid() + "## totalCount = " + totalByteCount + " , frameLen = " + msgLen);
                // When the frame is longer than the bytes buffered, everything stays pending until
                // more chunks arrive.
                if (totalByteCount < msgLen) {
                    break;
                }
                byte[] frame = new byte[msgLen];
                System.arraycopy(manager.reassemblyBuffer, 0, frame, 0, msgLen);
                manager.responseQueue.add(frame);
                totalByteCount -= msgLen;
                allRead = true;
                if (totalByteCount <= 0) {
                    totalByteCount = 0;
                    break;
                } else {
                    byte[] leftover = new byte[totalByteCount];
                    System.arraycopy(manager.reassemblyBuffer, msgLen, leftover, 0, totalByteCount);
                    manager.reassemblyBuffer = leftover;
                }
            }
            // The remainder replaces all pending chunks as one entry, so the next call rebuilds
            // from it plus the new chunk.
            manager.pendingChunks.clear();
            if (totalByteCount > 0) {
                manager.pendingChunks.add(manager.reassemblyBuffer);
            }
            // Waiters are woken only when at least one frame was extracted; partial data does not
            // wake them.
            if (allRead) {
                Log.d("Bluetooth Manager", "## ---notifyAll-----## Frames extracted: " + manager.responseQueue.size());
                manager.responseReady = true;
                manager.lock.notifyAll();
            } else {
                // Leftover bytes that do not start with 'V' are not matched by the frame loop;
                // characteristicChanged is cleared for them.
                if (totalByteCount > 0 && ((byte[]) manager.reassemblyBuffer)[0] != 86) {
                    manager.characteristicChanged = false;
                }
            }
        }
    }

    /**
     * These static accessors give GattCallback and LeScanCallback access to the manager's private
     * state.
     */
    public static BluetoothGatt getGatt(VP3350BluetoothManager manager) {
        return manager.gatt;
    }

    public static void setGatt(VP3350BluetoothManager manager, BluetoothGatt gatt) {
        manager.gatt = gatt;
    }

    public static Object getLock(VP3350BluetoothManager manager) {
        return manager.lock;
    }

    public static UUID getNotifyCharUuid() {
        return VP3350BluetoothManager.notifyCharUuid;
    }

    public static void setWriteInProgress(VP3350BluetoothManager manager, boolean value) {
        manager.writeInProgress = value;
    }

    public static void stopScan(VP3350BluetoothManager manager) {
        manager.cleanUpScan();
    }

    /**
     * Closes any held GATT and opens a new autoConnect connection to device, with this manager's
     * GattCallback receiving its events and starting discovery once connected.
     */
    public static void connectDevice(VP3350BluetoothManager manager, BluetoothDevice device) {

        if (manager.gatt != null) {
            manager.gatt.disconnect();
            manager.gatt.close();
            manager.gatt = null;
        }
        manager.gatt = device.connectGatt(manager.context, true, manager.gattCallback);
        manager.gatt.discoverServices();
    }
}
