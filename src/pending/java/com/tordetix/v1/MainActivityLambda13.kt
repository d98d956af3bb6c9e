package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function3

/**
 * Each instance draws one fixed label chosen by classId. invoke casts its three arguments by
 * position: receiver scope, then Composer, then the changed flags. Arguments passed in any other
 * order fail with ClassCastException.
 */
class MainActivityLambda13(
    private val classId: Int
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * There is one shared instance per classId from 0 to 29. Each holds nothing but classId, so
     * every call site that shows a given label can reuse the same object. No initializer reads
     * another, so the order of these declarations has no effect.
     */
    companion object {
        val INSTANCE1 = MainActivityLambda13(1)
        val INSTANCE2 = MainActivityLambda13(2)
        val INSTANCE3 = MainActivityLambda13(3)
        val INSTANCE4 = MainActivityLambda13(4)
        val INSTANCE5 = MainActivityLambda13(5)
        val INSTANCE6 = MainActivityLambda13(6)
        val INSTANCE7 = MainActivityLambda13(7)
        val INSTANCE8 = MainActivityLambda13(8)
        val INSTANCE9 = MainActivityLambda13(9)
        val INSTANCE10 = MainActivityLambda13(10)
        val INSTANCE11 = MainActivityLambda13(11)
        val INSTANCE12 = MainActivityLambda13(12)
        val INSTANCE13 = MainActivityLambda13(13)
        val INSTANCE14 = MainActivityLambda13(14)
        val INSTANCE15 = MainActivityLambda13(15)
        val INSTANCE16 = MainActivityLambda13(16)
        val INSTANCE17 = MainActivityLambda13(17)
        val INSTANCE18 = MainActivityLambda13(18)
        val INSTANCE19 = MainActivityLambda13(19)
        val INSTANCE20 = MainActivityLambda13(20)
        /**
         * INSTANCE is id 0, the "CASHIER OUT" label, even though it is declared between ids 20 and
         * 21.
         */
        val INSTANCE = MainActivityLambda13(0)
        val INSTANCE21 = MainActivityLambda13(21)
        val INSTANCE22 = MainActivityLambda13(22)
        val INSTANCE23 = MainActivityLambda13(23)
        val INSTANCE24 = MainActivityLambda13(24)
        val INSTANCE25 = MainActivityLambda13(25)
        val INSTANCE26 = MainActivityLambda13(26)
        val INSTANCE27 = MainActivityLambda13(27)
        val INSTANCE28 = MainActivityLambda13(28)
        val INSTANCE29 = MainActivityLambda13(29)
    }
    /**
     * Ids 0 to 28 cast p1 to RowScope. Any other id, which among the declared instances is only
     * 29, reaches the else branch and casts p1 to LazyItemScope. Using an instance in the other
     * kind of content slot throws on that first cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit = when (classId) {
        0 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            // p3 must be a Number, or the cast throws. A Long is cut to its low 32 bits by toInt.
            val changed: Int = (p3 as Number).toInt()
            // This skips only when bit 0x10 is set, bit 0x01 is clear, and the composer reports
            // skipping. For example, changed = 16 may skip, while 17 or 0 always emit the label.
            // Every branch repeats this same test.
            if ((changed and 0x11) == 16 && composer.skipping) {
                // The group keeps what it emitted last time instead of emitting the label again.
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "CASHIER OUT",
                    fontWeight = FontWeight.Bold
                )
            }
            Unit
        }
        1 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // An explicit fontWeight takes precedence over the weight in the titleLarge style.
                // The rest of the style is read from the enclosing MaterialTheme.
                Text(
                    text = "PHONE",
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            Unit
        }
        2 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "NAME",
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            Unit
        }
        3 -> { val `$this$OutlinedButton`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "CANCEL",
                )
            }
            Unit
        }
        4 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "OK \u2022 PAY",
                    fontWeight = FontWeight.ExtraBold
                )
            }
            Unit
        }
        5 -> { val `$this$OutlinedButton`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "BACK",
                )
            }
            Unit
        }
        // "CLOSE" is also the label of id 26 (plain) and, with a cross, of id 18 (white). Editing
        // this text leaves those labels unchanged.
        6 -> { val `$this$OutlinedButton`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "CLOSE",
                    fontWeight = FontWeight.Bold
                )
            }
            Unit
        }
        7 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "CONFIRM",
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            Unit
        }
        8 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The 19.sp size is shared with id 9, so the two choices render at the same size.
                // Because it is in sp, it scales with the user's font-size setting.
                Text(
                    text = "SELECTED ITEM",
                    fontSize = 19.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
            Unit
        }
        9 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "ENTIRE ORDER",
                    fontSize = 19.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
            Unit
        }
        10 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This label is 20.sp, not the 19.sp used by ids 8 and 9.
                Text(
                    text = "✎  OTHER REASON",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            Unit
        }
        // "SPACE" is also the label of id 14, which uses ExtraBold and titleMedium. The two must
        // be changed separately.
        11 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "SPACE",
                )
            }
            Unit
        }
        12 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "DELETE",
                )
            }
            Unit
        }
        // "CLEAR" also appears as id 16, which is drawn through BiText with ExtraBold rather than
        // through Text.
        13 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "CLEAR",
                )
            }
            Unit
        }
        14 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "SPACE",
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Unit
        }
        15 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "\u232B DELETE",
                    fontWeight = FontWeight.ExtraBold
                )
            }
            Unit
        }
        16 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                BiText("CLEAR", FontWeight.ExtraBold)
            }
            Unit
        }
        17 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "APPLY DISCOUNT",
                    fontWeight = FontWeight.ExtraBold
                )
            }
            Unit
        }
        18 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // A fixed color overrides the button's content color. This label stays white
                // whatever container color the caller gives the button, and ids 22 and 24 do the
                // same.
                Text(
                    text = "✕  CLOSE",
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold
                )
            }
            Unit
        }
        19 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The backslash keeps the dollar sign literal, so Kotlin does not read it as the
                // start of a string template.
                Text(
                    text = "YES, \$0.00",
                )
            }
            Unit
        }
        20 -> { val `$this$TextButton`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "NO, COUNT AGAIN",
                )
            }
            Unit
        }
        21 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "PRINT REPORT",
                    fontWeight = FontWeight.Bold
                )
            }
            Unit
        }
        22 -> { val `$this$OutlinedButton`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "DONE / NO PRINT",
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            }
            Unit
        }
        23 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "YES — TRANSFER & CASHIER OUT",
                )
            }
            Unit
        }
        24 -> { val `$this$OutlinedButton`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "NO — CLOSE OPEN ORDERS FIRST",
                    color = Color.White
                )
            }
            Unit
        }
        25 -> { val `$this$OutlinedButton`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The leading 0xFF of this ARGB literal is the alpha byte, so the color is fully
                // opaque. Like the white labels, it ignores the OutlinedButton's own content
                // color.
                Text(
                    text = "BLIND CLOSE • NO COUNT (MANAGER)",
                    color = Color(0xFFFFD27F),
                    fontWeight = FontWeight.ExtraBold
                )
            }
            Unit
        }
        26 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "CLOSE",
                )
            }
            Unit
        }
        27 -> { val `$this$OutlinedButton`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "ALL STATIONS (SERVER)",
                )
            }
            Unit
        }
        28 -> { val `$this$Button`: RowScope = p1 as RowScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "MANAGER — COMPLETE Z (ALL STATIONS)",
                    fontWeight = FontWeight.Bold
                )
            }
            Unit
        }
        else -> { val `$this$item`: LazyItemScope = p1 as LazyItemScope
            val composer: Composer = p2 as Composer
            val changed: Int = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    text = "No shifts yet",
                )
            }
            Unit
        }
    }
}
