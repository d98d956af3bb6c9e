/*
 * Each classId runs a short synchronous body that writes db settings, updates state or sets shared
 * objects, and none of them launches a coroutine. Ids 4 and 5 run the same code.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.util.Locale

// Setting and state handler shared by several screens; classId picks the body.
class DriverKtExternalSyntheticLambda15(
    @JvmField val db: TordetixDb,
    @JvmField val state: MutableState<Any?>,
    @JvmField val classId: Int
) : Function0<Unit> {

    override fun invoke() {
        when (classId) {
            0 -> {
                // A non-String value fails the cast. Null is saved as an empty setting.
                val value = state.value as String?
                db.setSetting("driver_service", value ?: "")
            }
            // The setting and CustomerDisplayLink.deviceFor are both cleared so that the stored
            // device and the in-memory device agree.
            1 -> {
                state.value = false
                db.setSetting("cd_device_for", "")
                CustomerDisplayLink.deviceFor = ""
            }
            2 -> {
                // An unset token comes back as the default empty string, which state then holds.
                val token = db.setting("driver_token", "")
                state.value = token
            }
            3 -> {
                db.setSetting("driver_token", "")
                state.value = ""
            }
            4 -> {
                // A drawer owned by someone else blocks the switch. With owner night,
                // CashPlace.block reads DRAWER BELONGS TO NIGHT, then a blank line, then the
                // sellFirst text, and state stays unchanged. Locale.ROOT keeps the upper-casing
                // the same whatever the device locale is.
                if (!FullService.on(db) && FullService.otherDrawer(db) != null) {
                    val owner = FullService.otherDrawer(db)
                    val ownerUpper = (owner ?: "").uppercase(Locale.ROOT)
                    CashPlace.block = ("DRAWER BELONGS TO " + ownerUpper + "\n\n" + FullService.sellFirst(db))
                } else {
                    state.value = "cashier"
                }
            }
            5 -> {
                if (!FullService.on(db) && FullService.otherDrawer(db) != null) {
                    val owner = FullService.otherDrawer(db)
                    val ownerUpper = (owner ?: "").uppercase(Locale.ROOT)
                    CashPlace.block = ("DRAWER BELONGS TO " + ownerUpper + "\n\n" + FullService.sellFirst(db))
                } else {
                    state.value = "cashier"
                }
            }
            6 -> {
                // The audit entry is written before the menu opens, naming Employees.lastApprover
                // as it reads at this moment.
                db.auditLocal("MENU_EDIT_ON_REGISTER", "", "by " + Employees.lastApprover)
                state.value = "OPEN"
            }
            7 -> {
                state.value = null
                db.setSetting("offline_z_hold", "")
            }
            8 -> {
                state.value = false
                db.setSetting("signup_device", "")
                RewardsSignup.on = false
            }
            else -> {
                state.value = false
                WebScreen.set(db, "", "")
            }
        }
    }
}
