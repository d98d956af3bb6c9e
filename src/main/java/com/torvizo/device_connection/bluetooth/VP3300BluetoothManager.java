/*
 * Drives a device over Bluetooth LE. It finds the device among bonded devices or through a
 * name-filtered scan, opens a GATT connection, enables notifications on the tx characteristic and
 * writes commands to the rx characteristic in 20-byte chunks. Notification values arrive on the
 * GATT callback thread and go to addReceivedData, which stitches chunks into packets using the
 * header length and wakes threads waiting on the shared lock. sendCommand clears buffered state,
 * writes and briefly waits; read then waits again and copies out completed packets. Connection
 * status is a label string kept by setConnectionStatus, which notifies an optional ChangeListener.
 */
package com.torvizo.device_connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.torvizo.device_connection.IDeviceConnectionManagement;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

public class VP3300BluetoothManager implements IDeviceConnectionManagement {
    private static final UUID rxCharUuid, txCharUuid, serviceUuid;

    /**
     * Shared instance created lazily by getInstance; the factory hands out this same object for
     * every matching device name.
     */
    static private VP3300BluetoothManager instance = null;
    private final BluetoothAdapter bluetoothAdapter;
    private final Context context;
    private BluetoothLeScanner leScanner;
    private BluetoothGatt gatt;
    /**
     * Registered in the constructor for pairing and bond-state broadcasts, plus adapter-state
     * broadcasts when Bluetooth was unavailable then.
     */
    protected final BroadcastReceiver mBluetoothReceiver;

    /**
     * True from startScan in discoverDevice until stopScan; while set, discoverDevice refuses to
     * start another discovery.
     */
    private boolean scanning;

    /**
     * Both maps are replaced on each discoverDevice call that starts a discovery; a bonded match
     * is stored under its address and under the requested name.
     */
    private HashMap devicesByAddress;
    private HashMap devicesByName;
    /**
     * Bound to the main looper and used only to post the one-minute scan timeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set to null by stopScan and recreated by discoverDevice before the next scan.
     */
    private BtleScanCallback scanCallback = new BtleScanCallback();
    private final GattClientCallback gattCallback = new GattClientCallback();


    /**
     * Set through setCancelFlag; the read loops consume it by sending one grsiP2Command(5, 1)
     * frame and clearing it, and sendCommand clears it before each write.
     */
    public boolean cancelFlag = false;
    /**
     * Caps how many bytes read(long) can return in one call; packet bytes beyond this size are
     * dropped.
     */
    public static int MAXBUFFERSIZE = 20000;
    private BluetoothGattCharacteristic txCharacteristic;
    private BluetoothGattCharacteristic rxCharacteristic;
    private String connectionStatus = "Disconnected";
    private ChangeListener listener;
    /**
     * Rebuilt from every pending chunk on each addReceivedData call, and reset to null by
     * sendCommand.
     */
    byte[] assembledData;
    /**
     * True while the GATT callback is handling a received value; sendCommand polls it before
     * writing.
     */
    private boolean sending = false;
    /**
     * Guards pendingChunks, completedPackets and responseReady, and is the monitor that readers
     * wait on and addReceivedData notifies.
     */
    private final Object lock = new Object();
    private final ArrayList<byte[]> pendingChunks = new ArrayList<>();  // For incomplete data
    /**
     * Whole packets waiting to be handed out; cleared by read(long) and by sendCommand.
     */
    private final ArrayList<byte[]> completedPackets = new ArrayList<>();
    /**
     * Set when a packet completes or when listenForBLEDataOnThread times out; the read loops clear
     * it when they stop waiting, sendCommand does not.
     */
    private boolean responseReady = false;
    /**
     * Set when a non-empty value arrives; listenForBLEDataOnThread polls and clears it, and
     * addReceivedData clears it while the buffer holds no valid header.
     */
    public boolean characteristicChanged = false;

    static {
        rxCharUuid = UUID.fromString("00002A80-0000-1000-8000-00805F9B34FB");
        txCharUuid = UUID.fromString("00002A80-0000-1000-8000-00805F9B34FB");
        serviceUuid = UUID.fromString("00001820-0000-1000-8000-00805F9B34FB");
    }

