/*
 * Callbacks that open an existing order from its JSON, chosen by classId. Each variant calls
 * newOrder and then loadLive with the held states, then writes a "MENU" value and a one-line
 * message built from the order's fields. The private newOrder and loadLive wrappers cast the
 * loosely typed states to the types the real overloads need, so a state of the wrong type fails
 * only when a branch runs. The table variant (1) may refuse and only post a notice.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

// Callbacks that open an order; classId selects the variant.
class MainActivityLambda106 private constructor(
    private val db: TordetixDb,
    private val notice: MutableState<String>,
    private val pos: PosState,
    private val ref: Ref.ObjectRef<*>,
    private val lines: SnapshotStateList<Map<String, Any?>>,
    private val busy: MutableState<String>,
    private val screen: MutableState<String>,
    private val view: MutableState<String>,
    private val editTarget: MutableState<String>,
    private val pendingDelete: MutableState<String>,
    private val discount: MutableState<String>,
    private val tab: MutableState<String>,
    private val dialog: MutableState<String>,
    private val selected: MutableState<String>,
    private val filter: MutableState<String>,
    private val search: MutableState<String>,
    private val title: MutableState<String>,
    private val actionsVisible: MutableState<String>,
    private val sheet: MutableState<String>,
    private val header: MutableState<String>,
    private val jobs: Array<Job?>,
    private val scope: CoroutineScope,
    private val liveOrders: SnapshotStateList<Map<String, Any?>>,
    private val classId: Int,
) : Function1<JSONObject, Unit> {

  /**
   * Secondary constructor with pos first and header near the end; it only reorders its arguments
   * into the private primary constructor, so callers must match this order exactly.
   */
  constructor(
      pos: PosState,
      db: TordetixDb,
      ref: Ref.ObjectRef<*>,
      lines: SnapshotStateList<Map<String, Any?>>,
      notice: MutableState<String>,
      busy: MutableState<String>,
      screen: MutableState<String>,
      view: MutableState<String>,
      editTarget: MutableState<String>,
      pendingDelete: MutableState<String>,
      discount: MutableState<String>,
      tab: MutableState<String>,
      dialog: MutableState<String>,
      selected: MutableState<String>,
      filter: MutableState<String>,
      search: MutableState<String>,
      title: MutableState<String>,
      actionsVisible: MutableState<String>,
      sheet: MutableState<String>,
      jobs: Array<Job?>,
      scope: CoroutineScope,
      liveOrders: SnapshotStateList<Map<String, Any?>>,
      header: MutableState<String>,
      classId: Int,
  ) : this(db, notice, pos, ref, lines, busy, screen, view, editTarget, pendingDelete, discount,
      tab, dialog, selected, filter, search, title, actionsVisible, sheet, header, jobs, scope,
      liveOrders, classId)

  /**
   * Same parameter order as the primary constructor but without classId, which is fixed to 1, the
   * variant that checks who may open a table order.
   */
  constructor(
      db: TordetixDb,
      notice: MutableState<String>,
      pos: PosState,
      ref: Ref.ObjectRef<*>,
      lines: SnapshotStateList<Map<String, Any?>>,
      busy: MutableState<String>,
      screen: MutableState<String>,
      view: MutableState<String>,
      editTarget: MutableState<String>,
      pendingDelete: MutableState<String>,
      discount: MutableState<String>,
      tab: MutableState<String>,
      dialog: MutableState<String>,
      selected: MutableState<String>,
      filter: MutableState<String>,
      search: MutableState<String>,
      title: MutableState<String>,
      actionsVisible: MutableState<String>,
      sheet: MutableState<String>,
      header: MutableState<String>,
      jobs: Array<Job?>,
      scope: CoroutineScope,
      liveOrders: SnapshotStateList<Map<String, Any?>>,
  ) : this(db, notice, pos, ref, lines, busy, screen, view, editTarget, pendingDelete, discount,
      tab, dialog, selected, filter, search, title, actionsVisible, sheet, header, jobs, scope,
      liveOrders, 1)

  /**
   * The same field plays a different role depending on classId, because roles come from argument
   * position in the wrapper calls; variant 1 passes the states in a different order from variants
   * 0 and 2 and the else branch.
   */
  override fun invoke(c: JSONObject) {
    // Any classId other than 0, 1 or 2 takes the else branch.
    when (classId) {
      0 -> {
        // Here notice fills the orderTakenBy slot, lines the ticket, busy the checkoutStage and
        // actionsVisible the workspace slot of the wrapper.
        newOrder(notice, pos, db, ref, lines, busy, screen, view, editTarget, pendingDelete, discount,
            tab, dialog, selected, filter, search, title, actionsVisible, sheet)
        // Runs after newOrder, so any state both calls write ends up with loadLive's value;
        // liveOrders is passed as the menu list and header as the banner.
        loadLive(pos, jobs, scope, lines, liveOrders, ref, dialog, selected, db, header, search, screen,
            tab, pendingDelete, title, editTarget, filter, notice, view, c)
        // actionsVisible holds the workspace role in this variant; it is set after both calls so
        // it overrides whatever they left.
        actionsVisible.value = "MENU"
        // optString gives an empty string and optInt zero for missing keys, so a sparse order
        // still produces a line instead of throwing.
        header.value = "${c.optString("order_no")} opened \u2022 " +
            "paid ${LiveV2Codec.money(c.optInt("paid_cents"))} \u2022 due ${LiveV2Codec.money(c.optInt("balance_cents"))}"
      }
      // The order is refused only when all four checks hold; if FullService.on(db) is false, or
      // the check names no table, it opens normally.
      1 -> {
        // A table order may only be opened by its server, a manager or the cashier.
        if (FullService.on(db) && FullService.isTable(c) && !FullService.mayUse(c.optJSONObject("info")) &&
            !FullService.isCashier()) {
          // Nothing else changes on refusal: the current order and screen stay as they were.
          notice.value = FullService.title(c.optJSONObject("info")) + ": only that server or a manager can open it"
        } else {
          // In this variant busy fills orderTakenBy, screen the checkoutStage, sheet the workspace
          // and header the category slot.
          newOrder(busy, pos, db, ref, lines, screen, view, editTarget, pendingDelete, discount, tab,
              dialog, selected, filter, search, title, actionsVisible, sheet, header)
          // notice is the banner state here and sheet is the workspace, unlike variant 0 where
          // header and actionsVisible play those roles.
          loadLive(pos, jobs, scope, lines, liveOrders, ref, selected, filter, db, notice, title, view,
              dialog, discount, actionsVisible, pendingDelete, search, busy, editTarget, c)
          // sheet is the workspace state in this variant, so this matches the "MENU" write of the
          // other variants.
          sheet.value = "MENU"
          // Written after loadLive, so this message replaces any banner text loadLive set.
          notice.value = "Order #${c.optString("order_no")} opened \u2022 ${c.optString("status")}" +
              " \u2022 due ${LiveV2Codec.money(c.optInt("balance_cents"))}"
        }
      }
      // Future-order variant: opens like variant 0, then asks the user to take the remaining
      // deposit.
      2 -> {
        // Same argument order and roles as variant 0.
        newOrder(notice, pos, db, ref, lines, busy, screen, view, editTarget, pendingDelete, discount,
            tab, dialog, selected, filter, search, title, actionsVisible, sheet)
        // Same argument order and roles as variant 0.
        loadLive(pos, jobs, scope, lines, liveOrders, ref, dialog, selected, db, header, search, screen,
            tab, pendingDelete, title, editTarget, filter, notice, view, c)
        // Workspace state for this argument order, as in variant 0.
        actionsVisible.value = "MENU"
        // optJSONObject returns null when info or future is absent, which makes the required
        // deposit 0.
        val future = c.optJSONObject("info")?.optJSONObject("future")
        // Deposit still to be taken for a future order, never below zero.
        val deposit = maxOf(0, (future?.optInt("deposit_cents") ?: 0) - c.optInt("paid_cents"))
        // Example: deposit_cents 5000 and paid_cents 2000 give 3000; paid 6000 gives max(0, -1000)
        // = 0.
        header.value = "\u26a0 ${c.optString("order_no")}: take the DEPOSIT ${LiveV2Codec.money(deposit)}" +
            " - PAY > OTHER AMOUNT ${LiveV2Codec.money(deposit)}, then SAVE (it goes to the kitchen on its day)"
      }
      else -> {
        // Same argument order and roles as variant 0.
        newOrder(notice, pos, db, ref, lines, busy, screen, view, editTarget, pendingDelete, discount,
            tab, dialog, selected, filter, search, title, actionsVisible, sheet)
        // Same argument order and roles as variant 0.
        loadLive(pos, jobs, scope, lines, liveOrders, ref, dialog, selected, db, header, search, screen,
            tab, pendingDelete, title, editTarget, filter, notice, view, c)
        // Workspace state for this argument order, as in variant 0.
        actionsVisible.value = "MENU"
        // The header shows the table title from info and the order number.
        header.value = FullService.title(c.optJSONObject("info")) + " \u2022 order #" + c.optString("order_no")
      }
    }
  }
}

