package com.tordetix.v1

/**
 * Throws unless a pending loyalty entry exists and its checkId is a non-null String.
 */
internal fun openRejoinCheck(db: TordetixDb) =
    openForEdit(db, Loyalty.pending!!.checkId as String)
