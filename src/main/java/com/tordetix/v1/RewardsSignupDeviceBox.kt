/*
 * Lays out the rewards signup device screen, choosing a side-by-side or stacked arrangement from
 * the box's measured constraints. The brand panel and the step content get the same state holders
 * in both arrangements, so either one drives the same step logic, and the brand panel's exit
 * action only sets askExit.
 */
package com.tordetix.v1

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** The whole device screen laid out for the box's actual shape. Wide
 *  shows the brand panel beside the active step; tall stacks it over the content. Both
 *  orientations share the same TordetixDb and step logic, so no step is duplicated. */
@Composable
fun BoxWithConstraintsScope.RewardsSignupDeviceBox(
    db: TordetixDb,
    cfg: JSONObject?,
    look: SignupLook,
    logo: Bitmap?,
    scope: CoroutineScope,
    step: MutableState<String>,
    phone: MutableState<String>,
    consent: JSONObject?,
    name: MutableState<String>,
    birthday: MutableState<String>,
    textsOk: MutableState<Boolean>,
    secs: MutableIntState,
    member: MutableState<JSONObject?>,
    busy: MutableState<Boolean>,
    msg: MutableState<String>,
    askExit: MutableState<Boolean>,
    pickBday: MutableState<Boolean>,
) {
    // Wide means strictly wider than tall, so a square box, such as 600dp by 600dp, takes the
    // stacked layout.
    val wide = maxWidth > maxHeight
    // The step content is wrapped in a lambda that takes only a modifier, so each branch supplies
    // its own sizing while all state holders and the wide flag pass through unchanged.
    val main: @Composable (Modifier) -> Unit = { mod ->
        RewardsSignupDeviceMain(
            mod, look, scope, db, step, phone, msg, busy, member, consent,
            name, birthday, textsOk, secs, pickBday, wide, cfg,
        )
    }
    if (wide) Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.Top) {
        // The brand panel takes 44% of the row's width and the content takes 56%, and both fill
        // the full height.
        SignupBrand(db, cfg, look, logo, wide = true, onExit = remember { { askExit.value = true } }, modifier = Modifier.weight(0.44f).fillMaxHeight())
        main(Modifier.weight(0.56f).fillMaxHeight())
    } else Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SignupBrand(db, cfg, look, logo, wide = false, onExit = remember { { askExit.value = true } }, modifier = Modifier.fillMaxWidth())
        // The brand panel keeps its natural height at full width, and weight(1f) gives the content
        // all of the remaining height below it.
        main(Modifier.weight(1f).fillMaxWidth())
    }
}
