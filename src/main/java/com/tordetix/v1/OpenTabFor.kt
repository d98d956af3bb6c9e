/*
 * A thin suspend wrapper that opens a named tab through FullService.
 */
package com.tordetix.v1

suspend fun openTabFor(db: TordetixDb, name: String) = FullService.openTab(db, name)
