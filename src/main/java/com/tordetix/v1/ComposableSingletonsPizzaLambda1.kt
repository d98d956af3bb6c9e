/*
 * Defines fixed Compose content blocks, each built once as a val and shared by every caller that
 * needs these labels, headings or buttons. Most blocks show a single Text line. A few wrap a
 * button whose click handler is an EndShiftClickAction made with a numeric argument and held
 * across recompositions by remember. Those buttons take their inner content from other singleton
 * objects or from okLabel, so the visible button text is defined there.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each val is created once when the object initializes, so every call site reuses the same lambda
 * instance instead of allocating a new one on each composition.
 */
object ComposableSingletonsPizzaLambda1 {
  val lambda_1: @Composable () -> Unit = {
    Text("Name")
  }

  val lambda_2: @Composable () -> Unit = {
    val onClick = remember {
      // remember keeps one EndShiftClickAction(15) for as long as this call site stays in the
      // composition, so recomposition does not give TextButton a new onClick.
      EndShiftClickAction(15)
    }
    TextButton(onClick, content = ComposableSingletonsManagerSwitch.lambda_1)
  }

  val lambda_3: @Composable () -> Unit = {
    Text("Quantity 1–99")
  }

  val lambda_4: @Composable () -> Unit = {
    Text("Last name")
  }

  val lambda_5: @Composable () -> Unit = {
    Text("Replace this modifier from its original group, or remove it.")
  }

  val lambda_6: @Composable () -> Unit = {
    val onClick = remember {
      // The handler is built the same way but with 19. The container colour is overridden to Grey,
      // while the other button colours keep the ButtonDefaults values.
      EndShiftClickAction(19)
    }
    Button(onClick, colors = ButtonDefaults.buttonColors(containerColor = Grey), content = ComposableSingletonsSoldOut.lambda_2)
  }

  val lambda_7: @Composable () -> Unit = {
    Text("First name")
  }

  val lambda_8: @Composable () -> Unit = {
    Text("Mailing address")
  }

  val lambda_9: @Composable () -> Unit = {
    Text("MENU CHANGES ARE MADE IN THE BACK OFFICE", fontWeight = FontWeight.ExtraBold)
  }

  val lambda_10: @Composable () -> Unit = {
    Text("HOW MANY?", fontWeight = FontWeight.ExtraBold)
  }

  val lambda_11: @Composable () -> Unit = {
    Text("Your name (required)")
  }

  val lambda_12: @Composable () -> Unit = {
    Text("SWITCH THIS REGISTER", fontWeight = FontWeight.ExtraBold)
  }

  val lambda_13: @Composable () -> Unit = {
    Text("Tap to type, e.g. Side of grilled onions")
  }

  val lambda_14: @Composable () -> Unit = {
    Text("OFFLINE Z - CHECK", fontWeight = FontWeight.ExtraBold)
  }

  val lambda_15: @Composable () -> Unit = {
    Text("6-digit pairing code")
  }

  /**
   * This block and lambda_18 emit nothing, so using either as content leaves that slot empty.
   */
  val lambda_16: @Composable () -> Unit = {
  }

  val lambda_17: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
      // Color(Long) reads the number as a packed ARGB value, and the Box centers the text within
      // whatever size the caller gives it.
      Text("✓ ALWAYS", color = Color(4290767049L), fontWeight = FontWeight.Bold)
    }
  }

  val lambda_18: @Composable () -> Unit = {
  }

  val lambda_19: @Composable () -> Unit = {
    val onClick = remember {
      // The height is fixed at 56.dp, and the label comes from okLabel.
      EndShiftClickAction(14)
    }
    Button(onClick, Modifier.height(56.dp), content = okLabel)
  }

  val lambda_20: @Composable () -> Unit = {
    Text("Search account")
  }

  val lambda_21: @Composable () -> Unit = {
    val onClick = remember {
      // The handler is built with 16 and has the same 56.dp height as lambda_19, but it uses
      // SqButton instead of Button.
      EndShiftClickAction(16)
    }
    SqButton(onClick, Modifier.height(56.dp), content = ComposableSingletonsPreviewMenu.lambda_1)
  }

  val lambda_23: @Composable () -> Unit = {
    Text("PREVIEW MENU DID NOT START", fontWeight = FontWeight.ExtraBold)
  }

  val lambda_24: @Composable () -> Unit = {
    Text("This register stays on the live menu. Try again from Back Office, or call support. (" + PreviewMenu.failed + ")", fontSize = 17.sp)
  }

  val lambda_25: @Composable () -> Unit = {
    Box(Modifier.padding(horizontal = 14.dp), Alignment.Center) {
      Text("📷 CAMERA", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
  }

  val lambda_26: @Composable () -> Unit = {
    Text("Phone")
  }

  val lambda_27: @Composable () -> Unit = {
    Text("SEARCH")
  }

  val lambda_28: @Composable () -> Unit = {
    Text("This item was already sent to the kitchen. To change it, a manager voids the item and you ring it up again.")
  }

  val lambda_29: @Composable () -> Unit = {
    Text("🌙 END OF DAY DONE", fontWeight = FontWeight.ExtraBold)
  }

  val lambda_30: @Composable () -> Unit = {
    Text("Restaurant setup and reports are in the Back Office (on the office PC: http://<server>:8765/office): Store settings, tips & receipts, logo, menu, house accounts, kitchen setup, employees, reports, backup.", modifier = Modifier.padding(12.dp), color = Color(4281615964L))
  }

  val lambda_31: @Composable () -> Unit = {
    Text("👀 TRY THE PREVIEW MENU?", fontWeight = FontWeight.ExtraBold)
  }
}
