package com.tordetix.v1

import org.json.JSONObject

// function from HandheldTables in FsHandheld.kt
internal suspend fun loadFloorAfterCombine(db: TordetixDb): JSONObject = FullService.floor(db)
