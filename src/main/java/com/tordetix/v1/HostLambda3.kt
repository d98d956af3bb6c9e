package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Each instance draws one fixed button label chosen by classId; p1 is never read, so the label
 * ignores the row it sits in.
 */
internal class HostLambda3(private val classId: Int) : @Composable (RowScope) -> Unit {
    // Shared instances whose field suffix equals classId, so a caller picks a label by field, and
    // nothing is allocated per composition.
    companion object {
        @JvmField val instance0 = HostLambda3(0)
        @JvmField val instance1 = HostLambda3(1)
        @JvmField val instance2 = HostLambda3(2)
        @JvmField val instance3 = HostLambda3(3)
        @JvmField val instance4 = HostLambda3(4)
        @JvmField val instance5 = HostLambda3(5)
        @JvmField val instance6 = HostLambda3(6)
        @JvmField val instance7 = HostLambda3(7)
        @JvmField val instance8 = HostLambda3(8)
        @JvmField val instance9 = HostLambda3(9)
        @JvmField val instance10 = HostLambda3(10)
        @JvmField val instance11 = HostLambda3(11)
        @JvmField val instance12 = HostLambda3(12)
        @JvmField val instance13 = HostLambda3(13)
        @JvmField val instance14 = HostLambda3(14)
        @JvmField val instance15 = HostLambda3(15)
        @JvmField val instance16 = HostLambda3(16)
        @JvmField val instance17 = HostLambda3(17)
        @JvmField val instance18 = HostLambda3(18)
        @JvmField val instance19 = HostLambda3(19)
        @JvmField val instance20 = HostLambda3(20)
        @JvmField val instance21 = HostLambda3(21)
        @JvmField val instance22 = HostLambda3(22)
        @JvmField val instance23 = HostLambda3(23)
        @JvmField val instance24 = HostLambda3(24)
        @JvmField val instance25 = HostLambda3(25)
        @JvmField val instance26 = HostLambda3(26)
        @JvmField val instance27 = HostLambda3(27)
        @JvmField val instance28 = HostLambda3(28)
        @JvmField val instance29 = HostLambda3(29)
    }

    // The result is only the emitted Text, no value.
    @Composable
    override fun invoke(p1: RowScope) {
        label()
    }

    /** The label as a compiled holder hands it its composer and change flags (the runtime passes both itself). */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(p1: RowScope, composer: androidx.compose.runtime.Composer, changed: Int) = invoke(p1)

    // Built once per instance, so the when on classId runs at each composition, not at
    // construction.
    private val label: @Composable () -> Unit = {
        when (classId) {
            0 -> {
        Text(
            text = "SUMMARY",
            fontWeight = FontWeight.ExtraBold,
        )
    }
            1 -> {
        Text(
            text = "SHOW",
            fontWeight = FontWeight.ExtraBold,
        )
    }
            2 -> {
        Text(
            text = "CLOSE",
            fontWeight = FontWeight.Bold
        )
    }
            3 -> {
        Text("📷 SCAN ONE PASS (VIP CARD)", fontWeight = FontWeight.ExtraBold)
    }
            4 -> {
        Text("OK", color = Color.White)
    }
            5 -> {
        Text("+ BOOK (PHONE CALL)", fontWeight = FontWeight.ExtraBold)
    }
            6 -> {
        Text("SEAT", fontWeight = FontWeight.ExtraBold)
    }
            7 -> {
        Text(
            "ARRIVED",
            fontWeight = FontWeight.Bold
        )
    }
            8 -> {
        Text(
            "GENERATE STATEMENT",
        )
    }
            9 -> {
        Text(
            text = "VIEW FULL STATEMENT ON SCREEN",
        )
    }
            10 -> {
        Text(
            text = "PRINT",
        )
    }
            11 -> {
        Text(
            text = "BACK TO ACCOUNT",
        )
    }
            12 -> {
        Text(
            text = "BACK TO THE ORDER",
            color = Color(0xFFB3261E),
            fontSize = 24.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }
            13 -> {
        Text("OK", fontWeight = FontWeight.Bold)
    }
            14 -> {
        Text(
            text = "SET COUNT",
            fontWeight = FontWeight.ExtraBold,
        )
    }
            15 -> {
        Text(text = "86 NOW", fontWeight = FontWeight.ExtraBold)
    }
            16 -> {
        Text(text = "NO COUNT", fontWeight = FontWeight.ExtraBold)
    }
            17 -> {
        Text(text = "CANCEL", fontWeight = FontWeight.Bold)
    }
            18 -> {
        Text(
            text = "NO",
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }
            19 -> {
        Text(text = "YES, PUT BACK", fontWeight = FontWeight.Bold)
    }
            20 -> {
        Text(text = "ADD MORE", fontWeight = FontWeight.ExtraBold)
    }
            21 -> {
        Text(text = "OK", fontWeight = FontWeight.Bold)
    }
            22 -> {
        Text(
            text = "CLOCK IN ▶",
            fontSize = 22.sp,
            fontWeight = FontWeight.Black
        )
    }
            23 -> {
        Text(text = "CANCEL", fontWeight = FontWeight.Bold)
    }
            // The check mark is read from KeyCard.on each time this label composes, so it shows
            // only while that flag is true.
            24 -> {
        Text(
            text = (if (KeyCard.on) "✓ " else "") + "KEY CARD ON PAD",
            color = Color.White,
            fontWeight = FontWeight.Bold,
        )
    }
            25 -> {
        Text(
            text = "📅 FUTURE",
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
            26 -> {
        Text(
            text = "◀ BACK",
            fontWeight = FontWeight.ExtraBold,
            fontSize = 16.sp,
            color = Look.ink,
            maxLines = 1,
        )
    }
            27 -> {
        Text(
            text = "GO BACK TO IT",
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold,
            maxLines = 1,
        )
    }
            // Ids 28 and 29 are the arrow pair; 29 has no case of its own.
            28 -> {
        Text("◀", fontWeight = FontWeight.Bold)
    }
            else -> {
        Text("▶", fontWeight = FontWeight.Bold)
    }
        }
    }
}
