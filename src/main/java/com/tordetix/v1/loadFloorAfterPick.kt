package com.tordetix.v1

import org.json.JSONObject

// function from HandheldTables in FsHandheld.kt
private suspend fun loadFloorAfterPick(db: TordetixDb): JSONObject = FullService.floor(db)
