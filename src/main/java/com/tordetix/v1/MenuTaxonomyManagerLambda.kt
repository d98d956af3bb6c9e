/*
 * Draws an editor in which a user adds and renames reporting categories and menu groups, then
 * saves, discards, publishes or schedules that draft. Every piece of UI state lives in
 * MutableState holders passed in by the caller. This class only reads the category and group lists
 * it was given. After each database call it increments refreshState and writes a status line into
 * messageState. Invoking with variant 0 draws a white rounded frame that holds a second instance
 * built with variant 1. A scheduled time is stored as epoch milliseconds under
 * "scheduled_publish_at" in the "tordetix_menu" preferences, while the time shown on screen comes
 * from scheduledAt.
 */
package com.tordetix.v1

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Content of the menu categories & groups editor.
 * Variant 0 draws the surrounding surface, any other variant draws the editor itself.
 */
internal class MenuTaxonomyManagerLambda(
    private val blue: Color,
    private val scheduledAt: Long?,
    private val close: () -> Unit,
    private val messageState: MutableState<String>,
    private val selectedPageState: MutableState<String>,
    private val panel: Color,
    private val ink: Color,
    private val db: TordetixDb,
    private val cats: List<String>,
    private val categoryNameState: MutableState<String>,
    private val refreshState: MutableIntState,
    private val renameCategoryState: MutableState<String?>,
    private val renameValueState: MutableState<String>,
    private val groups: List<String>,
    private val groupCategory: String,
    private val groupNameState: MutableState<String>,
    private val selectedCategoryState: MutableState<String>,
    private val renameGroupState: MutableState<String?>,
    private val scheduleExpandedState: MutableState<Boolean>,
    private val context: Context,
    private val scheduleTextState: MutableState<String>,
    private val variant: Int
) {

    /**
     * As an operator, this is drawn with instance(). Every click handler closes over the
     * constructor values, so it acts on the lists and groupCategory captured when this object was
     * built.
     */
    @Composable
    operator fun invoke() {
        // Only 0 is special; every other value, including negatives, falls to the editor branch.
        when (variant) {
            // Takes 97% of the available width and 96% of the height, leaving a margin around the
            // frame.
            0 -> Surface(
                Modifier.fillMaxWidth(0.97f).fillMaxHeight(0.96f),
                RoundedCornerShape(18.dp),
                Color.White
            ) {
                // Passes every constructor value through unchanged with variant 1, so the inner
                // editor shares the same state holders and db. Passing 0 here would nest frames
                // without end.
                MenuTaxonomyManagerLambda(
                    blue, scheduledAt, close, messageState, selectedPageState, panel, ink, db, cats,
                    categoryNameState, refreshState, renameCategoryState, renameValueState, groups,
                    groupCategory, groupNameState, selectedCategoryState, renameGroupState,
                    scheduleExpandedState, context, scheduleTextState, 1
                )()
            }

            else -> Column(Modifier.fillMaxSize()) {
                // Title bar
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(blue)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // BACK, the title-bar CLOSE and the bottom CLOSE all receive the same close
                    // action. None of them saves or discards the draft first.
                    Button(
                        close,
                        Modifier.height(48.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = blue)
                    ) { Text("BACK", fontWeight = FontWeight.Bold) }
                    // weight(1f) gives the title the space between the two buttons, which pushes
                    // CLOSE to the right edge.
                    Text(
                        "MENU CATEGORIES & GROUPS",
                        Modifier.weight(1f),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    TextButton(close) { Text("CLOSE", color = Color.White) }
                }
                // This is fixed text describing the flow that the SAVE and PUBLISH buttons at the
                // bottom carry out.
                Text(
                    "DRAFT MODE \u2022 SAVE stores your work. PUBLISH activates the last saved version.",
                    Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFFFF2C9))
                        .padding(horizontal = 18.dp, vertical = 8.dp),
                    color = Color(0xFF805100),
                    fontWeight = FontWeight.Bold
                )
                // Blank or whitespace-only messages hide the line. Nothing here clears
                // messageState, so the last status stays until another action overwrites it.
                if (messageState.value.isNotBlank()) {
                    Text(
                        messageState.value,
                        Modifier.padding(horizontal = 18.dp, vertical = 4.dp),
                        color = Color(0xFF12643A),
                        fontWeight = FontWeight.Bold
                    )
                }

                // Page tabs
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each pair holds the key stored in selectedPageState and the label shown on
                    // the tab.
                    for ((page, label) in listOf(
                        "CATEGORIES" to "1  REPORTING CATEGORIES",
                        "GROUPS" to "2  MENU GROUPS"
                    )) {
                        // The tab whose key equals selectedPageState is drawn blue. If the state
                        // holds any other string, neither tab is highlighted and the content box
                        // below stays empty.
                        Button(
                            { selectedPageState.value = page },
                            Modifier.weight(1f).height(50.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (selectedPageState.value == page) blue else Color(0xFF718096)
                            )
                        ) { Text(label) }
                    }
                }

                // weight(1f) gives this box the height left after the rows above and below it, so
                // the schedule and action rows stay on screen while the lists scroll.
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(horizontal = 14.dp, vertical = 8.dp)
                ) {
                    // These are two separate ifs rather than if/else, but at most one matches
                    // because the keys differ.
                    if (selectedPageState.value == "CATEGORIES") {
                        Column(
                            Modifier
                                .fillMaxSize()
                                .background(panel, RoundedCornerShape(12.dp))
                                .padding(12.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(
                                "REPORTING CATEGORIES",
                                color = ink,
                                fontWeight = FontWeight.ExtraBold,
                                style = MaterialTheme.typography.titleMedium
                            )
                            // The field is bound to categoryNameState, so typed text is held by
                            // the caller across recompositions.
                            PosOutlinedTextField(
                                categoryNameState.value,
                                { categoryNameState.value = it },
                                { Text("Category name") }
                            )
                            Button(
                                {
                                    // Trimming stores "  Bar  " as "Bar". Input made only of
                                    // spaces becomes empty and is ignored with no message.
                                    val name = categoryNameState.value.trim()
                                    if (name.isNotEmpty()) {
                                        // No duplicate check is made here; what happens with an
                                        // existing name is up to db.addReportingCategory.
                                        db.addReportingCategory(name)
                                        categoryNameState.value = ""
                                        // cats is a fixed list from the constructor, so this
                                        // counter change is the only signal this class gives that
                                        // the list should be read again.
                                        refreshState.intValue++
                                        messageState.value = "Category added."
                                    }
                                },
                                Modifier.fillMaxWidth().height(48.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = blue)
                            ) { Text("ADD CATEGORY") }
                            // The count comes from cats as passed in, so it changes only when the
                            // caller supplies a new list.
                            Text("CATEGORIES (" + cats.size + ")", color = ink, fontWeight = FontWeight.Bold)
                            // weight(1f) inside the panel lets the list fill the remaining height
                            // and scroll on its own.
                            LazyColumn(
                                Modifier.fillMaxWidth().weight(1f),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // With no key argument, rows are keyed by position.
                                items(cats) { category ->
                                    Row(
                                        Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // A row switches to edit mode when its name equals
                                        // renameCategoryState. If cats holds duplicate names,
                                        // every matching row enters edit mode together.
                                        if (renameCategoryState.value == category) {
                                            PosOutlinedTextField(
                                                renameValueState.value,
                                                { renameValueState.value = it },
                                                { Text("New name") },
                                                Modifier.weight(1f)
                                            )
                                            // SAVE with a blank field does nothing and leaves the
                                            // row in edit mode. There is no cancel button, so the
                                            // row stays editable until a non-blank save or until
                                            // another row's RENAME replaces the state.
                                            Button(
                                                {
                                                    val newName = renameValueState.value.trim()
                                                    if (newName.isNotEmpty()) {
                                                        // The old name identifies the category; renaming
                                                        // "Bar" to "Drinks" calls
                                                        // renameReportingCategory("Bar", "Drinks").
                                                        db.renameReportingCategory(category, newName)
                                                        // Setting null returns the row to display mode. The
                                                        // edit field disappears along with the refresh.
                                                        renameCategoryState.value = null
                                                        refreshState.intValue++
                                                        messageState.value = "Category renamed."
                                                    }
                                                },
                                                Modifier.height(48.dp),
                                                colors = ButtonDefaults.buttonColors(containerColor = blue)
                                            ) { Text("SAVE") }
                                        } else {
                                            // In display mode the name takes the free width,
                                            // leaving the RENAME button at the row's end.
                                            Text(category, Modifier.weight(1f), color = ink, fontWeight = FontWeight.Bold)
                                            OutlinedButton(
                                                {
                                                    // Starts editing this row and pre-fills
                                                    // renameValueState with the current name. The same
                                                    // holder backs group renames, so a category and a
                                                    // group both in edit mode show the same text.
                                                    renameCategoryState.value = category
                                                    renameValueState.value = category
                                                },
                                                Modifier.height(48.dp)
                                            ) { Text("RENAME") }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This page mirrors the categories page, except that each new group is added
                    // together with a reporting category.
                    if (selectedPageState.value == "GROUPS") {
                        Column(
                            Modifier
                                .fillMaxSize()
                                .background(panel, RoundedCornerShape(12.dp))
                                .padding(12.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The count is groups.size from the list given to the constructor.
                            Text(
                                "MENU GROUPS  \u2022  " + groups.size + " CREATED",
                                color = ink,
                                fontWeight = FontWeight.ExtraBold,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The field is bound to groupNameState and takes the row width
                                // left beside ADD GROUP.
                                PosOutlinedTextField(
                                    groupNameState.value,
                                    { groupNameState.value = it },
                                    { Text("Group name") },
                                    Modifier.weight(1f)
                                )
                                // The blank-input rule matches ADD CATEGORY: trimmed input that
                                // ends up empty is ignored silently.
                                Button(
                                    {
                                        val name = groupNameState.value.trim()
                                        if (name.isNotEmpty()) {
                                            // The category sent is groupCategory, the value
                                            // captured when this object was built, not
                                            // selectedCategoryState.
                                            db.addDraftMenuGroup(name, groupCategory)
                                            groupNameState.value = ""
                                            refreshState.intValue++
                                            messageState.value = "Group added."
                                        }
                                    },
                                    Modifier.height(55.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = blue)
                                ) { Text("ADD GROUP") }
                            }
                            // The chips below set the category used by ADD GROUP.
                            Text("REPORTING CATEGORY FOR NEW GROUP", color = ink, fontWeight = FontWeight.Bold)
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .horizontalScroll(rememberScrollState()),
                                horizontalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                // There is one chip per category, in a row that scrolls sideways
                                // so long lists do not wrap. With no categories the row is empty,
                                // and groups are still added with whatever groupCategory holds.
                                for (category in cats) {
                                    // A tap writes selectedCategoryState, but the highlight
                                    // compares against groupCategory. The chip lights up only once
                                    // this object is built again with groupCategory taken from
                                    // that state.
                                    Button(
                                        { selectedCategoryState.value = category },
                                        Modifier.height(40.dp),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = if (groupCategory == category) blue else Color(0xFFDCE5F2),
                                            contentColor = if (groupCategory == category) Color.White else ink
                                        )
                                    ) { Text(category) }
                                }
                            }
                            // The heading shows whether the list below is empty or not.
                            Text("YOUR MENU GROUPS \u2014 tap RENAME to edit", color = ink, fontWeight = FontWeight.Bold)
                            // An empty list shows a centred hint in the same weighted space the
                            // list would use, so the layout height stays the same.
                            if (groups.isEmpty()) {
                                Box(
                                    Modifier.fillMaxWidth().weight(1f),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text("No menu groups yet. Enter a name above and tap ADD GROUP.", color = ink)
                                }
                            } else {
                                // Like the categories list, this fills the remaining panel height
                                // and scrolls.
                                LazyColumn(
                                    Modifier.fillMaxWidth().weight(1f),
                                    verticalArrangement = Arrangement.spacedBy(8.dp)
                                ) {
                                    // Rows are keyed by position. The edit-mode rule matches the
                                    // categories list, using renameGroupState instead.
                                    items(groups) { group ->
                                        Row(
                                            Modifier.fillMaxWidth(),
                                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // A group row and a category row can be in edit mode
                                            // at the same time, because each uses its own state
                                            // holder.
                                            if (renameGroupState.value == group) {
                                                PosOutlinedTextField(
                                                    renameValueState.value,
                                                    { renameValueState.value = it },
                                                    { Text("New name") },
                                                    Modifier.weight(1f)
                                                )
                                                Button(
                                                    {
                                                        // A blank new name is ignored and the row stays in
                                                        // edit mode.
                                                        val newName = renameValueState.value.trim()
                                                        if (newName.isNotEmpty()) {
                                                            // The old name identifies the group; renaming
                                                            // "Lunch" to "Lunch Specials" calls
                                                            // renameMenuGroup("Lunch", "Lunch Specials").
                                                            db.renameMenuGroup(group, newName)
                                                            renameGroupState.value = null
                                                            refreshState.intValue++
                                                            messageState.value = "Group renamed."
                                                        }
                                                    },
                                                    Modifier.height(48.dp),
                                                    colors = ButtonDefaults.buttonColors(containerColor = blue)
                                                ) { Text("SAVE") }
                                            } else {
                                                // This is the group's display mode: its name plus a
                                                // RENAME button.
                                                Text(group, Modifier.weight(1f), color = ink, fontWeight = FontWeight.Bold)
                                                OutlinedButton(
                                                    {
                                                        // Pre-fills the shared renameValueState with this
                                                        // group's name; a category row in edit mode shows
                                                        // this text too.
                                                        renameGroupState.value = group
                                                        renameValueState.value = group
                                                    },
                                                    Modifier.height(48.dp)
                                                ) { Text("RENAME") }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Scheduled publishing
                TextButton(
                    { scheduleExpandedState.value = !scheduleExpandedState.value },
                    Modifier.fillMaxWidth().height(36.dp)
                ) {
                    // The label follows scheduleExpandedState, which the caller holds, so the open
                    // or closed state survives recomposition.
                    Text(
                        if (scheduleExpandedState.value) "HIDE SCHEDULE" else "SCHEDULE PUBLISH",
                        color = blue,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The picker row exists only while expanded. Collapsing leaves scheduleTextState
                // and any stored schedule as they are.
                if (scheduleExpandedState.value) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(Color(0xFFF3F7FD))
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("SCHEDULE PUBLISH", color = ink, fontWeight = FontWeight.Bold)
                        // The button's label is scheduleTextState itself, so the caller's starting
                        // value shows until a date and time are picked.
                        OutlinedButton(
                            {
                                // Pick a date, then a time, and store them as the schedule text
                                val now = Calendar.getInstance()
                                // Both dialogs start at the device's current date and time.
                                // Dismissing either dialog leaves the text unchanged. The date
                                // callback's month is zero-based, hence month + 1: January arrives
                                // as 0 and is written "01". The time dialog shows a 12-hour clock
                                // (false) but reports hours 0..23, so 2:05 PM arrives as 14 and
                                // the text ends "14:05", which matches the HH pattern parsed
                                // below.
                                DatePickerDialog(
                                    context,
                                    { _, year, month, day ->
                                        TimePickerDialog(
                                            context,
                                            { _, hour, minute ->
                                                scheduleTextState.value = String.format(
                                                    Locale.US, "%04d-%02d-%02d %02d:%02d",
                                                    year, month + 1, day, hour, minute
                                                )
                                            },
                                            now.get(Calendar.HOUR_OF_DAY),
                                            now.get(Calendar.MINUTE),
                                            false
                                        ).show()
                                    },
                                    now.get(Calendar.YEAR),
                                    now.get(Calendar.MONTH),
                                    now.get(Calendar.DAY_OF_MONTH)
                                ).show()
                            },
                            Modifier.weight(1f).height(50.dp)
                        ) { Text(scheduleTextState.value) }
                        // SCHEDULE turns the picked text into a stored time.
                        Button(
                            {
                                // Uses the same pattern the picker writes. runCatching turns the
                                // ParseException from any other text into null. The result is
                                // epoch milliseconds in the device's default time zone.
                                // SimpleDateFormat is lenient by default, so out-of-range fields
                                // roll over rather than fail.
                                val time = runCatching {
                                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(scheduleTextState.value)?.time
                                }.getOrNull()
                                // If the text cannot be parsed, nothing is saved or stored.
                                if (time == null) {
                                    messageState.value = "Pick a date and time first."
                                } else {
                                    // The draft is saved before the time is recorded, so the
                                    // stored schedule follows a save.
                                    db.saveMenuTaxonomyDraft()
                                    // The time goes only into this app's private preferences on
                                    // this device. Here the key is only written and removed;
                                    // nothing in this class publishes when the time arrives.
                                    context.getSharedPreferences("tordetix_menu", Context.MODE_PRIVATE)
                                        .edit().putLong("scheduled_publish_at", time).apply()
                                    refreshState.intValue++
                                    messageState.value = "Publish scheduled."
                                }
                            },
                            Modifier.height(48.dp)
                        ) { Text("SCHEDULE") }
                        // CLEAR removes the stored time and leaves the draft alone.
                        OutlinedButton(
                            {
                                context.getSharedPreferences("tordetix_menu", Context.MODE_PRIVATE)
                                    .edit().remove("scheduled_publish_at").apply()
                                refreshState.intValue++
                                messageState.value = "Schedule cleared."
                            },
                            Modifier.height(48.dp)
                        ) { Text("CLEAR") }
                    }
                }
                // Shown only while expanded and when the caller supplies a time. Because
                // scheduledAt comes from the constructor, this line changes after SCHEDULE or
                // CLEAR only when the caller passes a new value. The US pattern shows a time of
                // 14:05 as "2:05 PM".
                if (scheduleExpandedState.value && scheduledAt != null) {
                    Text(
                        "Scheduled: " + SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(Date(scheduledAt)) +
                            " \u2022 This device only",
                        Modifier.padding(horizontal = 18.dp, vertical = 3.dp),
                        color = blue,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Bottom actions
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFEAF0F8))
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This is the same close action as the title-bar buttons; unsaved edits are
                    // neither saved nor discarded.
                    OutlinedButton(close, Modifier.weight(1f).height(50.dp)) {
                        Text("CLOSE", color = ink)
                    }
                    OutlinedButton(
                        {
                            // Discarding does not remove the stored schedule preference.
                            db.discardMenuDraft()
                            refreshState.intValue++
                            messageState.value = "Draft discarded."
                        },
                        Modifier.weight(1f).height(50.dp)
                    ) { Text("DISCARD") }
                    // SAVE calls db.saveMenuTaxonomyDraft without touching the schedule
                    // preference.
                    Button(
                        {
                            db.saveMenuTaxonomyDraft()
                            refreshState.intValue++
                            messageState.value = "Draft saved."
                        },
                        Modifier.weight(1f).height(50.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = blue)
                    ) { Text("SAVE") }
                    // PUBLISH is coloured green, unlike the blue SAVE.
                    Button(
                        {
                            // Unlike SCHEDULE, no save call comes first here. Afterwards the
                            // stored schedule is removed, which drops any pending scheduled time
                            // along with its on-screen line once the caller passes a null
                            // scheduledAt.
                            db.publishSavedMenuTaxonomy()
                            context.getSharedPreferences("tordetix_menu", Context.MODE_PRIVATE)
                                .edit().remove("scheduled_publish_at").apply()
                            refreshState.intValue++
                            messageState.value = "Menu published."
                        },
                        Modifier.weight(1f).height(50.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF15803D))
                    ) { Text("PUBLISH") }
                }
            }
        }
    }
}
