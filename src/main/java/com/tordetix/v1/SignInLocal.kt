package com.tordetix.v1

/**
 * PIN sign-in checked locally through [Employees.authenticate].
 */
fun signInLocal(db: TordetixDb, pin: String) = Employees.authenticate(db, pin)
