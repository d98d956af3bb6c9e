package com.tordetix.v1

object RealtimeClient {
    /** Port of the main station's local state server (RealtimeHub) that secondary devices call. */
    const val PORT = 8792

    data class Result(val ok: Boolean, val body: String, val error: String)
}
