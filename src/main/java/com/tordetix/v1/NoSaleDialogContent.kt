/*
 * Draws one of three Compose pieces picked by kind, all over the same shared states. Kind 0 logs a
 * no-sale through db in a coroutine, resets step and error, then calls openDrawer. Other kinds
 * wrap a kind 1 panel, where stepState holds a status string and pinState holds an order list.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlinx.coroutines.launch

/** Kind 0: the no-sale confirm button. Kind 1: the future orders panel. Other kinds: the surface holding that panel. */
class NoSaleDialogContent(
  private val scope: CoroutineScope,
  private val db: TordetixDb,
  private val openDrawer: () -> Unit,
  private val stepState: MutableState<Any?>,
  private val pinState: MutableState<Any?>,
  private val errorState: MutableState<Any?>,
  private val reasonState: MutableState<Any?>,
  private val kind: Int,
) {
  @Composable
  private fun columnContent() {
    Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text("\ud83d\udcc5 FUTURE ORDERS (CATERING)", Modifier.weight(1f), color = Color.White, fontSize = 26.sp,
          fontWeight = FontWeight.ExtraBold)
        OutlinedButton(openDrawer) {
          Text("CLOSE", fontWeight = FontWeight.Black)
        }
      }
      Text("New one: ring the order, then CHECK OPTIONS > FUTURE ORDER. They go to the kitchen by themselves on their day.",
        color = Color.LightGray)
      // stepState must hold a String here; a null or any other value makes this cast throw.
      val status = stepState.value as String
      if (status.isNotBlank()) {
        Text(status, color = Color(0xFFFFD27F), fontWeight = FontWeight.Bold)
      }
      // The empty notice needs a status starting with a check mark, so an empty list under a blank
      // or other status shows nothing.
      if ((pinState.value as List<*>).isEmpty() && status.startsWith("\u2713")) {
        Text("No future orders now", color = Color.LightGray)
      }
      // Remembered only on scope, db and openDrawer; the lambda reads pinState.value when it runs
      // instead of capturing the list.
      val listContent: LazyListScope.() -> Unit = remember(scope, db, openDrawer) {
        {
          items(pinState.value as List<*>) { order ->
            val list = pinState.value as List<JSONObject>
            // voidOrderRow returns a function that is applied at once to this item scope and the
            // index; the states are cast to the types it takes.
            voidOrderRow(list, scope, db, openDrawer, stepState as MutableState<String?>, errorState as MutableState<Boolean>,
              reasonState as MutableState<Boolean>)(this, list.indexOf(order))
          }
        }
      }
      LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp), content = listContent)
    }
  }

  @Composable
  fun Content() {
    when (kind) {
      0 -> {
        val onClick: () -> Unit = remember(scope, db, openDrawer) {
          {
            scope.launch {
              // Kind 0 needs Strings in pinState and reasonState; if logNoSale throws, the states
              // are not reset and the drawer does not open.
              db.logNoSale(pinState.value as String, reasonState.value as String)
              stepState.value = 0
              errorState.value = ""
              openDrawer()
            }
          }
        }
        Button(onClick) {
          // Shows OPEN DRAWER when the step is 1, the value a passed kind 0 badge check writes.
          Text(if (stepState.value == 1) "OPEN DRAWER" else "NO SALE", fontWeight = FontWeight.Black)
        }
      }
      1 -> columnContent()
      else -> {
        Surface(
          Modifier.fillMaxWidth(0.92f).fillMaxHeight(0.94f),
          shape = RoundedCornerShape(12.dp),
          color = Color(0xFF1B2733),
        ) {
          // A new kind 1 instance over the same states is built on each recomposition of this
          // surface.
          NoSaleDialogContent(scope, db, openDrawer, stepState, pinState, errorState, reasonState, 1).Content()
        }
      }
    }
  }
}
