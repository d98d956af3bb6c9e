package com.tordetix.v1;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

public abstract class CloudPairing {
    /**
     * Starts at 0; composables that read it recompose when it changes.
     */
    public static final ParcelableSnapshotMutableIntState version$delegate;

    static {
        version$delegate = new ParcelableSnapshotMutableIntState(0);
    }
}
