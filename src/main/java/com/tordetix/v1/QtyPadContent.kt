/*
 * Renders one dialog button whose click always runs the supplied onClose callback. The button's
 * kind, colors and label content come from a fixed table keyed by classId. The class keeps no
 * state beyond its two constructor values, so the branch is fixed when the instance is built and
 * every recomposition through invoke takes the same one. Callers build an instance with an id and
 * call it like a composable function inside their dialog.
 */
package com.tordetix.v1

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Dialog button content shared by several screens; classId selects which button is shown.
class QtyPadContent(private val classId: Int, private val onClose: () -> Unit) {
    /**
     * As an operator, invoke lets an instance be called directly, as in pad(), from composable
     * code, and it must run inside a composition.
     */
    @Composable
    operator fun invoke() {
      // Every branch wires onClick to onClose, so branches differ only in Button versus
      // TextButton, colors and content. Id 28 and any unmatched id, say -1 or 99, reach the same
      // cancel TextButton, so an out-of-range id still renders a button.
      when (classId) {
        // This is the same TextButton as in the other branches, written with its full package
        // name.
        0 -> androidx.compose.material3.TextButton(
          onClick = onClose,
          content = `ComposableSingletons$OrderLookKt`.lambda_3,
        )
        1 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$CheckoutKt`.lambda_2,
        )
        // Button gives a filled button rather than a text button, and ids 2, 7, 12, 21 and 22 take
        // this form.
        2 -> Button(
          onClick = onClose,
          content = ComposableSingletonsCustomerHistory.lambda_1,
        )
        3 -> TextButton(
          onClick = onClose,
          content = ComposableSingletonsDriver.lambda_12,
        )
        4 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$HandheldKt`.lambda_23,
        )
        5 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$HandheldKt`.lambda_59,
        )
        6 -> TextButton(
          onClick = onClose,
          content = ComposableSingletons.LiveChecksV2Kt.lambda_37,
        )
        // This is the only branch that sets colors. The first argument of buttonColors is the
        // container color, so this filled button gets that fixed background while its other colors
        // keep the theme defaults.
        7 -> Button(
          onClick = onClose,
          colors = ButtonDefaults.buttonColors(Color(0xFFB3261E)),
          content = `ComposableSingletons$MainActivityKt`.lambda_395,
        )
        8 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_396,
        )
        9 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_294,
        )
        10 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_311,
        )
        11 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_362,
        )
        12 -> Button(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_284,
        )
        13 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_285,
        )
        14 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_316,
        )
        15 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_380,
        )
        16 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_305,
        )
        17 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_315,
        )
        18 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_144,
        )
        19 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_317,
        )
        20 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_374,
        )
        21 -> Button(
          onClick = onClose,
          content = `ComposableSingletons$MainActivityKt`.lambda_137,
        )
        22 -> Button(
          onClick = onClose,
          content = `ComposableSingletons$MenuGateKt`.lambda_1,
        )
        23 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$SharedOrderEntryKt`.lambda_1,
        )
        24 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$StaffKt`.lambda_2,
        )
        25 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$TablesKt`.lambda_24,
        )
        26 -> TextButton(
          onClick = onClose,
          content = `ComposableSingletons$TablesKt`.lambda_35,
        )
        // This is the only branch whose content is written inline: a literal string rather than a
        // shared label holder.
        27 -> TextButton(
          onClick = onClose,
          content = { Text("BACK") },  // the training dialog's BACK
        )
        // This branch is identical to the else branch, so removing it would not change what id 28
        // renders.
        28 -> TextButton(
          onClick = onClose,
          content = WebScreenLabels.cancel,
        )
        else -> TextButton(
          onClick = onClose,
          content = WebScreenLabels.cancel,
        )
      }
    }
}
