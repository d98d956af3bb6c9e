/*
 * Draws the store logo from the app's files, decoding it again only when the revision number
 * changes. The store name is shown in its place when the file is missing or can't be decoded.
 */
package com.tordetix.v1

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.io.File

/**
 * The store logo tile body: restaurant_logo.png from the app files, read again whenever
 * [logoRevision] (StoreSync.logoVersion) changes; without a readable logo, the store name.
 */
@Composable
fun FloorTabContent(logoRevision: Int) {
    val ctx = LocalContext.current
    // Keyed on the revision, so the file is decoded once per revision instead of on every
    // recomposition.
    val logo = remember(logoRevision) {
        val f = File(ctx.filesDir, "restaurant_logo.png")
        // A missing file, a decode that returns null, or an exception while decoding all give
        // null, which shows the name instead.
        if (f.isFile) runCatching { BitmapFactory.decodeFile(f.path)?.asImageBitmap() }.getOrNull() else null
    }
    Box(Modifier.fillMaxSize().padding(12.dp), contentAlignment = Alignment.Center) {
        // The store name is also the image's content description.
        if (logo != null) Image(logo, ReceiptBranding.name, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        else Text(ReceiptBranding.name, color = Color(0xFF14202B), fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineMedium)
    }
}

/** The store logo ([FloorTabContent]) in [modifier], read again when [revision] changes. */
@Composable
fun RestaurantLogo(revision: Int, modifier: Modifier) = Box(modifier) { FloorTabContent(revision) }
