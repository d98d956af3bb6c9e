/*
 * Loads a shared draft, given as an endpoint string and a JSON array of items, into the POS order
 * list, or forwards a reward request and its completion callback to posScreenUseReward. Both modes
 * share one two-argument callback type, and classId, fixed by whichever constructor built the
 * instance, picks the branch. The load path first checks that no order is in progress, then
 * validates every item and modifier against the station menu through db. Only after that does it
 * reset the screen, append the built lines and record the endpoint. All state is held by
 * reference, so each write lands in the caller's states and panels.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONArray

/**
 * Two-argument callback whose meaning depends on classId, holding references to the caller's
 * states rather than their values.
 */
class SharedDraftAction : (Any?, Any?) -> Unit {
    private val classId: Int
    /**
     * Builds the draft loader (classId 0). Here the three extras arrive as MutableState, which is
     * the type that branch casts them back to.
     */
    constructor(
        state4: MutableState<Any?>,
        state5: MutableState<Any?>,
        state7: MutableState<Any?>,
        state8: MutableState<Any?>,
        state9: MutableState<Any?>,
        state10: MutableState<Any?>,
        state11: MutableState<Any?>,
        state12: MutableState<Any?>,
        state13: MutableState<Any?>,
        state14: MutableState<Any?>,
        state15: MutableState<Any?>,
        state16: MutableState<Any?>,
        state17: MutableState<Any?>,
        state18: MutableState<Any?>,
        extra19: MutableState<Any?>,
        extra20: MutableState<Any?>,
        extra21: MutableState<Any?>,
        list: SnapshotStateList<Line>,
        panels: PosPanels,
        posState: PosState,
        db: TordetixDb,
        ref: Ref.ObjectRef<Collection<*>>) {
        this.classId = 0
        this.panels = panels
        this.extra19 = extra19
        this.state4 = state4
        this.state5 = state5
        this.state7 = state7
        this.db = db
        this.list = list
        this.state8 = state8
        this.state9 = state9
        this.state10 = state10
        this.state11 = state11
        this.posState = posState
        this.extra20 = extra20
        this.extra21 = extra21
        this.ref = ref
        this.state12 = state12
        this.state13 = state13
        this.state14 = state14
        this.state15 = state15
        this.state16 = state16
        this.state17 = state17
        this.state18 = state18
    }

    /**
     * Builds the reward mode (classId 1). Here extra19 is a CoroutineScope, extra20 an Array<Job?>
     * and extra21 a SnapshotStateList, matching the casts in the else branch.
     */
    constructor(
        panels: PosPanels,
        extra19: CoroutineScope,
        state4: MutableState<Any?>,
        state5: MutableState<Any?>,
        state7: MutableState<Any?>,
        db: TordetixDb,
        list: SnapshotStateList<Line>,
        state8: MutableState<Any?>,
        state9: MutableState<Any?>,
        state10: MutableState<Any?>,
        state11: MutableState<Any?>,
        posState: PosState,
        extra20: Array<Job?>,
        extra21: SnapshotStateList<Any?>,
        ref: Ref.ObjectRef<Collection<*>>,
        state12: MutableState<Any?>,
        state13: MutableState<Any?>,
        state14: MutableState<Any?>,
        state15: MutableState<Any?>,
        state16: MutableState<Any?>,
        state17: MutableState<Any?>,
        state18: MutableState<Any?>
    ) {
        this.classId = 1
        this.state4 = state4
        this.state5 = state5
        this.state7 = state7
        this.state9 = state9
        this.state10 = state10
        this.state12 = state12
        this.state13 = state13
        this.state14 = state14
        this.state15 = state15
        this.state16 = state16
        this.state17 = state17
        this.state18 = state18
        this.state8 = state8
        this.state11 = state11
        this.extra19 = extra19
        this.extra20 = extra20
        this.extra21 = extra21
        this.list = list
        this.panels = panels
        this.posState = posState
        this.db = db
        this.ref = ref
    }

