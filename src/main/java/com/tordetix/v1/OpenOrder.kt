/*
 * Pure data holder for one stored open order.
 */
package com.tordetix.v1

data class OpenOrder(val id: Long, val orderNo: String, val payload: String, val total: Double, val createdAt: Long, val updatedAt: Long, val status: String, val orderNote: String = "")
