package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpKt
import org.json.JSONObject

/**
 * Label content for buttons and list items across several screens; [classId] picks which label is drawn
 * and [state] holds the value that label depends on.
 */
class DriverPairContent(val state: MutableState<*>, val classId: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Label for classId 28, drawn by a separate method. It follows the same skip rule as the
     * branches in invoke.
     */
    private fun resetTestDataButtonLabel(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val impl = composerArg as ComposerImpl
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            // true shows the clearing label and false the clear-all label. The text style is the
            // theme's titleMedium typography, read from the composition locals at draw time.
            TextKt.Text__4IGK_g(if (state.value as Boolean) "CLEARING\u2026" else "CLEAR ALL TEST DATA", null, 0L, 0L,
                FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (impl.consume(TypographyKt.LocalTypography) as Typography).titleMedium, impl, 196608, 0, 65502)
        }
        return Unit
    }

    /**
     * Draws the label for classId. Ids 0 to 28 each have their own branch, and any other id,
     * including a negative one, falls to the refresh-checks label. The state value must have the
     * type its branch casts to (Boolean, String, Number, OrderInfo or JSONObject), or the cast
     * throws ClassCastException.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Strings used by more than one branch are set up once here.
        val front = "FRONT"
        val sending = "SENDING\u2026"
        val companion = Modifier.Companion
        val back = "BACK"
        val checking = "CHECKING\u2026"
        val unit = Unit
        // Reading state.value during composition means a later change to it schedules this label
        // to recompose.
        val state = this.state
        when (classId) {
            0 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                // Every branch starts with this check. When the changed flags mark the inputs as
                // unchanged and the composer allows skipping, the previous output is kept and
                // nothing is emitted. Otherwise the label is drawn from the current state value.
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // false shows START and true shows the checking label. The size is fixed at 20
                    // sp instead of coming from a theme style.
                    val label = if (!(state.value as Boolean)) "START" else checking
                    val weight = FontWeight.ExtraBold
                    TextKt.Text__4IGK_g(label, null, 0L, DpKt.getSp(20), weight, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, impl, 199680, 0, 131030)
                }
                return unit
            }
            1 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // false shows CANCEL and true shows BACK, at a fixed 22 sp.
                    val label = if (!(state.value as Boolean)) "CANCEL" else back
                    val weight = FontWeight.ExtraBold
                    TextKt.Text__4IGK_g(label, null, 0L, DpKt.getSp(22), weight, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, impl, 199680, 0, 131030)
                }
                return unit
            }
            2 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(if (!(state.value as Boolean)) "APPROVE" else checking, null, 0L, 0L,
                        FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 196608, 0,
                        131038)
                }
                return unit
            }
            3 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // true means the settings are showing, so the label offers to hide them.
                    TextKt.Text__4IGK_g(if (state.value as Boolean) "Hide settings" else "Settings",
                        null, ColorKt.Color(4284312443L), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, impl, 384, 0, 131066)
                }
                return unit
            }
            4 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(if (!(state.value as Boolean)) "\u2709 SEND LINK BY TEXT" else sending,
                        null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, impl, 196608, 0, 131038)
                }
                return unit
            }
            5 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // false shows BACK and true shows FRONT, giving for example "CAMERA (FRONT)".
                    TextKt.Text__4IGK_g("\ud83d\udcf7 CAMERA (" + (if (!(state.value as Boolean)) "BACK" else front) + ")",
                        null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                        196608, 0, 131038)
                }
                return unit
            }
            6 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // Only a zero-length string falls back to "+ ADD 10". A string of spaces is
                    // not empty and is appended as it is. "25" gives "+ ADD 25".
                    TextKt.Text__4IGK_g(if ((state.value as String).length == 0) "+ ADD 10"
                        else "+ ADD " + (state.value as String), null, 0L,
                        0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                        196608, 0, 131038)
                }
                return unit
            }
            7 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // true adds a check mark, but both states read VOIDED.
                    TextKt.Text__4IGK_g(if (state.value as Boolean) "\u2713 VOIDED" else "VOIDED",
                        null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
                        impl, 196608, 3072, 122846)
                }
                return unit
            }
            8 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // While true, only an ellipsis is shown in place of READY.
                    val label = if (state.value as Boolean) "\u2026" else "READY"
                    val weight = FontWeight.ExtraBold
                    TextKt.Text__4IGK_g(label, null, 0L, DpKt.getSp(16), weight, null, 0L, null, null, 0L, 0, false, 1,
                        0, null, null, impl, 199680, 3072, 122838)
                }
                return unit
            }
            9 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(if (state.value as Boolean) "BACKING UP\u2026" else "BACKUP NOW",
                        null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, impl, 196608, 0, 131038)
                }
                return unit
            }
            10 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // Same rule as the camera label: false shows BACK and true shows FRONT.
                    TextKt.Text__4IGK_g("\ud83d\udcf7 SCAN REWARDS CARD (" +
                        (if (!(state.value as Boolean)) "BACK" else front) + ")", null, 0L, 0L,
                        FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                        196608, 0, 131038)
                }
                return unit
            }
            11 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    val value = state.value as String
                    // Blank strings, including those made only of spaces, show "$0". Any other
                    // text is appended unchanged, so "5.50" reads "ADD TIP $5.50".
                    TextKt.Text__4IGK_g("ADD TIP \$" + (if (value.isBlank()) "0" else value), null,
                        0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        impl, 196608, 0, 131038)
                }
                return unit
            }
            12 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // This is an exact, case-sensitive match on "ITEM". Every other value gives
                    // the order-discount label.
                    TextKt.Text__4IGK_g(if ((state.value as String) == "ITEM")
                        "\u2715 REMOVE ITEM DISCOUNT" else "\u2715 REMOVE ORDER DISCOUNT", null, 0L, 0L,
                        FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                        196608, 0, 131038)
                }
                return unit
            }
            13 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(if (!(state.value as Boolean)) "AUTHORIZE" else checking, null, 0L,
                        0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
                }
                return unit
            }
            14 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(if (state.value as Boolean) "CHECKING..." else "CHECK SERVER",
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0,
                        131070)
                }
                return unit
            }
            15 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(if (state.value as Boolean) "APPLYING..." else "CONFIRM APPLY",
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, impl, 0, 0, 131070)
                }
                return unit
            }
            16 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // This is an exact match on "ADD". Any other value, including an empty string,
                    // gives the move label.
                    TextKt.Text__4IGK_g(if ((state.value as String) == "ADD")
                        "ADD SELECTED TO GROUPS" else "MOVE SELECTED ITEMS", null, 0L, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
                }
                return unit
            }
            17 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // A blank value shows the prompt. Any other value is shown exactly as stored.
                    TextKt.Text__4IGK_g(if ((state.value as String).isBlank()) "SELECT DATE & TIME"
                        else state.value as String, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 1,
                        0, null, null, impl, 0, 3072, 122878)
                }
                return unit
            }
            18 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // Horizontally centred column holding the meal label and its underlined caption
                    val horizontal = Alignment.Companion.CenterHorizontally
                    val policy: ColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, impl, 48)
                    // The key hash, locals and modifier are read before startReusableNode, while
                    // the composer is still in the enclosing group.
                    val compoundKeyHash = impl.compoundKeyHash
                    val map: PersistentCompositionLocalMap = impl.currentCompositionLocalScope()
                    val modifier: Modifier = Modifier_jvmKt.materializeModifier(impl, companion)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // Node setup has to run in this order: start the reusable node, then create it
                    // or reuse it, then set the measure policy, composition locals, key hash and
                    // modifier, and only then emit the children. impl.end(true) at the bottom
                    // closes this node group and must pair with this start.
                    impl.startReusableNode()
                    // While inserting there is no node to reuse yet, so a new one is built from
                    // the constructor. On later passes the existing node is reused in place.
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    AnchoredGroupPath.set_impl(impl, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(impl, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The last applied compound key hash is kept as a remembered value. The node's
                    // key hash is pushed only on first insertion or when the hash differs from the
                    // stored one, so an unchanged hash causes no node update.
                    if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                        impl.updateRememberedValue(compoundKeyHash)
                        impl.apply(compoundKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(impl, modifier, ComposeUiNode.Companion.SetModifier)
                    // Only the exact string "YES" counts as a chosen meal. Any other value,
                    // including "yes" or an empty string, shows the offer label. The caption below
                    // uses the same test, so the two always agree.
                    val label = if ((state.value as String) == "YES") "MEAL \u2713  (CHANGE)"
                    else "MAKE IT A MEAL"
                    TextKt.Text__4IGK_g(label, null, 0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, (impl.consume(TypographyKt.LocalTypography) as Typography).headlineSmall,
                        impl, 196608, 0, 65502)
                    Qr.Under_KKn58gU(if ((state.value as String) == "YES") "MEAL"
                    else "MAKE IT A MEAL", DpKt.getSp(16), 0L, null, null, impl, 48, 28)
                    impl.end(true)
                }
                return unit
            }
            19 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(if (state.value as Boolean) "HIDE COPY OPTIONS"
                        else "COPY SETTINGS FROM ANOTHER CHOICE (OPTIONAL)", null, 0L, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
                }
                return unit
            }
            20 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(if (state.value as Boolean) "CLOSE PRICES" else "ACTION PRICES",
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                        null, impl, 0, 3072, 122878)
                }
                return unit
            }
            21 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(if (state.value as Boolean) "CLOSE ADD MORE CHOICES"
                        else "+ ADD MORE CHOICES", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, impl, 196608, 0, 131038)
                }
                return unit
            }
            22 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // toInt truncates, so 0.7 counts as 0 and shows CONTINUE. Any other value,
                    // negative ones included, shows OPEN DRAWER.
                    TextKt.Text__4IGK_g(if ((state.value as Number).toInt() == 0) "CONTINUE" else "OPEN DRAWER",
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0,
                        131070)
                }
                return unit
            }
            23 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // The pencil mark is appended to whatever label() returns for the order.
                    TextKt.Text__4IGK_g((state.value as OrderInfo).label() + " \u270e", null,
                        ColorKt.Color(4278807236L), 0L, FontWeight.Bold, null, 0L, null, null,
                        0L, 0, false, 1, 0, null,
                        (impl.consume(TypographyKt.LocalTypography) as Typography).labelMedium, impl, 196992,
                        3072, 57306)
                }
                return unit
            }
            24 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    Qr.BiText_EwDjefk(if (!(state.value as Boolean)) "SEND" else sending,
                        FontWeight.ExtraBold, DpKt.getSp(18), 0L, null, 0L, 0, impl, 432, 120)
                }
                return unit
            }
            25 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // The choice between the change wording and the new-order wording rests
                    // entirely on FutureUi.parked for this JSONObject.
                    TextKt.Text__4IGK_g(if (FutureUi.parked(state.value as JSONObject))
                        "\ud83d\udcc5 CHANGE FUTURE ORDER" else "\ud83d\udcc5 FUTURE ORDER (CATERING)", null, 0L,
                        0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
                }
                return unit
            }
            26 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // lowercase() does not depend on the device locale. "Pending" gives "No
                    // pending orders", and an empty string leaves two spaces in "No  orders".
                    val lower = (state.value as String).lowercase()
                    val label = "No $lower orders"
                    val white = Color.White
                    TextKt.Text__4IGK_g(label, OffsetKt.padding_3ABfNKs(companion, 20f), white, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, impl, 432, 0, 131064)
                }
                return unit
            }
            27 -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(if (state.value as Boolean) "HIDE DATE RANGE  \u25b2"
                        else "SEARCH A DATE RANGE  \u25bc", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, impl, 196608, 0, 131038)
                }
                return unit
            }
            28 -> return resetTestDataButtonLabel(receiver, composerArg, changedArg)
            else -> {
                val impl = composerArg as ComposerImpl
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // This label is also shown for every classId without its own branch.
                    TextKt.Text__4IGK_g(if (state.value as Boolean) "LOADING..." else "REFRESH SERVER CHECKS",
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, impl, 0, 0, 131070)
                }
                return unit
            }
        }
    }
}
