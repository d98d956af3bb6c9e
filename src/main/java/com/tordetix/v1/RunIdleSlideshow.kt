package com.tordetix.v1

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay

suspend fun runIdleSlideshow(files: List<*>, seconds: Int, frame: MutableIntState) {
    frame.intValue = 0
    // With one file or none, the frame stays 0 and no timer runs.
    if (files.size <= 1) return
    while (true) { delay(seconds * 1000L); frame.intValue = frame.intValue + 1 }
}

/**
 * The customer display's idle screen: the store's pictures ([CustomerPictures], as the back office
 * syncs them) one after another, each for the "seconds" the synced list gives (8 when it gives none).
 * With no picture synced it shows nothing.
 */
@Composable
fun CustomerIdleSlideshow(db: TordetixDb, modifier: Modifier) {
    val context = LocalContext.current
    val version = CustomerPictures.version
    val files = remember(version) {
        val pics = CustomerPictures.settings(db).optJSONArray("pictures")
        (0 until (pics?.length() ?: 0)).map { CustomerPictures.file(pics!!.getJSONObject(it).optString("id"), context) }.filter { it.exists() }
    }
    val seconds = remember(version) { CustomerPictures.settings(db).optInt("seconds", 8).coerceAtLeast(1) }
    val frame = remember { mutableIntStateOf(0) }
    LaunchedEffect(files, seconds) { runIdleSlideshow(files, seconds, frame) }
    if (files.isEmpty()) return
    val bitmap = remember(files, frame.intValue) { BitmapFactory.decodeFile(files[frame.intValue % files.size].path)?.asImageBitmap() }
    if (bitmap != null) Image(bitmap, null, modifier, contentScale = ContentScale.Crop)
}
