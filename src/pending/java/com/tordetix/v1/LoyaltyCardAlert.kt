@file:JvmName("LoyaltyCardAlert")

package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

// Observable state holding the loyalty card alert currently shown, or null when none
var data by mutableStateOf<String?>(null)
