package com.tordetix.v1

import kotlinx.coroutines.launch

/** Check a PIN as a manager, for a manager-only gated action. Calls onResult(ok, message). */
private suspend fun checkManagerPin(db: TordetixDb?, pin: String, need: String, onResult: (ok: Boolean, msg: String) -> Unit) {
  // Without a db the result is always a refusal.
  val auth = if (db == null) {
    // Pre-DB safety path: never allow a gated manager action before storage loads.
    Staff.Auth(false, null, false, true, "Invalid manager PIN")
  } else Staff.approve(db, pin, need)
  // lastApprover changes only on success, with "Manager PIN" when no employee came back.
  if (auth.ok) Employees.lastApprover = auth.employee?.let { Employees.shortName(it) } ?: "Manager PIN"
  onResult(auth.ok, if (auth.error.isBlank()) "Invalid manager PIN" else auth.error)
}

/** EXIT PROGRAM's manager PIN ([ManagerExitDialogContent]): one allowed "Settings & exit program". */
suspend fun Staff.verifyManagerPin(pin: String, onResult: (Boolean, String) -> Unit) =
  checkManagerPin(appDb, pin, "SETTINGS", onResult)

/** A closed order's REOPEN ([ClosedOrderRecoveryDialogContent]): true when [pin] is a manager's or owner's. */
suspend fun verifyManagerPin(pin: String): Boolean {
  val db = Staff.appDb ?: return false
  val auth = Staff.approve(db, pin)
  if (auth.ok) Employees.lastApprover = auth.employee?.let { Employees.shortName(it) } ?: "Manager PIN"
  return auth.ok
}

/** Checks [pin] as a manager's for [need] in [scope] through [checkManagerPin]; [onOk] gets the approver's name. */
fun Qr.checkManagerPin(scope: kotlinx.coroutines.CoroutineScope, pin: String, need: String, onOk: (String) -> Unit) {
  val db = Staff.appDb ?: return
  scope.launch { checkManagerPin(db, pin, need) { ok, _ -> if (ok) onOk(Employees.lastApprover) } }
}
