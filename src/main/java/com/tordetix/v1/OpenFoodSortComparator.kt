/*
 * One comparator class whose integer kind selects a fixed ordering. Each branch casts both
 * arguments to its own type, so a kind used on the wrong element type throws ClassCastException.
 */
package com.tordetix.v1

import java.io.File
import org.json.JSONObject

/** Sort orders used by several lists; [kind] picks which one. */
class OpenFoodSortComparator(val kind: Int) : Comparator<Any?> {
  override fun compare(a: Any?, b: Any?): Int = when (kind) {
    // False sorts before true, so items named OPEN FOOD, ignoring case and surrounding spaces,
    // come first.
    0 -> compareValues(
      !(a as MenuItem).name.trim().equals("OPEN FOOD", ignoreCase = true),
      !(b as MenuItem).name.trim().equals("OPEN FOOD", ignoreCase = true)
    )
    // CASH sorts ahead of every other string.
    1 -> compareValues((a as String) != "CASH", (b as String) != "CASH")
    // Arguments are swapped, giving file names in descending order.
    2 -> compareValues((b as File).name, (a as File).name)
    3 -> compareValues((a as Pair<*, *>).second as String, (b as Pair<*, *>).second as String)
    // Lines without a seat sort as seat 0.
    4 -> compareValues((a as Line).seat ?: 0, (b as Line).seat ?: 0)
    5 -> compareValues((a as TordetixDb.HouseEntry).createdAt, (b as TordetixDb.HouseEntry).createdAt)
    6 -> compareValues((a as JSONObject).optLong("created_at"), (b as JSONObject).optLong("created_at"))
    7 -> compareValues(
      (a as JSONObject).optString("kind") == "STORE_CREDIT",
      (b as JSONObject).optString("kind") == "STORE_CREDIT"
    )
    8 -> compareValues((a as JSONObject).optInt("points"), (b as JSONObject).optInt("points"))
    9 -> compareValues((a as JSONObject).optLong("created_at"), (b as JSONObject).optLong("created_at"))
    // Swapped arguments: descending by the first array element.
    10 -> compareValues((b as LongArray)[0], (a as LongArray)[0])
    11 -> compareValues((a as MenuItem).name.lowercase(), (b as MenuItem).name.lowercase())
    12 -> compareValues(
      (a as TordetixDb.ModifierOptionRow).name.lowercase(),
      (b as TordetixDb.ModifierOptionRow).name.lowercase()
    )
    else -> compareValues(FullService.missingTip(b as JSONObject), FullService.missingTip(a as JSONObject))
  }
}
