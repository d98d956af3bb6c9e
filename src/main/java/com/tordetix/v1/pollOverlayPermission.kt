package com.tordetix.v1

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Раз в секунду обновляем: включён DeviceLock или есть разрешение показывать поверх других окон.
suspend fun pollOverlayPermission(ctx: Context, reopenState: MutableState<Boolean>) {
        // This loop never exits by itself; it stops only when the calling coroutine is cancelled.
        while (true) {
            reopenState.value = DeviceLock.on(ctx) || Settings.canDrawOverlays(ctx)
            delay(1000)
        }
    }
