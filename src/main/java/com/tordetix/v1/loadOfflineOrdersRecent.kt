package com.tordetix.v1

/** Recent offline orders; called on Dispatchers.IO. */
internal suspend fun loadOfflineOrdersRecent(db: TordetixDb): List<Pair<OpenOrder, String>> =
    db.offlineOrdersRecent()
        .map { (order, state) -> order to state.orEmpty() }
