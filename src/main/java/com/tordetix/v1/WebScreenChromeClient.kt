/*
 * Confirms each before-unload prompt at once, so leaving or reloading a page shows no dialog.
 */
package com.tordetix.v1

import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

internal class WebScreenChromeClient: WebChromeClient() {
  override fun onJsBeforeUnload(v: WebView?, u: String?, m: String?, r: JsResult): Boolean { r.confirm(); return true }}
