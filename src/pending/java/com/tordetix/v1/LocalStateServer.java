package com.tordetix.v1;

import androidx.lifecycle.viewmodel.internal.SynchronizedObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.Executors;

public final class LocalStateServer {

    public volatile boolean running;

    public final Object handler;

    public Object socket;

    public final Object pool;

    /**
     * This constructor leaves socket null and fills pool with a thread pool; users of the Object
     * fields must cast to the type their constructor stored.
     */
    public LocalStateServer(RealtimeHub$start$1 handler) {
        this.handler = handler;
        this.pool = Executors.newCachedThreadPool();
    }

    public LocalStateServer() {
        this.handler = new SynchronizedObject();
        this.socket = new LinkedHashMap();
        this.pool = new LinkedHashSet();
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
