package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The order screen's top bar, with the first commit's labels: ⇄ SIDES puts the customer's screen beside the
 * register or takes it away ([PosPanelsAction] 12); SERVER ▾ (13; 14 closes it) lists LAN / KDS settings (15),
 * MASTER MENU (16), SHARED ORDERS (the shared drafts, [SharedOrderEntryDialog]), EXIT PROGRAM ([PanelsResetAction]:
 * the screen's "exitmenu"), SHARED CHECKS • TEST ONLY and LIVE CHECKS • ANDROID PILOT, drawn by [PosShellPanels]
 * (the shared drafts and the shared pilot by the order screen).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun PosShellBar(ui: PosPanels, screen: MutableState<String?>) {
    Row(Modifier.fillMaxWidth().background(OrderLook.bg).padding(horizontal = 8.dp), horizontalArrangement = Arrangement.End) {
        TextButton(PosPanelsAction(ui, 12), content = MainActivityLabels.instance26.content)
        Box {
            TextButton(PosPanelsAction(ui, 13), content = mainActivityServerDropdownLabelContent)
            DropdownMenu(ui.serverMenu, PosPanelsAction(ui, 14)) {
                DropdownMenuItem({ MainActivityLambda19.instance0() }, PosPanelsAction(ui, 15))
                DropdownMenuItem({ MainActivityLambda19.instance7() }, PosPanelsAction(ui, 16))
                DropdownMenuItem({ Text("SHARED ORDERS") }, { ui.serverMenu = false; ui.showSharedOrders = true })
                DropdownMenuItem({ MainActivityLambda19.instance8() }, PanelsResetAction(ui, screen as MutableState<String>, 2))
                // The store server's test tools: the shared checks pilot (the first commit's label, showSharedPilot) and
                // the live checks' Android pilot (its own title; showLivePilot).
                DropdownMenuItem({ ComposableSingletonsMainActivityLambda3.instance20() }, { ui.serverMenu = false; ui.showSharedPilot = true })
                DropdownMenuItem({ Text("LIVE CHECKS \u2022 ANDROID PILOT") }, { ui.serverMenu = false; ui.showLivePilot = true })
            }
        }
    }
}

/**
 * What the bar opens: LAN / KDS settings once a manager's PIN is entered (askLanSetup: 5 goes on, 4 cancels;
 * 0 closes the settings), the master menu preview (6 closes it), EXIT PROGRAM's manager PIN ([onExit]).
 */
@Composable
fun PosShellPanels(db: TordetixDb, ui: PosPanels, screen: MutableState<String?>, onExit: () -> Unit) {
    if (ui.askLanSetup) ManagerPinOnlyDialog("SERVER SETTINGS \u2022 MANAGER", PosPanelsAction(ui, 4), managerOnly = true,
        onVerified = PosPanelsAction(ui, 5))
    if (ui.showLanSetup) HostLambda4(db, PosPanelsAction(ui, 0), 22)()
    if (ui.showMasterMenu) HostLambda4(db, PosPanelsAction(ui, 6), 17)()
    if (ui.showLivePilot) HostLambda4(db, { ui.showLivePilot = false }, 14)()
    if (screen.value == "exitmenu") MainActivityLambda212({ screen.value = null }, { screen.value = null; onExit() }, true, 0)()
}
