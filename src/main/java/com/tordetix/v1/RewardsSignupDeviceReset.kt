package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Back to an empty phone page, as the member view's menu button does. */
internal fun resetRewardsSignupDevice(
    step: MutableState<String>,
    phone: MutableState<String>,
    name: MutableState<String>,
    birthday: MutableState<String>,
    member: MutableState<JSONObject?>,
    busy: MutableState<Boolean>,
    msg: MutableState<String>,
    pickBday: MutableState<Boolean>,
    textsOk: MutableState<Boolean>,
) {
    step.value = "PHONE"; phone.value = ""; name.value = ""; birthday.value = ""
    member.value = null; busy.value = false; msg.value = ""
    pickBday.value = false; textsOk.value = false
}
