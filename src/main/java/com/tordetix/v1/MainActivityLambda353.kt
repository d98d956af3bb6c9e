/*
 * Replays one MenuItemTile call with the captured database, item, tile size, name text size,
 * modifier and click handler when invoked as a composable.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// Re-runs MenuItemTile when its restart scope is recomposed.
internal class MainActivityLambda353(
  private val db: TordetixDb,
  private val item: MenuItem,
  private val size: Dp,
  private val nameSize: TextUnit,
  private val modifier: Modifier,
  private val onClick: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    MenuItemTile(db, item, size, nameSize, modifier, onClick)
  }
}
