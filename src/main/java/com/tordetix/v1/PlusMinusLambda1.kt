/*
 * A single function class serves many unrelated callbacks. Four untyped captures and classId are
 * fixed at construction, and invoke casts them and its argument according to classId. The cases
 * cover a modifier-clash predicate, customer-display messages, amount and label state, saving a
 * logo image, a manager badge check, settings and choice-order edits, ringing up a menu item,
 * changing a line's quantity, and building a WebView. A capture of the wrong class throws when
 * invoked. Most cases return Unit; case 0 returns a Boolean and the default case returns the
 * WebView.
 */
package com.tordetix.v1

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class PlusMinusLambda1(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val classId: Int,
) : (Any?) -> Any? {

    /**
     * Web-screen form: stores pageState, tag, viewState and url in that order and selects the
     * default branch with classId 11.
     */
    constructor(url: String, pageState: MutableState<*>, tag: String, viewState: MutableState<*>) :
        this(pageState, tag, viewState, url, 11)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(sm: Any?): Any? = when (classId) {
        0 -> {
            val it = sm as SelectedModifier
            // This is the same clash rule as PlusMinus.replaceWith's removal. It is true for
            // another pick of the same group and option when either side is NO or the other is an
            // OTHER action. first is the new pick, which never matches itself.
            var singleSlotFallback = it !== first
            if (singleSlotFallback) {
                singleSlotFallback = it.groupId == (second as TordetixDb.ModifierGroupRow).id &&
                    it.optionId == (third as TordetixDb.ModifierOptionRow).id &&
                    (it.action == "NO" || (fourth as String) == "NO" || PlusMinus.OTHER.contains(it.action))
            }
            singleSlotFallback
        }
        1 -> {
            val items = sm as JSONObject
            // optString yields an empty string when the suggestion has no key.
            Suggest.goneKey = (first as JSONObject).optString("key")
            AppInfo.customerDisplaySend(second as CoroutineScope, third as TordetixDb, fourth as String, "SUGGEST", items)
            Unit
        }
        2 -> {
            val tag = sm as String
            (first as MutableState<Pair<String, Long>>).value = Pair(tag, System.currentTimeMillis())
            val stage = JSONObject().put("stage", tag)
            AppInfo.customerDisplaySend(second as CoroutineScope, third as TordetixDb, fourth as String, "STAGE", stage)
            Unit
        }
        3 -> {
            val cents = sm as Int
            // Sends the tip in cents together with the percentage currently held in first.
            AppInfo.customerDisplaySend(
                second as CoroutineScope, third as TordetixDb, fourth as String, "TIP",
                JSONObject().put("pct", (first as MutableIntState).intValue).put("cents", cents)
            )
            Unit
        }
        4 -> {
            // The argument is ignored and the amount comes from first. Example: label cash and 5.0
            // give CASH  $5.00.
            val amount = first as Double
            (second as MutableState<Double?>).value = amount
            val label = (third as MutableState<String>).value.uppercase()
            (fourth as MutableState<String>).value = label + String.format("  \$%.2f", amount)
            Unit
        }
        5 -> {
            val context = first as Context
            val state = second as PosState
            val name = third as () -> Unit
            val cursor = fourth as MutableState<String>
            val uri = sm as Uri?
            if (uri != null) {
                try {
                    // The image is copied into restaurant_logo.png in the app's files directory,
                    // overwriting any earlier file. Success and failure both set a message and
                    // return cursor to manager, but only success runs the third callback.
                    val i = context.contentResolver.openInputStream(uri) ?: error("Selected image cannot be opened")
                    i.use { input ->
                        FileOutputStream(File(context.filesDir, "restaurant_logo.png")).use { output ->
                            input.copyTo(output)
                        }
                    }
                    state.logoMessage = "Restaurant logo saved"
                    name()
                    cursor.value = "manager"
                } catch (e: Exception) {
                    state.logoMessage = "Could not load logo: " + e.message
                    cursor.value = "manager"
                }
            }
            Unit
        }
        6 -> {
            val badge = sm as String
            // Checks the scanned badge for SETTINGS access. ManagerExitDialogCallback is built
            // from the callback and the two states held in the captures.
            Qr.checkManagerBadge(
                first as CoroutineScope,
                badge,
                "SETTINGS",
                ManagerExitDialogCallback(second as () -> Unit, third as MutableState<*>, fourth as MutableState<*>, 0),
            )
            Unit
        }
        7 -> {
            val hex = sm as String
            (first as TordetixDb).setSetting("menu_group_color:" + (second as MutableState<String>).value, hex)
            val version = third as MutableIntState
            version.intValue = version.intValue + 1
            (fourth as MutableState<String>).value = "Group color saved"
            Unit
        }
        8 -> {
            val position = sm as Int
            (first as TordetixDb).moveModifierChoice(
                (second as TordetixDb.ModifierGroupRow).id,
                (third as TordetixDb.ModifierOptionRow).id,
                position
            )
            val version = fourth as MutableIntState
            version.intValue = version.intValue + 1
            Unit
        }
        9 -> {
            val mi = sm as MenuItem
            // In MENU mode the item goes to the first callback. Otherwise an item with no ask and
            // no STANDARD, MEAL or PIZZA group is rung up at once as a new Line, and any other
            // item is queued in Suggest with a notice.
            if ((fourth as MutableState<String>).value == "MENU") {
                (first as (MenuItem) -> Unit)(mi)
            } else {
                val db = second as TordetixDb
                val id = mi.id
                if (!AskItem.asks(db, id) &&
                    db.groupAssignments(id).none { g -> g.mode in listOf("STANDARD", "MEAL", "PIZZA") }
                ) {
                    (third as SnapshotStateList<Line>).add(Line(item = mi))
                } else {
                    Suggest.queue.add(mi)
                    Suggest.setNotice(mi.name + " rings up after DONE")
                }
            }
            Unit
        }
        10 -> {
            val n = sm as Int
            // Nothing happens for a count outside 1..99 or for a line already sent to the kitchen.
            // Growing inserts copies one at a time right after the line, each ahead of the earlier
            // copies; each copy gets a fresh id and a new list with the same mods. Shrinking
            // removes location entries beyond the first n. Example: location size 2 and n 4 add 2
            // copies; size 3 and n 1 remove 2 entries.
            if (n in 1..99) {
                val line = first as Line
                if (!line.sentToKitchen) {
                    val location = second as ArrayList<Line>
                    val target = location.size
                    val stack = third as SnapshotStateList<Line>
                    if (n > target) {
                        repeat(n - location.size) {
                            val pos = stack.indexOf(line) + 1
                            stack.add(pos, line.copy(id = UUID.randomUUID().toString(), mods = SnapshotStateList<SelectedModifier>().apply { addAll(line.mods) }))
                        }
                    } else if (n < location.size) {
                        location.drop(n).forEach { stack.remove(it) }
                    }
                    // If the line itself is no longer present, the selection in fourth moves to
                    // the first entry of location.
                    if (stack.none { it.id == line.id })
                        (fourth as MutableState<Line?>).value = location.first()
                }
            }
            Unit
        }
        else -> {
            // The screen is kept on, JavaScript and DOM storage are enabled, media may play
            // without a gesture, and the user agent gains a TordetixApp suffix. The TordetixCard
            // bridge is added only when WebScreen.on is kiosk. The view is stored in viewState and
            // returned.
            WebView(sm as Context).apply {
                setKeepScreenOn(true)
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                settings.userAgentString = settings.userAgentString + " TordetixApp"
                webChromeClient = WebScreenChromeClient()
                if (WebScreen.on == "kiosk") addJavascriptInterface(WebScreenCardBridge(this), "TordetixCard")
                webViewClient = WebScreenPageClient(first as MutableState<*>, second as String)
                loadUrl(fourth as String)
                (third as MutableState<WebView?>).value = this
            }
        }
    }
}
