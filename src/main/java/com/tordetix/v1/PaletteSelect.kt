/*
 * Click handler that records the chosen entry's text, then triggers a fresh menu manager load.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Stores the picked entry, then reloads the menu manager.
class PaletteSelect(private val text: String, private val selected: MutableState<String>, private val busy: MutableState<Boolean>, private val msg: MutableState<String>, private val done: MutableState<String>, private val data: MutableState<JSONObject?>, private val categories: MutableState<JSONObject?>, private val items: MutableState<JSONObject?>, private val modifiers: MutableState<JSONObject?>) : () -> Unit {
    /**
     * Each click reloads, even when the same entry is picked again.
     */
    override fun invoke() {
        selected.value = text
        // The busy, message and data states go straight to menuManagerLoad, with null as the last
        // argument.
        menuManagerLoad(busy, msg, done, data, categories, items, modifiers, null)
    }
}
