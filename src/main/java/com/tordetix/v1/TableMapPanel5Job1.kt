package com.tordetix.v1

// Loads the account's cards from the service.
suspend fun tableMapPanel5Job1(db: TordetixDb) = FullService.myCards(db)
