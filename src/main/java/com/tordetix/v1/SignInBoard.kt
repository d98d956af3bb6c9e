package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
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
 * Draws [board] as a chalkboard: title, then each section's heading and rows (first cell left,
 * the other cells right). Text shrinks step by step (signInBoardScale) until it fits the height.
 */
@Composable
fun Qr.SignInBoard(board: SignInBoardText, modifier: Modifier) {
    val scale = remember(board) { mutableFloatStateOf(1f) }
    val s = scale.floatValue
    BoxWithConstraints(
        modifier.clip(RoundedCornerShape(16.dp)).background(
            Brush.radialGradient(listOf(Color(0xFF3A4A40), Color(0xFF2B3830), Color(0xFF222D27)))
        ).padding(horizontal = 22.dp, vertical = 14.dp).clipToBounds()
    ) {
        val limit = constraints.maxHeight
        Column(
            Modifier.fillMaxWidth().wrapContentHeight(Alignment.Top, unbounded = true)
                .onSizeChanged { signInBoardScale(limit, scale, it) },
            verticalArrangement = Arrangement.spacedBy((8 * s).dp),
        ) {
            Text(board.title, Modifier.fillMaxWidth(), color = Color.White, fontSize = (30 * s).sp,
                fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
            for ((heading, rows) in board.sections) {
                Text(heading, color = Color(0xFFFFD27A), fontSize = (18 * s).sp, fontWeight = FontWeight.ExtraBold)
                for (cells in rows) Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    Text(cells.first(), Modifier.weight(1f), color = Color.White, fontSize = (20 * s).sp)
                    for (cell in cells.drop(1)) Text(cell, Modifier.padding(start = 12.dp), color = Color.White,
                        fontSize = (20 * s).sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
