package com.tordetix.v1

import androidx.compose.runtime.Composable

/** The ticket's coupon line, as the register shows it ([AppInfo.CouponTicketLine]). */
@Composable
fun CouponTicketLine(ticket: List<Line>, onLine: (Line) -> Unit) = AppInfo.CouponTicketLine(ticket, onLine)

/** [AppInfo.CouponTicketLine] for a ticket held untyped: its lines are shown. */
@JvmName("CouponTicketLineAny")
@Composable
fun AppInfo.CouponTicketLine(ticket: List<Any?>, onLine: (Line) -> Unit) = CouponTicketLine(ticket.filterIsInstance<Line>(), onLine)

/** [GiftCardPicker] for cards held untyped. */
@Composable
fun Offers.GiftCardPicker(cards: List<Any?>, onPick: (org.json.JSONObject) -> Unit) =
    com.tordetix.v1.GiftCardPicker(cards.filterIsInstance<org.json.JSONObject>(), onPick)
