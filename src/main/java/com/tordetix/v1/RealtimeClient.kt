package com.tordetix.v1

object RealtimeClient {
    data class Result(val ok: Boolean, val body: String, val error: String)
}
