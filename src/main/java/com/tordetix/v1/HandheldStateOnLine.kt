package com.tordetix.v1

/** The coupon line of the handheld's cart was tapped: its first line [l] is picked and the coupon
 *  dialog opens on it, as the register does. */
fun HandheldState.onLine(l: Line) {
    pick = l
    dialog = "coupon"
}
