/*
 * Returns the current floor from FullService, loaded again after a merge.
 */
package com.tordetix.v1

fun reloadFloorAfterMerge(db: TordetixDb) = FullService.floor(db)
