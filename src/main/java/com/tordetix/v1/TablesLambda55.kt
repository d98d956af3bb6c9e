/*
 * Bundles six unrelated no-argument actions behind one class. Each secondary constructor fixes a
 * distinct id from 0 to 5 and packs its arguments into six untyped slots plus a Boolean, and
 * invoke casts the slots back for that id. Ids 0 to 3 hand work to a coroutine scope, directly or
 * through AppInfo.handheldCourseBarGo, some after writing a Compose state first so the screen
 * reacts at once. Id 4 serialises order lines and sends them through Loyalty.setLines. Id 5 adds
 * or removes a modifier option on a line through PlusMinus. Only id 4 returns something other than
 * Unit.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** No-argument actions of the tables, driver, future-order and modifier screens; [classId] selects the action. */
internal class TablesLambda55(private val slot0: Any?, private val slot1: Any?, private val slot2: Any?, private val slot3: Boolean, private val slot4: Any?, private val slot5: Any?, private val slot6: Any?, private val classId: Int) :
        () -> Any? {
    /**
     * Id 4: the order JSON goes to slot0 and the connection to slot1, so invoke reads id and
     * revision from slot0.
     */
    constructor(
            connection: LocalServerApi.Connection,
            json: JSONObject,
            s: String,
            list: List<Line>,
            z: Boolean,
            json2: JSONObject,
            json3: JSONObject
    ) : this(json as Any, connection as Any, s as Any, z, list as Any, json2 as Any, json3 as Any, 4)

    /**
     * Id 0: the nullable JSON in slot0 only decides whether the split runs; it is not passed on.
     */
    constructor(
            json: JSONObject?,
            scope: CoroutineScope,
            lambda: (Any?) -> Unit,
            z: Boolean,
            service: TordetixDb,
            on: (Any?) -> Unit,
            state: MutableState<String?>
    ) : this(json, scope as Any, lambda as Any, z, service as Any, on as Any, state as Any, 0)

    /**
     * Id 1: the Boolean state lands in slot6 and the no-argument callback in slot0.
     */
    constructor(
            state: MutableState<Boolean>,
            state1: MutableState<String?>,
            state2: MutableState<String?>,
            service: TordetixDb,
            on: () -> Unit,
            scope: CoroutineScope,
            z: Boolean
    ) : this(on as Any, scope as Any, state1 as Any, z, service as Any, state2 as Any, state as Any, 1)

    /**
     * Id 2: on1 is stored in slot0 and on in slot5, so invoke passes on first and on1 last to
     * handheldCourseBarSave.
     */
    constructor(
            on: (Any?) -> Unit,
            z: Boolean,
            service: TordetixDb,
            on1: (Any?) -> Unit,
            scope: CoroutineScope,
            state: MutableState<String?>,
            on2: (Any?) -> Unit
    ) : this(on1 as Any, scope as Any, on2 as Any, z, service as Any, on as Any, state as Any, 2)

    /**
     * Id 3: the first state goes to slot6 and is the one cleared before the save starts.
     */
    constructor(
            scope: CoroutineScope,
            state: MutableState<String?>,
            json: JSONObject,
            service: TordetixDb,
            z: Boolean,
            state1: MutableState<String?>,
            state2: MutableState<String?>
    ) : this(json as Any, scope as Any, state1 as Any, z, service as Any, state2 as Any, state as Any, 3)

    /**
     * Id 5: the selected modifier a in slot6 may be null, which picks the plus branch when z is
     * true.
     */
    constructor(
            z: Boolean,
            line: Line,
            assignment: TordetixDb.ItemGroupAssignment,
            r: TordetixDb.ModifierOptionRow,
            j: KdsHub.Req,
            n: TordetixDb,
            a: SelectedModifier?
    ) : this(line as Any, assignment as Any, r as Any, z, n as Any, j as Any, a, 5)

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                // With a null JSON nothing is launched, and Unit is still returned.
                if (slot0 != null) {
                    (slot1 as CoroutineScope).launch {
                        seatCourseBarSplit(
                                slot2 as (Any?) -> Unit,
                                slot3,
                                slot4 as TordetixDb,
                                slot5 as (Any?) -> Unit,
                                slot6 as MutableState<String?>
                        )
                    }
                }
                Unit
            }
            1 -> {
                val busy = slot6 as MutableState<Boolean>
                // Set before launching, so the busy flag is already true when this call returns;
                // the same state object is passed on to driverModeSwitchSave.
                busy.value = true
                (slot1 as CoroutineScope).launch {
                    driverModeSwitchSave(
                            slot4 as TordetixDb,
                            slot0 as () -> Unit,
                            slot3,
                            slot2 as MutableState<String?>,
                            busy,
                            slot5 as MutableState<String?>
                    )
                }
                Unit
            }
            2 -> {
                AppInfo.handheldCourseBarGo(
                        slot1 as CoroutineScope,
                        slot6 as MutableState<String?>,
                        slot2 as (Any?) -> Unit
                ) {
                    handheldCourseBarSave(
                            slot5 as (Any?) -> Unit,
                            slot3,
                            slot4 as TordetixDb,
                            slot0 as (Any?) -> Unit
                    )
                }
                Unit
            }
            3 -> {
                (slot6 as MutableState<String?>).value = null
                val scope = slot1 as CoroutineScope
                // The same scope both runs the save and is passed into it.
                scope.launch {
                    futureOrdersDialogSave(
                            slot0 as JSONObject,
                            slot4 as TordetixDb,
                            slot3,
                            slot2 as MutableState<String?>,
                            scope,
                            slot5 as MutableState<String?>
                    )
                }
                Unit
            }
            4 -> {
                val json = slot0 as JSONObject
                val lines = JSONArray()
                // Lines are converted in list order; an empty list sends an empty array.
                for (line in slot4 as List<Line>) {
                    lines.put(LiveV2Codec.lineToJson(line))
                }
                // getString and getInt throw JSONException if id or revision is missing or
                // unusable, and whatever setLines returns becomes this invoke's result.
                Loyalty.setLines(
                        slot1 as LocalServerApi.Connection,
                        json.getString("id"),
                        slot2 as String,
                        json.getInt("revision"),
                        lines,
                        slot3,
                        slot5 as JSONObject,
                        slot6 as JSONObject
                )
            }
            else -> {
                val line = slot0 as Line
                val assignment = slot1 as TordetixDb.ItemGroupAssignment
                val row = slot2 as TordetixDb.ModifierOptionRow
                val req = slot5 as KdsHub.Req
                val service = slot4 as TordetixDb
                // Example: z false removes with the final flag false whatever a is; z true with no
                // selected modifier adds; z true with one selected removes with the flag true.
                if (!slot3) {
                    PlusMinus.minus(req, line, assignment, row, service, false)
                } else if (slot6 == null) {
                    PlusMinus.plus(true, line, assignment, row, false, req, service)
                } else {
                    PlusMinus.minus(req, line, assignment, row, service, true)
                }
                Unit
            }
        }
    }
}
