package com.tordetix.v1

import android.app.admin.DeviceAdminReceiver

/** The device-admin component DeviceLock names; device-owner provisioning binds to it. */
class TordetixDeviceAdminReceiver : DeviceAdminReceiver()
