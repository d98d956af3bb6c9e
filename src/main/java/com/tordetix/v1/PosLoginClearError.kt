package com.tordetix.v1

class PosLoginClearError() {

    // Clears any sign-in error left over when the board is shown.
    fun run() {
        // Resets the shared sign-in error so the board opens without an earlier message.
        Staff.signInError = ""
    }
}
