package com.tordetix.v1

/** The bank dialog's bank-in ([GuardWork]): opens the signed-in user's bank with [cents] counted in. */
internal class BankDialogButtonWork(
    private val db: TordetixDb,
    private val cents: Int,
) {
    suspend fun run() {
        bankIn(db, cents)
    }
}
