package com.tordetix.v1

import kotlinx.coroutines.delay

// After 5s on the THANKS stage, move back to the ORDER stage.
suspend fun advanceAfterThanks(stage: String, onStage: (String) -> Unit) {
    // Other stages return at once; onStage runs only after the full wait.
    if (stage == "THANKS") {
        delay(5000)
        onStage("ORDER")
    }
}
