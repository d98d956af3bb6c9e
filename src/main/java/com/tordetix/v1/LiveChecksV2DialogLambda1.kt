/*
 * Runs one of two no-argument click actions, chosen by classId. Each secondary constructor fixes
 * classId and places its named arguments into the positional value slots, which invoke casts back
 * to their types. Adding a menu item either starts a guarded add through liveChecksV2DialogRun or
 * opens the modifier dialog with the pending line. Saving a house account checks the form states
 * and writes a house_account row by insert or update. It then shows a message and bumps a revision
 * counter.
 */
package com.tordetix.v1

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// classId 0 adds a menu item to the check, classId 1 saves a house account.
@Suppress("UNCHECKED_CAST")
class LiveChecksV2DialogLambda1 private constructor(private val classId: Int, private val value0: Any, private val value1: TordetixDb, private val value2: Any, private val value3: MutableState<*>, private val value4: Any, private val value5: Any, private val value6: MutableState<*>, private val value7: MutableState<*>, private val value8: Any, private val value9: MutableState<*>, private val value10: MutableState<*>, private val value11: MutableState<*>, private val value12: MutableState<*>, private val value13: MutableState<*>) : Function0<Unit> {
    override fun invoke(): Unit {
        when (classId) {
          0 -> {
            val item = value0 as MenuItem
            val line = Line(menuItem = item)
            // These are the modifier group ids assigned to this menu item, and whether the list is
            // empty decides the branch below.
            val groups = value1.groupAssignments(item.id).map { it.group }
            // With no groups the item is added at once. Otherwise the modifier picks and text are
            // cleared, the dialog flag is set and the new line is stored for the dialog to finish.
            if (groups.isEmpty()) {
              val label = "Add " + item.name
              val status = value3 as MutableState<String>
              val error = value7 as MutableState<String?>
              // The add runs under the label "Add <name>", with the line and the openPrice map
              // handed to MainActivityLambda316 and the adding and error states passed along.
              liveChecksV2DialogRun(value8 as CoroutineScope, value9 as MutableState<String?>, status, error, label, FsHandheldPickTap2(label, status, value4 as LocalServerApi.Connection, value5 as String, MainActivityLambda316(line, value2 as Map<String, String>, 1), value6 as MutableState<MenuItem?>, error))
            } else {
              (value10 as MutableState<List<Any?>>).setValue(emptyList())
              (value11 as MutableState<String>).setValue("")
              (value12 as MutableState<Boolean>).setValue(true)
              (value13 as MutableState<Line?>).setValue(line)
            }
          }

          else -> {
            val creditLimit = (value3 as MutableState<String>).getValue().toDoubleOrNull()
            var message: String? = "Enter a valid credit limit"
            if (creditLimit != null) {
              val accountId = (value6 as MutableState<Long?>).getValue()
              val first = (value7 as MutableState<String>).getValue()
              val last = (value9 as MutableState<String>).getValue()
              val phone = (value10 as MutableState<String>).getValue()
              val address = (value11 as MutableState<String>).getValue()
              val postal = (value12 as MutableState<String>).getValue()
              val taxId = (value13 as MutableState<String>).getValue()
              val expires = (value0 as MutableState<String>).getValue()
              val status = (value2 as MutableState<String>).getValue()
              val notes = (value4 as MutableState<String>).getValue()
              if (first.isBlank() || last.isBlank()) {
                message = "First and last name are required"
              } else if (creditLimit.isInfinite() || creditLimit.isNaN() || creditLimit < 0.0 || creditLimit > 1E7) {
                message = "Enter a valid credit limit"
              } else if (!listOf("ACTIVE", "ON HOLD", "CLOSED").contains(status)) {
                message = "Invalid account status"
              } else {
                val values = ContentValues()
                values.put("first_name", first.trim())
                values.put("last_name", last.trim())
                values.put("phone", phone.trim())
                values.put("address", address.trim())
                values.put("postal_code", postal.trim())
                values.put("tax_id", taxId.trim())
                // The limit is stored as whole cents rounded half to even: 0.125 becomes 12.5 and
                // then 12, and 1E7 becomes 1,000,000,000.
                values.put("credit_limit_cents", Math.rint(creditLimit * 100).toLong())
                values.put("expires", expires.trim())
                values.put("status", status)
                values.put("notes", notes.trim())
                // created_at is set only for new rows, so an update keeps the creation time
                // already stored.
                if (accountId == null) {
                  values.put("created_at", System.currentTimeMillis())
                }
                val writableDatabase: SQLiteDatabase = value1.writableDatabase
                // The message is cleared before writing. If insertOrThrow throws, the exception
                // leaves invoke and neither the message nor the revision is set.
                message = null
                if (accountId == null) {
                  writableDatabase.insertOrThrow("house_account", null, values)
                } else {
                  // The update matches by id, and its row count is ignored.
                  writableDatabase.update("house_account", values, "id=?", arrayOf(accountId.toString()))
                }
              }
              if (message == null) {
                message = "Account saved"
              }
            }
            (value5 as MutableState<String?>).setValue(message)
            // The counter is incremented after every attempt, including failed validation.
            val revision = value8 as MutableIntState
            revision.intValue = revision.intValue + 1
          }

        }
    }

    /**
     * This constructor fixes classId 0 and fills value0 through value13 in the declared order.
     */
    constructor(item: MenuItem, db: TordetixDb, openPrice: Map<String, String>, status: MutableState<String>, conn: LocalServerApi.Connection, station: String, adding: MutableState<MenuItem?>, error: MutableState<String?>, scope: CoroutineScope, busyLabel: MutableState<String?>, modPicks: MutableState<List<Any?>>, modText: MutableState<String>, modDialog: MutableState<Boolean>, modLine: MutableState<Line?>) : this(0, item, db, openPrice, status, conn, station, adding, error, scope, busyLabel, modPicks, modText, modDialog, modLine)

    /**
     * This constructor fixes classId 1 with a different slot order (expires in value0,
     * accountStatus in value2, revision in value8), which the casts in invoke depend on, so change
     * both together.
     */
    constructor(db: TordetixDb, creditLimitText: MutableState<String>, accountId: MutableState<Long?>, firstName: MutableState<String>, lastName: MutableState<String>, phone: MutableState<String>, address: MutableState<String>, postal: MutableState<String>, taxId: MutableState<String>, expires: MutableState<String>, accountStatus: MutableState<String>, notes: MutableState<String>, message: MutableState<String?>, revision: MutableIntState) : this(1, expires, db, accountStatus, creditLimitText, notes, message, accountId, firstName, revision, lastName, phone, address, postal, taxId)
}
