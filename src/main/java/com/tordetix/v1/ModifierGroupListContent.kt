/*
 * Builds the content of a lazy list from the page number held in mode. It adds one item for the
 * matching page and none when mode holds any value outside 0 to 3. It only passes on the state
 * holders it was built with. Several pages share savedChoices, db and pageState, and pages 1 and 2
 * both take the order-type note, id, default and label states, so an edit on one page shows on the
 * other.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.tordetix.v1.TordetixDb.MasterChoice
import kotlin.jvm.internal.Ref

/**
 * pendingRef is a plain reference, not Compose state, so changing it does not by itself cause
 * recomposition.
 */
class ModifierGroupListContent(
    private val mode: MutableIntState,
    private val items: List<String>,
    private val selectedIdState: MutableState<Long?>,
    private val nameState: MutableState<String>,
    private val priceState: MutableState<String>,
    private val colorState: MutableState<String>,
    private val noteState: MutableState<String>,
    private val enabledFlags: SnapshotStateMap<String, Boolean>,
    private val priceTexts: SnapshotStateMap<String, String>,
    private val visibleState: MutableState<Boolean>,
    private val editState: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
    private val pageState: MutableIntState,
    private val db: TordetixDb,
    private val choiceState: MutableState<MasterChoice?>,
    private val savedChoices: SnapshotStateList<ActionChoice>,
    private val orderTypeState: MutableState<String>,
    private val orderTypeLabelState: MutableState<String>,
    private val orderTypeFlagState: MutableState<String>,
    private val orderTypeNoteState: MutableState<String>,
    private val orderTypeDefaultState: MutableState<Boolean>,
    private val orderTypeIdState: MutableState<Long?>,
    private val waitAddState: MutableState<Boolean>,
    private val waitAddTextState: MutableState<String>,
    private val waitAddFlagState: MutableState<String>,
    private val pendingRef: Ref.ObjectRef<ActionChoice?>,
    private val groupState: MutableState<Boolean>,
    private val groupLabelState: MutableState<String>,
    private val groupFlagState: MutableState<String>,
    private val groupExtraState: MutableState<String>,
    private val groupDefaultState: MutableState<Boolean>,
    private val groupChoices: SnapshotStateList<ActionChoice>,
    private val groupIdState: MutableState<Long?>,
) : ((LazyListScope) -> Unit)  {
    // Each mode shows its page as a single lazy item.
    override fun invoke(
        content: LazyListScope,
    ) {
        // mode is read while the list content is built, so a new value rebuilds the list with a
        // different page. The four checks are separate ifs, but a single value can match only one
        // of them.
        if (mode.intValue == 0) {
            content.item {
                ModifierGroupItem1(items, selectedIdState, nameState, priceState, colorState, noteState, enabledFlags, priceTexts, visibleState, editState, pendingState, pageState, db, choiceState)
            }
        }

        if (mode.intValue == 1) {
            content.item {
                // The order-type page is the only page that receives mode, so it can switch pages
                // by writing it.
                OrderTypeItem(orderTypeState, orderTypeLabelState, orderTypeFlagState, orderTypeNoteState, orderTypeDefaultState, orderTypeIdState, waitAddState, waitAddTextState, waitAddFlagState, mode, savedChoices, db)
            }
        }

        if (mode.intValue == 2) {
            content.item {
                // Page 2 combines the order-type note, id, default and label states with the group
                // states and pendingRef.
                ModifierGroupItem3(savedChoices, orderTypeNoteState, pendingRef, orderTypeIdState, orderTypeDefaultState, groupState, groupLabelState, orderTypeLabelState, db, groupFlagState, groupExtraState, groupDefaultState, pageState)
            }
        }

        if (mode.intValue == 3) {
            content.item {
                // Page 3 takes only the group choices and group id, plus the shared list, database
                // and page index.
                WaitAddItem(groupChoices, groupIdState, savedChoices, db, pageState)
            }
        }

    }
}
