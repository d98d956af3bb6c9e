/*
 * Builds a handler that stores key as the store's default tender setting.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateMap

internal fun putDefaultTenderAction(
    settings: SnapshotStateMap<String, String>,
    key: String,
): () -> Unit = {
    settings["store_default_tender"] = key
}
