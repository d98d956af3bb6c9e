package com.tordetix.v1

import androidx.compose.ui.graphics.Color

/** The dialog the register home's drawer content opens ([HomeDrawerContent]): its green button's. */
enum class DialogState { Rekor }

/** White, as the home's button labels use it. */
val Look.white: Color get() = Color.White
