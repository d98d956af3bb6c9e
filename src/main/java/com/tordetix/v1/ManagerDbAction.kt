/*
 * Wraps one of two database actions as a no-argument callback that reports its outcome through
 * shared Compose state: deleting the master choice whose id the state holds, or adding the state's
 * text as a draft reporting category. The argument order of the public constructor picks the
 * action, and every run ends by bumping the refresh counter so that observers reload.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.util.Locale

class ManagerDbAction private constructor(
  private val classId: Int,
  private val state: MutableState<Any?>,
  private val db: TordetixDb,
  private val message: MutableState<Any?>,
  private val refresh: MutableIntState,
) : () -> Unit {
  /**
   * Passing state before db selects the delete action (0), while the next constructor, taking db
   * first, selects the category add (1).
   */
  constructor(state: MutableState<Any?>, db: TordetixDb, message: MutableState<Any?>, refresh: MutableIntState) : this(0, state, db, message, refresh) {
  }

  constructor(db: TordetixDb, state: MutableState<Any?>, message: MutableState<Any?>, refresh: MutableIntState) : this(1, state, db, message, refresh) {
  }

  override fun invoke() {
    when (classId) {
      0 -> {
        // Delete the pending master choice, if any
        val id = state.value as Long?
        if (id != null) {
          db.deleteMasterChoice(id)
        }
        // The pending id is cleared and the message set even when it was already null.
        state.value = null
        message.value = "Choice deleted"
        refresh.intValue = refresh.intValue + 1
      }
      else -> {
        // Add a reporting category to the draft, rejecting blanks and duplicates
        val name = state.value as String
        // The name is trimmed and upper-cased with the root locale, so " fries " is stored as
        // "FRIES", and a blank entry is rejected.
        val category = name.trim().uppercase(Locale.ROOT)
        val error: String? = if (category.isBlank()) {
          "Enter a category name"
        } else if (db.draftReportingCategories().any { it.equals(category, ignoreCase = true) }) {
          "Category already exists"
        } else {
          // sort_order is the draft's size read before this insert, so a draft of three categories
          // gives the new one 3 and places it last.
          db.writableDatabase.execSQL(
            "INSERT INTO menu_reporting_category_draft(name,sort_order) VALUES(?,?)",
            arrayOf<Any>(category, db.draftReportingCategories().size)
          )
          null
        }
        message.value = error ?: "Category added to draft"
        // The input is cleared only on success, found by matching the success text, so a rejected
        // name stays in the field to be edited.
        if (message.value as String? == "Category added to draft") {
          state.value = ""
        }
        refresh.intValue = refresh.intValue + 1
      }
    }
  }
}
