/*
 * Builds actions for a sections dialog: one clears a section's employee, one opens the table map
 * for a named tab, and a job class assigns a chosen employee id. Each assignment goes through
 * setSection, which posts on the IO dispatcher, reports the outcome in msg and passes that text to
 * done.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Clears the employee assigned to the section. */
private fun setSectionAction(section: String, scope: CoroutineScope, done: (String?) -> Unit, db: TordetixDb, pickFor: MutableState<Any?>, staff: MutableState<List<Pair<Long, String?>>>, msg: MutableState<String?>): () -> Unit = {
            scope.launch {
                setSection(section, done, db, null, pickFor, staff, msg)
            }
        }

private suspend fun setSection(section: String, done: (String?) -> Unit, db: TordetixDb, id: Long?, pickFor: MutableState<Any?>, staff: MutableState<List<Pair<Long, String?>>>, msg: MutableState<String?>) {
    msg.value = try {
        withContext(Dispatchers.IO) {
            // A null id is sent as an explicit JSON null rather than left out of the body.
            FullService.post(db, "/api/v2/sections/staff", JSONObject().put("section", section).put("employee_id", id ?: JSONObject.NULL))
        }
        // The picker closes only after a successful post; on failure it stays open.
        pickFor.value = null
        "Section $section: ${staff.value.find { it.first == id }?.second ?: "nobody"}"
    } catch (e: Exception) {
        FullService.error(e)
    }
    // done receives the message on success and failure alike.
    done(msg.value)
}

/**
 * A blank or whitespace-only name does nothing; otherwise the trimmed name opens the tab.
 */
private fun tabAction(section: String, scope: CoroutineScope, function: (String?) -> Unit, db: TordetixDb, pickFor: MutableState<Any?>, staff: MutableState<List<Pair<Long, String?>>>, msg: MutableState<String?>): () -> Unit = {
            section.trim().takeIf(String::isNotBlank)?.let { checkName -> pickFor.value = null
                HandheldTables.go(scope, staff, msg, "Tab", tableMapPanel(function, db, checkName))
            }
        }

/** A section given to an employee ([DriverLambda10], its last kind): [setSection] with employee [id]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class SectionsDialogSetJob(
    private val section: String, private val done: (Any?) -> Unit, private val db: TordetixDb, private val id: Long?,
    private val pickFor: MutableState<Any?>, private val staff: MutableState<Any?>, private val msg: MutableState<Any?>,
    c: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The casts narrow the loosely typed states to the types setSection expects.
     */
    override suspend fun invoke(scope: CoroutineScope) = setSection(section, done, db, id, pickFor,
        staff as MutableState<List<Pair<Long, String?>>>, msg as MutableState<String?>)
}
