package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpKt

/**
 * Every instance shares this one invoke, and classId alone picks which row label is drawn. The
 * RowScope argument is never read; each label is a single Text placed in the caller's row.
 */
class HostLambda1(val classId: Int) : Function3<RowScope, ComposerImpl, Int, Unit> {
    companion object {
        /**
         * These singletons are the only instances built here, so each label has one shared object
         * for the whole process. The field name matches classId except instance0, which is
         * declared after instance9.
         */
        @JvmField val instance1 = HostLambda1(1)
        @JvmField val instance2 = HostLambda1(2)
        @JvmField val instance3 = HostLambda1(3)
        @JvmField val instance4 = HostLambda1(4)
        @JvmField val instance5 = HostLambda1(5)
        @JvmField val instance6 = HostLambda1(6)
        @JvmField val instance7 = HostLambda1(7)
        @JvmField val instance8 = HostLambda1(8)
        @JvmField val instance9 = HostLambda1(9)
        @JvmField val instance0 = HostLambda1(0)
        @JvmField val instance10 = HostLambda1(10)
        @JvmField val instance11 = HostLambda1(11)
        @JvmField val instance12 = HostLambda1(12)
        @JvmField val instance13 = HostLambda1(13)
        @JvmField val instance14 = HostLambda1(14)
        @JvmField val instance15 = HostLambda1(15)
        @JvmField val instance16 = HostLambda1(16)
        @JvmField val instance17 = HostLambda1(17)
        @JvmField val instance18 = HostLambda1(18)
        @JvmField val instance19 = HostLambda1(19)
        @JvmField val instance20 = HostLambda1(20)
        @JvmField val instance21 = HostLambda1(21)
        @JvmField val instance22 = HostLambda1(22)
        @JvmField val instance23 = HostLambda1(23)
        @JvmField val instance24 = HostLambda1(24)
        @JvmField val instance25 = HostLambda1(25)
        @JvmField val instance26 = HostLambda1(26)
        @JvmField val instance27 = HostLambda1(27)
        @JvmField val instance28 = HostLambda1(28)
        /**
         * Id 29 has no case of its own and falls to the else branch. Any other id not listed would
         * also draw that branch's label.
         */
        @JvmField val instance29 = HostLambda1(29)
    }

    /**
     * scopeState is the caller's change-flag word. Every branch uses it only for the skip test.
     */
    override fun invoke(scope: RowScope, composer: ComposerImpl, scopeState: Int) {
        when (classId) { 
            0 -> { 
                // Kotlin's infix `and` binds tighter than `==`, so this reads (scopeState and
                // 0x11) == 0x10. Skipping needs bit 0x10 set, bit 0x01 clear and the composer
                // willing to skip. Any other combination redraws the label.
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    // The group must still be closed when skipping, so the text from the last
                    // composition stays in place.
                    composer.skipToGroupEnd();
                } else {
                    // The last three ints are two changed words and a default mask. A clear bit in
                    // the mask marks an argument passed on purpose, and every other argument is a
                    // placeholder the callee swaps for its default. Example: 0x1ffde clears only
                    // bits 0 and 5, so only the text and the weight count.
                    TextKt.Text__4IGK_g("◀", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            1 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("NO TIP", null, 0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            2 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("CONTINUE TO CARD", null, 0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            3 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Color.White is the given argument here, so the default mask 0x1fffa clears
                    // bit 2 instead of bit 5. The changed word 0x186 is 0x6 for the text plus
                    // 0x180 for the color.
                    TextKt.Text__4IGK_g("BACK", null, Color.White, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x186, 0, 0x1fffa);
                };
            }
            4 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Passing a size clears bit 3 as well, so 0x1ffde becomes 0x1ffd6. It also
                    // adds 0xc00 to the changed word: 0x30006 + 0xc00 = 0x30c06. The 0L
                    // placeholders must stay at these positions, or the mask bits would point at
                    // the wrong arguments.
                    TextKt.Text__4IGK_g("NEXT ORDER", null, 0L, DpKt.getSp(20), FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30c06, (0), 0x1ffd6);
                };
            }
            5 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("ADJUST TIP", null, Color.White, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30186, (0), 0x1ffda);
                };
            }
            6 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // With no weight, only the text is explicit: the mask is 0x1fffe and the
                    // changed word drops to 0x6.
                    TextKt.Text__4IGK_g("SAVE", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x6, (0), 0x1fffe);
                };
            }
            7 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("CANCEL", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x6, (0), 0x1fffe);
                };
            }
            8 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("CLOSE", null, Color.White, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x186, 0, 0x1fffa);
                };
            }
            9 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("✕ FREE TABLE", null, 0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            10 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The extra argument 1 is the only explicit value past the weight. It clears
                    // bit 13 (0x1ffde − 0x2000 = 0x1dfde) and sets 0xc00 in the second changed
                    // word, which stays 0 in every other branch.
                    TextKt.Text__4IGK_g("UNDO ARRIVED", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0x30006, (0xc00), 0x1dfde);
                };
            }
            11 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("NO SHOW", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            12 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("CANCEL", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            13 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("UNDO", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            14 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("+ ADD WALK-IN", null, 0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            15 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("SEAT", null, 0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            16 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("TEXT READY", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            17 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("LEFT", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            18 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // "CANCEL" is drawn by ids 7, 12 and 18, each with a different weight and
                    // size. Picking an instance by its text alone can therefore change the
                    // styling.
                    TextKt.Text__4IGK_g("CANCEL", null, 0L, DpKt.getSp(22), FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30c06, (0), 0x1ffd6);
                };
            }
            19 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("◀", null, 0L, DpKt.getSp(24), FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30c06, (0), 0x1ffd6);
                };
            }
            20 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("▶", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            21 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("▶", null, 0L, DpKt.getSp(24), FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30c06, (0), 0x1ffd6);
                };
            }
            22 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("CLOSE", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            23 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("TODAY", null, 0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            24 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("THIS WEEK", null, 0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            25 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("NEXT WEEK", null, 0L, 0L, FontWeight.ExtraBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            26 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Ids 0, 26 and 28 draw the same "◀" at default size, and id 19 draws it at 24
                    // sp. Ids 20, 27 and the else branch draw the same "▶", and id 21 draws it at
                    // 24 sp.
                    TextKt.Text__4IGK_g("◀", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            27 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("▶", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            28 -> { 
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("◀", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
            else -> { 
                // If a case is added for a new id, it must come before this branch, or that id
                // keeps drawing "▶".
                if ((scopeState and 0x11 == 0x10) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("▶", null, 0L, 0L, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30006, (0), 0x1ffde);
                };
            }
        }
    }
}
