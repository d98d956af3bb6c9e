/*
 * Calls toMap when idle with FullService on and not in quick order, and any listed work is
 * available.
 */
package com.tordetix.v1

fun fullServiceIdleCheck(idle: Boolean, db: TordetixDb, toMap: () -> Unit) {
    if (idle && FullService.on(db) && !FullService.quickOrder &&
        (FullService.canSell(db) || FullService.managerFree(db) ||
            CounterTables.active() || (HostMode.on && FullService.canAssign()))
    ) toMap()
}
