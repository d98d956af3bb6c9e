package com.tordetix.v1

class LocalServerApi {

    // A LAN server pairing; the port is always 8791.
    class Connection(
        val host: String,
        val accessKey: String
    ) {
        /**
         * Equality uses host and key only, since the port is fixed.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Connection) return false
            return host == other.host && accessKey == other.accessKey
        }

        /**
         * The constant port keeps the hash consistent with equals.
         */
        override fun hashCode(): Int = (host.hashCode() * 31 + 8791) * 31 + accessKey.hashCode()

        override fun toString(): String = "Connection(host=$host, port=8791, accessKey=$accessKey)"
    }

    class NameTaken(val oldName: String?, message: String?) : IllegalStateException(message)
}
