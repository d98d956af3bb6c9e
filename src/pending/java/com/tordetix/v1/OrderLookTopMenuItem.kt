package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import org.json.JSONArray

// kind 0: menu entry, kind 1: card list row, otherwise: labelled switch row
class OrderLookTopMenuItem(
    @JvmField val open: Any?,
    @JvmField val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Row content picked by kind. open is the menu's open state for a menu entry, a JSONArray of
     * entries for a card row, and the settings map for a switch row.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        when (kind) {
            0 -> {
                val t = o as String
                val f = o1 as Function0<*>
                val composer4 = o2 as ComposerImpl
                val intValue = (o3 as Number).toInt()
                // If the caller left the first argument's bits (1-2) unset, it is compared now: 4
                // means changed and 2 means unchanged.
                var n2 = if ((intValue and 6) == 0) {
                    (if (composer4.changed(t)) 4 else 2) or intValue
                } else {
                    intValue
                }
                // The click callback is tracked the same way in bits 4-5: 32 means changed and 16
                // means unchanged.
                if ((intValue and 0x30) == 0) n2 = n2 or (if (composer4.changedInstance(f)) 32 else 16)
                // With mask 0x93, a result of 146 means both arguments are unchanged and nothing
                // forces recomposition, so the item may be skipped.
                if ((n2 and 0x93) == 146 && composer4.skipping) {
                    composer4.skipToGroupEnd()
                } else {
                    val rductxt = Utils_jvmKt.rememberComposableLambda(
                        1881408595, true, `TablesKt$FloorTile$1$2`(t, 3), composer4
                    )
                    composer4.startReplaceGroup(-273522105)
                    // The remembered handler is rebuilt only when f changed. A change in t alone
                    // keeps the old handler, which captures f and open.
                    val changed = (n2 and 0x70) == 32
                    var lookup = composer4.rememberedValue()
                    if (changed || lookup === Composer.Empty) {
                        lookup = `CouponsKt$$ExternalSyntheticLambda0`(f, open as MutableState<*>, 14)
                        composer4.updateRememberedValue(lookup)
                    }
                    val onClick = lookup as () -> Unit
                    composer4.end(false)
                    AndroidMenu_androidKt.DropdownMenuItem(
                        rductxt, onClick, SizeKt.height_3ABfNKs(Modifier, 54f),
                        false, null, null, composer4, 390, 504
                    )
                }
                return Unit
            }
            1 -> {
                val index = (o1 as Number).toInt()
                val composer7 = o2 as ComposerImpl
                val n8 = (o3 as Number).toInt()
                // Only the index argument is tracked; the first argument is never read.
                val flags = if ((n8 and 0x30) == 0) n8 or (if (composer7.changed(index)) 32 else 16) else n8
                // With mask 0x91, a result of 144 means index is unchanged and recomposition is
                // not forced.
                if ((flags and 0x91) == 144 && composer7.skipping) {
                    composer7.skipToGroupEnd()
                } else {
                    // getJSONObject throws if index is out of range or the entry is not an object.
                    val jsonObject = (open as JSONArray).getJSONObject(index)
                    CardKt.Card(
                        OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(Modifier, 1.0f), 5f), null, null, null,
                        Utils_jvmKt.rememberComposableLambda(
                            590808726, true, `TablesKt$SeatCourseBar$6`(jsonObject, 11), composer7
                        ),
                        composer7, 196614, 30
                    )
                }
                return Unit
            }
            else -> {
                val key = o as String
                val label = o1 as String
                val composer10 = o2 as ComposerImpl
                val intValue = (o3 as Number).toInt()
                val n = if ((intValue and 6) == 0) {
                    (if (composer10.changed(key)) 4 else 2) or intValue
                } else {
                    intValue
                }
                // label's bits are 4-5, checked the same way as key's.
                val n11 = if ((intValue and 0x30) == 0) n or (if (composer10.changed(label)) 32 else 16) else n
                if ((n11 and 0x93) == 146 && composer10.skipping) {
                    composer10.skipToGroupEnd()
                } else {
                    val align = Alignment.CenterVertically
                    val modifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    val policy = RowKt.rowMeasurePolicy(Arrangement.Start, align, composer10, 48)
                    val compoundKeyHash = composer10.compoundKeyHash
                    val map = composer10.currentCompositionLocalScope()
                    val materialized = Modifier_jvmKt.materializeModifier(composer10, modifier)
                    val constructor = ComposeUiNode.Constructor
                    composer10.startReusableNode()
                    if (composer10.inserting) {
                        composer10.createNode(constructor)
                    } else {
                        composer10.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer10, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer10, map, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer10.inserting || composer10.rememberedValue() != compoundKeyHash) {
                        `Anchor$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer10, compoundKeyHash, setHash)
                    }
                    AnchoredGroupPath.set_impl(composer10, materialized, ComposeUiNode.SetModifier)
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 lets the label take the spare width, so the switch sits at the
                    // row's end. Shifting the flags right by 3 moves label's bits into Text's
                    // first slot.
                    TextKt.Text__4IGK_g(
                        label, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer10, (n11 shr 3) and 0x0e, 0, 131068
                    )
                    // A key missing from the map reads as not "true", so the switch shows off.
                    val dmap = open as SnapshotStateMap<String, String>
                    // settings are stored as the strings "true"/"false"
                    val checked = dmap[key] == "true"
                    composer10.startReplaceGroup(-1928342105)
                    // The change handler is rebuilt only when key changed. It captures dmap and
                    // key, so toggling writes back into the same map.
                    val changed = (n11 and 0x0e) == 4
                    var mfinit = composer10.rememberedValue()
                    if (changed || mfinit === Composer.Empty) {
                        mfinit = `MainActivityKt$DrawerSettingsDialog$3$$ExternalSyntheticLambda2`(dmap, key, 6)
                        composer10.updateRememberedValue(mfinit)
                    }
                    val onChange = mfinit as (Boolean) -> Unit
                    composer10.end(false)
                    SwitchKt.Switch(checked, onChange, null, false, null, composer10, 0, 124)
                    // Closes the row node.
                    composer10.end(true)
                }
                return Unit
            }
        }
    }
}
