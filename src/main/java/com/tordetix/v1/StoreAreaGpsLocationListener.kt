package com.tordetix.v1

/** Keeps the latest location fix in AppInfo.last. */
class StoreAreaGpsLocationListener : android.location.LocationListener {
  /**
   * Each fix replaces the previous one, with no accuracy or age check.
   */
  override fun onLocationChanged(location: android.location.Location) { AppInfo.last = location }
}
