/*
 * Holds two click handlers in one function object, and classId picks which one runs: the first
 * secondary constructor sets it to 0 and the second sets it to 1. The shared fields are reused
 * with different types and cast back inside invoke. Handler 0 launches a coroutine block built
 * from the database, JSON, flag and states. Handler 1 reacts to a tap on a table of the map. It
 * first handles assign mode or a guest waiting in HostStand.seating, then a pick mode stored on
 * the MapState, and otherwise opens, clears or seats the table. Longer work runs through
 * TableMapPanel$run with the two long states.
 */
package com.tordetix.v1

import android.media.ToneGenerator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Two merged click handlers; classId selects which one runs.
internal class FsAlertsLambda0 private constructor(
  private val classId: Int,
  private val scope: CoroutineScope,
  private val db: TordetixDb,
  private val json: JSONObject,
  private val flag: Boolean,
  private val state: Any?,
  private val status: Any?,
  private val progress: MutableState<*>,
  private val tracker: Any?,
  private val action: Any?,
) : () -> Unit {

  /**
   * Builds handler 0; seen is kept in tracker and tone in action, and invoke casts them back.
   */
  constructor(
    scope: CoroutineScope,
    db: TordetixDb,
    json: JSONObject,
    flag: Boolean,
    state: MutableState<*>,
    status: MutableState<*>,
    progress: MutableState<*>,
    seen: Set<*>,
    tone: ToneGenerator?,
  ) : this(0, scope, db, json, flag, state, status, progress, seen, tone)

  /**
   * Builds handler 1; map is kept in state, status is the table's status string, and openCheck is
   * kept in action.
   */
  constructor(
    json: JSONObject,
    flag: Boolean,
    map: MapState,
    status: String,
    scope: CoroutineScope,
    db: TordetixDb,
    progress: MutableLongState,
    tracker: MutableLongState,
    openCheck: (JSONObject) -> Unit,
  ) : this(1, scope, db, json, flag, map, status, progress, tracker, openCheck)

  @Suppress("UNCHECKED_CAST")
  public operator override fun invoke(): Unit {
    when (classId) {
      0 -> {
        val other = status as MutableState<*>
        val seen = tracker as Set<*>
        val tone = action as ToneGenerator?
        val first = state as MutableState<*>
        // The work runs in a coroutine of scope, so it outlives this click and ends with that
        // scope.
        scope.launch(block = `FsHandheldKt$FsAlerts$6$1$1$1$1$1$1$1$1`(db, json, flag, first, scope, other,
            progress, seen, tone, null) as suspend CoroutineScope.() -> Unit)
      }
      else -> {
        val table = json
        // optJSONArray gives null when the table has no checks key, and arr receives that null as
        // it is.
        val checks = arr(table.optJSONArray("checks"))
        if (flag) {
          // With flag set, the table's key goes into TableFlash.seen before any other branch, so
          // it counts as seen even when the tap is refused later.
          TableFlash.seen.add(TableFlash.key(table))
        }
        val map = state as MapState
        val tableStatus = status as String?
        if (map.assign && map.pick.isBlank()) {
          if (HostStand.seating == null) {
            if (tableStatus != "FREE") {
              // A non-FREE table passes only when it is dirty and has no checks; a clean non-FREE
              // table never passes.
              if (!isDirty(tableStatus!!) || checks.isNotEmpty()) {
                map.notice = "Table " + table.optString("label") + " is not free - tap a FREE table to assign"
                return
              }
            }
            map.assign = false
            map.guestsFor = table
            return
          }
        }
        val seating = HostStand.seating
        // A guest waiting in HostStand.seating gets the same free-table rule, and then the party
        // is seated.
        if (seating != null && map.pick.isBlank()) {
          val guest = HostStand.seating!!
          if (tableStatus != "FREE") {
            if (!isDirty(tableStatus!!) || checks.isNotEmpty()) {
              map.notice = "Table " + table.optString("label") + " is not free - pick a FREE table for " +
                  guest.optString("name")
              return
            }
          }
          val tableId = table.optString("id")
          // The party size is clamped, so a missing party (optInt gives 0) becomes 1 and a party
          // of 150 becomes 99.
          val party = guest.optInt("party").coerceIn(1, 99)
          // When HostStand.warned already holds this table's id, the tap clears it and stores the
          // table and party in map.seatPick instead of launching the seating block.
          if (HostStand.warned == tableId) {
            HostStand.warned = ""
            map.seatPick = Pair(table, party)
          } else {
            scope.launch(block = `TablesKt$TableMapPanel$5$8$4$1$2$2$1$1`(map, table, party, tableId, db, guest,
                null) as suspend CoroutineScope.() -> Unit)
          }
        } else {
          // Each pick mode reads and then clears map.pick and map.pickFrom before acting, so even
          // a refused tap ends the mode.
          val isToTable = map.pick == "TOTABLE"
          val progressState = progress as MutableLongState
          val trackerState = tracker as MutableLongState
          if (isToTable) {
            val pickFrom = map.pickFrom
            map.pick = ""
            map.pickFrom = null
            val fromChecks = if (pickFrom != null) arr(pickFrom.optJSONArray("checks")) else null
            val moved: List<JSONObject> = fromChecks ?: emptyList()
            // Nothing happens when there is no source table or it had no checks. Bar seats are
            // refused, a FREE target runs one block, and a target with checks runs another block
            // that also gets the target's checks.
            if (pickFrom != null && moved.isNotEmpty()) {
              if (table.optString("shape") == "BAR") {
                map.notice = "Pick a dining table, not a bar seat"
              } else if (tableStatus == "FREE") {
                `TableMapPanel$run`(progressState, trackerState, map, db, "To table",
                    `TablesKt$TableMapPanel$14$4$1$11$1$1`(map, pickFrom, table, moved, db, null), scope)
              } else if (checks.isNotEmpty()) {
                `TableMapPanel$run`(progressState, trackerState, map, db, "To table",
                    `TablesKt$TableMapPanel$5$8$4$1$2$2$1$3`(map, pickFrom, table, db, checks, moved, null, 0),
                    scope)
              } else {
                map.notice = "Pick a FREE table, or a table with a check"
              }
            }
          } else if (map.pick == "COMBINE") {
            val pickFrom = map.pickFrom
            map.pick = ""
            map.pickFrom = null
            // A missing source and a blank session id both give an empty session, which is
            // refused.
            val session = pickFrom?.optString("session_id") ?: ""
            if (session.isNotBlank() && tableStatus == "FREE") {
              `TableMapPanel$run`(progressState, trackerState, map, db, "Combine",
                  `TablesKt$TableMapPanel$14$4$1$6$1$1`(2, map, db, session, null, table), scope)
            } else {
              map.notice = "Pick a FREE table to add to the party"
            }
          } else if (map.pick == "MOVE") {
            val pickFrom = map.pickFrom
            map.pick = ""
            map.pickFrom = null
            if (pickFrom != null) {
              `TableMapPanel$run`(progressState, trackerState, map, db, "Move",
                  `HostKt$HostDialog$2$1$vipScan$1`(map, pickFrom, table, db, null, 3), scope)
            }
          } else if (map.pick == "MERGE") {
            val pickFrom = map.pickFrom
            map.pick = ""
            map.pickFrom = null
            // A merge needs a check on both tables and two different table ids; it goes through
            // TableMapPanel$guard with both tables, the source's first check and the target's
            // checks.
            val firstCheck = if (pickFrom != null) arr(pickFrom.optJSONArray("checks")).firstOrNull() else null
            if (pickFrom != null && firstCheck != null && checks.isNotEmpty() &&
                table.optString("id") != pickFrom.optString("id")) {
              `TableMapPanel$guard`(map, table,
                  MainActivityKtExternalSyntheticLambda192(map, table, pickFrom, db, firstCheck, checks, scope,
                      progressState, trackerState, 13))
            } else {
              map.notice = "Pick another table that has a check"
            }
          } else {
            // With no pick pending, a FREE table is refused to a user who can't sell, isn't
            // host-only and isn't manager-free; showBank is set when FullService.who() names
            // someone who isn't a cashier.
            if (tableStatus == "FREE") {
              if (!FullService.canSell(db) && !FullService.hostOnly(db) && !FullService.managerFree(db)) {
                map.notice = FullService.sellFirst(db)
                FullService.showBank = FullService.who().first.isNotBlank() && !FullService.isCashier()
                return
              }
            }
            // A FREE table opens the guest count, a dirty one runs Clear, a single check is opened
            // directly, and several checks open a chooser.
            if (tableStatus == "FREE") {
              map.guestsFor = table
            } else if (isDirty(tableStatus!!)) {
              `TableMapPanel$run`(progressState, trackerState, map, db, "Clear",
                  `TablesKt$TableMapPanel$19$1$1$1`(map, table, db, null), scope)
            } else if (checks.size == 1) {
              val openCheck = `TablesKt$$ExternalSyntheticLambda72`(checks,
                  action as (JSONObject) -> Unit, db, map, scope, progressState, trackerState)
              // Another server's table: ask to take it over before opening the check.
              if (!FullService.mayUse(table) && !FullService.isCashier()) {
                map.takeFor = table
                map.takeThen = openCheck
              } else {
                openCheck.invoke()
              }
            } else {
              // Same takeover rule as above: the chooser is stored in map.takeThen for after the
              // takeover instead of running now.
              val pickCheck = TablesLambda84(map, table, 9)
              if (!FullService.mayUse(table) && !FullService.isCashier()) {
                map.takeFor = table
                map.takeThen = pickCheck
              } else {
                pickCheck.invoke()
              }
            }
          }
        }
      }
    }
  }
}
