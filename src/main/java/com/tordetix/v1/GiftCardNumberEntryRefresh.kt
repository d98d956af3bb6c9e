/*
 * Refreshes OnePass from the app database, doing nothing while Staff.appDb is null.
 */
package com.tordetix.v1

internal class GiftCardNumberEntryRefresh { suspend fun run() { Staff.appDb?.let { OnePass.refresh(it) } } }
