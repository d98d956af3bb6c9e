/*
 * Saves the employee's left-handed setting through Staff, keyed by employee id.
 */
package com.tordetix.v1

suspend fun saveHanded(db: TordetixDb, employee: Employees.Employee, left: Boolean) {
    Staff.saveLeftHanded(db, employee.id, left)
}
