package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Sign-in board body. Layout depends on whether a paired store is read. Without one, it shows a
 * 204dp logo and stacked titles. With one, it shows a compact 140dp header and a QR board in the
 * leftover height.
 */
class PosLoginContent(
    private val db: TordetixDb,
    private val orange: Color,
    private val stationName: String,
    private val logoRevision: Int,
    private val navyLight: Color,
    private val now: String?,
) {

    @Composable
    fun Content() {
        // Reading settingsVersion here makes any settings change re-read the board text below.
        val settingsVersion = StoreSync.settingsVersion
        // Cached per settings version, not re-read on every recomposition.
        val pairedStore = remember(settingsVersion) { Qr.read(db) }
        // With no QR board, SpaceBetween pins the header to the top and the clock to the bottom.
        // With one, fixed 14dp gaps apply and the board's weight absorbs the spare height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 34.dp, vertical = 24.dp),
            verticalArrangement = if (pairedStore == null) Arrangement.SpaceBetween else Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Branded header.
            Column(
                verticalArrangement = Arrangement.spacedBy(if (pairedStore == null) 18.dp else 12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Logo tile.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(if (pairedStore == null) 204.dp else 140.dp),
                    shape = RoundedCornerShape(20.dp),
                    color = Color.White
                ) {
                    FloorTabContent(logoRevision)
                }
                if (pairedStore == null) {
                    Text(
                        text = "POINT OF SALE",
                        color = orange,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = stationName,
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    PosLoginReadyBackground(navyLight, db, orange).Content()
                } else {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With fill = false the name takes only its own width, up to what the
                        // ready card leaves. maxLines = 1 keeps a long name from growing the row's
                        // height.
                        Text(
                            text = stationName,
                            modifier = Modifier.weight(1f, fill = false),
                            color = Color.White,
                            fontWeight = FontWeight.ExtraBold,
                            maxLines = 1,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        PosLoginReadyBackground(navyLight, db, orange).Content()
                    }
                }
            }
            if (pairedStore != null) {
                // weight(1f, fill = true) gives the board all the height left after the header and
                // clock columns.
                Qr.SignInBoard(
                    pairedStore,
                    Modifier.weight(1f, fill = true).fillMaxWidth()
                )
            }
            // Live clock label.
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // now must be non-null whenever this composes; a null value throws
                // NullPointerException here.
                Text(
                    text = now!!,
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                // Operating hours stamp.
                Text(
                    text = db.operatingStamp(),
                    color = Color(0xFFBBC9D2),
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = "SECURE EMPLOYEE ACCESS  •  v${AppInfo.version}",
                    color = Color(0xFF9AAEBB),
                    style = MaterialTheme.typography.labelMedium
                )

                AppInfo.CloudUpdateButton(db)
            }
        }
    }
}
