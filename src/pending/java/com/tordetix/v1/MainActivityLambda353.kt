package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// Re-runs MenuItemTile when its restart scope is recomposed.
internal class MainActivityLambda353(
  private val db: TordetixDb,
  private val item: MenuItem,
  private val size: Dp,
  private val color: Color,
  private val modifier: Modifier,
  private val onClick: () -> Unit,
  private val changed: Int,
) : Function2<Any, Any?, Unit> {
  override fun invoke(p1Composer: Any, p2Changed: Any?) {
    val composer = p1Composer as Composer
    // The second argument must be an Int, or this cast throws.
    p2Changed as Int
    // Setting bit 0 makes the tile re-run instead of skipping.
    val dirty1 = updateChangedFlags(changed or 1)
    // Arguments are passed by position, so their order must match MenuItemTile's parameters.
    MenuItemTile(db, item, size, color, modifier, onClick, composer, dirty1)
  }
}
