/*
 * Fills a lazy list in one of two ways, chosen by classId. Each constructor sets classId and
 * spreads its arguments over shared fields, and invoke casts them back by the same plan. A field
 * must therefore stay in step with both the constructor that fills it and the branch that reads
 * it. For 0 the list gets one row per driver run. For 1 it gets one row per check in state1, plus
 * one more item after them when state3 holds a selection.
 */
package com.tordetix.v1

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

// LazyColumn content builder: classId 0 lists driver runs, classId 1 lists server checks.
// source, aux, owner and extra hold different types depending on classId.
class DriverKtExternalSyntheticLambda2 : Function1<LazyListScope, Unit> {
    @JvmField val classId: Int
    @JvmField val state1: MutableState<Any?>
    @JvmField val scope: CoroutineScope
    /**
     * source, aux, owner and extra change type with classId. For 0 they hold the run list, a
     * Context, a TordetixDb and a callback. For 1 they hold a LocalServerApi.Connection, a List, a
     * String and a MutableState.
     */
    @JvmField val source: Any
    @JvmField val state2: MutableState<Any?>
    @JvmField val state3: MutableState<Any?>
    @JvmField val state4: MutableState<Any?>
    @JvmField val aux: Any
    @JvmField val owner: Any
    @JvmField val state5: MutableState<Any?>
    @JvmField val state6: MutableState<Any?>
    @JvmField val state7: MutableState<Any?>
    @JvmField val extra: Any

    /**
     * Sets classId 1. Names shift by one: parameter state goes to state1, state1 to state2 and so
     * on, and state7 ends up in extra.
     */
    constructor(
        state: MutableState<Any?>,
        scope: CoroutineScope,
        connection: LocalServerApi.Connection,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
        list: List<*>,
        s: String,
        state4: MutableState<Any?>,
        state5: MutableState<Any?>,
        state6: MutableState<Any?>,
        state7: MutableState<Any?>
    ) {
        classId = 1
        this.state1 = state
        this.scope = scope
        source = connection
        this.state2 = state1
        this.state3 = state2
        this.state4 = state3
        aux = list
        owner = s
        this.state5 = state4
        this.state6 = state5
        this.state7 = state6
        extra = state7
    }

    /**
     * Sets classId 0. Here state to state6 fill state1 to state7, and the callback fills extra.
     */
    constructor(
        list: ArrayList<*>,
        context: Context,
        db: TordetixDb,
        scope: CoroutineScope,
        function: Function0<*>,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>,
        state5: MutableState<Any?>,
        state6: MutableState<Any?>
    ) {
        classId = 0
        source = list
        aux = context
        owner = db
        this.scope = scope
        extra = function
        this.state1 = state
        this.state2 = state1
        this.state3 = state2
        this.state4 = state3
        this.state5 = state4
        this.state6 = state5
        this.state7 = state6
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(content: LazyListScope) {
        when (classId) {
            0 -> {
                val keyFactory = KdsHubLambda3(7)
                // The ArrayList type is checked here but its element type is not, so a
                // non-JSONObject entry fails only when a row or key reads it.
                val list = source as ArrayList<JSONObject>
                // The item count is read once, when the content is built. The key lambda indexes
                // the same list, so the list must not shrink before the items are laid out.
                val size = list.size
                val db = owner as TordetixDb
                val context = aux as Context
                val function = extra as () -> Unit
                // Each row gets the whole list and its own index. A null key from keyFactory
                // throws NullPointerException through the !!. Compose requires distinct keys, so
                // two runs that give the same key make the list throw.
                content.items(size, key = { index -> keyFactory(list[index])!! }) { index ->
                    DriverRunsItem(
                        list, index, context, db, scope, function,
                        state1 as MutableState<String>, state2 as MutableState<JSONObject?>,
                        state3 as MutableState<JSONObject?>, state4 as MutableState<JSONObject?>,
                        state5 as MutableState<String>, state6 as MutableState<String>,
                        state7 as MutableState<JSONObject?>
                    )
                }
            }
            else -> {
                // The row count comes from state1 when the content is built, and state1 must hold
                // a JSONArray or this cast throws.
                val length = (state1.value as JSONArray).length()
                val connection = source as LocalServerApi.Connection
                // One row builder is made here and reused for every index.
                val rowContent = ServerChecksItemContent(
                    0, scope, connection, state1 as MutableState<JSONArray>, state2 as MutableState<Boolean>,
                    state3 as MutableState<JSONObject?>, state4 as MutableState<String>
                )
                content.items(length) { index -> rowContent(this, index) }
                // With a selection in state3, one item follows the check rows. With none, only the
                // rows are shown.
                val value = state3.value as JSONObject?
                if (value != null) {
                    val name = owner as String
                    val extraState = extra as MutableState<*>
                    val list = aux as List<*>
                    // Owner, aux and extra are read only on this path, so without a selection
                    // their values are never used.
                    val groupContent = `MainActivityKt$ModifierGroupManager$20$1$3$3`(
                        value, list, scope, connection, name, state5, state2, state3, state1, state4, state6,
                        state7, extraState
                    )
                    content.item { groupContent(this) }
                }
            }
        }
    }
}
