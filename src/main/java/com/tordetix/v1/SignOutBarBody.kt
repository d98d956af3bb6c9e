package com.tordetix.v1

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.window.Popup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The sign-out countdown bar; stacked vertically when [compact]. */
@Composable
fun SignOutBarBody(left: Int, compact: Boolean) {
  // The 900dp cap keeps the bar from stretching across wide screens, and the 12dp side padding
  // keeps it off narrow screens' edges.
  Surface(
      modifier = Modifier.padding(horizontal = 12.dp).widthIn(max = 900.dp),
      shape = RoundedCornerShape(14.dp),
      color = Color(0xFF1F2A36),
      shadowElevation = 14.dp,
  ) {
    val name = SignOutCountdown.name.uppercase()
    // With name "front" and left 3, this reads "FRONT — signing out in 3…".
    val message = "$name — signing out in $left…"
    // Both buttons are shared lambdas, each called with the Modifier that sizes it in either layout.
    val continueButton = `ComposableSingletons$SignOutBarKt`.lambda_2
    val signOutButton = `ComposableSingletons$SignOutBarKt`.lambda_4
    // Compact stacks a centered message over two full-width buttons; otherwise all three sit in
    // one row.
    if (compact)
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
          Text(
              text = message,
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              color = Color.White,
              fontWeight = FontWeight.ExtraBold,
              fontSize = 20.sp,
          )
          continueButton(Modifier.fillMaxWidth())
          signOutButton(Modifier.fillMaxWidth())
        }
    else
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
          Text(
              text = message,
              modifier = Modifier.padding(horizontal = 8.dp),
              color = Color.White,
              fontWeight = FontWeight.ExtraBold,
              fontSize = 22.sp,
          )
          // The minimum widths stop the buttons from shrinking when a long message takes up the
          // row.
          continueButton(Modifier.widthIn(min = 220.dp))
          signOutButton(Modifier.widthIn(min = 200.dp))
        }
  }
}

/** The sign-out countdown while one runs ([SignOutCountdown]): it ticks each second
 *  ([signOutCountdownTick]) and shows its bar at the bottom; a press on the app keeps the
 *  employee signed in ([staysSignedIn]). */
@Composable
fun SignOutBar() {
  val left = SignOutCountdown.left
  if (left <= 0) return
  LaunchedEffect(left) { signOutCountdownTick(left) }
  Popup(Alignment.BottomCenter) { SignOutBarLambda(left, 0, LocalConfiguration.current.screenWidthDp < 600)() }
}

/** The sign-out countdown bar with [left] seconds ([SignOutBarBody]). */
@Composable
fun SignOutBar(left: Int, compact: Boolean) = SignOutBarBody(left, compact)
