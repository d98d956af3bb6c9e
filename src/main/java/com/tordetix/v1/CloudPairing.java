package com.tordetix.v1;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

public abstract class CloudPairing {
    /**
     * Starts at 0; composables that read it recompose when it changes.
     */
    public static final MutableIntState version$delegate;

    static {
        version$delegate = SnapshotIntStateKt.mutableIntStateOf(0);
    }
}
