package com.tordetix.v1

import org.json.JSONObject

/** The security levels' save as [saveSecurityLevels] calls it on Staff: [saveLevels], POST
 *  /api/v2/employees/roles with the owner's PIN. */
suspend fun Staff.saveLevels(db: TordetixDb, ownerPin: String, levels: JSONObject): JSONObject =
    com.tordetix.v1.saveLevels(db, ownerPin, levels)