/** True when [check] is a table's check: its info names a table. */
fun FullService.isTable(check: JSONObject): Boolean =
  info(check)?.let { it.optString("table_label").isNotBlank() || it.optString("table_no").isNotBlank() } == true

/** [newOrder] with the open-order callback's states as it holds them. */
@Suppress("UNCHECKED_CAST")
private fun newOrder(
  orderTakenBy: MutableState<String>, posState: PosState, db: TordetixDb, partialPayments: Ref.ObjectRef<*>,
  ticket: SnapshotStateList<Map<String, Any?>>, checkoutStage: MutableState<*>, taxExempt: MutableState<*>,
  needsOrderType: MutableState<*>, orderInfo: MutableState<*>, selected: MutableState<*>, quantityDigits: MutableState<*>,
  activeOpenId: MutableState<*>, liveCheck: MutableState<*>, loyaltyMember: MutableState<*>, orderNote: MutableState<*>,
  orderNo: MutableState<*>, status: MutableState<*>, workspace: MutableState<*>, category: MutableState<*>,
) = newOrder(
  orderTakenBy, posState, db, partialPayments, ticket as SnapshotStateList<Line>, checkoutStage as MutableState<String>,
  taxExempt as MutableState<Boolean>, needsOrderType as MutableState<Boolean>, orderInfo as MutableState<OrderInfo>,
  selected as MutableState<Line?>, quantityDigits as MutableState<String>, activeOpenId, liveCheck, loyaltyMember,
  orderNote as MutableState<String>, orderNo as MutableState<String>, status as MutableState<String>,
  workspace as MutableState<String>, category as MutableState<String>,
)

