/*
 * Opens the check with the given id for editing through openForEdit.
 */
package com.tordetix.v1

fun openCheckForEdit(db: TordetixDb, id: String) = openForEdit(db, id)
