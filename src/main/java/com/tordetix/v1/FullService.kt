package com.tordetix.v1

/** Full service: tables, seats, courses, server banks and tips, shared by the register and the handheld. */
object FullService {
    /** The text a failed server call shows: a conflict's own message, else the reason without its "Server HTTP nnn: " prefix. */
    fun error(e: Throwable): String = when (e) {
        is LiveV2Api.Conflict -> e.message ?: e.code
        else -> e.message?.replace(Regex("^Server HTTP \\d+: "), "") ?: "Server not reachable"
    }
}
