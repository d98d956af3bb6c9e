package com.tordetix.v1

/** Raw HTTP result: status code plus the response body. */
data class HttpResponse(val code: String, val body: String)
