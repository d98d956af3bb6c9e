/*
 * Holds the eight arguments for DriverRunCard so that invoking the object inside a composition
 * renders the card with them, passed on unchanged and in the same order.
 */
package com.tordetix.v1

import android.content.Context
import androidx.compose.runtime.Composable
import org.json.JSONObject

class DriverRunCardAction(
    private val context: Context,
    private val db: TordetixDb,
    private val jsonObject: JSONObject,
    private val boolean: Boolean,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val onThird: () -> Unit,
    private val onFourth: () -> Unit
) {

    @Composable
    operator fun invoke() {
        DriverRunCard(
            context, db, jsonObject, boolean, onFirst, onSecond, onThird, onFourth
        )
    }
}
