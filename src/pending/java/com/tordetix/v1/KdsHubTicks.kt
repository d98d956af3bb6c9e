package com.tordetix.v1

/**
 * One pass of the loyalty loop (KdsHubLoop 2). Loyalty work in this program is done by the calls
 * themselves and by the offline upload, so a pass has nothing queued to do.
 */
fun Loyalty.tick(db: TordetixDb) {}
