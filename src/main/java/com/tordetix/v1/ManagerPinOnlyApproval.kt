/*
 * Records a self-approval for need, then runs the callback.
 */
package com.tordetix.v1

suspend fun approveManagerPinOnly(need: String, approved: () -> Unit) {
    Staff.noteSelfApproval(need)
    approved()
}
