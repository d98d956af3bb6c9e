package com.tordetix.v1

import androidx.compose.runtime.MutableState

/** Opens [item] in the printer form: this state takes its id and the form fields its stored
 *  values; the old message is cleared. */
fun MutableState<String>.editPrinter(
    item: PrinterConfig,
    name: MutableState<String>,
    ip: MutableState<String>,
    port: MutableState<String>,
    role: MutableState<String>,
    model: MutableState<String>,
    message: MutableState<String>,
) {
    value = item.id.toString()
    name.value = item.name
    ip.value = item.ip
    port.value = item.port.toString()
    role.value = item.role
    model.value = item.model
    message.value = ""
}
