package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Body of the sign-in screen's ready card: the first commit's [SuggestDisplayCardRows] kind 1 (a dot,
 *  [orange] until the store is paired, with SYSTEM READY or CONNECT TO YOUR STORE). */
@Composable
fun DisplayCardContent(db: TordetixDb, orange: Color) = SuggestDisplayCardRows(db, orange.value.toLong(), 1).Show()
