package com.tordetix.v1;

import androidx.compose.ui.graphics.ColorKt;

/** App color palette as packed Compose color values. */
public abstract class Look {

    public static final long amber;

    public static final long bg;

    public static final long blue;

    public static final long green;

    public static final long ink;

    public static final long line;

    public static final long listBg;

    public static final long muted;

    public static final long navy;

    public static final long navyLight;

    public static final long orange;

    public static final long red;

    /**
     * These getters return the same fields that the static block sets and never compute a new
     * color.
     */
    public static long getBg_0d7_KjU() {
        return Look.bg;
    }

    public static long getBlue_0d7_KjU() {
        return Look.blue;
    }

    public static long getMuted_0d7_KjU() {
        return Look.muted;
    }

    static {
        // Color(long) reads each constant as 0xAARRGGBB and returns Compose's packed color, not
        // the ARGB number itself.
        navy = ColorKt.Color(4279509293L);
        navyLight = ColorKt.Color(4280563525L);
        orange = ColorKt.Color(4294142762L);
        bg = ColorKt.Color(4294244088L);
        listBg = ColorKt.Color(4293520881L);
        ink = ColorKt.Color(4279509035L);
        muted = ColorKt.Color(4284444284L);
        line = ColorKt.Color(4292205795L);
        green = ColorKt.Color(4280196682L);
        blue = ColorKt.Color(4279662560L);
        amber = ColorKt.Color(4292911643L);
        red = ColorKt.Color(4290132786L);
    }
}
