package com.tordetix.v1

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.IntSize

// Body of SignInBoardScaleAction; size is the measured IntSize.
fun signInBoardScale(widthLimit: Int, state: MutableFloatState, size: Any?) {
    // shrink the scale step by step while the measured height overflows
    if ((size as IntSize).height > widthLimit && state.floatValue > 0.56f) {
        state.floatValue = Math.max(0.55f, state.floatValue * 0.92f)
    }
}