    /**
     * Waits in 20 ms slices, one per 20 bytes of bufferSize rounded up with a minimum of one, so
     * bufferSize 45 gives up to three slices, about 60 ms. lock.wait releases the lock, letting
     * addReceivedData add data and wake this loop early. Afterwards every completed packet is
     * concatenated, both packet lists are emptied, and an empty array is returned when nothing
     * completed or the wait was interrupted.
     */
    @Override
    public byte[] read(long bufferSize) {
        synchronized (lock) {
            byte[] writeBuffer = new byte[MAXBUFFERSIZE];
            try {
                long count = bufferSize / 20;
                if (bufferSize % 20 != 0) {
                    count += 1;
                }

                if (count < 1) {
                    count = 1;
                }

                for (long i = 0; i < count; i++) {
                    // A pending cancel request goes out before the next wait slice and the flag is
                    // cleared, so it is sent once per setting.
                    if (cancelFlag == true) {
                        cancelFlag = false;
                        byte[] command = BluetoothUtils.grsiP2Command((byte) 5, (byte) 1, new byte[0]);
                        this.writeRXCharacteristic_try3times(command);
                    }
                    lock.wait(20);

                    // Consuming responseReady means the next read waits afresh instead of
                    // returning at once.
                    if (responseReady) {
                        responseReady = false;
                        break;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return "".getBytes();
            }
            if (completedPackets.size() > 0) {
                int amountReceived = 0;
                for (int i = 0; i < completedPackets.size(); i++) {
                    // Copying stops once the MAXBUFFERSIZE buffer is full; any remaining packet
                    // bytes are lost.
                    int copyLength = Math.min(completedPackets.get(i).length, writeBuffer.length - amountReceived);
                    if (copyLength <= 0) {
                        break;
                    }
                    System.arraycopy(completedPackets.get(i), 0, writeBuffer, amountReceived, copyLength);
                    amountReceived += copyLength;
                }
                completedPackets.clear();
                // Partial data for a packet still arriving is discarded along with the completed
                // ones.
                pendingChunks.clear();
                // Trims the fixed-size buffer down to the bytes actually copied.
                byte[] finalData = new byte[amountReceived];
                System.arraycopy(writeBuffer, 0, finalData, 0, amountReceived);
                return finalData;
            } else {
                return "".getBytes();
            }
        }

    }

    /**
     * Appends one notification value and tries to cut a packet from everything pending,
     * concatenating all pending chunks into assembledData on each call. A packet needs at least 14
     * bytes and first byte 86; its total length is the big-endian value in bytes 12 and 13 plus
     * 16, so 0x00 0x0A there means 26 bytes. With 30 bytes pending, the first 26 become a
     * completed packet and the last 4 stay pending as the start of the next. Returns true in every
     * case.
     */
    public boolean addReceivedData(byte[] newData) {
        synchronized (lock) {
            if (newData != null && pendingChunks != null) {
                pendingChunks.add(newData);

                int totalLength = 0;
                for (int i = 0; i < pendingChunks.size(); i++) {
                    totalLength += pendingChunks.get(i).length;
                }
                assembledData = new byte[totalLength];
                int destPos = 0;

                for (int i = 0; i < pendingChunks.size(); i++) {
                    System.arraycopy(pendingChunks.get(i), 0, assembledData, destPos, pendingChunks.get(i).length);
                    destPos += pendingChunks.get(i).length;
                }
                // Too short or no header yet: the chunks stay pending until more arrive.
                if (assembledData.length < 14 || assembledData[0] != 86) {
                    characteristicChanged = false;
                } else {
                    int checkSizeLength = 16;
                    int packetLength = (((assembledData[12] & 0xFF) << 8) | (assembledData[13] & 0xFF)) + checkSizeLength;

                    // Fewer bytes than the declared length means the packet is still arriving, so
                    // nothing else changes until another chunk comes.
                    if (assembledData.length >= packetLength) {
                        if (assembledData.length == packetLength) {
                            completedPackets.add(assembledData);
                            pendingChunks.clear();
                            responseReady = true;
                            // Wakes any thread blocked on the lock in read or sendCommand.
                            lock.notifyAll();
                        } else {
                            // Only the first packet is cut off; the leftover is not examined until
                            // the next chunk arrives, even if it already holds a whole packet.
                            byte[] completePacket = new byte[packetLength];
                            System.arraycopy(assembledData, 0, completePacket, 0, packetLength);
                            completedPackets.add(completePacket);

                            // Manage leftover (new packet start, if parsed partially)
                            int leftoverLength = assembledData.length - packetLength;
                            byte[] leftover = new byte[leftoverLength];
                            System.arraycopy(assembledData, packetLength, leftover, 0, leftoverLength);
                            pendingChunks.clear();
                            pendingChunks.add(leftover);
                            responseReady = true;
                            lock.notifyAll();
                        }
                    }
                }
                return true;
            }
            return true;
        }
    }

    /**
     * Receives GATT events on the Bluetooth callback thread; connection changes drive service
     * discovery and teardown, and characteristic values feed the packet buffer.
     */
    public class GattClientCallback extends BluetoothGattCallback {
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        /**
         * Synchronized on the callback object rather than on lock, so values are handled one at a
         * time while sending stays true, which holds off sendCommand. Null or empty values are
         * ignored; a non-empty value sets characteristicChanged and is buffered after a 50 ms
         * pause.
         */
        private void handleReceivedCharacteristic(BluetoothGattCharacteristic characteristic) {
            synchronized (this) {
                setSending(VP3300BluetoothManager.this, true);
                byte[] value = characteristic.getValue();

                if (value != null) {
                    if (value.length == 0) {
                        setSending(VP3300BluetoothManager.this, false);
                        return;
                    }

                    characteristicChanged = true;

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                } else {
                    setSending(VP3300BluetoothManager.this, false);
                    return;
                }
                addReceivedData(value);
                setSending(VP3300BluetoothManager.this, false);
            }
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            UUID UUID_TX = getTxUuid();
            if (UUID_TX.equals(characteristic.getUuid())) {
                byte[] value = characteristic.getValue();
            }
            // Every notified value is handled, whatever its characteristic UUID.
            handleReceivedCharacteristic(characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // A failed read is treated as a lost connection.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handleReceivedCharacteristic(characteristic);
            } else {
                setConnectionStatus(ConnectionStatus.DISCONNECTED);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

        }

        /**
         * Status 257 tears the connection down completely; any other failure status only marks the
         * manager disconnected and leaves the GATT object open.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (status == 257) {
                disconnectGattServer();
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                setConnectionStatus(ConnectionStatus.DISCONNECTED);
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Stores the GATT object before discovering services, since setConnectionStatus
                // ignores every status but DISCONNECTED while it is null.
                setGatt(VP3300BluetoothManager.this, gatt);
                getGatt(VP3300BluetoothManager.this).discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                disconnectGattServer();
                setConnectionStatus(ConnectionStatus.DISCONNECTED);
            }
        }


        /**
         * Once the service is found, looks up the rx and tx characteristics, enables local
         * notifications for tx and writes the notification-enable value to its descriptor. The
         * manager is marked CONNECTED only when that descriptor write is accepted; a missing
         * service or descriptor leaves the status unchanged.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                UUID serviceUUID = getServiceUuid();
                BluetoothGattService service = gatt.getService(serviceUUID);

                if (service != null) {
                    setRxCharacteristic(VP3300BluetoothManager.this, service.getCharacteristic(getRxUuid()));
                    setTxCharacteristic(VP3300BluetoothManager.this, service.getCharacteristic(getTxUuid()));
                    gatt.setCharacteristicNotification(getTxCharacteristic(VP3300BluetoothManager.this), true);

                    BluetoothGattCharacteristic characteristic;
                    if (getRxCharacteristic(VP3300BluetoothManager.this) != null) {
                        characteristic = getTxCharacteristic(VP3300BluetoothManager.this);
                    }

                    BluetoothGattDescriptor descriptor = getTxCharacteristic(VP3300BluetoothManager.this).getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        boolean success = gatt.writeDescriptor(descriptor);
                        if (success) {
                            setConnectionStatus(ConnectionStatus.CONNECTED);
                        }
                    }
                }
            }
        }

        /**
         * Marks the manager disconnected before closing, then clears the stored GATT object so
         * writeRXCharacteristic_try3times returns false at once.
         */
        public void disconnectGattServer() {
            setConnectionStatus(ConnectionStatus.DISCONNECTED);
            if (getGatt(VP3300BluetoothManager.this) != null) {
                getGatt(VP3300BluetoothManager.this).disconnect();
                getGatt(VP3300BluetoothManager.this).close();
                setGatt(VP3300BluetoothManager.this, null);
            }
        }
    }

    /**
     * Static accessors that take the manager explicitly; the inner callback and thread classes
     * reach the manager's fields through them.
     */
    public static BluetoothGatt getGatt(VP3300BluetoothManager manager) {
        return manager.gatt;
    }

    public static UUID getRxUuid() {
        return rxCharUuid;
    }

    public static BluetoothGattCharacteristic getTxCharacteristic(VP3300BluetoothManager manager) {
        return manager.txCharacteristic;
    }

    public static BluetoothGattCharacteristic getRxCharacteristic(VP3300BluetoothManager manager) {
        return manager.rxCharacteristic;
    }

    public static void setSending(VP3300BluetoothManager manager, boolean sending) {
        manager.sending = sending;
    }

    public static UUID getTxUuid() {
        return txCharUuid;
    }

    public static void setTxCharacteristic(VP3300BluetoothManager manager, BluetoothGattCharacteristic characteristic) {
        manager.txCharacteristic = characteristic;
    }

    public static void setRxCharacteristic(VP3300BluetoothManager manager, BluetoothGattCharacteristic characteristic) {
        manager.rxCharacteristic = characteristic;
    }

    public static void setGatt(VP3300BluetoothManager manager, BluetoothGatt gatt) {
        manager.gatt = gatt;
    }

    public static UUID getServiceUuid() {
        return serviceUuid;
    }

    public static Object getLock(VP3300BluetoothManager manager) {
        return manager.lock;
    }

    /**
     * Sets the flag without notifying; the caller must hold the lock and call notifyAll itself, as
     * listenForBLEDataOnThread does.
     */
    public static void signalResponse(VP3300BluetoothManager manager) {
        manager.responseReady = true;
    }


    /**
     * Any response containing "Error" (case-sensitive) gives an error stream with return code
     * 003406, anything else a success stream; the device name is inserted without escaping.
     */
    public static String getConnectionResponses(String strResponse, String bluetoothDeviceName) {
        if (strResponse.contains("Error")) {
            return "<RStream>\n" +
                    "<CmdResponse>\n" +
                    "<ResponseOrigin>Client</ResponseOrigin>\n" +
                    "<DSIXReturnCode>003406 </DSIXReturnCode>\n" +
                    "<CmdStatus>Error</CmdStatus>\n" +
                    "<TextResponse>COULD NOT CONNECT TO DEVICE - " + bluetoothDeviceName + "</TextResponse>\n" +
                    "</CmdResponse>\n" +
                    "</RStream>";
        } else {
            return "<RStream>\n" +
                    "<CmdResponse>\n" +
                    "<ResponseOrigin>Client</ResponseOrigin>\n" +
                    "<DSIXReturnCode>000000</DSIXReturnCode>\n" +
                    "<CmdStatus>Success</CmdStatus>\n" +
                    "<TextResponse>CONNECTED TO DEVICE - " + bluetoothDeviceName + "</TextResponse>\n" +
                    "</CmdResponse>\n" +
                    "</RStream>";
        }
    }


    /**
     * Same wait loop as read(long), but copies into the caller's buffer and returns the byte
     * count, bounded by writeBuffer.length. completedPackets and pendingChunks are left in place,
     * so the same packets are copied again on the next call until sendCommand or read(long) clears
     * them. Returns 0 when nothing completed or the wait was interrupted.
     */
    public int read(byte[] writeBuffer, long bufferSize) {
        synchronized (lock) {
            try {
                long count = bufferSize / 20;
                if (bufferSize % 20 != 0) {
                    count += 1;
                }

                if (count < 1) {
                    count = 1;
                }

                for (long i = 0; i < count; i++) {
                    if (cancelFlag == true) {
                        cancelFlag = false;
                        byte[] command = BluetoothUtils.grsiP2Command((byte) 5, (byte) 1, new byte[0]);
                        this.writeRXCharacteristic_try3times(command);
                    }
                    lock.wait(20);

                    if (responseReady) {
                        responseReady = false;
                        break;
                    }
                }

                if (completedPackets.size() > 0) {
                    int amountSent = 0;
                    for (int i = 0; i < completedPackets.size(); i++) {
                        int copyLength = Math.min(completedPackets.get(i).length, writeBuffer.length - amountSent);
                        if (copyLength <= 0) {
                            break;
                        }
                        System.arraycopy(completedPackets.get(i), 0, writeBuffer, amountSent, copyLength);
                        amountSent += copyLength;
                    }
                    return amountSent;
                } else {
                    return 0;
                }
            } catch (InterruptedException e) {
                return 0;
            }
        }
    }

    /**
     * Looks up the adapter and registers mBluetoothReceiver for pairing requests and bond-state
     * changes; adapter-state changes join the filter only when, at construction, there is no
     * adapter, it is off, or LE is unsupported.
     */
    public VP3300BluetoothManager(Context context) {
        this.context = context;
        this.mBluetoothReceiver = new BluetoothStateReceiver(this);
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.bluetoothAdapter = bluetoothManager.getAdapter();
        PackageManager packageManager = context.getPackageManager();
        boolean btleSupported = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        IntentFilter intentFilter = new IntentFilter("android.bluetooth.device.action.PAIRING_REQUEST");
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        boolean needToEnableBluetooth = (bluetoothAdapter == null || !bluetoothAdapter.isEnabled() || !btleSupported);
        if (needToEnableBluetooth) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        }

        context.registerReceiver(this.mBluetoothReceiver, intentFilter);
    }

    /**
     * Returns false at once while a scan is running. A bonded device whose name equals deviceName
     * is connected directly, and the call returns its isConnected value read by reflection, false
     * if that call fails; connectGatt has only just been requested then, so this can be false even
     * when the link comes up later. Otherwise an LE scan filtered on the exact name starts, and
     * true means only that the scan began.
     */
    @Override
    public boolean discoverDevice(String deviceName, String deviceDisplayName) {
        if (!scanning) {
            devicesByAddress = new HashMap<String, BluetoothDevice>();
            devicesByName = new HashMap<String, BluetoothDevice>();

            Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : bonded) {
                if (device.getName() != null && device.getName().equals(deviceName)) {
                    devicesByAddress.put(device.getAddress(), device);
                    devicesByName.put(deviceName, device);
                    connectDevice(device);
                    try {
                        String methodName = "isConnected";
                        Method method = device.getClass().getMethod(methodName);
                        return (boolean) method.invoke(device);
                    } catch (Exception e) {
                        return false;
                    }
                }
            }

            ArrayList<ScanFilter> filters = new ArrayList<ScanFilter>();
            // The second setScanMode replaces the first, so scans run in low-latency mode.
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            this.leScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (this.leScanner == null) {
                return false;
            }
            ScanFilter vpFilter = new ScanFilter.Builder().setDeviceName(deviceName).build();
            filters.add(vpFilter);
            if (this.scanCallback == null) {
                this.scanCallback = new BtleScanCallback();
            }
            this.leScanner.startScan(filters, settings, this.scanCallback);
            this.scanning = true;
            // Stop scanning if nothing has been found after a minute
            this.handler.removeCallbacksAndMessages(null);
            // Because earlier callbacks were just removed, only one pending stopScan exists at a
            // time.
            this.handler.postDelayed(this::stopScan, 60000);
            return true;
        }
        return false;
    }

    @Override
    public boolean discoverUSBDevice(int productId, int vendorId) {
        return false;
    }

    @Override
    public boolean getCancelFlag() {
        return this.cancelFlag;
    }

    /**
     * Stops the scanner only when the adapter is still enabled and a scanner exists, but always
     * clears scanning and scanCallback, so the next discoverDevice builds a fresh callback.
     */
    public void stopScan() {
        if (this.scanning) {
            if (this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled() && this.leScanner != null) {
                this.leScanner.stopScan(this.scanCallback);
                this.scanComplete();
            }
        }
        this.scanCallback = null;
        this.scanning = false;
    }

    public void scanComplete() {
        if (devicesByAddress.isEmpty()) {
        } else {
            for (String deviceAddress : (Set<String>) devicesByAddress.keySet()) {
            }
        }
    }

    public class BtleScanCallback extends ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // The first result ends the scan and connects; the scan filter already limits results
            // to the requested name.
            stopScan();
            BluetoothDevice device = result.getDevice();
            connectDevice(device);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            Logger.getLogger("Bluetooth Manager").warning(results.toString());
        }

