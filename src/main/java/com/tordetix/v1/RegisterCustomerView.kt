package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The customer's side of the register: the store's panel ([CustomerBrandPanel], whose taps run
 *  [onDeviceModeChange]) while [deviceMode] (nothing rung up), else [content]. */
@Composable
fun AppInfo.RegisterCustomerView(db: TordetixDb, deviceMode: Boolean, onDeviceModeChange: () -> Unit, content: @Composable () -> Unit) {
    if (deviceMode) CustomerBrandPanel(db, onDeviceModeChange, Modifier.fillMaxSize()) else content()
}

/** [AppInfo.RegisterCustomerView], called where no AppInfo receiver is in scope (the checkout bar, [CheckoutBarLambda]). */
@Composable
fun RegisterCustomerView(db: TordetixDb, deviceMode: Boolean, onDeviceModeChange: () -> Unit, content: @Composable () -> Unit) =
    AppInfo.RegisterCustomerView(db, deviceMode, onDeviceModeChange, content)
