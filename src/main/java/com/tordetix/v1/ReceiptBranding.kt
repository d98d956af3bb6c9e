package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File

/**
 * Receipt header/footer settings. @Volatile because they are written and read
 * from different threads.
 */
object ReceiptBranding {
    /** Compose state, so the screens that show the name redraw when the back office's name arrives. */
    var name by mutableStateOf("YOUR RESTAURANT")
    @Volatile var address = ""
    @Volatile var city = ""
    @Volatile var state = ""
    @Volatile var zip = ""
    @Volatile var phone = ""
    @Volatile var headerMessage = ""
    @Volatile var footerMessage = "Thank you!"
    /** Default tip-suggestion percent options. */
    @Volatile var tipGuide = listOf(15, 20, 25)
    /** Review and pay QR pointers: URL or key. */
    @Volatile var reviewQrUrl = ""
    @Volatile var reviewQrKey = ""
    @Volatile var payQrUrl = ""
    @Volatile var payQrKey = ""
    /** Join QR pointer: URL or key. */
    @Volatile var joinQrUrl = ""
    @Volatile var joinQrKey = ""
    /** Header-field visibility toggles (default show). */
    @Volatile var showName = true
    @Volatile var showAddress = true
    @Volatile var showCity = true
    @Volatile var showState = true
    @Volatile var showZip = true
    @Volatile var showPhone = true
    @Volatile var showLogo = true
    /** Store sales-tax rate in percent (8.5 = 8.5%), as the receipt prints it. */
    @Volatile var taxRate = 0.0
    /** Modifier-group names that require a selection; "ALL" by default. */
    @Volatile var modifiers = "ALL"
    /** Store logo file; null means no logo. */
    @Volatile var logoFile: File? = null
    /** The store's name, address, receipt messages, what the header shows and its tax rate, as the store settings
     *  ([StoreSync.DEFAULTS], from the back office) hold them. */
    fun fromSettings(db: TordetixDb) {
        fun s(key: String) = db.setting(key, StoreSync.DEFAULTS[key] ?: "")
        name = s("store_name"); address = s("store_address"); city = s("store_city"); state = s("store_state")
        zip = s("store_zip"); phone = s("store_phone")
        headerMessage = s("receipt_header_message"); footerMessage = s("receipt_footer_message")
        showName = s("receipt_show_name") == "true"; showAddress = s("receipt_show_address") == "true"
        showCity = s("receipt_show_city") == "true"; showState = s("receipt_show_state") == "true"
        showZip = s("receipt_show_zip") == "true"; showPhone = s("receipt_show_phone") == "true"
        showLogo = s("receipt_show_logo") == "true"
        taxRate = s("store_tax_rate").toDoubleOrNull() ?: 0.0
    }
    /** Logo raster bytes, or empty when there is no logo, it is hidden or it cannot be read. */
    fun logoBytes(): ByteArray {
        val f = logoFile ?: return byteArrayOf()
        if (!showLogo || !f.isFile) return byteArrayOf()
        return try {
            byteArrayOf() + scaleRaster(trimRaster(f.readBytes())) + byteArrayOf()
        } catch (_: Throwable) { byteArrayOf() }
    }
    /** Downscales a GS v 0 raster image to about two thirds of its size. */
    internal fun scaleRaster(v: ByteArray): ByteArray {
        if (v.size < 8 || v[0].toInt() != 0x1D || v[1].toInt() != 0x76 || v[2].toInt() != 0x30) return v
        val bw = ((v[4].toInt() and 0xff) or ((v[5].toInt() and 0xff) shl 8))
        val h = ((v[6].toInt() and 0xff) or ((v[7].toInt() and 0xff) shl 8))
        if (bw <= 0 || h <= 0 || v.size < 8 + bw * h) return v
        val sw = bw * 8
        val outBw = maxOf(1, (sw * 2 / 3 + 4) / 8)
        val outW = outBw * 8
        val outH = maxOf(1, h * 2 / 3)
        val out = ByteArray(outBw * outH)
        for (y in 0 until outH) {
            val sy = minOf(h - 1, (y * h + h / 2) / outH)
            for (x in 0 until outW) {
                val sx = minOf(sw - 1, (x * sw + sw / 2) / outW)
                val sb = v[8 + sy * bw + sx / 8].toInt()
                if (((sb shr (7 - sx % 8)) and 1) != 0) {
                    val i = y * outBw + x / 8
                    out[i] = (out[i].toInt() or (0x80 shr (x % 8))).toByte()
                }
            }
        }
        val header = byteArrayOf(v[0], v[1], v[2], v[3],
            (outBw and 0xff).toByte(), (outBw shr 8).toByte(),
            (outH and 0xff).toByte(), (outH shr 8).toByte())
        return header + out
    }
    /** Removes blank rows above and below a GS v 0 raster image; empty if all rows are blank. */
    internal fun trimRaster(v: ByteArray): ByteArray {
        if (v.size < 8 || v[0].toInt() != 0x1D || v[1].toInt() != 0x76 || v[2].toInt() != 0x30) return v
        val bw = ((v[4].toInt() and 0xff) or ((v[5].toInt() and 0xff) shl 8))
        val h = ((v[6].toInt() and 0xff) or ((v[7].toInt() and 0xff) shl 8))
        if (bw <= 0 || v.size < 8 + bw * h) return v
        fun blank(y: Int) = (0 until bw).all { x -> v[8 + y * bw + x].toInt() == 0 }
        var top = 0
        while (top < h && blank(top)) top++
        if (top == h) return byteArrayOf()
        var bot = h - 1
        while (bot > top && blank(bot)) bot--
        val nh = bot - top + 1
        val header = byteArrayOf(v[0], v[1], v[2], v[3], v[4], v[5], (nh and 0xff).toByte(), (nh shr 8).toByte())
        return header + v.copyOfRange(8 + top * bw, 8 + (bot + 1) * bw)
    }
}
