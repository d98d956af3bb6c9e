/*
 * Runs one of nine behaviours chosen by a fixed integer id, using three captured values whose
 * types depend on that id. Ids 1, 2 and 7 are a two-argument callback that takes plain data. Ids
 * 0, 3 to 6 and every id above 7 are content, drawn by the composable invoke().
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
internal class ToGoPanelLambda7(private val `$callbackId`: Int, private val `$tmp0`: Any?, private val `$tmp1`: Any?, private val `$tmp2`: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch casts its captures without checking them, so a capture whose type does not
        // fit the id fails with ClassCastException.
        // Content ids do nothing here.
        when (`$callbackId`) {
            1 -> {
                val name = p1 as String
                val contact = p2 as String
                // The first argument is sent under "choice" and the second under "contact", and
                // the message type is always "RECEIPT".
                val `data` = JSONObject().put("choice", name).put("contact", contact)
                AppInfo.`CustomerDisplayDevice$send`(`$tmp0` as CoroutineScope, `$tmp1` as TordetixDb, `$tmp2` as String, "RECEIPT", `data`)
            }
            2 -> {
                val price = p1 as Double
                val modsText = p2 as String
                val item = `$tmp0` as MenuItem
                val state = `$tmp1` as HandheldState
                val db = `$tmp2` as TordetixDb
                val ln = AskItem.line(item, price, modsText)
                state.ticket.add(ln)
                // With no check, or no order_no on it, an empty string is passed to audit.
                val n = (state.getCheck()?.optString("order_no") ?: "")
                AskItem.audit(db, n, item, price, modsText)
                // Pending and dialog are cleared only after the line is on the ticket and has been
                // audited.
                AskItem.pending = null
                state.dialog = ""
                val groups = db.groupAssignments(item.id)
                if (!groups.isEmpty()) {
                    var anyResult = false
                    for (ga in groups) {
                        // Only these three modes count, and the loop stops at the first match.
                        // Groups that all have other modes leave the step unchanged.
                        if (ga.mode == "STANDARD" || ga.mode == "MEAL" || ga.mode == "PIZZA") {
                            anyResult = true
                            break
                        }
                    }
                    // Items in a modifier group open the modifier step for the new line
                    if (anyResult) {
                        // The new line's id is the only entry in newIds, and oldNote starts from
                        // the same modsText the line was built with.
                        state.selected = ln
                        state.newIds = setOf(ln.id)
                        state.oldMods = emptyList()
                        state.oldNote = modsText
                        state.step = "MOD"
                    }
                }
            }
            7 -> {
                val index = p1 as Int
                val modifier = p2 as SelectedModifier
                `ModifierEditor$putAt`(`$tmp0` as Line, `$tmp1` as TordetixDb, `$tmp2` as Map<*, *>, index, modifier)
            }
            else -> {}
        }
        // Unit is returned for every id.
        return Unit
    }

    // Content for ids 0, 3 to 6 and every id above 7.
    @Composable
    operator fun invoke() {
        when (`$callbackId`) {
            0 -> (`$tmp0` as ToGoPanel).Row(`$tmp1` as JSONObject, `$tmp2` as () -> Unit)
            3 -> Offers.HouseStatementPanel(`$tmp0` as TordetixDb, `$tmp1` as TordetixDb.HouseAccount, `$tmp2` as () -> Unit)
            4 -> Offers.LoyaltySettingsPanel(`$tmp0` as TordetixDb, `$tmp1` as JSONObject, `$tmp2` as (Any?) -> Unit)
            5 -> CustomerFlagConfirm(`$tmp1` as JSONObject, `$tmp2` as () -> Unit, `$tmp0` as () -> Unit)
            6 -> PrintPreviewDialog(`$tmp0` as PrintPreviewData, `$tmp2` as () -> Unit, `$tmp1` as (Any?) -> Unit)
            // Ids 1, 2 and 7 are data callbacks and draw nothing.
            1, 2, 7 -> {}
            else -> Qr.WebScreenPin(`$tmp0` as String, `$tmp2` as () -> Unit, `$tmp1` as () -> Unit)
        }
    }
}
