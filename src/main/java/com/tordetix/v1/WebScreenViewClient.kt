/*
 * Tracks whether the page is down and keeps navigation inside base.
 */
package com.tordetix.v1

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

internal class WebScreenViewClient(private val down: MutableState<Boolean>, private val base: String):
  WebViewClient() {
  /**
   * Loads of data: URLs are skipped, so only a real page load clears the down flag.
   */
  override fun onPageFinished(v: WebView, u: String) { if (!u.startsWith("data:")) down.value = false }
  /**
   * Only main-frame errors mark the page down; failed subresources are ignored.
   */
  override fun onReceivedError(v: WebView, req: WebResourceRequest, e: WebResourceError) { if (req.isForMainFrame) down.value = true }
  /**
   * Returning true blocks any URL that does not start with base.
   */
  override fun shouldOverrideUrlLoading(v: WebView, req: WebResourceRequest): Boolean = !req.url.toString().startsWith(base)}
