package com.tordetix.v1

/**
 * The result is untyped and reaches onOpen unchanged through openTableMapCheck.
 */
internal fun openCheckForEdit(db: TordetixDb, checkId: String): kotlin.Any? =
    openForEdit(db, checkId)
