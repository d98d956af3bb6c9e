package com.tordetix.v1

import org.json.JSONObject

/** Runs the AppInfo check for the phone in the state's info. */
fun handheldScreenPhoneCheck(state: HandheldState, db: TordetixDb): JSONObject {
    val phone = state.info.phone
    // handheldScreenFlagLoad runs this on the IO dispatcher, not the main thread.
    return AppInfo.check(db, phone)
}
