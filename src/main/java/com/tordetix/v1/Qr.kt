package com.tordetix.v1

/** QR codes on printed slips, and the print relay that this register runs for the others. */
object Qr {
    /** Set once the print relay thread is running in this process. */
    var started = false

    /** The relay's last failure, sent with the support heartbeat. */
    var lastError = ""

    /**
     * ESC/POS commands that print [data] as a QR code (model 2, error level M) with modules of
     * [size] dots, as one char per byte.
     */
    fun escPos(data: String, size: Int): String {
        val bytes = data.toByteArray(Charsets.UTF_8)
        val n = bytes.size + 3
        val sb = StringBuilder()
        fun cmd(vararg b: Int) = b.forEach { sb.append(it.toChar()) }
        cmd(0x1D, 0x28, 0x6B, 4, 0, 0x31, 0x41, 0x32, 0)
        cmd(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, size.coerceIn(1, 16))
        cmd(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x45, 0x31)
        cmd(0x1D, 0x28, 0x6B, n % 256, n / 256, 0x31, 0x50, 0x30)
        bytes.forEach { sb.append((it.toInt() and 0xFF).toChar()) }
        cmd(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30)
        return sb.append('\n').toString()
    }
}
