package com.tordetix.v1

import kotlinx.coroutines.launch

/** Check a tapped badge as a manager for a manager-only gated action (the mirror of checkManagerPin). */
private suspend fun checkManagerBadge(db: TordetixDb, need: String, badge: String, onResult: (ok: Boolean, msg: String) -> Unit) {
  val auth = Staff.approve(db, "", need, badge = badge)
  // The approver falls back to "Manager badge" when no employee came back.
  if (auth.ok) Employees.lastApprover = auth.employee?.let { Employees.shortName(it) } ?: "Manager badge"
  // A blank error becomes "Badge not recognised", including on success.
  onResult(auth.ok, if (auth.error.isBlank()) "Badge not recognised" else auth.error)
}

/** A scanned manager badge checked for [need] in this scope ([ManagerBadgeHandler]); refused
 *  before the database is open. */
fun kotlinx.coroutines.CoroutineScope.checkManagerBadge(badge: String, need: String, onResult: (ok: Boolean, msg: String) -> Unit) {
  val db = Staff.appDb
  launch { if (db == null) onResult(false, "Badge not recognised") else checkManagerBadge(db, need, badge, onResult) }
}
