/*
 * Packs the arguments of one button action into a no-argument callback, and classId picks among
 * three behaviours: the plus path, the minus path, or a guarded JSON action run in a coroutine.
 * Each constructor sets classId and fills only the fields its branch reads. The other lateinit
 * fields stay uninitialized, so invoke must reach only the branch that matches the constructor
 * used.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.compose.runtime.MutableState

class PlusMinusActionCallback : Function0<Unit> {

    override operator fun invoke() {
        when (classId) {
            0, 2 -> PlusMinus.plus(enabled, line, assignment, method, false, req, site)
            1 -> PlusMinus.minus(req, line, assignment, method, site, enabled)
            else -> {
                state.value = ""
                // The message is written after the clear, so a disabled press always shows it
                // again. An enabled press leaves the state empty and starts action on json in
                // scope without waiting for it.
                if (!enabled) {
                    state.value = "Finish or clear the order on the screen first"
                } else {
                    scope.launch { action(json) }
                }
            }
        }
    }

    constructor(
        req: KdsHub.Req,
        line: Line,
        assignment: TordetixDb.ItemGroupAssignment,
        method: TordetixDb.ModifierOptionRow,
        site: TordetixDb,
        enabled: Boolean,
    ) : super() {
        classId = 1

        this.line = line
        this.assignment = assignment
        this.method = method
        this.enabled = enabled
        this.req = req
        this.site = site
    }

    /**
     * Lets the caller pick classId. It must be 0, 1 or 2, because any other value takes the else
     * branch, which reads scope, state, action and json, and only the third constructor sets
     * those.
     */
    constructor(
        site: TordetixDb,
        line: Line,
        assignment: TordetixDb.ItemGroupAssignment,
        method: TordetixDb.ModifierOptionRow,
        enabled: Boolean,
        req: KdsHub.Req,
        classId: Int,
    ) : super() {
        this.classId = classId

        this.site = site
        this.line = line
        this.assignment = assignment
        this.method = method
        this.enabled = enabled
        this.req = req
    }

    constructor(
        enabled: Boolean,
        scope: CoroutineScope,
        state: MutableState<String>,
        action: (JSONObject) -> Unit,
        site: TordetixDb,
        json: JSONObject,
    ) : super() {
        classId = 3

        this.enabled = enabled
        this.scope = scope
        this.state = state
        this.action = action
        this.site = site
        this.json = json
    }

    private val classId: Int
    private lateinit var req: KdsHub.Req
    private lateinit var line: Line
    private lateinit var assignment: TordetixDb.ItemGroupAssignment
    private lateinit var method: TordetixDb.ModifierOptionRow
    private val site: TordetixDb
    private val enabled: Boolean
    private lateinit var scope: CoroutineScope
    private lateinit var state: MutableState<String>
    private lateinit var action: (JSONObject) -> Unit
    private lateinit var json: JSONObject
}
