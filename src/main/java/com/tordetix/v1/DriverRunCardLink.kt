package com.tordetix.v1

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.json.JSONObject

// The run card's external actions: kind 0 opens Maps for the address, any other kind dials the phone.
private class DriverRunCardLink(private val context: Context,private val job: JSONObject, private val kind: Int) : () -> Unit { override fun invoke() { when (kind) { 0 -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + Uri.encode(job.optString("address"))))); else -> context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + job.optString("phone")))) } } }
