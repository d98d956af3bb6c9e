package com.tordetix.v1

import android.content.Context
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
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
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(
        composer: ComposerImpl,
        flags: Int
    ) {
        // The incoming flags are ignored, and the changed mask passed on is always rebuilt from 1.
        val changedFlags = updateChangedFlags(1)

        DriverRunCard(
            context, db, jsonObject, boolean, onFirst, onSecond, onThird, onFourth, composer, changedFlags
        )
    }
}
