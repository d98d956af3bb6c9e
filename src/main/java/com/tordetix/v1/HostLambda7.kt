/*
 * Runs one of two dozen small UI callbacks from a single `Function0<Unit>` class, choosing the
 * callback by a numeric `classId` and reading its captured values from six untyped slots. Each
 * constructor stores its arguments into `slot0`–`slot5` and sets `classId`, which then decides how
 * `invoke` casts each slot. Some branches update Compose state or the database directly on the
 * calling thread. Others set a busy or status state first and then launch a coroutine in the
 * captured scope. Those coroutines call the private adapters below, which cast the untyped states
 * back to their concrete types and forward to the shared runners.
 */
package com.tordetix.v1

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import java.math.BigDecimal

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Holds the captured values of several `() -> Unit` callbacks; [classId] picks the one [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class HostLambda7 private constructor(
    private val classId: Int,
    private val slot0: Any?,
    private val slot1: Any?,
    private val slot2: Any?,
    private val slot3: Any?,
    private val slot4: Any?,
    private val slot5: Any?,
) : Function0<Unit> {
    /**
     * Parameters are listed in a different order from the slots they fill, so a caller's
     * positional arguments land where branch 15 of `invoke` reads them; the fixed ids in the other
     * typed constructors work the same way.
     */
    constructor(slot1: MutableState<*>, slot2: MutableState<*>, slot5: MutableState<*>, slot0: MutableState<*>, slot3: MutableState<*>, slot4: MutableState<*>) : this(15, slot0, slot1, slot2, slot3, slot4, slot5)

    /**
     * Fixes `classId` 12: `slot0` holds the picked choice ids, `slot5` the target group, `slot4`
     * the database, and `slot3` the counter bumped after adding.
     */
    constructor(slot1: MutableState<*>, slot2: MutableState<*>, slot3: MutableIntState, slot5: TordetixDb.ModifierGroupRow, slot4: TordetixDb, slot0: Ref.ObjectRef<*>) : this(12, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot1: MutableState<*>, slot2: MutableState<*>, slot3: TordetixDb, slot0: Function1<*, *>, slot5: CoroutineScope, slot4: JSONObject) : this(19, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot1: MutableState<*>, slot0: LocalServerApi.Connection, slot2: MutableState<*>, slot5: MutableState<*>, slot3: CoroutineScope, slot4: MutableState<*>) : this(5, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot0: SnapshotStateList<*>, slot4: TordetixDb, slot1: MutableState<*>, slot3: MutableIntState, slot2: MutableState<*>, slot5: MutableState<*>) : this(10, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot0: PosState, slot4: TordetixDb, slot1: MutableState<*>, slot2: MutableState<*>, slot3: MutableIntState, slot5: MutableState<*>) : this(7, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot0: TordetixDb, slot3: SnapshotStateList<*>, slot4: PosState, slot1: MutableState<*>, slot2: MutableState<*>, slot5: MutableState<*>) : this(14, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot0: TordetixDb, slot1: MenuItem, slot2: TordetixDb.ModifierGroupRow, slot5: TordetixDb.ModifierOptionRow, slot4: LinkedHashSet<*>, slot3: MutableIntState) : this(13, slot0, slot1, slot2, slot3, slot4, slot5)

    /**
     * Takes the branch id from the caller, so the caller must pass an id whose branch casts each
     * slot to the type given here; a mismatch fails only when `invoke` runs.
     */
    constructor(slot0: Any?, slot1: MutableState<*>, slot2: MutableState<*>, slot3: Any?, slot4: Any?, slot5: MutableState<*>, classId: Int) : this(classId, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot0: Any?, slot3: Any?, slot1: MutableState<*>, slot2: MutableState<*>, slot5: MutableState<*>, slot4: MutableState<*>, classId: Int) : this(classId, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot0: Any?, slot1: Any?, slot2: Any?, slot5: Any?, slot3: Any?, slot4: Any?, classId: Int) : this(classId, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot0: List<*>, slot2: TordetixDb.ModifierGroupRow, slot5: SnapshotStateMap<*, *>, slot1: MutableState<*>, slot3: TordetixDb, slot4: TordetixDb.ModifierOptionRow) : this(11, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot0: List<*>, slot5: CoroutineScope, slot1: MutableState<*>, slot2: MutableState<*>, slot3: TordetixDb, slot4: String) : this(16, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot0: CoroutineScope, slot1: MutableState<*>, slot5: Context, slot4: TordetixDb, slot2: MutableState<*>, slot3: MutableIntState) : this(17, slot0, slot1, slot2, slot3, slot4, slot5)

    constructor(slot0: CoroutineScope, slot1: MutableState<*>, slot3: Any?, slot4: Any?, slot2: MutableState<*>, slot5: MutableState<*>, classId: Int) : this(classId, slot0, slot1, slot2, slot3, slot4, slot5)

    /**
     * Fixes `classId` 23, which has no branch of its own in `invoke` and so runs the `else`
     * branch.
     */
    constructor(slot0: CoroutineScope, slot5: TordetixDb, slot1: MutableState<*>, slot3: MutableIntState, slot4: MutableIntState, slot2: MutableState<*>) : this(23, slot0, slot1, slot2, slot3, slot4, slot5)

    /**
     * Each branch casts only the slots it uses. A cast to the wrong class throws
     * `ClassCastException` at that line. The type arguments in casts such as
     * `MutableState<String>` are unchecked, so a wrong element type surfaces only when the value
     * is read.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
              // Name and notes are trimmed before sending. Because `JSONObject.put` with a null
              // value removes the key, a null phone leaves `"phone"` out of the object entirely
              // instead of sending an explicit null.
              val json = JSONObject()
                  .put("name", (slot1 as MutableState<String>).value.trim())
                  .put("phone", (slot2 as MutableState<String?>).value)
                  .put("party", (slot3 as MutableIntState).intValue)
                  .put("quoted_min", (slot4 as MutableIntState).intValue)
                  .put("notes", (slot5 as MutableState<String>).value.trim())
              (slot0 as Function1<JSONObject, Any?>).invoke(json)
            }
            // `slot1` is cleared synchronously before the coroutine starts, so the UI drops its
            // current value even while `driverRunAction` is still running.
            1 -> {
              (slot1 as MutableState<Any?>).value = null
              val db = slot4 as TordetixDb
              val statusState = slot2 as MutableState<Any?>
              val listState = slot5 as MutableState<Any?>
              val onDone = slot3 as () -> Unit
              (slot0 as CoroutineScope).launch { driverRunAction(statusState, listState, db, onDone) }
            }
            // Runs on the calling thread and sends one "table" action per check in the takeover,
            // in list order.
            2 -> {
              for (checkId in (slot0 as FullService.Takeover).checkIds) {
                  val args = JSONObject()
                      .put("server", slot2 as String?)
                      .put("server_id", (slot5 as Long?) ?: JSONObject.NULL)
                  // `getJSONObject` throws if the response has no `"check"` object, which ends the
                  // loop and leaves later checks unsent.
                  val check = FullService.checkAction(slot1 as TordetixDb, checkId, "table", args)
                      .getJSONObject("check")
                  // Only the check whose id equals `slot3` is kept in the `ObjectRef`; if several
                  // ids match, the last response wins, and if none match the ref is left
                  // untouched.
                  if (checkId == slot3 as String?) {
                      (slot4 as Ref.ObjectRef<JSONObject>).element = check
                  }
              }
            }
            3 -> {
              (slot1 as MutableState<Any?>).value = null
              val order = slot4 as JSONObject
              val statusState = slot5 as MutableState<Any?>
              val db = slot3 as TordetixDb
              val errorState = slot2 as MutableState<Any?>
              val scope = slot0 as CoroutineScope
              // The same scope is also passed into `futureOrderAction`, so `sendFutureOrder` can
              // launch further work in it.
              scope.launch { futureOrderAction(db, order, errorState, scope, statusState) }
            }
            4 -> {
              val account = slot0 as TordetixDb.HouseAccount
              val db = slot3 as TordetixDb
              val from = slot1 as State<String>
              val to = slot2 as State<String>
              val statement = slot5 as MutableState<String>
              val error = slot4 as MutableState<String>
              try {
                  // Builds the statement synchronously, using the default store name when the
                  // setting is absent; any exception from the entry query or the build lands in
                  // the catch.
                  statement.value = HouseStatement.build(
                      account, db.houseEntries(account.id), from.value, to.value,
                      db.setting("store_name", "Sample Store")
                  )
                  // Clearing the error on success removes a message left by an earlier invalid
                  // range.
                  error.value = ""
              } catch (e: Exception) {
                  error.value = e.message ?: "Invalid date range"
                  // The statement is blanked on failure so an older statement is not shown beside
                  // the new error.
                  statement.value = ""
              }
            }
            5 -> {
              val busy = slot1 as MutableState<Any?>
              val connection = slot0 as LocalServerApi.Connection
              val checks = slot2 as MutableState<Any?>
              val error = slot5 as MutableState<Any?>
              // `slot1` serves as the runner's second state and is also the first state passed to
              // `refreshLiveChecks`, where it is cast to `JSONObject?`. The block runs under the
              // "Refresh" label.
              run(slot3 as CoroutineScope, slot4 as MutableState<Any?>, busy, error, "Refresh") {
                  refreshLiveChecks(busy, connection, checks, error)
              }
            }
            6 -> {
              // Decodes the line against the local menu map. The states below get a `toList` copy
              // of its modifiers and its note, the `slot5` flag is set false, and the decoded line
              // is written last.
              val line = LiveV2Codec.lineFromJson(slot0 as JSONObject, slot3 as Map<String, Any?>)
              (slot1 as MutableState<Any?>).value = line.mods.toList()
              (slot2 as MutableState<Any?>).value = line.note
              (slot5 as MutableState<Boolean>).value = false
              (slot4 as MutableState<Any?>).value = line
            }
            // Resets the checkout to a fresh pass: it clears tender, forced group, tip, receipt
            // and the prompt skip, sets `slot2` to "PAY", and increments `checkoutCycle`.
            7 -> {
              val state = slot0 as PosState
              state.quickTender = null
              (slot1 as MutableState<Any?>).value = null
              state.forcedGroup = null
              (slot2 as MutableState<String>).value = "PAY"
              state.checkoutCycle++
              state.checkoutTip = 0
              (slot3 as MutableIntState).intValue = 0
              state.checkoutReceipt = ""
              state.skipCustomerPrompts = false
              (slot5 as MutableState<Any?>).value = AppInfo.openStage(slot4 as TordetixDb, state)
              state.customerPay = ""
            }
            // `busy` is raised and the message cleared before launching. `resetTestData` receives
            // `slot3` as its completion callback and `slot5` as the text state it casts to
            // `MutableState<String>`.
            8 -> {
              val busy = slot1 as MutableState<Boolean>
              busy.value = true
              val message = slot2 as MutableState<String>
              message.value = ""
              val db = slot4 as TordetixDb
              val result = slot5 as MutableState<Any?>
              (slot0 as CoroutineScope).launch { resetTestData(slot3, db, result, message, busy) }
            }
            9 -> {
              // Argument order matters here: `slot3` is the partial-payments ref, `slot1` the live
              // check, `slot2` the open id, `slot5` the order number, and `slot4` the banner.
              takeOver(
                  slot0 as SnapshotStateList<Any?>, slot3 as Ref.ObjectRef<Any?>, slot1 as MutableState<Any?>,
                  slot2 as MutableState<Any?>, slot5 as MutableState<Any?>, slot4 as MutableState<Any?>
              )
            }
            // Deletes every selected menu item that `safeDeleteMenuItem` accepts, which it signals
            // by returning null; any other result keeps the item.
            10 -> {
              val selected = slot1 as MutableState<Set<String>>
              val db = slot4 as TordetixDb
              var deleted = 0
              val retained = ArrayList<String>()
              for (id in selected.value.toList()) {
                  if (db.safeDeleteMenuItem(id) == null) {
                      deleted++
                      continue
                  }
                  // Kept because it is used in orders; report it by name where known.
                  retained.add(db.allMenuItems().firstOrNull { it.first.id == id }?.first?.name ?: id)
              }
              // The selection is cleared, the menu list reloaded from the database, and the
              // counter bumped only after all deletions, so the list is rebuilt once.
              selected.value = emptySet()
              val menu = slot0 as SnapshotStateList<Any?>
              menu.clear()
              menu.addAll(db.menu())
              val refresh = slot3 as MutableIntState
              refresh.intValue = refresh.intValue + 1
              (slot2 as MutableState<Boolean>).value = false
              (slot5 as MutableState<String>).value =
                  "$deleted deleted. ${retained.size} retained (used in orders): ${retained.joinToString()}"
            }
            11 -> {
              val actions = slot0 as List<String>
              val priceText = slot5 as SnapshotStateMap<String, String>
              // Blank means "no override"; otherwise a nonnegative amount with at most 2 decimals, in cents.
              val cents = actions.associateWith { action ->
                  val text = (priceText[action] ?: "").trim()
                  if (text.isEmpty()) {
                      null
                  } else {
                      // Some examples of parsed input: "1.5" has scale 1, moves to 150, and
                      // becomes 150 cents. "1.505" (scale 3) and "-1" both fail the check and give
                      // null. "abc" makes `BigDecimal` throw, which `runCatching` turns into null.
                      // "1e2" has scale -2, passes, and becomes 10000. A value too large for `Int`
                      // fails `intValueExact` and also gives null.
                      runCatching {
                          BigDecimal(text)
                              .takeIf { it >= BigDecimal.ZERO && it.scale() <= 2 }
                              ?.movePointRight(2)
                              ?.intValueExact()
                      }.getOrNull()
                  }
              }
              val message = slot1 as MutableState<String>
              // A non-blank entry that parsed to null is a rejection. Blank entries are allowed,
              // and the early return means no action is written unless every entry is valid.
              if (actions.any { (priceText[it] ?: "").trim().isNotEmpty() && cents[it] == null }) {
                  message.value = "Enter valid nonnegative prices with up to 2 decimals."
                  return
              }
              // Actions are written one at a time, each with its own table check, write, and dirty
              // marking.
              for ((action, priceCents) in cents) {
                  val optionId = (slot4 as TordetixDb.ModifierOptionRow).id
                  val db = slot3 as TordetixDb
                  // Only these six action names are accepted; any other throws
                  // `IllegalArgumentException` out of `invoke`, after the actions before it in the
                  // map were already stored.
                  require(action in listOf("NO", "ADD", "EXTRA", "SUB", "LIGHT", "ON SIDE"))
                  // `CREATE TABLE IF NOT EXISTS` makes this a no-op once the table exists. Its
                  // primary key on (`option_id`, `action`) is what lets the replace below
                  // overwrite an earlier price.
                  db.writableDatabase
                      .execSQL("CREATE TABLE IF NOT EXISTS modifier_group_action_override(option_id INTEGER NOT NULL,action TEXT NOT NULL,price_cents INTEGER NOT NULL,PRIMARY KEY(option_id,action))")
                  // A null price, meaning a blank field, removes any stored override for this
                  // option and action.
                  if (priceCents == null) {
                      db.writableDatabase.delete(
                          "modifier_group_action_override", "option_id=? AND action=?",
                          arrayOf(optionId.toString(), action)
                      )
                  } else {
                      require(priceCents >= 0)
                      val values = ContentValues()
                      values.put("option_id", optionId)
                      values.put("action", action)
                      values.put("price_cents", priceCents)
                      // `CONFLICT_REPLACE` swaps in the new price when a row for this option and
                      // action already exists, so saving twice leaves one row.
                      db.writableDatabase.insertWithOnConflict(
                          "modifier_group_action_override", null, values, SQLiteDatabase.CONFLICT_REPLACE
                      )
                  }
                  // Both notifications are sent after every action, not once per save.
                  db.choicesChanged()
                  ActionPrices.markDirty(db, listOf(optionId))
              }
              message.value = "Saved for ${(slot2 as TordetixDb.ModifierGroupRow).name} only."
            }
            12 -> {
              val targetIds = slot0 as Ref.ObjectRef<SnapshotStateList<Long>>
              val group = slot5 as TordetixDb.ModifierGroupRow
              // Master choices and group options are queried again for every id, so a choice added
              // earlier in this loop counts when later ones are checked. For example, with ids [5,
              // 7], if choice 5 is named "Cheese" and the group already has "cheese", it is
              // skipped; if 7 is new it is added, giving "1 choice(s) added".
              val added = targetIds.element.toList().count { choiceId ->
                  val db = slot4 as TordetixDb
                  val choice = db.masterChoices().firstOrNull { it.id == choiceId }
                  if (choice != null && db.modifierOptions(group.id).none { it.name.equals(choice.name, ignoreCase = true) }) {
                      db.addModifierOption(group.id, choice.name, choice.price, false, choice.actions)
                      true
                  } else {
                      false
                  }
              }
              // The `toList` copy above lets the loop finish before the shared list is emptied
              // here.
              targetIds.element.clear()
              (slot1 as MutableState<Boolean>).value = false
              (slot2 as MutableState<String>).value = "$added choice(s) added to ${group.name}."
              val refresh = slot3 as MutableIntState
              refresh.intValue = refresh.intValue + 1
            }
            13 -> {
              val item = slot1 as MenuItem
              val group = slot2 as TordetixDb.ModifierGroupRow
              val optionId = (slot5 as TordetixDb.ModifierOptionRow).id
              // Toggles the default: an option not in the current set is turned on, and one
              // already in it is turned off. The set itself is not changed here; only the counter
              // below is bumped.
              val on = !(slot4 as LinkedHashSet<Long>).contains(optionId)
              (slot0 as TordetixDb).setItemDefaultChoice(item.id, group.id, optionId, on)
              val refresh = slot3 as MutableIntState
              refresh.intValue = refresh.intValue + 1
            }
            14 -> {
              val db = slot0 as TordetixDb
              val picks = slot3 as SnapshotStateList<Any?>
              val state = slot4 as PosState
              val prompt = slot1 as MutableState<Any?>
              val editLine = slot2 as MutableState<Any?>
              val editIndex = slot5 as MutableState<Any?>
              // The modifier edit is finished only when the requirement check passes; otherwise
              // nothing further happens here.
              if (reqOk(db, picks, state, prompt, editLine, editIndex)) {
                  finishModifierEdit(state, editLine, editIndex)
              }
            }
            // Clears `slot1` and two text fields, then puts fixed default values into the other
            // three fields.
            15 -> {
              (slot1 as MutableState<Any?>).value = null
              (slot2 as MutableState<String>).value = ""
              (slot5 as MutableState<String>).value = ""
              (slot0 as MutableState<String>).value = "9100"
              (slot3 as MutableState<String>).value = "Kitchen"
              (slot4 as MutableState<String>).value = "TM-U220"
            }
            16 -> {
              val chosen = slot1 as MutableState<Long?>
              // A null chosen id, or one matching no printer, leaves `config` null, which makes
              // `reportPrintAction` print without a chosen printer config.
              val config = (slot0 as List<PrinterConfig>).firstOrNull { printer ->
                  val id = chosen.value
                  id != null && printer.id == id
              }
              val msg = slot2 as MutableState<String>
              // "Printing..." is shown synchronously so the user sees it before the coroutine
              // starts.
              msg.value = "Printing..."
              val db = slot3 as TordetixDb
              val report = slot4 as String
              (slot5 as CoroutineScope).launch { reportPrintAction(db, report, config, msg) }
            }
            17 -> {
              val busy = slot1 as MutableState<Boolean>
              // `busy` is set before the launch; clearing it is left to `backupStationSettings`,
              // which receives it.
              busy.value = true
              val errorState = slot2 as MutableState<Any?>
              val tick = slot3 as MutableIntState
              val context = slot5 as Context
              val db = slot4 as TordetixDb
              (slot0 as CoroutineScope).launch { stationSettingsAction(context, db, errorState, tick, busy) }
            }
            18 -> {
              val review = slot4 as JSONObject
              val busy = slot1 as MutableState<Boolean>
              busy.value = true
              val error = slot2 as MutableState<String>
              error.value = ""
              val onAction = slot5 as () -> Unit
              val db = slot3 as TordetixDb
              (slot0 as CoroutineScope).launch { reviewAction(onAction, db, review, "APPROVE", "", error, busy) }
            }
            19 -> {
              val busy = slot1 as MutableState<Boolean>
              busy.value = true
              val review = slot4 as JSONObject
              val error = slot2 as MutableState<Any?>
              val onDone = slot0 as Function1<Any?, Any?>
              val db = slot3 as TordetixDb
              (slot5 as CoroutineScope).launch { reviewDecision(error, busy, db, onDone, review) }
            }
            // Checking and setting `busy` before launching means a second tap while the first take
            // is running does nothing.
            20 -> {
              val busy = slot1 as MutableState<Boolean>
              if (!busy.value) {
                  busy.value = true
                  val error = slot2 as MutableState<String>
                  error.value = ""
                  val order = slot3 as JSONObject
                  val db = slot5 as TordetixDb
                  (slot0 as CoroutineScope).launch { storeHubOrderAction(db, order, slot4, error, busy) }
              }
            }
            21 -> {
              val state = slot0 as MapState
              val name = state.tabName.trim()
              // A blank or whitespace-only name does nothing. Otherwise the new-tab form is closed
              // and the trimmed name is opened under the "Tab" label.
              if (!name.isBlank()) {
                  state.newTab = false
                  val db = slot2 as TordetixDb
                  run(
                      slot3 as MutableLongState, slot4 as MutableLongState,
                      state, db, "Tab", { addTab(slot1, db, name) }, slot5 as CoroutineScope
                  )
              }
            }
            22 -> {
              val busy = slot1 as MutableState<Boolean>
              if (!busy.value) {
                  val pin = slot2 as MutableState<String>
                  // Entries shorter than four characters, or any tap while busy, are ignored
                  // without setting an error.
                  if (pin.value.length >= 4) {
                      busy.value = true
                      val onSuccess = slot4 as () -> Unit
                      val error = slot5 as MutableState<Any?>
                      val target = slot3 as String
                      (slot0 as CoroutineScope).launch { checkWebPin(target, onSuccess, pin, busy, error) }
                  }
              }
            }
            else -> {
              // Handles `classId` 23 and any id without a branch. `slot1` becomes the mode state
              // cast to `String`, `slot3` and `slot4` the hour and minute, and `slot2` the
              // message.
              val busy = slot1 as MutableState<Any?>
              val message = slot2 as MutableState<Any?>
              val db = slot5 as TordetixDb
              val first = slot3 as MutableIntState
              val second = slot4 as MutableIntState
              (slot0 as CoroutineScope).launch { zSettingsAction(db, busy, first, second, message) }
            }
        }
    }
}

// The calls above, as the code written since holds them (read from each call's arguments).

/** The live-checks dialog's shared runner ([liveChecksV2DialogRun]). */
private fun run(scope: CoroutineScope, busy: MutableState<Any?>, check: MutableState<Any?>, message: MutableState<Any?>, label: String, block: suspend () -> Unit) =
    liveChecksV2DialogRun(scope, busy, check, message, label, block)

/** The table map's runner ([tableMapPanelRun]). */
private fun run(now: MutableLongState, hostAt: MutableLongState, st: MapState, db: TordetixDb, label: String, block: suspend () -> Unit, scope: CoroutineScope) =
    tableMapPanelRun(now, hostAt, st, db, label, block, scope)

/**
 * `MutableState` is invariant in its type, so the cast arguments cannot match this `Any?`
 * overload, and the call resolves to the typed `refreshLiveChecks`.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun refreshLiveChecks(check: MutableState<Any?>, conn: LocalServerApi.Connection, checks: MutableState<Any?>, message: MutableState<Any?>) =
    refreshLiveChecks(check as MutableState<JSONObject?>, conn, checks as MutableState<org.json.JSONArray>, message as MutableState<String>)

@Suppress("UNCHECKED_CAST")
private fun LiveV2Codec.lineFromJson(json: JSONObject, localMenu: Map<String, Any?>): Line = lineFromJson(json, localMenu as Map<String, MenuItem>)

/** A future order sent now ([sendFutureOrder]). */
@Suppress("UNCHECKED_CAST")
private suspend fun futureOrderAction(db: TordetixDb, order: JSONObject, msg: MutableState<Any?>, scope: CoroutineScope, rows: MutableState<Any?>) =
    sendFutureOrder(order, db, msg as MutableState<String>, scope, rows as MutableState<List<JSONObject>>)

/** Test data cleared on the server and here ([ResetTestDataRunner]); [onDone] after it. */
@Suppress("UNCHECKED_CAST")
private suspend fun resetTestData(onDone: Any?, db: TordetixDb, pin: MutableState<Any?>, message: MutableState<String>, busy: MutableState<Boolean>) =
    ResetTestDataRunner(onDone as () -> Unit, db, pin as MutableState<String>, message, busy).run()

/** The order on screen taken over by this register when the cloud is gone ([cloudDown]); its check is kept as
 *  [Loyalty.pending], which the rejoin ([posScreenRejoinCloud]) opens again once the server answers. */
@Suppress("UNCHECKED_CAST")
private fun takeOver(
    ticket: SnapshotStateList<Any?>, partialPayments: Ref.ObjectRef<Any?>, liveCheck: MutableState<Any?>,
    activeOpenId: MutableState<Any?>, orderNo: MutableState<Any?>, banner: MutableState<Any?>,
) {
    // The ticket's line ids are text, which Pending's number lists cannot hold: the rejoin reads the
    // lines added meanwhile against the check on screen.
    (liveCheck.value as JSONObject?)?.let { c ->
        Loyalty.pending = CloudTakeover.Pending(c.getString("id"), c.optString("order_no"), emptyList(), arrayListOf(),
            (partialPayments.element as? List<*>)?.size ?: 0, c.optInt("revision"))
    }
    // `Pending` is set before `cloudDown` runs, and only when a live check is shown. Its id must
    // be present, because `getString` throws otherwise; the order number falls back to an empty
    // string and the revision to 0. The payment count is 0 unless the ref holds a list.
    cloudDown(
        liveCheck as MutableState<JSONObject?>, ticket as SnapshotStateList<Line>,
        partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>, activeOpenId as MutableState<String?>,
        orderNo as MutableState<String>, banner as MutableState<String>, java.io.IOException("offline"),
    )
}

private fun reqOk(db: TordetixDb, picks: SnapshotStateList<Any?>, state: PosState, prompt: MutableState<Any?>, line: MutableState<Any?>, screen: MutableState<Any?>) =
    posScreenReqOk(db, picks, state, prompt, line, screen)

private fun finishModifierEdit(state: PosState, line: MutableState<Any?>, screen: MutableState<Any?>) =
    posScreenFinishModifierEdit(state, line, screen)

/** The report printed on [config], or on the station's printer when none is chosen. */
private suspend fun reportPrintAction(db: TordetixDb, report: String, config: PrinterConfig?, msg: MutableState<String>) {
    // With no chosen printer, the no-config `printReport` runs on `Dispatchers.IO`, and its
    // returned text becomes the message.
    if (config != null) printReport(db, report, config, msg)
    else msg.value = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { printReport(db, report) }
}

@Suppress("UNCHECKED_CAST")
private suspend fun stationSettingsAction(context: Context, db: TordetixDb, msg: MutableState<Any?>, refresh: MutableIntState, busy: MutableState<Boolean>) =
    backupStationSettings(context, db, msg as MutableState<String?>, refresh, busy)

/**
 * Reorders the arguments so the completion callback follows the decision and reason, and widens
 * the error state to `String?`.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun reviewAction(done: () -> Unit, db: TordetixDb, review: JSONObject, action: String, why: String, error: MutableState<String>, busy: MutableState<Boolean>) =
    runReview(db, review, action, why, done, error as MutableState<String?>, busy)

/** The reviewed order opened for editing ([editOrderOnIo]) and handed to [edit], as [runEditAction] does. */
private suspend fun reviewDecision(error: MutableState<Any?>, busy: MutableState<Boolean>, db: TordetixDb, edit: Function1<Any?, Any?>, review: JSONObject) {
    // The order opened on IO goes straight to the edit callback. Any exception, including a
    // `CancellationException` since it is an `Exception`, shows its message or the fallback text.
    try { edit(editOrderOnIo(db, review)) } catch (e: Exception) {
        // `busy` is cleared in `finally`, so it drops on success and failure alike.
        error.value = e.message ?: "Server not reachable"
    } finally { busy.value = false }
}

/** The store hub's [order] taken onto this register and handed to [onTaken]: the first commit's [storeHubOrdersTake]. */
@Suppress("UNCHECKED_CAST")
private suspend fun storeHubOrderAction(db: TordetixDb, order: JSONObject, onTaken: Any?, error: MutableState<String>, busy: MutableState<Boolean>) =
    storeHubOrdersTake(db, order, onTaken as (OpenOrder) -> Unit, error, busy)

/** A new tab named [name] opened ([TableMapPanelOpen]) and handed to [onOpen]. */
@Suppress("UNCHECKED_CAST")
private suspend fun addTab(onOpen: Any?, db: TordetixDb, name: String) = TableMapPanelOpen(onOpen as (JSONObject) -> Unit, db, name, 0)()

@Suppress("UNCHECKED_CAST")
private suspend fun checkWebPin(base: String, ok: () -> Unit, pin: MutableState<String>, busy: MutableState<Boolean>, error: MutableState<Any?>) =
    WebScreenPinCheck(base, ok, pin, busy, error as MutableState<String?>)

/**
 * The first state is cast to the mode `String`, and the message to a nullable `String`, before
 * both go to `saveZSettings` with the hour and minute counters.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun zSettingsAction(db: TordetixDb, mode: MutableState<Any?>, hour: MutableIntState, minute: MutableIntState, msg: MutableState<Any?>) =
    saveZSettings(db, mode as MutableState<String>, hour, minute, msg as MutableState<String?>)
