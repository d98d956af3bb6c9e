package com.tordetix.v1

import androidx.compose.runtime.Composable

class CloudTakeoverWatchContent(
    val pivotEnabled: Boolean,
    val onCloudMismatchNotice: HostLambda7
) {
    @Composable
    operator fun invoke() {
        // The onCloudMismatchNotice handler captured at construction is reused on every replay.
        CloudTakeoverWatch(
            pivotEnabled,
            onCloudMismatchNotice,
        )
    }
}
