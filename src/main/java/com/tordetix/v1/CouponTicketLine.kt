package com.tordetix.v1

import androidx.compose.runtime.Composable

/** The ticket's coupon line, as the register shows it ([AppInfo.CouponTicketLine]). */
@Composable
fun CouponTicketLine(ticket: List<Line>, onLine: (Line) -> Unit) = AppInfo.CouponTicketLine(ticket, onLine)
