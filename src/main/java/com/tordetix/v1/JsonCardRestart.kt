/*
 * Picks one composable for a JSON object by an int code; any code other than 1, not only the
 * listed 0 and 2, falls through to the recall source tag.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

// changed: 0 and 2 = recall source tag, 1 = customer event card
class JsonCardRestart(
    private val obj: JSONObject,
    private val changed: Int
) {

    @Composable
    operator fun invoke() {
        when (changed) {
            0 -> {
                recallSourceTag(obj)
            }
            1 -> {
                CustomerEventCard(obj)
            }
            else -> {
                recallSourceTag(obj)
            }
        }
    }

}
