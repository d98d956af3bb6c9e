/*
 * Holds one printer's id, name, address, port, role and model as an immutable value.
 */
package com.tordetix.v1

data class PrinterConfig(
    val id: Long,
    val name: String,
    val ip: String,
    val port: Int,
    val role: String,
    val model: String
)
