package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONObject

/**
 * Both classId branches make the same HandheldCourseBar call, so classId does not change what is
 * drawn.
 */
internal class FsHandheldLambda0(
    private val `$db`: TordetixDb,
    private val `$order`: JSONObject,
    private val `$course`: SnapshotStateList<Int>,
    private val `$onNav`: (Int) -> Unit,
    private val `$onOpenMod`: (Int) -> Unit,
    private val `$onHold`: (Int) -> Unit,
    private val `$$changed`: Int,
    private val classId: Int,
) : (ComposerImpl?, Int) -> Unit {

  public override operator fun invoke(p1: ComposerImpl?, p2: Int): Unit {
    when (classId) {
      0 -> {
        // Bit 0 of the changed mask is always set before the mask is passed through
        // updateChangedFlags.
        var `$changed$iv`: Int = `$$changed` or 1
        AppInfo.HandheldCourseBar(`$db`, `$order`, `$course`, `$onNav`, `$onOpenMod`, `$onHold`, p1, AnchoredGroupPath.updateChangedFlags(`$changed$iv`))
      }
      else -> {
        var `$changed$iv`: Int = `$$changed` or 1
        AppInfo.HandheldCourseBar(`$db`, `$order`, `$course`, `$onNav`, `$onOpenMod`, `$onHold`, p1, AnchoredGroupPath.updateChangedFlags(`$changed$iv`))
      }
    }
  }
}
