package com.tordetix.v1

class CloudPrinters {
  // An orphaned print job, rebuilt from a stored row of text fields:
  // batch, ip, port, name, order number, created time.
  data class Orphan(val batch: String, val ip: String, val port: Int, val name: String, val orderNo: String, val created: Long) {
    /**
     * The row must hold at least six fields. A non-numeric port or created time throws.
     */
    constructor(r: List<String>) : this(
      r[0], r[1], r[2].toInt(), r[3], r[4], r[5].toLong()
    )
  }
}
