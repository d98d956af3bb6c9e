/*
 * Builds the content lambda for a labelled button row: one integer picks one of fifteen fixed
 * labels, and the single Long argument is reused as a color, money amount or date for that label.
 * The when runs each time the returned lambda composes.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Button label content; classId picks the label, ink is a packed color, an amount or a timestamp depending on it.
private fun driverModeEntryLambda(classId: Int, ink: Long): @Composable RowScope.() -> Unit = {
    when (classId) {
        // Here and in every other color branch, ink holds the packed bits of a Compose Color,
        // passed through toULong unchanged, so callers pass Color.value as a Long.
        0 -> {
            Text(
                "🚚  DRIVER MODE (deliveries)",
                color = Color(ink.toULong()),
                fontWeight = FontWeight.Bold,
            )
        }

        // The amount is narrowed to Int before LiveV2Codec.money formats it, so only values within
        // Int range keep their meaning.
        1 -> {
            Text(
                "PAID " + LiveV2Codec.money(ink.toInt()),
                fontWeight = FontWeight.ExtraBold
            )
        }

        2 -> {
            Text("CANCEL + GIVE BACK " + AppInfo.fMoney(ink) + "…", fontWeight = FontWeight.Bold)
        }

        // When ink is zero or negative, the amount is dropped and the bare YES - JOIN label is
        // shown.
        3 -> {
            Text(
                if (ink > 0L) "YES - JOIN +" + GiftCards.money(ink) else "YES - JOIN",
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }

        // ink is read as epoch milliseconds and formatted in the device's default time zone, while
        // Locale.US keeps day names in English.
        4 -> {
            Text(
                "📅 " + SimpleDateFormat(
                    "EEE MM/dd/yyyy",
                    Locale.US
                ).format(Date(ink)), fontWeight = FontWeight.ExtraBold
            )
        }

        5 -> {
            Text(
                "📷 SCAN MY REWARDS QR",
                color = Color(ink.toULong()),
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }

        6 -> {
            Text("▲", color = Color(ink.toULong()))
        }

        7 -> {
            Text("▼", color = Color(ink.toULong()))
        }

        8 -> {
            Text("RENAME", color = Color(ink.toULong()), fontWeight = FontWeight.Bold)
        }

        // This branch renders exactly as branch 8 does.
        9 -> {
            Text("RENAME", color = Color(ink.toULong()), fontWeight = FontWeight.Bold)
        }

        10 -> {
            Text("← MANAGER TOOLS", color = Color(ink.toULong()), fontWeight = FontWeight.Bold)
        }

        11 -> {
            Text(
                "☁  CONNECT TO THE CLOUD SERVER",
                color = Color(ink.toULong()),
                fontWeight = FontWeight.Bold,
            )
        }

        12 -> {
            Text(
                "☁  SERVER SETTINGS (manager)",
                color = Color(ink.toULong()),
                fontWeight = FontWeight.Bold,
            )
        }

        13 -> {
            Text(
                "No thanks",
                color = Color(ink.toULong()),
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        else -> {
            // Any classId outside 0 to 13, negatives included, falls here and shows ink as the
            // amount to pay.
            Text(
                "YES - PAY " + GiftCards.money(ink),
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    }
}
