/*
 * Looks up a gift card by the JSON's card_no and puts either the found card or a readable error
 * into Compose state.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

suspend fun lookupCard(db: TordetixDb, json: JSONObject, cardState: MutableState<JSONObject?>, msgState: MutableState<String?>) {
  try {
    val c = GiftCards.lookup(db, json.getString("card_no"), 200)
    cardState.value = c
  } catch (e: Exception) {
    msgState.value = GiftCards.error(e)
  }
}
