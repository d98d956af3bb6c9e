/*
 * Works as a one-argument function object whose classId picks one of many small conversions, such
 * as byte-to-hex, dollar/cent amounts, JSON field reads, display labels and change keys. Each
 * branch casts p1 to the type it expects, so a wrong argument type throws ClassCastException;
 * branches with only a cast return Unit.
 */
package com.tordetix.v1

import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope
import org.json.JSONObject
import java.net.URLEncoder

class KdsHubLambda3(val classId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(classId) {
            0 -> {
                // Java's Formatter adds 256 to a negative Byte, so the result is always two
                // lowercase hex digits, for example -1 gives "ff".
                val qty = p1 as Byte
                "%02x".format(qty)
            }
            1 -> {
                // Rounds a non-negative dollar amount to whole cents: 12.34 gives 1234.
                val d = p1 as Double
                (d * 100 + 0.5).toInt()
            }
            2 -> {
                // Cents to a dollar label: 1234 gives "$12.34".
                val qty = p1 as Int
                "$${"%.2f".format(qty / 100.0)}"
            }
            3 -> {
                p1 as JSONObject
                Unit
            }
            4 -> {
                // Same as branch 0 but with uppercase digits, for example -1 gives "FF".
                val qty = p1 as Byte
                "%02X".format(qty)
            }
            5 -> {
                val p = p1 as Context
                (p as? ContextWrapper)?.baseContext
            }
            6 -> {
                val view = p1 as WebView
                view.destroy()
                Unit
            }
            7 -> {
                val json = p1 as JSONObject
                // getString throws when check_id is missing, unlike branch 12, which yields an
                // empty string.
                json.getString("check_id")
            }
            8 -> {
                p1 as JSONObject
                Unit
            }
            9 -> {
                val bb = p1 as Byte
                "%02x".format(bb)
            }
            10 -> {
                val b = p1 as Byte
                "%02x".format(b)
            }
            11 -> {
                // Writes the shared FullService.seat as a side effect.
                FullService.seat = p1 as Int
                Unit
            }
            12 -> {
                val json = p1 as JSONObject
                json.optString("check_id")
            }
            13 -> {
                val json = p1 as JSONObject
                val name = json.optString("name")
                // A missing levels array throws here; the result reads like "Oven is ON: Low,
                // High".
                val levels = json.optJSONArray("levels")!!
                "$name is ON: ${
                (0 until levels.length()).joinToString(", ") {
                    i ->
                    levels.optJSONObject(i)!!.optString("label")
                }
            }"
            }
            14 -> " \u2022 " + (p1 as String)
            15 -> {
                val p = p1 as SelectedModifier
                "${p.optionId}-${p.action}"
            }
            16 -> {
                ((p1 as List<*>).first() as Line).id
            }
            17 -> {
                // Key of a line and its picks, such as "7:3-ADD,5-NO", so lines with different
                // modifiers differ.
                val p = p1 as Line
                "${p.id}:${p.mods.joinToString(",") {"${it.optionId}-${it.action}"}}"
            }
            18 -> {
                val j = p1 as JSONObject
                j.optString("id")
            }
            19 -> {
                val p = p1 as LivePrintQueue.SetupPrinter
                "${(p.name.ifBlank{"printer"})} (${p.ip})"
            }
            20 -> {
                val p = p1 as PrinterConfig
                "${p.name} (${p.ip})"
            }
            21 -> {
                (p1 as String).startsWith("X:")
            }
            22 -> {
                val json = p1 as JSONObject
                "${json.optInt("points")} pts = ${json.optString("label").ifBlank{"${Loyalty.money(json.optLong("cents"))} OFF"}}"
            }
            23 -> {
                p1 as Long
                Unit
            }
            24 -> {
                val p = p1 as SelectedModifier
                "${p.optionId}-${p.action}-${p.chargedPrice}"
            }
            25 -> {
                p1 as Boolean
                tordetixPalette
                Unit
            }
            26 -> URLEncoder.encode(p1 as String, "UTF-8")
            27 -> {
                val pair = p1 as Pair<*, *>
                // The second value goes through %.2f, so it must be a floating-point number or
                // formatting throws.
                String.format("${pair.first} $%.2f", pair.second)
            }
            28 -> {
                p1 as DisposableEffectScope
                PizzaEditorOnDispose(2)
            }
            else -> {
                p1 as String
                Unit
            }
        }
    }
}
