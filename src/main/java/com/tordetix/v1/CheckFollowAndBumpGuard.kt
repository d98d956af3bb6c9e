package com.tordetix.v1

/** Esegue il controllo [ZFollow] (ignorando eventuali errori) e poi incrementa `guardRefresh`. */
internal suspend fun checkFollowAndBumpGuard(posState: PosState, db: TordetixDb) {
    try { ZFollow.check(db) } catch (_: Throwable) {}
    // Runs even when the check throws, since its errors are swallowed above.
    posState.guardRefresh++
}
