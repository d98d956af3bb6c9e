package com.tordetix.v1

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.Bidi

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

import org.json.JSONObject

// Ticket and label vocabulary. ESC/POS is raw bytes and bytes carry no
// direction flag, so marked values are rendered to an image and printed as
// a bitmap. Base64 carries each marked value as one self-contained text run.
object Lang {
    data class Mode(val how: String, val lang: String, val rtl: Boolean)

    val ENGLISH = Mode("", "", false)

    @Volatile
    var doc: JSONObject = JSONObject()

    fun names(section: String, field: String): JSONObject? =
        doc.optJSONObject("names")?.optJSONObject(section)?.optJSONObject(field)

    /** Every language the supply carries, in order. */
    fun langs(): List<String> {
        val arr = doc.optJSONArray("") ?: return emptyList()
        return (0 until arr.length()).map { arr.optString(it) }
    }

    fun option(optionId: Long, lang: String): String = names(lang, "options")?.optString(optionId.toString()).orEmpty()

    fun registerPick(): Boolean = langs().isNotEmpty() && doc.optString("register", "pick") == "pick"

    fun kn(section: String, id: String, text: String): String {
        val s = doc.optJSONObject("kitchen")?.optJSONObject(section)?.optJSONObject(id) ?: return text
        val from = s.optString("")
        val to = s.optString("")
        return if (to.isNotBlank() && from.isNotEmpty() && text.endsWith(from)) text.dropLast(from.length) + to else text
    }

