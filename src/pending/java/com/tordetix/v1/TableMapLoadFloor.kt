package com.tordetix.v1

/** Reads the floor from the database. */
internal fun loadFloor(db: TordetixDb): kotlin.Any? =
    FullService.floor(db)
