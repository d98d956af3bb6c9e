package com.tordetix.v1;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.functions.Function1;

/**
 * The main station's local state server: plain HTTP on RealtimeClient.PORT, one request per
 * connection (KdsHubTask case 7 reads it and writes the handler's answer). Teardown clears
 * running, closes the socket and shuts the pool down (the station settings do this when the
 * main station role is turned off).
 */
public final class LocalStateServer {

    public volatile boolean running;

    /** Answers one request; RealtimeHub passes its route. */
    public final Function1<HttpRequest, HttpResponse> handler;

    public ServerSocket socket;

    public final ExecutorService pool;

    public LocalStateServer(Function1<HttpRequest, HttpResponse> handler) {
        this.handler = handler;
        this.pool = Executors.newCachedThreadPool();
    }

    /** Binds the port and accepts connections on a daemon thread until the socket is closed. */
    public synchronized void start() throws IOException {
        if (running) return;
        ServerSocket server = new ServerSocket(RealtimeClient.PORT);
        socket = server;
        running = true;
        Thread accept = new Thread(() -> {
            while (running && !server.isClosed()) {
                try {
                    Socket connection = server.accept();
                    pool.execute(new KdsHubTask(7, this, connection));
                } catch (IOException e) {
                    // A closed socket ends the loop; any other accept failure is retried.
                    if (server.isClosed()) break;
                }
            }
        }, "tordetix-local-state");
        accept.setDaemon(true);
        accept.start();
    }

    /** Closes the given resource if present, rethrowing any failure unchecked. */
    public static void closeWithRuntimeException(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // Runtime exceptions are caught and wrapped as well.
                throw new RuntimeException(e);
            }
        }
    }
}
