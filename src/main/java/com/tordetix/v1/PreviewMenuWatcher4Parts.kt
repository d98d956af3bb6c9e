@file:Suppress("UNCHECKED_CAST")

package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.coroutines.CoroutineScope

// The names PreviewMenuWatcher4's branches call, pointed at the first commit's classes that hold
// them; a stand-in is written only where nothing holds the work (nothing builds those tags yet).

/** Tag 0: the preview menu's start ([OnePassKtExternalSyntheticLambda2] kind 25). */
fun OnePassActions(a: Any?, b: Any?, c: Any?, d: Any?, kind: Int): () -> Unit {
    val f = OnePassKtExternalSyntheticLambda2(a, b, c, d, kind)
    return { f() }
}

/** Tag 7: the host screens' state update ([HostLambda0]). */
internal fun HostActions(state: MutableState<*>, kind: Int): () -> Unit = HostLambda0(state as MutableState<Any?>, kind)

/** Tag 4: the gift-card ledger row's void ([OnlineReviewLambda4]; its states come first). */
internal fun OnlineReviewActions(obj: org.json.JSONObject, a: MutableState<*>, b: MutableState<*>, kind: Int): () -> Unit =
    OnlineReviewLambda4(a as MutableState<Any?>, b as MutableState<Any?>, obj, kind)

/** Tag 8: a value stored under its key ([DrawerSettingsLambda]). */
internal fun DrawerSettingsActions(map: SnapshotStateMap<String, *>, key: String, kind: Int): Function1<Any, Any> =
    DrawerSettingsLambda(kind, map as SnapshotStateMap<String, Any?>, key)

/** Tag 1: the item and coupon picked go to [apply] ([AppInfo.couponDialogGo]); a code typed in
 *  [code] stands for the coupon. */
fun CouponDialogActions(apply: Function2<*, *, *>, item: MutableState<*>, coupon: MutableState<*>, code: MutableState<*>): () -> Unit = {
    AppInfo.couponDialogGo(
        apply as (MenuItem?, Coupons.Coupon?) -> Unit, item as MutableState<MenuItem?>,
        coupon as MutableState<Coupons.Coupon?>, (code.value as? String)?.takeIf { it.isNotBlank() }
    )
}

/** Tag 2: the card warning's OK, which captures nothing ([EndShiftClickAction]). */
typealias EndShiftActions = EndShiftClickAction

/** Tag 3: the applied coupon's remove ([SoldOutAction], the same four slots). */
fun SoldOutActions(a: Any?, b: Any?, c: Any?, kind: Int): () -> Unit {
    val f = SoldOutAction(a, b, c, kind)
    return { f() }
}

/** Tag 5, the handheld button: nothing in the first commit shows its work and nothing builds
 *  tag 5 yet, so this plain stand-in does nothing. */
fun HandheldAction(state: HandheldState, db: TordetixDb, scope: CoroutineScope, s: String): () -> Unit = {}

/** Tag 9, the modifier group's SAVE ACTIONS: nothing in the first commit shows its work and
 *  nothing builds tag 9 yet, so this plain stand-in does nothing. */
fun ModifierGroupManagerAction(error: MutableState<*>, db: TordetixDb, state: MutableState<*>, count: MutableIntState): () -> Unit = {}

/** Tag 13: the tables' PRINT, [LookSyncAction]'s tips slip (its kinds past 6). */
fun LookSyncAction(db: TordetixDb, scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>): () -> Unit =
    LookSyncAction(7, scope, db, state as MutableState<Any?>, state1 as MutableState<Any?>)

/** Tag 10: the recalled order's open ([HandheldTablesAction] kind 7, recall). */
internal fun HandheldTablesAction(kind: Int, key: MutableState<*>, db: TordetixDb, order: Any?, scope: CoroutineScope): () -> Unit {
    val f = HandheldTablesAction(kind, key as MutableState<Any?>, db, order, scope)
    return { f() }
}

/** Tag 7's panel: a plain stand-in showing the table's text (nothing builds tag 7 yet). */
fun TableMapPanelContent(text: String, now: MutableLongState, state: MutableState<*>): @Composable () -> Unit = {
    Column { Text(text, fontWeight = FontWeight.Bold) }
}

/** Tag 10's button label: a plain stand-in (nothing builds tag 10 yet). */
fun SectionsDialogContent(order: OpenOrder, kind: Int): @Composable () -> Unit = { Text("OPEN") }

/** The register's field with its key set named by flags: [numeric] numbers ([decimal] with a
 *  point), [email] an address; [selectAllOnFocus] selects the text when focused. [numeric] has no
 *  default, so the calls without it keep the other overload. */
@Composable
fun PosOutlinedTextField(
    value: String, onValueChange: (String) -> Unit, label: @Composable () -> Unit,
    modifier: Modifier = Modifier, singleLine: Boolean = false, numeric: Boolean, decimal: Boolean = false,
    email: Boolean = false, selectAllOnFocus: Boolean = false, isError: Boolean = false,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
) = PosOutlinedTextField(
    value, onValueChange, label, modifier, singleLine,
    keyboardType = if (email) KeyboardType.Email else if (numeric && decimal) KeyboardType.Decimal else if (numeric) KeyboardType.Number else KeyboardType.Text,
    colors = colors, isError = isError, selectOnFocus = selectAllOnFocus,
)

/** Label holders PreviewMenuWatcher4 reads, each one lambda of the first commit's holders. */
internal object PreviewMenuSingletons {
    val sqButtonContent: @Composable RowScope.() -> Unit = ComposableSingletonsPreviewMenu.lambda_5
}

internal object AskItemSingletons {
    val buttonContent: @Composable RowScope.() -> Unit = `ComposableSingletons$AskItemKt`.lambda_1
}

internal object CardFlagSingletons {
    val buttonContent: @Composable RowScope.() -> Unit = `ComposableSingletons$CardFlagKt`.lambda_4
}

internal object CouponsSingletons {
    val buttonContent: @Composable RowScope.() -> Unit = `ComposableSingletons$CouponsKt`.lambda_3
}

internal object GiftCardsSingletons {
    val buttonContent: @Composable RowScope.() -> Unit = `ComposableSingletons$GiftCardsKt`.lambda_23
}

internal object HandheldSingletons {
    val buttonContent: @Composable RowScope.() -> Unit = `ComposableSingletons$HandheldKt`.lambda_28
}

internal object TablesSingletons {
    val buttonContent: @Composable RowScope.() -> Unit = `ComposableSingletons$TablesKt`.lambda_29
}
