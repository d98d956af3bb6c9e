package com.tordetix.v1

// Loads the per-device roles (customer display target, rewards signup, host stand) from the settings table.
fun refreshDeviceSettings(db: TordetixDb) {
    CustomerDisplayLink.deviceFor = db.setting("cd_device_for", "")
    // Only the exact value "1" turns a role on; a missing setting reads as "" and leaves it off.
    RewardsSignup.on = db.setting("signup_device", "") == "1"
    HostMode.on = db.setting("host_device", "") == "1"
}
