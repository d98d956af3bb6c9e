/*
 * Draws one driver screen chosen by classId from the shared pairing token. Branch 0 shows pairing
 * while the token is blank and runs otherwise. Branch 1 asks whether to replace an already paired
 * device. Any other id shows the customer display.
 */
package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// classId selects which of the merged driver screens is drawn.
class DriverAppLambda(private val db: TordetixDb, private val token: MutableState<String>, private val classId: Int) {
    @Composable
    operator fun invoke() {
        when (this.classId) {
            // Each action is remembered per db, so it is rebuilt only when db changes. The two
            // branches pass different ids to DriverTokenAction.
            0 -> if (token.value.isBlank()) DriverPair(db, remember(db) { DriverTokenAction(db, token, 2) }) else DriverRuns(db, remember(db) { DriverTokenAction(db, token, 3) })
            // A blank station_name setting is shown as "Station 1".
            1 -> Text(text = "Another device is already paired as ${token.value}. YES = remove that old device (it stops working) and pair this one as ${db.setting("station_name", "").let { if (it.isBlank()) "Station 1" else it }}. NO = pick another name in Station settings > Station name.")
            else -> AppInfo.CustomerDisplayDevice(db, token.value, true)
        }
    }
}
