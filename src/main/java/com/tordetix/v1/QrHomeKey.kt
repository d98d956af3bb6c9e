package com.tordetix.v1

import androidx.compose.runtime.Composable

/** A key of the home view's row ([com.tordetix.v1.HomeKey]) as the floor map's keys call it
 *  ([FloorTabComposable] kind 1); [accent] marks it on. */
@Suppress("UnusedReceiverParameter")
@Composable
fun Qr.HomeKey(label: String, accent: Boolean, onClick: () -> Unit) = com.tordetix.v1.HomeKey(label, accent, onClick)
