package com.tordetix.v1

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates the backup on Dispatchers.IO, shows its message, bumps the refresh
 * counter and clears the busy flag.
 */
internal suspend fun backupStationSettings(
    backupContext: Context?, db: TordetixDb,
    backupMessage: MutableState<String?>,
    backupRefresh: MutableIntState,
    backupBusy: MutableState<Boolean>
) {
    backupMessage.value = withContext(Dispatchers.IO) {
        // A null backupContext throws NullPointerException here, before the refresh counter and
        // the busy flag are touched.
        AppInfo.create(backupContext!!, db).name
    }
    backupRefresh.intValue++ // triggers a refresh
    backupBusy.value = false
}
