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
    /** [text] as a [size] by [size] QR image, black modules on white. */
    fun bitmap(text: String, size: Int): android.graphics.Bitmap {
        val m = com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, size, size)
        val b = android.graphics.Bitmap.createBitmap(m.width, m.height, android.graphics.Bitmap.Config.ARGB_8888)
        for (y in 0 until m.height) for (x in 0 until m.width) b.setPixel(x, y, if (m[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
        return b
    }
    /** The store's price rules (happy hours), as the master menu stores them. */
    fun rules(db: TordetixDb): org.json.JSONArray = runCatching { org.json.JSONArray(db.setting("price_rules", "[]")) }.getOrElse { org.json.JSONArray() }

    /** A rule covers the items and categories it names; one naming neither covers the whole menu. */
    fun applies(r: org.json.JSONObject, item: MenuItem): Boolean {
        val ids = r.optJSONArray("items"); val cats = r.optJSONArray("categories")
        if (ids == null && cats == null) return true
        return (0 until (ids?.length() ?: 0)).any { ids!!.optString(it) == item.id } || (0 until (cats?.length() ?: 0)).any { cats!!.optString(it) == item.category }
    }

    /** On its days (Calendar's 1 = Sunday; none = every day), from start to end ("HH:mm", end not included). */
    fun activeNow(r: org.json.JSONObject, cal: java.util.Calendar): Boolean {
        val days = r.optJSONArray("days")
        if (days != null && (0 until days.length()).none { days.optInt(it) == cal.get(java.util.Calendar.DAY_OF_WEEK) }) return false
        val now = "%02d:%02d".format(cal.get(java.util.Calendar.HOUR_OF_DAY), cal.get(java.util.Calendar.MINUTE))
        return now >= r.optString("start", "00:00") && now < r.optString("end", "24:00")
    }

    /** The item at the price of the first rule on for it now: its "price", or "percent" off. */
    fun apply(db: TordetixDb, item: MenuItem): MenuItem {
        val a = rules(db); val cal = java.util.Calendar.getInstance()
        val r = (0 until a.length()).mapNotNull { a.optJSONObject(it) }.firstOrNull { applies(it, item) && activeNow(it, cal) } ?: return item
        return item.copy(price = if (r.has("price")) r.optDouble("price") else Math.round(item.price * (100 - r.optDouble("percent", 0.0))) / 100.0)
    }
}
