/*
 * Holds two shared Compose state flags and pure helpers for a single-screen layout: keyed groups
 * are merged into display sections, and tile grids are sized from the available space. fit and
 * bigFit each return column count, tile width and text size; on and bigReplace read stored
 * settings.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times

object OneScreen {
  var actsDown by mutableStateOf(false)
  var big by mutableStateOf(false)
  /**
   * Keeps the first count and sums all the rest, e.g. [3, 2, 4] gives [3, 6]; an empty list
   * throws.
   */
  fun counts(cols: List<Int>): List<Int?> = listOf(cols[0], cols.drop(1).sum())
  /**
   * The first key keeps its own group; every later group's items go under the second key, each
   * still paired with its own key, e.g. keys [A, B, C] and groups [[1], [2], [3]] give (A,
   * [(A,1)]) and (B, [(B,2), (C,3)]). Needs at least two keys.
   */
  fun <K, V> flow(keys: List<K>, groups: List<List<V>>): List<Pair<K, List<Pair<K, V>>>>
    = keys.drop(1).zip(groups.drop(1)).flatMap { (k, g) -> g.map { k to it } }
      .let { listOf(keys[0] to groups[0].map { g -> keys[0] to g }, keys[1] to it) }
  /**
   * Consecutive groups whose keys give the same wide result join one segment, except that nothing
   * joins the first segment when the first key is wide.
   */
  fun <K, V> segments(keys: List<K>, groups: List<List<V>>, wide: (K) -> Boolean): MutableList<Pair<K, MutableList<Pair<K, V>>>> {
    val out = mutableListOf<Pair<K, MutableList<Pair<K, V>>>>()
    keys.zip(groups).forEach { (k, g) -> val l = out.lastOrNull(); if (l != null && wide(l.first) == wide(k) && !(out.size == 1 && wide(keys[0]))) l.second += g.map { k to it } else out += k to g.map { k to it }.toMutableList() }
    return out
  }
  fun bigReplace(db: TordetixDb, modifier: SelectedModifier) = on(db) && PlusMinus.on(db) && modifier.displayMode == "STANDARD"

  /**
   * Width 400dp gives (406 / 80) = 5 columns. Tile size is the height left after arrows, 3dp per
   * group and 6dp per row, divided by rows, then kept within 56–100dp.
   */
  fun fit(availH: Dp, availW: Dp, groups: List<Int>, arrowsH: Dp): Triple<Int, Dp, TextUnit> {
    val gaps = (groups.size * 3f).dp
    val cols = ((availW + 6.dp) / 80.dp).toInt().coerceIn(4, 8)
    val total = (availH - arrowsH - gaps - rows(cols, groups) * 6.dp) / rows(cols, groups)
    val tileW = total.coerceIn(56.dp, 100.dp).value
    val textSize = minOf(0.22f * tileW, ((availW - 6.dp * (cols - 1)) / cols * 0.16f).value).coerceIn(12f, 18f)
    return Triple(cols, tileW.dp, textSize.sp)
  }

  /**
   * Not wide at 500dp: cell (500 − 42) / 8 ≈ 57.25dp, tile 57.25 × 0.593 ≈ 34 raised to 56dp, text
   * ≈ 8 raised to 14sp.
   */
  fun bigFit(availW: Dp, wide: Boolean): Triple<Int, Dp, TextUnit> {
    val cols = if (wide) 6 else 8
    val cellW = (availW - 6.dp * (cols - 1)) / cols
    val tileW = if (wide) (cellW * 0.452f).coerceIn(72.dp, 84.dp) else (cellW * 0.593f).coerceIn(56.dp, 80.dp)
    val textSize = (cellW.value * if (wide) 0.12f else 0.14f).coerceIn(14f, 22f)
    return Triple(cols, tileW.value.dp, textSize.sp)
  }

  /** Rows needed when every group wraps at [cols] tiles (an empty group still takes a row). */
  private fun rows(cols: Int, weights: List<Int>) = weights.sumOf { ((it.coerceAtLeast(1) + cols - 1) / cols) }

  /**
   * A missing setting defaults to STEPS, so the one-screen mode stays off.
   */
  fun on(db: TordetixDb) = db.setting("store_choice_screen", "STEPS").uppercase() == "ONE"

}
