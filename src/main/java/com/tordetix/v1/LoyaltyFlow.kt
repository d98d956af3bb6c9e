package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The rewards member [m] picked for an order that has lines but no check yet ([CustomerHandler]'s
 * last route): the first commit's [posScreenLoad] under the name and argument order its caller
 * gives (the order's states in the same places: [prompt]..[step] its info, note, taker and tax
 * exemption, [extraLines] the menu, [s1]..[s5] its number, open id, selection, status and order
 * type, [s6]..[s10] the checkout stage, quantity, workspace, category and home).
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun loyaltyFlow(
    db: TordetixDb, ticket: List<Line>, prompt: MutableState<*>, pointsA: MutableState<*>, pointsB: MutableState<*>,
    step: MutableState<*>, posState: PosState, loyaltyJob: Array<Job?>, scope: CoroutineScope, extraLines: SnapshotStateList<*>,
    payments: Ref.ObjectRef<*>, liveCheck: MutableState<JSONObject?>, member: MutableState<JSONObject?>, banner: MutableState<String>,
    s1: MutableState<*>, s2: MutableState<*>, s3: MutableState<*>, s4: MutableState<*>, s5: MutableState<*>, m: JSONObject,
    panels: PosPanels, s6: MutableState<*>, s7: MutableState<*>, s8: MutableState<*>, s9: MutableState<*>, s10: MutableState<*>,
    busy: MutableState<Boolean>,
) = posScreenLoad(db, ticket as SnapshotStateList<Line>, prompt as MutableState<OrderInfo>, pointsA as MutableState<String>,
    pointsB as MutableState<String>, step as MutableState<Boolean>, posState, loyaltyJob, scope, extraLines as SnapshotStateList<MenuItem>,
    payments as Ref.ObjectRef<List<Pair<String, Double>>>, liveCheck, member, banner, s1 as MutableState<String>,
    s2 as MutableState<String?>, s3 as MutableState<Line?>, s4 as MutableState<String>, s5 as MutableState<Boolean>, m, panels,
    s6 as MutableState<String>, s7 as MutableState<String>, s8 as MutableState<String>, s9 as MutableState<String>,
    s10 as MutableState<Boolean>, busy)
