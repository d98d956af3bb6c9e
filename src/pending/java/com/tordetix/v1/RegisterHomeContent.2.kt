package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl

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
    val topInset: ComposableLambdaImpl,
    val onNavResync: ComposableLambdaImpl,
    val onPosSync: () -> Unit,
    val kickOffAccessGate: () -> Unit,
    val onRegisterBack: () -> Unit,
    val reloadRegisterMenu: () -> Unit,
    val onAbuse: () -> Unit
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        changed: Int
    ) {
        // The incoming changed value is never read; a fixed flag word goes through
        // updateChangedFlags instead, just after the composer.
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
            onAbuse,
            composer,
            AnchoredGroupPath.updateChangedFlags(0x3600_0009)
        )
    }
}
