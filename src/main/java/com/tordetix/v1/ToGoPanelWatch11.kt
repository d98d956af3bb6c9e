package com.tordetix.v1

import kotlinx.coroutines.delay

/** Refreshes the to-go panel every 15 seconds, skipping rounds while [db] is the training database. */
suspend fun watchDb(db: TordetixDb) { while (true) { if (!Training.isOn(db)) ToGoPanel.refresh(db); delay(15000) } }
