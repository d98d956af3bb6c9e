package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class CloudTakeoverWatchContent(
    val pivotEnabled: Boolean,
    val onCloudMismatchNotice: HostLambda7
): Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // The onCloudMismatchNotice handler captured at construction is reused on every replay,
        // and the flags stay at 0x01.
        AppInfo.CloudTakeoverWatch(
            pivotEnabled,
            onCloudMismatchNotice,
            composer,
            AnchoredGroupPath.updateChangedFlags(0x01)
        )
    }
}
