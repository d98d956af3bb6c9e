/*
 * Packs the arguments of one of two composable calls into shared untyped slots. Each public
 * constructor sets kind and decides which slot holds which argument, and invoke casts the slots
 * back according to kind. The top-level SignupPhonePad then turns the untyped signup slots into
 * the typed pad call and fills nulls with defaults.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Recomposes either the text button (kind 0) or the rewards signup phone pad (kind 1).
 */
class PosTouchLambda2 private constructor(
  val kind: Int,
  val action: Function0<*>?,
  val modifierOrText: Any?,
  val enabled: Boolean,
  val shapeOrOnChange: Any?,
  val colorsOrLook: Any?,
  val paddingOrHint: Any?,
  val content: Function<*>?,
) {

  /**
   * Sets kind 1: text goes to modifierOrText, onChange to shapeOrOnChange, look to colorsOrLook,
   * hint to paddingOrHint and secondaryAction to content.
   */
  constructor(
    text: String?,
    onChange: Function1<*, *>?,
    look: SignupLook?,
    enabled: Boolean,
    hint: String?,
    action: Function0<*>?,
    secondaryAction: Function0<*>?,
  ) : this(1, action, text, enabled, onChange, look, hint, secondaryAction)

  /**
   * Sets kind 0, with each button argument in the slot named after it.
   */
  constructor(
    onClick: Function0<*>?,
    modifier: Modifier?,
    enabled: Boolean,
    shape: Shape?,
    colors: ButtonColors?,
    contentPadding: PaddingValues?,
    content: (@Composable RowScope.() -> Unit)?,
  ) : this(0, onClick, modifier, enabled, shape, colors, contentPadding, content)

  @Suppress("UNCHECKED_CAST")
  @Composable
  operator fun invoke() {
    when (kind) {
      0 -> {
        // These casts are non-null, so a kind-0 instance built with a null modifier, shape,
        // colors, padding, content or action throws here.
        TextButton(action as () -> Unit, modifierOrText as Modifier, enabled, shapeOrOnChange as Shape,
          colorsOrLook as ButtonColors, paddingOrHint as PaddingValues, content as @Composable RowScope.() -> Unit)
      }
      else -> {
        // Any kind other than 0 lands here; the nullable casts let null slots pass through to
        // SignupPhonePad.
        SignupPhonePad(modifierOrText as String?, shapeOrOnChange as Function1<*, *>?,
          colorsOrLook as SignupLook?, enabled, paddingOrHint as String?, action, content as Function0<*>?)
      }
    }
  }
}

/** The rewards sign-up phone pad as the signup recomposition hands it its slots: the pad with
 *  FIND ME ([onSearch]) and, when [onClear] is given, a CLEAR under it. */
@Suppress("UNCHECKED_CAST")
@Composable
fun SignupPhonePad(phone: String?, onDigit: Function1<*, *>?, look: SignupLook?, busy: Boolean, msg: String?,
                   onSearch: Function0<*>?, onClear: Function0<*>?) {
  androidx.compose.foundation.layout.Column(horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
    // A missing onDigit turns each digit into a no-op. A null look becomes SignupLook(NAVY, GOLD),
    // and a null phone or message becomes an empty string.
    SignupPhonePad(phone.orEmpty(), { d -> (onDigit as ((String) -> Unit)?)?.invoke(d) },
      look ?: SignupLook(SignupLook.NAVY, SignupLook.GOLD),
      busy, msg.orEmpty()) { onSearch?.invoke() }
    // CLEAR is drawn only when onClear is given and is disabled while busy.
    if (onClear != null) TextButton({ onClear() }, enabled = !busy) { androidx.compose.material3.Text("CLEAR") }
  }
}
