package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Rewards sign-up device: while [on] (setting signup_device = "1") this tablet is the guests'
 *  loyalty sign-up screen; the birthday picker takes its months and day counts from here. */
object RewardsSignup {
    var on by mutableStateOf(false)

    val MONTHS = listOf("January", "February", "March", "April", "May", "June", "July",
        "August", "September", "October", "November", "December")

    /** Days each month can have; February counts 29 so a leap-day birthday can be picked. */
    val DAYS = listOf(31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
}
