package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The callbacks OfflineZContent builds, by the names it gives them.

/** The entry's typed text stored, the second state cleared ([AskItemLambda1] kind 10). */
internal typealias AskItemActions = AskItemLambda1

/** The entry's CANCEL ([GiftCardsKtExternalSyntheticLambda3] kind 26: the mode back to CARD). */
typealias GiftCardsActions = GiftCardsKtExternalSyntheticLambda3

/** The gift card number entry's OK (kind 1): the card typed in [number] looked up on the store
 *  server, its title in [msg], or why none was found. */
class StaffActions(private val scope: CoroutineScope, private val number: MutableState<Any?>, private val db: TordetixDb,
    private val msg: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val no = number.value as String
                scope.launch { msg.value = try { GiftCards.title(GiftCards.lookup(db, no, 0)) } catch (e: Exception) { GiftCards.notFound(db, no) } }
            }
        }
    }
}

/** A delivery address suggestion tapped: [resolveAddress] fills in the address by its [id]
 *  ([line] when the server has none), with the order-type form's address states. */
@Suppress("UNCHECKED_CAST")
class MainActivityActions(private val scope: CoroutineScope, private val session: MutableState<Any?>, private val line: String,
    private val db: TordetixDb, private val id: String, private val picked: MutableState<Any?>, private val address: MutableState<Any?>,
    private val hits: MutableState<Any?>, private val active: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        scope.launch {
            resolveAddress(line, db, id, session.value as String, picked as MutableState<String?>, address as MutableState<String>,
                hits as MutableState<List<Pair<String, String>>>, session as MutableState<String>, active as MutableState<String>)
        }
    }
}
