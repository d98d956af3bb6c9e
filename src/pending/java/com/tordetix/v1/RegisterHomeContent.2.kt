package com.tordetix.v1

import androidx.compose.runtime.Composable

/**
 * Holds every argument of one RegisterHome call so that call can be replayed with the same values;
 * the fields are passed back in declaration order.
 */
class RegisterHomeContent(
    val db: TordetixDb,
    val fTips: Int,
    val bagLbl: String,
    val bagOpen: Boolean,
    val totalFmt: String,
    val emply: String,
    val envLbl: String,
    val act: MainActivityLambda102,
    val onExpire: () -> Unit,
    val topInset: @Composable () -> Unit,
    val onNavResync: @Composable () -> Unit,
    val onPosSync: () -> Unit,
    val kickOffAccessGate: () -> Unit,
    val onRegisterBack: () -> Unit,
    val reloadRegisterMenu: () -> Unit,
    val onAbuse: () -> Unit
) {
    @Composable
    operator fun invoke() {
        RegisterHome(
            db,
            fTips,
            bagLbl,
            bagOpen,
            totalFmt,
            emply,
            envLbl,
            act,
            onExpire,
            topInset,
            onNavResync,
            onPosSync,
            kickOffAccessGate,
            onRegisterBack,
            reloadRegisterMenu,
            onAbuse
        )
    }
}
