/*
 * Wraps AppInfo.HandheldCourseBar as a composable function object. Both classId branches pass the
 * same database, order, course list and three callbacks, so the result does not depend on classId.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONObject

internal class FsHandheldLambda0(
    private val `$db`: TordetixDb,
    private val `$order`: JSONObject,
    private val `$course`: SnapshotStateList<Int>,
    private val `$onNav`: (Int) -> Unit,
    private val `$onOpenMod`: (Int) -> Unit,
    private val `$onHold`: (Int) -> Unit,
    private val classId: Int,
) {

  @Composable
  public operator fun invoke(): Unit {
    when (classId) {
      0 -> {
        AppInfo.HandheldCourseBar(`$db`, `$order`, `$course`, `$onNav`, `$onOpenMod`, `$onHold`)
      }
      else -> {
        AppInfo.HandheldCourseBar(`$db`, `$order`, `$course`, `$onNav`, `$onOpenMod`, `$onHold`)
      }
    }
  }
}
