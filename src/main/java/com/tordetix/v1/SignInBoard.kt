package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The store's "Today" board from its settings (board_on, board_title and the specials, promo and
 * note texts), or null while the board is off or has nothing on it. Each text line is one row;
 * "|" splits a row into cells, e.g. "Soup of the day | 4.50".
 */
fun Qr.read(db: TordetixDb): SignInBoardText? {
    if (db.setting("board_on", "false") != "true") return null
    val sections = ArrayList<Pair<String, List<List<String>>>>()
    for ((key, heading) in listOf("board_specials" to "SPECIALS", "board_promo" to "PROMO", "board_note" to "NOTE")) {
        val rows = db.setting(key, "").lines().filter { it.isNotBlank() }.map { line -> line.split('|').map { it.trim() } }
        if (rows.isNotEmpty()) sections.add(heading to rows)
    }
    if (sections.isEmpty()) return null
    return SignInBoardText(sections, db.setting("board_title", "~ Today ~"))
}

/**
 * Draws [board] as a chalkboard on the first commit's gradient ([HandedRowContent] kind 6), clipped
 * round within [modifier].
 */
@Composable
fun Qr.SignInBoard(board: SignInBoardText, modifier: Modifier) {
    Box(modifier.clip(RoundedCornerShape(16.dp))) { HandedRowContent(6, board, board.sections).Content() }
}

/**
 * The board's title, then each section of [lines] (heading and rows: first cell left, the other
 * cells right). Text shrinks step by step (signInBoardScale) until it fits the height.
 */
@Composable
fun BoxWithConstraintsScope.showWhenBar(board: SignInBoardText, lines: List<*>) {
    val scale = remember(board) { mutableFloatStateOf(1f) }
    val s = scale.floatValue
    val limit = constraints.maxHeight
    Column(
        Modifier.fillMaxWidth().wrapContentHeight(Alignment.Top, unbounded = true)
            .onSizeChanged { SignInBoardScaleAction(limit, scale).invoke(it) },
        verticalArrangement = Arrangement.spacedBy((8 * s).dp),
    ) {
        Text(board.title, Modifier.fillMaxWidth(), color = Color.White, fontSize = (30 * s).sp,
            fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
        for (section in lines) {
            val (heading, rows) = section as Pair<*, *>
            Text(heading.toString(), color = Color(0xFFFFD27A), fontSize = (18 * s).sp, fontWeight = FontWeight.ExtraBold)
            for (cells in rows as List<*>) Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                val c = (cells as List<*>).map { it.toString() }
                Text(c.first(), Modifier.weight(1f), color = Color.White, fontSize = (20 * s).sp)
                for (cell in c.drop(1)) Text(cell, Modifier.padding(start = 12.dp), color = Color.White,
                    fontSize = (20 * s).sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

