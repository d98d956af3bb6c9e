/*
 * Exposes run to page JavaScript and handles each call on a new thread.
 */
package com.tordetix.v1

import android.webkit.JavascriptInterface
import android.webkit.WebView

internal class WebScreenJsBridge(private val onView: WebView) {
  @JavascriptInterface
  fun run(id: String, xml: String) {
    Thread(WebScreenJsRunnable(this, onView, xml, id)).start() }}
