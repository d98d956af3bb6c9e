package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray

// The names TablesKtTableMapPanel19 calls, pointed at the parts that hold their jobs.

/** The table map's new-tab handler (kind 21) is [HostLambda7]'s. */
typealias HostKtExternalSyntheticLambda7 = HostLambda7

/** The MainActivity button labels, as [`ComposableSingletons$MainActivityKt`] holds them. */
internal typealias ComposableSingletonsMainActivityKt = `ComposableSingletons$MainActivityKt`

/** BACKUP NOW of the backup panel: the same server backup as [ServerBackupDialog]'s ([runServerBackup]). */
@Suppress("UNCHECKED_CAST")
fun RushKtRushDialogExternalSyntheticLambda2(scope: CoroutineScope, busy: MutableState<*>, message: MutableState<*>, db: TordetixDb, backups: MutableState<*>): () -> Unit = {
    (busy as MutableState<Boolean>).value = true
    scope.launch { runServerBackup(db, backups as MutableState<JSONArray?>, message as MutableState<String>, busy) }
}

/** Save of the note editor: hands the edited note to [onSave]. */
fun TipAdjustKtExternalSyntheticLambda6(kind: Int, note: MutableState<*>, onSave: (String) -> Unit): () -> Unit = { onSave(note.value as String) }

/** The line's note chip: [SplitItemTexts] of the same kind. */
fun TablesKtSplitItemDialog5(line: Line, classId: Int): @Composable () -> Unit = { SplitItemTexts(line, classId) }

/** The points claim of a typed phone ([tordetixAppOnClick]). */
@Suppress("UNCHECKED_CAST")
fun CheckoutRewardsKtExternalSyntheticLambda3(scope: CoroutineScope, db: TordetixDb, value: String, phone: MutableState<*>, busy: MutableState<*>, done: MutableState<*>): () -> Unit =
    { tordetixAppOnClick(scope, db, value, phone as MutableState<String>, busy as MutableState<Boolean>, done as MutableState<String?>) }

/** The points claim's label, as the checkout rewards' own ([`ComposableSingletons$CheckoutRewardsKt`].lambda_1). */
internal val `ComposableSingletons$MainActivityKt`.lambda_8: @Composable RowScope.() -> Unit
    get() = `ComposableSingletons$CheckoutRewardsKt`.lambda_1

/** The quantity of a ticket row's [lines]: the sum of each line's own ([Line.qty]). */
fun Qr.qty(lines: List<*>): Int = lines.sumOf { (it as Line).qty }