    private var state4: MutableState<Any?>
    private var state5: MutableState<Any?>
    private var state7: MutableState<Any?>
    private var state8: MutableState<Any?>
    private var state9: MutableState<Any?>
    private var state10: MutableState<Any?>
    private var state11: MutableState<Any?>
    private var state12: MutableState<Any?>
    private var state13: MutableState<Any?>
    private var state14: MutableState<Any?>
    private var state15: MutableState<Any?>
    private var state16: MutableState<Any?>
    private var state17: MutableState<Any?>
    private var state18: MutableState<Any?>
    private var list: SnapshotStateList<Line>
    private var panels: PosPanels
    private var posState: PosState
    private var db: TordetixDb
    private var ref: Ref.ObjectRef<Collection<*>>
    /**
     * Typed Any? so each extra can hold either constructor's kind of value. The branch chosen by
     * classId casts it back to what that constructor stored.
     */
    private var extra19: Any?
    private var extra20: Any?
    private var extra21: Any?
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
    // Mode 0 expects first to be a String endpoint and second a JSONArray, and every other classId
    // takes the reward path.
    when (classId) {
        0 -> {
            val endpoint = first as String
            val items = second as JSONArray
            // An order already underway blocks the load. Lines in list, a non-null state4 or a
            // non-empty collection in ref.element each count, and then the only effect is the
            // message.
            if (list.isNotEmpty() ||
                state4.value != null ||
                ref.element.isNotEmpty()) {
                state5.value = "Clear or finish current order before loading a shared draft"
            } else {
                // The menu is indexed by id once, so each item lookup during validation and
                // building is a map hit.
                val menuById = db.menu().associateBy { it.id }
                // Validate the entire draft before mutating any POS state.
                // Unknown menu items or unknown/mismatched modifiers fail the
                // whole draft; missing modifiers are not silently dropped.
                var invalid = false
                // Each rejection sets invalid and breaks. The inner break only leaves the modifier
                // loop, so the check at its end is what stops the outer loop too.
                for (i in 0 until items.length()) {
                    val o = items.optJSONObject(i)
                    if (o == null || o.optString("menu_item_id") !in menuById) { invalid = true; break }
                    // Quantity must be 1 to 99. A missing qty reads as 0 and fails, as does 100.
                    if (o.optInt("qty", 0) !in 1..99) { invalid = true; break }
                    // Absent modifiers count as an empty array, so an item without any passes.
                    val mods = o.optJSONArray("modifiers") ?: JSONArray()
                    for (j in 0 until mods.length()) {
                        val m = mods.optJSONObject(j)
                        // Missing ids read as -1 through the fallback, so an absent, zero or
                        // negative optionId or groupId rejects the draft.
                        if (m == null || m.optLong("optionId", -1) <= 0 || m.optLong("groupId", -1) <= 0) {
                            invalid = true; break
                        }
                        // It's only loadable if the group is attached to the item and
                        // the option exists in that group on this station.
                        val attached = db.groupAssignments(o.optString("menu_item_id")).any {
                            it.group.id == m.optLong("groupId")
                        }
                        if (!attached) { invalid = true; break }
                        val opts = db.modifierOptions(m.optLong("groupId"))
                        // The option must match by both id and name, so an id match with a
                        // different name still rejects the draft.
                        if (opts.none { it.id == m.optLong("optionId") && it.name == m.optString("name") }) { invalid = true; break }
                    }
                    if (invalid) break
                }
                // Nothing has been mutated yet at this point, so a rejected draft changes only the
                // message.
                if (invalid) {
                    state5.value = "Shared draft has items or modifiers missing from this station menu; cannot load safely"
                } else {
                    // Building can use the throwing getters and the !! lookup on items, ids and
                    // quantities because the loop above already checked those keys.
                    val loaded = buildList<Line> {
                    for (i in 0 until items.length()) {
                        val o = items.getJSONObject(i)
                        val item = menuById[o.getString("menu_item_id")]!!
                        // Each unit of qty becomes its own Line. An entry with qty 3 and two
                        // modifiers yields three Lines, each with two freshly built
                        // SelectedModifier objects.
                        repeat(o.getInt("qty")) {
                            add(
                                Line(
                                    item = item,
                                    note = o.optString("note")
                                ).apply {
                                    // Modifiers are appended in array order. When their keys are
                                    // missing, action defaults to ADD and displayMode to STANDARD,
                                    // and optDouble gives NaN for absent prices.
                                    val mods = o.optJSONArray("modifiers") ?: JSONArray()
                                    for (j in 0 until mods.length()) {
                                        val m = mods.getJSONObject(j)
                                        this.mods.add(
                                            SelectedModifier(
                                                optionId = m.getLong("optionId"),
                                                groupId = m.getLong("groupId"),
                                                groupName = m.optString("groupName"),
                                                name = m.getString("name"),
                                                action = m.optString(
                                                    "action",
                                                    "ADD"
                                                ),
                                                basePrice = m.optDouble("basePrice"),
                                                chargedPrice = m.optDouble(
                                                    "chargedPrice"
                                                ),
                                                displayMode = m.optString(
                                                    "displayMode",
                                                    "STANDARD"
                                                )
                                            )
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
                // The screen is reset through posScreenNewOrder before appending, so the loaded
                // lines go in after whatever that call does to list and the other states.
                posScreenNewOrder(
                    state7,
                    posState,
                    db,
                    ref,
                    list,
                    state8,
                    state9,
                    state10,
                    state11,
                    state12,
                    state13,
                    state4,
                    state14,
                    state15,
                    state16,
                    state17, state18, extra19 as MutableState<Any?>, extra20 as MutableState<Any?>
                ); list.addAll(loaded)
                    // The endpoint is written after the reset call, which also receives state17,
                    // so it is the last value set there.
                    state17.value = endpoint
                    // Clears the flag held in extra21, tells the user the draft is local only,
                    // then closes the shared orders panel.
                    posScreenSetFlag(
                        extra21 as MutableState<Any?>,
                        false
                    ); state5.value =
                        "Shared draft loaded locally. REVIEW before SEND; kitchen/payment sync is not active."
                    panels.showSharedOrders = false
                }
            }
        }
        else -> {
                    // Reward mode ignores first and takes second as the completion callback,
                    // passing it along with all shared state to posScreenUseReward.
                    val done = second as (Any?) -> Unit
                    posScreenUseReward(
                        panels, extra19 as CoroutineScope, state4, state5,
                        state7,
                        db,
                        list,
                        state8,
                        state9,
                        state10,
                        state11,
                        posState,
                        extra20 as Array<Job?>,
                        extra21 as SnapshotStateList<Any?>,
                        ref,
                        state12,
                        state13,
                        state14,
                        state15,
                        state16,
                        state17,
                        state18,
                        done,
                    )
                }
    }
}

}
