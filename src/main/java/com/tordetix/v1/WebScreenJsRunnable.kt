package com.tordetix.v1

import android.webkit.WebView
import org.json.JSONObject

internal class WebScreenJsRunnable private constructor(val view: WebView, val firstText: String, val secondText: String, val classId: Int): Runnable {
constructor(view: WebView, id: String, result: String): this(view, id, result, 1)
constructor(bridge: WebScreenJsBridge, view: WebView, xml: String, id: String): this(view, xml, id, 0)
override fun run() {
when (classId) {
0 -> {
// Runs the card request off the main thread, then reports the reply back on the view's thread
val result = runCatching<String> {
TorvizoCard.run(firstText)
}.getOrDefault("")
view.post(WebScreenJsRunnable(view, secondText, result))
}
else -> {
// Both strings are JSON-quoted, so quotes or newlines in them cannot break the script.
val js = "window.tordetixCardDone(" + JSONObject.quote(firstText) + ", " + JSONObject.quote(secondText) + ")"
view.evaluateJavascript(js, null)
}
}
}
}
