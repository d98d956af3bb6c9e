/*
 * Holds five shared colors made by ColorKt.Color, three of which also have static getters that
 * return the same fields.
 */
package com.tordetix.v1;

import androidx.compose.ui.graphics.ColorKt;

public abstract class PayLook {

    /**
     * Each literal is an ARGB value written in decimal, which Color turns into Compose's packed
     * color long.
     */
    public static final long amberInk = ColorKt.Color(4287257088L);
    public static final long cashBg = ColorKt.Color(4293391852L);
    public static final long cashInk = ColorKt.Color(4279522093L);
    public static final long cashLine = ColorKt.Color(4288402350L);
    public static final long payGreen = ColorKt.Color(4279412798L);

    public static long getCashBg_0d7_KjU() {
        return cashBg;
    }

    public static long getCashInk_0d7_KjU() {
        return cashInk;
    }

    public static long getCashLine_0d7_KjU() {
        return cashLine;
    }
}