/** [loadLive] with the open-order callback's states as it holds them. */
@Suppress("UNCHECKED_CAST")
private fun loadLive(
  posState: PosState, loyaltyJob: Array<Job?>, scope: CoroutineScope, ticket: SnapshotStateList<Map<String, Any?>>,
  menu: SnapshotStateList<Map<String, Any?>>, partialPayments: Ref.ObjectRef<*>, liveCheck: MutableState<*>,
  loyaltyMember: MutableState<*>, db: TordetixDb, banner: MutableState<*>, orderNo: MutableState<*>,
  taxExempt: MutableState<*>, activeOpenId: MutableState<*>, selected: MutableState<*>, status: MutableState<*>,
  orderInfo: MutableState<*>, orderNote: MutableState<*>, orderTakenBy: MutableState<*>, needsOrderType: MutableState<*>,
  check: JSONObject,
) = loadLive(
  posState, loyaltyJob, scope, ticket as SnapshotStateList<Line>, menu as SnapshotStateList<MenuItem>,
  partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>, liveCheck as MutableState<JSONObject?>,
  loyaltyMember as MutableState<JSONObject?>, db, banner as MutableState<String>, orderNo as MutableState<String>,
  taxExempt as MutableState<Boolean>, activeOpenId as MutableState<String?>, selected as MutableState<Line?>,
  status as MutableState<String>, orderInfo as MutableState<OrderInfo>, orderNote as MutableState<String>,
  orderTakenBy as MutableState<String>, needsOrderType as MutableState<Boolean>, check,
)