    fun mark(text: String, rtl: Boolean, start: Boolean, toCook: Boolean = false, lang: String? = null): String {
        val raw = if (lang != null) "$lang\t$text" else text
        val flags = (if (toCook) "R" else "") + (if (lang != null) "P" else "")
        // The kind tells expand how to draw the run: I/J as a scaled image, B/I in the larger type.
        val kind = if (start) {
            if (rtl) "I" else "B"
        } else {
            if (rtl) "J" else "A"
        }
        val encoded = Base64.encodeToString(raw.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return "\u001E\u001E" + kind + "~" + flags + "~" + encoded + "\u001F"
    }

    @Throws(IOException::class)
    fun expand(input: ByteArray): ByteArray {
        val b = "\u001E\u001E".toByteArray(Charsets.US_ASCII)
        fun at(i: Int): Boolean {
            if (i + b.size > input.size) return false
            return (0 until b.size).all { input[i + it] == b[it] }
        }

        if ((0 until input.size).none { at(it) }) return input
        val out = ByteArrayOutputStream()
        var i = 0
        while (i < input.size) {
            if (at(i)) {
                val end = (i + b.size until input.size).firstOrNull { input[it] == 0x1f.toByte() }
                if (end != null && end > i + b.size) {
                    val inner = String(input, i + b.size, end - i - b.size, Charsets.US_ASCII)
                    val flags = inner[0]
                    var rest = inner.substring(1)
                    // An optional ~register~ field sits between the kind char and the Base64 payload.
                    val marks = if (rest.startsWith("~")) rest.indexOf('~', 1) else -1
                    val register = if (rest.startsWith("~") && marks > 0) rest.substring(1, marks).also { rest = rest.substring(marks + 1) } else ""
                    val decoded =
                        runCatching { String(Base64.decode(rest, Base64.DEFAULT), Charsets.UTF_8) }.getOrDefault("")
                    // I/J print as a scaled image raster on the narrow width; B/I use the larger type.
                    val image = flags == 'I' || flags == 'J'
                    val large = flags == 'B' || flags == 'I'
                    val picked = 'P' in register
                    val parts = if (picked) decoded.split('\t', limit = 2) else listOf(decoded)
                    val lang = if (parts.size == 2) parts[0] else ""
                    val text = parts.last().trim()
                    val bmp = text.takeIf { it.isNotBlank() }?.let {
                        val w = if (image) 384 else 512
                        val start = if (image && picked) {
                            if (large) 40f else 32f
                        } else if (image) {
                            if (large) 46f else 34f
                        } else if (picked) {
                            if (large) 36f else 28f
                        } else if (large) 44f else 32f
                        val smallest = if (picked) {
                            if (image) 28f else 24f
                        } else if (image) 34f else start
                        val width = w - 8
                        // Whether the language label and the value fit side by side on one line.
                        fun fits(paint: TextPaint): Boolean =
                            if (lang.isEmpty()) paint.measureText(text) <= width
                            else paint.measureText(lang) + 18f + paint.measureText(text) <= width

                        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                            color = Color.BLACK
                            textSize = start
                            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                        }
                        while (paint.textSize > smallest && !fits(paint)) paint.textSize -= 2f
                        val fit = fits(paint)
                        val leftToRight = Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight()
                        val align = if (lang.isNotEmpty() && leftToRight) Layout.Alignment.ALIGN_OPPOSITE
                        else Layout.Alignment.ALIGN_NORMAL
                        val body = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                            .setAlignment(align)
                            .setIncludePad(false).build()
                        val heading =
                            lang.takeIf { it.isNotEmpty() }?.let { value ->
                                StaticLayout.Builder.obtain(value, 0, value.length, paint, width)
                                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                                    .setIncludePad(false)
                                    .build()
                            }
                        val height =
                            if (heading == null) body.height else if (fit) max(
                                heading.height,
                                body.height
                            ) else heading.height + body.height
                        val h = height + 4
                        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { bitmap ->
                            Canvas(bitmap).apply {
                                drawColor(Color.WHITE)
                                translate(4f, 2f)
                                heading?.draw(this)
                                if (heading != null && !fit) translate(0f, heading.height.toFloat())
                                body.draw(this)
                            }
                        }
                    }
                    if (bmp != null) {
                        out.write(byteArrayOf(0x1B, 0x61, 0))

                        if (image) {
                            val wrapped = 'R' in register
                            val w = bmp.width
                            val h = bmp.height
                            val pixels = IntArray(w * h).also { bmp.getPixels(it, 0, w, 0, 0, w, h) }
                            bmp.recycle()

                            fun dark(x: Int, y: Int): Boolean {
                                val p = pixels[y * w + x]
                                return (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000 < 150
                            }

                            fun rowDark(y: Int) = (0 until w).any { dark(it, y) }
                            var top = 0
                            while (top < h && !rowDark(top)) top++
                            val out1 = if (top == h) byteArrayOf() else {
                                var bottom = h - 1
                                while (bottom > top && !rowDark(bottom)) bottom--
                                // Each output row samples about 2.22 source rows; 8 output rows per band.
                                val bands =
                                    (ceil((bottom - top + 1).toDouble() / 2.2222223f).toInt() + 7) / 8
                                val rows = ByteArrayOutputStream()
                                if (wrapped) rows.write(byteArrayOf(0x1B, 0x72, 1))
                                rows.write(byteArrayOf(0x1B, 0x33, 16))
                                repeat(bands) { band ->
                                    rows.write(byteArrayOf(0x1B, 0x2A, 0, (w and 0xFF).toByte(), (w shr 8).toByte()))
                                    repeat(w) { x ->
                                        val byte = (0 until 8).fold(0) { acc, bit ->
                                            val line = band * 8 + bit
                                            val sourceTop = (line * 2.2222223f).toInt()
                                            val sourceBottom =
                                                ((line + 1) * 2.2222223f).toInt().coerceAtLeast(sourceTop + 1)
                                            val from = top + sourceTop
                                            val stop = min(bottom + 1, sourceBottom + top)
                                            if (from <= bottom && (from until stop).any { dark(x, it) }) acc or (128 shr bit) else acc
                                        }
                                        rows.write(byte)
                                    }
                                    rows.write(10)
                                }
                                rows.write(byteArrayOf(0x1B, 0x32))
                                if (wrapped) {
                                    rows.write(byteArrayOf(0x1B, 0x72, 0))
                                }
                                rows.toByteArray()
                            }
                            out.write(out1)
                        } else {
                            val w = bmp.width
                            val h = bmp.height
                            val rowBytes = w / 8
                            val bits = ByteArray(rowBytes * h)
                            val row = IntArray(w)
                            for (y in 0 until h) {
                                bmp.getPixels(row, 0, w, 0, y, w, 1)
                                for (x in 0 until w) {
                                    val p = row[x]
                                    if ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000 < 140) bits[y * rowBytes + x / 8] = (bits[y * rowBytes + x / 8].toInt() or (128 shr (x % 8))).toByte()
                                }
                            }
                            bmp.recycle()
                            out.write(
                                ReceiptBranding.trimRaster(
                                    StoreSync.raster(
                                        w,
                                        h,
                                        bits
                                    )
                                )
                            )
                        }
                    }
                    i = end + 1
                    if (i < input.size && input[i] == 0x0a.toByte()) i++
                    continue
                }
            }
            out.write(input[i].toInt())
            i++
        }
        return out.toByteArray()
    }
}
