package com.tordetix.v1

import kotlinx.coroutines.delay

/** Clears a shown toast after five seconds. */
suspend fun clearToastLater() { if (ToGoPanel.toast.isNotBlank()) { delay(5000); ToGoPanel.toast = "" } }
