package com.tordetix.v1

import org.json.JSONObject

/**
 * Loads the card list for the tips dialog.
 */
suspend fun fetchMyCards(db: TordetixDb): List<JSONObject> =
    FullService.myCards(db)
