package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import java.util.LinkedHashMap
import java.util.TimeZone

/**
 * Store settings: the default value of every store key, the device timezone
 * taken from the store's setting, and the printer raster helper.
 */
object StoreSync {

    /** Version counter for the store settings; Compose reads it to redraw. */
    var settingsVersion by mutableIntStateOf(0)

    /** Version counter for the store logo; Compose reads it to redraw. */
    var logoVersion by mutableIntStateOf(0)

    // ── Defaults — one entry per store setting key.
    val DEFAULTS: LinkedHashMap<String, String> = linkedMapOf(
        // Store Information
        "store_name"              to "YOUR RESTAURANT",
        "store_number"            to "001",
        "store_address"           to "",
        "store_city"              to "",
        "store_state"             to "",
        "store_zip"               to "",
        "store_phone"             to "",
        "store_email"             to "",
        "store_website"           to "",
        // Business Hours & Schedule
        "store_timezone"          to "America/Chicago",
        "store_currency"          to "USD",
        "store_tax_rate"          to "0",
        "business_day_cutoff_hour" to "3",
        "store_open_time"         to "06:00",
        "store_close_time"        to "23:00",
        // Receipt Settings
        "receipt_header_message"  to "",
        "receipt_footer_message"  to "Thank you!",
        "receipt_show_name"       to "true",
        "receipt_show_address"    to "true",
        "receipt_show_city"       to "true",
        "receipt_show_state"      to "true",
        "receipt_show_zip"        to "true",
        "receipt_show_phone"      to "true",
        "receipt_show_logo"       to "true",
        // Ordering System
        "store_order_dine_in"     to "true",
        "store_order_to_go"       to "true",
        "store_order_drive_thru"  to "true",
        "store_order_pickup"      to "true",
        "store_order_delivery"    to "true",
        "store_table_numbers"     to "false",
        "store_idle_order_seconds" to "30",
        "store_screensaver_min"   to "0",
        // Payment Settings
        "store_pay_cash"          to "true",
        "store_pay_credit"        to "true",
        "store_pay_debit"         to "true",
        "store_pay_gift"          to "false",
        "store_pay_house"         to "false",
        "store_default_tender"    to "CASH",
        "store_pay_custom"        to "",
        "store_pay_buttons"       to "BIG",
        // — Flow —
        "store_choice_style"      to "TABS",
        "store_choice_screen"     to "STEPS",
        "store_open_food"         to "true",
        "store_open_food_max"     to "25",
        // — Options —
        "store_order_look"        to "CLASSIC",
        "store_quick_screen"      to "",
        "store_receipt_prompt"    to "true",
        "store_receipt_print"     to "true",
        "store_receipt_email"     to "false",
        "store_receipt_sms"       to "false",
        // Kitchen Output
        "store_kitchen_output"    to "ALL",
        // — Receipt further —
        "receipt_modifiers"       to "ALL",
        // — Handhelds —
        "handheld_signout_charging" to "false",
        // Today board
        "board_on"                to "false",
        "board_title"             to "~ Today ~",
        "board_specials"          to "",
        "board_promo"             to "",
        "board_note"              to "",
    )

    /** The store's timezone is applied to the device so local timestamps
     *  follow the store's setting. A blank setting means America/Chicago. */
    fun applyTimeZone(db: TordetixDb) {
        // ifBlank also catches a stored empty or all-space value, so a blank setting never reaches
        // getTimeZone.
        val id = db.getSetting("store_timezone", "America/Chicago").ifBlank { "America/Chicago" }
        val tz = TimeZone.getTimeZone(id)
        // getTimeZone falls back to GMT for unknown ids instead of throwing;
        // only take GMT when GMT was actually asked for.
        if (tz.id == "GMT" && id != "GMT") return
        // Only switch when the zone actually differs from the current default.
        if (TimeZone.getDefault().id != tz.id) TimeZone.setDefault(tz)
    }

    /**
     * ESC/POS raster image — one GS v 0 command. The bitmap is expected to be
     * 1-bit, one byte per 8 pixels of a row, which is GS v 0's raster format.
     * The header carries the row width in bytes and the height in dots, each
     * as a little-endian 16-bit value.
     */
    fun raster(widthPx: Int, heightPx: Int, data: ByteArray): ByteArray {
        // Integer division drops any partial byte: a 385-pixel width gives 48 bytes, the same as
        // 384, so the last pixel column is lost. The data must hold widthBytes × heightPx bytes;
        // its length is never checked against the header.
        val widthBytes = widthPx / 8
        // Layout is GS v 0, then m = 0 for normal-size printing, then xL xH (width in bytes) and
        // yL yH (height in dots). For 384 × 300 the header ends 0x30 0x00 0x2C 0x01, since 300 =
        // 0x012C. Each value fits in 16 bits, and toByte keeps only the low 8 bits of each shifted
        // part, so sizes above 65535 wrap instead of failing. The data follows unchanged.
        return byteArrayOf(
            0x1D, 0x76, 0x30, 0,
            (widthBytes and 0xFF).toByte(), (widthBytes shr 8).toByte(),
            (heightPx and 0xFF).toByte(), (heightPx shr 8).toByte(),
        ) + data
    }
}
