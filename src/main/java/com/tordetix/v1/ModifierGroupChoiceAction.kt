/*
 * Fills a shared set of Compose editor states from one stored choice and then shows the editor.
 * Both branches read the choice's color setting and its per-action prices from the database. They
 * write one enabled flag and one price text for every name in items, so the caller must pass the
 * same state objects its editor reads.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.tordetix.v1.TordetixDb.MasterChoice

class ModifierGroupChoiceAction(
    private val choice: MasterChoice,
    private val db: TordetixDb,
    private val items: List<String>,
    private val selectedIdState: MutableState<Long?>,
    private val nameState: MutableState<String>,
    private val priceState: MutableState<String>,
    private val colorState: MutableState<String>,
    private val noteState: MutableState<String>,
    private val enabledFlags: SnapshotStateMap<String, Boolean>,
    private val priceTexts: SnapshotStateMap<String, String>,
    private val visibleState: MutableState<Boolean>,
    val classId: Int,
) : (() -> Unit)  {
    // 0 edits the choice; any other id opens the editor on an unsaved copy of it.
    override fun invoke() {
        when (classId) {
            0 -> {
                selectedIdState.value = choice.id
                nameState.value = choice.name
                // The price is formatted with two decimals in the default locale, so 3.5 becomes
                // 3.50.
                priceState.value = "%.2f".format(choice.price)
                colorState.value = db.setting("master_choice_color:${choice.id}", "")
                noteState.value = ""
                val p = db.masterActionPrices(choice.id)
                items.forEach { action ->
                    enabledFlags[action] = p[action]?.enabled ?: false
                    // priceCents is divided by 100.0, so 250 shows as 2.50; an action with no
                    // stored row reads as disabled with price 0.00.
                    priceTexts[action] = "%.2f".format((p[action]?.priceCents ?: 0) / 100.0)
                }
                // The editor is shown only after every field has been filled.
                visibleState.value = true
            }

            else -> {
                // A null selected id leaves the copy without a stored id, and the name gets the "
                // COPY" suffix. All other fields are filled as in the edit branch, including the
                // original's color and action prices.
                selectedIdState.value = null
                nameState.value = choice.name + " COPY"
                priceState.value = "%.2f".format(choice.price)
                colorState.value = db.setting("master_choice_color:${choice.id}", "")
                noteState.value = ""
                val p = db.masterActionPrices(choice.id)
                items.forEach { action ->
                    enabledFlags[action] = p[action]?.enabled ?: false
                    priceTexts[action] = "%.2f".format((p[action]?.priceCents ?: 0) / 100.0)
                }
                visibleState.value = true
            }
        }
    }
}
