/*
 * Runnable for which classId 0 flushes the scan buffer; any other value clears DispatchUi.open.
 */
package com.tordetix.v1

internal class ScanIdleTask(private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> ScanHook.finish()
            else -> DispatchUi.open = false
        }
    }
}