        @Override
        public void onScanFailed(int errorCode) {
            Logger.getLogger("Bluetooth Manager").warning("Scan Failed " + errorCode);
        }

    }

    /**
     * Closes any existing GATT connection first, so the manager holds at most one. connectGatt
     * uses autoConnect true, and discoverServices is requested right away and again from
     * onConnectionStateChange once the link is up.
     */
    public void connectDevice(BluetoothDevice device) {
        if (this.gatt != null) {
            this.gatt.disconnect();
            this.gatt.close();
            this.gatt = null;
        }
        this.gatt = device.connectGatt(this.context, true, this.gattCallback);
        this.gatt.discoverServices();
    }

    /**
     * Marks the manager disconnected and notifies the listener even when there was no connection.
     */
    @Override
    public void disconnect() {
        if (this.gatt != null) {
            this.gatt.disconnect();
            this.gatt.close();
            this.gatt = null;
        }
        setConnectionStatus(ConnectionStatus.DISCONNECTED);
    }


    /**
     * Builds a fixed XML keepalive request; only the Bluetooth device name varies, and it is
     * inserted unescaped.
     */
    @Override
    public String getConnectionRequest(String bluetoothDeviceName) {
        return "<?xml version=\"1.0\"?>\n" +
                "<TStream>\n" +
                "\t<Admin>\n" +
                "<HostOrIP>Validation</HostOrIP><IpPort>9000</IpPort><MerchantID>Validation</MerchantID><UserTrace>Validation</UserTrace><POSPackageID>Validation</POSPackageID><ComPort>1</ComPort><SequenceNo>0010010010</SequenceNo><DisplayTextHandle>00190510</DisplayTextHandle>" +
                "\t\t<TranCode>BluetoothDeviceKeepalive</TranCode>\n" +
                "\t\t<SecureDevice>EMV_VP3300_TORVIZO</SecureDevice>\n" +
                "\t\t<BluetoothDeviceName>" + bluetoothDeviceName + "</BluetoothDeviceName>\n" +
                "\t</Admin>\n" +
                "</TStream>";
    }

    @Override
    public String getConnectionResponse(String response, String deviceName) {
        String response2 = getConnectionResponses(response, deviceName);
        return response2;
    }

    public interface ChangeListener {
        void onChange();
    }

    public ChangeListener getListener() {
        return this.listener;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public String connectionStatus() {
        return this.connectionStatus;
    }

    /**
     * DISCONNECTED is always applied. Any other status is dropped while gatt is null, so a status
     * arriving after teardown cannot mark the manager connected. Each applied change calls the
     * listener on the calling thread.
     */
    public void setConnectionStatus(ConnectionStatus status) {
        if (status == ConnectionStatus.DISCONNECTED) {
            this.connectionStatus = status.label;
            if (this.listener != null) {
                this.listener.onChange();
            }
            return;
        }
        if (this.gatt == null) {
            return;
        }
        this.connectionStatus = status.label;
        if (this.listener != null) {
            this.listener.onChange();
        }
    }

    @Override
    public boolean isConnected() {
        // Compares against the label text, so it depends on ConnectionStatus.CONNECTED having the
        // label "Connected".
        return this.connectionStatus.equals("Connected");
    }

    /**
     * False when the device has no Bluetooth adapter.
     */
    @Override
    public boolean isInterfaceEnabled() {
        if (this.bluetoothAdapter != null) {
            return this.bluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * Creates the shared instance on first call; the Context from that call is kept, and contexts
     * passed later are ignored.
     */
    public static VP3300BluetoothManager getInstance(final Context context) {
        if (instance == null) {
            instance = new VP3300BluetoothManager(context);
        }
        return instance;
    }


    /**
     * Splits data into 20-byte writes to rxCharacteristic: 45 bytes give i = 2 and j = 5, so size
     * 3 and chunks of 20, 20 and 5. 40 bytes give size 2 with no short chunk; an empty array gives
     * size 0, so nothing is written and true is returned. Returns false without writing when data,
     * gatt or rxCharacteristic is null.
     */
    public boolean writeRXCharacteristic_try3times(byte[] data) {
        if (data == null) {
            return false;
        }
        if (this.gatt == null) {
            return false;
        }

        try {
            if (this.rxCharacteristic == null) {
                return false;
            }
            byte[] buffer = data;
            int length = buffer.length;
            int BLE_CHUNK_SIZE = 20;
            int i = length / BLE_CHUNK_SIZE;
            int j = length % BLE_CHUNK_SIZE;
            int size = j > 0 ? i + 1 : (j == 0 && length == BLE_CHUNK_SIZE) ? 1 : i;
            int iOffset = 0;
            int i2 = 0;
            while (i2 < size) {
                int iMin = (i2 == size - 1 && j > 0) ? j : BLE_CHUNK_SIZE;
                byte[] bArr = new byte[iMin];
                System.arraycopy(buffer, iOffset, bArr, 0, iMin);
                rxCharacteristic.setValue(bArr);
                boolean writeSuccess = false;

                int i3 = 0;
                // Each chunk gets up to three writeCharacteristic attempts, 150 ms apart; after
                // three failures the whole send returns false, with earlier chunks already sent.
                while (true) {
                    if (i3 < 3) {
                        writeSuccess = this.gatt.writeCharacteristic(this.rxCharacteristic);
                        if (writeSuccess) {
                            break;
                        }
                        try {
                            Thread.sleep(150L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        i3++;
                    } else {
                        break;
                    }
                }

                if (!writeSuccess) {
                    return false;
                }

                // The pause follows every accepted chunk, so a three-chunk command takes at least
                // 150 ms.
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                iOffset += iMin;
                i2++;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requires the status label to read Connected. It first waits in 100 ms steps while a received
     * value is being handled, then clears all buffered response state under the lock so read
     * cannot return data from an earlier command, and clears cancelFlag.
     */
    @Override
    public boolean sendCommand(byte[] data, int dataLength) {
        if (!this.isConnected()) {
            return false;
        }
        while (this.sending) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        synchronized (this.lock) {
            this.pendingChunks.clear();
            this.completedPackets.clear();
            this.assembledData = null;
            this.responseReady = false;
        }
        this.cancelFlag = false;
        if (!this.writeRXCharacteristic_try3times(data)) {
            return false;
        }
        // Waits one 20 ms slice per 20 bytes of dataLength, rounded up with a minimum of one, so
        // 45 allows three slices. responseReady is left set, so a following read stops after its
        // first slice. Returns true once the write succeeded, whether or not a response arrived.
        synchronized (this.lock) {
                    long responseCount = dataLength / 20;
                    if (dataLength % 20 != 0) {
                        responseCount += 1;
                    }
                    if (responseCount < 1) {
                        responseCount = 1;
                    }
                    for (long i = 0; i < responseCount; i++) {
                        try {
                            this.lock.wait(20L);
                            if (this.responseReady) {
                                break;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                    return true;
                }
    }

    public boolean isCancelFlag() {
        return this.cancelFlag;
    }

    /**
     * Polls characteristicChanged every 30 ms for about one second and exits quietly once data has
     * arrived. Otherwise it sets responseReady and notifies under the lock, so a thread blocked in
     * read or sendCommand stops waiting.
     */
    public class listenForBLEDataOnThread extends Thread {
        @Override
        public void run() {
            long startTime = System.currentTimeMillis();

            while (System.currentTimeMillis() - startTime < 1000L) {
                try {
                    Thread.sleep(30L);
                } catch (InterruptedException e) {
                }
                if (VP3300BluetoothManager.this.characteristicChanged) {
                    VP3300BluetoothManager.this.characteristicChanged = false;
                    return;
                }
            }
            // No data arrived in time: wake up any waiting reader
            if (getLock(VP3300BluetoothManager.this) != null) {
                synchronized (getLock(VP3300BluetoothManager.this)) {
                    signalResponse(VP3300BluetoothManager.this);
                    getLock(VP3300BluetoothManager.this).notifyAll();
                }
            }
        }
    }

    /**
     * Takes effect at the next wait slice of a read loop; sendCommand resets it before writing.
     */
    @Override
    public void setCancelFlag(boolean cancelFlag) {
        this.cancelFlag = cancelFlag;
    }
}
