package com.tordetix.v1

// Returns the ticket lines that are not yet part of the saved offline order.
fun posScreenRejoinLocalAdded(
    db: TordetixDb, id: Long,
    ticket: androidx.compose.runtime.snapshots.SnapshotStateList<Line>,
): List<Line> {
    // Throws NoSuchElementException when no offline open order has this id.
    val offline_ = db.offlineOpenOrders().first { id == it.id }
    val savedIds = TordetixDb.recall(
        HeldOrder(
            offline_.id, offline_.orderNo, offline_.payload, offline_.createdAt,
        )
    ).map { it.id }.toSet()
    // Lines are matched by line id only.
    return ticket.toList().filterNot {
        it.id in savedIds
    }
}

/** [posScreenRejoinLocalAdded] as the offline rejoin ([rejoinLocal]) names it. */
fun addedOrders(db: TordetixDb, id: Long, ticket: androidx.compose.runtime.snapshots.SnapshotStateList<Line>): List<Line> =
    posScreenRejoinLocalAdded(db, id, ticket)
