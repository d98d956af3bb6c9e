/*
 * Bridges an Android app to a native payment library loaded in the constructor and to a card
 * reader reached over Bluetooth or USB. USB and Bluetooth connection setup, reads, sends,
 * disconnects, transactions, file listings and several native queries are funnelled through
 * callSerially or runSerially onto one daemon worker thread, so they run one at a time in
 * submission order. Line-item calls, cancellation and listener registration run on the caller's
 * thread. Results come back both as return values and through listener lists, iterated on
 * whichever thread produced the result. The connection manager created by a connect call is shared
 * state that later reads, sends, status checks and Disconnect rely on, so one of the connect
 * methods must run first for those to reach a device.
 */
package com.torvizo.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvizo.android.intents.PhosIntentHandler;
import com.torvizo.device_connection.DeviceConnectionManagementFactory;
import com.torvizo.device_connection.IDeviceConnectionManagement;
import com.torvizo.device_connection.bluetooth.VP3300BluetoothManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class dsiEMVAndroid {

    /**
     * Used to build connection managers, to locate the app's files directory for log and database
     * listings, and to decide whether an Activity can be handed to the intent handler.
     */
    private final Context context;
    private final PhosIntentHandler phosIntentHandler;

    // Single background thread that the public entry points marshal onto.
    // Serializes native calls and listener dispatch onto one thread; a single
    // thread means tasks run in submission order.
    // The worker thread is daemonized (see the factory below) so it cannot keep
    // the host process alive.
    private final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "dsiEMVAndroid-serial");
        t.setDaemon(true);
        serialThread = t;
        return t;
    });
    // The single worker thread backing serialExecutor, captured once its
    // ThreadFactory creates it. volatile so it is published safely across
    // threads. Identity-compared in callSerially() to detect re-entrancy.
    private volatile Thread serialThread;
    // Guards against overlapping blocking transactions: while one
    // ProcessTransaction/CollectCardData is in flight, a second start fails fast
    // with an "In Process" error response instead of waiting behind it.
    private final AtomicBoolean transactionInProgress = new AtomicBoolean(false);
    // Bluetooth/USB connection manager. volatile because it is written and read
    // across the serial worker and instance-method callers.
    private volatile IDeviceConnectionManagement connectionManager;
    /**
     * Last connection state reported to listeners; IsConnected compares it with the manager's live
     * state so listeners fire only when the state changes.
     */
    private volatile boolean connected = false;
    private volatile SAFEventListener safEventListener = null;
    /**
     * Last result of EstablishBluetoothConnection, kept so GetBluetoothConnectionResponse can
     * return it without repeating the handshake.
     */
    private volatile String bluetoothResponse = "";
    // Written from the serial worker and read by public getters from other
    // threads, so publish through volatile fields.
    private volatile String response = "";
    private volatile String message = "";

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a listener that adds or clears listeners
     * during dispatch does not disturb the loop already running; elements are cast to the matching
     * listener interface at dispatch time.
     */
    private final CopyOnWriteArrayList displayMessageListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList processTransactionListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList collectCardDataListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList establishConnectionListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList bluetoothConnectionListeners = new CopyOnWriteArrayList<>();

    /**
     * Runs on the caller's thread, not the serial worker, and pushes the encoded text to every
     * registered display listener in registration order.
     */
    public void SetMessage(final String message) {
        String encoded = GetEncodedUTF8String(message);
        for (Object object : displayMessageListeners) {
            ((DisplayMessageListener) object).OnDisplayMessageChanged(encoded);
        }
    }

    public void SetSAFEventListener(SAFEventListener listener) {
        safEventListener = listener;
    }

    public Object GetSAFProcessListener() {
        return safEventListener;
    }

    public void AddDisplayMessageListener(DisplayMessageListener listener) {
        displayMessageListeners.add(listener);
    }

    public void ClearDisplayMessageListeners() {
        if (!displayMessageListeners.isEmpty()) {
            displayMessageListeners.clear();
        }
    }

    public void AddProcessTransactionResponseListener(ProcessTransactionResponseListener listener) {
        processTransactionListeners.add(listener);
    }

    public void ClearProcessTransactionResponseListeners() {
        if (!processTransactionListeners.isEmpty()) {
            processTransactionListeners.clear();
        }
    }

    /**
     * Collect-card results use the same callback interface as process-transaction results, so they
     * arrive through OnProcessTransactionResponseChanged but only on listeners registered here.
     */
    public void AddCollectCardDataResponseListener(ProcessTransactionResponseListener listener) {
        collectCardDataListeners.add(listener);
    }

    public void ClearCollectCardDataResponseListeners() {
        if (!collectCardDataListeners.isEmpty()) {
            collectCardDataListeners.clear();
        }
    }

    public void AddEstablishBluetoothConnectionResponseListener(EstablishBluetoothConnectionResponseListener listener) {
        establishConnectionListeners.add(listener);
    }

    public void ClearEstablishBluetoothConnectionResponseListeners() {
        if (!establishConnectionListeners.isEmpty()) {
            establishConnectionListeners.clear();
        }
    }

    public void AddBluetoothConnectionListener(BluetoothConnectionListener listener) {
        bluetoothConnectionListeners.add(listener);
    }

    public void ClearBluetoothConnectionListeners() {
        if (!bluetoothConnectionListeners.isEmpty()) {
            bluetoothConnectionListeners.clear();
        }
    }

    /**
     * Funnels a computation onto the single dsiEMVAndroid-serial thread and
     * waits for its result.
     *
     * <p>Calling a blocking method from the worker thread itself (e.g. from
     * inside a listener) would deadlock {@code future.get()}. Computation that is
     * already running ON the worker is therefore detected by thread identity and
     * executed inline; calls from any other thread are dispatched and awaited.
     */
    private Object callSerially(Callable<Object> call) {
        // serialThread stays null until the executor's factory first builds the worker on the
        // first submit; Thread.currentThread() is never null, so until then every call takes the
        // submit-and-wait path.
        if (Thread.currentThread() == serialThread) {
            try {
                return call.call();
            } catch (RuntimeException | Error e) {
                // Unchecked exceptions/errors propagate to the caller unwrapped.
                throw e;
            } catch (Exception e) {
                // Inline execution has no Future to wrap checked exceptions, so they are wrapped
                // here to match the ExecutionException path below.
                throw new RuntimeException(e);
            }
        }
        try {
            return serialExecutor.submit(call).get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get() cleared so callers further up can still see
            // it; the submitted task itself is not cancelled and may still run.
            Thread.currentThread().interrupt();
            throw new RuntimeException("Operation interrupted", e);
        } catch (ExecutionException e) {
            // Unwrapping the cause means callers see the same exception type whether the call ran
            // inline or on the worker.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                // Unchecked exceptions propagate unwrapped.
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    // Runnable variant of callSerially(): runs inline on the serial thread,
    // otherwise dispatches and waits for completion.
    private void runSerially(Runnable task) {
        // Same re-entrancy rule as callSerially: a task submitted from the worker while the worker
        // waits on it would never start.
        if (Thread.currentThread() == serialThread) {
            task.run();
            return;
        }
        try {
            serialExecutor.submit(task).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException("Operation interrupted", e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    public String GetResponse() {
        return response;
    }

    /**
     * The native library must be loaded before any native method is called, so this happens first
     * in the constructor.
     */
    public dsiEMVAndroid(Context context) {
        this.context = context;

        System.loadLibrary("dsiEMVAndroid");

        // Daemon worker thread bound to this instance.
        Thread callbackThread = new ResultCallback(this);
        callbackThread.setDaemon(true);
        callbackThread.start();

        phosIntentHandler = new PhosIntentHandler(context);
        // An Activity passed as the context is registered straight away so intent launches can
        // start activities for a result without a separate setActivity call.
        if (context instanceof Activity) {
            setActivity((Activity) context);
        }
    }

    /**
     * Runs on the caller's thread and replaces any existing manager. It returns true once
     * discovery has been started on an enabled interface, and false when the factory yields no
     * manager or the interface is disabled.
     */
    public boolean ConnectToDevice(String device) {
        connectionManager = new DeviceConnectionManagementFactory().getManager(device, context);
        // Only attempt discovery when the interface is actually ready.
        if (connectionManager != null && connectionManager.isInterfaceEnabled()) {
            connectionManager.discoverDevice(device, null);
            return true;
        }
        return false;
    }

    /**
     * Connect to a USB device.
     *
     * @param vendorID  the USB vendor id
     * @param productID the USB product id
     * @return true if discovery succeeded
     */
    public boolean ConnectToDevice(int vendorID, int productID) {
        return callSerially(() -> {
            // The factory is given the product id first and the vendor id second, the reverse of
            // this method's parameter order.
            connectionManager = new DeviceConnectionManagementFactory()
                    .getUsbManagement(productID, vendorID, context);
            // Only attempt discovery when the USB interface is actually ready,
            // and only report success when discovery succeeds.
            if (connectionManager != null && connectionManager.isInterfaceEnabled()) {
                if (connectionManager.discoverUSBDevice(productID, vendorID)) {
                    return true;
                }
                // Drop the manager so a later retry re-creates it.
                connectionManager = null;
                return false;
            }
            return false;
        }).equals(true);
    }

    public String EstablishBluetoothConnection(String key) {
        // Three cases: with no manager, one is built and a connection handshake runs through the
        // native library; with a manager that is not connected, the handshake is repeated; with a
        // connected manager, a "Success" response is produced without any native call.
        return (String) callSerially(() -> {
            if (connectionManager == null) {
                connectionManager = new DeviceConnectionManagementFactory().getBluetoothManagement(key, context);
                if (connectionManager != null) {
                    String connectionResponse = ProcessAndroidTransaction(connectionManager.getConnectionRequest(key));
                    bluetoothResponse = handleConnectionResponse(connectionResponse, key);
                    // Release the manager on a connection error.
                    if (connectionResponse.contains("Error")) {
                        if (connectionManager != null) {
                            connectionManager.disconnect();
                        }
                        connectionManager = null;
                        IsConnected();
                    }
                } else {
                    // The manager is null here, so handleConnectionResponse takes its static path,
                    // which builds an error response without notifying listeners.
                    bluetoothResponse = handleConnectionResponse("Error", key);
                }
            } else if (!IsConnected()) {
                bluetoothResponse = handleConnectionResponse(ProcessAndroidTransaction(connectionManager.getConnectionRequest(key)), key);
            } else {
                bluetoothResponse = handleConnectionResponse("Success", key);
            }
            return bluetoothResponse;
        });
    }

    // Called on the dsiEMVAndroid-serial thread: it mutates bluetoothResponse
    // and dispatches EstablishBluetoothConnectionResponseListener callbacks.
    private String handleConnectionResponse(String connectionResponse, String key) {
        // Only the manager path notifies listeners. With no manager, the static VP3300 helper
        // formats an error and neither listeners nor bluetoothResponse are touched here; callers
        // assign the returned string themselves.
        if (connectionManager != null) {
            bluetoothResponse = connectionManager.getConnectionResponse(connectionResponse, key);
            for (Object listener : establishConnectionListeners) {
                ((EstablishBluetoothConnectionResponseListener) listener).OnEstablishBluetoothConnectionResponseChanged(bluetoothResponse);
            }
            return bluetoothResponse;
        } else {
            return VP3300BluetoothManager.getConnectionResponses("Error", key);
        }
    }

    public String GetBluetoothConnectionResponse() {
        return bluetoothResponse;
    }

    /**
     * Returns the manager's own status text, or "Disconnected" when no manager exists.
     */
    public String GetConnectionStatus() {
        if (connectionManager != null) {
            return connectionManager.connectionStatus();
        }
        return "Disconnected";
    }

    public boolean IsConnected() {
        if (connectionManager != null) {
            // Example: cached false while the manager now reports true, so connected becomes true
            // and each listener receives true once; the next call sees equal values and notifies
            // nobody.
            if (connected != connectionManager.isConnected()) {
                connected = connectionManager.isConnected();
                for (Object listener : bluetoothConnectionListeners) {
                    ((BluetoothConnectionListener) listener).OnBluetoothConnectionListenerChanged(connected);
                }
            }
            return connected;
        }
        // Without a manager the state is forced to false, and listeners hear about it only if they
        // were last told true.
        if (connected) {
            connected = false;
            for (Object listener : bluetoothConnectionListeners) {
                ((BluetoothConnectionListener) listener).OnBluetoothConnectionListenerChanged(connected);
            }
        }
        return false;
    }

    /**
     * Serialized so a read cannot interleave with a send or a handshake on the same connection.
     * With no manager it returns a zero-length array instead of null.
     */
    public byte[] ReadResponse(int responseLength) {
        return (byte[]) callSerially(() -> {
            if (connectionManager != null) {
                return connectionManager.read(responseLength);
            }
            return "".getBytes();
        });
    }

    public boolean SendCommand(byte[] commandBytes, int commandLength) {
        return (Boolean) callSerially(() -> {
            if (connectionManager != null) {
                return connectionManager.sendCommand(commandBytes, commandLength);
            }
            return false;
        });
    }

    /**
     * Because the single worker runs tasks in order, Disconnect waits until any transaction or
     * connection call already queued or running has finished.
     */
    public void Disconnect() {
        runSerially(this::disconnectDevice);
    }

    // Runs on the dsiEMVAndroid-serial thread (via runSerially) so it cannot
    // clear `connectionManager` concurrently with the serial-thread
    // connect/transaction/connection paths, which read it in multi-step
    // sequences.
    private void disconnectDevice() {
        if (connectionManager != null) {
            connectionManager.disconnect();
            connectionManager = null;
        }
    }

    public native String ProcessAndroidTransaction(String request);

    /**
     * A null request becomes "" so the tag extraction and the native call both receive a string.
     */
    public String ProcessTransaction(String request) {
        if (request == null) {
            request = "";
        }
        // Fail fast if a transaction is already in flight. The guard is cleared
        // in the finally below.
        if (!transactionInProgress.compareAndSet(false, true)) {
            // The canned error echoes the request's SequenceNo and UserTrace values so the caller
            // can match it to the rejected request; this response is never stored in the response
            // field.
            String pending = "<?xml version=\"1.0\"?>\r\n<RStream>\r\n\t<CmdResponse>\r\n\t\t<ResponseOrigin>Client</ResponseOrigin>\r\n\t\t<DSIXReturnCode>003002</DSIXReturnCode>\r\n\t\t<CmdStatus>Error</CmdStatus>\r\n\t\t<TextResponse>TRANSACTION NOT COMPLETE - In Process!</TextResponse>\r\n\t\t<SequenceNo>" + extractTagValue(request, "SequenceNo") + "</SequenceNo>\r\n\t\t<UserTrace>" + extractTagValue(request, "UserTrace") + "</UserTrace>\r\n\t</CmdResponse>\r\n</RStream>\r\n";
            String encoded = GetEncodedUTF8String(pending);
            // Listeners are told about the rejection on the rejected caller's thread, not on the
            // serial worker.
            for (Object listener : processTransactionListeners) {
                ((ProcessTransactionResponseListener) listener).OnProcessTransactionResponseChanged(encoded);
            }
            return pending;
        }
        final String pendingRequest = request;
        // The flag is cleared in finally so an exception from the native call or a listener cannot
        // leave every later transaction rejected.
        try {
            return (String) callSerially(() -> processTransactionAndNotify(pendingRequest));
        } finally {
            transactionInProgress.set(false);
        }
    }

    /**
     * Mirrors ProcessTransaction, but the native collect-card call runs on the worker and results
     * go to the collect-card listener list.
     */
    public String CollectCardData(String request) {
        if (request == null) {
            request = "";
        }
        // Guard overlapping blocking transactions (see ProcessTransaction). Both
        // process- and collect-card transactions share the guard, so either in
        // flight blocks the other.
        if (!transactionInProgress.compareAndSet(false, true)) {
            String pending = "<?xml version=\"1.0\"?>\r\n<RStream>\r\n\t<CmdResponse>\r\n\t\t<ResponseOrigin>Client</ResponseOrigin>\r\n\t\t<DSIXReturnCode>003002</DSIXReturnCode>\r\n\t\t<CmdStatus>Error</CmdStatus>\r\n\t\t<TextResponse>TRANSACTION NOT COMPLETE - In Process!</TextResponse>\r\n\t\t<SequenceNo>" + extractTagValue(request, "SequenceNo") + "</SequenceNo>\r\n\t\t<UserTrace>" + extractTagValue(request, "UserTrace") + "</UserTrace>\r\n\t</CmdResponse>\r\n</RStream>\r\n";
            String encoded = GetEncodedUTF8String(pending);
            for (Object listener : collectCardDataListeners) {
                ((ProcessTransactionResponseListener) listener).OnProcessTransactionResponseChanged(encoded);
            }
            return pending;
        }
        final String pendingRequest = request;
        try {
            return (String) callSerially(() -> collectCardDataAndNotify(pendingRequest));
        } finally {
            transactionInProgress.set(false);
        }
    }

    public String GetMessage() {
        return message;
    }

    public String GetEncodedUTF8String(String str) {
        try {
            byte[] bytes = str.getBytes(str);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Joins the host address of every address on every interface with tabs, for example two
     * addresses A and B give "A\tB". Any exception, or interfaces that carry no addresses, yields
     * "".
     */
    public String GetNetworkInterfaces() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            if (interfaces.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (NetworkInterface networkInterface : interfaces) {
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                        if (builder.length() > 0) {
                            builder.append('\t');
                        }
                        builder.append(address.getHostAddress());
                    }
                }
                return builder.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    @SuppressWarnings("unused")
    public void LogMessage(String logMessage) {
    }

    /**
     * Runs on the caller's thread rather than the serial worker, so it can act while the worker is
     * blocked in a transaction: the manager's cancel flag is set first, then the native library is
     * asked to cancel.
     */
    public void CancelRequest() {
        if (connectionManager != null) {
            connectionManager.setCancelFlag(true);
        }
        CancelAndroidTransaction();
    }

    public native void CancelAndroidTransaction();

    public native String GetAndroidDevicesInfo();

    private String fetchAndroidDevicesInfo()
    {
        return GetAndroidDevicesInfo();
    }

    public String GetDevicesInfo()
    {
        // Native device-info and parameter queries go through the worker so they never run
        // alongside a transaction or a connection call.
        return (String) callSerially(this::fetchAndroidDevicesInfo);
    }
    public native HashMap<String, String> GetPSCSParameterValues();

    private HashMap<String, String> getPSCSParameters(){
        return GetPSCSParameterValues();
    }
    public HashMap<String, String> GetPSCSNameValues(){
        return (HashMap<String, String>) callSerially(this::getPSCSParameters);
    }

    public native void SetDeviceIdAndroid(String deviceID);

    private void applyDeviceId(String deviceID)
    {
        SetDeviceIdAndroid(deviceID);
    }
    public void SetDeviceId(String deviceID)
    {
        // A null device id is ignored without reaching the native layer.
        if (deviceID == null)
        {
            return;
        }
        runSerially(() -> applyDeviceId(deviceID));
    }
    public native String GetActiveLogFileName();

    /**
     * Each file is flagged as in use when its name equals the native library's active log file
     * name, and the third constructor argument is always the opposite of that flag. A missing
     * directory, or listFiles returning null on an I/O error, gives an empty list.
     */
    private List listLogFiles(){
        ArrayList<TorvizoFile> logList = new ArrayList<>();
        File dir = new File(context.getFilesDir(), "TORVIZO_LOGS");
        if (dir.exists() && dir.isDirectory()) {
            String activeLogFileName = GetActiveLogFileName();
            File[] filesInDirectory = dir.listFiles();
            if (filesInDirectory != null) {
                for (File file : filesInDirectory) {
                    boolean isInuse = (activeLogFileName != null && file.getName().equals(activeLogFileName));
                    logList.add(new TorvizoFile(file, isInuse, !isInuse));
                }
            }
        }
        return logList;
    }

    public List<TorvizoFile> GetLogFiles(){
        return (List<TorvizoFile>) callSerially(this::listLogFiles);
    }

    /**
     * Database files are all built with false and true as the two flags, without consulting the
     * native layer.
     */
    private List listDbFiles(){
        ArrayList<TorvizoFile> dbList = new ArrayList<>();
        File dir = new File(context.getFilesDir(), "TORVIZO_DB");
        if (dir.exists() && dir.isDirectory()) {
            File[] filesInDirectory = dir.listFiles();
            if (filesInDirectory != null) {
                for (File file : filesInDirectory) {
                    dbList.add(new TorvizoFile(file, false, true));
                }
            }
        }
        return dbList;
    }

    public List<TorvizoFile> GetDBFiles(){
        return (List<TorvizoFile>) callSerially(this::listDbFiles);
    }

    // Best-effort extraction of a single tag's text value from a DSIX request,
    // used to echo SequenceNo/UserTrace on canned error responses (first
    // occurrence only).
    private static String extractTagValue(String xmlRequest, String tag) {
        String open = "<" + tag + ">";
        String close = "</" + tag + ">";
        int start = xmlRequest.indexOf(open);
        if (start < 0) {
            return "";
        }
        start += open.length();
        int end = xmlRequest.indexOf(close, start);
        if (end < 0) {
            return "";
        }
        return xmlRequest.substring(start, end);
    }

    public native void DisconnectAndroid();
    public native boolean AddLineItemAndroid(String lineItem, String transTranum);
    public native boolean RemoveLineItemAndroid(String lineItem, String transTranum);
    public native boolean ClearLineItemsAndroid();
    public native boolean WaitForLineItemsAndroid(String transTranum);
    public native String CollectCardDataAndroid(String request);

    /**
     * Line-item calls go straight to the native layer on the caller's thread. A null item returns
     * false, and a null transaction number defaults to "0".
     */
    public boolean AddLineItem(String xmlLineItem, String transTranum) {
        if (xmlLineItem == null) {
            return false;
        }
        if (transTranum == null) {
            transTranum = "0";
        }
        return AddLineItemAndroid(xmlLineItem, transTranum);
    }

    /**
     * Adds items in list order and stops at the first failure, returning false; items added before
     * it are not removed here. An empty list returns true.
     */
    public boolean AddLineItem(ArrayList<String> lineItemsList, String transTranum) {
        if (transTranum == null) {
            transTranum = "0";
        }
        for (String lineItem : lineItemsList) {
            if (!AddLineItemAndroid(lineItem, transTranum)) {
                return false;
            }
        }
        return true;
    }

    public boolean RemoveLineItem(String xmlLineItem, String transTranum) {
        if (xmlLineItem == null) {
            return false;
        }
        if (transTranum == null) {
            transTranum = "0";
        }
        return RemoveLineItemAndroid(xmlLineItem, transTranum);
    }

    /**
     * Same order and stop-at-first-failure rule as the list AddLineItem; removals made before a
     * failure are not undone here.
     */
    public boolean RemoveLineItem(ArrayList<String> lineItemsList, String transTranum) {
        if (transTranum == null) {
            transTranum = "0";
        }
        for (String lineItem : lineItemsList) {
            if (!RemoveLineItemAndroid(lineItem, transTranum)) {
                return false;
            }
        }
        return true;
    }

    public boolean ClearLineItems() {
        return ClearLineItemsAndroid();
    }

    /**
     * Unlike the add and remove methods, a null transaction number becomes "" here, not "0"; the
     * wait runs on the serial worker, so it queues behind any transaction in progress.
     */
    public boolean WaitForLineItems(String transTranum) {
        String tranum = transTranum == null ? "" : transTranum;
        return (Boolean) callSerially(() -> awaitLineItems(tranum));
    }

    private Boolean awaitLineItems(String transTranum) {
        return WaitForLineItemsAndroid(transTranum);
    }

    /**
     * Runs a process-transaction request, stores the response and notifies the
     * process-transaction listeners.
     */
    private String processTransactionAndNotify(String request) {
        // The raw native response is stored for GetResponse and returned, while listeners receive
        // the encoded form; this runs on the serial worker, so listeners are called on that
        // thread.
        String resp = ProcessAndroidTransaction(request);
        this.response = resp;
        String encoded = GetEncodedUTF8String(resp);
        for (Object listener : processTransactionListeners) {
            ((ProcessTransactionResponseListener) listener).OnProcessTransactionResponseChanged(encoded);
        }
        return resp;
    }

    /** Collect-card variant of {@link #processTransactionAndNotify(String)}. */
    private String collectCardDataAndNotify(String request) {
        // Shares the response field with process transactions, so GetResponse returns whichever
        // kind of transaction finished last.
        String resp = CollectCardDataAndroid(request);
        this.response = resp;
        String encoded = GetEncodedUTF8String(resp);
        for (Object listener : collectCardDataListeners) {
            ((ProcessTransactionResponseListener) listener).OnProcessTransactionResponseChanged(encoded);
        }
        return resp;
    }

    public boolean IsPhosAppInstalled(String packageName) {
        return phosIntentHandler.isAppInstalled(packageName);
    }

    /**
     * The intent handler gets an Activity only when this instance was built from one; otherwise it
     * gets null.
     */
    public String LaunchPhosIntent(String packageName, String action, String data, int requestCode) {
        Context current = this.context;
        Activity activity = current instanceof Activity ? (Activity) current : null;
        return phosIntentHandler.launchIntent(packageName, action, data, requestCode, activity);
    }

    public void clearActivity() {
        phosIntentHandler.clearActivity();
    }

    @Deprecated
    public void onPhosActivityResult(int resultCode, Intent data) {
        // Forwards an activity result to the intent handler, which handles the result of the
        // intent launched through LaunchPhosIntent.
        phosIntentHandler.onActivityResult(resultCode, data);
    }

    public void setActivity(Activity activity) {
        phosIntentHandler.setActivity(activity);
    }

}
