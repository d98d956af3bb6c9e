package com.tordetix.v1

/** Check a tapped badge as a manager for a manager-only gated action (the mirror of checkManagerPin). */
private suspend fun checkManagerBadge(db: TordetixDb, need: String, badge: String, onResult: (ok: Boolean, msg: String) -> Unit) {
  val auth = Staff.approve(db, "", need, badge = badge)
  // The approver falls back to "Manager badge" when no employee came back.
  if (auth.ok) Employees.lastApprover = auth.employee?.let { Employees.shortName(it) } ?: "Manager badge"
  // A blank error becomes "Badge not recognised", including on success.
  onResult(auth.ok, if (auth.error.isBlank()) "Badge not recognised" else auth.error)
}
