/*
 * Keeps the arguments for either a HostField or a Qr.BrandSide call and replays them on invoke,
 * with classId set by the public constructor used. Shared slots hold different types per branch:
 * target is the text-change callback or the TordetixDb, and extra is the PosKeys or the label
 * pair.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.io.Serializable

// Recomposition entry for HostField and the brand side panel.
internal class HostLambda16 private constructor(
    private val label: String,
    private val text: String,
    private val target: Any?,
    private val hint: String,
    private val extra: Serializable,
    private val modifier: Modifier,
    private val number: Int,
    private val classId: Int
) {

    /**
     * Putting db first selects the brand panel (id 1).
     */
    constructor(
        db: TordetixDb,
        number: Int,
        label: String,
        text: String,
        hint: String,
        pair: Pair<*, *>,
        modifier: Modifier
    ) : this(label, text, db, hint, pair, modifier, number, 1)

    /**
     * Uses id 0 and fixes number at 0, because the field branch does not read it.
     */
    constructor(
        label: String,
        text: String,
        onChange: (String) -> Unit,
        hint: String,
        keys: PosKeys,
        modifier: Modifier
    ) : this(label, text, onChange, hint, keys, modifier, 0, 0)

    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> { HostField(label, text, target as (String) -> Unit, hint, extra as PosKeys, modifier) }
            else -> { Qr.BrandSide(target as TordetixDb, number, label, text, hint, extra as Pair<String, String>, modifier) }
        }
    }

}
