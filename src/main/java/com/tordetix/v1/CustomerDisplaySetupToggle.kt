/*
 * Applies a device-role setting when invoked: version 0 flips host mode and stores it, and any
 * other version turns on rewards signup; both then call onChange.
 */
package com.tordetix.v1

class CustomerDisplaySetupToggle(private val `$db`: TordetixDb, private val `$onChange`: () -> Unit, private val `$version`: Int) : () -> Unit {
    override fun invoke() {
    when (`$version`) {
        0 -> {
            val
                     z: Boolean = !`HostMode`.on

            `$db`.setSetting("host_device", if (z) "1" else "")

            `HostMode`.on = z

            `$onChange`()

        }else -> {
            `$db`.setSetting("signup_device", "1")

            RewardsSignup.on = true

            `$onChange`()

        }
    }}
}
