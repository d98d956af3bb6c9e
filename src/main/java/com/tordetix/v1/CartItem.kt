package com.tordetix.v1

/** A line of the order on the ticket, as the order screen's buttons ([PosScreenButtons]) name the selected one. */
typealias CartItem = Line
