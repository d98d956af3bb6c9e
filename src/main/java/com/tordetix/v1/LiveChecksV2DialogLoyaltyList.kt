/*
 * Fetches the loyalty account list for the given server connection through Loyalty.list.
 */
package com.tordetix.v1

internal suspend fun loyaltyListForConnection(connection: LocalServerApi.Connection) = Loyalty.list(connection)
