/*
 * Launches a coroutine on scope that fetches the Z day numbered by z's z_no and renders it as text
 * for restaurant. It then stores that text in chosenText and sets page to DETAIL. If either step
 * throws, an error message takes the place of the report and the page still switches.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Click handler from EndOfDayDialog: loads a Z report, renders it and opens
// the detail page. The variant only selects the text shown when loading fails.
private class EndOfDayLaunchLambda7(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val db: TordetixDb,
    private val z: JSONObject,
    private val restaurant: String,
    private val chosenText: MutableState<String?>,
    private val page: MutableState<String?>,
    private val variant: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Variant 0 shows only the error message; any other value puts a "Z #<number>" line above
        // it.
        when (variant) {
            0 -> {
                scope.launch {
                    val s = try {
                        // optInt yields 0 when z_no is missing or not numeric.
                        val zz = ZDay.get(db, z.optInt("z_no"))
                        ZDay.text(zz, restaurant)
                    } catch (e: Exception) { "Not available: ${e.message}" }
                    chosenText.value = s; page.value = "DETAIL"
                }
                // invoke returns as soon as the coroutine is launched, before the load finishes.
                Unit
            }
            else -> {
                scope.launch {
                    val s = try {
                        val zz = ZDay.get(db, z.optInt("z_no"))
                        ZDay.text(zz, restaurant)
                    } catch (e: Exception) { "Z #${z.optInt("z_no")}\nNot available: ${e.message}" }
                    chosenText.value = s; page.value = "DETAIL"
                }
                Unit
            }
        }
    }
}
