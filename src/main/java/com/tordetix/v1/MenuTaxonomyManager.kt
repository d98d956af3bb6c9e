package com.tordetix.v1

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** MENU CATEGORIES & GROUPS of the menu manager: the first commit's editor
 *  ([MenuTaxonomyManagerLambda]) over this register's draft reporting categories and menu groups,
 *  read again each time it bumps its refresh counter; the schedule is the one it keeps in
 *  `tordetix_menu`. */
@Composable
fun MenuTaxonomyManager(db: TordetixDb, close: () -> Unit) {
    val context = LocalContext.current
    val refresh = remember { mutableIntStateOf(0) }
    val message = remember { mutableStateOf("") }
    val page = remember { mutableStateOf("CATEGORIES") }
    val categoryName = remember { mutableStateOf("") }
    val renameCategory = remember { mutableStateOf<String?>(null) }
    val renameValue = remember { mutableStateOf("") }
    val groupName = remember { mutableStateOf("") }
    val category = remember { mutableStateOf("") }
    val renameGroup = remember { mutableStateOf<String?>(null) }
    val scheduleOpen = remember { mutableStateOf(false) }
    val scheduleText = remember { mutableStateOf("PICK DATE & TIME") }
    refresh.intValue
    val cats = db.draftReportingCategories()
    val groups = db.draftMenuGroups().map { it.name }
    val scheduledAt = context.getSharedPreferences("tordetix_menu", Context.MODE_PRIVATE)
        .getLong("scheduled_publish_at", 0L).takeIf { it > 0 }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        MenuTaxonomyManagerLambda(Color(0xFF175CD3), scheduledAt, close, message, page, Color(0xFFF3F6FA), Color(0xFF142C4B),
            db, cats, categoryName, refresh, renameCategory, renameValue, groups, category.value, groupName, category,
            renameGroup, scheduleOpen, context, scheduleText, 0)()
    }
}
