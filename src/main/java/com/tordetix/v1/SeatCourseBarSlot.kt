/*
 * Renders one of several small register UI pieces from a single untyped target, with the integer
 * kind choosing both the branch and the type the target is cast to. Callers must pair each kind
 * with the matching target type, or composition throws a ClassCastException. Kinds 0 through 10
 * have their own branches, and any other value falls through to the tip prompt, so an unknown kind
 * still casts its target to FullService.TipAsk.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.activity.compose.ManagedActivityResultLauncher

/** Slot contents rendered for [target], chosen by [kind]. */
private class SeatCourseBarSlot(private val kind: Int, private val target: Any?) {
  @Composable
  fun Content() {
    when (kind) {
      0 -> {
        // Renders: `Text("TAKING OVER ${t.from.uppercase()}'S TABLE ${t.table} • press SEND to make it yours", modifier = Modifier.padding(8.dp), color = Color.White, fontWeight = FontWeight.ExtraBold)`
        val t = target as FullService.Takeover
        Text("TAKING OVER ${t.from.uppercase()}'S TABLE ${t.table} • press SEND to make it yours", modifier = Modifier.padding(8.dp), color = Color.White, fontWeight = FontWeight.ExtraBold)
      }
      1 -> {
        // A null target gives the cash-in label. Any non-null target, of any type, gives the
        // cash-out label and is never cast.
        Text(if (target == null) "CASHIER IN (start pouch)" else "CASHIER OUT (count pouch)")
      }
      2 -> {
        Text((target as TordetixDb.MasterChoice).name, maxLines = 1)
      }
      3 -> {
        Text((target as TordetixDb.ModifierOptionRow).name, maxLines = 1)
      }
      4 -> {
        Text(text = (target as TordetixDb).operatingStamp(), modifier = Modifier.padding(start = 12.dp, top = 5.dp), color = Color.White, style = MaterialTheme.typography.labelMedium)
      }
      5 -> {
        // Renders: `Button(onClick = onClick, modifier = Modifier.height(58.dp), content = ComposableSingletons$MainActivityKt.lambda_48)`
        @Suppress("UNCHECKED_CAST")
        val fileMultiPicker = target as ManagedActivityResultLauncher<Array<String>, *>
        // Remembering per launcher reuses one lambda across recompositions, so the button is not
        // handed a new onClick each time. The picker is limited to three image MIME types.
        val onClick = remember(fileMultiPicker) { { fileMultiPicker.launch(arrayOf("image/jpeg", "image/png", "image/webp")) } }
        Button(onClick = onClick, modifier = Modifier.height(58.dp), content = `ComposableSingletons$MainActivityKt`.lambda_48)
      }
      6 -> {
        // Renders: `Text("Remove ${(target as PrinterConfig).name}?")`
        Text("Remove ${(target as PrinterConfig).name}?")
      }
      7 -> {
        // If the auth has no employee, the name part is empty and the text begins with the dash.
        Text(text = "${(target as Staff.Auth).employee?.let { Employees.shortName(it) } ?: ""} — you are not clocked in. Hourly staff must clock in before using the register.", style = MaterialTheme.typography.titleMedium)
      }
      8 -> {
        // Renders the wrapped composable content as is.
        (target as @Composable () -> Unit)()
      }
      9 -> {
        // A report page: a dark header block (title + subtitles), an optional net-sales band, then the rows.
        val p = target as ReportLayout.Page
        Column {
          // A blank title drops the whole header, including any subtitles.
          if (p.title.isNotBlank()) {
            Column(
              Modifier.fillMaxWidth().background(Color(0xFF14324F)).padding(horizontal = 20.dp, vertical = 16.dp),
            ) {
              Text(p.title, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 23.sp)
              p.subtitles.forEach { Text(it, color = Color(0xFFDBE6F0), fontSize = 15.sp, modifier = Modifier.padding(top = 2.dp)) }
            }
          }
          val net = p.netSales
          // netSales arrives already formatted as text, and a null value leaves out the band
          // entirely.
          if (net != null) {
            Row(
              Modifier.fillMaxWidth().background(Color(0xFFE9F6EE)).padding(horizontal = 20.dp, vertical = 12.dp),
              verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start,
            ) {
              // Weight 1 makes the label take the spare width, which pushes the amount to the
              // row's end.
              Text("NET SALES", color = Color(0xFF17603A), fontWeight = FontWeight.Bold, fontSize = 16.sp, modifier = Modifier.weight(1f))
              Text(net, color = Color(0xFF17603A), fontWeight = FontWeight.Bold, fontSize = 25.sp)
            }
          }
          p.rows.forEach { ReportRowView(it) }
        }
      }
      10 -> {
        val savedStars = target as MutableIntState
        // Reading intValue subscribes this text to the rating, so the prompt switches as stars
        // change. For example, 3 or below (say 2) asks what went wrong, and 4 asks for anything
        // else.
        Text(if (savedStars.intValue <= 3) "What went wrong? (optional)" else "Anything else? (optional)")
      }
      else -> {
        // Kind 11 or any unmatched kind lands here.
        val tipAsk = target as FullService.TipAsk
        Text(
          "ADD TIP FOR ${tipAsk.server.uppercase()} • ORDER #${tipAsk.orderNo}",
          fontWeight = FontWeight.ExtraBold,
        )
      }
    }
  }
}
