/*
 * Returns the current floor from FullService, loaded again after a move.
 */
package com.tordetix.v1

fun reloadFloorAfterMove(db: TordetixDb) = FullService.floor(db)
