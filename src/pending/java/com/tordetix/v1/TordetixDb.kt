package com.tordetix.v1

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class TordetixDb(private val ctx: PosApp) {
    data class ModifierOptionRow(val id: Long, val groupId: Long, val name: String, val price: Double, val defaultSelected: Boolean, val actions: String)
    data class ModifierGroupRow(val id: Long, val name: String, val required: Boolean, val min: Int, val max: Int, val freeCount: Int)
    data class ItemGroupAssignment(val group: ModifierGroupRow, val mode: String, val order: Int)
    /**
     * equals, copy and componentN still follow the constructor order name, sort,
     * reportingCategory; only hashCode and toString use the other order.
     */
    data class MenuTaxonomyRow(val name: String, val sort: Int, val reportingCategory: String) {
        // Hash and text keep the field order name, reportingCategory, sort.
        override fun hashCode(): Int = (name.hashCode() * 31 + reportingCategory.hashCode()) * 31 + sort.hashCode()
        override fun toString(): String = "MenuTaxonomyRow(name=$name, reportingCategory=$reportingCategory, sort=$sort)"
    }
    data class MasterChoice(val id: Long, val name: String, val price: Double, val actions: String)
    class ChoiceCache {
        @Volatile var masters: List<MasterChoice>? = null
        val prices: ConcurrentHashMap<Long, Map<Long, MasterActionPrice>> = ConcurrentHashMap()
        val overrides: ConcurrentHashMap<Long, Boolean> = ConcurrentHashMap()
        val gen: AtomicLong = AtomicLong()
    }
    /**
     * equals still compares both fields, so the reordered hashCode stays consistent with it.
     */
    data class MasterActionPrice(val priceCents: Int, val enabled: Boolean) {
        // Hash and text keep the field order enabled, priceCents.
        override fun hashCode(): Int = enabled.hashCode() * 31 + priceCents.hashCode()
        override fun toString(): String = "MasterActionPrice(enabled=$enabled, priceCents=$priceCents)"
    }
    /** Saved house (credit) account with its open balance. */
    data class HouseAccount(val id: Long, val firstName: String, val lastName: String, val phone: String, val address: String,
                            val postalCode: String, val taxId: String, val creditLimit: Double, val expires: String, val status: String, val notes: String, val balance: Double) {
        /**
         * Goes negative once balance passes the limit; limit 500.0 and balance 120.0 give 380.0.
         */
        val available: Double get() = creditLimit - balance
        /**
         * trim drops the space left over when either name part is empty.
         */
        val name: String get() = "$firstName $lastName".trim()
    }
    /** One house-account ledger line. */
    data class HouseEntry(val id: Long, val accountId: Long, val kind: String, val amount: Double, val orderNo: String, val note: String, val createdAt: Long)

    data class KitchenJob(val id: Long, val orderId: Long, val printerId: Long, val indices: String, val orderNo: String, val info: String, val cashier: String, val attempts: Int)
    /** A cashier shift. */
    data class CashierShift(val id: Long, val shiftNo: Int, val employee: String, val station: String, val startCash: Double, val startedAt: Long, val endedAt: Long?, val actualCash: Double?, val expectedCash: Double?, val overShort: Double?, val status: String, val blindClose: Boolean)
}
