package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.json.JSONObject

// changed: 0 and 2 = recall source tag, 1 = customer event card
class JsonCardRestart(
    private val obj: JSONObject,
    function: Int,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changedFlags is ignored. Every branch passes updateChangedFlags(1) instead.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (changed) {
            0 -> {
                recallSourceTag(obj, composer, updateChangedFlags(1))
            }
            1 -> {
                CustomerEventCard(obj, composer, updateChangedFlags(1))
            }
            else -> {
                recallSourceTag(obj, composer, updateChangedFlags(1))
            }
        }
    }

}
