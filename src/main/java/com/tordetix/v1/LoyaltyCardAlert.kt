package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

// Observable state holding the loyalty card alert currently shown, or null when none
object LoyaltyCardAlert { var data by mutableStateOf<JSONObject?>(null) }
