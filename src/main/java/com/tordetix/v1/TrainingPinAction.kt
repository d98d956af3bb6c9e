package com.tordetix.v1

import org.json.JSONObject

/** Run once the PIN of the table [t]'s server [who] or a manager is taken: the first commit's
 *  [TrainingAction] under this constructor (kind 1 records the takeover of [t]'s checks from [who]
 *  under the approval just given, then runs [then], the action the map's guard kept for after). */
class TrainingPinAction(private val t: JSONObject, private val who: String, private val then: (() -> Unit)?, private val kind: Int) : () -> Unit {
    override fun invoke() { TrainingAction(t, who, then, kind).invoke() }
}
