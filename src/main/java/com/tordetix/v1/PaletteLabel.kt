/*
 * Draws Row button labels: a bold name coloured by buttonTextColor against the background, and a
 * REMOVE label naming an account's "label" field in the given colour.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import org.json.JSONObject

@Composable
fun RowScope.PaletteButtonLabel(name: String, bg: Color) {
    Text(name,color = buttonTextColor(bg), fontWeight = FontWeight.Bold)
}

@Composable
fun RowScope.PaletteRemoveLabel(account: JSONObject, bg: Color) {
    Text("REMOVE ${account.optString("label")}",color = bg)
}
