package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * A modifier group [groupId] ([label]) picked on ticket line [lineId] ([LineModifierHandler]; read
 * from its call): the line opens in the modifier editor as a tap on it opens it
 * ([PosSelectionHandler]: its mods and note kept as the baseline), held to that group
 * ([PosState.forcedGroup], [PosState.selectedMod]). A line no longer on the ticket opens nothing;
 * [busy] ends either way.
 */
@Suppress("UNUSED_PARAMETER")
internal fun lineSelectFlow(
    db: TordetixDb, lines: SnapshotStateList<Line>, groupId: Long, lineId: String, label: String,
    member: MutableState<JSONObject?>, banner: MutableState<String>, loyaltyBusy: MutableState<Boolean>,
    prompt: MutableState<Pair<Pair<Long, String>, Boolean>?>, pointsA: MutableState<Double>, posState: PosState,
    loyaltyJob: Array<Job?>, scope: CoroutineScope, extraLines: SnapshotStateList<Line>, payments: Ref.ObjectRef<Any?>,
    pointsB: MutableState<Double>, s1: MutableState<Double?>, s2: MutableState<String?>,
    s3: MutableState<List<JSONObject>>, s4: MutableState<List<JSONObject>>, s5: MutableState<List<JSONObject>>,
    s6: MutableState<JSONObject?>, busy: MutableState<Boolean>,
) {
    try {
        val line = lines.firstOrNull { it.id == lineId } ?: return
        posState.modifierNewIds = emptySet()
        posState.modifierOriginalMods = line.mods.toList()
        posState.modifierOriginalNote = line.note
        posState.editorMode = "STANDARD"
        posState.forcedGroup = groupId
        posState.selectedMod = groupId to label
        Suggest.mealFor = line.id
    } finally {
        busy.value = false
    }
}
