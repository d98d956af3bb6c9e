package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.json.JSONObject

/** Auto-reset timers: a finished sign-up resets after a 10s countdown; any other
 *  step resets after 60s, except an empty phone page. */
internal suspend fun rewardsSignupDeviceCountdown(
    step: MutableState<String>,
    secs: MutableIntState,
    phone: MutableState<String>,
    name: MutableState<String>,
    birthday: MutableState<String>,
    member: MutableState<JSONObject?>,
    busy: MutableState<Boolean>,
    msg: MutableState<String>,
    pickBday: MutableState<Boolean>,
    textsOk: MutableState<Boolean>,
) {
    if (step.value == "DONE") {
        secs.intValue = 10
        // Ticks once per second so secs can show the remaining count; 10 ticks give about ten
        // seconds before the reset.
        while (secs.intValue > 0) { delay(1000); secs.intValue -= 1 }
        resetRewardsSignupDevice(step, phone, name, birthday, member, busy, msg, pickBday, textsOk)
    } else if (step.value == "PHONE" && phone.value.isEmpty()) {
        // blank phone page — nothing to reset
    } else {
        // One silent wait; if this coroutine is cancelled first, delay throws and no reset
        // happens.
        delay(60_000)
        resetRewardsSignupDevice(step, phone, name, birthday, member, busy, msg, pickBday, textsOk)
    }
}
