package com.tordetix.v1

/**
 * Delegates to AppInfo.check and returns its result unchanged.
 */
suspend fun checkCustomer(db: TordetixDb, phone: String) = AppInfo.check(db, phone)
