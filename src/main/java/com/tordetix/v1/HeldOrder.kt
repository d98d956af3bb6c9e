/*
 * Holds one held order: an id, a label, a string payload and a creation time.
 */
package com.tordetix.v1

data class HeldOrder(val id: Long, val label: String, val payload: String, val createdAt: Long)
