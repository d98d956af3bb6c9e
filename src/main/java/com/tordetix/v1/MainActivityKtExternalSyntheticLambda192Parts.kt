package com.tordetix.v1

import android.content.Context
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// The jobs [MainActivityKtExternalSyntheticLambda192] launches, under the names its branches call.

/** Kind 0: the store-wide Z close ([finalizeZDay]); the end-of-day dialog shows page "CLOSING" while it runs. */
@Suppress("UNCHECKED_CAST")
class MainActivityKtEndOfDayDialog10_1_1(
    private val db: TordetixDb, private val zStatus: MutableState<Any?>, private val doneZ: MutableState<Any?>,
    private val zBackup: MutableState<Any?>, private val context: Context, private val error: MutableState<Any?>,
    private val page: MutableState<Any?>, private val already: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = finalizeZDay(db, zStatus as MutableState<JSONObject?>, doneZ as MutableState<JSONObject?>,
        zBackup as MutableState<String>, context, error as MutableState<String>, page as MutableState<String>, already as MutableState<JSONObject?>)
}

/** Kind 1: SEND's job, run by [LiveChecksV2DialogRun] ([sendToKitchen]): the check's unsent lines to the kitchen; the batch id
 *  is kept until the server confirms it, so RETRY SEND sends it once. */
@Suppress("UNCHECKED_CAST")
fun LiveChecksV2KtLiveChecksV2Dialog4_1_1_2_5_1_1_1(
    item: JSONObject, db: TordetixDb, conn: LocalServerApi.Connection, station: String, check: MutableState<*>,
    checks: MutableState<*>, message: MutableState<*>,
): suspend () -> Unit = { LiveChecksSendAction(item, db, conn, station, check.cast(), checks.cast(), message.cast())() }

/** Kind 2: the Android pilot's Add on [check] ([addLiveCheckItem]), the test item named in [itemName]. */
@Suppress("UNCHECKED_CAST")
class MainActivityKtLiveChecksAndroidPilotDialog1_1_1_4_1_2_1_1_2_1_1(
    private val check: JSONObject, private val itemName: MutableState<Any?>, private val conn: LocalServerApi.Connection,
    private val station: String, private val selected: MutableState<Any?>, private val checks: MutableState<Any?>,
    private val status: MutableState<Any?>, private val busy: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = addLiveCheckItem(busy as MutableState<Boolean>, itemName as MutableState<String>,
        selected as MutableState<JSONObject?>, checks as MutableState<JSONArray>, status as MutableState<String>, conn, station, check.optString("id"))
}

/** Kind 6: a pickup's or delivery's customer saved on the store server, then the order started ([saveAndStart]). */
@Suppress("UNCHECKED_CAST")
class MainActivityKtOrderTypeDialog6_1_1_5_1_2_1_1(
    private val onStart: (Any?) -> Unit, private val info: OrderInfo, private val db: TordetixDb, private val phone: MutableState<Any?>,
    private val name: MutableState<Any?>, private val type: MutableState<Any?>, private val address: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = saveAndStart(info, db, phone as MutableState<String>, name as MutableState<String>,
        type as MutableState<String>, address as MutableState<String>, onStart)
}

/** Kind 7: the order type [typeKey]'s special text saved in the settings; [busy] holds while it saves, [status] and
 *  [message] tell the outcome and [result] gets the saved text. */
class MainActivityKtOrderTypeDialog6_1_1_5_1_1_1_3_1_1_1_1_1(
    private val typeKey: String, private val db: TordetixDb, private val typeLabel: String, private val special: String,
    private val message: MutableState<Any?>, private val busy: MutableState<Any?>, private val status: MutableState<Any?>,
    private val input: MutableState<Any?>, private val result: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        busy.value = true
        try {
            withContext(Dispatchers.IO) { db.setSetting("order_type_special_$typeKey", special.trim()) }
            input.value = special.trim()
            result.value = special.trim()
            status.value = "SAVED"
            message.value = "$typeLabel saved."
        } catch (e: Exception) {
            status.value = "FAILED"
            message.value = "$typeLabel not saved: ${e.message}"
        } finally {
            busy.value = false
        }
    }
}

/** Kind 9: the recall dialog's menu [item] added (qty 1) to the server check [check] at the revision the server holds
 *  now; the saved check is shown and the list reloaded. Nothing goes to the kitchen. [busy] clears at the end. */
class MainActivityKtServerChecksInRecallDialog1_1_1_4_1_2_1_1_2_1_1_1(
    private val check: JSONObject, private val item: MenuItem, private val conn: LocalServerApi.Connection,
    private val station: String, private val selected: MutableState<Any?>, private val checks: MutableState<Any?>,
    private val status: MutableState<Any?>, private val busy: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val checkId = check.optString("id")
            selected.value = withContext(Dispatchers.IO) {
                val current = Loyalty.fetchLiveCheck(conn, checkId)
                val lines = JSONArray((current.optJSONArray("lines") ?: JSONArray()).toString())
                lines.put(JSONObject().put("id", UUID.randomUUID().toString()).put("menu_item_id", item.id).put("name", item.name)
                    .put("qty", 1).put("unit_price_cents", Math.round(item.price * 100)).put("route", item.route))
                Loyalty.editLiveCheck(conn, station, checkId, current.getInt("revision"), lines)
            }
            checks.value = withContext(Dispatchers.IO) { Loyalty.listLiveChecks(conn) }
            status.value = "Added ${item.name} to the server check. Other station can refresh. No kitchen dispatch."
        } catch (e: Exception) {
            status.value = "Add failed: ${e.message}. Refresh and try again."
        } finally {
            busy.value = false
        }
    }
}

/** Kind 10: a line added to the open shared draft ([addLineToSharedDraft]). */
@Suppress("UNCHECKED_CAST")
class SharedOrderEntryKtSharedOrderEntryDialog1_2_1_1_1_1(
    private val line: Line, private val base: JSONArray, private val editingQty: IntState, private val config: LocalServerApi.Connection,
    private val station: String, private val draftId: String, private val rev: Int, private val opened: MutableState<Any?>,
    private val info: MutableState<Any?>, private val busy: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = addLineToSharedDraft(line, base, editingQty, config, station, draftId, rev,
        opened as MutableState<JSONObject?>, info as MutableState<String>, busy as MutableState<Boolean>)
}

/** Kind 12: the table map's Status job, the mark [markText] on the table's session ([markTable]). */
fun TablesKtTableMapPanel5_8_4_1_2_2_1_3(state: MapState, from: JSONObject, markText: String, db: TordetixDb, firstArg: String, secondArg: String): suspend () -> Unit =
    { markTable(state, from, db, markText, firstArg, secondArg) }

/** The table map's Merge job: table [from]'s checks merged into table [t] ([mergeTables]). */
@Suppress("UNCHECKED_CAST")
fun TablesKtTableMapPanel5_8_4_1_2_2_1_3(state: MapState, from: JSONObject, t: JSONObject, db: TordetixDb, src: JSONObject, checks: ArrayList<*>): suspend () -> Unit =
    { mergeTables(state, from, t, db, src, checks as ArrayList<JSONObject>) }

/** The table map's action menu opened for [table], or closed with null. */
fun MapState.setActionsFor(table: JSONObject?) { actionsFor = table }

/** A "PRINTER_IDS:" route naming the printers [ids]. */
fun encodePrintRoute(ids: Set<Long>): String = "PRINTER_IDS:" + ids.joinToString(",")

/** The item with its print route set to [printRoute]. */
fun MenuItem.copy(printRoute: String): MenuItem = copy(route = printRoute)
