/*
 * Supplies the confirm button for a name dialog as a composable function object whose form is
 * chosen by classId. With 0 it trims the typed name, and with any other value it copies the "name"
 * field of the looked-up JSON into the name state. Either button then calls close.
 */
package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class HandheldNameDialogLambda(private val classId: Int, private val msg: MutableState<JSONObject?>, private val name: MutableState<String>, private val db: TordetixDb, private val close: () -> Unit, private val scope: CoroutineScope) : (@Composable() () -> Unit) {
  @Composable()
  override operator fun invoke() {
    when (classId) {
      0 -> {
        // Confirm button, enabled once a name has been entered
        val onClick = remember(scope, db, close) {
          {
            name.value = name.value.trim()
            close()
          }
        }
        Button(onClick, enabled = name.value.isNotBlank()) {
          Text("Save")
        }
      }
      else -> {
        // Confirm button, enabled once a lookup result is present
        val onClick = remember(scope, db, close) {
          {
            // A null msg leaves the name untouched, though the disabled button normally prevents
            // that click.
            msg.value?.let { name.value = it.optString("name") }
            close()
          }
        }
        Button(onClick, enabled = msg.value != null) {
          Text("Apply")
        }
      }
    }
  }
}
