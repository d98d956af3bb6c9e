package com.tordetix.v1

/**
 * Fetches the master menu over the given local server connection.
 */
internal suspend fun masterMenuFetched(connection: LocalServerApi.Connection) =
    Loyalty.fetchMasterMenu(connection)
