package com.tordetix.v1

import org.json.JSONObject

/** This user's card payments. */
internal suspend fun loadMyCards(db: TordetixDb): List<JSONObject> = FullService.myCards(db)
