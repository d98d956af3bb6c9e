package com.tordetix.v1

import org.json.JSONObject

/** Run once the PIN of the table [t]'s server [who] or a manager is taken: the action the map's
 *  guard kept for after ([TableMapPinAction]). */
class TrainingPinAction(private val t: JSONObject, private val who: String, private val then: (() -> Unit)?, private val kind: Int) : () -> Unit {
    override fun invoke() { then?.invoke() }
}
