/*
 * Writes fixed values into two shared Compose states, chosen by classId, so one Function0 can
 * serve as several callbacks. Any other id sets the first state false and reloads the WebView held
 * in the second.
 */
package com.tordetix.v1

import android.webkit.WebView
import androidx.compose.runtime.MutableState

// classId selects which of the state actions this instance performs
internal class WebScreenActions(val first: MutableState<Any?>, val second: MutableState<Any?>, val classId: Int): Function0<Unit> {
override operator fun invoke() {
when (classId) {
0 -> {
first.value = false
second.value = true
}
1 -> {
first.value = ""
second.value = true
}
2 -> {
first.value = false
second.value = ""
}
3 -> {
first.value = true
second.value = ""
}
else -> {
first.value = false
(second.value as WebView?)?.reload()
}
}
}
}
