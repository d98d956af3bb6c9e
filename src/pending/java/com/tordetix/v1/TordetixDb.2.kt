package com.tordetix.v1

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object TordetixDb {
    data class ZReport(val id: Long, val startedAt: Long, val endedAt: Long, val text: String, val carried: Int, val reset: Boolean)

    data class ShiftTxRow(val id: Long, val type: String, val amount: Double, val orderNo: String, val details: String, val createdAt: Long)

    data class ShiftTender(val type: String, val count: Int, val amount: Double)

    data class PairedDevice(val id: String, val name: String, val role: String, val token: String, val active: Boolean, val lastSeen: Long)

    class SettingCache { val map = ConcurrentHashMap<Any, Any>(); val gen = AtomicLong() }

    data class SyncOrder(val orderId: String, val revision: Long, val payload: String, val updatedAt: Long, val updatedBy: String)

    /**
     * Sorts [items] by the position of their id in [ids]; items whose id is not listed
     * keep their relative order after all listed ones.
     */
    fun <T> displayOrder(items: List<T>, ids: List<String>, id: (T) -> String?): List<T> {
        val indexes = LinkedHashMap<String?, Int>(ids.size)
        ids.forEachIndexed { index, value -> indexes.putIfAbsent(value, index) }
        return items.withIndex()
            .sortedWith(compareBy { indexes[id(it.value)] ?: (ids.size + it.index) })
            .map { it.value }
    }
}
