package com.tordetix.v1

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Marks the preview busy and loads the master menu in the background. */
internal fun masterMenuPreviewRefresh(
    scope: CoroutineScope,
    previewBusy: MutableState<Boolean>,
    connection: LocalServerApi.Connection,
    previews: MutableState<*>,
    previewErrors: MutableState<*>,
): () -> Unit = {
    previewBusy.value = true
    scope.launch { loadMasterMenuPreview(connection, previews, previewErrors, previewBusy) }
}

/** Reloads the live checks unless a reload is already running. */
internal fun liveChecksReload(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    connection: LocalServerApi.Connection,
    checks: MutableState<*>,
    checksError: MutableState<*>,
): () -> Unit = {
    if (!loading.value) {
        // The flag is set before launching, so a tap arriving before the coroutine runs is already
        // rejected by the check above.
        loading.value = true
        scope.launch { reloadLiveChecks(connection, checks, checksError, loading) }
    }
}

/** Refreshes the server checks unless a refresh is already running. */
internal fun serverChecksRefresh(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    connection: LocalServerApi.Connection,
    checks: MutableState<*>,
    checksError: MutableState<*>,
): () -> Unit = {
    if (!loading.value) {
        // Like the live reload, the flag is set first so overlapping taps start only one refresh.
        loading.value = true
        scope.launch { refreshServerChecks(connection, checks, checksError, loading) }
    }
}

/** Refreshes the shared checks unless a refresh is already running. */
internal fun sharedChecksRefresh(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    connection: LocalServerApi.Connection,
    checks: MutableState<*>,
    checksError: MutableState<*>,
): () -> Unit = {
    if (!loading.value) {
        // The flag is set before launch so duplicate taps are ignored.
        loading.value = true
        scope.launch { refreshSharedChecks(connection, checks, checksError, loading) }
    }
}

/** Refreshes the shared order entry unless a refresh is already running. */
internal fun sharedOrderEntryRefresh(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    connection: LocalServerApi.Connection,
    orders: MutableState<*>,
    ordersError: MutableState<*>,
): () -> Unit = {
    if (!loading.value) {
        // The flag is set before launch so duplicate taps are ignored.
        loading.value = true
        scope.launch { refreshSharedOrderEntry(connection, orders, ordersError, loading) }
    }
}
