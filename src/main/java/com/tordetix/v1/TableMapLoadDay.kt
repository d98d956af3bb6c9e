/*
 * Fetches the day from HostStand.day for the given database.
 */
package com.tordetix.v1

internal fun loadDay(db: TordetixDb): kotlin.Any? =
    HostStand.day(db, "")
