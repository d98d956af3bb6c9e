/*
 * Routes one callback class to two POS screen actions, picked by classId. Ids 0 to 3 load a live
 * check passed in as a JSONObject, and any other id starts a new order from a String label. The
 * untyped fields change meaning with the path. On the load path they must hold the jobs array, the
 * coroutine scope and the menu list. The secondary constructor fills them with three MutableStates
 * and fixes classId at 4, which picks the new-order path. The posScreenLoadLive helper narrows the
 * wildcard states to concrete types before handing off to the typed overload.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The casts of the Any? fields are unchecked, so a field holding the wrong kind of value only
 * shows up when invoke reaches that branch.
 */
@Suppress("UNCHECKED_CAST")
class PosScreenCallback(
    val state: PosState,
    val jobsOrState: Any?,
    val scopeOrScreen: Any?,
    val lines: androidx.compose.runtime.snapshots.SnapshotStateList<Line>,
    val listOrState: Any?,
    val ref: kotlin.jvm.internal.Ref.ObjectRef<JSONObject>,
    val orderMode: MutableState<String>,
    val orderSource: MutableState<String>,
    val db: TordetixDb,
    val orderFlag: MutableState<Boolean>,
    val quickOrder: MutableState<Boolean>,
    val orderInfo: MutableState<OrderInfo?>,
    val textState: MutableState<String?>,
    val optionState: MutableState<ProductOption?>,
    val panelState: MutableState<String?>,
    val dialogState: MutableState<String?>,
    val secondTextState: MutableState<String?>,
    val thirdTextState: MutableState<String?>,
    val menuState: MutableState<String>,
    private val classId: Int
) : (Any?) -> Unit {

    /**
     * Builds the new-order variant. The three trailing MutableStates land in the Any? slots, and
     * classId 4 sends every invoke to the else branch.
     */
    constructor(
        state: PosState,
        db: TordetixDb,
        ref: Ref.ObjectRef<JSONObject>,
        lines: SnapshotStateList<Line>,
        orderMode: MutableState<String>,
        orderSource: MutableState<String>,
        orderFlag: MutableState<Boolean>,
        quickOrder: MutableState<Boolean>,
        orderInfo: MutableState<OrderInfo?>,
        textState: MutableState<String?>,
        optionState: MutableState<ProductOption?>,
        panelState: MutableState<String?>,
        dialogState: MutableState<String?>,
        secondTextState: MutableState<String?>,
        thirdTextState: MutableState<String?>,
        menuState: MutableState<String>,
        jobsOrState: MutableState<String?>,
        scopeOrScreen: MutableState<String>,
        listOrState: MutableState<String?>
    ) : this(
        state, jobsOrState, scopeOrScreen, lines, listOrState, ref, orderMode, orderSource, db, orderFlag,
        quickOrder, orderInfo, textState, optionState, panelState, dialogState, secondTextState, thirdTextState,
        menuState, 4
    )

    /**
     * p must match the branch: a JSONObject for ids 0 to 3 and a String label otherwise. A null or
     * another type throws at the cast.
     */
    override fun invoke(p: Any?) {
        when (classId) {
            // Ids 0 through 3 do identical work. The live check is pushed into the screen states
            // through the wildcard helper below.
            0 -> { val live = (p as JSONObject)
                posScreenLoadLive(state, jobsOrState as Array<Job>, scopeOrScreen as CoroutineScope, lines, listOrState as SnapshotStateList<JSONObject>, ref, orderMode, orderSource, db, orderFlag, quickOrder, orderInfo, textState, optionState, panelState, dialogState, secondTextState, thirdTextState, menuState, live)
            }

            1 -> { val live = (p as JSONObject)
                posScreenLoadLive(state, jobsOrState as Array<Job>, scopeOrScreen as CoroutineScope, lines, listOrState as SnapshotStateList<JSONObject>, ref, orderMode, orderSource, db, orderFlag, quickOrder, orderInfo, textState, optionState, panelState, dialogState, secondTextState, thirdTextState, menuState, live)
            }

            2 -> { val live = (p as JSONObject)
                posScreenLoadLive(state, jobsOrState as Array<Job>, scopeOrScreen as CoroutineScope, lines, listOrState as SnapshotStateList<JSONObject>, ref, orderMode, orderSource, db, orderFlag, quickOrder, orderInfo, textState, optionState, panelState, dialogState, secondTextState, thirdTextState, menuState, live)
            }

            3 -> { val live = (p as JSONObject)
                posScreenLoadLive(state, jobsOrState as Array<Job>, scopeOrScreen as CoroutineScope, lines, listOrState as SnapshotStateList<JSONObject>, ref, orderMode, orderSource, db, orderFlag, quickOrder, orderInfo, textState, optionState, panelState, dialogState, secondTextState, thirdTextState, menuState, live)
            }

            else -> { val t = (p as String)
                // The reset runs first, so the quick-order values assigned next are the ones left
                // in place when this call returns.
                posScreenNewOrder(orderMode, state, db, ref, lines, orderSource, orderFlag, quickOrder, orderInfo, textState, optionState, panelState, dialogState, secondTextState, thirdTextState, menuState, jobsOrState as MutableState<String?>, scopeOrScreen as MutableState<String>, listOrState as MutableState<String?>)
                // The global FullService flag is set for every label, unlike the screen's
                // quickOrder state, which depends on the label.
                FullService.quickOrder = true
                // Example: the label "TO GO" sets orderInfo to OrderInfo("TO GO") and quickOrder
                // to false. A label such as "DINE IN" leaves orderInfo as the reset left it,
                // stores the label as ToGoPanel.preset and sets quickOrder to true.
                quickOrder.value = if (t == "TO GO") {
                    orderInfo.value = OrderInfo("TO GO")
                    false
                } else {
                    // Any other label is handed to the to-go panel as its preset.
                    ToGoPanel.preset = t
                    true
                }
                (scopeOrScreen as MutableState<String>).value = "MENU"
            }
        }
    }

}

/** The ticket line selected on the order screen, as the load callback's slot names it. */
typealias ProductOption = Line

/** [posScreenLoadLive] on the screen's states as the callback holds them. */
@Suppress("UNCHECKED_CAST")
internal fun posScreenLoadLive(
    posState: PosState, loyaltyJob: Array<out Job?>, scope: CoroutineScope, ticket: SnapshotStateList<*>, menu: SnapshotStateList<*>,
    partialPayments: Ref.ObjectRef<*>, liveCheck: MutableState<*>, loyaltyMember: MutableState<*>, db: TordetixDb,
    banner: MutableState<*>, orderNo: MutableState<*>, taxExempt: MutableState<*>, activeOpenId: MutableState<*>,
    selected: MutableState<*>, status: MutableState<*>, orderInfo: MutableState<*>, orderNote: MutableState<*>,
    orderTakenBy: MutableState<*>, needsOrderType: MutableState<*>, check: JSONObject,
) = posScreenLoadLive(posState, loyaltyJob as Array<Job?>, scope, ticket as SnapshotStateList<Line>, menu as SnapshotStateList<MenuItem>,
    partialPayments, liveCheck as MutableState<JSONObject?>, loyaltyMember as MutableState<JSONObject?>, db, banner as MutableState<String>,
    orderNo as MutableState<String>, taxExempt as MutableState<Boolean>, activeOpenId as MutableState<String?>, selected as MutableState<Line?>,
    status as MutableState<String>, orderInfo as MutableState<OrderInfo>, orderNote as MutableState<String>,
    orderTakenBy as MutableState<String>, needsOrderType as MutableState<Boolean>, check)
