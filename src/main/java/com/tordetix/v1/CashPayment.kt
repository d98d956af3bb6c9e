package com.tordetix.v1

/** A payment captured on the order: its tender's label and amount in dollars, as the order screen keeps them. */
typealias CashPayment = Pair<String, Double>
